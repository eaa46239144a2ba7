package com.tellalor.base.utils;

/**
 * Number parsing that never throws: a missing or malformed value gives the default.
 */
public class TextUtil {

    public static int parseIntValue(String value) {
        return parseIntValue(value, 0);
    }

    public static int parseIntValue(String value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
