// Stand-in for the event bus in com.tencent.event, which no registry serves: the callback for
// cache events; the app implements it and nothing sends it any.
package com.tencent.event;

import android.os.Message;

public interface CacheEventListener {
    void handleCacheEvent(Message msg);
}
