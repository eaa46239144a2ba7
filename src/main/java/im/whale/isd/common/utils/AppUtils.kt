/*
 * Kills the given process, then exits the current one with status 10.
 */
package im.whale.isd.common.utils

import android.os.Process
import kotlin.system.exitProcess

object AppUtils {
    @JvmStatic
    fun killApp(pid: Int) {
        Process.killProcess(pid)
        exitProcess(10)
    }
}
