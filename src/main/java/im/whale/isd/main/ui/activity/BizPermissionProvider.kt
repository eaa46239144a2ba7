/*
 * Supplies the IBizPermission looked up from the shared bean factory on every invocation.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

private object BizPermissionProvider : () -> IBizPermission {
    override fun invoke(): IBizPermission =
        Beans.factory().get<IBizPermission>(IBizPermission::class.java)
}
