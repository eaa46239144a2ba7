/*
 * Holds process-wide ImageBytes keyed by ImageRequest, and every method is synchronized on the
 * class. Lookups scan all entries and compare uniqueKey strings, so two distinct request objects
 * with the same key count as one entry. put removes and disposes any such older entry first, which
 * keeps at most one entry per key.
 */
package com.tellalor.flutter.whale_image.image.bytes;

import com.tellalor.flutter.whale_image.loader.ImageRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 内存图片缓存
 */
public class ImageBytesManager {

    private static final Map<ImageRequest, ImageBytes> mCached = new HashMap<>();

    public static synchronized void put(ImageRequest request, ImageBytes bytes) {
        if (request == null || bytes == null) return;
        remove(request);
        mCached.put(request, bytes);
    }

    /**
     * A linear scan that returns null when no entry matches; request must not be null here, unlike
     * in put and remove.
     */
    public static synchronized ImageBytes get(ImageRequest request) {
        Set<Map.Entry<ImageRequest, ImageBytes>> entries = mCached.entrySet();
        for (Map.Entry<ImageRequest, ImageBytes> entry : entries) {
            ImageRequest mKey = entry.getKey();
            ImageBytes mVal = entry.getValue();
            if (mKey.uniqueKey().equals(request.uniqueKey())) {
                return mVal;
            }
        }
        return null;
    }

    public static synchronized void remove(ImageRequest request) {
        ImageBytes mVal;
        if (request == null) return;
        Iterator<Map.Entry<ImageRequest, ImageBytes>> iterator = mCached.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ImageRequest, ImageBytes> next = iterator.next();
            ImageRequest mKey = next.getKey();
            mVal = next.getValue();
            // Stopping at the first match relies on put having kept keys unique; the old bytes are
            // disposed before the entry leaves the map.
            if (mKey.uniqueKey().equals(request.uniqueKey())) {
                mVal.dispose();
                iterator.remove();
                break;
            }
        }
    }

    public static synchronized void clear(String pluginId) {
        ImageBytes mVal;
        if (pluginId == null) return;
        Iterator<Map.Entry<ImageRequest, ImageBytes>> iterator = mCached.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ImageRequest, ImageBytes> next = iterator.next();
            ImageRequest mKey = next.getKey();
            mVal = next.getValue();
            // Objects.equals compares entries whose pluginId is null without throwing; they never
            // match, because a null pluginId returns early.
            if (Objects.equals(mKey.pluginId, pluginId)) {
                mVal.dispose();
                iterator.remove();
            }
        }
    }

}
