package im.whale.isd.common.utils

import android.os.Build

/**
 * The phone's maker, for the places that work around one maker's behaviour.
 */
object DeviceTool {

    @JvmStatic
    fun isHuawei(): Boolean = Build.MANUFACTURER.equals("HUAWEI", true) || Build.BRAND.equals("HONOR", true)

    @JvmStatic
    fun isVivo(): Boolean = Build.MANUFACTURER.equals("vivo", true)
}
