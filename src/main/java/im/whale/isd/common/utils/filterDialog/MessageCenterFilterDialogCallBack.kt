/*
 * Lets a filter dialog deliver its FilterResult and report dismissal.
 */
package im.whale.isd.common.utils.filterDialog

interface MessageCenterFilterDialogCallBack {
    fun callback(result: FilterResult)
    fun onDismiss()
}
