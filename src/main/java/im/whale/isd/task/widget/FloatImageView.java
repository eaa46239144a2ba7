/*
 * Tracks the scroll direction of an attached NestedScrollView and flips the public isHide flag so
 * the side image can tuck away while content scrolls down and come back on upward scrolls or when
 * the finger lifts. The class itself only updates the flags isHide, isScrolling and isUp. Scroll
 * callbacks, a 200 ms main-thread debounce and dispatchTouchEventEx all feed onScroll.
 * dispatchTouchEventEx only has an effect if a caller forwards touch events to it.
 */
package im.whale.isd.task.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

/**
 * Desc: 侧边栏图片类
 */
public class FloatImageView extends AppCompatImageView{

    public boolean isHide = false;

    public boolean isUp=false;

    /**
     * On ACTION_UP while hidden, shows the image at once if no scroll is running, otherwise leaves
     * that to the debounce handler. Either way it records isUp; any other action clears it.
     */
    public void dispatchTouchEventEx(MotionEvent event) {
        if(MotionEvent.ACTION_UP == event.getAction() && isHide){
            if(!isScrolling)
                onScroll(2);
            isUp=true;
            return;
        }
        isUp=false;
    }

    public boolean isScrolling = false;
    private int lastY = 0;
    /**
     * Fires only after scrolling has paused for 200 ms, because each scroll change cancels the
     * pending message and posts a new one. It then clears isScrolling and, if the finger is
     * already up, shows the image.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                isScrolling = false;
                if(isUp){
                    onScroll(2);
                }
            }
        }
    };

    public FloatImageView(Context context) {
        this(context,null);
    }

    public FloatImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FloatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 依附滑动的scrollView
     * @param scrollView
     */
    public void attachScrollView(NestedScrollView scrollView){
        if(scrollView == null)
            return;
        addScrollViewListener(scrollView);
    }

    private void addScrollViewListener(NestedScrollView scrollView){
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                isScrolling = true;
                // Toggles only after moving more than 20 px from lastY, the position of the last
                // toggle. Example: with lastY 0, scrolling down to 25 hides and sets lastY to 25;
                // scrolling back to 10 moves only 15, so nothing changes.
                if(scrollY > oldScrollY && (scrollY - lastY > 20)){
                    lastY = scrollY;
                    onScroll(1);
                }else if(scrollY < oldScrollY && ( lastY - scrollY > 20)){
                    lastY = scrollY;
                    onScroll(2);
                }
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(1, 200);
            }
        });
    }

    /**
     * 根据滑动方向切换隐藏状态
     * @param type 1:隐藏 其他:显示
     */
    public void onScroll(int type) {
        // A GONE view never changes its hide state.
        if(View.GONE == getVisibility())
            return;
        if (type == 1) {
            if(isScrolling && isHide)
                return;
            isHide = true;
        } else {
            // Showing only matters when hidden. During a scroll the flag clears immediately; after
            // scrolling it clears 2000 ms later on the view's handler.
            if (isHide) {
                //判断是否处于滚动中，是否展开
                if(isScrolling) {
                    isHide = false;
                    return;
                }
                postDelayed(() -> isHide = false, 2000);
            }
        }
    }



}
