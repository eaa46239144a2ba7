/*
 * FloatingView adds its floating layout as a child and passes each non-null touch event to a
 * gesture detector. That detector reports press, scroll and confirmed single-tap gestures to at
 * most one registered FloatingViewTouchListener. With no listener set, touches are still consumed
 * but nobody is notified.
 */
package im.whale.wpk.performance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.view.GestureDetectorCompat

import im.whale.wpk.R

/**
 * @FileDescription 悬浮视图
 */
class FloatingView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /*手势动作监听器*/
    private val gestureListener = GestureListener()

    /*view 手势监听对象*/
    private val gestureDetector = GestureDetectorCompat(context, gestureListener)

    /*触摸事件监听器*/
    private var listener: FloatingViewTouchListener? = null

    /**
     * <p>
     *     View 根布局定义
     *     {@link R.layout.view_wpk_floating}
     * </p>
     */
    init {
        addView(LayoutInflater.from(context).inflate(R.layout.view_wpk_floating, null))
    }

    /**
     * Returning true for every event keeps this view receiving the rest of each touch sequence,
     * even events the detector ignores.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { event ->
            gestureDetector.onTouchEvent(event)
        }
        //可消费事件
        return true
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnTouchListener(listener: FloatingViewTouchListener) {
        this.listener = listener
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            listener?.onDownEvent(e)
            // Returning true from onDown lets the detector go on to report scroll and tap
            // callbacks.
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            // Flings are not forwarded to the listener.
            return false
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Passes the gesture's starting down event and the current move event, not the
            // distance values.
            listener?.onMoveListener(e1, e2)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            //这样可以消除双击带来的影响
            listener?.onSingleTapListener(e)
            return false
        }
    }
}
