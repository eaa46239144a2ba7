/*
 * Detects the soft keyboard on every global layout pass by comparing the screen height with the
 * bottom of the window's visible frame. setup() attaches the layout listener and release() removes
 * it. Only changes of visibility are reported, with the height in dp, so a height change while the
 * keyboard stays open does not notify again.
 */
package im.whale.isd.web

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.ViewTreeObserver

class KeyboardHeightHelper(private val activity: Activity) {

    // 检测键盘高度的阈值，可以根据设备的具体情况进行调整
    private val minKeyboardHeight: Int by lazy {        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, activity.resources.displayMetrics).toInt()
    }

    // 用于回调键盘高度变化的监听器
    private var listener: KeyboardHeightListener? = null

    // 键盘是否可见的标志
    var isKeyboardVisible = false
        private set

    // 记录键盘的高度
    var keyboardHeight = 0
        private set

    // 监听键盘在聚焦状态下的高度变化
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Example: with a 2400 px screen, a visible bottom at 1500 px and density 3, the
        // difference is 900 px. That exceeds the 150 dp (450 px) threshold, so 300 dp is reported.
        val screenBounds = Rect()
        // 获取窗口的可见区域
        activity.window?.decorView?.getWindowVisibleDisplayFrame(screenBounds)
        val heightDifference = getScreenHeight() - screenBounds.bottom
        val displayMetrics = activity.resources.displayMetrics
        val heightDP = heightDifference / displayMetrics.density


        // Only a change of state notifies, so repeated layout passes with the keyboard open stay
        // silent; hiding always reports height 0.
        if (heightDifference > minKeyboardHeight) {
            if (!isKeyboardVisible) {
                isKeyboardVisible = true
                onKeyboardChanged(true, heightDP)
            }
        } else {
            if (isKeyboardVisible) {
                isKeyboardVisible = false
                onKeyboardChanged(false, 0f)
            }
        }
    }

    fun setup() {
        activity.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun release() {
        activity.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * The real display size includes system bars, so the difference also counts any bottom
     * navigation bar, and the threshold has to stay above that bar's height.
     */
    private fun getScreenHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.windowManager.currentWindowMetrics.bounds.height()
        } else {
            @Suppress("DEPRECATION")
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            @Suppress("DEPRECATION")
            display.getRealSize(size)
            size.y
        }
    }

    fun setKeyboardHeightListener(listener: KeyboardHeightListener?) {
        this.listener = listener
    }

    private fun onKeyboardChanged(visible: Boolean, height: Float) {
        listener?.onKeyboardChanged(visible, height)
    }

    interface KeyboardHeightListener {
        fun onKeyboardChanged(visible: Boolean, height: Float)
    }
}
