/*
 * Returns the company ID from the DataCenter instance, read again on every call.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.common.DataCenter

internal object CompanyIdProvider : () -> String {
    override fun invoke(): String {
        return DataCenter.getInstance().getCompanyID()
    }
}
