/*
 * Serves a Flutter method-channel request to pick a date range for a plan. It opens a range
 * calendar in the host activity of the calling page and replies to Flutter with a map of success,
 * message and data. The companion pairs cycle codes 1 to 4 with day counts 1, 7, 31 and 92.
 * checkExpirationDate uses those counts to require a span of at least that many days, and
 * getDayCount supplies the same count for the warning toast. deal keeps the calendar in
 * whaleCalendar so that its callbacks, which run later, can dismiss it.
 */
package im.whale.isd.flutter.method_channel.strategy

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.tellalor.flutter.whale_base_kit.utils.ArgumentParser
import com.tellalor.flutter.whale_page_router.router.PageManager

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.flutter.method_channel.IMethodStrategy
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.lastTime

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Locale

import org.joda.time.LocalDateTime

/**创建计划- 选择时间范围
 *
 */
class TaskCreateSelectDateRange : IMethodStrategy {

    companion object {

        /**
         * Fragment tags for calendar dialogs; of these, only TAG_CALENDAR is passed to a dialog in
         * this file.
         */
        const val TAG_DAY_HOUR_MINUTE = "TAG_DAY_HOUR_MINUTE"
        const val TAG_CALENDAR = "TAG_CALENDAR"
        const val TAG_MULTI_DIALOG = "TAG_MULTI_DIALOG"
        const val TAG_CYCLE_TYPE = "TAG_CYCLE_TYPE"

        // 周期类型：1 日；2 周；3 月；4 季
        const val CYCLE_MODE_DAY = 1
        const val CYCLE_MODE_WEEKLY = 2
        const val CYCLE_MODE_MONTHLY = 3
        const val CYCLE_MODE_QUARTERLY = 4
        //常量
        const val CONSTANTS_DAY = 1
        /**
         * Day counts paired by position with the CYCLE_MODE codes above; month and quarter use
         * fixed bounds of 31 and 92 rather than calendar-aware lengths.
         */
        const val CONSTANTS_WEEKLY = 7
        const val CONSTANTS_MONTHLY = 31
        const val CONSTANTS_QUARTERLY = 92

        /**
         * 校验设置是否符合周期范围
         */
        fun checkExpirationDate(startTime: LocalDateTime,
                                endTime: LocalDateTime,
                                type: Int): Boolean {

            // Passes when end is not before start plus the cycle's day count; for weekly, start at
            // day 1 10:00 and end at day 8 10:00 are equal, so true, while an end at day 8 09:59
            // gives false, because time of day counts in LocalDateTime comparisons.
            if (type == CYCLE_MODE_DAY) {
                // 日
                return startTime.plusDays(CONSTANTS_DAY).isBefore(endTime)
                        || startTime.plusDays(CONSTANTS_DAY).isEqual(endTime)
            }
            if (type == CYCLE_MODE_WEEKLY) {
                // 周
                return startTime.plusDays(CONSTANTS_WEEKLY).isBefore(endTime)
                        || startTime.plusDays(CONSTANTS_WEEKLY).isEqual(endTime)
            }
            if (type == CYCLE_MODE_MONTHLY) {
                // 月
                return startTime.plusDays(CONSTANTS_MONTHLY).isBefore(endTime)
                        || startTime.plusDays(CONSTANTS_MONTHLY).isEqual(endTime)
            }
            if (type == CYCLE_MODE_QUARTERLY) {
                // 季
                return startTime.plusDays(CONSTANTS_QUARTERLY).isBefore(endTime)
                        || startTime.plusDays(CONSTANTS_QUARTERLY).isEqual(endTime)
            }
            // Any code outside 1 to 4, including the default 0 from deal, fails every range.
            return false
        }

        /**
         * 获取对应周期的最长天数
         */
        fun getDayCount(type: Int): Int{

            if (type == CYCLE_MODE_DAY) {
                // 日
                return CONSTANTS_DAY
            }
            if (type == CYCLE_MODE_WEEKLY) {
                // 周
                return CONSTANTS_WEEKLY
            }
            if (type == CYCLE_MODE_MONTHLY) {
                // 月
                return CONSTANTS_MONTHLY
            }
            if (type == CYCLE_MODE_QUARTERLY) {
                // 季
                return CONSTANTS_QUARTERLY
            }
            // Unknown codes yield -1, which would then be shown as-is in the toast text.
            return -1
        }
    }

