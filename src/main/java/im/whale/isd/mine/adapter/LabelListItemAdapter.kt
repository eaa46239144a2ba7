/*
 * Renders labels for the label picker dialog. Rows whose value is already selected are greyed.
 * tagType 2 rows show a next-layer arrow and are never greyed. setHasSelectIdList replaces the
 * selection list but does not rebind rows.
 */
package im.whale.isd.mine.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.mine.bean.LabelBean

class LabelListItemAdapter : BaseQuickAdapter<LabelBean, BaseViewHolder>(R.layout.dialog_label_list_item) {

    private val hasSelectIdList = mutableListOf<String>()

    override fun convert(holder: BaseViewHolder, item: LabelBean) {
        holder.setText(R.id.text, item.name)
        // Selection is matched on item.value, not on the displayed name. tagType 2 is excluded, so
        // such a row keeps the normal color even when its value is in the list.
        if (hasSelectIdList.contains(item.value) && item.tagType != 2) {
            holder.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.black_a_25))
        }  else {
            holder.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.black_191A1B))
        }
        // The divider is hidden only when the item's first index in data equals the last position.
        if (data.indexOf(item)==itemCount-1){
            holder.setVisible(R.id.v_line,false)
        }else{
            holder.setVisible(R.id.v_line, true)
        }
        if (item.tagType == 2){
            holder.setVisible(R.id.iv_nextLayer, true)
        }else{
            holder.setVisible(R.id.iv_nextLayer, false)
        }

    }


    fun setHasSelectIdList(list: List<String>){
        hasSelectIdList.clear()
        hasSelectIdList.addAll(list)
    }
}
