/*
 * Looks up the IBizPermission implementation from the Beans factory on every invocation; the
 * result is nullable.
 */
package im.whale.isd.task.ui.fragment

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission
import kotlin.jvm.internal.Lambda

object PermissionLookup : Lambda<IBizPermission?>(0), Function0<IBizPermission?> {
    override fun invoke(): IBizPermission? {
        return Beans.factory().get(IBizPermission::class.java)
    }
}
