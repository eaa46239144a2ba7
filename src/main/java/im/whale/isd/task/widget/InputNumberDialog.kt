/*
 * Shows a bottom sheet for typing a score or deduction for one inspection item, in one of three
 * types chosen by setType. The caller sets the state through setType, setContent and setSelect
 * before showing, because init reads those fields once to pick the prefilled text, hint and title.
 * Unless edit mode is on, the prefilled value comes from a MemoryCache key for the type, negated
 * for the two deduction types; in edit mode it comes from inputScore. Save hands the raw text and
 * the EditText to the listener without validating or dismissing, so the host decides both.
 * Dismissal hides the keyboard and then tells the listener.
 */
package im.whale.isd.task.widget

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogTaskOnlineInspectionInputNumberBinding

/**
 * @Description：输入分数对话框，扣分项使用
 */
class InputNumberDialog : BaseDialogFragment<DialogTaskOnlineInspectionInputNumberBinding>() {

    /**
     * 1 分项得分
     * 2 依次整改扣分
     * 3 不合格次数扣分
     */
    private var type = 1

    /**
     * Selects the hint variant in types 2 and 3. The value -1, stored when setType gets null,
     * matches no branch, so the hint is left as it was.
     */
    private var editType = -1

    /**
     * 是否弹窗即修改结果
     */
    private var isEditResult = false
    private var title = ""

    //判断是否第一次整改还是依次整改
    private var isFirst = false
    private var content = ""
    /**
     * Must be an integer string wherever init parses it with toInt: type 1 with selectIndex 1,
     * type 2 with editType 1 or 3, and type 3 whenever no positive deduction is stored.
     */
    private var count = ""
    /**
     * In type 1, a value of 1 narrows the hint range to 0 up to count minus 1.
     */
    private var selectIndex = 0
    /**
     * Prefilled into the field only when isEditResult is true.
     */
    private var inputScore = 0

    /**
     * 输入个数的监听
     */
    var mListener: OnListener? = null

