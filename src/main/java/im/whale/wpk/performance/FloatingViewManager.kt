/*
 * Shows a draggable overlay view inside the app's window and writes memory, CPU and frame-rate
 * readings into its labels. generateFloatingView builds the view, installs a touch listener and
 * adds it through the WindowManager. Drag events move the shared layoutParams and remember the
 * last position, so a later generateFloatingView reopens the view there. Once removeWPKView has
 * cleared the view, the update methods and drag handling do nothing.
 */
package im.whale.wpk.performance

import android.content.Context
import android.graphics.PixelFormat
import android.util.Log
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.common.utils.getDp2px
import im.whale.wpk.R
import im.whale.wpk.performance.ui.FloatingView
import im.whale.wpk.performance.ui.FloatingViewTouchListener

class FloatingViewManager {
    /**
     * Last position set by a drag, null until the first move; it outlives removeWPKView, so a
     * regenerated view starts where it was left.
     */
    private var positionX: Int? = null
    private var positionY: Int? = null
    /**
     * Window position and raw touch point captured on touch down; each move adds the finger's
     * offset from that point to the captured position.
     */
    private var initialX: Int = 0
    private var initialY: Int = 0
    private var initialTouchX: Float = 0f
    private var initialTouchY: Float = 0f
    private var layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
    /**
     * 悬浮窗View按钮
     */
    private var wpkView: FloatingView? = null

    /**
     * 悬浮窗管理器
     */
    private var floatWindowManager: WindowManager? = null

    fun generateFloatingView(activity: Context) {
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        floatWindowManager = windowManager
        val mContent = FloatingView(activity, null)
        //更新位置
        mContent.setOnTouchListener(object : FloatingViewTouchListener {
            override fun onDownEvent(e: MotionEvent) {
                initialX = layoutParams.x
                initialY = layoutParams.y
                initialTouchX = e.rawX
                initialTouchY = e.rawY
            }

            override fun onSingleTapListener(e: MotionEvent?) {

            }

            override fun onMoveListener(mEvent1: MotionEvent, mEvent2: MotionEvent) {
                val offsetX = mEvent2.rawX - initialTouchX
                val offsetY = mEvent2.rawY - initialTouchY
                // Example: window at x=100 pressed at rawX=300, finger now at 340.7, gives offset
                // 40.7 truncated to 40, so x=140.
                val x = initialX + offsetX.toInt()
                val y = initialY + offsetY.toInt()
                Log.d("FloatingViewManager", "x=$x;y=$y")
                updateLayoutWhenTouch(x, y)
            }

        })

        wpkView = mContent

        layoutParams = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE//不能抢占聚焦点
            format = PixelFormat.TRANSLUCENT

            // Without a saved position, x is half the screen width minus 15dp and y is half the
            // screen height minus 70dp.
            x = positionX ?: (ScreenUtils.getScreenWidth(activity) / 2 - 15.getDp2px())
            y = positionY ?: (ScreenUtils.getScreenHeight(activity) / 2 - 70.getDp2px())
        }
        floatWindowManager?.addView(wpkView, layoutParams)
    }

    private fun updateLayoutWhenTouch(x: Int, y: Int) {
        // Drag events that arrive after removal are ignored, so no layout update is sent for a
        // detached view.
        if (wpkView == null) {
            return
        } else {
            layoutParams.x = x
            layoutParams.y = y
            positionX = layoutParams.x
            positionY = layoutParams.y
            floatWindowManager?.updateViewLayout(wpkView, layoutParams)
        }

    }

    fun removeWPKView() {
        if (wpkView != null) {
            // Calling this again after removal is skipped because the reference is already null.
            floatWindowManager?.removeView(wpkView)
            wpkView = null
        }
    }

    fun updateMemory(total: Int, javaHeap: Int, nativeHeap: Int, graphics: Int) {
        // The label is looked up on every call, and the method returns quietly when there is no
        // view or no such child.
        val view = wpkView?.findViewById<TextView>(R.id.tv_memory) ?: return
        view.text = "内存:$total Java:$javaHeap Native:$nativeHeap 图形:$graphics"
    }

    fun updateCpu(cpuUsage: Float) {
        val view = wpkView?.findViewById<TextView>(R.id.tv_cpu) ?: return
        // The usage is truncated, not rounded, so 12.9 shows as 12%.
        view.text = "CPU:${cpuUsage.toInt()}%"
    }

    fun updateFps(fps: Int) {
        val view = wpkView?.findViewById<TextView>(R.id.tv_fps) ?: return
        view.text = "帧率:$fps"
    }
}
