/*
 * Wraps an activity's content view, takes over a rightward drag that starts within a 40 dp left
 * strip, and moves the content with the finger. On release it either slides the content off and
 * finishes the activity, or slides it back. onInterceptTouchEvent decides on the drag;
 * onTouchEvent moves and settles it. Both share downX and dragging.
 */
package im.whale.isd.videoShop.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe right to close: bind() puts the given content view inside this layout, which follows a
 * rightward drag started near the left edge and finishes the activity when the drag passes a
 * third of the width; a shorter drag springs back.
 */
public class SlideBackLayout extends FrameLayout {

    private final Activity activity;
    private final View content;
    private final int touchSlop;
    private final int edge;
    private float downX;
    private boolean dragging;

    public SlideBackLayout(Activity activity, View content) {
        super(activity);
        this.activity = activity;
        this.content = content;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        edge = (int) (40 * activity.getResources().getDisplayMetrics().density);
    }

    public void bind() {
        // Takes the content's place at the same index with its layout params, then holds the
        // content full size. The content must already have a parent.
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(this, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a drag that starts within the edge strip and moves right past the slop is
                // taken over; vertical and leftward moves stay with the children.
                if (downX < edge && ev.getX() - downX > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If no child takes the down event, it is accepted only inside the edge strip.
                return downX < edge;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger but never moves left of where it started.
                content.setTranslationX(Math.max(0, ev.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On a 1080 px wide layout, releasing past 360 px closes the screen.
                if (content.getTranslationX() > getWidth() / 3f) {
                    // finish runs only after the content has slid fully off.
                    content.animate().translationX(getWidth()).withEndAction(activity::finish).start();
                } else {
                    content.animate().translationX(0).start();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
