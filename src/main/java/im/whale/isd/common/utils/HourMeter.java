/*
 * Main-thread stopwatch that ticks once a second through a Handler. On each tick it passes the
 * listener the elapsed time, formatted as mm:ss or hh:mm:ss, together with the second count. start
 * resets the counter and posts the ticker. Each tick reschedules itself at an uptime measured from
 * the first tick, so handler delays do not build up. stop sets a flag and removes any pending
 * tick.
 */
package im.whale.isd.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

/**
 * 按秒计时，并回调格式化后的时长
 */
public class HourMeter {
    private static final String TAG = "HourMeter";

    private long startTime;
    //单位秒
    private long countSecond;

    private HourMeterListener listener;
    private boolean isStop = false;
    private boolean isFirst = true;
    private Handler mCalHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (isStop) return;
            if (isFirst) {
                //第一次记录当前时间
                isFirst = false;
                startTime = SystemClock.uptimeMillis();
            }
            // 计算下一秒起始时间
            long next = startTime + (1 + countSecond) * 1000;
            long now = SystemClock.uptimeMillis();
            // This expression reduces to the value computed on the line above, so ticks are
            // scheduled at startTime plus n+1 seconds.
            next = now + (1000 - ((now + 1000) - next));
            //每次加一秒
            String consumingTime = calculateTimeConsuming(countSecond++);
            if (listener != null) {
                listener.onTimeChange(consumingTime, (countSecond - 1));
            }
            // 激发下一次刷新
            mCalHandler.postAtTime(mTicker, next);
            Log.e(TAG, now + "," + consumingTime);
        }
    };

    public void start(){
        mCalHandler.post(mTicker);
        countSecond = 0;
        isFirst = true;
        isStop = false;
    }

    public void stop(){
        isStop = true;
        mCalHandler.removeCallbacks(mTicker);
    }

    public long getCountSecond() {
        // countSecond already points past the last reported second, hence the -1. Right after
        // start and before any tick, this returns -1.
        return countSecond-1;
    }

    private String calculateTimeConsuming(long second){
        // Example: 3725 seconds gives h=1, m=2, s=5, so "01:02:05". Under an hour the hour part is
        // left out, so 65 gives "01:05".
        long s = second%60;
        String sString = (s < 10) ? "0"+s : s+"";
        long m = second / 60 % 60;
        String mString = (m < 10) ? "0"+m + ":" :m + ":";
        long h = second / 3600;
        String hString = "";
        if(h != 0 ){
            hString = (h < 10) ? "0"+h + ":" :h + ":";
        }
        return hString+mString+sString;
    }

    public void addListener(HourMeterListener listener){
        this.listener = listener;
    }

    public interface HourMeterListener{
        void onTimeChange(String time, long second);
    }

}
