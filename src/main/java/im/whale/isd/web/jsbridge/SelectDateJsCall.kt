/*
 * Handles selectDate by showing a WhaleCalendar range picker on the WebView thread and returning
 * the chosen range through the page's callback id. DateSelectParams carries the initial start and
 * end as epoch milliseconds. showDatePicker turns them into LocalDateTime values. Its confirm
 * handler sends start unchanged and end moved to the last second of its day.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.annotations.SerializedName
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import org.joda.time.LocalDateTime
import java.util.Calendar
import java.util.Date

/**
 * 日期选择
 */
class SelectDateJsCall: IJsCall {

    override fun action() = "selectDate"

    /**
     * Gson maps the JSON keys to these fields through SerializedName; type is never read by this
     * class.
     */
    data class DateSelectParams(
        @SerializedName("type")
        var type: String,
        @SerializedName("start")
        var start: Long,
        @SerializedName("end")
        var end: Long
    )

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        web.webView?.post {
            val data = jsMethod.getData(DateSelectParams::class.java)
            val cbId = jsMethod.callbackId()
            // Without a callback id no picker is shown, since the result would have nowhere to go.
            cbId?.let {
                showDatePicker(context, data, it, web)
            }
        }
        return true
    }

    private fun showDatePicker(
        context: Context,
        params: DateSelectParams?,
        callbackId: String,
        webView: IWebViewHolder
    ) {
        // Assigned from showCalendar's return value so that the confirm and cancel lambdas can
        // dismiss the dialog; if it is still null, they skip the dismiss.
        var calendar: WhaleCalendar? = null
        // Missing params fall back to the current moment for both ends of the range.
        val startTime = LocalDateTime.fromDateFields(params?.start?.let { Date(it) } ?: Date())
        val endTime = LocalDateTime.fromDateFields(params?.end?.let { Date(it) } ?: Date())
        (context as? AppCompatActivity)?.let {
            calendar = WhaleCalendarManager.showCalendar(
                it,
                "WebSelectDateDialog-JS",
                2,
                startTime,
                endTime,
                null,
                LocalDateTime.now(),
                null,
                { startTime, endTime, _ ->
                    endTime?.let { end ->
                        val startTimeStamp = startTime.toDate().time
                        // 结束时间取所选日期的 23:59:59
                        val endTimeStamp = Calendar.getInstance().apply {
                            // The lambda's startTime and endTime are the user's selection and
                            // shadow the initial values above; a null end sends nothing but still
                            // dismisses the dialog.
                            timeInMillis = end.toDate().time
                            set(Calendar.HOUR_OF_DAY, 0)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                            // Midnight of the chosen day plus one day, minus one second, gives
                            // 23:59:59 of that day, so a day picked at 14:30 ends at 23:59:59 of
                            // the same day.
                            add(Calendar.DATE, 1)
                            add(Calendar.SECOND, -1)
                        }.timeInMillis

                        val res = mapOf(
                            "start" to startTimeStamp,
                            "end" to endTimeStamp
                        )

                        // Both values are epoch milliseconds, matching the format the page sent in
                        // DateSelectParams.
                        webView.evaluateJsBridgeCallback(callbackId, JsCallResult.newSuccessInstance(res))
                    }
                    calendar?.dismiss()
                },
                { calendar?.dismiss() },
                validationFailed = { start, end ->
                if (end.isBefore(start)) {
                    // After the toast, returns true when the end is before the start; an equal or
                    // later end returns false.
                    ToastUtil.toastMsg(R.string.end_before_start)
                    true
                } else {
                    false
                }
            })
        }
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }
}
