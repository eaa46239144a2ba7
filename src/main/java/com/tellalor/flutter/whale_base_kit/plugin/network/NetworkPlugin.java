/*
 * Exposes network status and requests to Flutter over a method channel, forwarding each call to
 * the static NetworkBridge.delegate and answering with fixed fallbacks when no delegate is set.
 * Attaching registers the instance with NetworkHelper and detaching removes it, so
 * NetworkHelper.onNetworkChanged reaches every attached instance, which then calls
 * onNetworkChanged on its own Flutter side. Each instance prefixes request ids with its own random
 * id, so requests from different instances stay distinct in the shared delegate.
 */
package com.tellalor.flutter.whale_base_kit.plugin.network;

import com.tellalor.flutter.whale_base_kit.plugin.WhaleFlutterPlugin;
import com.tellalor.flutter.whale_base_kit.plugin.network.bridge.NetworkBridge;
import com.tellalor.flutter.whale_base_kit.plugin.network.bridge.NetworkHelper;
import com.tellalor.flutter.whale_base_kit.plugin.network.bridge.NetworkRequestDO;
import com.tellalor.flutter.whale_base_kit.plugin.network.bridge.NetworkResponseDO;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NetworkPlugin extends WhaleFlutterPlugin {

  private static final String TAG = "NetworkPlugin";

  private final String mPluginId;

  public NetworkPlugin() {
    super("NetworkMethodChannel", "NetworkEventChannel");
    // The per-instance id, for example "abc", turns requestId "7" into "abc_7" in both request and
    // cancelRequestId, so a cancel matches the request it was sent with.
    mPluginId = UUID.randomUUID().toString();
  }

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
    super.onAttachedToEngine(binding);
    NetworkHelper.addPlugin(this);
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    super.onDetachedFromEngine(binding);
    NetworkHelper.removePlugin(this);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    switch (call.method) {
      case "isAvailable":
        if (NetworkBridge.delegate != null) {
          result.success(NetworkBridge.delegate.isAvailable());
        } else {
          result.success(true);
        }
        break;
      case "networkState":
        if (NetworkBridge.delegate != null) {
          result.success(NetworkBridge.delegate.networkState());
        } else {
          result.success(-1);
        }
        break;
      case "cancelRequestId":
        if (NetworkBridge.delegate != null) {
          String requestId = call.argument("requestId");
          if (requestId != null) {
            // Null and empty ids pass through unprefixed.
            if (!requestId.isEmpty()) {
              requestId = mPluginId + "_" + requestId;
            }
          }
          NetworkBridge.delegate.cancelRequestId(requestId);
        }
        // Reports true even when no delegate exists or nothing was cancelled.
        result.success(true);
        break;
      case "request":
        if (NetworkBridge.delegate != null) {
          String requestId = call.argument("requestId");
          if (requestId != null && !requestId.isEmpty()) {
            requestId = mPluginId + "_" + requestId;
          }
          NetworkRequestDO ldo = new NetworkRequestDO(requestId, call);
          // The Flutter result is completed only when the delegate invokes the callback, and the
          // response is sent as the map built by NetworkResponseDO.toMap.
          NetworkBridge.delegate.request(ldo, new NetworkBridge.NetworkResponseCallback() {
            @Override
            public void result(NetworkResponseDO ldo) {
              result.success(ldo.toMap());
            }
          });
        } else {
          result.success(NetworkResponseDO.error("NetworkBridge.delegate is null"));
        }

        break;
      default:
        result.notImplemented();
        break;
    }
  }

  public void onNetworkChanged(boolean isAvailable, int networkState) {
    Map map = new HashMap();
    map.put("isAvailable", isAvailable);
    map.put("networkState", networkState);

    invokeMethodOfFlutter("onNetworkChanged", map);
  }

}
