/*
 * Receives FilterDialog events: taps by filter type, reset, dismissal and confirm.
 */
package im.whale.isd.common.utils.filterDialog

import im.whale.isd.common.utils.filterDialog.bean.FilterType

interface FilterDialogCallBack {
    fun callback(type: FilterType)
    fun onReset()
    fun onDismiss()
    fun onConfirm()
}
