/*
 * Wraps a Glide GifDrawable as a MultiFrameImage. Start, stop, size and frame queries are passed
 * straight to the drawable. The constructor makes this object the drawable's callback, so every
 * invalidation the GIF animation raises becomes an onFrameAvailable call carrying the current
 * frame bitmap. The current frame is read by reflection through the drawable's state and frame
 * loader, and the fields and method for that are resolved once per class load. Scheduling
 * callbacks only log.
 */
package im.whale.isd.flutter.whale_image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.tellalor.flutter.whale_image.loader.MultiFrameImage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GlideMultiFrameImage extends MultiFrameImage implements Drawable.Callback {

    // gif 逻辑
    private GifDrawable mGifDrawable;


    public GlideMultiFrameImage(GifDrawable gif) {
        mGifDrawable = gif;
        // Without this callback, invalidateDrawable would never run and no frames would reach the
        // listener while the GIF animates.
        mGifDrawable.setCallback(this);
    }

    @Override
    public void start() {

        try {
            if (mGifDrawable != null) {
                // Locking on the drawable keeps the isRunning check and the start or stop call
                // together when they are called from several threads.
                synchronized (mGifDrawable) {
                    // An animation that is already running is left as is, so calling start again
                    // does not restart it.
                    if (mGifDrawable.isRunning()) return;
                    mGifDrawable.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            if (mGifDrawable != null) {
                synchronized (mGifDrawable) {
                    mGifDrawable.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getWidth() {
        return mGifDrawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return mGifDrawable.getIntrinsicHeight();
    }

    @Override
    public int getFrameCount() {
        return mGifDrawable.getFrameCount();
    }

    @Override
    public int getFrameIndex() {
        return mGifDrawable.getFrameIndex();
    }

    @Override
    public Bitmap getFirstFrame() {
        return mGifDrawable.getFirstFrame();
    }

    /**
     * These stay null if the static block fails, and getCurrentFrame then catches the resulting
     * exception and returns null.
     */
    private static Field sGifState;
    private static Field sFrameLoader;
    private static Method sCurrentFrameMethod;

    // Reflective access to GifDrawable's internal frame loader to read the current frame
    static {
        try {
            sGifState = GifDrawable.class.getDeclaredField("state");
            sGifState.setAccessible(true);
            sFrameLoader = sGifState.getType().getDeclaredField("frameLoader");
            sFrameLoader.setAccessible(true);
            sCurrentFrameMethod = sFrameLoader.getType().getDeclaredMethod("getCurrentFrame");
            sCurrentFrameMethod.setAccessible(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap getCurrentFrame() {
        try {
            // Walks drawable → state → frameLoader, then invokes the loader's getCurrentFrame() to
            // get the bitmap being shown.
            Object state = sGifState.get(mGifDrawable);
            Object frameLoader = sFrameLoader.get(state);
            return (Bitmap)sCurrentFrameMethod.invoke(frameLoader);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private final String TAG = "GlideMultiFrameImage";
    @Override
    public void invalidateDrawable(Drawable who) {
        // The listener is inherited and may be unset. When it is set, it can receive null if
        // reading the frame by reflection failed.
        if (onFrameAvailableListener != null) {
            Bitmap bitmap = getCurrentFrame();
            onFrameAvailableListener.onFrameAvailable(bitmap);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Only logs; the runnable is neither posted nor run here.
        Log.i(TAG, "scheduleDrawable: ");
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        Log.i(TAG, "unscheduleDrawable: ");
    }
}
