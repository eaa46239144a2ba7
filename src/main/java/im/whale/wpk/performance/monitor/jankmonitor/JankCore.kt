/*
 * Installed as the main Looper's message logging Printer, println is called in pairs around each
 * dispatched message. The first call of a pair records wall and thread start times and starts the
 * stack sampler. The second stops sampling and, for messages slower than the threshold, builds a
 * JankInfo from stacks sampled in that window. The page name is set from outside and sent with
 * each report.
 */
package im.whale.wpk.performance.monitor.jankmonitor

import android.os.SystemClock
import android.util.Log
import android.util.Printer
import java.util.ArrayList

/**
 * 通过主线程 Looper 的消息日志检测卡顿：消息处理耗时超过阈值时，
 * 取出采样到的主线程堆栈，生成 JankInfo 并回调。
 */
internal class JankCore(val jankCallBack:((JankInfo,String)->Unit)?) : Printer {
    companion object {
        private const val BLOCK_THRESHOLD_MILLIS = 200
    }

    private var mStartTime: Long = 0

    /**
     * Flips on every println, so pairing relies on strict start/end alternation of the Looper's
     * log lines.
     */
    private var mPrintingStarted = false
    private var mStackSampler: JankSampler
    private var mStartThreadTime: Long = 0
    var pageName=""
    init {
        mStackSampler = JankSampler()
        mStackSampler.init()
    }

    override fun println(x: String) {
        if (!mPrintingStarted) {
            mStartTime = System.currentTimeMillis()
            mStartThreadTime = SystemClock.currentThreadTimeMillis()
            mPrintingStarted = true
            mStackSampler.startDump()
        } else {
            val endTime = System.currentTimeMillis()
            val endThreadTime: Long = SystemClock.currentThreadTimeMillis()
            mPrintingStarted = false
            //在此处处理是否卡顿
            if (isBlock(endTime)) {
                // Only stacks sampled between start and end are used; if none were captured, no
                // callback is made.
                val sampleInfo: ArrayList<String> = mStackSampler.getThreadStackEntries(mStartTime, endTime)
                if (sampleInfo.size > 0) {
                    val jankInfo = JankInfo.newInstance()
                        .setMainThreadTimeCost(mStartTime, endTime, mStartThreadTime, endThreadTime)
                        .setThreadStackEntries_2(sampleInfo).flushString()

                    jankCallBack?.invoke(jankInfo,pageName)
                    Log.d("WhalePerformanceKit",jankInfo.toString())
                }
            }
            mStackSampler.stopDump()
        }
    }

    private fun isBlock(endTime: Long): Boolean {
        // Strictly greater: a message taking exactly 200 ms is not reported.
        return endTime - mStartTime > BLOCK_THRESHOLD_MILLIS
    }

    fun shutDown() {
        mStackSampler.shutDown()
    }
}
