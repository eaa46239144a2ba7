/*
 * Keeps the notification plugins of attached engines in a shared list guarded by the class lock.
 * Each notification goes out to a copy of that list, then to the delegate set on
 * NotificationBridge.
 */
package com.tellalor.flutter.whale_base_kit.plugin.notification.bridge;

import com.tellalor.flutter.whale_base_kit.plugin.notification.NotificationPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a notification to every attached Flutter engine, and to the native app's delegate.
 */
public class NotificationHelper {

    private static final List<NotificationPlugin> sPlugins = new ArrayList<>();

    public static synchronized void addPlugin(NotificationPlugin plugin) {
        // A plugin added twice gets each notification twice; remove takes out one entry.
        sPlugins.add(plugin);
    }

    public static synchronized void removePlugin(NotificationPlugin plugin) {
        sPlugins.remove(plugin);
    }

    public static void sendNotificationToFlutter(String name, Map info) {
        List<NotificationPlugin> plugins;
        synchronized (NotificationHelper.class) {
            // Copying under the lock lets plugins be added or removed while a send runs, and keeps
            // the plugin calls outside the lock.
            plugins = new ArrayList<>(sPlugins);
        }
        for (NotificationPlugin plugin : plugins) {
            plugin.sendNotificationToFlutter(name, info);
        }
        if (NotificationBridge.delegate != null) {
            NotificationBridge.delegate.receiveEventFromFlutter(name, info);
        }
    }
}
