/*
 * Reads keys from the bundled raw config properties resource and measures the status bar height.
 * The dp height divides the pixel height by screen density. The pixel height comes from the
 * platform dimension or, when that is missing, from a density-based estimate.
 */
package im.whale.isd.task.utils

import android.content.Context
import im.whale.isd.R
import java.io.InputStream
import java.util.Properties
import kotlin.math.roundToInt

object CommonUtils {

    /**
     * 获取config配置值
     *
     * @param context Context
     * @param key String
     * @return String?
     */
    fun getConfigValue(context: Context, key: String): String? {
        // The resource is reloaded on every call; if opening or reading fails, the error is
        // printed and the empty or partly loaded properties return null for the key.
        val properties = Properties()
        val inputStream: InputStream
        try {
            inputStream = context.resources.openRawResource(R.raw.config)
            inputStream.use { properties.load(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return properties.getProperty(key)
    }

    /**
     * 获得状态栏高度(dp)
     */
    fun getStatusBarHeightDp(context: Context): Int {
        // Example: 72 px at density 3.0 gives 24 dp after rounding.
        return (getStatusBarHeightPx(context) / context.getResources().displayMetrics.density).roundToInt()
    }

    /**
     * 获得状态栏高度(px)
     */
    fun getStatusBarHeightPx(context: Context): Int {
        val resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            return context.resources.getDimensionPixelSize(resourceId)
        }
        return getDefaultStatusBarHeight(context)
    }

    /**
     * Picks a dp estimate by density bucket and scales it to pixels, e.g. density 2.0 gives 25 ×
     * 2.0 = 50 px.
     */
    private fun getDefaultStatusBarHeight(context: Context): Int {
        var result = 24
        val density = context.getResources().getDisplayMetrics().density
        if (density >= 4.0) {
            //xxxhdpi
            result = 38
        } else if (density >= 3.0) {
            //xxhdpi
            result = 34
        } else if (density >= 2.0) {
            //xhdpi
            result = 25
        } else if (density >= 1.5) {
            //hdpi
            result = 24
        } else if (density >= 1.0) {
            //mdpi
            result = 20
        } else {
            //ldpi
            result = 20
        }
        return (result * density).toInt()
    }
}
