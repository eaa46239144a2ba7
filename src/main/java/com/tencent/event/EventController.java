// The app's event bus (com.tencent.event): keeps the listeners
// of each event id and hands each event that EventDispatcher delivers to them.
package com.tencent.event;

import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventController {
    private static EventController instance;

    private final SparseArray<List<UIEventListener>> listeners = new SparseArray<>();

    public static synchronized EventController getInstance() {
        if (instance == null) {
            instance = new EventController();
        }
        return instance;
    }

    public synchronized void addUIEventListener(int eventId, UIEventListener listener) {
        List<UIEventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeUIEventListener(int eventId, UIEventListener listener) {
        List<UIEventListener> list = listeners.get(eventId);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Removes the listener from the given ids, or from every id when none is given. */
    public synchronized void removeUIEvent(UIEventListener listener, int... eventIds) {
        if (eventIds.length == 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.valueAt(i).remove(listener);
            }
        }
        for (int eventId : eventIds) {
            removeUIEventListener(eventId, listener);
        }
    }

    /** Hands the event to every listener of its id, in the order they were added. */
    public void dispatch(Message msg) {
        List<UIEventListener> targets;
        synchronized (this) {
            List<UIEventListener> list = listeners.get(msg.what);
            if (list == null || list.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (UIEventListener listener : targets) {
            listener.handleUIEvent(msg);
        }
    }
}