    override fun init() {
        binding.tvSave.setOnClickListener {
            mListener?.onInputContent(binding.etInputContent.text.toString(), binding.etInputContent)
        }

        // Deduction types negate the cached value here and negate it again below. For example, a
        // cached 3 under type 2 becomes -3 here, and the field then shows total 3.
        val currentItemScore = if (!isEditResult) {
            when (type) {
                1 -> {
                    MemoryCache.getInstance().getInt("currentItemScore", 0)
                }
                2 -> {
                    -MemoryCache.getInstance().getInt("currentItemDeductionOfPointsScore", 0)
                }
                3 -> {
                    -MemoryCache.getInstance().getInt(
                        "currentItemDeductionOfPointsUnqualifiedScore",
                        0
                    )
                }
                else -> {
                    0
                }
            }
        } else {
            inputScore
        }
        XLog.d("currentItemScore=currentItemScore=$currentItemScore")

        //type = 1 分项得分
        //type = 2 依次整改扣分
        //type = 3 不合格次数扣分
        when (type) {
            1 -> {
                binding.groupDeduction.setVisibility(false)
                // A non-negative score, including the default 0, is shown as is. Only a negative
                // value falls back to count with a range hint. For example, count "5" gives
                // "(0-4)" when selectIndex is 1 and "(1-5)" otherwise, and count "0" gives "(0)".
                if (currentItemScore >= 0) {
                    binding.etInputContent.setText("${currentItemScore}")
                } else {
                    binding.etInputContent.setText(count)
                    if (count == "0") {
                        binding.etInputContent.hint =
                            getString(R.string.task_online_input_score) + "(" + count + ")"
                    } else if (selectIndex == 1) {
                        binding.etInputContent.hint =
                            getString(R.string.task_online_input_score) + "(0-" + (count.toInt() - 1) + ")"
                    } else {
                        binding.etInputContent.hint =
                            getString(R.string.task_online_input_score) + "(1-" + count + ")"
                    }
                }
                binding.tvTitle.text =
                    getString(R.string.task_input_score) + "(" + getString(R.string.task_input_total) + ":" + count + ")"
            }
            2 -> {
                binding.groupDeduction.setVisibility(true)
                val zero = 0
                val total = 0 - currentItemScore
                // Only a positive deduction is prefilled. Zero or a negative total resets the
                // field to "0".
                if (total > zero) {
                    binding.etInputContent.setText("${total}")
                } else {
                    binding.etInputContent.setText("0")
                }

                // editType 1 and 3 fill the deduction hint with count plus 1 and "0", so count "2"
                // passes "3" and "0". editType 2 and 4 clear the hint.
                when (editType) {
                    1 -> {
                        binding.etInputContent.hint =
                            String.format(
                                getString(R.string.task_online_input_deduction_score),
                                "${count.toInt() + 1}",
                                "0"
                            )
                    }
                    2 -> {
                        binding.etInputContent.hint = ""
                    }
                    3 -> {
                        binding.etInputContent.hint =
                            String.format(
                                getString(R.string.task_online_input_deduction_score),
                                "${count.toInt() + 1}",
                                "0"
                            )
                    }
                    4 -> {
                        binding.etInputContent.hint = ""
                    }
                }





            }
            3 -> {
                binding.groupDeduction.setVisibility(true)
                val zero = 0
                val total = 0 - currentItemScore
                if (total > zero) {
                    binding.etInputContent.setText("${total}")
                } else {
                    // With no positive stored deduction, the field is prefilled with count
                    // negated, so count "4" shows "-4".
                    binding.etInputContent.setText("${-count.toInt()}")
                }

                // Here editType 1 and 4 pass count and "-1" to the hint format, while 2 and 3
                // clear it. This pairing differs from type 2's.
                when (editType) {
                    1 -> {
                        binding.etInputContent.hint =
                            String.format(
                                getString(R.string.task_online_input_deduction_score),
                                count,
                                "-1"
                            )
                    }
                    2 -> {
                        binding.etInputContent.hint = ""
                    }
                    3 -> {
                        binding.etInputContent.hint = ""
                    }
                    4 -> {
                        binding.etInputContent.hint =
                            String.format(
                                getString(R.string.task_online_input_deduction_score),
                                count,
                                "-1"
                            )
                    }
                }



            }
        }

        // Makes the input the focused view as soon as the dialog content is set up.
        binding.etInputContent.isFocusable = true
        binding.etInputContent.isFocusableInTouchMode = true
        binding.etInputContent.requestFocus()

        //type = 1 分项得分
        //type = 2 依次整改扣分
        //type = 3 不合格次数扣分
        when (type) {
            1 -> {
                binding.run {
                    tvTitle.text = getString(R.string.task_online_item_score)
                }
            }
            2 -> {
                binding.run {
                    tvTitle.text = getString(R.string.task_online_item_deduction_score)
                }
            }
            3 -> {
                binding.run {
                    tvTitle.text = getString(R.string.task_online_item_deduction_score)
                }
            }
        }
    }


    /**
     * @param type 1分项得分 2依次整改扣分 3不合格次数扣分
     */
    fun setType(type: Int, editType: Int?, isEditResult: Boolean = false) {
        this.type = type
        this.editType = editType ?: -1
        this.isEditResult = isEditResult
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setSelect(index: Int) {
        this.selectIndex = index
    }

    /**
     * inputScore defaults to 0, which becomes the prefilled value in edit mode if the caller omits
     * it.
     */
    fun setContent(content: String, count: String, inputScore: Int = 0) {
        this.content = content
        this.count = count
        this.inputScore = inputScore
    }

    /**
     * Hides the keyboard from the input before the base dismissal runs, then notifies the listener
     * last.
     */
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

    override fun getSize(): IntArray {
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values of ViewGroup.LayoutParams, giving
        // full width and a height that wraps the content.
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
