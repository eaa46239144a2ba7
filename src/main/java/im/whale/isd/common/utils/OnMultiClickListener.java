/*
 * Click listener that forwards to onMultiClick only when at least 500 ms of wall-clock time have
 * passed since the last forwarded click; clicks inside that window are dropped.
 */
package im.whale.isd.common.utils;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private volatile long lastClickTime = 0;

    @Override public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View view);
}
