/*
 * Shows rule types as selectable labels, where a label's selected look comes from its item's
 * isSelected flag. A click only reports the item and its adapter position through
 * onItemClickCallBack. The highlight moves only when changeSelected is called.
 */
package im.whale.isd.aienable.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.aienable.mode.AiEnableResponse.RuleType

/**
 * 规则类型
 */
class AiRuleTypeAdapter : BaseQuickAdapter<RuleType, BaseViewHolder>(R.layout.item_ai_rule_type) {

    /**
     * This must point at the item currently flagged as selected, because changeSelected clears
     * that item first. It starts at 0.
     */
    var selectedIndex = 0
    var onItemClickCallBack: ((ruleType: RuleType, position: Int) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: RuleType) {
        val tvName = holder.getView<TextView>(R.id.task_video_lable_tv)
        tvName.text = item.event_name
        tvName.isSelected = item.isSelected
        tvName.setOnClickListener {
            onItemClickCallBack?.invoke(item, holder.adapterPosition)
        }
    }

    /**
     * Clears the old flag before setting the new one, so passing the current index leaves that
     * item selected. Both rows are redrawn.
     */
    fun changeSelected(position: Int) {
        data[selectedIndex].isSelected = false
        notifyItemChanged(selectedIndex)

        data[position].isSelected = true
        notifyItemChanged(position)
        selectedIndex = position
    }
}
