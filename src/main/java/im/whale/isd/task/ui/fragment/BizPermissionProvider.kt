/*
 * Each call looks up the IBizPermission binding from the Beans factory and returns it untyped, as
 * Any?.
 */
package im.whale.isd.task.ui.fragment

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

/**
 * 通过 `Beans` 取出业务配置的 `IBizPermission` 实现。
 */
internal object BizPermissionProvider : () -> Any? {
    override fun invoke(): Any? = Beans.factory().get(IBizPermission::class.java)
}
