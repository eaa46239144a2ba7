/*
 * Receives each picked time from the picker and ignores it; nothing is stored until confirmation.
 */
package im.whale.isd.common.utils.filterDialog

import org.joda.time.LocalDateTime

/**
 * Description: 筛选条件中时间选择器的时间选中回调，不做处理
 */
internal object SelectTimeOnPick : Function1<LocalDateTime, Unit> {
    override fun invoke(p1: LocalDateTime) {
    }
}
