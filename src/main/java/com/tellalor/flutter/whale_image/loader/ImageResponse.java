/*
 * Callback that a load delegate reports to, either through one of two success overloads (a single
 * Bitmap or a MultiFrameImage) or through fail with a message.
 */
package com.tellalor.flutter.whale_image.loader;

import android.graphics.Bitmap;

//图片加载结果
public abstract class ImageResponse {

    public volatile int executed = 0;

    //加载成功（单帧）
    public abstract void success(ImageRequest request, Bitmap bitmap);

    //加载成功（多帧）
    public abstract void success(ImageRequest request, MultiFrameImage image);

    //加载失败
    public abstract void fail(ImageRequest request, String message);

}
