// The app's event bus (com.tencent.event): the callback for
// cache events; the app implements it and nothing sends it any.
package com.tencent.event;

import android.os.Message;

public interface CacheEventListener {
    void handleCacheEvent(Message msg);
}
