/*
 * Samples the main thread's stack every 50 ms on its own HandlerThread between startDump and
 * stopDump, keeping at most 100 timestamped samples in insertion order. init must run first,
 * because the other calls do nothing while handler is null, and shutDown stops sampling and ends
 * the thread. getThreadStackEntries returns the samples within a time window. A lock on the sample
 * map keeps that reader and the sampler apart.
 */
package im.whale.wpk.performance.monitor.jankmonitor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Samples the main thread's stack on a worker thread while a dump runs, keeping the latest
 * samples by their time.
 */
internal class JankSampler {
    private val samples = LinkedHashMap<Long, String>()
    private var thread: HandlerThread? = null
    private var handler: Handler? = null

    private val sample: Runnable = object : Runnable {
        override fun run() {
            val stack = Looper.getMainLooper().thread.stackTrace.joinToString("\n") { "\tat $it" }
            synchronized(samples) {
                // The oldest sample goes first; at one sample every 50 ms, 100 entries cover
                // roughly the last five seconds.
                if (samples.size >= MAX_ENTRIES) {
                    samples.remove(samples.keys.first())
                }
                samples[System.currentTimeMillis()] = stack
            }
            // Re-posts itself, so sampling continues until stopDump or shutDown removes the
            // callback.
            handler?.postDelayed(this, INTERVAL_MILLIS)
        }
    }

    fun init() {
        thread = HandlerThread("wpk-jank-sampler").also {
            it.start()
            handler = Handler(it.looper)
        }
    }

    fun startDump() {
        // Removing first keeps repeated startDump calls from running two sampling chains at once.
        handler?.removeCallbacks(sample)
        handler?.postDelayed(sample, INTERVAL_MILLIS)
    }

    fun stopDump() {
        handler?.removeCallbacks(sample)
    }

    /**
     * The samples taken from start to end (ms), each led by its time.
     */
    fun getThreadStackEntries(startTime: Long, endTime: Long): ArrayList<String> {
        val result = ArrayList<String>()
        synchronized(samples) {
            for ((time, stack) in samples) {
                if (time in startTime..endTime) {
                    result.add("$time\n$stack")
                }
            }
        }
        return result
    }

    fun shutDown() {
        stopDump()
        thread?.quitSafely()
        thread = null
        handler = null
    }

    companion object {
        private const val INTERVAL_MILLIS = 50L
        private const val MAX_ENTRIES = 100
    }
}
