/*
 * Fills each row of a date strip from a ResDate: the view gets the date and weekday text, then
 * either its selection state or a disabled look for unavailable dates.
 */
package im.whale.isd.videoShop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.videoShop.api.entitys.ResDate
import im.whale.isd.videoShop.widget.DateSelectView

class DateAdapter(mData: MutableList<ResDate>) :
    BaseQuickAdapter<ResDate, BaseViewHolder>(R.layout.item_date, mData) {
    override fun convert(holder: BaseViewHolder, item: ResDate) {
        val dateSelectView = holder.getView<DateSelectView>(R.id.date_select_view)
        dateSelectView.setData(item.date, item.week)
        // An unavailable date is disabled even when isSelected is true.
        if (item.isAvailable) {
            dateSelectView.setSelected(item.isSelected)
        } else {
            dateSelectView.setDisable()
        }
    }

}
