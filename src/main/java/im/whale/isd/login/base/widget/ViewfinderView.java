/*
 * Draws a scanner viewfinder: a darkened mask around a fixed frame, rounded corner marks plus thin
 * edges, and a scan-line bitmap that sweeps down inside the frame. The frame, colors and bitmap
 * come from styled attributes once, in the constructor, and the frame is centered on screen size,
 * not view size. A repeating ValueAnimator, started on each size change and by startScan, writes
 * the current offset into scan_velocity and invalidates. onDraw reads that offset when placing the
 * line. stopScan and detaching cancel the animator, and stopScan also hides the line.
 */
package im.whale.isd.login.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import im.whale.isd.login.R;
import im.whale.isd.login.base.utils.ResourceUtil;
import com.tellalor.base.utils.ScreenUtils;

/**
 * 扫描框
 */

public final class ViewfinderView extends View {

    /**
     * Shared by the mask, the corner marks and the bitmap draw. Each step sets its own color
     * before drawing, so the order of calls in onDraw matters.
     */
    private final Paint paint = new Paint();

    /**
     * Fixed in screen coordinates after construction; it is never recomputed when the view
     * resizes.
     */
    private Rect framingRect;
    private final int maskColor;

    private int innercornercolor;
    private int innercornerlength;
    private int innercornerwidth;
    private Bitmap scanLight;
    /**
     * Current pixel offset of the scan line below the frame top, written only by the animator's
     * update listener.
     */
    private int scan_velocity;
    /**
     * Lazily set to frame.top on first draw, then reused as the sweep's starting row.
     */
    private int scanLineTop;
    private boolean isStopScan = false;

