// The app's event bus (com.tencent.event): a Handler that
// carries the events sent with it to the EventController set as its listener.
package com.tencent.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class EventDispatcher extends Handler {
    private static EventDispatcher instance;

    private EventController listener;

    private EventDispatcher(Looper looper) {
        super(looper);
    }

    /** The one dispatcher, on the given looper, or on the main looper when none is given. */
    public static synchronized EventDispatcher getInstance(Looper looper) {
        if (instance == null) {
            instance = new EventDispatcher(looper != null ? looper : Looper.getMainLooper());
        }
        return instance;
    }

    public void setListener(EventController listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.dispatch(msg);
        }
    }
}
