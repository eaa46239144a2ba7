/*
 * Adds visibility helpers and throttled click listeners to View. Click state lives in the view's
 * own tags under two integer keys, so each view throttles on its own. clickEnable records the
 * click time on every tap, so a blocked tap also restarts the wait.
 */
package im.whale.isd.common.ext

import android.view.View

/**
对View的简单封装
 */
@Suppress("unused")
const val CLICK_TRIGGER_LAST_TIME = 1123460103
@Suppress("unused")
const val CLICK_TRIGGER_DELAY_TIME = 1123461123

fun View.setVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@Suppress("unused")
fun View.isVisibility(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * 设置点击间隔时间
 *
 * @param delay 点击间隔
 */
fun <T : View> T.withTrigger(delay: Long = 800): T {
    triggerDelay = delay
    return this
}

/**
 * 点击事件扩展
 *
 * @param block (T) -> Unit 函数
 */
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }
}

/**
 * 点击事件扩展, 含有间隔事件
 *
 * @param time 方法调用间隔
 * @param block (T) -> Unit 函数
 */
fun <T : View> T.clickWithTrigger(time: Long = 800, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }
}

// *** private *** //

/**
 * 记录上次点击的时间
 */
private var View.triggerLastTime: Long
    get() = if (getTag(CLICK_TRIGGER_LAST_TIME) != null) getTag(CLICK_TRIGGER_LAST_TIME) as Long else 0
    set(value) {
        setTag(CLICK_TRIGGER_LAST_TIME, value)
    }

/**
 * 设置间隔时间
 */
private var View.triggerDelay: Long
    get() = if (getTag(CLICK_TRIGGER_DELAY_TIME) != null) getTag(CLICK_TRIGGER_DELAY_TIME) as Long else -1
    set(value) {
        setTag(CLICK_TRIGGER_DELAY_TIME, value)
    }


/**
 * 判断{triggerLastTime}是否大于等于{triggerDelay},记录每次点击的时间
 */
private fun View.clickEnable(): Boolean {
    val currentClickTime = System.currentTimeMillis()
    // For example, with a delay of 800, a last click at 1000 and a tap at 1500, 500 < 800 blocks
    // the tap, and the next tap must come at 2300 or later. The -1 default lets every click
    // through.
    val enable = (currentClickTime - triggerLastTime) >= triggerDelay
    triggerLastTime = currentClickTime
    return enable
}
