/*
 * A non-focusable popup lets the user pick one of up to four grades and reports the pick as a
 * number from 1 to 4 through updateItemGradeState. The caller first calls setShowItem, which shows
 * or hides the two optional rows, records how many options are visible in count, and then runs
 * initView to attach the layout and size the window from count. Tapping an option shows it as
 * selected, shows the others as unselected, reports its grade, and dismisses the window 200 ms
 * later on the main handler. reset returns all four images to unselected without reporting
 * anything.
 */
package im.whale.isd.task.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import com.tellalor.base.utils.HandlerUtils

import im.whale.isd.R
import im.whale.isd.databinding.ItemTaskOfflinePopBinding

/**
 * updateItemGradeState receives 1 for popIvQualified, 2 for popIvUnqualified, 3 for popIvNotApply
 * and 4 for popIvRemit.
 */
class ScoringPopupWindow(context: Context, val updateItemGradeState: (Int) -> Unit) :
    PopupWindow() {

    val binding =
        ItemTaskOfflinePopBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * The number of visible options, which setShowItem sets to 2, 3 or 4. The default of 2 only
     * matters if initView runs before setShowItem.
     */
    var count = 2
    var cxt = context

    /**
     * The content view and size are not set here, only in initView, so setShowItem or initView
     * must run before the popup is shown.
     */
    init {

        // The popup takes no focus, and a touch outside it dismisses it.
        isFocusable = false
        isOutsideTouchable = true
        initListener()

    }

    fun initView(context: Context) {
        contentView = binding.root
        width = getPopWidth(context)
        // The height stays the same whatever the number of options.
        height = context.resources.getDimensionPixelSize(R.dimen.dp_72)
    }

    // Width depends on how many grade options are visible
    private fun getPopWidth(context: Context): Int {
        var width: Int
        // Each extra visible option widens the window. For example, count 3 gives dp_182. The else
        // branch is reached only if count is set to something other than 2 to 4 from outside this
        // class.
        when (count) {
            2 -> {
                width = context.resources.getDimensionPixelSize(R.dimen.dp_138)
            }

            3 -> {
                width = context.resources.getDimensionPixelSize(R.dimen.dp_182)

            }

            4 -> {
                width = context.resources.getDimensionPixelSize(R.dimen.dp_234)
            }

            else -> {
                width = context.resources.getDimensionPixelSize(R.dimen.dp_128)
            }
        }
        return width
    }

    fun initListener() {
        binding.popIvQualified.setOnClickListener {
            binding.popIvQualified.setImageResource(R.drawable.task_center_pop_qualified_select)
            binding.popIvUnqualified.setImageResource(R.drawable.task_center_pop_un_qualified_un_select)
            binding.popIvNotApply.setImageResource(R.drawable.task_center_pop_not_apply_un_selected)
            binding.popIvRemit.setImageResource(R.drawable.task_center_pop_remit_un_select)
            updateItemGradeState.invoke(1)
            // The 200 ms delay leaves the selected image on screen briefly before the popup
            // closes.
            HandlerUtils.getMainHandler().postDelayed({
                dismiss()
            }, 200)
        }

        binding.popIvUnqualified.setOnClickListener {
            binding.popIvQualified.setImageResource(R.drawable.task_center_pop_qualified_un_select)
            binding.popIvUnqualified.setImageResource(R.drawable.task_center_pop_un_qualified_select)
            binding.popIvNotApply.setImageResource(R.drawable.task_center_pop_not_apply_un_selected)
            binding.popIvRemit.setImageResource(R.drawable.task_center_pop_remit_un_select)
            updateItemGradeState.invoke(2)
            HandlerUtils.getMainHandler().postDelayed({
                dismiss()
            }, 200)
        }

        binding.popIvNotApply.setOnClickListener {
            binding.popIvQualified.setImageResource(R.drawable.task_center_pop_qualified_un_select)
            binding.popIvUnqualified.setImageResource(R.drawable.task_center_pop_un_qualified_un_select)
            binding.popIvNotApply.setImageResource(R.drawable.task_center_pop_not_apply_select)
            binding.popIvRemit.setImageResource(R.drawable.task_center_pop_remit_un_select)
            updateItemGradeState.invoke(3)
            HandlerUtils.getMainHandler().postDelayed({
                dismiss()
            }, 200)
        }

        binding.popIvRemit.setOnClickListener {
            binding.popIvQualified.setImageResource(R.drawable.task_center_pop_qualified_un_select)
            binding.popIvUnqualified.setImageResource(R.drawable.task_center_pop_un_qualified_un_select)
            binding.popIvNotApply.setImageResource(R.drawable.task_center_pop_not_apply_un_selected)
            binding.popIvRemit.setImageResource(R.drawable.task_center_pop_remit_select)
            updateItemGradeState.invoke(4)
            HandlerUtils.getMainHandler().postDelayed({
                dismiss()
            }, 200)
        }
    }

    /**
     * Clears the visual selection only, and updateItemGradeState is not called.
     */
    fun reset() {
        binding.popIvQualified.setImageResource(R.drawable.task_center_pop_qualified_un_select)
        binding.popIvUnqualified.setImageResource(R.drawable.task_center_pop_un_qualified_un_select)
        binding.popIvNotApply.setImageResource(R.drawable.task_center_pop_not_apply_un_selected)
        binding.popIvRemit.setImageResource(R.drawable.task_center_pop_remit_un_select)
    }

    /**
     * For example, isShowNotApply true and isRemit false gives count 3, with llNotApply visible
     * and llRemit gone. The width then comes out as dp_182.
     */
    fun setShowItem(isShowNotApply: Boolean, isRemit: Boolean) {
        if (isShowNotApply && isRemit) {
            count = 4
            binding.llNotApply.visibility = View.VISIBLE
            binding.llRemit.visibility = View.VISIBLE
        } else if (!isShowNotApply && !isRemit) {
            count = 2
            binding.llNotApply.visibility = View.GONE
            binding.llRemit.visibility = View.GONE
        } else {
            count = 3
            if (isShowNotApply) {
                binding.llNotApply.visibility = View.VISIBLE
            } else {
                binding.llNotApply.visibility = View.GONE
            }

            if (isRemit) {
                binding.llRemit.visibility = View.VISIBLE
            } else {
                binding.llRemit.visibility = View.GONE
            }
        }
        // initView runs after count is updated, so the width matches the rows that are now
        // visible.
        initView(cxt)
        getPopWidth(cxt)
    }


}
