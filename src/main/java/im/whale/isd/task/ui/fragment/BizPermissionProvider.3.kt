package im.whale.isd.task.ui.fragment

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

/**
 * Looked up once on first access; later reads reuse that result, including null.
 */
private val bizPermission: IBizPermission? by lazy {
    Beans.factory().get(IBizPermission::class.java)
}
