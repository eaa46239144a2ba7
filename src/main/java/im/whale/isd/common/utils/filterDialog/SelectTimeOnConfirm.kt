/*
 * Handles confirmation of the filter's time picker: it writes the chosen range into the shared
 * result, marks this config item as selected with a text summary, pushes the shared config list
 * back to the filter dialog and then closes the calendar.
 */
package im.whale.isd.common.utils.filterDialog

import android.content.Context
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.configDataList
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.dialog
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.getTimeExtContent
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.result
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.whaleCalendar
import im.whale.isd.common.utils.filterDialog.bean.FilterConfigItem
import org.joda.time.LocalDateTime

/**
 * Description: 筛选条件中时间选择器的确认回调
 */
internal class SelectTimeOnConfirm(private val data: FilterConfigItem, private val context: Context) :
    Function3<LocalDateTime, LocalDateTime?, Int?, Unit> {

    override fun invoke(p1: LocalDateTime, p2: LocalDateTime?, p3: Int?) {
        result?.startTime = p1
        result?.endTime = p2
        data.hasSelected = true
        // With no end time the summary becomes an empty string rather than null.
        data.extContent = (if (p2 != null) getTimeExtContent(p1, p2, context) else null)?.toString() ?: ""
        dialog?.setData(configDataList)
        whaleCalendar?.dismiss()
    }
}
