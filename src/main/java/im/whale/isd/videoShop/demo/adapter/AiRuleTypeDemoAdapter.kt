/*
 * Renders each rule type as one tappable label and keeps a single selected row. The label text
 * depends on the logged-in user's language, and the label's selected state mirrors the item's
 * isSelected flag. Taps are passed out through the callback so the owner can call changeSelected.
 */
package im.whale.isd.videoShop.demo.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.common.DataCenter

class AiRuleTypeDemoAdapter : BaseQuickAdapter<AiEnableResponse.RuleType, BaseViewHolder>(
    R.layout.item_ai_rule_type
) {

    /**
     * Receives the tapped item and its current adapter position. While this is null, taps do
     * nothing.
     */
    var onItemClickCallBack: ((AiEnableResponse.RuleType, Int) -> Unit)? = null
    /**
     * Index that changeSelected clears on its next call. It starts at 0, so row 0 is treated as
     * the previous selection.
     */
    var selectedIndex = 0

    override fun convert(holder: BaseViewHolder, item: AiEnableResponse.RuleType) {
        val tvRuleName = holder.getView<TextView>(R.id.task_video_lable_tv)

        // Only a "zh-CN" user sees event_name as is. Other languages get English text for the
        // smoking and mask rules and event_name for the rest. A missing login or user info also
        // falls back to event_name.
        if (DataCenter.getInstance().loginInfo != null &&  DataCenter.getInstance().loginInfo.user_info != null) {
            if ("zh-CN" == DataCenter.getInstance().loginInfo.user_info.lang) {
                tvRuleName.text = item.event_name
            } else {
                if ("ai-search-smoking" == item.rule) {
                    tvRuleName.text = "Smoking Detected"
                } else if ("ai-search-mask" == item.rule) {
                    tvRuleName.text = "Mask Missing"
                } else {
                    tvRuleName.text = item.event_name
                }
            }
        } else {
            tvRuleName.text = item.event_name
        }


        if (item.isSelected) {
            tvRuleName.isSelected = true
        } else {
            tvRuleName.isSelected = false
        }
        tvRuleName.setOnClickListener {
            onItemClickCallBack?.invoke(item, holder.adapterPosition)
        }
    }

    /**
     * Both selectedIndex and position must be valid indices into data. Moving from row 0 to row 3
     * clears the flag on 0, sets it on 3 and refreshes both rows so convert redraws them.
     */
    fun changeSelected(position: Int) {
        data[selectedIndex].isSelected = false
        notifyItemChanged(selectedIndex)

        data[position].isSelected = true
        notifyItemChanged(position)

        selectedIndex = position
    }
}
