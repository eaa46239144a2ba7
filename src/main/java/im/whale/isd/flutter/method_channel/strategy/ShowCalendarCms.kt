/*
 * Answers a Flutter channel call by finding the calling page's Fragment in PageManager by
 * "uniqueId" and opening a style-6 WhaleCalendar range picker, seeded from the "start" and "end"
 * epoch millis. Each proposed range goes through validationFailed before onMultiTimeSelected
 * accepts it. A chosen range replies with success true and its millis, and closing without a
 * choice replies with success false and zeros. The local replied flag, shared by both callbacks,
 * stops the close path from answering a second time.
 */
package im.whale.isd.flutter.method_channel.strategy

import androidx.fragment.app.Fragment
import com.tellalor.flutter.whale_page_router.router.PageManager
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.flutter.method_channel.IMethodStrategy
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.isTheSameMinute
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.joda.time.Duration
import org.joda.time.LocalDateTime

class ShowCalendarCms : IMethodStrategy {

    /**
     * Holds the calendar shown by the latest call, so the callbacks can dismiss it; each call
     * overwrites it.
     */
    var whaleCalendar: WhaleCalendar? = null

    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        (call.arguments as? Map<*, *>)?.let { params ->
            val uniqueId = params["uniqueId"] as String
            (PageManager.page(uniqueId) as? Fragment)?.activity?.let { activity ->
                val start = (params["start"] as? Long) ?: 0L
                // A missing or zero value falls back: start becomes the current time and end
                // becomes null, so no end is preselected.
                val end = (params["end"] as? Long) ?: 0L
                // Read by onCloseCalendar and set by both callbacks, because a
                // MethodChannel.Result may be answered only once.
                var replied = false
                whaleCalendar = WhaleCalendarManager.showCalendar(activity = activity,
                    tag = "ShowCalendarCms",
                    style = 6,
                    startTime = if (start > 0L) LocalDateTime(start) else LocalDateTime.now(),
                    endTime = if (end > 0L) LocalDateTime(end) else null,
                    clickableStartTime = null, clickableEndTime = null,
                    validationFailed = { startTime, endTime ->
                        when {
                            // Returning true rejects the range and false accepts it; the first
                            // matching branch decides, so a same-minute range gets this message
                            // before any other check.
                            endTime.isTheSameMinute(startTime) -> {
                                ToastUtil.toastMsg(R.string.the_start_time_cannot_be_equal_to_the_end_time)
                                true
                            }
                            // A start in the current minute counts as too early, not just one
                            // strictly before now.
                            startTime.isTheSameMinute(LocalDateTime.now()) || startTime.isBefore(LocalDateTime.now()) -> {
                                ToastUtil.toastMsg(R.string.the_start_time_cannot_be_earlier_than_the_current_time)
                                true
                            }
                            endTime.isBefore(startTime) -> {
                                ToastUtil.toastMsg(R.string.end_before_start)
                                true
                            }
                            // Only spans under a full day pass: 10:00 to 09:59 the next day is
                            // 86,340,000 ms, which is below 86,400,000, while exactly 24 hours
                            // falls to the else branch.
                            endTime.toDate().time - startTime.toDate().time < Duration.standardDays(1).millis -> {
                                false
                            }
                            else -> {
                                ToastUtil.toastMsg(R.string.cannot_exceed_24_hours)
                                true
                            }
                        }
                    },
                    onMultiTimeSelected = { startTime, endTime, type ->
                        replied = true
                        result.success(
                            hashMapOf(
                                "success" to true,
                                "message" to "",
                                "data" to hashMapOf(
                                    "start" to startTime.toDate().time,
                                    "end" to endTime?.toDate()?.time,
                                )
                            )
                        )
                        whaleCalendar?.dismiss()
                    },
                    onCloseCalendar = {
                        if (!replied) {
                            // Guards against a close that fires after a selection has already
                            // replied.
                            replied = true
                            result.success(
                                hashMapOf(
                                    "success" to false,
                                    "message" to "",
                                    "data" to hashMapOf(
                                        "start" to 0,
                                        "end" to 0,
                                    )
                                )
                            )
                        }
                        whaleCalendar?.dismiss()
                    }
                )
            }
        } ?: run {
           // Reached when the arguments are not a Map; it replies with the same failure payload
           // used on close.
           result.success(
               hashMapOf(
                   "success" to false,
                   "message" to "",
                   "data" to hashMapOf(
                       "start" to 0,
                       "end" to 0,
                   )
               )
           )
        }
    }
}
