package im.whale.isd.task.ui.activity

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

/**
 * Looks up IBizPermission from the Beans factory on every call.
 */
object BizPermissionProvider : () -> IBizPermission {
    override fun invoke(): IBizPermission {
        return Beans.factory().get(IBizPermission::class.java)
    }
}
