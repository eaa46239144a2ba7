/*
 * Sets up an EGL10 display, a config and an OpenGL ES context, then attaches either a window
 * surface or a pbuffer surface and makes the context current on the calling thread. The expected
 * order is an optional config call, then initEgl, then createWindowSurface or
 * createPbufferSurface, then swapBuffers while rendering, then destroySurface and deinitEgl. At
 * most one surface is held, because creating a surface first destroys the previous one.
 * createSurface throws if initEgl has not yet set the EGL handle, the display or the config.
 */
package com.jaltatia.media.common;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLHelper {

    /**
     * Return codes of initEgl.
     */
    public final static int EGLHELPER_EC_OK = 0;
    public final static int EGLHELPER_EC_CONFIG_NOT_SUPPORT = -1;

    /**
     * Selectors passed to createSurface; any unknown value is handled as a pbuffer.
     */
    private final static int EGLHELPER_SURFACE_TYPE_PBUFFER = 0x1;
    private final static int EGLHELPER_SURFACE_TYPE_PIXMAP = 0x2;
    private final static int EGLHELPER_SURFACE_TYPE_WINDOW = 0x3;

    private EGL10 mEgl;
    private EGLDisplay mEglDisplay;
    private EGLConfig mEglConfig;
    private EGLSurface mEglSurface;
    private EGLContext mEglContext;

    /**
     * These are the minimum sizes requested from eglChooseConfig, and the defaults ask for RGBA
     * 8-8-8-8 with a 16-bit depth buffer.
     */
    private int mRedSize = 8;
    private int mGreenSize = 8;
    private int mBlueSize = 8;
    private int mAlphaSize = 8;
    private int mDepthSize = 16;

    // EGL_OPENGL_ES2_BIT
    private int mRenderType = 4;

    /**
     * The values take effect only on the next initEgl call, because the attribute list is built
     * there.
     */
    public void config(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int renderType) {

        mRedSize = redSize;
        mGreenSize = greenSize;
        mBlueSize = blueSize;
        mAlphaSize = alphaSize;
        mDepthSize = depthSize;
        mRenderType = renderType;
    }

    public int initEgl() {
        // get egl
        mEgl = (EGL10)EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] versionSupport = new int[2];
        // eglInitialize writes the major and minor EGL version into versionSupport.
        mEgl.eglInitialize(mEglDisplay, versionSupport);
        int[] configSpec = {
                EGL10.EGL_RED_SIZE, mRedSize,
                EGL10.EGL_GREEN_SIZE, mGreenSize,
                EGL10.EGL_BLUE_SIZE, mBlueSize,
                EGL10.EGL_ALPHA_SIZE, mAlphaSize,
                EGL10.EGL_DEPTH_SIZE, mDepthSize,
                EGL10.EGL_RENDERABLE_TYPE, mRenderType,
                EGL10.EGL_NONE };
        int[] configData = new int[1];
        // This first call passes a null array, so it only counts the matching configs into
        // configData[0]; the second call fetches them.
        mEgl.eglChooseConfig(mEglDisplay, configSpec, null, 0, configData);
        int configSize = configData[0];
        // When nothing matches, initEgl returns before creating a context and leaves mEglConfig
        // unset, so a later createSurface throws.
        if (configSize == 0) {
            return EGLHELPER_EC_CONFIG_NOT_SUPPORT;
        }

        EGLConfig[] configs = new EGLConfig[configSize];
        mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, configSize, configData);
        // The first returned config is used.
        mEglConfig = configs[0];
        int context_attrs[] = new int[] {
                0x3098, 2,
                EGL10.EGL_NONE };

        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, context_attrs);

        // No surface exists yet, and the context becomes current only once createSurface succeeds.
        mEglSurface = null;

        return EGLHELPER_EC_OK;
    }

    /**
     * Must follow initEgl. The surface is destroyed first, which also unbinds the context, and
     * only then are the context and the display torn down.
     */
    public void deinitEgl() {

        destroySurfaceImp();
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglTerminate(mEglDisplay);
    }

    public boolean createWindowSurface(Object surface) {

        // The -1 sizes are ignored here, because the window branch passes a null attribute list
        // and the size comes from the native window.
        return createSurface(EGLHELPER_SURFACE_TYPE_WINDOW, surface, -1, -1);
    }

    public boolean createPbufferSurface(int width, int height) {

        return createSurface(EGLHELPER_SURFACE_TYPE_PBUFFER, null, width, height);
    }

    public void destroySurface() {

        destroySurfaceImp();
    }

    /**
     * Presents the frame on the surface made current by createSurface, so a surface must exist
     * first.
     */
    public void swapBuffers() {

        mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
    }

    private boolean createSurface(int type, Object surface, int width, int height) {

        if (mEgl == null) {
            throw new RuntimeException("egl not initialized");
        }
        if (mEglDisplay == null) {
            throw new RuntimeException("eglDisplay not initialized");
        }
        if (mEglConfig == null) {
            throw new RuntimeException("mEglConfig not initialized");
        }

        // Releasing the previous surface keeps at most one surface alive before mEglSurface is
        // overwritten.
        destroySurfaceImp();

        int surfaceAttrib[] = new int[] {
                EGL10.EGL_WIDTH, width,
                EGL10.EGL_HEIGHT, height,
                EGL10.EGL_NONE};
        switch (type) {
            case EGLHELPER_SURFACE_TYPE_PBUFFER:
            default:
                mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, surfaceAttrib);
                break;
            case EGLHELPER_SURFACE_TYPE_PIXMAP:
                mEglSurface = mEgl.eglCreatePixmapSurface(mEglDisplay, mEglConfig, surface, surfaceAttrib);
                break;
            case EGLHELPER_SURFACE_TYPE_WINDOW:
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, surface, null);
                break;
        }
        // On failure false is returned, and only EGL_BAD_NATIVE_WINDOW is logged. mEglSurface may
        // then hold EGL_NO_SURFACE, which destroySurfaceImp skips.
        if (mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE) {

            int error = mEgl.eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW)
            {
                Log.e("EglHelper", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
            }

            return false;
        }

        // Binds the same surface for drawing and reading. A false result here leaves the surface
        // created but not current.
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {

            return false;
        }

        return true;
    }

    private void destroySurfaceImp() {

        if (mEglSurface != null && mEglSurface != EGL10.EGL_NO_SURFACE) {

            // The context is unbound first, so the surface is no longer current when it is
            // destroyed.
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
            mEglSurface = null;
        }
    }
}
