/*
 * A horizontally scrolling time ruler: ticks, hour labels and recorded ranges are drawn at fixed
 * content x values, while a pointer stays at the horizontal centre, so the second under the
 * pointer comes from getScrollX(). Dragging scrolls the content and reports that second to
 * ProcessListener on each move. Lifting the finger starts a Scroller fling, whose frames
 * computeScroll applies. Both the lift and each fling frame call getAllMinute, which re-posts one
 * StopTimeRun 100 ms later, so Callback.onResult fires once motion settles, with the Time range
 * containing the second or null. setNowSecond moves the ruler from code and stops a running fling.
 */
package im.whale.isd.videoShop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.tellalor.base.utils.ViewUtils;

import im.whale.isd.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 时间选择控件自定义柱子
 */
public class TimeCursor extends View {

    private static final String TAG = "SlidingRuleView";
    private float mXDown;
    private float mLastMoveX;
    private int mTouchMinDistance;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    protected int mMinimumVelocity;
    protected int mMaximumVelocity;
    private float mCurrentMoveX;
    /**
     * Set in onMeasure to half the measured width; before the first measure it is 0.
     */
    private int greenPointX;//绿色指针偏移位置  原理就是view的内容滚动,View不动 ,Canvas绘图也随View滚动
    /**
     * True from the first ACTION_MOVE until ACTION_UP; while true, getAllMinute posts nothing, so
     * no result is delivered during a drag.
     */
    private boolean isMove = false;
    /**
     * Written only by setNowSecond; the live position always comes from getNowSecond.
     */
    public int mSecond;
    /**
     * leftBorder is the content x of the first tick, where second 0 lies; rightBorder is used only
     * as the fling bound.
     */
    private float leftBorder;
    private float rightBorder;
    private ProcessListener processListener;
    //惯性滚动中
    private boolean isFling = false;

    private int height;
    private int width;
    private List<Time> timeList = new ArrayList<>();
    //是否可以滑动
    public boolean isCanSlide = true;
    /**
     * Largest scroll x that scrollTo accepts, recomputed whenever maxSecond or the measured width
     * changes. Example: 30 s per pixel and 86400 s give 2880 px, minus greenPointX 540 for a 1080
     * px wide view, so 2340.
     */
    private int maxX;
    /**
     * One day in seconds by default.
     */
    private int maxSecond = 24 * 60 * 60;

    public void setMaxSecond(int maxSecond) {
        this.maxSecond = maxSecond;
        // If called before onMeasure, greenPointX is still 0, but onMeasure recomputes maxX.
        maxX = (int) (maxSecond / secondPrePixel) - greenPointX;
    }

    /**
     * Inverse of getNowSecond: second / secondPrePixel + leftBorder is the content x, shifted left
     * by greenPointX so it lands under the pointer. Clearing isFling makes computeScroll ignore a
     * fling still running in the Scroller. The scroll is posted 100 ms later and reads greenPointX
     * and leftBorder at that moment; scrollTo then clamps it.
     */
    public void setNowSecond(int second) {
        isFling = false;
        mSecond = second;
        postDelayed(() -> scrollTo((int) (second / secondPrePixel + leftBorder - greenPointX), 0), 100);
    }

    /**
     * Content x under the pointer is scrollX + greenPointX; minus leftBorder gives pixels from
     * second 0. Example: secondPrePixel 30, scrollX 100, greenPointX 540, leftBorder 15 gives 625
     * * 30 = 18750 s, i.e. 05:12:30, truncated to int.
     */
    public int getNowSecond() {
        return (int) ((getScrollX() + greenPointX - leftBorder) * secondPrePixel);
    }

    private Callback callback;
    /**
     * One runnable reused for every result, so removeCallbacks in getAllMinute can cancel the one
     * posted before.
     */
    private final StopTimeRun stopOnTimeRun = new StopTimeRun(this);
    // ====================== 样式相关 =========================
    //1刻度直线的颜色 2.数字颜色 3 绿色指针颜色 4当前时分数字颜色 5刻度直线和数字间隔5dp 6刻度直线间隔 7自己可以定义
    //Y轴直线长度 8x轴直线两边缘间隔 9绘制总份数 10刻度大线的长度 11刻度小线的长度 12数字大小 13绿色指针大小
    //14当前时分数字大小
    //刻度直线的颜色
    private int lineDegreeColor;
    //刻度直线和数字间隔5dp
    private float topDegreeLine;
    //刻度直线间隔
    private float lineDegreeSpace;
    private float minutePrePixel;
    private float secondPrePixel;
    //绘制总份数
    private int lineCount;
    //刻度大线的长度
    private float longDegreeLine;
    private int pointColor;
    private int currentNumberColor;
    //x轴直线两边缘间隔
    private float ruleLeftSpacing;
    //x轴直线两边缘间隔
    private float ruleRightSpacing;
    //数字颜色
    private int numberColor;
    private float numberSize;
    private float shortDegreeLine;
    private float pointHeight;
    private float pointWidth;//绿色指针大小
    private float currentNumberSize;
    private Paint paint;

