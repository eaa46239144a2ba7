/*
 * Shows a centered two-button dialog on a rounded white background, passes each button click to a
 * listener the caller supplies, and reports to the base dialog that it may be cancelled.
 */
package im.whale.isd.mine.widget

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogChangeCompanyBinding

private const val TAG = "ChangeCompanyDialog"

class ChangeCompanyDialog : BaseDialogFragment<DialogChangeCompanyBinding>(){

    private var leftClickListener: View.OnClickListener? = null
    private var rightClickListener: View.OnClickListener? = null

    /**
     * The listeners are read only once, when the view is set up. So setListener must be called
     * before the dialog is shown, or the buttons get null listeners.
     */
    override fun init() {
        binding.twoButton.setOnClick(leftClickListener,rightClickListener)
    }

    override fun getWindowBackground(): Drawable = ResourceUtil.getDrawable(R.drawable.shape_white_4radius)

    override fun getSize(): IntArray = intArrayOf(ResourceUtil.getDimen(R.dimen.dp_279), ResourceUtil.getDimen(R.dimen.dp_141))

    override fun getPosition(): IntArray = intArrayOf(Gravity.CENTER, 0, 0)

    /**
     * Only stores the listeners. It has no effect on a dialog whose view is already set up.
     */
    fun setListener(leftClickListener: View.OnClickListener, rightClickListener: View.OnClickListener) {
        this.leftClickListener = leftClickListener
        this.rightClickListener = rightClickListener
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return 0
    }
}
