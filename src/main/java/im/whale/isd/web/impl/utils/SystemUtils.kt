/*
 * Detects HarmonyOS by reflectively calling getOsBrand on a Huawei system class and comparing the
 * result to "harmony"; any failure, such as the class being absent, gives false.
 */
package im.whale.isd.web.impl.utils

import android.util.Log

class SystemUtils {
    companion object {
        private const val HARMONY_OS = "harmony"

        @JvmStatic
        fun isHarmonyOS(): Boolean {
            return try {
                val buildExClass = Class.forName("com.huawei.system.BuildEx")
                val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
                HARMONY_OS == osBrand
            } catch (e: Exception) {
                Log.d("[web-util]", "check harmony system error")
                false
            }
        }
    }

}
