/*
 * Samples this process's CPU usage on a fixed timer and hands each reading to the supplied
 * callback and to WPKAlarmManager, together with the current page name. initMonitor starts a
 * suspension in the monitor's coroutine scope that never resumes. Its cancellation handler is what
 * stops the timer, so release() must cancel the scope. Each tick picks a source by API level. On
 * Android O and later it parses one `top` run; below O it takes the difference of /proc counters
 * between ticks, keeping the last totals and the open files as state.
 */
package im.whale.wpk.performance.monitor

import android.content.Context
import android.text.TextUtils
import im.whale.wpk.performance.WPKAlarmManager
import im.whale.wpk.performance.WPKConfig
import im.whale.wpk.performance.WPKUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * @Description CPU使用率监控
 */
class CpuUsageMonitor(
    val context: Context,
    private val wpkConfig: WPKConfig? = null,
    private val onCpuUsageChange: (Float) -> Unit
) : WPKMonitor(context, wpkConfig) {

    /**
     * Assigned once the schedule starts; both are cancelled only by the cancellation handler in
     * startCpuMonitor.
     */
    private var timerTask: TimerTask? = null
    private var cpuTimer: Timer? = null
    /**
     * Counters from the previous /proc sample; null until the first sample, which only records
     * them.
     */
    private var mLastCpuTime: Long? = null
    private var mLastAppCpuTime: Long? = null
    /**
     * Opened on the first /proc sample, then rewound and reused on later samples; closed in
     * release().
     */
    private var mProcStatFile: RandomAccessFile? = null
    private var mAppStatFile: RandomAccessFile? = null
    /**
     * Alarm state carried between ticks: each tick passes the current value to dealCpuAlarm and
     * stores what it returns.
     */
    var count = 0
    /**
     * Set by onResume and read on the timer thread, so alarms report the last resumed page.
     */
    var pageName: String = ""

    override fun initMonitor() {
        launch { startCpuMonitor() }
    }

    // Suspends until the scope is cancelled; cancellation stops the timer.
    private suspend fun startCpuMonitor() = suspendCancellableCoroutine<Unit> {
        it.invokeOnCancellation {
            timerTask?.cancel()
            cpuTimer?.cancel()
        }
        // The timer is set up in a child launch because the block of suspendCancellableCoroutine
        // is not itself suspending and cannot call withContext.
        launch {
            withContext(Dispatchers.Default) {
                val timer = Timer()
                // Period in milliseconds: the CPUConfig value when present, else 1000. For
                // example, an uploadPeriod of 5000 gives one reading every 5 s, the first after 1
                // ms.
                val uploadPeriod = (wpkConfig as? WPKConfig.CPUConfig)?.uploadPeriod?.toLong() ?: 1000L
                val task = object : TimerTask() {
                    override fun run() {
                        val cpuUsagePercent = getCpuUsagePercent()
                        onCpuUsageChange.invoke(cpuUsagePercent)
                        count = WPKAlarmManager.dealCpuAlarm(cpuUsagePercent, count, wpkConfig as? WPKConfig.CPUConfig, pageName)
                    }
                }
                timer.schedule(task, 1L, uploadPeriod)
                timerTask = task
                cpuTimer = timer
            }
        }
    }

    /**
     * Both paths return a share of the whole device, and both return 0 when no value can be read.
     */
    internal fun getCpuUsagePercent(): Float {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getCpuDataForO()
        } else {
            getCPUData()
        }
    }

    override fun onResume(pageName: String) {
        super.onResume(pageName)
        this.pageName = pageName
    }

    override fun release() {
        super.release()
        // Cancelling the scope fires the invokeOnCancellation handler, which stops the timer
        // before the stat files are closed.
        cancel()
        try {
            mProcStatFile?.close()
            mAppStatFile?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getCpuDataForO(): Float {
        var percent = 0f
        var process: Process? = null
        //top -n 1 获取top一次数据，top的结果多行，
// 比如第三行为：400%cpu   2%user   0%nice  17%sys 379%idle   0%iow   0%irq   1%sirq   1%host
        val cmd: String = "top -n 1"
        try {
            process = Runtime.getRuntime().exec(cmd)
        } catch (e: Exception) {
            e.printStackTrace()
            return percent
        }
        var reader: BufferedReader? = null
        try {
            // A header line sets the CPU column index; the first later row whose first column is
            // this PID supplies the value.
            reader = BufferedReader(InputStreamReader(process!!.inputStream))
            var cpuIndex = -1
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                line = line?.trim()
                if (TextUtils.isEmpty(line)) {
                    continue
                }
                // -1 means the line is not the column header.
                val tempIndex: Int = WPKUtils.getCPUIndex(line!!)
                if (tempIndex != -1) {
                    cpuIndex = tempIndex
                    continue
                }
                val myPid: Int = android.os.Process.myPid()
                if (line!!.split("\\s+".toRegex()).firstOrNull() == myPid.toString()) {
                    if (cpuIndex == -1) {
                        continue
                    }
                    val param = line!!.split("\\s+".toRegex()).toTypedArray()
                    if (param.size <= cpuIndex) {
                        continue
                    }
                    var cpu = param[cpuIndex]
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"))
                    }
                    // top reports a percentage relative to one core, so 50% on 8 cores gives 6.25.
                    percent = cpu.toFloat() / Runtime.getRuntime().availableProcessors()
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Ends the top process whether or not this PID's row was found.
            process?.destroy()
        }
        return percent
    }

    private fun getCPUData(): Float {
        var cpuTime: Long
        var appTime: Long
        var sampleValue = 0f
        try {
            // The first call opens both files; later calls rewind them so readLine returns the
            // first line again.
            if (mProcStatFile == null || mAppStatFile == null) {
                mProcStatFile = RandomAccessFile("/proc/stat", "r")
                mAppStatFile = RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r")
            } else {
                mProcStatFile!!.seek(0L)
                mAppStatFile!!.seek(0L)
            }
            val cpuInfo = mProcStatFile!!.readLine()
            val pidInfo = mAppStatFile!!.readLine()
            // Split on single spaces: the first line of /proc/stat begins "cpu" followed by two
            // spaces, so index 1 is empty and indices 2 to 8 hold the first seven time counters.
            val cpuInfos = cpuInfo.split(" ").toTypedArray()
            val pidInfos = pidInfo.split(" ").toTypedArray()
            // total cpu time from /proc/stat, utime + stime of this process from /proc/<pid>/stat
            cpuTime = (cpuInfos[2].toLong() + cpuInfos[3].toLong() + cpuInfos[4].toLong()
                    + cpuInfos[5].toLong() + cpuInfos[6].toLong() + cpuInfos[7].toLong()
                    + cpuInfos[8].toLong())
            appTime = pidInfos[13].toLong() + pidInfos[14].toLong()
            // The first sample only stores the baseline and returns 0.
            if (mLastCpuTime == null && mLastAppCpuTime == null) {
                mLastCpuTime = cpuTime
                mLastAppCpuTime = appTime
                return sampleValue
            }
            // The process's share of all CPU ticks since the previous sample; for example, 30 app
            // ticks over 600 total ticks gives 5.0.
            sampleValue =
                ((appTime - mLastAppCpuTime!!).toFloat() / (cpuTime - mLastCpuTime!!).toFloat() * 100F)
            mLastCpuTime = cpuTime
            mLastAppCpuTime = appTime
        } catch (e: Exception) {
            // On any read or parse error the baseline is left unchanged and 0 is returned.
            e.printStackTrace()
        }
        return sampleValue
    }

}
