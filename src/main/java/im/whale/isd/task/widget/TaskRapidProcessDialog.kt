/*
 * Shows a bottom-sheet panel of quick-processing choices for a task (qualified, unqualified, not
 * applicable, pending remittance, batch processing), with an optional count badge on the batch
 * entry. The caller sets the badge count, the two row-visibility flags and the callback before the
 * sheet is built, because init reads those fields once to set up the views and nothing later
 * refreshes them. A tap on one of the four grade rows first restyles all four rows through
 * setGrade so only the tapped one looks selected, then forwards the tap to the callback. The batch
 * entry forwards without restyling, and every dismissal of the sheet is reported through the
 * callback as well.
 */
package im.whale.isd.task.widget

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogTaskRapidProcessBinding

class TaskRapidProcessDialog : BaseBottomSheetDialogFragment<DialogTaskRapidProcessBinding>(), View.OnClickListener {

    /**
     * Count drawn in the badge on the batch entry; any value of zero or below hides both the badge
     * text and its dot.
     */
    private var detailCount = 0
    private var context: AppCompatActivity? = null
    /**
     * Both flags default to false, so the not-applicable and remittance rows stay hidden unless
     * enabled before init runs.
     */
    private var isShowNotApply = false
    private var isShowRemit = false
    /**
     * Each grade method is called from onClick after the rows have been restyled; onDismiss is
     * called from the dialog's onDismiss, so it fires for the close button and for a cancel alike.
     */
    interface CallBack {
        /**
         * 合格按钮
         */
        fun onLinearQualified(v: View)

        /**
         * 不合格按钮
         */
        fun onLinearUnQualified()

        /**
         * 不适用按钮
         */
        fun onLinearNotApply()

        /**
         * dismiss 回调
         */
        fun onDismiss()

        /**
         * 批量处理
         */
        fun onLinearDeal()

        /**
         * 待汇款
         */
        fun onRemit()
    }

    /**
     * Stays null until setCallback is called; taps then still restyle the rows but notify no one.
     */
    private var callback: CallBack? = null


    override fun init() {
        // For example, taskDealTotal(3) shows the dot and the text "3", while taskDealTotal(0)
        // leaves both GONE.
        if (detailCount > 0) {
            binding.vPoint.visibility = View.VISIBLE
            binding.tvDealTotal.visibility = View.VISIBLE
            binding.tvDealTotal.setText(detailCount.toString())
        } else {
            binding.tvDealTotal.visibility = View.GONE
            binding.vPoint.visibility = View.GONE
        }
        // Listeners are attached even to rows that setNotApplyAndRemit then hides; a GONE row
        // cannot be tapped, so its branch in onClick is never reached.
        addListener()
        setNotApplyAndRemit()
    }

    private fun setNotApplyAndRemit() {
        if (isShowNotApply) {
            binding.llNotApply.visibility = View.VISIBLE
        } else {
            binding.llNotApply.visibility = View.GONE
        }

        if (isShowRemit) {
            binding.llRemit.visibility = View.VISIBLE
        } else {
            binding.llRemit.visibility = View.GONE
        }
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.llQualified.setOnClickListener(this)
        binding.llUnqualified.setOnClickListener(this)
        binding.llNotApply.setOnClickListener(this)
        binding.llFastDealButton.setOnClickListener(this)
        binding.llRemit.setOnClickListener(this)
    }


    /**
     * Only the six views registered in addListener route here, and each is matched by comparing
     * its id with the bound view's id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> {
                this.dismiss()
            }
            binding.llQualified.id -> {
                // The restyle runs before the null check, so the selection shows even with no
                // callback, and a callback that inspects the rows sees them already updated.
                setGrade(1)
                if (callback != null) {
                    // The highlighted container is passed rather than the tapped row, so the
                    // receiver gets the view whose background has just changed.
                    callback!!.onLinearQualified(binding.clQualified)
                }
            }
            binding.llUnqualified.id -> {
                setGrade(2)
                if (callback != null) {
                    callback!!.onLinearUnQualified()
                }
            }
            binding.llNotApply.id -> {
                setGrade(3)
                if (callback != null) {
                    callback!!.onLinearNotApply()
                }
            }

            binding.llRemit.id -> {
                setGrade(4)
                if (callback != null) {
                    callback!!.onRemit()
                }
            }
            // Batch processing leaves the current grade highlight as it is.
            binding.llFastDealButton.id -> {
                if (callback != null) {
                    callback!!.onLinearDeal()
                }
            }
        }
    }


    /**
     * Stores the count only; it has to be called before the sheet is shown, since the badge is
     * drawn once in init.
     */
    fun taskDealTotal(detailCount: Int) {
        this.detailCount = detailCount
    }

