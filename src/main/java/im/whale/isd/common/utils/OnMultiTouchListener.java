/*
 * Touch listener that passes events to onMultiTouch at most once every 500 ms and returns false,
 * leaving every event unconsumed.
 */
package im.whale.isd.common.utils;

import android.view.MotionEvent;
import android.view.View;

public abstract class OnMultiTouchListener implements View.OnTouchListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiTouch(v, event);
        }
        // The result of onMultiTouch is ignored. Later events of a gesture that arrive within 500
        // ms, such as the UP after a DOWN, are dropped.
        return false;
    }

    public abstract boolean onMultiTouch(View view, MotionEvent event);
}
