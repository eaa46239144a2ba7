/*
 * A GLSurfaceView-based video view that forwards display, zoom and touch calls to a TPGLRenderer
 * and draws TPAVFrames on demand. renderFrame() stores a frame reference and requests a render.
 * The GL thread's onDrawFrame() draws that frame and marks it as seen. mLock is shared between
 * callers and the GL thread, so the frame, the new-frame flag and most renderer calls are
 * serialized.
 */
package com.jaltatia.media;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.media.common.TPGLRenderer;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Video view which renders frames through a TPGLRenderer.
 */
public class TPGLRenderView extends TPVideoView implements GLSurfaceView.Renderer {

    private static final String TAG = "TPGLRenderView";
    /**
     * Constructs the GLSurfaceView, sets up the view and renderer objects.
     */
    public TPGLRenderView(Context context) {
        super(context);
        setRenderer(this);
        // Draws happen only after requestRender(), so nothing is drawn until a frame or an
        // interaction asks for it.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        mFrame = new TPAVFrame();
        mIsNewFrame = false;
        mLock = new Object();
        mGLRenderer = new TPGLRenderer();
    }

    /**
     * Refers to the caller's frame data instead of drawing it here; the GL thread picks it up in
     * onDrawFrame.
     */
    public void renderFrame(TPAVFrame frame) {
        synchronized (mLock) {
            mFrame.RefFrom(frame);
		    mIsNewFrame = true;
            requestRender();
        }
    }

    public void setDisplayMode(int mode) {
        synchronized (mLock) {
            // The renderer reports whether the mode change needs a redraw; otherwise no render is
            // queued.
            boolean redisplay = mGLRenderer.setDisplayMode(mode);
            if (redisplay) requestRender();
        }
    }

    public void setDisplayInfo(TPDisplayInfo displayInfo) {
        mGLRenderer.setDisplayInfo(displayInfo);
    }

    public int singleTouch(int touchType, int x, int y) {
        synchronized (mLock) {
            // Each touch queues a redraw whatever the renderer returns, so zoom and pan changes
            // show up even without new frames.
            int ret = mGLRenderer.singleTouch(touchType, x, y);
            requestRender();
            return ret;
        }
    }

    public int doubleTouch(int x1, int y1, int x2, int y2, int isNew) {
        synchronized (mLock) {
            int ret = mGLRenderer.doubleTouch(x1, y1, x2, y2, isNew);
            requestRender();
            return ret;
        }
    }

    public int cancelZoom() {
        synchronized (mLock) {
            int ret = mGLRenderer.cancelZoom();
            requestRender();
            return ret;
        }
    }

    public int doubleClick(int x, int y) {
        synchronized (mLock) {
            int ret = mGLRenderer.doubleClick(x, y);
            requestRender();
            return ret;
        }
    }

    @Override
    public void setScaleMode(int scaleMode) {
        mGLRenderer.setScaleMode(scaleMode);
    }

    @Override
    public void setScaleMode(int scaleMode, float scale, int flags) {
        mGLRenderer.setScaleMode(scaleMode, scale, flags);
    }

    @Override
    public int getScaleMode() {
        return mGLRenderer.getScaleMode();
    }

    @Override
    public float getDisplayRatio() {
        return mGLRenderer.getDisplayRatio();
    }

    @Override
    public int getVerticalOffset() {
        return mGLRenderer.getVerticalOffset();
    }

    @Override
    public void setVideoBackgroundColor(int color) {
        mGLRenderer.setVideoBackgroundColor(color);
    }

    @Override
    public int getVideoBackgroundColor() {
        return mGLRenderer.getVideoBackgroundColor();
    }

    public int getDisplayMode() {
        return mGLRenderer.getDisplayMode();
    }

    public int getDisplayParamsLength() {
        synchronized (mLock) {
            return mGLRenderer.getDisplayParamsLength();
        }
    }

    public void getDisplayParams(TPByteArray buffer) {
        synchronized (mLock) {
            mGLRenderer.getDisplayParams(buffer);
        }
    }

    public void stopAnimation() {
        mGLRenderer.stopAnimation();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        synchronized (mLock) {
            mGLRenderer.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (mLock) {
            mGLRenderer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (mLock) {
            // The flag tells the renderer whether mFrame changed since the last draw. A true
            // return queues another draw, which keeps animations running under
            // RENDERMODE_WHEN_DIRTY.
            boolean redisplay = mGLRenderer.onDraw(mFrame, mIsNewFrame);
            if (redisplay) requestRender();
            // Cleared after drawing, so redraws from animation or touches reuse the same frame
            // without treating it as new.
            if (mIsNewFrame) mIsNewFrame = false;

            startDisplay();
        }
    }

    private TPGLRenderer mGLRenderer;

    private TPAVFrame mFrame;
    private boolean mIsNewFrame;
    /**
     * Guards mFrame and mIsNewFrame between the calling thread and the GL render thread.
     */
    private final Object mLock;
}
