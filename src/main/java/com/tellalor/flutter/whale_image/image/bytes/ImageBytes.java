/*
 * Wraps a Bitmap so its pixel data can be described to Flutter. The constructor captures the value
 * from BitmapHelper.getBitmapPixelsPtr with the byte count, size and row stride. toMap packs these
 * into a map of boxed values, and dispose hands the Bitmap back to
 * BitmapHelper.releaseBitmapPixels.
 */
package com.tellalor.flutter.whale_image.image.bytes;

import android.graphics.Bitmap;

import com.tellalor.flutter.whale_image.utils.BitmapHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片数据
 */
public class ImageBytes {

    private static final int FLUTTER_PIXEL_FORMAT_RGBA8888 = 0;
    private static final int FLUTTER_PIXEL_FORMAT_BGRA8888 = 1;

    private long pointer;
    private long length;
    private int width;
    private int height;
    private int rowBytes;
    private int flutterPixelFormat;

    private Bitmap bitmap;

    public ImageBytes(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.pointer = BitmapHelper.getBitmapPixelsPtr(bitmap);
        this.length = bitmap.getByteCount();
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rowBytes = bitmap.getRowBytes();
        this.flutterPixelFormat = FLUTTER_PIXEL_FORMAT_RGBA8888;
    }

    /**
     * Synchronized and guarded by the null check, so the pixels are released at most once, even if
     * dispose is called again or from two threads.
     */
    public synchronized void dispose() {
        if (bitmap != null) {
            BitmapHelper.releaseBitmapPixels(bitmap);
            bitmap = null;
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("pointer", this.pointer);
        map.put("length", this.length);
        map.put("width", this.width);
        map.put("height", this.height);
        map.put("rowBytes", this.rowBytes);
        map.put("flutterPixelFormat", this.flutterPixelFormat);
        return map;
    }
}
