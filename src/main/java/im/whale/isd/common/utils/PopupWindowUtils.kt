/*
 * Builds a small tip label in code, a rounded, semi-transparent dark box with white text, and
 * shows it at once in a popup dropped below the anchor view. The shown popup is returned so the
 * caller can dismiss it.
 */
package im.whale.isd.common.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.tellalor.base.utils.ViewUtils

object PopupWindowUtils {
    /**
     * Shows a tip text in a small dark popup under the anchor; a touch outside closes it.
     */
    @JvmStatic
    fun initPopWindow(anchor: View, text: String, context: Context): PopupWindow {
        val padding = ViewUtils.dip2px(context, 8f)
        val textView = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            textSize = 12f
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                // The corner radius is half the padding, so 8 dp of padding gives 4 dp corners.
                cornerRadius = padding / 2f
            }
        }
        // Wrap-content sizes the popup to the padded text, and the last argument false leaves it
        // unfocusable.
        val popupWindow = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(anchor)
        return popupWindow
    }
}
