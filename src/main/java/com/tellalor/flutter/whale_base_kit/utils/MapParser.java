/*
 * Converts loosely typed map values into Java primitives or strings. It returns the given default
 * when the map, key or entry is missing, when the value has an unsupported type, or when
 * conversion throws. Each getter checks exact boxed types first, then broader Number or String
 * forms.
 */
package com.tellalor.flutter.whale_base_kit.utils;

import java.util.Map;

public class MapParser {
    public static String getString(Map map, String key, String defaultValue) {
        try {
            if (map != null && key != null && map.containsKey(key)) {
                Object value = map.get(key);
                if (value instanceof String) {
                    return (String) value;
                } else {
                    // Any other type is turned into a string, so 5 becomes "5". A key mapped to
                    // null throws here, and the default is returned.
                    return value.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean getBoolean(Map map, String key, boolean defaultValue) {
        try {
            if (map != null && key != null && map.containsKey(key)) {
                Object value = map.get(key);
                if (value instanceof Boolean) {
                    return (Boolean) value;
                } else if (value instanceof String) {
                    // Only the exact lowercase strings match. "TRUE", or a number such as 1, falls
                    // through to defaultValue.
                    if ("true".equals(value)) {
                        return true;
                    } else if ("false".equals(value)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int getInt(Map map, String key, int defaultValue) {
        try {
            if (map != null && key != null && map.containsKey(key)) {
                Object value = map.get(key);
                if (value instanceof Integer) {
                    return (Integer) value;
                } else if (value instanceof Number) {
                    // Other numbers are narrowed: 3.9 gives 3, and a Long of 4294967297 wraps to
                    // 1.
                    return ((Number) value).intValue();
                } else if (value instanceof String) {
                    // A string like "12.5" throws NumberFormatException, which is caught so that
                    // the default is returned.
                    return Integer.parseInt((String) value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static long getLong(Map map, String key, long defaultValue) {
        try {
            if (map != null && key != null && map.containsKey(key)) {
                Object value = map.get(key);
                if (value instanceof Long) {
                    return (Long) value;
                } else if (value instanceof Number) {
                    return ((Number) value).longValue();
                } else if (value instanceof String) {
                    return Long.parseLong((String) value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static double getFloat(Map map, String key, double defaultValue) {
        try {
            if (map != null && key != null && map.containsKey(key)) {
                Object value = map.get(key);
                // Only Integer, Long, Float and Double are read, and a Short or BigDecimal matches
                // no branch and yields defaultValue. The result is narrowed to float, so a Long of
                // 16777217 comes back as 16777216.0.
                if (value instanceof Integer || value instanceof Long) {
                    return ((Number) value).floatValue();
                } else if (value instanceof Float || value instanceof Double) {
                    return ((Number) value).floatValue();
                } else if (value instanceof String) {
                    return Float.parseFloat((String) value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static double getDouble(Map map, String key, double defaultValue) {
        try {
            if (map != null && key != null && map.containsKey(key)) {
                Object value = map.get(key);
                // Reads the same four boxed types as getFloat, but widens them to double without
                // float rounding.
                if (value instanceof Integer || value instanceof Long) {
                    return ((Number) value).doubleValue();
                } else if (value instanceof Float || value instanceof Double) {
                    return ((Number) value).doubleValue();
                } else if (value instanceof String) {
                    return Double.parseDouble((String) value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * The map's entries are never read. A null map gives null. Otherwise a new instance is made
     * with the class's no-argument constructor, or null is returned if creating it throws.
     */
    public static Object toObject(Map map, Class<?> clazz) {
        if (map == null) return null;
        try {
            Object object = clazz.newInstance();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
