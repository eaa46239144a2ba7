/*
 * Renders bitmaps into a Flutter SurfaceTexture whose buffer size is fixed once in the constructor
 * from the image size and a scale factor. draw moves the work to a worker thread and paints while
 * holding the texture's monitor, so dispose cannot release the Surface mid-frame; it then reports
 * the outcome on the main thread. For animated images, drawFirstFrame registers the texture as the
 * frame listener, so each later frame goes through draw without a callback. dispose releases the
 * texture entry and Surface and stops and detaches any animation; after that, draws fail and
 * getTextureId returns -1.
 */
package com.tellalor.flutter.whale_image.image.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.Surface;

import com.tellalor.flutter.whale_image.WhaleImage;
import com.tellalor.flutter.whale_image.loader.MultiFrameImage;

import io.flutter.view.TextureRegistry;

/**
 * 纹理
 */
public class ImageTexture implements MultiFrameImage.OnFrameAvailableListener {

    //最大宽度
    public final static int MAX_RESIZE_WIDTH = 1920;
    //最大高度
    public final static int MAX_RESIZE_HEIGHT = 1920;

    //上一次绘制时间
    private volatile long mLastDrawTime = 0;

    //默认画笔
    private final Paint mPainter = new Paint();
    //边长缩放比例
    private final double mScale;
    //纹理宽度
    private final int mTextureWidth;
    //纹理高度
    private final int mTextureHeight;

    //纹理ID
    private volatile TextureRegistry.SurfaceTextureEntry mSurfaceTextureEntry;
    private volatile Surface mSurface;

    //多帧图片
    private volatile MultiFrameImage mMultiFrameImage;

    // 绘制完成回调
    public interface DrawCompletionCallback {
        void onDrawCompletion(boolean success);
    }

    public ImageTexture(TextureRegistry mTextures,
                        double scale,
                        int maxPaintWidth,
                        int maxPaintHeight,
                        int imageWidth,
                        int imageHeight) {
        //初始化纹理
        mSurfaceTextureEntry = mTextures.createSurfaceTexture();
        mSurface = new Surface(mSurfaceTextureEntry.surfaceTexture());

        maxPaintWidth = Math.min(maxPaintWidth, MAX_RESIZE_WIDTH);
        maxPaintHeight = Math.min(maxPaintHeight, MAX_RESIZE_HEIGHT);

        //---------------- 计算缩放比例 ----------------
        //缩放比例不小于1且图像宽高都大于120时，按最大绘制区域重新计算，限制不可大于1
        if (scale >= 1 && imageWidth > 120 && imageHeight > 120) {
            // Uses the larger ratio, so one side fits its cap and the other may exceed it. With
            // caps 1920x500, a 4000x1000 image and scale 2 give max(0.48, 0.5) = 0.5 and a
            // 2000x500 texture. A 1000x800 image with caps 1920x1920 gives 1.92, clamped to 1.0. A
            // scale below 1, or a side of 120 or less, skips this block and keeps the caller's
            // scale.
            scale = Math.max((double) maxPaintWidth / imageWidth, (double) maxPaintHeight / imageHeight);
            if (scale > 1) scale = 1.0;
        }

        //---------------- 计算纹理的尺寸 ----------------
        mScale = scale;
        // Truncates toward zero, so 999 * 0.5 gives 499. Every drawn bitmap is scaled by the same
        // mScale, so a source of imageWidth x imageHeight pixels fills the buffer.
        mTextureWidth = (int) (imageWidth * scale);
        mTextureHeight = (int) (imageHeight * scale);
        mSurfaceTextureEntry.surfaceTexture().setDefaultBufferSize(mTextureWidth, mTextureHeight);
    }

    //销毁纹理
    public void dispose() {
        synchronized (this) {
            if (mSurfaceTextureEntry != null) {
                mSurfaceTextureEntry.release();
                mSurfaceTextureEntry = null;
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            if (mMultiFrameImage != null) {
                mMultiFrameImage.stop();
                mMultiFrameImage.onFrameAvailableListener = null;
                mMultiFrameImage = null;
            }
        }
    }

    //获取纹理ID
    public long getTextureId() {
        synchronized (this) {
            return mSurfaceTextureEntry != null ? mSurfaceTextureEntry.id() : -1;
        }
    }

    //获取纹理宽度
    public int getTextureWidth() {
        return mTextureWidth;
    }

    //获取纹理高度
    public int getTextureHeight() {
        return mTextureHeight;
    }

    //绘制图片到纹理上
    public void draw(final Bitmap source, final DrawCompletionCallback callback) {
        // Returns at once; rendering happens on the worker thread, and the callback, if any, runs
        // later on the main thread.
        WhaleImage.getSharedInstance().runInWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                if (source != null && !source.isRecycled()) {
                    // Holding the texture monitor stops dispose from releasing the entry or
                    // Surface while the canvas is locked. It also serializes use of the shared
                    // mPainter, whose xfermode is changed below.
                    synchronized (ImageTexture.this) {
                        // The SDK check comes first so isReleased, which needs API 26, is only
                        // called on O and later. Below O that check is skipped and the Surface checks still apply.
                        if (mSurfaceTextureEntry != null &&
                                (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                                        !mSurfaceTextureEntry.surfaceTexture().isReleased()) &&
                                mSurface != null &&
                                mSurface.isValid()
                        ) {
                            try {
                                Canvas canvas = mSurface.lockCanvas(null);
                                if (canvas != null) {
                                    // CLEAR wipes the previous frame to transparent. DST_OVER then
                                    // places the bitmap under that empty destination, which yields
                                    // the bitmap itself.
                                    mPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                    canvas.drawPaint(mPainter);

                                    mPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

                                    Matrix matrix = new Matrix();
                                    // Scaling about the origin maps the source's top-left corner
                                    // to the buffer's top-left corner.
                                    matrix.postScale((float) mScale, (float) mScale, 0, 0);
                                    canvas.drawBitmap(source, matrix, mPainter);

                                    mSurface.unlockCanvasAndPost(canvas);

                                    success = true;
                                    mLastDrawTime = System.currentTimeMillis();
                                }
                            } catch (Exception e) {
                                // Any failure while locking, drawing or posting leaves success
                                // false, so the callback reports false.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (callback != null) {
                    boolean finish = success;
                    WhaleImage.getSharedInstance().runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success is rechecked on the main thread: if dispose ran after the
                            // frame was posted, the callback still gets false.
                            if (finish) {
                                synchronized (ImageTexture.this) {
                                    if (mSurfaceTextureEntry != null) {
                                        callback.onDrawCompletion(true);
                                        return;
                                    }
                                }
                            }
                            callback.onDrawCompletion(false);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onFrameAvailable(Bitmap bitmap) {
        // Animation frames are drawn with no callback, so their results are not reported.
        draw(bitmap, null);
    }

    //绘制多帧图片到纹理上
    public void drawFirstFrame(MultiFrameImage multiFrameImage, DrawCompletionCallback callback) {
        // The listener is set before the first frame is submitted and before start, so frames
        // delivered once playback begins reach this texture.
        mMultiFrameImage = multiFrameImage;
        mMultiFrameImage.onFrameAvailableListener = this;
        //绘制第一帧
        draw(mMultiFrameImage.getFirstFrame(), callback);
        //开始播放动图的帧刷新
        mMultiFrameImage.start();
    }

}
