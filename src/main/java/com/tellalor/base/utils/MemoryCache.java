/*
 * Holds arbitrary objects under string keys for the life of the process, through the one instance
 * from getInstance. The typed getters return the caller's default when the key is missing or holds
 * another type.
 */
package com.tellalor.base.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide key/value store held in memory.
 */
public class MemoryCache {
    private static final MemoryCache sInstance = new MemoryCache();
    private final ConcurrentHashMap<String, Object> mData = new ConcurrentHashMap<>();

    public static MemoryCache getInstance() {
        return sInstance;
    }

    /**
     * A null value removes the key.
     */
    public void set(String key, Object value) {
        // ConcurrentHashMap rejects null values, so a null value means removal instead.
        if (value == null) {
            mData.remove(key);
        } else {
            mData.put(key, value);
        }
    }

    public void remove(String key) {
        mData.remove(key);
    }

    public Object get(String key) {
        return getObj(key);
    }

    public Object getObj(String key) {
        return mData.get(key);
    }

    public int getInt(String key, int defaultValue) {
        Object value = mData.get(key);
        // Any Number is narrowed, so a Long stored here is cut to its low 32 bits.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = mData.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        Object value = mData.get(key);
        // No conversion happens: a number stored under the key returns the default, not its text.
        return value instanceof String ? (String) value : defaultValue;
    }
}
