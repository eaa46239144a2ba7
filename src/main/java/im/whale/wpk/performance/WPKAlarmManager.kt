/*
 * Turns periodic performance samples into warnings. Memory growth, averaged memory ratio, FPS and
 * CPU samples are checked against thresholds from optional config objects, with built-in defaults
 * when a config or field is null. A breach is sent both as an analytics event and as an error log.
 * The averaging methods keep a running sum in this singleton's fields, while the caller keeps the
 * sample count: it passes the count in and must store the returned value for the next call. The
 * sum is cleared whenever the window fills. Stack dumps for memory alerts are gathered in
 * coroutines launched on the object's own scope.
 */
package im.whale.wpk.performance

import android.os.SystemClock
import android.util.Log

import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.wpk.performance.monitor.jankmonitor.JankInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The running sums belong to the singleton, so each metric has one window shared by every caller.
 * The coroutines started by launch run in the scope supplied by PerformanceScope.
 */
object WPKAlarmManager : CoroutineScope by PerformanceScope() {

    private var totalCpuUsage = 0f

    private var totalMemoryFactor = 0f
    private var totalFps = 0

    fun dealMemoryAbnormalGrowth(memoryInfo: Map<String, Any?>, wpkMemoryConfig: WPKConfig.WPKMemoryConfig?, pageName: String) {
        // Each value is read by key as a nullable type. If any of the five is absent or null, the
        // method returns without reporting anything.
        val curJvmTotal = memoryInfo["curJvmTotal"] as Int?
        val preJvmTotal = memoryInfo["preJvmTotal"] as Int?
        val curAppTotal = memoryInfo["curAppTotal"] as Int?
        val preAppTotal = memoryInfo["preAppTotal"] as Int?
        val lowMemory = memoryInfo["lowMemory"] as Boolean?
        if (listOf(curJvmTotal, preJvmTotal, curAppTotal,
                preAppTotal, lowMemory).any { it == null })
            return
        try {
            // The growth limit defaults to 80, the growth must exceed it strictly, and the
            // previous JVM total must be at least 200. For example, pre 250 and cur 340 give
            // growth 90 > 80, so it warns. With pre 150, it can never warn on growth.
            if ((curJvmTotal!! - preJvmTotal!!) > (wpkMemoryConfig?.abnormalGrowth?.toInt() ?: 80)
                && preJvmTotal >= 200
            ) {
                TrackUtil.trackAnalytics(
                    "wpk_warning",
                    mapOf(
                        "type" to "memory grow",
                        "value" to ((curJvmTotal - preJvmTotal)).toString(),
                        "page_name" to pageName
                    )
                )
                // The analytics event has already been sent synchronously. Only the all-thread
                // stack capture and the error log run in the coroutine.
                launch {
                    val trace = KitUtils.getAllThreadStackTrace()
                    WhaleLogUtils.e(
                        "wpk_warning", "内存异常增长告警,瞬时增长${curJvmTotal - preJvmTotal}",
                        mapOf("Trace" to trace),
                        "memory limit", (curJvmTotal - preJvmTotal).toString(), "页面名称:$pageName"
                    )
                }
            } else if (lowMemory == true){
                // This branch runs only when the growth check did not fire. It logs the app-total
                // growth but sends no analytics event.
                launch {
                    val trace = KitUtils.getAllThreadStackTrace()
                    WhaleLogUtils.e(
                        "wpk_warning", "系统低内存告警,App瞬时增长${curAppTotal!! - preAppTotal!!}",
                        mapOf("Trace" to trace),
                        "memory limit", (curAppTotal - preAppTotal!!).toString(), "页面名称:$pageName"
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dealOOMAlarm(usage: Int, total: Int, count: Int, config: WPKConfig.WPKMemoryConfig?, pageName: String): Int {
        // This is a float division, so a zero total yields Infinity or NaN rather than throwing.
        val curFactor = usage.toFloat() / total
        try {
            totalMemoryFactor += curFactor
            // Window example with the default 60: a passed count of 59 becomes 60, which triggers
            // evaluation, a reset and a return of 0. A passed count of 10 just returns 11.
            val currentCount = count + 1
            val maxCount = config?.statisticsCount?.toInt() ?: 60
            if (currentCount >= maxCount) {
                // This is the mean of the per-sample ratios. For example, 60 samples summing to 48
                // give 0.8, which is at least the default 0.75, so it alarms.
                val memory = totalMemoryFactor / currentCount
                Log.d("WhalePerformanceKit", "memory=$memory")
                val alarmFactor = config?.alarmFactor?.toFloat() ?: 0.75f
                // 内存告警逻辑
                if (memory >= alarmFactor) {
                    TrackUtil.trackAnalytics(
                        "wpk_warning",
                        mapOf("type" to "memory limit", "value" to usage.toString(), "page_name" to pageName)
                    )
                    launch {
                        val trace = KitUtils.getAllThreadStackTrace()
                        WhaleLogUtils.e(
                            "wpk_warning", "OOM 告警测试,内存$usage", mapOf("Trace" to trace),
                            "memory limit", usage.toString(), "页面名称:$pageName"
                        )
                    }
                }
                totalMemoryFactor = 0f
                return 0
            } else {
                return currentCount
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is reached only after an exception. The count restarts at 0, but the ratio already
        // added stays in totalMemoryFactor.
        return 0
    }

    fun fpsAlarm(fps: Int, count: Int, config: WPKConfig.FPSConfig?, pageName: String): Int {
        try {
            totalFps += fps
            val currentCount = count + 1
            val maxCount = config?.statisticsCount?.toInt() ?: 60
            if (currentCount >= maxCount) {
                // Integer division truncates. For example, a total of 1790 over 60 samples gives
                // 29, which is below the default 30 and raises the alarm. An average of exactly 30
                // does not.
                val curFps = totalFps / currentCount
                Log.d("WhalePerformanceKit", "fps=$curFps")
                val alarmFps = config?.alarmValue?.toInt() ?: 30
                if (curFps < alarmFps) {
                    TrackUtil.trackAnalytics(
                        "wpk_warning",
                        mapOf("type" to "fps limit",
                            "value" to "$curFps", "page_name" to pageName)
                    )
                    // Unlike the memory alerts, no stack trace is attached and the log is written
                    // synchronously.
                    WhaleLogUtils.e(
                        "wpk_warning", "卡顿告警,平均帧率$curFps", null,
                        "fps limit", "$curFps", "页面名称:$pageName"
                    )
                }
                totalFps = 0
                return 0
            } else {
                return currentCount
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun dealCpuAlarm(cpuUsage: Float, count: Int, config: WPKConfig.CPUConfig?, pageName: String): Int {
        try {
            totalCpuUsage += cpuUsage
            val currentCount = count + 1
            val maxCount = config?.statisticsCount?.toInt() ?: 60
            if (currentCount >= maxCount) {
                val avgCpuUsage = totalCpuUsage / currentCount
                Log.d("WhalePerformanceKit", "cpu=$avgCpuUsage")
                val alarmCpu = config?.alarmValue?.toFloat() ?: 30f
                // The comparison is strictly greater. For example, an average of exactly 30.0
                // against the default 30 does not alarm.
                if (avgCpuUsage > alarmCpu) {
                    TrackUtil.trackAnalytics(
                        "wpk_warning",
                        mapOf("type" to "cpu limit",
                            "value" to "$avgCpuUsage", "page_name" to pageName)
                    )
                    WhaleLogUtils.e(
                        "wpk_warning", "CPU 告警测试,平均cpu使用率$avgCpuUsage%", null,
                        "cpu limit", "$avgCpuUsage%", "页面名称:$pageName"
                    )
                }
                // After the reset, control falls through to the final return of 0. Exceptions here
                // are swallowed silently and also return 0.
                totalCpuUsage = 0f
            } else {
                return currentCount
            }
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * Every jank is reported with no threshold check. The JankInfo's toString goes along as extra
     * log data.
     */
    fun dealJankInfo(jankInfo: JankInfo, pageName: String) {
            jankInfo.apply {
                TrackUtil.trackAnalytics(
                    "wpk_warning",
                    mapOf("type" to "jank", "value" to "$timeCost", "page_name" to pageName)
                )
                WhaleLogUtils.e(
                        "wpk_warning",
                    "App 卡顿告警,卡顿时长${timeCost}ms", mapOf("track info" to jankInfo.toString()),
                    "jank", "${timeCost}ms", "页面名称:$pageName"
                )
            }
    }


    fun dealPageMemory(
        pageName: String,
        pageMemory: Long,
        pageMemoryCount: Long,
        startTime: Long
    ) {
        // This guard prevents division by zero. The average is a Long integer division, for
        // example 1000 over 3 gives 333. The two reports sit in separate try blocks so a failure
        // in one does not skip the other.
        if (pageMemoryCount > 0) {
            //计算页面内存均值
            try {
                TrackUtil.trackAnalytics(
                    "wpk_page_avg_memory",
                    mapOf(
                        "type" to "page_avg_memory",
                        "value" to "${pageMemory / pageMemoryCount}",
                        "page_name" to pageName
                    )
                )
                WhaleLogUtils.d(
                    "wpk_page_avg_memory", "页面内存平均水位线", null,
                    "page_avg_memory",
                    "${pageMemory / pageMemoryCount}",
                    "页面名称:$pageName"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //计算时间平均水位
            try {
                TrackUtil.trackAnalytics(
                    "wpk_duration_avg_memory",
                    mapOf(
                        "type" to "duration_avg_memory",
                        "value" to "${pageMemory / pageMemoryCount}",
                        "page_name" to pageName,
                        "duration" to getDuration(startTime)
                    )
                )
                WhaleLogUtils.d(
                    "wpk_duration_avg_memory",
                    "duration_avg_memory",
                    null,
                    "${getDuration(startTime)}",
                    "${pageMemory / pageMemoryCount}",
                    "页面名称:$pageName"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun getDuration(startTime: Long): Int {
        // startTime must come from SystemClock.elapsedRealtime for this difference to mean elapsed
        // time. The result is whole seconds.
        val during = (SystemClock.elapsedRealtime() - startTime) / 1000
        // Elapsed seconds map to a coarse bucket. For example, 400 s gives 5 and 2000 s gives 30.
        // Anything at or above 3600, or a negative value from a future startTime, gives 60.
        return when {
            0 <= during && during < 60 -> 0
            60 <= during && during < 300 -> 1
            300 <= during && during < 600 -> 5
            600 <= during && during < 1800 -> 10
            1800 <= during && during < 3600 -> 30
            else -> 60
        }
    }
}
