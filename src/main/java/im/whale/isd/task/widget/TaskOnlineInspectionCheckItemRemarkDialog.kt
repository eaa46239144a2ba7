/*
 * Shows a bottom dialog for typing a remark, with a counter of characters left out of 5000. Call
 * setContent before the dialog is shown, because init reads content only once. init fills and
 * focuses the field, sets the first counter state and then attaches a TextWatcher that recomputes
 * the counter on each edit. Save passes the current text to mListener and does not close the
 * dialog. On dismissal the soft keyboard is hidden before the base class handles the dismissal.
 */
package im.whale.isd.task.widget

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogTaskOnlineInspectionCheckItemRemarkBinding

/**
 * 测试项备注弹窗
 */
class TaskOnlineInspectionCheckItemRemarkDialog @JvmOverloads constructor(val count: Int = 0) : BaseDialogFragment<DialogTaskOnlineInspectionCheckItemRemarkBinding>() {
    /**
     * Receives the text when Save is tapped. A null listener makes Save do nothing.
     */
    var mListener: OnListener? = null
    /**
     * Holds the text to prefill. It only affects the dialog if set before init runs.
     */
    internal var content: String = ""

    override fun init() {
        // Sends the raw, untrimmed text, even though the counter below trims it.
        binding!!.tvSave.setOnClickListener(View.OnClickListener { v: View? ->
            mListener?.onContent(binding!!.etContent.text.toString())
        })
        binding!!.etContent.setText(content)
        binding!!.etContent.setFocusable(true)
        binding!!.etContent.setFocusableInTouchMode(true)
        binding!!.etContent.requestFocus()
        // The initial counter uses the raw length of content. For example, 4990 characters shows
        // "10", while 5000 or more hides the number and shows dialogInputCount0 instead.
        if (content.isNotEmpty()) {
            val length = 5000 - content.length
            if (length > 0) {
                binding!!.dialogInputCount0.visibility = View.GONE
                binding!!.dialogInputCount.visibility = View.VISIBLE
                binding!!.dialogTvInputCount.text = length.toString()
            } else {
                binding!!.dialogInputCount0.visibility = View.VISIBLE
                binding!!.dialogInputCount.visibility = View.GONE
            }
        } else {
            // Empty content shows the full 5000 and hides the exhausted-count view.
            binding!!.dialogInputCount.visibility = View.VISIBLE
            binding!!.dialogTvInputCount.text = "5000"
            binding!!.dialogInputCount0.visibility = View.GONE
        }
        binding!!.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts trimmed text, so leading and trailing spaces do not use up the remaining
                // count. An empty or all-blank result resets the counter to 5000.
                val input = s.toString().trim()
                if (input.isNotEmpty()) {
                    // For example, "  abc " trims to 3 characters, so the counter shows 4997.
                    val length = 5000 - input.length
                    if (length > 0) {
                        binding!!.dialogInputCount0.visibility = View.GONE
                        binding!!.dialogInputCount.visibility = View.VISIBLE
                        binding!!.dialogTvInputCount.text = length.toString()
                    } else {
                        binding!!.dialogInputCount0.visibility = View.VISIBLE
                        binding!!.dialogInputCount.visibility = View.GONE
                    }
                } else {
                    binding!!.dialogInputCount.visibility = View.VISIBLE
                    binding!!.dialogTvInputCount.text = "5000"
                    binding!!.dialogInputCount0.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun setContent(content: String) {
        this.content = content
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the keyboard before super.onDismiss, while the binding may still hold the field.
        if (binding != null && binding!!.etContent != null) {
            KeyboardUtils.hideSoftInput(binding!!.etContent)
        }
        super.onDismiss(dialog)
    }

    interface OnListener {
        fun onContent(content: String?)
    }

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }

    override fun getSize(): IntArray {
        // -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT constant values.
        return intArrayOf(-1, -2)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_EditDialog
    }

    companion object {
        const val MAX_COUNT = 500
    }
}
