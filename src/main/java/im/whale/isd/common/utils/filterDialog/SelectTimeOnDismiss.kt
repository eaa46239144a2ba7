/*
 * Closes the shared calendar when the time picker is cancelled, leaving the result and config
 * items unchanged.
 */
package im.whale.isd.common.utils.filterDialog

import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.whaleCalendar

/**
 * Description: 筛选条件中时间选择器的取消回调
 */
internal object SelectTimeOnDismiss : Function0<Unit> {
    override fun invoke() {
        whaleCalendar?.dismiss()
    }
}
