// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window that no registry here
// serves.
// The window's view: the configured layout, which a drag moves within the activity and a tap clicks.
package com.petterp.floatingx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.AppHelper;

public class FxManagerView extends FrameLayout {
    private final AppHelper helper;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public FxManagerView(Context context, AppHelper helper) {
        super(context);
        this.helper = helper;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (helper.layoutId != 0) {
            LayoutInflater.from(context).inflate(helper.layoutId, this, true);
        }
        setTag(helper.tag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (helper.scrollListener != null) {
            helper.scrollListener.eventIng(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                if (helper.scrollListener != null) {
                    helper.scrollListener.down();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                dragging |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                if (dragging) {
                    View parent = (View) getParent();
                    float x = clamp(downX + dx, parent != null ? parent.getWidth() - getWidth() : 0);
                    float y = clamp(downY + dy, parent != null ? parent.getHeight() - getHeight() : 0);
                    setX(x);
                    setY(y);
                    if (helper.scrollListener != null) {
                        helper.scrollListener.dragIng(event, x, y);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (helper.scrollListener != null) {
                    helper.scrollListener.up();
                }
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP && helper.clickListener != null) {
                    helper.clickListener.onClick(this);
                }
                return true;
            default:
                return true;
        }
    }

    private static float clamp(float value, float max) {
        return Math.max(0, Math.min(value, Math.max(max, 0)));
    }
}