    private final Paint linePint = new Paint();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The other constructors delegate here with a defStyleAttr of -1.
     */
    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.black_191A1B_20);
        scanLight = BitmapFactory.decodeResource(resources, R.mipmap.ic_scan_line);
        initInnerRect(context, attrs);
    }

    private void initInnerRect(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WLViewfinderView);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // Defaults are half the screen: on a 1080x1920 screen the frame is 540x960 with a left
        // offset of 540 - 270 = 270 and a top offset of 960 - 480 = 480.
        int width = (int) (typedArray.getDimension(R.styleable.WLViewfinderView_inner_width, screenWidth / 2));
        int height = (int) typedArray.getDimension(R.styleable.WLViewfinderView_inner_height, screenHeight / 2);
        int leftOffset = screenWidth / 2 - width / 2;
        int topOffset = screenHeight / 2 - height / 2;
        // Continuing that example, the rect is (270, 480, 810, 1440), centered on the screen.
        framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        innercornercolor = typedArray.getColor(R.styleable.WLViewfinderView_inner_corner_color, Color.parseColor("#006BD6"));
        innercornerlength = (int) typedArray.getDimension(R.styleable.WLViewfinderView_inner_corner_length, 50f);
        innercornerwidth = (int) typedArray.getDimension(R.styleable.WLViewfinderView_inner_corner_width, 10f);
        typedArray.getDrawable(R.styleable.WLViewfinderView_inner_scan_bitmap);
        scanLight = BitmapFactory.decodeResource(getResources(),
            typedArray.getResourceId(R.styleable.WLViewfinderView_inner_scan_bitmap, R.mipmap.ic_scan_line));
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Restarts the sweep on every size change; this is the first point where the animation
        // starts on its own.
        scanAnim();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = framingRect;
        if (frame == null) {
            return;
        }
        // The mask covers the whole canvas, while the frame stays in screen coordinates, so they
        // line up only when the view spans the screen.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(maskColor);
        // Four bands (above, left, right, below) leave the frame uncovered; the +1 offsets start
        // the right and bottom bands one pixel past the frame edge.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        drawFrameBounds(canvas, frame);
        drawScanLight(canvas, frame);
    }

    private void scanAnim() {
        if (animator != null) {
            animator.cancel();
        }
        // The range keeps the bitmap inside the frame: with a 960 px frame and a 20 px line the
        // value runs 0 to 940.
        animator = ValueAnimator.ofInt(0, framingRect.bottom - framingRect.top - scanLight.getHeight());
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        // RESTART with INFINITE repeats makes the line jump back to the top after each 3-second
        // eased sweep instead of bouncing.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scan_velocity = (int) animation.getAnimatedValue();
                // Each animation step triggers onDraw, which reads the new offset in
                // drawScanLight.
                invalidate();
            }
        });
        animator.start();
    }

    private void drawScanLight(Canvas canvas, Rect frame) {
        if (isStopScan) return;
        // If frame.top is 0, this branch just reassigns 0 on every draw, which gives the same
        // result.
        if (scanLineTop == 0) {
            scanLineTop = frame.top;
        }
        int lightTop = scanLineTop + scan_velocity;
        // A clamp for safety: in the example, lightTop reaches 480 + 940 = 1420, which equals 1440
        // - 20, so it never exceeds the frame.
        if (lightTop > frame.bottom - scanLight.getHeight()) {
            lightTop = frame.bottom - scanLight.getHeight();
        }
        Rect lightDst = new Rect(frame.left, lightTop, frame.right, lightTop + scanLight.getHeight());
        // A null source rect draws the whole bitmap stretched to the frame's width at its own
        // height.
        canvas.drawBitmap(scanLight, null, lightDst, paint);
    }

    /**
     * Each corner has two rounded bars of thickness width and span length, centered on the frame
     * edge. With width 10 and length 50, the top-left vertical bar runs from (left-5, top-5) to
     * (left+5, top+45), so its outer end overlaps the horizontal bar at the corner.
     */
    private void drawFrameBounds(Canvas canvas, Rect frame) {
        paint.setColor(innercornercolor);
        paint.setStyle(Paint.Style.FILL);
        int length = innercornerlength;
        int width = innercornerwidth;
        float radius = ResourceUtil.getDimen(getContext(), R.dimen.dp_4);


        /**左上角**/
        //竖
        canvas.drawRoundRect(frame.left-width/2, frame.top-width/2, frame.left+width/2, frame.top+length-width/2,radius,radius,paint);
        //横
        canvas.drawRoundRect(frame.left-width/2, frame.top-width/2, frame.left+length-width/2, frame.top+width/2, radius,radius,paint);

        /**右上角**/
        //竖
        canvas.drawRoundRect(frame.right-width/2, frame.top-width/2, frame.right+width/2, frame.top+length-width/2,radius,radius,paint);
        //横
        canvas.drawRoundRect(frame.right-length+width/2, frame.top-width/2, frame.right+width/2, frame.top+width/2, radius,radius,paint);

        /**左下角**/
        //竖
        canvas.drawRoundRect(frame.left-width/2, frame.bottom-length+width/2, frame.left+width/2, frame.bottom+width/2,radius,radius,paint);
        //横
        canvas.drawRoundRect(frame.left-width/2, frame.bottom-width/2, frame.left+length-width/2, frame.bottom+width/2, radius,radius,paint);

        /**右下角**/
        //竖
        canvas.drawRoundRect(frame.right-width/2, frame.bottom-length+width/2, frame.right+width/2, frame.bottom+width/2,radius,radius,paint);
        //横
        canvas.drawRoundRect(frame.right-length+width/2, frame.bottom-width/2, frame.right+width/2, frame.bottom+width/2, radius,radius,paint);

        linePint.setColor(innercornercolor);
        linePint.setStyle(Paint.Style.FILL);
        // The thin edge lines are drawn after the corners with a separate paint, so the stroke
        // width does not affect the filled corner bars.
        linePint.setStrokeWidth(ResourceUtil.getDimen(getContext(), R.dimen.dp_2));
        //上边框
        canvas.drawLine(frame.left,frame.top,frame.right,frame.top,linePint);
        //下边框
        canvas.drawLine(frame.left,frame.bottom,frame.right,frame.bottom,linePint);
        //左边框
        canvas.drawLine(frame.left,frame.top,frame.left,frame.bottom,linePint);
        //右边框
        canvas.drawLine(frame.right,frame.top,frame.right,frame.bottom,linePint);
    }


    /**
     * Sets the flag before invalidating, so the next draw skips the scan line while the mask and
     * frame remain.
     */
    public void stopScan(){
        isStopScan = true;
        if(animator!=null){
            animator.cancel();
        }
        invalidate();
    }

    /**
     * Resets the offset to 0 so the restarted sweep begins at the frame top instead of at the last
     * position.
     */
    public void startScan(){
        isStopScan = false;
        scan_velocity = 0;
        scanAnim();
    }

    ValueAnimator animator ;
    /**
     * Nulling the animator means reattaching does not resume the sweep until the size changes or
     * startScan is called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
    }
}
