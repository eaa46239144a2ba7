/*
 * Wraps one MMKV store, named after the app's package, behind static typed getters and savers. One
 * of the init methods must run first to set the shared prefs field, because every other method
 * reads it and fails with a NullPointerException before that. Objects are stored as JSON text
 * through ModelUtils, and transferToMMKV copies an existing SharedPreferences file into the store.
 */
package com.tellalor.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.tellalor.framework.model.ModelUtils;

public class SpUtils {
  private static MMKV prefs;
  public static final int VERSION_MM_KV = 16;

  public static void init(Context context) {
    MMKV.initialize(context);
    // The store ID is the package name, so every caller in the app reads and writes the same
    // store.
    prefs = MMKV.mmkvWithID(context.getPackageName());
  }

  public static void initDefaultMMKV(Context context) {
    init(context);
  }

  public static void initMulitProcess(Context context) {
    MMKV.initialize(context);
    // Opens the same store as init, but in multi-process mode so that other processes of the app
    // can share it.
    prefs = MMKV.mmkvWithID(context.getPackageName(), MMKV.MULTI_PROCESS_MODE);
  }

  public static String getString(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  public static String getString(String key) {
    return getString(key, "");
  }

  public static void saveString(String key, String value) {
    prefs.edit().putString(key, value);
  }

  public static void saveObject(String key, Object obj) {
    try {
      // A null object is stored as an empty string; a serialization failure is printed and nothing
      // is saved.
      saveString(key, obj != null ? ModelUtils.toJson(obj) : "");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static <T> T getObject(String key, Class<T> clazz) {
    String json = getString(key);
    return ModelUtils.create(json, clazz);
  }

  public static Boolean getBoolean(String key, boolean defValue) {
    return prefs.getBoolean(key, defValue);
  }

  public static Boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  public static void saveBoolean(String key, boolean value) {
    prefs.edit().putBoolean(key, value);
  }

  public static int getInt(String key, int defValue) {
    return prefs.getInt(key, defValue);
  }

  /**
   * Missing keys read as -1 here and in getLong and getFloat, as false for booleans, and as an
   * empty string for strings.
   */
  public static int getInt(String key) {
    return getInt(key, -1);
  }

  public static void saveInt(String key, int value) {
    prefs.edit().putInt(key, value);
  }

  public static long getLong(String key, long defValue) {
    return prefs.getLong(key, defValue);
  }

  public static long getLong(String key) {
    return getLong(key, -1l);
  }

  public static void saveLong(String key, long value) {
    prefs.edit().putLong(key, value);
  }

  public static float getFloat(String key, float defValue) {
    return prefs.getFloat(key, defValue);
  }

  public static float getFloat(String key) {
    return getFloat(key, -1.0f);
  }

  public static void saveFloat(String key, float value) {
    prefs.edit().putFloat(key, value);
  }

  public static boolean contains(String key) {
    return prefs.contains(key);
  }

  public static void remove(String key) {
    remove(key, false);
  }

  public static void remove(String key, boolean succ) {
    if (succ) {
      prefs.edit().remove(key).commit();
    } else {
      prefs.edit().remove(key);
    }
  }

  public static void clear() {
    prefs.edit().clear().commit();
  }

  public static void transferToMMKV(Context context, String spSplib, int mode) {
    SharedPreferences sp =
        context.getSharedPreferences(spSplib, mode < 0 ? Context.MODE_PRIVATE : mode);
    int imported = prefs.importFromSharedPreferences(sp);
    // The old file is cleared only when the import count is above zero; with zero imported entries
    // its data is left as it is.
    if (imported > 0) {
      sp.edit().clear().apply();
    }
  }
}
