package im.whale.isd.aienable.ui

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import org.joda.time.LocalDateTime

// Returns true (and shows a toast) when the end time lies before the start time
object EndBeforeStartCheck : (LocalDateTime, LocalDateTime) -> Boolean {
    override fun invoke(startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        // Equal times pass; only a strictly earlier end shows the toast.
        return if (endTime.isBefore(startTime)) {
            ToastUtil.toastMsg(R.string.end_before_start)
            true
        } else {
            false
        }
    }
}
