package im.whale.wpk.performance

import android.os.Debug

/**
 * The app's memory use and a dump of its threads, for the performance alarms.
 */
object KitUtils {

    /**
     * The proportional set size of the app's process, in bytes.
     */
    val appMemoryUsage: Long
        get() {
            val info = Debug.MemoryInfo()
            Debug.getMemoryInfo(info)
            return info.totalPss * 1024L
        }

    /**
     * Every live thread with its stack, one frame a line.
     */
    fun getAllThreadStackTrace(): String {
        val sb = StringBuilder()
        for ((thread, frames) in Thread.getAllStackTraces()) {
            sb.append(thread.name).append(" (").append(thread.state).append(")\n")
            for (frame in frames) {
                sb.append("\tat ").append(frame).append('\n')
            }
        }
        return sb.toString()
    }
}
