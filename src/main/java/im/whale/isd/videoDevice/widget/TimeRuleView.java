/*
 * Draws a scrollable day ruler whose centre line is currentTime, and turns horizontal drags into
 * time changes. Every drawn element is placed by xOf, relative to currentTime at pixelsPerSecond,
 * so a new time or scale only needs a redraw. The setters clamp their input and call
 * postInvalidate. onTouchEvent moves the time through setCurrentTime, so drags keep the same
 * limits, then notifies the optional listener. The span lists are copied when set.
 */
package im.whale.isd.videoDevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer;

/**
 * The 24 h ruler of the playback screens. The time under the centre line is the current time,
 * in seconds of the day; dragging moves it (onTimeChanging), letting go reports it
 * (onTimeChanged). Times after maxSecond can't be chosen. Spans without a recording are shaded,
 * AI events are marked. perTextCountIndex picks the scale: 8 gives an hour between labels, 4 five
 * minutes.
 */
public class TimeRuleView extends View {

    /** Seconds between two labels, by perTextCountIndex. */
    private static final int[] PER_TEXT_COUNTS = {10, 30, 60, 2 * 60, 5 * 60, 10 * 60, 20 * 60, 30 * 60, 3600, 2 * 3600};
    /**
     * Last second of the day; the drawing uses MAX_TIME + 1 as the day's right edge.
     */
    private static final int MAX_TIME = 24 * 3600 - 1;
    /** Ticks between two labels. */
    private static final int TICKS_PER_TEXT = 5;

    /**
     * onTimeChanging fires on every step of a drag and onTimeChanged once when it ends or is
     * cancelled; a tap fires neither.
     */
    public interface OnTimeChangedListener {
        void onTimeChanging(long time);

        void onTimeChanged(long time);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private long currentTime;
    private long maxSecond = MAX_TIME;
    /**
     * Index into PER_TEXT_COUNTS; setPerTextCountIndex keeps it within 0 to 9.
     */
    private int perTextCountIndex = 8;
    private boolean isLandscape;
    private List<PortraitNormalTimeRuleVideoPlayer.RecordTime> noRecordedTimeParts = new ArrayList<>();
    private List<PortraitNormalTimeRuleVideoPlayer.AIEventTime> aiEventTimeParts = new ArrayList<>();
    private OnTimeChangedListener listener;
    private float downX;
    /**
     * X position of the last whole-second step. Moves worth less than a second build up against
     * it; once a step is taken, the leftover fraction is dropped.
     */
    private float lastX;
    private boolean dragging;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Seconds of the day as HH:mm:ss. */
    public static String formatTimeHHmmss(long timeValue) {
        // The value is not wrapped to a day: 3725 gives 01:02:05.
        return String.format(Locale.ROOT, "%02d:%02d:%02d", timeValue / 3600, timeValue % 3600 / 60, timeValue % 60);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long time) {
        // With maxSecond at 86399, -5 becomes 0 and 90000 becomes 86399.
        currentTime = Math.max(0, Math.min(time, maxSecond));
        postInvalidate();
    }

    public void setMaxSecond(long maxSecond) {
        // Lowering the limit pulls the current time back under it.
        this.maxSecond = Math.max(0, Math.min(maxSecond, MAX_TIME));
        if (currentTime > this.maxSecond) {
            currentTime = this.maxSecond;
        }
        postInvalidate();
    }

    public int getPerTextCountIndex() {
        return perTextCountIndex;
    }

    public void setPerTextCountIndex(int index) {
        perTextCountIndex = Math.max(0, Math.min(index, PER_TEXT_COUNTS.length - 1));
        postInvalidate();
    }

    public void setIsLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
        postInvalidate();
    }

    public void setNoRecordedTimePartList(List<PortraitNormalTimeRuleVideoPlayer.RecordTime> list) {
        // Copied, so later edits to the caller's list only show after it is set again.
        noRecordedTimeParts = list == null ? new ArrayList<>() : new ArrayList<>(list);
        postInvalidate();
    }

    public void setAIEventTimePartList(List<PortraitNormalTimeRuleVideoPlayer.AIEventTime> list) {
        aiEventTimeParts = list == null ? new ArrayList<>() : new ArrayList<>(list);
        postInvalidate();
    }

