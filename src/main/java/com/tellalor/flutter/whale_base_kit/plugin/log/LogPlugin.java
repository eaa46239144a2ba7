/*
 * Handles logging calls from Dart on LogMethodChannel, forwarding nativeLog and nativeUserTrack to
 * the LogBridge delegate when one is set.
 */
package com.tellalor.flutter.whale_base_kit.plugin.log;

import android.util.Log;

import com.tellalor.flutter.whale_base_kit.plugin.WhaleFlutterPlugin;
import com.tellalor.flutter.whale_base_kit.plugin.log.bridge.LogBridge;
import com.tellalor.flutter.whale_base_kit.plugin.log.bridge.LogDO;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class LogPlugin extends WhaleFlutterPlugin {

    private static final String TAG = "LogPlugin";
    public LogPlugin(){
        super("LogMethodChannel", null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // log
        if ("nativeLog".equals(call.method)) {
            // The whole call goes to LogDO; without a delegate, its toString is written to the
            // debug log.
            LogDO log = new LogDO(call);
            if (LogBridge.delegate != null) {
                LogBridge.delegate.log(log);
            } else {
                Log.d(TAG, log.toString());
            }
            result.success(true);

        } else if ("nativeUserTrack".equals(call.method)) {
            // event, extra and config come from the call's arguments and may be null when Dart
            // leaves them out.
            String name = call.argument("event");
            Map param = call.argument("extra");
            Map config = call.argument("config");
            // Without a delegate the tracking event is dropped, yet Dart still gets true, as in
            // every handled branch.
            if (LogBridge.delegate != null) {
                LogBridge.delegate.ut(name, param, config);
            }
            result.success(true);

        } else {
            result.notImplemented();
        }
    }

}
