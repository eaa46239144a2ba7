/*
 * Handles a Flutter method call that opens a native single-date calendar on the activity of the
 * page named by uniqueId, then replies as soon as a date is picked. The returned calendar is
 * stored in whaleCalendar, which the selection and close callbacks use to dismiss it. If the page
 * is not a Fragment or has no activity, nothing is shown and result gets no reply.
 */
package im.whale.isd.flutter.method_channel.strategy

import androidx.fragment.app.Fragment
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.flutter.whale_base_kit.utils.ArgumentParser
import com.tellalor.flutter.whale_page_router.router.PageManager
import im.whale.isd.flutter.method_channel.IMethodStrategy
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import org.joda.time.LocalDateTime

class SelectSingleDateTime : IMethodStrategy {

    var whaleCalendar: WhaleCalendar? = null

    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        val selectedDate = ArgumentParser.getLong(call, "selectedDate", 0L)

        val page = PageManager.page(call.argument<String>("uniqueId"))
        (page as? Fragment)?.activity?.let {

            // The selectable range uses two fixed epoch-millisecond bounds rather than call
            // arguments. With no confirm callback, the reply comes from onSingleTimeSelected on
            // each pick, and a later deal call replaces the calendar the callbacks dismiss.
            whaleCalendar = WhaleCalendarManager.showCalendar(
                activity = it,
                tag = "calendar/selectDateTime",
                style = 1,
                startTime =  null,
                endTime = null,
                clickableStartTime = LocalDateTime(7269295L),
                clickableEndTime = LocalDateTime(2531877295L * 1000),
                onSingleTimeSelected = { time ->
                    val date = time?.asCalendar()
                    val todayInitTime: Calendar = Calendar.getInstance()
                    todayInitTime.set(Calendar.SECOND, 0)
                    todayInitTime.set(Calendar.MILLISECOND, 0)

                    val timeItem = hashMapOf("selectedDate" to (date?.time?.time ?: 0L))
                    val resp = hashMapOf(
                        "success" to true,
                        "message" to "",
                        "data" to timeItem
                    )
                    result.success(resp)
                    HandlerUtils.getMainHandler().postDelayed({
                        // A null selection is reported as selectedDate 0. Dismissal runs on the
                        // main handler 100 ms after result.success has been called.
                        whaleCalendar?.dismiss()
                    },100)
                },
                onMultiTimeSelected = null,
                onCloseCalendar = {
                    whaleCalendar?.dismiss()
                },
                validationFailed = null,
                onConfirmCallback = null)
        }

    }


    override fun onError(result: MethodChannel.Result) {
        super.onError(result)
    }
}
