/*
 * Returns the company ID held by the shared DataCenter instance, which may be null.
 */
package im.whale.isd.aienable.ui.dialog

import im.whale.isd.common.DataCenter

object CheckDetailDialogCompanyId : () -> String? {
    override fun invoke(): String? {
        return DataCenter.getInstance().companyID
    }
}
