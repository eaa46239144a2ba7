/*
 * Shows a blurred copy of whatever lies behind it. refreshBG takes either a background view or a
 * bitmap. blur shrinks that source by scaleFactor, runs a RenderScript blur of radius pixels over
 * the small copy and sets the result as this image. For a view source, getBitmap first cuts out
 * the part of the view's snapshot that sits under this view on screen. The last blurred bitmap
 * stays in overlay, so the next blur can recycle it.
 */
package im.whale.isd.common.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

public class BlurBGImageView extends ImageView {
    Bitmap overlay;
    /**
     * Downscale divisor applied before blurring, and it must be nonzero. With 4, a 1080x1920
     * source becomes 270x480, so the blur works on a sixteenth of the pixels.
     */
    int scaleFactor = 4;
    int radius = 10;

    public BlurBGImageView(Context context) {
        super(context);
    }

    public BlurBGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurBGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleFactor(int scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void refreshBG(View bgView) {
        // Skips the work before layout, because the crop size comes from this view's own width and
        // height.
        if (getHeight() == 0 || getWidth() == 0 || bgView == null) {
            return;
        }
        try {
            // For views that are not a TextureView, getBitmap falls back to this drawing cache.
            // The cache is switched off again after use.
            bgView.setDrawingCacheEnabled(true);
            bgView.buildDrawingCache();
            Bitmap bmp = getBitmap(bgView);
            if (bmp != null) {
                blur(bmp, this, radius);
                bmp.recycle();
            }
            bgView.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void refreshBG(Bitmap bitmap) {
        if (getHeight() == 0 || getWidth() == 0 || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        try {
            // The caller's bitmap is not recycled here; only the scaled copy made from it is.
            blur(bitmap, this, radius);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void blur(Bitmap bkg, ImageView view, float radius) {
        if (bkg == null || bkg.isRecycled()) {
            return;
        }
        if (overlay != null) {
            overlay.recycle();
        }
        overlay = Bitmap.createScaledBitmap(bkg, bkg.getWidth() / scaleFactor, bkg.getHeight() / scaleFactor, false);
        overlay = blur(getContext(), overlay, radius);
        view.setImageBitmap(overlay);
    }


    /**
     * Returns a new ARGB_8888 bitmap of the same size and recycles image, so the input must not be
     * used afterwards. A RenderScript context is created and destroyed on every call.
     */
    private Bitmap blur(Context context, Bitmap image, float radius) {
        RenderScript rs = RenderScript.create(context);
        Bitmap outputBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);

        Allocation tmpIn = Allocation.createFromBitmap(rs, image);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(radius);
        blur.setInput(tmpIn);
        blur.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);

        image.recycle();

        rs.destroy();
        return outputBitmap;
    }

    /**
     * Snapshots mView through TextureView.getBitmap when possible, otherwise through its drawing
     * cache. It then crops the snapshot to the rectangle under this view, using both views' screen
     * positions.
     */
    private Bitmap getBitmap(View mView) {
        Bitmap viewBmp = null;
        if (mView instanceof TextureView) {
            viewBmp = ((TextureView) mView).getBitmap();
        }
        if (viewBmp == null) {
            viewBmp = mView.getDrawingCache();
        }
        if (viewBmp != null) {
            int width = getWidth();// 需要截取的位图宽高
            int height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);// 获得在屏幕上的X,Y坐标
            int[] mViewLocation = new int[2];
            mView.getLocationOnScreen(mViewLocation);// 获得在屏幕上的X,Y坐标

            int realOffsetX = 0;
            int realOffsetY = 0;
            // Example: this view is 1080x400 at screen y 300, over a 1080x1920 background at y 0.
            // The x offset stays 0 because the widths match. The y offset is 300, which lies
            // within the allowed 0 to 1520.
            if (width < viewBmp.getWidth()) {
                realOffsetX = location[0] - mViewLocation[0];
                realOffsetX = Math.min(Math.max(realOffsetX, 0), viewBmp.getWidth() - width);
            }
            if (height < viewBmp.getHeight()) {
                realOffsetY = location[1] - mViewLocation[1];
                realOffsetY = Math.max(Math.min(realOffsetY, viewBmp.getHeight() - height), 0);
            }
            // Also shrinks the crop when this view is larger than the snapshot, so the rectangle
            // never exceeds the source.
            width = Math.min(width, viewBmp.getWidth());
            height = Math.min(height, viewBmp.getHeight());
            Bitmap mViewBitmap = Bitmap.createBitmap(viewBmp, realOffsetX, realOffsetY, width, height);
            return mViewBitmap;
        }
        return viewBmp;
    }
}
