package im.whale.wpk.performance

object WPKUtils {

    /**
     * The column of the CPU share in a header line of `top`, or -1 for any other line. A column
     * written "S[%CPU]" is two columns in the process lines, so the share is the one after it.
     */
    fun getCPUIndex(line: String): Int {
        if (!line.contains("CPU")) {
            return -1
        }
        val columns = line.trim().split("\\s+".toRegex())
        for ((i, column) in columns.withIndex()) {
            if (column.contains("[%CPU]")) {
                return i + 1
            }
            if (column == "%CPU" || column == "CPU%") {
                return i
            }
        }
        return -1
    }
}
