/*
 * Supplies the IBizPermission implementation registered with the Beans factory, looking it up
 * again on every invoke call.
 */
package im.whale.isd.flutter.method_channel

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

internal object BizPermissionProvider : () -> IBizPermission {
    override fun invoke(): IBizPermission {
        return Beans.factory().get(IBizPermission::class.java)
    }
}
