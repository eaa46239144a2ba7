/*
 * Reads resources through the BApp application object, loads the text of asset files, and takes a
 * single frame from a video with MediaMetadataRetriever. The resource getters depend on
 * BApp.app(), while the asset and video helpers take their source explicitly.
 */
package im.whale.isd.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import im.whale.isd.common.base.BApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Description : 获取资源的工具类
 */
public final class ResourceUtil {

    public static int getDimen(@DimenRes int id) {
        // getDimension returns pixels as a float, and the cast drops the fraction; for example,
        // 12.75 becomes 12.
        return (int) BApp.app().getResources().getDimension(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return BApp.app().getResources().getDrawable(id,null);
    }

    public static int getColor(@ColorRes int id) {
        return BApp.app().getResources().getColor(id);
    }

    public static String getString(@StringRes int id) {
        return BApp.app().getResources().getString(id);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return BApp.app().getResources().getStringArray(id);
    }

    public static int[] getIntArray(@ArrayRes int id) {
        return BApp.app().getResources().getIntArray(id);
    }

    /**
     * 获取Json字符串
     *
     * @param fileName json文件名
     * @return json字符串
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended without separators, so line breaks in the file are lost. On
                // IOException the stack trace is printed and whatever was read so far, possibly an
                // empty string, is returned.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 获取视频文件缩略图
     */
    public static Bitmap getVideoThumb(String path) {
        // Unlike createVideoThumbnail, this method does not catch failures from setDataSource or
        // getFrameAtTime, so they reach the caller; the finally block still releases the
        // retriever.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            // With no time argument, the retriever picks the frame itself, and it may return null
            // when no frame can be produced.
            return media.getFrameAtTime();
        } finally {
            try {
                // A RuntimeException from release is ignored so that it cannot replace the result
                // or an exception already in flight. An IOException is rethrown as an unchecked
                // exception.
                media.release();
            } catch (RuntimeException ex) {
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Returns null instead of throwing when the source cannot be read: both exception handlers
     * leave bitmap at null, and the retriever is released either way.
     */
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap());
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // 无法读取视频时返回null
        } catch (RuntimeException ex) {
            // 无法读取视频时返回null
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }

        return bitmap;
    }
}
