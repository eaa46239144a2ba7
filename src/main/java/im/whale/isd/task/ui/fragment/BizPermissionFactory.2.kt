package im.whale.isd.task.ui.fragment

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

internal object BizPermissionFactory : () -> IBizPermission? {
    /**
     * Resolved from Beans on every invoke, and the result may be null.
     */
    override fun invoke(): IBizPermission? = Beans.factory().get(IBizPermission::class.java)
}
