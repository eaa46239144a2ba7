// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.hzw.doodle.core.IDoodleTouchDetector;

/** Sorts the touches into down, drag, up and tap for the gesture listener. */
public class DoodleTouchDetector implements IDoodleTouchDetector {
    private final DoodleOnTouchGestureListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                listener.onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                if (dragging) {
                    listener.onScroll(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                listener.onUp(event);
                if (!dragging) {
                    listener.onSingleTapUp(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onUp(event);
                break;
            // A second finger's pointer-down and pointer-up events land here and are dropped, so
            // this stub sends no pinch scaling to the listener, unlike the library's detector,
            // which also reports scale gestures.
            default:
                break;
        }
        return true;
    }
}
