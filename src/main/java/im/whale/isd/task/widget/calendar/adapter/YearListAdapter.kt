/*
 * Binds each Year to an item_year row, colouring its text by theme and by the item's selected and
 * clickable flags, and reports taps through onSelectedCallBack. The adapter only reads those
 * flags, so the caller must update them and refresh the list for a selection to show.
 */
package im.whale.isd.task.widget.calendar.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.widget.calendar.mode.Year

/**
 * 年份列表
 */
class YearListAdapter(val theme: Int) : BaseQuickAdapter<Year, BaseViewHolder>(R.layout.item_year) {
    /**
     * Runs with the tapped Year on every click, even for years that are not clickable; while null,
     * taps do nothing.
     */
    var onSelectedCallBack: ((year: Year) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Year) {
        val normalColor: Int
        val availableColor: Int
        val disabledColor: Int

        //夜间模式
        if (theme == 2) {
            normalColor = ContextCompat.getColor(context, R.color.white)
            availableColor = ContextCompat.getColor(context, R.color.white)
            disabledColor = ContextCompat.getColor(context, R.color.gray_BFBFBF)
        } else {
            normalColor = ContextCompat.getColor(context, R.color.white)
            availableColor = ContextCompat.getColor(context, R.color.black_a_65)
            disabledColor = ContextCompat.getColor(context, R.color.gray_BFBFBF)
        }
        val textView = holder.getView<TextView>(R.id.tv_year)
        // The selected state wins over clickability, so a selected year gets the highlight and
        // white text even if it is not clickable.
        if (item.isSelected) {
            textView.background = ContextCompat.getDrawable(textView.context, R.drawable.bg_2d76ff_4)
            textView.setTextColor(normalColor)
        } else {
            // The background is cleared so that a recycled row does not keep an earlier highlight.
            textView.background = null
            if (item.canClickable) {
                textView.setTextColor(availableColor)
            } else {
                textView.setTextColor(disabledColor)
            }
        }
        textView.text = item.year.toString() + ""
        textView.setOnClickListener { onSelectedCallBack?.invoke(item) }
    }
}
