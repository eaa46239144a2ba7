/*
 * Receives crash reports from Dart on WhaleCrashMethodChannel and hands them to the CrashBridge
 * delegate, or logs them when none is set.
 */
package com.tellalor.flutter.whale_base_kit.plugin.crash;

import android.util.Log;

import com.tellalor.flutter.whale_base_kit.plugin.WhaleFlutterPlugin;
import com.tellalor.flutter.whale_base_kit.plugin.crash.bridge.CrashBridge;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class CrashPlugin extends WhaleFlutterPlugin {

    private static final String TAG = "CrashPlugin";
    public CrashPlugin() {
        super("WhaleCrashMethodChannel",null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("post".equals(call.method)) {
            // Both arguments are passed on as given, including null when Dart leaves them out.
            String exception = call.argument("exception");
            String stack = call.argument("stack");
            if (CrashBridge.delegate != null) {
                CrashBridge.delegate.crash(exception, stack);
            } else {
                Log.d(TAG, exception);
                Log.d(TAG, stack);
            }
            // Answers true in both branches, so Dart gets no signal of whether a delegate took the
            // report.
            result.success(true);

        } else {
            result.notImplemented();
        }
    }
}
