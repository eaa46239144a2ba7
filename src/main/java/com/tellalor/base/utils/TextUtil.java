package com.tellalor.base.utils;

public class TextUtil {

    public static int parseIntValue(String value) {
        return parseIntValue(value, 0);
    }

    /**
     * The number the text holds, or defaultValue when it holds none.
     */
    public static int parseIntValue(String value, int defaultValue) {
        return CommonUtil.parseInt(value, defaultValue);
    }
}
