/*
 * Resolves the IBizPermission instance from the Beans factory on every call and holds no cached
 * reference.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

object BizPermissionProvider : () -> IBizPermission {
    override fun invoke(): IBizPermission = Beans.factory().get(IBizPermission::class.java)
}
