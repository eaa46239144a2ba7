package com.tellalor.base.utils;

import android.content.Context;

import com.tellalor.XApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's folders, and a small file cache of strings under the cache folder.
 */
public class FileUtil {
    private static final String CACHE_DIR = "xcache";

    /**
     * A folder of the app's external files (internal files when there is no external storage),
     * made when missing.
     */
    public static String getCommonPath(String name) {
        Context context = XApp.app();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return mkdirs(new File(base, name)).getAbsolutePath();
    }

    public static String getSdCardPath(String name) {
        return getCommonPath(name);
    }

    public static String getCacheDir() {
        return mkdirs(new File(XApp.app().getCacheDir(), CACHE_DIR)).getAbsolutePath();
    }

    public static String getWebViewCacheDir() {
        return mkdirs(new File(XApp.app().getCacheDir(), "webview")).getAbsolutePath();
    }

    /**
     * The cached text of key, or null; time[0], when given, gets the time it was written.
     */
    public static String getCache(String key, long[] time) {
        File file = cacheFile(key);
        if (!file.isFile()) {
            return null;
        }
        if (time != null && time.length > 0) {
            time[0] = file.lastModified();
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeToCache(String key, String value) {
        try {
            Files.write(cacheFile(key).toPath(), String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the cached entry as written now.
     */
    public static void touchCacheFile(String key) {
        File file = cacheFile(key);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
    }

    /**
     * Makes the file and its folders when missing; true when it exists afterwards.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    private static File cacheFile(String key) {
        return new File(getCacheDir(), MD5.toMD5(key));
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
