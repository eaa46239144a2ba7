/*
 * Stores crash details, passed in as a string map, in the AppLog database and logs before and
 * after the save. initMonitor does nothing, so records are written only when monitorCrash is
 * called.
 */
package im.whale.wpk.performance.monitor

import android.content.Context
import com.google.gson.Gson
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.log.db.AppLog
import im.whale.log.db.CrashEntity
import im.whale.wpk.performance.WPKConfig

class CrashMonitor(
    context: Context,
    wpkConfig: WPKConfig? = null,
) : WPKMonitor(context, wpkConfig) {

    private val gson: Gson by lazy {
        Gson()
    }

    override fun initMonitor() {
    }

    override fun release() {
        super.release()
    }


    /**
     * The keys log_path, emergency, error and extra_msg fill CrashEntity fields, and a missing key
     * becomes an empty string. The time is taken when the record is saved, not from the map. Any
     * exception is printed and dropped, so the caller never sees a failed save.
     */
    fun monitorCrash(programs: Map<String, String>){
        try {
            WhaleLogUtils.i(MODULE_CRASH, "crash日志保存到数据库", programs, "", "", "")
            AppLog.saveCrashInfo(
                CrashEntity(
                    logPath = programs["log_path"] ?: "",
                    emergency = programs["emergency"] ?: "",
                    error = programs["error"] ?: "",
                    time = TimeUtils.getNowTime(),
                    extraMsg = programs["extra_msg"] ?: "",
                )
            )
            WhaleLogUtils.i(MODULE_CRASH, "crash日志保存完成")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    companion object {
        /**
         * Module tag passed to every WhaleLogUtils call in this class.
         */
        const val MODULE_CRASH = "MODULE_CRASH"
        @JvmStatic
        val OOS_CRASH_PRE = "https://ota-storage.example/app/log/android-crash-log/tombstone_"
    }

}
