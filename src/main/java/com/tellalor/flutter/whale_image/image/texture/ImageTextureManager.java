/*
 * Process-wide registry of ImageTexture objects keyed by ImageRequest, with the same shape as the
 * ImageBytes cache. Every method is synchronized on the class, and entries are matched by
 * comparing uniqueKey strings in a linear scan. put disposes any texture already stored under the
 * same key before adding the new one.
 */
package com.tellalor.flutter.whale_image.image.texture;

import com.tellalor.flutter.whale_image.loader.ImageRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 纹理管理
 */
public class ImageTextureManager {

    private static final Map<ImageRequest, ImageTexture> mCached = new HashMap<>();

    public static synchronized void put(ImageRequest request, ImageTexture texture) {
        if (request == null || texture == null) return;
        remove(request);
        mCached.put(request, texture);
    }

    /**
     * Returns null if nothing matches; request must not be null.
     */
    public static synchronized ImageTexture get(ImageRequest request) {
        Set<Map.Entry<ImageRequest, ImageTexture>> entries = mCached.entrySet();
        for (Map.Entry<ImageRequest, ImageTexture> entry : entries) {
            ImageRequest mKey = entry.getKey();
            ImageTexture mVal = entry.getValue();
            if (mKey.uniqueKey().equals(request.uniqueKey())) {
                return mVal;
            }
        }
        return null;
    }

    public static synchronized void remove(ImageRequest request) {
        ImageTexture mVal;
        if (request == null) return;
        Iterator<Map.Entry<ImageRequest, ImageTexture>> iterator = mCached.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ImageRequest, ImageTexture> next = iterator.next();
            ImageRequest mKey = next.getKey();
            mVal = next.getValue();
            if (mKey.uniqueKey().equals(request.uniqueKey())) {
                // The entry is unlinked before dispose, and the scan stops at the first match
                // because put keeps keys unique.
                iterator.remove();
                mVal.dispose();
                break;
            }
        }
    }

    public static synchronized void clear(String pluginId) {
        ImageTexture mVal;
        if (pluginId == null) return;
        Iterator<Map.Entry<ImageRequest, ImageTexture>> iterator = mCached.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ImageRequest, ImageTexture> next = iterator.next();
            ImageRequest mKey = next.getKey();
            mVal = next.getValue();
            // Removes and disposes every texture whose request carries this pluginId; requests
            // with a null pluginId are never matched.
            if (Objects.equals(mKey.pluginId, pluginId)) {
                iterator.remove();
                mVal.dispose();
            }
        }
    }
}
