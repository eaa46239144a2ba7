/*
 * Abstract animated image: subclasses supply size, frame count, frame bitmaps and start/stop
 * control. The public listener field is how ImageTexture receives frames to draw.
 */
package com.tellalor.flutter.whale_image.loader;

import android.graphics.Bitmap;

/**
 * 多帧图片
 */
public abstract class MultiFrameImage {

    public interface OnFrameAvailableListener {
        void onFrameAvailable(Bitmap bitmap);
    }

    /**
     * Null until ImageTexture.drawFirstFrame attaches itself; ImageTexture.dispose stops playback
     * and sets it back to null.
     */
    public OnFrameAvailableListener onFrameAvailableListener = null;

    //获取图片的宽度
    public abstract int getWidth();

    //获取图片的高度
    public abstract int getHeight();

    //获取图片帧的总数
    public abstract int getFrameCount();

    //获取当前帧Bitmap数据
    public abstract Bitmap getCurrentFrame();

    //获取第一帧Bitmap数据
    public abstract Bitmap getFirstFrame();

    //开始播放
    public abstract void start();

    //停止播放
    public abstract void stop();

    //获取当前帧的索引
    public abstract int getFrameIndex();

}
