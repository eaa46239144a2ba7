/*
 * Returns the IBizPermission bean looked up from the Beans factory on each call, possibly null.
 */
package im.whale.isd.task.ui.fragment

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

object BizPermissionFactory : () -> IBizPermission? {
    override fun invoke(): IBizPermission? {
        return Beans.factory().get(IBizPermission::class.java)
    }
}
