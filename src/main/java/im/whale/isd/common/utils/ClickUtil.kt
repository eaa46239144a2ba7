package im.whale.isd.common.utils

import android.view.View
import java.util.WeakHashMap

/**
 * Tells a second click on the same view within the interval apart from a real one.
 */
object ClickUtil {
    private val lastClicks = WeakHashMap<View, Long>()

    @JvmStatic
    fun isFastDoubleClick(view: View, interval: Long): Boolean {
        val now = System.currentTimeMillis()
        val last = lastClicks[view] ?: 0L
        if (now - last < interval) return true
        lastClicks[view] = now
        return false
    }
}
