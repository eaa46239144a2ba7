/*
 * Shows the score options for a fine-measurement rating and styles each one by whether it is
 * selected. A selected option is drawn bold at the 14sp size, in a color chosen by its grade. An
 * unselected option is drawn in normal weight at the 12sp size, in the default color. Selection
 * state and grade come entirely from each ItemDetailScoreBean, and the adapter does not change
 * them.
 */
package im.whale.isd.task.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.bean.FiltrateCarSearchBean
import im.whale.isd.task.bean.ItemDetailScoreBean

/**
 * 细测评分
 */
class ItemDetailScoreAdapter : BaseQuickAdapter<ItemDetailScoreBean, BaseViewHolder>(R.layout.item_detail_score) {

    private var onItemClickListener: OnItemClickListener? = null

    private var selectedPosition = 0


    override fun convert(holder: BaseViewHolder, item: ItemDetailScoreBean) {
        selectedPosition = holder.adapterPosition
        val tv = holder.getView<TextView>(R.id.tv_item_score)
        if (item.isSelect) {
            // Grades 1 and 2 each get their own color; any other grade falls back to the color
            // that unselected rows use.
            when (item.grade) {
                1 -> {
                    tv.setTextColor(Color.parseColor("#FF2DC369"));
                }
                2 -> {
                    tv.setTextColor(Color.parseColor("#FFFF4A19"));
                }
                else -> {
                    tv.setTextColor(Color.parseColor("#D9000022"));
                }
            }

            // The sp dimension is resolved to pixels first and then applied in pixel units, so the
            // text is not scaled a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
            tv.setTypeface(null, Typeface.BOLD)
        } else {
            tv.setTextColor(Color.parseColor("#D9000022"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.sp_12).toFloat())
            tv.setTypeface(null, Typeface.NORMAL)
        }

        tv.text = item.content
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onSelect(item: FiltrateCarSearchBean?, position: Int)
    }
}
