package im.whale.isd.common.widget.dialog.date.ext

import androidx.fragment.app.FragmentManager
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.common.widget.dialog.MultiSelectedDialog
import im.whale.isd.common.widget.dialog.adapter.Entity
import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import java.util.Calendar

/**
 * Opens the date-and-hour picker with the number of days its day wheel offers.
 */
fun DateForHourDialog.showDialog(
    manager: FragmentManager,
    type: Int,
    tag: String,
    calendar: Calendar,
    title: String,
    dayCount: Int,
    dateSelectListener: DateForHourDialog.DateSelectListener?,
    confirmCallback: ((Int, Int, Int) -> Boolean)?
) {
    setDayCount(dayCount)
    showDialog(manager, type, tag, calendar, title, dateSelectListener, confirmCallback)
}

/**
 * Opens the single-choice list with the row at select marked; a pick goes to callback, a
 * dismissal to cancelCallback.
 */
fun CommonListDialog.showDialog(
    fragmentManager: FragmentManager,
    list: Array<String>,
    select: Int,
    tag: String,
    title: String,
    callback: (Int) -> Unit,
    cancelCallback: () -> Unit
) {
    setData(list)
    setIndex(select)
    setTitle(title)
    setCallback(object : CommonListDialog.CallBack {
        override fun callback(ret: Int) = callback(ret)
        override fun onDismiss() = cancelCallback()
    })
    show(fragmentManager, tag)
}

/**
 * Opens the multi-choice sheet over data; confirm hands the selected entries to
 * dateSelectListener, a dismissal goes to dismissListener.
 */
fun MultiSelectedDialog.showDialog(
    fragmentManager: FragmentManager,
    data: List<Entity>,
    tag: String,
    title: String,
    dateSelectListener: (List<Entity>) -> Unit,
    dismissListener: () -> Unit
) {
    this.title = title
    items = data
    callBack = dateSelectListener
    onDismiss = dismissListener
    show(fragmentManager, tag)
}
