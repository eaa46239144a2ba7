/*
 * Builds a text dump of a throwable: its toString, its message, each stack frame prefixed with a
 * tab and "at", then the same for its direct cause.
 */
package im.whale.isd.common.utils

object CrashUtils {
    @JvmStatic
    fun throwableStrace(throwable: Throwable): String {
        val sb = StringBuilder()
        val stackTrace = throwable.stackTrace

        sb.append(throwable.toString()).append("\n")
        // A null message is appended as the text "null".
        sb.append(throwable.message).append("\n")

        stackTrace?.let {
            it.forEach {
                sb.append("\tat ").append(it.toString()).append("\n")
            }
        }
        // Only one level of cause is included; the marker has no newline, so the cause's toString
        // continues on the same line.
        throwable.cause?.let {
            run {
                sb.append("+++++++++++++++++++cause+++++++++++++++++++++")
                sb.append(it.toString()).append("\n")
                sb.append(it.message).append("\n")
                val causeStackTrace = it.stackTrace
                causeStackTrace.forEach { item ->
                    sb.append("\tat ").append(item.toString()).append("\n")
                }
            }
        }
        return sb.toString()
    }
}
