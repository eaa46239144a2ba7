/*
 * Relays named notifications between Flutter and the native side. A sendNotification call from
 * Flutter hands its name and info to NotificationHelper, while sendNotificationToFlutter pushes an
 * event map back over the event channel. The instance registers with NotificationHelper when
 * attached to an engine and unregisters when detached.
 */
package com.tellalor.flutter.whale_base_kit.plugin.notification;

import com.tellalor.flutter.whale_base_kit.plugin.WhaleFlutterPlugin;
import com.tellalor.flutter.whale_base_kit.plugin.notification.bridge.NotificationHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供 notification 能力封装
 */
public class NotificationPlugin extends WhaleFlutterPlugin {

    private static final String TAG = "NotificationPlugin";

    public NotificationPlugin() {
        super("NotificationMethodChannel", "NotificationEventChannel");
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        super.onAttachedToEngine(binding);
        NotificationHelper.addPlugin(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        super.onDetachedFromEngine(binding);
        NotificationHelper.removePlugin(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("sendNotification".equals(call.method)) {
            String name = call.argument("name");
            Map info = call.argument("info");
            NotificationHelper.sendNotificationToFlutter(name, info);
            // Answers true without checking the name or what the helper did with it.
            result.success(true);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Flutter端的通知
     * @param name  通知名称
     * @param info  通知包含的信息
     */
    public void sendNotificationToFlutter(String name, Map info) {
        // Null or empty names are dropped silently, so Flutter never receives an event without a
        // name.
        if (name == null || name.isEmpty()) {
            return;
        }
        Map ret = new HashMap();
        ret.put("name", name);
        // The info key appears only when info is non-null.
        if (info != null) {
            ret.put("info", info);
        }
        sendEventToFlutter(ret);
    }
}