    /**
     * Calling super first lets the fragment finish its own dismissal before the callback reacts.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }


    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    /**
     * Returning true allows the sheet to be cancelled without the close button; that path still
     * reaches onDismiss.
     */
    override fun canCancelable(): Boolean {
        return true
    }

    fun setContext(constant: AppCompatActivity) {
        context = constant
    }
    fun setShowNotApply(isShowNotApply: Boolean){
        this.isShowNotApply = isShowNotApply
    }
    fun setShowRemit(isShowRemit: Boolean){
        this.isShowRemit = isShowRemit
    }

    /**
     * Each branch writes all four rows' text colour, container background and icon, giving the
     * chosen row the select variants and the other three the unselect ones, so the final look does
     * not depend on the previous grade. For example, setGrade(3) recolours the not-applicable
     * text, sets its select background and icon, and resets the other three rows. A value outside
     * 1 to 4 matches no branch and changes nothing.
     */
    private fun setGrade(grade: Int) {
        //1 合格 2 不合格 3 不适用 4 待汇款
        when (grade) {
            1 -> {
                binding.tvQualified.setTextColor(Color.parseColor("#2D76FF"))
                binding.tvUnqualified.setTextColor(Color.parseColor("#000022"))
                binding.tvNotAppply.setTextColor(Color.parseColor("#000022"))
                binding.tvRemit.setTextColor(Color.parseColor("#000022"))

                binding.clQualified.setBackgroundResource(R.drawable.ic_offline_select_bg)
                binding.clUnqualified.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
                binding.clNotApply.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
                binding.clRemit.setBackgroundResource(R.drawable.ic_offline_unselect_bg)

                binding.ivQualified.setImageResource(R.drawable.task_center_pop_qualified_select)
                binding.ivUnqualified.setImageResource(R.drawable.task_center_pop_un_qualified_un_select)
                binding.ivNotApply.setImageResource(R.drawable.task_center_pop_not_apply_un_selected)
                binding.ivRemit.setImageResource(R.drawable.task_center_pop_remit_un_select)
            }
            2 -> {
                binding.tvUnqualified.setTextColor(Color.parseColor("#2D76FF"))
                binding.tvQualified.setTextColor(Color.parseColor("#000022"))
                binding.tvNotAppply.setTextColor(Color.parseColor("#000022"))
                binding.tvRemit.setTextColor(Color.parseColor("#000022"))
                binding.clUnqualified.setBackgroundResource(R.drawable.ic_offline_select_bg)
                binding.clQualified.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
                binding.clNotApply.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
                binding.clRemit.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
                binding.ivQualified.setImageResource(R.drawable.task_center_pop_qualified_un_select)
                binding.ivUnqualified.setImageResource(R.drawable.task_center_pop_un_qualified_select)
                binding.ivNotApply.setImageResource(R.drawable.task_center_pop_not_apply_un_selected)
                binding.ivRemit.setImageResource(R.drawable.task_center_pop_remit_un_select)
            }
            3 -> {
                binding.tvNotAppply.setTextColor(Color.parseColor("#2D76FF"))
                binding.tvQualified.setTextColor(Color.parseColor("#000022"))
                binding.tvUnqualified.setTextColor(Color.parseColor("#000022"))
                binding.tvRemit.setTextColor(Color.parseColor("#000022"))
                binding.ivQualified.setImageResource(R.drawable.task_center_pop_qualified_un_select)
                binding.ivUnqualified.setImageResource(R.drawable.task_center_pop_un_qualified_un_select)
                binding.ivNotApply.setImageResource(R.drawable.task_center_pop_not_apply_select)
                binding.ivRemit.setImageResource(R.drawable.task_center_pop_remit_un_select)

                binding.clQualified.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
                binding.clUnqualified.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
                binding.clNotApply.setBackgroundResource(R.drawable.ic_offline_select_bg)
                binding.clRemit.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
            }
            4 -> {
                binding.tvRemit.setTextColor(Color.parseColor("#2D76FF"))
                binding.tvNotAppply.setTextColor(Color.parseColor("#000022"))
                binding.tvUnqualified.setTextColor(Color.parseColor("#000022"))
                binding.tvQualified.setTextColor(Color.parseColor("#000022"))
                binding.ivQualified.setImageResource(R.drawable.task_center_pop_qualified_un_select)
                binding.ivUnqualified.setImageResource(R.drawable.task_center_pop_un_qualified_un_select)
                binding.ivNotApply.setImageResource(R.drawable.task_center_pop_not_apply_un_selected)
                binding.ivRemit.setImageResource(R.drawable.task_center_pop_remit_select)
                binding.clQualified.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
                binding.clUnqualified.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
                binding.clNotApply.setBackgroundResource(R.drawable.ic_offline_unselect_bg)
                binding.clRemit.setBackgroundResource(R.drawable.ic_offline_select_bg)
            }
        }
    }
}
