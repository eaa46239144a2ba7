/*
 * Answers Flutter method-channel calls for platform info. The base class gets the method and event
 * channel names.
 */
package com.tellalor.flutter.whale_base_kit.plugin.platform_info;

import com.tellalor.flutter.whale_base_kit.plugin.WhaleFlutterPlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PlatformInfoPlugin extends WhaleFlutterPlugin {
    private final static String TAG = "PlatformInfoPlugin";

    public PlatformInfoPlugin() {
        super("PlatformInfoMethodChannel",
                "PlatformInfoEventChannel");
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only one method name is answered, with success(true). Every other name is answered with
        // notImplemented.
        switch (call.method) {
            case "":
                result.success(true);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

}
