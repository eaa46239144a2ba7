/*
 * Shows a bottom-anchored, full-width dialog for entering an item score, with an optional
 * add/minus sign toggle. Callers set the score range, grade and callback through the setters, and
 * init reads those fields to pick the toggle mode and title, so the setters must run before init.
 * The sign state lives in changeState, which the confirm button passes to CallBack.onInputContent
 * along with the raw input text and the edit text itself. Dismissing the dialog also notifies the
 * callback.
 */
package im.whale.isd.task.widget

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogTableItemInputScoreBinding

class TaskTableItemInputScoreDialog : BaseDialogFragment<DialogTableItemInputScoreBinding>() {
    private var callback: CallBack? = null
    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }
    override fun canCancelable(): Boolean {
        return true
    }

    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_EditDialog
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    private var isQualified = false

    fun setIsQualified(isQualified: Boolean) {
        this.isQualified = isQualified
    }

    private var scoreType = 1

    private var itemCount = 0

    private var editType = -1

    /**
     * Sign state sent with the input: 0 while the add icon shows, 1 while the minus icon shows,
     * and -1024 when the range has no negative part and the toggle is hidden.
     */
    private var changeState = -1024

    /**
     * Of these values, grade sets the title in setGradeTitle and, for a range spanning both signs,
     * the starting icon in setChangeIcon.
     */
    fun setScoreType(scoreType: Int, count: Int, editType: Int, grade: Int) {
        this.scoreType = scoreType
        this.itemCount = count
        this.editType = editType
        this.grade = grade
    }

    override fun init() {
        binding.atInputItemScore.setFocusable(true) //设置输入框可聚集
        binding.atInputItemScore.setFocusableInTouchMode(true) //设置触摸聚焦
        binding.atInputItemScore.requestFocus() //请求焦点
        // The text is passed unparsed, so checking it against the range is left to the callback.
        binding.dialogTvConfirm.setOnClickListener {
            callback?.onInputContent(
                binding.atInputItemScore.text.toString(),
                binding.atInputItemScore,
                changeState
            )
        }
        setChangeIcon()
        setGradeTitle(grade, maxItemScore, minItemScore)
        binding.llItemScore.setOnClickListener {
            if (changeState == 0) {
                binding.ivItemScoreMinus.visibility = View.VISIBLE
                binding.ivItemScoreAdd.visibility = View.GONE
                changeState = 1
            } else if (maxItemScore <= 0 && minItemScore <= 0 && changeState == 1
            ) {
                binding.ivItemScoreAdd.visibility = View.GONE
                binding.ivItemScoreMinus.visibility = View.VISIBLE
            } else {
                binding.ivItemScoreAdd.visibility = View.VISIBLE
                binding.ivItemScoreMinus.visibility = View.GONE
                changeState = 0
            }
        }
    }

    /**
     * Picks the toggle mode from the range. Min 0 and max 10 hide it, and min -10 and max 0 fix it
     * on minus. Min -5 and max 10 show the switch icon, with the starting sign taken from grade. A
     * range of 0 to 0 falls in the first branch because that branch is checked first.
     */
    private fun setChangeIcon() {
        XLog.d("maxItemScore===$maxItemScore=====minItemScore===$minItemScore")
        if (maxItemScore >= 0 && minItemScore >= 0) {
            binding.llItemScore.visibility = View.GONE
            binding.view.visibility = View.GONE
            binding.llItemScore.isClickable = false
            changeState = -1024
        } else if (maxItemScore <= 0 && minItemScore <= 0) {
            binding.llItemScore.isClickable = false
            binding.llItemScore.visibility = View.VISIBLE
            binding.view.visibility = View.VISIBLE
            binding.ivItemScoreChange.visibility = View.GONE
            binding.ivItemScoreMinus.visibility = View.VISIBLE
            binding.ivItemScoreAdd.visibility = View.GONE
            changeState = 1
        } else {
            binding.llItemScore.visibility = View.VISIBLE
            binding.view.visibility = View.VISIBLE
            binding.ivItemScoreChange.visibility = View.VISIBLE
            binding.llItemScore.isClickable = true
            // Grades other than 1 and 2 leave changeState and the add/minus icons as they were.
            when (grade) {
                1 -> {
                    changeState = 0
                    binding.ivItemScoreAdd.visibility = View.VISIBLE
                    binding.ivItemScoreMinus.visibility = View.GONE
                }

                2 -> {
                    changeState = 1
                    binding.ivItemScoreAdd.visibility = View.GONE
                    binding.ivItemScoreMinus.visibility = View.VISIBLE
                }
            }
        }
    }

    private var grade = 0

    //0 系数评分     1合格   2=不合格
    private fun setGradeTitle(grade: Int, maxScore: Int, minScore: Int) {
        // For min -5 and max 10 this gives "-5~10", which is placed after the scope label inside
        // parentheses.
        val scope = minScore.toString() + "~" + maxScore
        // A grade outside 0 to 4 leaves the title text unchanged.
        when (grade) {
            0 -> binding.dialogTvScore.text = getString(R.string.task_offline_item_score)
            1 -> binding.dialogTvScore.text = getString(R.string.task_online_inspection_qualified)
            2 -> binding.dialogTvScore.text = getString(R.string.task_online_inspection_failed)
            3 -> binding.dialogTvScore.text =
                getString(R.string.task_online_inspection_not_applicable)
            4 -> binding.dialogTvScore.text = getString(R.string.task_center_inspection_remit)
        }
        binding.dialogTvSection.text =
            "(" + getString(R.string.task_center_inspection_item_scope) + scope + ")"
    }

    private var maxItemScore = 0

    fun setMaxScore(maxItemScore: Int) {
        this.maxItemScore = maxItemScore
    }

    private var minItemScore = 0

    fun setMinScore(minItemScore: Int) {
        this.minItemScore = minItemScore
    }


    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    /**
     * The callback is told only after the base dismissal, and only if one was set.
     */
    override fun dismiss() {
        super.dismiss()
        if (callback != null) {
            callback!!.onDismiss()
        }
    }

    interface CallBack {
        fun onInputContent(content: String?, editText: AppCompatEditText, changeState: Int)
        fun onDismiss()
    }
}
