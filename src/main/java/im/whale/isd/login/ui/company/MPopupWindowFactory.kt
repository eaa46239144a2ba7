/*
 * Creates a new popup window on each call, full width and as tall as its content.
 */
package im.whale.isd.login.ui.company

import android.view.ViewGroup
import android.widget.PopupWindow

internal object MPopupWindowFactory : () -> PopupWindow {
    override fun invoke(): PopupWindow {
        return PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