    public TimeCursor(Context context) {
        this(context, null);
    }

    public TimeCursor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs after the attributes are read, because leftBorder and rightBorder are built from the
     * spacing and tick values; rightBorder spans lineCount * 10 tick spacings plus both margins.
     */
    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScroller = new Scroller(context);
        mTouchMinDistance = ViewConfiguration.get(context).getScaledTouchSlop();
        leftBorder = ruleLeftSpacing;
        rightBorder = ruleLeftSpacing + lineDegreeSpace * lineCount * 10f + ruleRightSpacing;
    }

    // xml
    public TimeCursor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeCursor);
        lineDegreeColor = typedArray.getColor(R.styleable.TimeCursor_line_degree_color, Color.LTGRAY);
        topDegreeLine = typedArray.getDimension(R.styleable.TimeCursor_top_degree_line, ViewUtils.dip2px(getContext(), 45));//顶部间隙
        lineDegreeSpace = typedArray.getDimension(R.styleable.TimeCursor_line_degree_space, ViewUtils.dip2px(getContext(), 10));
        // One tick spacing stands for 10 minutes (600 s), so these are minutes and seconds per
        // pixel; a 20 px spacing gives 0.5 min/px and 30 s/px. Every time and pixel conversion in
        // the view uses secondPrePixel.
        minutePrePixel = 10f / lineDegreeSpace;
        secondPrePixel = 600f / lineDegreeSpace;
        Log.i(TAG, "SlidingRuleView: secondPrePixel --- " + secondPrePixel);
        // Number of tick intervals; onDraw draws lineCount + 1 ticks, so the default 30 covers 30
        // * 10 min = 5 h, labelled 00:00 to 05:00.
        lineCount = typedArray.getInt(R.styleable.TimeCursor_line_count, 30);
        longDegreeLine = typedArray.getDimension(R.styleable.TimeCursor_long_degree_line, ViewUtils.dip2px(getContext(), 35));
        ruleLeftSpacing = typedArray.getDimension(R.styleable.TimeCursor_rule_left_spacing, ViewUtils.dip2px(getContext(), 5));
        ruleRightSpacing = typedArray.getDimension(R.styleable.TimeCursor_rule_right_spacing, ViewUtils.dip2px(getContext(), 5));

        numberColor = typedArray.getColor(R.styleable.TimeCursor_number_color, Color.BLACK);
        numberSize = typedArray.getDimension(R.styleable.TimeCursor_number_size, ViewUtils.dip2px(getContext(), 15));
        shortDegreeLine = typedArray.getDimension(R.styleable.TimeCursor_short_degree_line, ViewUtils.dip2px(getContext(), 20));
        pointWidth = typedArray.getDimension(R.styleable.TimeCursor_point_width, ViewUtils.dip2px(getContext(), 4));
        pointHeight = typedArray.getDimension(R.styleable.TimeCursor_point_height, ViewUtils.dip2px(getContext(), 12));
        pointColor = typedArray.getColor(R.styleable.TimeCursor_point_color, 0xff4FBA75);
        currentNumberColor = typedArray.getColor(R.styleable.TimeCursor_current_number_color, 0xff4FBA75);
        currentNumberSize = typedArray.getDimension(R.styleable.TimeCursor_current_number_size, ViewUtils.dip2px(getContext(), 30));
        init(context);
        //回收
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST, as with wrap_content, gets a fixed 52 dp height; other modes take the spec size
        // as given.
        if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, ViewUtils.dip2px(getContext(), 52));
        } else {
            setMeasuredDimension(width, heightSize);
        }
        height = getMeasuredHeight();
        // maxX depends on the pointer position, so it is recomputed after every measure.
        greenPointX = getMeasuredWidth() / 2;

        maxX = (int) (maxSecond / secondPrePixel) - greenPointX;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setProcessListener(ProcessListener processListener) {
        this.processListener = processListener;
    }

    /**
     * The canvas is already translated by the scroll offset, so ruler elements use fixed content x
     * values and move with scrolling, while the pointer adds getScrollX() back to stay in place on
     * screen.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制线以及文本
        float drawLineStart = leftBorder;
        float startY = topDegreeLine;
        // Each Time becomes a full-height band from startTime to endTime (seconds) converted to
        // pixels from leftBorder; with a null or empty list, the whole scrollable span, widened by
        // greenPointX on each side, is painted instead.
        if (timeList != null && timeList.size() > 0) {
            for (Time time : timeList) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.blue_EAF6FF));//蓝色
                canvas.drawRect(time.startTime / secondPrePixel + drawLineStart, 0, time.endTime / secondPrePixel + drawLineStart, height, paint);
            }
        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));//白色
            canvas.drawRect(0 - greenPointX, 0, maxX + greenPointX, height, paint);
        }
        int count = 0;
        for (int tickIndex = 0; tickIndex <= lineCount; tickIndex++) {
            //刻盘
            paint.setColor(lineDegreeColor);//滑动的刻度颜色
            paint.setStrokeWidth(3);
            // Every sixth tick is a full hour (6 * 10 min). It gets an HH:00 label and top and
            // bottom lines of 2 * shortDegreeLine; other ticks get a shortDegreeLine top line and
            // a longDegreeLine bottom line.
            if (count % 6 == 0) {
                //显示数字 前后10分钟利用居中空显示
                paint.setTextSize(numberSize);
                int hour = count / 6;
                // Zero-padded hour, e.g. count 18 gives hour 3 and "03:00".
                String time = (hour < 10 ? "0" : "") + hour + ":00";
                float textWidth = paint.measureText(time);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float textHeight = fontMetrics.bottom - fontMetrics.top;
                paint.setColor(numberColor);
                paint.setStrokeWidth(1);
                // Centred horizontally on the tick; the baseline sits half the text size below the
                // vertical middle.
                canvas.drawText(time, drawLineStart - textWidth / 2, height * 1f / 2 + numberSize / 2, paint);
                //刻度线
                canvas.drawLine(drawLineStart, startY, drawLineStart, startY + shortDegreeLine * 2, paint);
                canvas.drawLine(drawLineStart, height - shortDegreeLine * 2, drawLineStart, height, paint);
            } else {
                //刻度线
                canvas.drawLine(drawLineStart, startY, drawLineStart, startY + shortDegreeLine, paint);
                canvas.drawLine(drawLineStart, height - longDegreeLine, drawLineStart, height, paint);
            }
            drawLineStart += lineDegreeSpace;
            count += 1;
        }
        //绿色指针
        paint.setColor(pointColor);//滑动的刻度颜色  原理就是view的内容滚动,View不动 ,Canvas绘图也随View滚动
        paint.setStrokeWidth(pointWidth);
        // Adding getScrollX() cancels the canvas translation, so the pointer stays at the view
        // centre; it runs from startY down by the full height.
        canvas.drawLine(greenPointX + getScrollX(), startY, greenPointX + getScrollX(), startY + height, paint);
        //绿色三角形
        float left = greenPointX + getScrollX() - 10;
        float right = greenPointX + getScrollX() + 10;
        float bottom = startY;
        float top = startY + 15;
        Path path = new Path();
        path.moveTo(left, bottom);// 此点为多边形的起点
        path.lineTo(greenPointX + getScrollX(), top);
        path.lineTo(right, bottom);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paint);

        //  绿色当前数字
        paint.setColor(currentNumberColor);
        paint.setTextSize(currentNumberSize);
        // Same conversion as getNowSecond; hours and minutes are zero-padded, so 18750 s gives
        // "05:12".
        int time = (int) ((greenPointX + getScrollX() - leftBorder) * secondPrePixel);
        String hourShow = (time / 3600) < 10 ? ("0" + (time / 3600)) : String.valueOf((time / 3600));
        String minuteShow = (time / 60 % 60) < 10 ? ("0" + (time / 60 % 60)) : String.valueOf((time / 60 % 60));
        String text = hourShow + ":" + minuteShow;
        float textWidth = paint.measureText(text);

        paint.setTextSize(currentNumberSize / 3);
    }

    /**
     * Debounces result delivery: each call stores the current second, removes any pending
     * StopTimeRun and posts it again 100 ms later. During a fling computeScroll calls this every
     * frame, so onResult fires only once those calls stop. Nothing is posted during a drag or
     * without a Callback.
     */
    private void getAllMinute() {
        if (!isMove) {
            int mProcess = getNowSecond();
            if (callback != null && stopOnTimeRun != null) {
                stopOnTimeRun.setResult(mProcess);
                removeCallbacks(stopOnTimeRun);
                postDelayed(stopOnTimeRun, 100);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While sliding is disabled, every event is consumed without scrolling.
        if (!isCanSlide) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        if (mVelocityTracker == null) {
            return true;
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling so the finger takes over from where the content is.
                mScroller.abortAnimation();
                mXDown = event.getRawX();
                mLastMoveX = mXDown;
                break;

            case MotionEvent.ACTION_MOVE:
                isMove = true;
                mCurrentMoveX = event.getRawX();
                // Raw screen x is used. A finger moving left gives a positive delta, which raises
                // the scroll x and brings later seconds under the pointer; scrollTo clamps the
                // result.
                scrollBy((int) (mLastMoveX - mCurrentMoveX), 0);

                mLastMoveX = mCurrentMoveX;
                int process = getNowSecond();
                if (processListener != null) {
                    processListener.onProcess(process);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A tap without movement leaves isMove false, so nothing happens on release.
                if (isMove) {
                    isMove = false;
                    // Velocity in pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) mVelocityTracker.getXVelocity();
                    // Called after isMove is cleared, so it does schedule the result.
                    getAllMinute();
                    isFling = true;
                    // Negated because scroll x grows opposite to finger motion; isFling is set
                    // first so computeScroll applies the fling frames.
                    fling(-initialVelocity);

                    moveRecently();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                try {
                    // The next event obtains a fresh tracker at the top of this method.
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
        }
        return true;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (null != mVelocityTracker) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each attach starts with a new tracker, recycling any earlier one.
        mVelocityTracker = VelocityTracker.obtain();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            if (null != mVelocityTracker) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }


    //滑动到最近的点
    private void moveRecently() {
    }

    private void fling(int velocityX) {
        // The Scroller allows ±rightBorder; the tighter range from leftBorder - width / 2 to maxX
        // is applied by scrollTo on each frame.
        mScroller.fling(getScrollX(), 0, velocityX, 0, (int) -rightBorder, (int) rightBorder, 0, 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (isFling) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                if (!mScroller.computeScrollOffset()) {
                    //惯性结束了
                    moveRecently();
                    isFling = false;
                }
                getAllMinute();
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        //这里做了下边界判断
        if (x < leftBorder - getWidth() / 2) {
            x = (int) (-getWidth() / 2 + leftBorder);
        }
        if (x > maxX) {
            x = maxX;
        }
        if (x != getScrollX()) {
            super.scrollTo(x, y);
        }
    }

    /**
     * Receives the second where motion settled and the first Time whose range contains it, or
     * null.
     */
    public interface Callback {
        void onResult(int second, Time time);
    }

    /**
     * Receives the second under the pointer on every drag move.
     */
    public interface ProcessListener {
        void onProcess(int second);
    }

    /**
     * Holds the view weakly so a pending post does not keep it reachable; getAllMinute sets result
     * before each post.
     */
    public static class StopTimeRun implements Runnable {

        private final WeakReference<TimeCursor> weakReference;

        private int result;

        public void setResult(int result) {
            this.result = result;
        }

        public StopTimeRun(TimeCursor sliding) {
            this.weakReference = new WeakReference<>(sliding);
        }

        @Override
        public void run() {
            // Takes the first Time in the view's current list whose inclusive range contains
            // result (null when none match or the list is null or empty), clears isFling and
            // reports both.
            if (null != weakReference && null != weakReference.get()) {
                TimeCursor sliding = weakReference.get();
                if (null != sliding && sliding.callback != null) {
                    List<Time> timeList = sliding.timeList;
                    Time time = null;
                    if (timeList != null && timeList.size() > 0) {
                        for (Time t : timeList) {
                            if (t.inRange(result)) {
                                time = t;
                                break;
                            }
                        }
                    }
                    sliding.isFling = false;
                    sliding.callback.onResult(result, time);
                }
            }
        }
    }

    /**
     * Stored as given, possibly null, which onDraw and StopTimeRun treat like an empty list; no
     * redraw is requested, so the bands show on the next draw.
     */
    public void setTimeList(List<Time> timeList) {
        this.timeList = timeList;
    }

    /**
     * 时间
     */
    public static class Time {
        /**
         * Seconds on the same scale as the ruler; both ends are inclusive in inRange.
         */
        public long startTime;
        public long endTime;
        public String videoEncode;

        public Time(long startTime, long endTime, String videoEncode) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.videoEncode = videoEncode;
        }

        /**
         * Both ends count, e.g. a 100 to 200 range contains 100 and 200.
         */
        public boolean inRange(long second) {
            return startTime <= second && second <= endTime;
        }

        @Override
        public String toString() {
            return "Time{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", videoEncode='" + videoEncode + '\'' +
                    '}';
        }
    }
}
