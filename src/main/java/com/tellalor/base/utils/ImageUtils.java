package com.tellalor.base.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ImageUtils {

    /**
     * Saves the bitmap at path, as PNG when the name ends in .png and as JPEG otherwise; true when
     * it was written.
     */
    public static boolean writeBitmap2File(Bitmap bitmap, String path) {
        if (bitmap == null || path == null || !FileUtil.createOrExistsFile(new File(path))) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
