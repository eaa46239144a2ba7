/*
 * Static pass-throughs that forward a network state change or a named notification with its info
 * map, unchanged, to the base kit's NetworkHelper and NotificationHelper.
 */
package im.whale.isd.flutter.plugin;

import com.tellalor.flutter.whale_base_kit.plugin.network.bridge.NetworkHelper;
import com.tellalor.flutter.whale_base_kit.plugin.notification.bridge.NotificationHelper;

import java.util.Map;

public class FlutterPluginHelper {

    public static void onNetworkChanged(boolean anyNetworkAvailable, int currentNetwork) {
        NetworkHelper.onNetworkChanged(anyNetworkAvailable, currentNetwork);
    }

    public static void sendNotificationToFlutter(String name, Map info) {
       NotificationHelper.sendNotificationToFlutter(name, info);
    }
}
