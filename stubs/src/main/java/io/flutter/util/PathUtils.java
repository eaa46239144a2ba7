// Stand-in for the Flutter engine's io.flutter.util.PathUtils: the app folders Flutter uses.
package io.flutter.util;

import android.content.Context;

public final class PathUtils {
    public static String getFilesDir(Context applicationContext) {
        return applicationContext.getFilesDir().getPath();
    }

    public static String getDataDirectory(Context applicationContext) {
        return applicationContext.getDir("flutter", Context.MODE_PRIVATE).getPath();
    }
}
