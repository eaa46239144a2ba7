/*
 * Compares the picker's two times and reports whether the end falls before the start.
 */
package im.whale.isd.common.utils.filterDialog

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import org.joda.time.LocalDateTime

/**
 * Description: 筛选条件中时间选择器的结束时间是否在开始时间之前
 */
internal object SelectTimeValidator : Function2<LocalDateTime, LocalDateTime, Boolean> {
    override fun invoke(p1: LocalDateTime, p2: LocalDateTime): Boolean {
        // Returns true, after a toast, only when p2 is strictly before p1; equal times give false.
        val result = if (p2.isBefore(p1)) {
            ToastUtil.toastMsg(R.string.end_before_start)
            true
        } else {
            false
        }
        return result
    }
}
