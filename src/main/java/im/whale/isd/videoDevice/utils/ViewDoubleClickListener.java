/*
 * Tells one tap from two: each ACTION_DOWN bumps a counter and schedules a check 300 ms later; the
 * first check to fire reports one or two taps, cancels the other checks and resets the counter.
 */
package im.whale.isd.videoDevice.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 优化点击事件，单击和双击分开
 */
public class ViewDoubleClickListener implements View.OnTouchListener {

    //双击超时时间300毫秒
    private static int timeout = 300;
    private int clickCount = 0;//点击次数
    private Handler handler;
    private ViewDoubleClickCallBack myClickCallBack;

    public ViewDoubleClickListener(ViewDoubleClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        // The no-argument Handler binds to the current thread's Looper, so this must be built on a
        // Looper thread such as the main thread.
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Three or more downs within the window fire neither callback.
                        if (clickCount == 1) { //单击
                            myClickCallBack.oneClick();
                        } else if (clickCount == 2) { //双击
                            myClickCallBack.doubleClick();
                        }
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, timeout);
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }

    /**
     * 是否单击或双击回调函数
     */
    public interface ViewDoubleClickCallBack {
        public void oneClick();

        public void doubleClick();
    }
}
