/*
 * Runs a named thread with its own Looper and hands out a Handler bound to it, so work can be
 * posted onto that thread. run creates the Handler and sets the status to Started, then to
 * Terminated after the loop ends, and notifies mSyncLock each time. waitUntilReady and quit wait
 * on that lock until the status they need appears. ThreadHandler dispatches only while the status
 * is not Stopped.
 */
package com.tellalor.flutter.whale_base_kit.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 异步线程
 */
public final class AsyncThread extends Thread {

    public enum ThreadStatus {

        New(0, "未启动"),
        Started(1, "已启动"),
        Stopped(2, "已停止"),
        Terminated(3, "已释放");

        public int code;

        public String desc;

        ThreadStatus(int code, String msg) {
            this.code = code;
            this.desc = msg;
        }

    }


    public interface ThreadListener {

        void onThreadStarted();

        void onThreadTerminated();

    }

    private static final String TAG = "AsyncThread";

    private volatile ThreadStatus mThreadStatus = ThreadStatus.New;

    private volatile ThreadListener mThreadListener;

    private volatile ThreadHandler mThreadHandler;

    private final Object mSyncLock = new Object();


    public synchronized void setThreadListener(ThreadListener mThreadListener) {
        this.mThreadListener = mThreadListener;
    }


    /**
     * Field initializers run before this body, so when autoStart starts the thread here, mSyncLock
     * and the New status already exist for run to use.
     */
    public AsyncThread(String name, boolean autoStart) {
        super(name);
        if (autoStart) {
            this.start();
        }
    }

    @Override
    public void run() {
        // the handler is attached to this thread.
        Looper.prepare();

        mThreadHandler = new ThreadHandler(Looper.myLooper(), this);

        // The listener runs on the new thread before the status becomes Started, so callers of
        // waitUntilReady stay blocked until onThreadStarted returns.
        if (mThreadListener != null) {
            mThreadListener.onThreadStarted();
        }

        synchronized (mSyncLock) {
            mThreadStatus = ThreadStatus.Started;
            // 通知等待的线程.
            mSyncLock.notifyAll();
        }

        // 开始消息循环
        Looper.loop();

        // Looper.loop returns only after the looper is told to quit. The listener is called before
        // Terminated is set, and setting Terminated releases the wait in quit.
        if (mThreadListener != null) {
            mThreadListener.onThreadTerminated();
        }

        synchronized (mSyncLock) {
            mThreadStatus = ThreadStatus.Terminated;
            // 通知等待的线程.
            mSyncLock.notifyAll();
        }
    }

    /**
     * 等待线程的准备就绪.
     */
    public void waitUntilReady() {
        synchronized (mSyncLock) {
            try {
                // The 100 ms timeout makes the loop recheck the status even if a notify is missed.
                // An interrupt ends the wait and returns, possibly while the status is still New.
                while (mThreadStatus == ThreadStatus.New) {
                    // wait until be notify, or timeout.
                    mSyncLock.wait(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 线程的当前状态
     */
    public ThreadStatus getStatus() {
        synchronized (mSyncLock) {
            return mThreadStatus;
        }
    }

    public Handler getHandler() {
        return getHandler(true);
    }

    /**
     * @return 获取当前线程的Handler
     */
    public Handler getHandler(boolean waitUntilReady) {
        // With waitUntilReady set to false, this can return null if run has not yet created the
        // handler.
        if (waitUntilReady) {
            waitUntilReady();
        }
        return mThreadHandler;
    }

    public void quit() {
        synchronized (mSyncLock) {
            try {
                if (mThreadStatus != ThreadStatus.Terminated) {
                    // Stopped makes ThreadHandler drop messages still queued. quitSafely lets the
                    // loop finish once the messages due now are handled. wait releases mSyncLock
                    // so that run can set Terminated.
                    mThreadStatus = ThreadStatus.Stopped;
                    mThreadHandler.getLooper().quitSafely();
                    Log.d(TAG, "quit: stopped");
                    while (mThreadStatus == ThreadStatus.Stopped) {
                        mSyncLock.wait(50);
                    }
                    Log.d(TAG, "quit: terminated");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    public static class ThreadHandler extends Handler {

        private final WeakReference<AsyncThread> mWeakThread;

        public ThreadHandler(Looper looper, AsyncThread thread) {
            super(looper);
            mWeakThread = new WeakReference<>(thread);
        }

        @Override
        public void handleMessage(Message msg) {
            AsyncThread currThread = mWeakThread.get();
            // Runnables posted with post are run by Handler.dispatchMessage before handleMessage
            // is reached. So this Stopped check applies only to messages whose obj is a
            // Handler.Callback.
            if (currThread != null && currThread.getStatus() != ThreadStatus.Stopped) {
                if (msg.obj instanceof Handler.Callback) {
                    ((Callback) msg.obj).handleMessage(msg);
                }
            }
        }
    }

}
