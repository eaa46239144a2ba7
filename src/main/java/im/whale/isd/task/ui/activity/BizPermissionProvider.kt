package im.whale.isd.task.ui.activity

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

object BizPermissionProvider : () -> Any? {
    /**
     * Looked up from the bean factory again on every call.
     */
    override fun invoke() = Beans.factory().get(IBizPermission::class.java)
}
