// Stand-in for WheelView (com.cncoderx.wheelview), which no registry here serves: a picker that shows
// its entries one above the other, the current one in the middle; a vertical drag moves it. A layout
// gives the entries with android:entries (a string array), or code with setEntries.
package com.cncoderx.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the entries and the current index; a drag moves the index one entry for each row height
 * (twice the 16sp text size), and drawing centres the current entry in black with grey neighbours
 * above and below.
 */
public class WheelView extends View {
    /** Told when the current entry changes. */
    public interface OnWheelChangedListener {
        void onChanged(WheelView view, int oldIndex, int newIndex);
    }

    private final List<CharSequence> entries = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private int currentIndex;
    private float lastY;
    private float dragged;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.entries});
        CharSequence[] fromLayout = a.getTextArray(0);
        a.recycle();
        if (fromLayout != null) {
            entries.addAll(Arrays.asList(fromLayout));
        }
    }

    /** Five rows high unless the layout says otherwise. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * 5), heightMeasureSpec));
    }

    public void setEntries(Collection<? extends CharSequence> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
        setCurrentIndex(currentIndex);
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Moves to the entry at index, kept within the entries when there are any. */
    public void setCurrentIndex(int index) {
        if (!entries.isEmpty()) {
            index = Math.max(0, Math.min(index, entries.size() - 1));
        }
        int old = currentIndex;
        currentIndex = index;
        if (old != index && listener != null) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The library's wheel flings and scrolls smoothly, but here the index only jumps
                // by whole rows: with 32px rows a 70px drag moves two entries and keeps 6px for
                // the next move.
                int steps = (int) (dragged / itemHeight);
                if (steps != 0) {
                    dragged -= steps * itemHeight;
                    setCurrentIndex(currentIndex + steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        int rows = (int) (getHeight() / itemHeight / 2) + 1;
        for (int offset = -rows; offset <= rows; offset++) {
            int index = currentIndex + offset;
            if (index < 0 || index >= entries.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(entries.get(index).toString(), getWidth() / 2f, centerY + offset * itemHeight, paint);
        }
    }
}
