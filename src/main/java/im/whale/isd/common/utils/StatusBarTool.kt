/*
 * Sets the status bar colour of an activity's window and, from API 23, sets or clears the
 * light-status-bar flag so the icons draw dark or light.
 */
package im.whale.isd.common.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

/**
 * Status bar look: a colour and dark or light icons.
 */
object StatusBarTool {

    @JvmStatic
    @JvmOverloads
    fun initStatusBarStyle(activity: Activity, darkIcons: Boolean, color: Int = Color.TRANSPARENT) {
        val window = activity.window
        window.statusBarColor = color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Other system UI flags already set are kept, and only the light-status-bar bit
            // changes. Below API 23 only the colour is applied.
            val flags = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility = if (darkIcons) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
