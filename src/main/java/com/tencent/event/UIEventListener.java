// The app's event bus (com.tencent.event): the callback that
// receives the events a listener registered for with EventController.addUIEventListener.
package com.tencent.event;

import android.os.Message;

public interface UIEventListener {
    void handleUIEvent(Message msg);
}
