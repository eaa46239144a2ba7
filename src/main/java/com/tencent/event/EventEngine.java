// The app's event bus (com.tencent.event): a shortcut that sends
// events through the EventDispatcher and removes listeners from the EventController.
package com.tencent.event;

public class EventEngine {
    private static final EventEngine instance = new EventEngine();

    public static EventEngine getInstance() {
        return instance;
    }

    public void sendUIEvent(int eventId) {
        EventDispatcher dispatcher = EventDispatcher.getInstance(null);
        dispatcher.sendMessage(dispatcher.obtainMessage(eventId));
    }

    public void removeUIEvent(UIEventListener listener) {
        EventController.getInstance().removeUIEvent(listener);
    }
}
