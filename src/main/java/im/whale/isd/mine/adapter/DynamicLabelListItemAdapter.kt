/*
 * Renders dynamic tag rule values as a text list, greying rows whose tagValue is in a
 * selected-name list and hiding the divider under the last row. setHasSelectNameList replaces that
 * list without refreshing any row, so the caller must notify the adapter for the colors to change.
 */
package im.whale.isd.mine.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.mine.bean.DynamicTagRuleItem

class DynamicLabelListItemAdapter :
    BaseQuickAdapter<DynamicTagRuleItem, BaseViewHolder>(R.layout.dialog_label_list_item) {

    private val hasSelectNameList = mutableListOf<String>()

    override fun convert(holder: BaseViewHolder, item: DynamicTagRuleItem) {
        holder.setText(R.id.text, item.tagValue)
        // Matching is by exact tagValue string, so every rule sharing a selected value is greyed.
        if (hasSelectNameList.contains(item.tagValue)) {
            holder.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.black_a_25))
        } else {
            holder.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.black_191A1B))
        }
        // indexOf returns the first equal element's position, which is compared with the final
        // position; with 4 rows only the row at index 3 hides v_line.
        if (data.indexOf(item)==itemCount-1){
            holder.setVisible(R.id.v_line,false)
        }else{
            holder.setVisible(R.id.v_line, true)
        }

    }


    fun setHasSelectNameList(list: List<String>){
        hasSelectNameList.clear()
        hasSelectNameList.addAll(list)
    }
}
