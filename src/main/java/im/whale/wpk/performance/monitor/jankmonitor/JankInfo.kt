package im.whale.wpk.performance.monitor.jankmonitor

/**
 * One main-thread message that ran too long: its wall and thread times and the main-thread stacks
 * sampled while it ran.
 */
class JankInfo private constructor() {
    var timeCost: Long = 0
        private set
    var threadTimeCost: Long = 0
        private set
    var timeStart: Long = 0
        private set
    var timeEnd: Long = 0
        private set
    private var threadStackEntries: List<String> = emptyList()
    private var text = ""

    fun setMainThreadTimeCost(realTimeStart: Long, realTimeEnd: Long, threadTimeStart: Long, threadTimeEnd: Long): JankInfo {
        timeStart = realTimeStart
        timeEnd = realTimeEnd
        timeCost = realTimeEnd - realTimeStart
        threadTimeCost = threadTimeEnd - threadTimeStart
        return this
    }

    fun setThreadStackEntries_2(entries: ArrayList<String>): JankInfo {
        threadStackEntries = entries
        return this
    }

    /**
     * Writes the report text that toString gives.
     */
    fun flushString(): JankInfo {
        text = buildString {
            append("time cost: ").append(timeCost).append(" ms, thread time: ").append(threadTimeCost).append(" ms\n")
            threadStackEntries.forEach { append(it).append('\n') }
        }
        return this
    }

    override fun toString(): String = text

    companion object {
        fun newInstance(): JankInfo = JankInfo()
    }
}