    /** Screen width of one second at the current scale. */
    private float pixelsPerSecond() {
        // Labels always sit 60 dp apart: at index 8 with density 2 this is 120/3600 ≈ 0.033 px per
        // second; at index 0 it is 12 px per second.
        return 60 * density / PER_TEXT_COUNTS[perTextCountIndex];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the slop is not a drag, so a lift after it counts as a click.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger left moves time forward. The cast truncates toward zero:
                    // with 0.033 px/s, a 10 px move left gives 300 s.
                    long seconds = (long) ((lastX - event.getX()) / pixelsPerSecond());
                    if (seconds != 0) {
                        lastX = event.getX();
                        // The listener gets the clamped value, so dragging past maxSecond keeps
                        // reporting maxSecond.
                        setCurrentTime(currentTime + seconds);
                        if (listener != null) {
                            listener.onTimeChanging(currentTime);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (listener != null) {
                        listener.onTimeChanged(currentTime);
                    }
                } else {
                    // Taps go through performClick, which keeps the standard click and
                    // accessibility handling.
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still reports the time it reached.
                if (dragging && listener != null) {
                    listener.onTimeChanged(currentTime);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float centre = w / 2f;
        float pps = pixelsPerSecond();
        canvas.drawColor(isLandscape ? Color.parseColor("#CC000000") : Color.parseColor("#F5F6F8"));

        // Shaded spans without a recording, marked AI events, and the part after maxSecond.
        paint.setStyle(Paint.Style.FILL);
        // The order of layers is no-recording spans, AI events, the area after maxSecond, ticks,
        // then the centre line last so it sits on top.
        paint.setColor(Color.parseColor("#33999999"));
        for (PortraitNormalTimeRuleVideoPlayer.RecordTime part : noRecordedTimeParts) {
            canvas.drawRect(xOf(part.startTime, centre, pps), 0, xOf(part.endTime, centre, pps), h, paint);
        }
        paint.setColor(Color.parseColor("#80FF8A00"));
        for (PortraitNormalTimeRuleVideoPlayer.AIEventTime part : aiEventTimeParts) {
            // AI marks fill the bottom 40 % and are at least density wide, so an event with equal
            // start and end still shows.
            canvas.drawRect(xOf(part.startTime, centre, pps), h * 0.6f, Math.max(xOf(part.endTime, centre, pps),
                    xOf(part.startTime, centre, pps) + density), h, paint);
        }
        paint.setColor(Color.parseColor("#22000000"));
        // Shades from maxSecond to the end of the day.
        canvas.drawRect(xOf(maxSecond, centre, pps), 0, xOf(MAX_TIME + 1, centre, pps), h, paint);

        // Ticks and labels.
        int perText = PER_TEXT_COUNTS[perTextCountIndex];
        // For example 3600/5 gives a tick every 720 s, and 10/5 every 2 s. The value is at least
        // 1, so the loop always advances.
        int perTick = Math.max(1, perText / TICKS_PER_TEXT);
        // Leftmost visible time, rounded down to a tick: at 43200 s with centre 540 and 0.0333
        // px/s this is 43200 − 16200 = 27000, and 26640 after rounding.
        long first = Math.max(0, (long) (currentTime - centre / pps) / perTick * perTick);
        // One tick past the right edge, but never past the day's end at 86400.
        long last = Math.min(MAX_TIME + 1, (long) (currentTime + centre / pps) + perTick);
        int textColor = isLandscape ? Color.WHITE : Color.parseColor("#666666");
        paint.setColor(textColor);
        paint.setStrokeWidth(density);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (long t = first; t <= last; t += perTick) {
            float x = xOf(t, centre, pps);
            // With a 720 s tick and 3600 s labels, every fifth tick is a long labelled one.
            boolean label = t % perText == 0;
            canvas.drawLine(x, 0, x, (label ? 10 : 5) * density, paint);
            if (label) {
                // Scales of a minute or more drop the seconds ("12:00"); finer ones keep them
                // ("12:00:10").
                String text = perText >= 60 ? formatTimeHHmmss(t).substring(0, 5) : formatTimeHHmmss(t);
                canvas.drawText(text, x, 22 * density, paint);
            }
        }

        // The centre line marks the current time.
        paint.setColor(Color.parseColor("#2F6BFF"));
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(centre, 0, centre, h, paint);
    }

    private float xOf(long time, float centre, float pps) {
        // At 0.0333 px/s, a time 300 s after currentTime lands 10 px right of the centre.
        return centre + (time - currentTime) * pps;
    }
}
