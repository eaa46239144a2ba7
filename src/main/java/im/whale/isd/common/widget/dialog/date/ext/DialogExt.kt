package im.whale.isd.common.widget.dialog.date.ext

import androidx.fragment.app.FragmentManager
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
