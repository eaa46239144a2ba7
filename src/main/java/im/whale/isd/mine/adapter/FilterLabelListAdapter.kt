/*
 * Lists active label filters as removable entries. A tagType 1 entry shows its single value, and
 * any other type joins its value list. Tapping the close icon passes the row position to the
 * FilterDialogCallBack, and removing the entry is left to the caller.
 */
package im.whale.isd.mine.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.mine.bean.LabelFilterBean

class FilterLabelListAdapter :
    BaseQuickAdapter<LabelFilterBean, BaseViewHolder>(R.layout.item_label_filter) {
    private var filterDialogCallBack: FilterDialogCallBack? = null


    override fun convert(holder: BaseViewHolder, item: LabelFilterBean) {
        if (item.tagType == 1) {
            holder.setText(R.id.tv_title, item.value)
        } else {
            // Values are joined with "/" and no trailing separator: ["A","B","C"] gives "A/B/C",
            // and an empty list gives empty text.
            var name = StringBuilder()
            for (i in item.values.indices) {
                name.append(item.values[i])
                if (i != item.values.size - 1) {
                    name.append("/")
                }
            }
            holder.setText(R.id.tv_title, name.toString())
        }
        holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
            // adapterPosition is read at click time, not at bind time, so it reflects rows moved
            // or removed since binding.
            filterDialogCallBack?.closeCallback(holder.adapterPosition)
        }
    }

    fun setCallback(callback: FilterDialogCallBack) {
        filterDialogCallBack = callback
    }

    interface FilterDialogCallBack {
        fun closeCallback(position: Int)
    }


}
