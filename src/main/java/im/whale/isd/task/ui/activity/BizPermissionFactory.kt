/*
 * Returns the IBizPermission implementation from the Beans factory each time it is invoked.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

private object BizPermissionFactory : () -> IBizPermission? {
    override fun invoke(): IBizPermission? {
        return Beans.factory().get(IBizPermission::class.java)
    }
}
