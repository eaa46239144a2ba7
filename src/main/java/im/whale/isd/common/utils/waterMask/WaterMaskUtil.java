/*
 * Static helpers that render a view off screen into a bitmap, scale a bitmap, and draw a watermark
 * bitmap onto a mutable copy of a photo. The photo passed in is left unchanged.
 */
package im.whale.isd.common.utils.waterMask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws a watermark view into a bitmap and onto a photo. */
public class WaterMaskUtil {

    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size. Layout must follow measure before draw,
        // or the view draws at zero size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max(1, …) is needed because createBitmap throws for a zero width or height, for
        // example a view with no text.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** The watermark centred across the photo, paddingBottomDp above its bottom edge. */
    public static Bitmap createWaterMaskCenter(Context context, Bitmap src, Bitmap watermark, int paddingBottomDp) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        float padding = paddingBottomDp * context.getResources().getDisplayMetrics().density;
        // For example, a 1080 px wide photo and a 300 px wide mark put the mark's left edge at 390
        // px. With 16 dp at density 3, the mark's bottom sits 48 px above the photo's bottom.
        new Canvas(out).drawBitmap(watermark, (out.getWidth() - watermark.getWidth()) / 2f, out.getHeight() - watermark.getHeight() - padding, null);
        return out;
    }
}
