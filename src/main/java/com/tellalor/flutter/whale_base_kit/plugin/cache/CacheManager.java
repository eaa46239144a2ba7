/*
 * Holds one shared, static key-to-value map that CachePlugin reads and writes.
 */
package com.tellalor.flutter.whale_base_kit.plugin.cache;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    public final static Map<String, Object> caches = new HashMap<>();
}
