/*
 * Shrinks a view when the soft keyboard covers the window. A global layout listener compares the
 * visible frame's bottom with the last value and, on change, writes it into the view's layout
 * height and requests layout. The registered listener keeps the instance alive.
 */
package im.whale.isd.common.utils.softInput;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * softInput 遮挡
 */
public class AndroidBug5497Workaround {

    /**
     * Each call registers one more listener, so call it once per view.
     */
    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(View content) {
        // A null view leaves nothing registered and the instance unused.
        if (null == content) {
            return;
        }

        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // requestLayout fires another global layout; updating only on change stops that from
        // looping. usableHeightPrevious starts at 0, so the first pass always sets the height.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge, not the height: with the frame ending at 1920 and an 800-pixel
        // keyboard, this returns 1120.
        return r.bottom;
    }
}
