/*
 * Draws a scanner viewfinder overlay: a dimmed mask around a centered frame, corner marks and edge
 * lines in a styled color, and a bitmap line that sweeps down inside the frame. The frame is
 * computed once at construction from the screen size and XML attributes, not from the view's own
 * size. A ValueAnimator writes the line's offset into scan_velocity and invalidates, so each
 * animation step triggers onDraw, which paints mask, frame and line in that order. The animation
 * starts on a size change and on startScan. stopScan hides the line and cancels it, and detaching
 * cancels and drops it.
 */
package im.whale.isd.mine.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tellalor.base.utils.ScreenUtils;

import im.whale.isd.R;
import im.whale.isd.common.utils.ResourceUtil;

public final class ViewfinderView extends View {

    /**
     * At most one animator is meant to run; every path that starts a new one cancels the old one
     * first.
     */
    ValueAnimator animator;
    private final Paint paint;
    private final Paint linePint;
    private Bitmap scanLight;
    private final int maskColor;
    private Rect framingRect;
    /**
     * scan_velocity is the line's current offset in pixels from scanLineTop, not a speed;
     * scanLineTop is set from the frame top on the first draw.
     */
    private int innercornercolor, innercornerlength, innercornerwidth, scan_velocity, scanLineTop;
    private boolean isStopScan = false;
    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        linePint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.black_191A1B_20);
        // Default scan line bitmap; initInnerRect decodes it again from the styled attribute.
        scanLight = BitmapFactory.decodeResource(resources, R.mipmap.ic_scan_line);
        initInnerRect(context,attrs);
    }
    private void initInnerRect(Context context, AttributeSet attrs) {
        // Attributes are read by index: 0 corner color, 1 corner length, 2 corner width, 3 frame
        // height, 4 scan line image, 5 frame width.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        int scrWidth = ScreenUtils.getScreenWidth(context);
        int scrHeight = ScreenUtils.getScreenHeight(context);
        // The default frame is half the screen in each direction; on a 1080x1920 screen it is
        // 540x960, giving the rect (270,480)-(810,1440). The coordinates are screen-based, so the
        // frame is centered in the view only when the view matches the screen.
        int innerWidth = (int)ta.getDimension(5,scrWidth/2);
        int innerHeight = (int)ta.getDimension(3,scrHeight/2);
        int widthMargin = innerWidth/2;
        int heightMargin = innerHeight/2;
        // The frame is centered on the screen with the inner width and height.
        framingRect = new Rect(scrWidth/2 - widthMargin, scrHeight/2 - heightMargin,
                scrWidth/2 + widthMargin, scrHeight/2 + heightMargin);
        innercornercolor = ta.getColor(0,0);
        innercornerlength = (int) ta.getDimension(1,50);
        innercornerwidth = (int) ta.getDimension(2,10);
        ta.getDrawable(4);
        // Falls back to the bundled scan line image when attribute 4 is not set.
        scanLight = BitmapFactory.decodeResource(getResources(),ta.getResourceId(4, R.mipmap.ic_scan_line));
        // The TypedArray is recycled only after the last read from it.
        ta.recycle();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cancelling first keeps a size change from leaving a second animator running.
        if(animator!=null){
            animator.cancel();
        }
        scanAnim();
    }
    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = framingRect;
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Four rectangles cover everything outside the frame: above, left, right and below it. The
        // +1 offsets leave the frame's right column and bottom row unmasked.
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        drawFrameBounds(canvas, frame);
        drawScanLight(canvas, frame);
    }
    /**
     * 开启扫描向下动画
     */
    private void scanAnim() {
        // Animates from 0 to the frame height minus the bitmap height, so the line never runs past
        // the frame. For example, a 960 px frame and a 20 px bitmap sweep 0..940 over 3 s, then
        // jump back to 0 and repeat.
        animator = ValueAnimator.ofInt(0,framingRect.bottom - framingRect.top - scanLight.getHeight());
        animator.setDuration(3000L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value is an Integer because the animator was created with ofInt.
                scan_velocity = (int) valueAnimator.getAnimatedValue();
                // The redraw lets onDraw place the line at the new offset.
                invalidate();
            }
        });
        animator.start();
    }
    /**
     * 画扫描线
     */
    private void drawScanLight(Canvas canvas,Rect rect) {
        if (isStopScan) {
            return;
        }
        // Filled in from the frame top the first time the line is drawn.
        if (scanLineTop == 0) {
            scanLineTop = rect.top;
        }
        int lineTop = scanLineTop + scan_velocity;
        // Clamps the line so the bitmap never extends below the frame bottom.
        if (lineTop > (rect.bottom - scanLight.getHeight())) {
            lineTop = rect.bottom - scanLight.getHeight();
        }
        // The bitmap is stretched to the frame's width and keeps its own height; the null source
        // rect below draws the whole bitmap.
        Rect dstRect = new Rect(rect.left, lineTop, rect.right, lineTop + scanLight.getHeight());
        canvas.drawBitmap(scanLight, null, dstRect, paint);
    }
    /**
     * 绘制取景框边框
     */
    private void drawFrameBounds(Canvas canvas, Rect frame) {
        //四角样式绘制
        paint.setColor(innercornercolor);
        paint.setStyle(Paint.Style.FILL);
        int width = innercornerwidth;
        int length = innercornerlength;
        float r = ResourceUtil.getDimen(R.dimen.dp_4);
        // 左上角
        int widthCircle = width /2;
        canvas.drawRoundRect(frame.left - widthCircle, frame.top - widthCircle,
                frame.left + widthCircle, frame.top + length - widthCircle,
                r,r,paint);
        canvas.drawRoundRect(frame.left - widthCircle, frame.top - widthCircle,
                frame.left+length - widthCircle, frame.top+widthCircle,
                r,r,paint);
        // 右上角
        canvas.drawRoundRect(frame.right-width/2,frame.top-width/2,frame.right+width/2,frame.top+length-width/2,
                r,r,paint);
        canvas.drawRoundRect(frame.right - length+width/2,frame.top-width/2,frame.right+width/2,frame.top+width/2,
                r,r,paint);
        // 左下
        canvas.drawRoundRect(frame.left-width/2,frame.bottom - length+width/2,frame.left+width/2,frame.bottom+width/2,
                r,r,paint);
        canvas.drawRoundRect(frame.left-width/2,frame.bottom-width/2,frame.left+length-width/2,frame.bottom+width/2,
                r,r,paint);
        // 右下
        canvas.drawRoundRect(frame.right-width/2,frame.bottom - length+width/2,frame.right+width/2,frame.bottom+width/2,
                r,r,paint);
        canvas.drawRoundRect(frame.right-length+width/2,frame.bottom-width/2,frame.right+width/2,frame.bottom+width/2,
                r,r,paint);
//        *******************绘制取景框四条边线******************//
        linePint.setColor(innercornercolor);
        linePint.setStyle(Paint.Style.FILL);
        // The edge lines are drawn after the corners, so they paint over them where the two
        // overlap.
        linePint.setStrokeWidth(ResourceUtil.getDimen(R.dimen.dp_2));
        canvas.drawLine(frame.left,frame.top,frame.right,frame.top,linePint);
        canvas.drawLine(frame.left,frame.bottom,frame.right,frame.bottom,linePint);
        canvas.drawLine(frame.left,frame.top,frame.left,frame.bottom,linePint);
        canvas.drawLine(frame.right,frame.top,frame.right,frame.bottom,linePint);
    }
    /**
     * 停止扫描
     */
    public void stopScan(){
        // The flag makes drawScanLight return early, so the redraw below shows the frame without
        // the line.
        isStopScan = true;
        if(animator!=null){
            animator.cancel();
        }
        invalidate();
    }
    /**
     * 开始扫描
     */
    public void startScan(){
        isStopScan = false;
        // The offset is reset so the line starts at the top.
        scan_velocity = 0;
        if(animator!=null){
            animator.cancel();
        }
        // Builds a fresh animator rather than resuming the cancelled one.
        scanAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(animator!=null){
            animator.cancel();
        }
        // After detach, a later size change or startScan creates a new animator.
        animator = null;
    }
}
