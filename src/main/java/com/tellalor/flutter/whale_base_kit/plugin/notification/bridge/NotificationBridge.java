package com.tellalor.flutter.whale_base_kit.plugin.notification.bridge;

import java.util.Map;

/**
 * Where notifications reach the native app; the app sets the delegate.
 */
public class NotificationBridge {

    public static NotificationDelegate delegate;

    public interface NotificationDelegate {
        void receiveEventFromFlutter(String name, Map info);
    }
}
