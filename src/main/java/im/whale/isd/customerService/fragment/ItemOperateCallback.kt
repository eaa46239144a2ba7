/*
 * Handles the two actions of a bind dialog for one server item. Each action checks a flag captured
 * at construction. If the item is already bound, it asks the fragment to confirm an unbind.
 * Otherwise it asks the hosting reception activity to bind. If the dialog's activity is not that
 * activity type, the safe cast yields null and nothing happens.
 */
package im.whale.isd.customerService.fragment

import im.whale.isd.customerService.bean.ServerItem
import im.whale.isd.customerService.ui.activity.CustomerReceptionServiceActivity
import im.whale.isd.customerService.view.BindUserDialog

class ItemOperateCallback(
    private val isBindUser: Boolean,
    private val fragment: ServerFragment,
    private val item: ServerItem,
    private val dialog: BindUserDialog,
    private val isBindArrive: Boolean,
    private val isCurrent: Boolean,
) : BindUserDialog.Callback {
    override fun onBindUser() {
        if (isBindUser) {
            // Type 1 marks a user unbind. A null customer produces the literal text "null" as the
            // id.
            fragment.showConfirmUnBind(1, item.recordId, "${item.customer?.customerId}")
        } else {
            (dialog.activity as? CustomerReceptionServiceActivity)?.serverHistoryBindUser(item.recordId)
        }
    }

    override fun onBindShop() {
        if (isBindArrive) {
            val batchId = item.batch?.batchId ?: ""
            // A null batch gives an empty id and sets the flag to false.
            val isManual = item.batch?.batchType == 5
            fragment.showConfirmUnBind(2, item.recordId, batchId, isManual)
        } else {
            (dialog.activity as? CustomerReceptionServiceActivity)?.serverHistoryBindArrive(item.recordId, item.spaceId, isCurrent)
        }
    }
}
