package im.whale.isd.common.utils

import android.content.Context

object BarUtils {
    /**
     * Height in px of the status bar, 0 when the system gives none.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = systemDimen(context, "status_bar_height")

    /**
     * Height in px of the navigation bar, 0 when the system gives none.
     */
    @JvmStatic
    fun getNavBarHeight(context: Context): Int = systemDimen(context, "navigation_bar_height")

    private fun systemDimen(context: Context, name: String): Int {
        val res = context.resources
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
