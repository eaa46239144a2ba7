/*
 * Supplies the IMapHolder implementation registered with the Beans factory, looking it up again on
 * every invoke call.
 */
package im.whale.isd.flutter.method_channel

import im.whale.isd.common.beans.Beans
import im.whale.isd.common.i18n.map.IMapHolder

internal object MapHolderProvider :() -> IMapHolder {
    override fun invoke(): IMapHolder {

        return Beans.factory().get(IMapHolder::class.java)
    }

}
