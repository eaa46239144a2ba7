/*
 * Reads typed values from a Flutter MethodCall's arguments and falls back to a default given by
 * the caller instead of throwing. The argument overloads cast call.argument directly. The get
 * methods hand map arguments to MapParser, which also converts between types, and otherwise use a
 * plain cast. Every failure is printed and swallowed.
 */
package com.tellalor.flutter.whale_base_kit.utils;

import io.flutter.plugin.common.MethodCall;

import java.util.Map;

public class ArgumentParser {

    /**
     * Returns defaultValue when the key is absent. When the key is present, a null value or a
     * value of another boxed type makes the unboxing cast throw, and that is caught and also
     * yields defaultValue.
     */
    public static boolean argument(MethodCall call, String key, boolean defaultValue) {
        if (call.hasArgument(key)) {
            try {
                return (boolean) call.argument(key);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static int argument(MethodCall call, String key, int defaultValue) {
        if (call.hasArgument(key)) {
            try {
                // The cast accepts only an Integer: a Long of 5 throws ClassCastException, and the
                // default is returned instead.
                return (int) call.argument(key);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static double argument(MethodCall call, String key, double defaultValue) {
        if (call.hasArgument(key)) {
            try {
                return (double) call.argument(key);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Unlike the argument overloads, these methods accept a null call or key and return
     * defaultValue for them.
     */
    public static String getString(MethodCall call, String key, String defaultValue) {
        if (call == null || key == null) return defaultValue;
        try {
            // Map arguments go through MapParser, so a non-String value such as 7 comes back as
            // "7".
            if (call.arguments instanceof Map) {
                return MapParser.getString((Map) call.arguments, key, defaultValue);
            }
            // In this path a null from call.argument is returned as is and is not replaced by
            // defaultValue, because no unboxing happens.
            return (String) call.argument(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static boolean getBoolean(MethodCall call, String key, boolean defaultValue) {
        if (call == null || key == null) return defaultValue;
        try {
            if (call.arguments instanceof Map) {
                return MapParser.getBoolean((Map) call.arguments, key, defaultValue);
            }
            return (boolean) call.argument(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static int getInt(MethodCall call, String key, int defaultValue) {
        if (call == null || key == null) return defaultValue;
        try {
            if (call.arguments instanceof Map) {
                return MapParser.getInt((Map) call.arguments, key, defaultValue);
            }
            return (int) call.argument(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static long getLong(MethodCall call, String key, long defaultValue) {
        if (call == null || key == null) return defaultValue;
        try {
            if (call.arguments instanceof Map) {
                return MapParser.getLong((Map) call.arguments, key, defaultValue);
            }
            return (long) call.argument(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * MapParser.getFloat works in float precision, so a map value of 0.1 comes back as
     * 0.10000000149011612. The non-map path casts straight to double and keeps 0.1.
     */
    public static double getFloat(MethodCall call, String key, double defaultValue) {
        if (call == null || key == null) return defaultValue;
        try {
            if (call.arguments instanceof Map) {
                return MapParser.getFloat((Map) call.arguments, key, defaultValue);
            }
            return (double) call.argument(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static double getDouble(MethodCall call, String key, double defaultValue) {
        if (call == null || key == null) return defaultValue;
        try {
            if (call.arguments instanceof Map) {
                return MapParser.getDouble((Map) call.arguments, key, defaultValue);
            }
            return (double) call.argument(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

}
