/*
 * Bottom-anchored dialog for editing one line of text, limited to MAX_COUNT characters. The caller
 * sets the starting text through setContent and a listener before the dialog is shown. init copies
 * that text into the field, shows a live "n / 32" counter and cuts off any longer input. Save
 * passes the trimmed text to the listener, and dismissing hides the soft keyboard.
 */
package im.whale.isd.gimbalMachine.dialog

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View

import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogCommonChangeInfoBinding

class CommonChangeInfoDialog : BaseDialogFragment<DialogCommonChangeInfoBinding>() {

    var mListener: OnListener? = null
    /**
     * Read only once, in init, so it must be set before the dialog's views are built; later
     * changes are not shown.
     */
    internal var content = ""

    companion object{
        const val MAX_COUNT = 32
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_EditDialog
    }

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }

    override fun getSize(): IntArray {
        // -1 and -2 equal ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, giving full width
        // and content height.
        return intArrayOf(-1, -2)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM,0,0)
    }

    override fun init() {
        // Save does not dismiss the dialog. Because the text is trimmed, the listener may get
        // fewer characters than the counter showed.
        binding.tvSave.setOnClickListener {
            mListener?.onContent(binding.etContent.text.toString().trim())
        }
        // This runs before the watcher is added, so starting text longer than 32 characters is
        // kept, and the counter below shows it as, for example, "40 / 32".
        binding.etContent.setText(content)
        binding.etContent.setFocusable(true)
        binding.etContent.setFocusableInTouchMode(true)
        binding.etContent.requestFocus()
        binding.dialogInputCount0.setVisibility(View.GONE)
        binding.dialogInputCount.setVisibility(View.VISIBLE)
        binding.dialogTvInputCount.text = "${content.length} / $MAX_COUNT"
        binding.etContent.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val name = s.toString()
                if (name.length <= MAX_COUNT) {
                    binding.dialogTvInputCount.text = "${name.length} / $MAX_COUNT"
                } else {
                    // For example, pasting 40 characters keeps the first 32. The setText call
                    // fires onTextChanged again with 32 characters, which takes the first branch
                    // and sets the counter to "32 / 32". The cursor is then moved to the end.
                    val limitedText = name.substring(0, MAX_COUNT)
                    binding.etContent.setText(limitedText)
                    Selection.setSelection(binding.etContent.editableText as Spannable, limitedText.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.ivClose.setOnClickListener { dismiss() }
    }

    public override fun onDismiss(dialog: DialogInterface) {
        // Runs before super so the field's view is still there when the keyboard is hidden.
        KeyboardUtils.hideSoftInput(binding.etContent)
        super.onDismiss(dialog)
    }

    interface OnListener {
        fun onContent(content: String)
    }

    fun setContent(content: String) {
        this.content = content
    }
}
