// Stand-in for the event bus in com.tencent.event, which no registry serves: the callback that
// receives the events a listener registered for with EventController.addUIEventListener.
package com.tencent.event;

import android.os.Message;

public interface UIEventListener {
    void handleUIEvent(Message msg);
}
