/*
 * Shows a centered two-button dialog on a rounded white background and passes the button clicks to
 * listeners set by the caller. It is sized larger than the company dialog, and canCancelable
 * reports false to the base dialog.
 */
package im.whale.isd.mine.widget

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogPrivacyBinding

class PrivacyDialog : BaseDialogFragment<DialogPrivacyBinding>() {

    private var leftClickListener: View.OnClickListener? = null
    private var rightClickListener: View.OnClickListener? = null

    /**
     * The listeners are read only here, so setListener must run before the dialog is shown.
     * Otherwise the buttons receive null listeners.
     */
    override fun init() {
        binding.twoButton.setOnClick(leftClickListener,rightClickListener)
    }

    override fun getWindowBackground(): Drawable = ResourceUtil.getDrawable(R.drawable.shape_white_4radius)

    override fun getSize(): IntArray = intArrayOf(ResourceUtil.getDimen(R.dimen.dp_327), ResourceUtil.getDimen(R.dimen.dp_221))

    override fun getPosition(): IntArray = intArrayOf(Gravity.CENTER, 0, 0)

    /**
     * Only stores the listeners. It has no effect once the view has been set up.
     */
    fun setListener(leftClickListener: View.OnClickListener, rightClickListener: View.OnClickListener) {
        this.leftClickListener = leftClickListener
        this.rightClickListener = rightClickListener
    }

    override fun canCancelable(): Boolean {
        return false
    }

    override fun getStyle(): Int {
        return 0
    }
}
