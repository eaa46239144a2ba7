/*
 * Holds image setup for the whole process. Loader delegates are stored in static fields on
 * ImageLoader. A single render thread, started when the class is initialized, runs posted work in
 * order.
 */
package com.tellalor.flutter.whale_image;

import android.os.Looper;
import android.util.Log;

import com.tellalor.flutter.whale_base_kit.utils.AsyncThread;
import com.tellalor.flutter.whale_base_kit.utils.InMainThread;
import com.tellalor.flutter.whale_image.loader.ImageLoader;

public class WhaleImage {

    public static final String TAG = "WhaleImage";

    private static final WhaleImage mSharedInstance = new WhaleImage();

    private static final AsyncThread mRenderThread = new AsyncThread("WhaleImageRenderThread", true);

    public static WhaleImage getSharedInstance() {
        return mSharedInstance;
    }


    /**
     * 注册网络图片加载器
     */
    public static void registerNetworkImageLoader(ImageLoader.LoadImageDelegate delegate) {
        // Each register call overwrites the previous delegate, so only the last one registered is
        // kept.
        ImageLoader.networkImageDelegate = delegate;
    }

    /**
     * 注册文件图片加载器
     */
    public static void registerFileImageLoader(ImageLoader.LoadImageDelegate delegate) {
        ImageLoader.fileImageDelegate = delegate;
    }


    /**
     * 在主线程运行
     */
    public static void runInMainThread(Runnable runnable) {
        // main thread.
        InMainThread.run(runnable);
    }

    /**
     * 把回调添加至工作线程的Message Loop（消息循环）中执行.
     */
    public static void runInWorkThread(Runnable runnable) {
        if (runnable == null) {
            Log.e(TAG, "runInWorkThread: runnable is null");
            return;
        }
        if (mRenderThread == null) {
            Log.e(TAG, "runInWorkThread: mRenderThread is null");
            return;
        }

        // getHandler blocks until the render thread is ready. On that thread the runnable runs at
        // once and synchronously, and elsewhere it is queued behind earlier posts.
        if (mRenderThread.getHandler().getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mRenderThread.getHandler().post(runnable);
        }
    }

    public static void setup() {
    }
}
