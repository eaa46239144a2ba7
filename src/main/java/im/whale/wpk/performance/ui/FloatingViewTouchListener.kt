package im.whale.wpk.performance.ui

import android.view.MotionEvent

/**
 * @FileDescription 监听
 */
interface FloatingViewTouchListener {
    /**
     * 单击
     * @param event 事件
     */
    fun onSingleTapListener(event: MotionEvent?)

    /**
     * 按下
     * @param e 事件
     */
    fun onDownEvent(e: MotionEvent)

    /**
     * 移动
     * @param e1 开始
     * @param e2 结束
     */
    fun onMoveListener(e1: MotionEvent, e2: MotionEvent)
}
