/*
 * Handles a Flutter method call that opens a native date-range calendar on the activity of the
 * page named by uniqueId, seeded from a start/end map. The calendar's callbacks answer the
 * MethodChannel.Result with either a picked range or a reset with zeroed times. A validation hook
 * rejects an end before the start. The calendar returned by showCalendar is kept in whaleCalendar
 * so the callbacks can dismiss it.
 */
package im.whale.isd.flutter.method_channel.strategy

import androidx.fragment.app.Fragment
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_base_kit.utils.MapParser
import com.tellalor.flutter.whale_page_router.router.PageManager
import im.whale.isd.R
import im.whale.isd.flutter.method_channel.IMethodStrategy
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.joda.time.LocalDateTime

class SelectDateTimeStrategy : IMethodStrategy {
    private var whaleCalendar: WhaleCalendar? = null
    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        val pair = call.argument<Map<String, Any?>>("time")
        //如果上次选择日期
        var startTime = MapParser.getLong(pair, "start", System.currentTimeMillis())
        var endTime = MapParser.getLong(pair, "end", System.currentTimeMillis())
        // A missing key falls back to now, but an explicit 0 on either side resets both. For
        // example, start = 0 and end = X opens the calendar on now to now rather than on a
        // half-set range.
        if (startTime == 0L || endTime == 0L) {
            startTime = System.currentTimeMillis()
            endTime = System.currentTimeMillis()
        }

        val page = PageManager.page(call.argument<String>("uniqueId"))
        (page as? Fragment)?.activity?.let {
            val startUnixTime = LocalDateTime(startTime)
            val endUnixTime = LocalDateTime(endTime)
            val nowDate = LocalDateTime.now()
            // Now is passed as clickableEndTime, and ext forwards the whole argument map. A picked
            // range with no end reports the current time as its end. A reset reports start and end
            // as 0 with action reset. In both cases the calendar is dismissed before result is
            // answered.
            whaleCalendar = WhaleCalendarManager.showCalendar(
                activity = it,
                tag = "showDateTimeCalendar",
                style = 6,

                startTime = startUnixTime,

                endTime = endUnixTime,
                clickableStartTime = null,
                clickableEndTime = nowDate,
                onCloseCalendar = {
                    whaleCalendar?.dismiss()
                },
                onMultiTimeSelected = { start, end, type ->
                    val success = hashMapOf(
                        "success" to true,
                        "message" to "",
                        "data" to hashMapOf("start" to start.toDate().time,
                            "end" to (end?.toDate()?.time ?: System.currentTimeMillis()),
                            "selected_type" to type)
                    )
                    whaleCalendar?.dismiss()
                    result.success(success)
                },
                onResetDateCallback = {
                    val success = hashMapOf(
                        "success" to true,
                        "message" to "",
                        "data" to hashMapOf("start" to 0,
                            "end" to 0,
                            "action" to "reset")
                    )
                    whaleCalendar?.dismiss()
                    result.success(success)
                },
                validationFailed = { start, end ->
                    when {
                        // Returning true marks the range invalid after the toast, while equal
                        // start and end pass because isBefore is strict.
                        end.isBefore(start) -> {
                            ToastUtil.toastMsg(R.string.end_before_start)
                            true
                        }
                        else -> {
                            false
                        }
                    }
                },
                ext = call.arguments()
            )
        }
    }

    override fun onError(result: MethodChannel.Result) {
        super.onError(result)
    }
}
