package com.tellalor.base.utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Glide image URLs that carry the headers added with addHeader.
 */
public class GlideUrlUtils {
    private static final Map<String, String> sHeaders = new ConcurrentHashMap<>();

    public static void addHeader(String key, String value) {
        sHeaders.put(key, value);
    }

    /**
     * The URL as it is when it is empty or no header was added.
     */
    public static Object deform(String url) {
        if (url == null || url.isEmpty() || sHeaders.isEmpty()) {
            return url;
        }
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        for (Map.Entry<String, String> e : sHeaders.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        return new GlideUrl(url, builder.build());
    }
}
