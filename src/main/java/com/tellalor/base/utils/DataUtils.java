/*
 * Small static helpers: a length check on serial-number strings, and rendering a string as a QR
 * code bitmap by encoding it with ZXing and copying each module into an opaque black-or-white ARGB
 * pixel array.
 */
package com.tellalor.base.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 类名: 通用的小工具
 * <p/>
 */
public class DataUtils {

    /**
     * True only when sn is non-null and at least 19 characters long.
     */
    public static boolean isInvalidSN(String sn) {
        return sn != null && sn.length() >= 19;
    }

    /***
     * 创建二维码
     */
    public static Bitmap createQRImage(String data, int w, int h) {
        try {
            // Null or empty data yields null before any encoding work.
            if (data == null || "".equals(data) || data.length() < 1) {
                return null;
            }
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest QR error-correction level.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, w, h, hints);
            // Row-major buffer, one int per pixel; for w=200 the pixel at x=3, y=1 sits at index
            // 203.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            // Encoding failures return null, as empty input does.
            e.printStackTrace();
        }
        return null;
    }
}
