/*
 * Builds a performance kit whose monitors are chosen through Builder, then passes each lifecycle
 * call on to every monitor that was started. Builder.build creates the kit and runs the enabled
 * start methods, and each one calls initMonitor on its monitor before adding it to wpkMonitorList.
 * The memory, FPS and CPU monitors report readings through callbacks that launch on the kit's own
 * coroutine scope and switch to Dispatchers.Main to update the floating view. Their configuration
 * is read lazily from WIConfigCenter under CONFIG_KEY. The companion functions time page loads and
 * need no instance.
 */
package im.whale.wpk.performance

import android.app.Activity
import android.content.Context
import android.util.Log
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.wpk.performance.monitor.CpuUsageMonitor
import im.whale.wpk.performance.monitor.CrashMonitor
import im.whale.wpk.performance.monitor.FPSMonitor
import im.whale.wpk.performance.monitor.MemoryMonitor
import im.whale.wpk.performance.monitor.WPKMonitor
import im.whale.wpk.performance.monitor.jankmonitor.JankInfo
import im.whale.wpk.performance.monitor.jankmonitor.JankMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from Builder.build. The scope is delegated to
 * PerformanceScope, so each bare launch inside the monitor callbacks runs in that scope.
 */
class WhalePerformanceKit private constructor(
    val context: Context,
    val isOpen: Boolean,
    val startTime: Long
) : CoroutineScope by PerformanceScope() {
    companion object {
        @JvmStatic
        fun savePageStartTime(key: String) {
            PageLoadingManager.savePageStartTime(key)
        }

        /**
         * Reads the start time saved under the key through popPageStartTime. A missing key gives
         * 0, which skips both the log and the tracking event. For example, a start of 1000 and a
         * current time of 1450 report 450 ms.
         */
        @JvmStatic
        fun uploadPageLoadingTime(key: String) {
            val startTime = PageLoadingManager.popPageStartTime(key) ?: 0L
            if (startTime > 0) {
                Log.d(
                    "uploadPageLoadingTime",
                    "${key}--耗时:${System.currentTimeMillis() - startTime}ms"
                )
                // currentTimeMillis is read again here, so the tracked duration can be slightly
                // larger than the logged one.
                TrackUtil.trackAnalytics(
                    "page_loading_time",
                    mapOf(
                        "duration" to System.currentTimeMillis() - startTime,
                        "page_name" to key,
                        "keyword" to key
                    )
                )
            }
        }

        const val CONFIG_KEY = "wpk_config_android"
        const val TAG = "WhalePerformanceKit"

    }

    /**
     * Filled only during build, so lifecycle calls reach monitors in the order build started them.
     */
    private val wpkMonitorList = mutableListOf<WPKMonitor>()

    private val floatingViewManager: FloatingViewManager by lazy {
        FloatingViewManager()
    }


    /**
     * Evaluated on the first monitor start that reads it. If it is null, every monitor gets a null
     * config. The unchecked cast lets getObject return a nullable ConfigEntity.
     */
    private val configEntity: WPKConfig.ConfigEntity? by lazy {
        @Suppress("UNCHECKED_CAST")
        WIConfigCenter.getObject(CONFIG_KEY, WPKConfig.ConfigEntity::class.java as Class<WPKConfig.ConfigEntity?>)
    }

    fun onDestroy() {
        for (monitor in wpkMonitorList) {
            monitor.onDestroy()
        }
    }

    fun onCreate() {
        for (monitor in wpkMonitorList) {
            monitor.onCreate()
        }
    }

    fun release() {
        for (monitor in wpkMonitorList) {
            monitor.release()
        }
    }

    fun onResume(pageName: String, activity: Activity) {
        for (monitor in wpkMonitorList) {
            monitor.onResume(pageName)
        }
    }

    /**
     * Monitors are notified before the floating view is removed. This line also creates the lazy
     * FloatingViewManager if no callback has created it yet.
     */
    fun onPause(pageName: String) {
        for (monitor in wpkMonitorList) {
            monitor.onPause(pageName)
        }
        floatingViewManager.removeWPKView()
    }

    /**
     * Forwards crash parameters to the first CrashMonitor in the list, and does nothing if crash
     * monitoring was not enabled. An exception is caught and logged, so it does not leave this
     * method.
     */
    fun dealCrash(params: Map<String, String>) {
        try {
            WhaleLogUtils.i("MODULE_CRASH", "crash dealCrash")

            val monitor = wpkMonitorList.firstOrNull { it is CrashMonitor } as? CrashMonitor
            monitor?.let {
                it.monitorCrash(params)
            }
        } catch (e: Exception) {
            WhaleLogUtils.i("MODULE_CRASH", "crash dealCrash Exception")
            e.printStackTrace()
        }
    }

    private fun startCrashMonitor() {
        val crashMonitor = CrashMonitor(context)
        crashMonitor.initMonitor()
        wpkMonitorList.add(crashMonitor)
    }

    private fun startJankMonitory(jankCallBack: ((JankInfo, String) -> Unit)?) {
        val jankMonitor = JankMonitor(context, null, jankCallBack)
        jankMonitor.initMonitor()
        wpkMonitorList.add(jankMonitor)
    }

    private fun startMemoryMonitor() {
        val memoryMonitor = MemoryMonitor(
            context,
            configEntity?.wpkMemoryConfig,
            onMemoryChange = { total, java, native, graphics ->
                launch {
                    withContext(Dispatchers.Main) {
                        floatingViewManager.updateMemory(total, java, native, graphics)
                    }
                }
            },
            startTime = startTime
        )
        memoryMonitor.initMonitor()
        wpkMonitorList.add(memoryMonitor)
    }

    private fun startFpsMonitor() {
        val fpsMonitor = FPSMonitor(context, configEntity?.fpsConfig,
            onFpsChange = {
                launch {
                    withContext(Dispatchers.Main) {
                        floatingViewManager.updateFps(it)
                    }
                }
            })
        fpsMonitor.initMonitor()
        wpkMonitorList.add(fpsMonitor)
    }

    private fun startCpuMonitor() {
        val cpuUsageMonitor = CpuUsageMonitor(context,
            configEntity?.cpuConfig,
            onCpuUsageChange = {
                launch {
                    withContext(Dispatchers.Main) {
                        floatingViewManager.updateCpu(it)
                    }
                }
            })

        cpuUsageMonitor.initMonitor()
        wpkMonitorList.add(cpuUsageMonitor)
    }

    private fun startGcMonitory() {
    }


    /**
     * Every flag starts false, so no monitor runs unless its setter enables it before build.
     */
    class Builder(val context: Context, val startTime: Long) {
        private var isOpen = false
        private var isStartMemoryMonitor = false
        private var crashMonitor = false
        private var isStartCpuUsageMonitor = false
        private var isStartGcMonitor = false
        private var isFpsMonitor = false
        private var isJankMonitory = false

        private var jankCallBack: ((JankInfo, String) -> Unit)? = null

        fun isOpen(isOpen: Boolean): Builder {
            this.isOpen = isOpen
            return this
        }

        fun setStartMemoryMonitor(isStart: Boolean): Builder {
            isStartMemoryMonitor = isStart
            return this
        }

        fun startCpuUsageMonitor(isStart: Boolean): Builder {
            isStartCpuUsageMonitor = isStart
            return this
        }

        fun setGcMonitorEnable(isEnable: Boolean): Builder {
            isStartGcMonitor = isEnable
            return this
        }

        fun setCrashMonitor(isUpload: Boolean): Builder {
            crashMonitor = isUpload
            return this
        }

        fun setFpsMonitor(isEnable: Boolean): Builder {
            isFpsMonitor = isEnable
            return this
        }

        /**
         * The callback is stored even when isEnable is false, but it is only used if jank
         * monitoring is enabled.
         */
        fun setJankMonitory(
            isEnable: Boolean,
            jankCallBack: (JankInfo, String) -> Unit
        ): Builder {
            isJankMonitory = isEnable
            this.jankCallBack = jankCallBack
            return this
        }

        /**
         * Monitors start in the order memory, GC, CPU, FPS, crash, jank. That order also fixes the
         * order in which later lifecycle calls reach them.
         */
        fun build(): WhalePerformanceKit {
            val wpk = WhalePerformanceKit(context, isOpen, startTime)
            if (isStartMemoryMonitor) wpk.startMemoryMonitor()
            if (isStartGcMonitor) wpk.startGcMonitory()
            if (isStartCpuUsageMonitor) wpk.startCpuMonitor()
            if (isFpsMonitor) wpk.startFpsMonitor()
            if (crashMonitor) wpk.startCrashMonitor()
            // jankCallBack is non-null here whenever setJankMonitory enabled jank monitoring,
            // since that setter stores the callback together with the flag.
            if (isJankMonitory) wpk.startJankMonitory(jankCallBack)

            return wpk
        }
    }
}
