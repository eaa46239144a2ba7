/*
 * A texture-based video view that mirrors the GLSurfaceView variant, forwarding display, zoom and
 * touch calls to a TPGLRenderer through the TPTextureVideoView.Renderer callbacks. renderFrame()
 * stores a reference to the incoming frame, sets the new-frame flag and requests a render.
 * onDrawFrame() draws it and clears the flag. One lock serializes the frame, the flag and the
 * locked renderer calls between callers and the render thread.
 */
package com.jaltatia.media;

import android.content.Context;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.media.common.TPGLRenderer;
import com.jaltatia.media.common.TPTextureVideoView;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;

public class TPTextureGLRenderView extends TPTextureVideoView implements TPTextureVideoView.Renderer {

    private static final String TAG = "TPTextureGLRenderView";
    /**
     * Constructs the texture video view, sets up the view and renderer objects.
     */
    public TPTextureGLRenderView(Context context) {
        super(context);
        setRenderer(this);
        mFrame = new TPAVFrame();
        mIsNewFrame = false;
        mLock = new Object();
        mGLRenderer = new TPGLRenderer();
        mSwap = true;
    }

    public void renderFrame(TPAVFrame frame) {
        synchronized (mLock) {
            // Only a reference is taken here, under the lock; the actual draw happens later in
            // onDrawFrame.
            mFrame.RefFrom(frame);
            mIsNewFrame = true;
            requestRender();
        }
    }

    public void setDisplayMode(int mode) {
        synchronized (mLock) {
            // A redraw is queued only when the renderer says the new mode needs one.
            boolean redisplay = mGLRenderer.setDisplayMode(mode);
            if (redisplay) requestRender();
        }
    }

    public void setDisplayInfo(TPDisplayInfo displayInfo) {
        mGLRenderer.setDisplayInfo(displayInfo);
    }

    public int singleTouch(int touchType, int x, int y) {
        synchronized (mLock) {
            // Every gesture queues a render so the renderer's updated zoom or pan is drawn even
            // while no new frame arrives.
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
        // Locked so the length read matches the state a concurrent draw may be changing.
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
    public void onSurfaceCreated() {
        synchronized (mLock) {
            mGLRenderer.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        synchronized (mLock) {
            mGLRenderer.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame() {
        synchronized (mLock) {
            // A true result means the renderer wants another pass, for example to continue an
            // animation, so a new render is requested.
            boolean redisplay = mGLRenderer.onDraw(mFrame, mIsNewFrame);
            if (redisplay) requestRender();
            // Resetting the flag after the draw makes later redraws treat mFrame as already shown.
            if (mIsNewFrame) mIsNewFrame = false;

            startDisplay();
        }
    }

    private TPGLRenderer mGLRenderer;

    private TPAVFrame mFrame;
    private boolean mIsNewFrame;
    /**
     * Shared by caller threads and the render callbacks, so frame updates never interleave with a
     * draw.
     */
    private final Object mLock;
}
