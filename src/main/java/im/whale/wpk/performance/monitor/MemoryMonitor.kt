/*
 * Samples this process's memory on a background Timer and passes each sample to WPKAlarmManager,
 * which checks for abnormal growth and for usage close to the heap limit. initMonitor starts a
 * coroutine that stays suspended until the monitor's scope is cancelled. Cancelling it through
 * release runs the cancellation hook, which stops the timer. Each tick adds the app figure to a
 * sum and a sample count for the page passed to the last onResume, and onPause hands that pair to
 * dealPageMemory. The previous JVM and app values carry over between ticks, and so does the alarm
 * counter.
 */
package im.whale.wpk.performance.monitor

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.google.gson.Gson
import im.whale.wpk.performance.KitUtils
import im.whale.wpk.performance.WPKAlarmManager
import im.whale.wpk.performance.WPKConfig
import im.whale.wpk.performance.WPKConfig.WPKMemoryConfig
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * startTime is only forwarded to dealPageMemory, and onMemoryChange is only invoked by the
 * Debug-based sampler.
 */
class MemoryMonitor(
    val context: Context, private val wpkConfig: WPKConfig? = null,
    private val onMemoryChange: ((nativePss: Int, dalvikPss: Int, nativeHeapRss: Int, otherPss: Int) -> Unit)? = null,
    private val startTime: Long
) : WPKMonitor(context, wpkConfig) {
    private val gson by lazy { Gson() }
    private var timerTask: TimerTask? = null
    private var memoryTimer: Timer? = null
    /**
     * -1 means no earlier sample exists, so the first tick reports -1 as the previous total.
     */
    private var preJvmMemory: Int = -1
    private var preAppMemory: Int = -1
    /**
     * Per-page sum of app memory samples in MB, paired with the count in pageMemoryCount. Both are
     * reset in onResume and read in onPause.
     */
    private var pageMemory = mutableMapOf<String, Long>()
    private var pageMemoryCount = mutableMapOf<String, Long>()
    /**
     * Empty until the first onResume, and updateMemory ignores samples while it is empty.
     */
    private var pageName: String = ""
    private val alarmFactor: Float? by lazy { (wpkConfig as? WPKMemoryConfig)?.alarmFactor?.toFloat() }
    /**
     * Threaded through dealOOMAlarm, which receives the current value and returns the next one.
     */
    private var alarmCount: Int = 0

    override fun initMonitor() {
        // Returns at once, and the launched coroutine stays parked in startReleaseMemoryMonitor.
        launch {
            startReleaseMemoryMonitor(context)
        }
    }

    override fun release() {
        super.release()
        // Cancelling the scope fires invokeOnCancellation, which stops the timer thread.
        cancel()
    }

    private suspend fun startReleaseMemoryMonitor(context: Context) {
        // The continuation is never resumed, so this suspends until cancellation and exists only
        // so the cleanup hook runs.
        suspendCancellableCoroutine<Unit> { cont ->
            cont.invokeOnCancellation {
                timerTask?.cancel()
                memoryTimer?.cancel()
            }
            val runtime = Runtime.getRuntime()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A single MemoryInfo is refilled in place by getMemoryInfo on every tick.
            val memoryInfo = ActivityManager.MemoryInfo()
            launch {
                // The dispatcher only covers creating the Timer, because the task body runs on the
                // Timer's own thread.
                withContext(Dispatchers.Default) {
                    Timer().also { timer ->
                        memoryTimer = timer
                        // Starts after 1 ms and repeats every uploadPeriod ms, or every 1000 ms if
                        // the config is not a WPKMemoryConfig or has no period.
                        timerTask = timer.schedule(1, (wpkConfig as? WPKMemoryConfig)?.uploadPeriod?.toLong() ?: 1000) {
                            try {
                                am.getMemoryInfo(memoryInfo)
                                // Bytes are converted to whole MB with truncation, so 268435456
                                // bytes gives 256.
                                val maxMemory: Int = (runtime.maxMemory() / 1024.0 / 1024.0).toInt() // 最大内存 返回Java虚拟机会尝试使用的最大内存
                                val totalMemory = (runtime.totalMemory() / 1024.0 / 1024.0).toInt() // 已分配内存 返回Java虚拟机中的内存总量
                                val dalvikFreeMemory = (runtime.maxMemory() / 1024.0 / 1024.0).toInt()
                                val nativeFreeMemory = (runtime.totalMemory() / 1024.0 / 1024.0).toInt()
                                val usedMemory = (runtime.freeMemory() / 1024.0 / 1024.0).toInt()
                                val currentProcessInfo = KitUtils.appMemoryUsage / 1024.0 / 1024.0
                                val appMemory: Int = currentProcessInfo.toInt() // 当前应用使用内存 单位：MB
                                updateMemory(appMemory)
                                val jvmMemoryUpdate = HashMap<String, Any?>().apply {
                                    put("curJvmTotal", totalMemory)
                                    put("preJvmTotal", preJvmMemory)
                                    put("curAppTotal", appMemory)
                                    put("preAppTotal", preAppMemory)
                                    put("lowMemory", memoryInfo.lowMemory)
                                }
                                // This check must run before preJvmMemory and preAppMemory are
                                // overwritten, or current and previous values would be equal.
                                WPKAlarmManager.dealMemoryAbnormalGrowth(
                                    jvmMemoryUpdate, wpkConfig as? WPKMemoryConfig, pageName
                                )
                                preJvmMemory = totalMemory
                                preAppMemory = appMemory
                                val limit = maxMemory
                                // The OOM check compares allocated JVM memory against the maximum
                                // the runtime will try to use.
                                alarmCount = WPKAlarmManager.dealOOMAlarm(
                                    totalMemory,
                                    limit,
                                    alarmCount,
                                    wpkConfig as? WPKMemoryConfig,
                                    pageName
                                )
                            } catch (e: Exception) {
                                // An uncaught exception in a TimerTask kills the Timer thread, so
                                // catching here keeps later ticks running.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun updateMemory(appMemory: Int) {
        // The Timer thread and the lifecycle callbacks touch the same maps, so both take this
        // lock.
        synchronized(this) {
            if (pageName.isNotEmpty()) {
                // Samples of 120 and 130 MB on one page leave a sum of 250 and a count of 2.
                val pageMemoryValue = (pageMemory[pageName] ?: 0) + appMemory
                pageMemory[pageName] = pageMemoryValue
                val pageMemoryCountValue = (pageMemoryCount[pageName] ?: 0) + 1
                pageMemoryCount[pageName] = pageMemoryCountValue
            }
        }
    }

    override fun onResume(pageName: String) {
        super.onResume(pageName)
        synchronized(this) {
            this.pageName = pageName
            // Returning to a page starts its totals from zero again.
            pageMemory[pageName] = 0
            pageMemoryCount[pageName] = 0
        }
    }

    override fun onPause(pageName: String) {
        super.onPause(pageName)
        val memory: Long
        val count: Long
        synchronized(this) {
            // Values are read under the lock, but dealPageMemory is called outside it. A page that
            // was never resumed reports 0 and 0.
            memory = pageMemory[pageName] ?: 0
            count = pageMemoryCount[pageName] ?: 0
        }
        WPKAlarmManager.dealPageMemory(pageName, memory, count, startTime)
    }

    /**
     * This variant uses PSS figures from Debug.MemoryInfo, and the heap limit comes from
     * largeMemoryClass. The Timer is not kept in memoryTimer, so cancellation only cancels the
     * task.
     */
    private suspend fun startDebugMemoryMonitor(context: Context) {
        suspendCancellableCoroutine<Unit> { cont ->
            cont.invokeOnCancellation {
                timerTask?.cancel()
            }
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            val debugMemoryInfo = Debug.MemoryInfo()
            launch {
                withContext(Dispatchers.Default) {
                    Timer().also { timer ->
                        timerTask = timer.schedule(1, (wpkConfig as? WPKMemoryConfig)?.uploadPeriod?.toLong() ?: 1000) {
                            try {
                                Debug.getMemoryInfo(debugMemoryInfo)
                                am.getMemoryInfo(memoryInfo)
                                val totalMem = memoryInfo.totalMem
                                val appMemory: Int =
                                    (debugMemoryInfo.totalPss / 1024.0).toInt() // 当前应用PSS使用内存 单位：MB

                                val dalvikPss: Int =
                                    (debugMemoryInfo.getMemoryStat("summary.java-heap")
                                        .toInt() / 1024.0).toInt()
                                val nativePss: Int =
                                    (debugMemoryInfo.getMemoryStat("summary.native-heap")
                                        .toInt() / 1024.0).toInt()
                                val nativeHeapRss: Int =
                                    (debugMemoryInfo.getMemoryStat("summary.graphics")
                                        .toInt() / 1024.0).toInt()
                                updateMemory(appMemory)

                                val jvmMemoryUpdate = HashMap<String, Any?>().apply {
                                    put("curJvmTotal", dalvikPss)
                                    put("preJvmTotal", preJvmMemory)
                                    put("curAppTotal", appMemory)
                                    put("preAppTotal", preAppMemory)
                                    put("lowMemory", memoryInfo.lowMemory)
                                }
                                WPKAlarmManager.dealMemoryAbnormalGrowth(
                                    jvmMemoryUpdate, wpkConfig as? WPKMemoryConfig, pageName
                                )
                                preJvmMemory = dalvikPss
                                preAppMemory = appMemory
                                // largeMemoryClass is in MB, which matches the unit of dalvikPss.
                                val limit = am.largeMemoryClass
                                alarmCount = WPKAlarmManager.dealOOMAlarm(
                                    dalvikPss,
                                    limit,
                                    alarmCount,
                                    wpkConfig as? WPKMemoryConfig,
                                    pageName
                                )
                                // Total PSS is converted with integer division here, giving the
                                // same MB figure as appMemory.
                                onMemoryChange?.invoke(
                                    debugMemoryInfo.totalPss / 1024,
                                    dalvikPss,
                                    nativePss,
                                    nativeHeapRss
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

}
