/*
 * Serves Dart's in-memory cache calls on WhaleCacheMethodChannel by reading and writing the shared
 * CacheManager.caches map; it has no event channel.
 */
package com.tellalor.flutter.whale_base_kit.plugin.cache;

import com.tellalor.flutter.whale_base_kit.plugin.WhaleFlutterPlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class CachePlugin extends WhaleFlutterPlugin {
    private static final String TAG = "CachePlugin";

    public CachePlugin() {
        super("WhaleCacheMethodChannel",null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // internal cache
        if ("memory_read".equals(call.method)) {
            // A missing or empty key and a key with no entry both answer null, so Dart can't tell
            // them apart.
            String key = call.argument("key");
            if (key == null || key.isEmpty()) {
                result.success(null);
                return;
            }

            Object data = CacheManager.caches.get(key);
            result.success(data);

        } else if ("memory_save".equals(call.method)) {
            String key = call.argument("key");
            if (key == null || key.isEmpty()) {
                result.success(false);
                return;
            }
            Object data = call.argument("data");
            // Null data is refused with false, so no entry ever holds null; saving to an existing
            // key replaces its value.
            if (data == null) {
                result.success(false);
                return;
            }
            CacheManager.caches.put(key,data);
            result.success(true);

        } else if ("memory_remove".equals(call.method)) {
            String key = call.argument("key");
            if (key == null || key.isEmpty()) {
                result.success(false);
                return;
            }
            // Answers true whether or not the key was present.
            CacheManager.caches.remove(key);
            result.success(true);

        } else {
            result.notImplemented();
        }
    }

}
