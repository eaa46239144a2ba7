/*
 * Adapter item-click listener that applies a 500 ms throttle before calling onMultiClick with the
 * adapter, view and position.
 */
package im.whale.isd.common.utils;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class OnMultiItemClickListener implements OnItemClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private volatile long lastClickTime = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = System.currentTimeMillis();
        // One timestamp covers every position, so a quick tap on a different item within the
        // window is also ignored.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(adapter, view, position);
        }
    }

    public abstract void onMultiClick(BaseQuickAdapter adapter, View view, int position);
}
