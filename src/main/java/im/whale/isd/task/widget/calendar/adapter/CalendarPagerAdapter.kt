/*
 * Binds each month page to a nested seven-column grid of days drawn by DayAdapter, passing through
 * the theme and day click handler.
 */
package im.whale.isd.task.widget.calendar.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.widget.calendar.mode.Day
import im.whale.isd.task.widget.calendar.mode.MonthDays

class CalendarPagerAdapter(val theme: Int) :
    BaseQuickAdapter<MonthDays, BaseViewHolder>(R.layout.item_months) {
    var onItemClick: ((Day) -> Unit)? = null

    /**
     * A new DayAdapter and layout manager are built on every bind. onItemClick is copied at that
     * moment, so setting it later reaches only pages bound afterwards.
     */
    override fun convert(holder: BaseViewHolder, item: MonthDays) {
        val view = holder.getView<RecyclerView>(R.id.recycler_view)
        val gridLayoutManager = GridLayoutManager(view.context, 7)
        val dayAdapter = DayAdapter(theme)
        dayAdapter.onItemClick = onItemClick
        view.layoutManager = gridLayoutManager
        view.adapter = dayAdapter
        dayAdapter.setList(item.daysOfMonth)
    }


}
