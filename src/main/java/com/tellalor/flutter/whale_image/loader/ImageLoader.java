/*
 * Holds two static, globally shared delegates that load file and network images; each stays null
 * until it is assigned.
 */
package com.tellalor.flutter.whale_image.loader;

import android.content.Context;

/**
 * 图片加载委托
 */
public class ImageLoader {

    public interface LoadImageDelegate {
        void load(Context context, ImageRequest request, ImageResponse response);
    }

    //获取文件图片委托
    public static LoadImageDelegate fileImageDelegate;
    //获取网络图片委托
    public static LoadImageDelegate networkImageDelegate;

}
