/*
 * Looks up the IBizPermission instance from Beans.factory() by its interface type.
 */
package im.whale.isd.media

import im.whale.isd.common.beans.Beans
import im.whale.isd.permissions.IBizPermission

fun getBizPermission(): IBizPermission{
    return Beans.factory().get(IBizPermission::class.java)
}
