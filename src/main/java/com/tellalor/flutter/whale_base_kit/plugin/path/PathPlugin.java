/*
 * Answers Flutter requests for app directory paths using the plugin's Android Context. Each
 * single-directory method returns a path string, or null when getContext gives null. The two
 * plural methods return a list of absolute paths. No event channel name is given, so the plugin
 * only serves method calls.
 */
package com.tellalor.flutter.whale_base_kit.plugin.path;

import android.content.Context;

import com.tellalor.flutter.whale_base_kit.plugin.WhaleFlutterPlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提供 路径 能力封装
 */
public class PathPlugin extends WhaleFlutterPlugin {

    private static final String TAG = "LogPlugin";

    public PathPlugin() {
        super("PathPluginChannel", null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("getTemporaryDirectory".equals(call.method)) {
            Context context = getContext();
            if (context != null) {
                File dir = context.getCacheDir();
                result.success(dir.getPath());
            } else {
                // Returns null rather than an error, so Flutter sees a missing path instead of a
                // failed call.
                result.success(null);
            }
        } else if ("getDocumentDirectory".equals(call.method)) {
            Context context = getContext();
            if (context != null) {
                String dir = PathUtils.getDataDirectory(context);
                result.success(dir);
            } else {
                result.success(null);
            }
        } else if ("getApplicationSupportDirectory".equals(call.method)) {
            Context context = getContext();
            if (context != null) {
                String dir = PathUtils.getFilesDir(context);
                result.success(dir);
            } else {
                result.success(null);
            }
        } else if ("getExternalStorageDirectory".equals(call.method)) {
            Context context = getContext();
            if (context != null) {
                // Android returns null here when shared storage is unavailable, and that becomes a
                // null result.
                File dir = context.getExternalFilesDir(null);
                if (dir != null) {
                    result.success(dir.getAbsolutePath());
                } else {
                    result.success(null);
                }
            } else {
                result.success(null);
            }
        } else if ("getExternalStorageDirectories".equals(call.method)) {
            // Android leaves null entries for storage volumes that are not available, so only
            // present ones are added; with none present the list is empty.
            List<String> list = new ArrayList<>();

            File[] dirs = getContext().getExternalFilesDirs(null);
            for (File dir : dirs) {
                if (dir != null) {
                    list.add(dir.getAbsolutePath());
                }
            }

            result.success(list);
        } else if ("getExternalCacheDirectories".equals(call.method)) {
            List<String> list = new ArrayList<>();

            // Same filtering as above, applied to the external cache directories.
            File[] dirs = getContext().getExternalCacheDirs();
            for (File dir : dirs) {
                if (dir != null) {
                    list.add(dir.getAbsolutePath());
                }
            }

            result.success(list);
        } else {
            result.notImplemented();
        }
    }

}
