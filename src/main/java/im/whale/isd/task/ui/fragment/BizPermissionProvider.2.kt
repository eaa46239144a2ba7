package im.whale.isd.task.ui.fragment

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

/**
 * 提供业务权限
 *
 */
object BizPermissionProvider : () -> IBizPermission {

    /**
     * Resolves from Beans on each invoke; this object keeps no instance.
     */
    override fun invoke(): IBizPermission = Beans.factory().get(IBizPermission::class.java)
}