    /**
     * Assigned from showCalendar's return value; the callbacks read it later to dismiss the
     * dialog.
     */
    private var whaleCalendar: WhaleCalendar? = null

    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        // Missing arguments default to 0; a zero start or end means no preselected date below.
        val cycleModel = ArgumentParser.getInt(call, "cycleModel", 0)
        val start = ArgumentParser.getLong(call, "start", 0L)
        val end = ArgumentParser.getLong(call, "end", 0L)
        val page = PageManager.page(call.argument<String?>("uniqueId"))
        // If the page is not a Fragment attached to an activity, the call returns with no reply to
        // Flutter.
        val act: FragmentActivity = (page as? Fragment)?.activity ?: return
        //展示日期选择
        val selectStart: LocalDateTime? = if (start == 0L) null else LocalDateTime(start)
        val selectEnd: LocalDateTime? = if (end == 0L) null else LocalDateTime(end)
        // Closing the calendar, confirming a range and each validation pass arrive through the
        // lambdas below; closing always answers success false with null data.
        whaleCalendar = WhaleCalendarManager.showCalendar(act,
                tag = TAG_CALENDAR,
                style = 2,
                startTime = selectStart,
                endTime = selectEnd,
                clickableStartTime = null,
                clickableEndTime = null,
                onCloseCalendar = {
                    //取消选择
                    whaleCalendar?.dismiss()
                    val resultData = hashMapOf<String, Any?>()
                    resultData["success"] = false
                    resultData["message"] = ""
                    resultData["data"] = null
                    result.success(resultData)
                },
                onMultiTimeSelected = { startDate: LocalDateTime,
                                            endDate: LocalDateTime,
                                            color: Int ->
                    if (endDate != null) {
                        //校验选择的周期
                        val check = checkExpirationDate(startDate, endDate, cycleModel)
                        // A span that is too short leaves the calendar open and only shows a
                        // toast, so Flutter gets no reply until the user picks again or closes.
                        if (check) {
                            whaleCalendar?.dismiss()
                            val resultData = hashMapOf<String, Any?>()
                            resultData["success"] = true
                            resultData["message"] = ""
                            val data = hashMapOf<String, Any?>().also {
                                // start is sent as epoch millis of the chosen date-time; end goes
                                // through lastTime() first, and because its toDate() is nullable,
                                // end may be sent as null.
                                it["start"] = startDate.toDate().time
                                it["end"] = endDate.lastTime().toDate()?.time
                            }
                            resultData["data"] = data

                            //回调到flutter
                            result.success(resultData)
                        }else{
                            // The format string receives a hint text and the cycle's day count,
                            // for example 7 for weekly.
                            ToastUtil.toastMsg(String.format(Locale.getDefault(),
                                    ResourceUtil.getString(R.string.expiration_valid),
                                    ResourceUtil.getString(R.string.task_online_inspection_hint_select),
                                    getDayCount(cycleModel)))
                        }
                    }
                },
                validationFailed = { start: LocalDateTime, end: LocalDateTime ->
                    var temp: LocalDateTime
                    var temp1: LocalDateTime
                    if (end.isBefore(start)) {
                        // The calendar may report the two times in either order, so the earlier
                        // one goes into temp before checking.
                        temp = end
                        temp1 = start
                    } else {
                        temp = start
                        temp1 = end
                    }
                    //校验选择的周期
                    val check = checkExpirationDate(temp, temp1, cycleModel)

                    if (!check) {
                        // Same warning as on confirm, shown as soon as the span falls short; the
                        // lambda then returns !check, which is true exactly when the span is
                        // shorter than the cycle's day count.
                        ToastUtil.toastMsg(String.format(Locale.getDefault(),
                                ResourceUtil.getString(R.string.expiration_valid),
                                ResourceUtil.getString(R.string.task_online_inspection_hint_select),
                                getDayCount(cycleModel)))
                    }
                    //为true代表 超出设置的周期了
                    !check
                }
        )
    }
}
