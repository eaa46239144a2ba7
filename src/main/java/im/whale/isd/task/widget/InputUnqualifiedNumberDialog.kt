/*
 * Shows a bottom sheet for entering a score for an item's unqualified count, using the same layout
 * as the general score input. The caller must pass the total count through setContent before
 * showing, because init uses it for the hint range and the title. The cached value under the
 * currentItemUnqualifiedScore key decides whether the field is prefilled or only hinted. Save
 * forwards the raw text and the EditText to the listener without checking it. Dismissal hides the
 * keyboard and then notifies the listener.
 */
package im.whale.isd.task.widget

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogTaskOnlineInspectionInputNumberBinding

/**
 * @Description：输入不合格数量扣分项
 */
class InputUnqualifiedNumberDialog : BaseDialogFragment<DialogTaskOnlineInspectionInputNumberBinding>() {

    private var title = ""
    private var content = ""

    private var count = 0

    /**
     * 输入个数的监听
     */
    var mListener: OnListener? = null

    override fun init() {
        binding.tvSave.setOnClickListener {
            mListener?.onInputContent(binding.etInputContent.text.toString(), binding.etInputContent)
        }

        val score = MemoryCache.getInstance().getInt("currentItemUnqualifiedScore", 0)
        XLog.d("scorescorescorescore==$score")
        // A positive cached score becomes only the hint, leaving the field empty. Otherwise the
        // field is prefilled with "0" and the hint shows a range of 0 to count minus 1, so count 5
        // gives "(0-4)". When count is 1 or less, a prompt to enter zero points is shown instead.
        if (score > 0) {
            binding.etInputContent.hint = "${score}"
        } else {
            binding.etInputContent.setText("0")
            if (count > 1) {
                binding.etInputContent.hint = getString(R.string.task_online_input_score) + "(0-" + (count - 1) + ")"
            } else {
                binding.etInputContent.hint =
                    getString(R.string.task_please_enter_zero_points)
            }
        }


        // The title always shows the total count, which is 0 if setContent was never called.
        binding.tvTitle.text = getString(R.string.task_input_score) + "(" +getString(R.string.task_input_total) + ":" + count + ")"

        binding.run {
            etInputContent.isFocusable = true
            etInputContent.isFocusableInTouchMode = true
            etInputContent.requestFocus()
        }
    }


    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * count is the total behind both the hint range and the title, so it must be set before the
     * dialog is shown.
     */
    fun setContent(content: String, count: Int) {
        this.content = content
        this.count = count
    }

    override fun onDismiss(dialog: DialogInterface) {
        binding?.etInputContent?.let {
            KeyboardUtils.hideSoftInput(it)
        }
        super.onDismiss(dialog)
        mListener?.onDismiss()
    }

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)

    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that wraps the
     * content.
     */
    override fun getSize(): IntArray {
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

    interface OnListener {
        /**
         *@param content 输入框自定义内容
         * */
        fun onInputContent(content: String, editText: AppCompatEditText)

        /**
         * dialog消失的动作
         */
        fun onDismiss()
    }
}
