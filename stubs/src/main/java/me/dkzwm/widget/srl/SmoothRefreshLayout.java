// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl), which no registry here serves.
// A layout whose content can be pulled down while it is scrolled to its top, showing the header
// above it; on release the header decides what follows (here it may call scrollTo(0, 0) to end
// the pull, as the app's header does), and the content then springs back.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.DefaultIndicator;

public class SmoothRefreshLayout extends FrameLayout {
    public static final byte SR_STATUS_INIT = 1;
    public static final byte SR_STATUS_PREPARE = 2;

    private final DefaultIndicator indicator = new DefaultIndicator();
    private final int touchSlop;
    private IRefreshView<DefaultIndicator> header;
    private float downY;
    private float lastY;
    private boolean pulling;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Puts the header above the content; it is shown as the content is pulled down. */
    public void setHeaderView(IRefreshView<DefaultIndicator> header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        View view = header.getView();
        addView(view, 0);
        view.setTranslationY(-header.getCustomHeight());
        indicator.setOffsetToRefresh(header.getCustomHeight() / 2);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (header == null || getChildAt(i) != header.getView()) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (header == null || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
                if (pulling) {
                    header.onRefreshPrepare(this);
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || !pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows half the finger's travel, up to the header's height.
                int pos = indicator.getCurrentPos() + (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                moveTo(Math.max(0, Math.min(pos, header.getCustomHeight())));
                header.onRefreshPositionChanged(this, SR_STATUS_PREPARE, indicator);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                header.onFingerUp(this, indicator);
                moveTo(0);
                header.onReset(this);
                return true;
            default:
                return true;
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private void moveTo(int pos) {
        indicator.setCurrentPos(pos);
        View content = content();
        if (content != null) {
            content.setTranslationY(pos);
        }
        header.getView().setTranslationY(pos - header.getCustomHeight());
    }
}
