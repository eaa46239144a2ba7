/*
 * Registers the app's Flutter plugins with a FlutterEngine's plugin registry, creating one new
 * instance of each in a fixed order, starting with page routing. Nothing is kept between calls, so
 * each engine that is passed in gets its own set of plugin objects.
 */
package io.flutter.plugins;

import com.tellalor.flutter.whale_base_kit.plugin.cache.CachePlugin;
import com.tellalor.flutter.whale_base_kit.plugin.crash.CrashPlugin;
import com.tellalor.flutter.whale_base_kit.plugin.log.LogPlugin;
import com.tellalor.flutter.whale_base_kit.plugin.network.NetworkPlugin;
import com.tellalor.flutter.whale_base_kit.plugin.notification.NotificationPlugin;
import com.tellalor.flutter.whale_base_kit.plugin.path.PathPlugin;
import com.tellalor.flutter.whale_base_kit.plugin.platform_info.PlatformInfoPlugin;
import com.tellalor.flutter.whale_image.WhaleImagePlugin;
import com.tellalor.flutter.whale_page_router.PagePlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The plugins of the app's Flutter module, which every engine registers when it is made (the
 * registrant the Flutter tool writes into the host app).
 */
public final class GeneratedPluginRegistrant {

    /**
     * Each call creates fresh plugin instances, so every engine has its own. Two engines never
     * share a plugin's state through this method.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new PagePlugin());
        flutterEngine.getPlugins().add(new CachePlugin());
        flutterEngine.getPlugins().add(new CrashPlugin());
        flutterEngine.getPlugins().add(new LogPlugin());
        flutterEngine.getPlugins().add(new NetworkPlugin());
        flutterEngine.getPlugins().add(new NotificationPlugin());
        flutterEngine.getPlugins().add(new PathPlugin());
        flutterEngine.getPlugins().add(new PlatformInfoPlugin());
        flutterEngine.getPlugins().add(new WhaleImagePlugin());
    }
}
