/*
 * Reports crash records stored in AppLog through WhaleLogUtils whenever the given activity's
 * lifecycle is at least minActiveState, running the database work on the IO dispatcher. The call
 * suspends until that lifecycle is destroyed and reruns the block each time the state is
 * re-entered.
 */
package im.whale.isd.main.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.log.db.AppLog
import im.whale.wpk.performance.monitor.CrashMonitor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询native日志
 */
internal suspend fun MainActivity.checkCrashLogs(
    activity: AppCompatActivity,
    minActiveState: Lifecycle.State
) {
    activity.lifecycle.repeatOnLifecycle(minActiveState) {
        withContext(Dispatchers.IO) {
            try {
                val crashLogs = AppLog.queryCrashInfo()
                for (element in crashLogs) {
                    WhaleLogUtils.i("MODULE_CRASH", "查询crash日志")
                    // The attachment path appends the part of logPath after its last "tombstone_",
                    // e.g. ".../tombstone_03" gives "03"; a path without that marker is appended
                    // whole.
                    WhaleLogUtils.e(
                        module = "AndroidCrash",
                        title = "崩溃告警",
                        msg = gson.toJson(
                            mapOf(
                                "branchName" to "",
                                "extra_msg" to element.extraMsg
                            )
                        ),
                        attachmentPath = CrashMonitor.OOS_CRASH_PRE + element.logPath.substringAfterLast("tombstone_"),
                        crashTime = element.time,
                        stackInfo = element.error,
                    )
                }
                // Cleared after reporting; the catch clears too, so a failing record is not
                // retried on each rerun.
                AppLog.deleteCrashInfo()
            } catch (e: Exception) {
                AppLog.deleteCrashInfo()
                WhaleLogUtils.i(
                    module = "MODULE_CRASH", title = "查询crash日志失败",
                    msg = gson.toJson(hashMapOf("error" to e.message)),
                    hasDebugTag = false
                )
            }
        }
    }
}
