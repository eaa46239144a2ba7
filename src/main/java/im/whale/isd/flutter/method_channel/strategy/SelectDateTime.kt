/*
 * Handles a Flutter method call that opens a native date-time calendar on the activity of the page
 * named by uniqueId, then replies with the confirmed time in epoch milliseconds. Millisecond
 * arguments become Joda LocalDateTime values. The calendar's callbacks close over the
 * MethodChannel.Result, and the shown calendar is kept in whaleCalendar so those callbacks can
 * dismiss it.
 */
package im.whale.isd.flutter.method_channel.strategy

import androidx.fragment.app.Fragment
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_base_kit.utils.ArgumentParser
import com.tellalor.flutter.whale_page_router.router.PageManager
import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.flutter.method_channel.IMethodStrategy
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import org.joda.time.LocalDateTime

class SelectDateTime : IMethodStrategy {

    /**
     * Assigned from showCalendar's return value, but the callbacks read it only when they fire, so
     * a later deal call changes which calendar they dismiss.
     */
    var whaleCalendar: WhaleCalendar? = null

    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        // A missing argument reads as 0, and any value of 0 or less counts as unset.
        val time = ArgumentParser.getLong(call, "time", 0L)
        val startTime = ArgumentParser.getLong(call, "clickableStart", 0L)
        val endTime = ArgumentParser.getLong(call, "clickableEnd", 0L)

        // If the page is not a Fragment or has no activity, no calendar is shown and result gets
        // no reply.
        val page = PageManager.page(call.argument<String>("uniqueId"))
        (page as? Fragment)?.activity?.let {

            // Example: time = 0 fails time > 0, so the calendar opens at LocalDateTime.now() in
            // the default time zone.
            val initialUnixTime = when {
                time > 0L -> {
                    LocalDateTime(time)
                }
                else -> {
                    LocalDateTime.now()
                }
            }

            // An unset bound is passed to showCalendar as null, not as now.
            val startUnixTime = when {
                startTime > 0L -> {
                    LocalDateTime(startTime)
                }
                else -> {
                    null
                }
            }

            val endUnixTime = when {
                endTime > 0L -> {
                    LocalDateTime(endTime)
                }
                else -> {
                    null
                }
            }
            whaleCalendar = WhaleCalendarManager.showCalendar(
                activity = it,
                tag = "calendar/selectDateTime",
                style = 5,
                startTime =  initialUnixTime,
                endTime = null,
                clickableStartTime = startUnixTime,
                clickableEndTime = endUnixTime,
                onSingleTimeSelected = null,
                onMultiTimeSelected = null,
                onCloseCalendar = {
                    whaleCalendar?.dismiss()
                },
                validationFailed = null,
                onConfirmCallback = { time ->
                    val date = time.asCalendar()
                    val todayInitTime: Calendar = Calendar.getInstance()
                    todayInitTime.set(Calendar.SECOND, 0)
                    todayInitTime.set(Calendar.MILLISECOND, 0)
                    when {
                        // The cut-off is now with seconds and milliseconds zeroed. A pick before
                        // the start of the current minute shows a toast and returns, leaving the
                        // calendar open and result unanswered.
                        date.time.time < todayInitTime.time.time -> {
                            ToastUtil.toastMsg(ResourceUtil.getString(R.string.task_create_commit_tip_4))
                            return@showCalendar
                        }
                        else -> {
                            val timeItem = hashMapOf("time" to date.time.time)
                            val resp = hashMapOf(
                                "success" to true,
                                "message" to "",
                                "data" to timeItem
                            )
                            // The reply goes out first, and dismissal is posted to the main
                            // handler to run 100 ms later.
                            result.success(resp)
                            HandlerUtils.getMainHandler().postDelayed({
                                whaleCalendar?.dismiss()
                            },100)
                        }
                    }
                }
            )
        }

    }

    override fun onError(result: MethodChannel.Result) {
        super.onError(result)
    }
}
