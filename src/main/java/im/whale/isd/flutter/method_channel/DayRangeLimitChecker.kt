/*
 * Checks a picked date range against a 365-day limit. When the range is too long, it shows a
 * localized toast and returns true; otherwise it returns false.
 */
package im.whale.isd.flutter.method_channel

import androidx.fragment.app.FragmentActivity
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import java.util.Locale
import org.joda.time.Days
import org.joda.time.LocalDateTime

internal class DayRangeLimitChecker(private val activity: FragmentActivity) : (LocalDateTime, LocalDateTime) -> Boolean {
    override fun invoke(startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        val daysOffset = Days.daysBetween(startTime, endTime).days

        // daysBetween counts whole days, so a start and end on the same day give 0. An inclusive
        // span of 365 calendar days gives 364 and passes, while 365 or more is refused. A reversed
        // range gives a negative count and always passes.
        if (daysOffset > 364) {
            ToastUtil.toastMsg(
                String.format(
                    Locale.getDefault(),
                    activity.getString(R.string.the_maximun_selectable_time_range),
                    "365"
                )
            )
            return true
        }
        return false
    }

}
