/*
 * Returns companyID from DataCenter.getInstance(), read again on each call; it may be null.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.common.DataCenter

/**
 * 提供公司Id
 */
object CompanyIdProvider : () -> String? {
    override fun invoke(): String? {
        return DataCenter.getInstance().companyID
    }
}
