/*
 * Writes log lines to Android's log with one session id per process, and builds the base and
 * network info maps that callers pass as extra data. Every public overload goes through the
 * private log. For most overloads the module is the logcat tag and the tags are joined into a
 * "|"-separated page field.
 */
package im.whale.isd.common.utils

/**
 * Pads with trailing spaces to 30 characters, so "abc" gains 27 spaces; strings longer than 30
 * come back unchanged.
 */
fun String.concatenateWithSpaces(): String {
    val targetLength = 30
    val currentLength = this.length

    return if (currentLength <= targetLength) {
        val spaces = " ".repeat(targetLength - currentLength)
        "$this$spaces"
    } else {
        this
    }
}

/**
 * The app's log facade: short logs (tag, message[, extra, page]) and module logs
 * (project, module, message, extra, upload, realTime, tags). There is no log service to send
 * to here, so every line goes to logcat with its session id.
 */
object WhaleLogUtils {
    /**
     * Made once when the object is first used, so all lines from one process run carry the same
     * id.
     */
    private val sessionId: String = java.util.UUID.randomUUID().toString()

    @JvmStatic
    fun getSlsSessionId(): String = sessionId

    /**
     * Each call returns a new insertion-ordered map, so callers can add keys freely; orEmpty
     * guards the Build fields, which are platform types.
     */
    @JvmStatic
    fun getBaseInfo(): MutableMap<String, String> = linkedMapOf(
        "session_id" to sessionId,
        "os" to "android",
        "os_version" to android.os.Build.VERSION.RELEASE.orEmpty(),
        "model" to android.os.Build.MODEL.orEmpty()
    )

    @JvmStatic
    fun getNetExtraData(code: Any?, msg: Any?, traceId: String?, path: String?, level: String?): MutableMap<String, String> =
        getBaseInfo().apply {
            // toString on a null code or msg gives the text "null", while a null traceId, path or
            // level becomes an empty value.
            put("code", code.toString())
            put("msg", msg.toString())
            put("trace_id", traceId.orEmpty())
            put("path", path.orEmpty())
            put("level", level.orEmpty())
        }

    /**
     * JvmOverloads lets Java callers leave out extra and page.
     */
    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, msg: String?, extra: Any? = null, page: String? = null) = log(android.util.Log.DEBUG, tag, msg, extra, page)

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, msg: String?, extra: Any? = null, page: String? = null) = log(android.util.Log.INFO, tag, msg, extra, page)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, extra: Any? = null, page: String? = null) = log(android.util.Log.ERROR, tag, msg, extra, page)

    /**
     * Null parts are dropped before joining, so project "a", tag1 "b" and tag2 null give page
     * "a|b".
     */
    @JvmStatic
    @JvmOverloads
    fun d(project: String?, module: String?, msg: String?, extra: Any?, upload: Boolean, realTime: Boolean, tag1: String?, tag2: String? = null, tag3: String? = null) =
        log(android.util.Log.DEBUG, module, msg, extra, listOfNotNull(project, tag1, tag2, tag3).joinToString("|"))

    @JvmStatic
    @JvmOverloads
    fun i(project: String?, module: String?, msg: String?, extra: Any?, upload: Boolean, realTime: Boolean, tag1: String?, tag2: String? = null, tag3: String? = null) =
        log(android.util.Log.INFO, module, msg, extra, listOfNotNull(project, tag1, tag2, tag3).joinToString("|"))

    @JvmStatic
    @JvmOverloads
    fun e(project: String?, module: String?, msg: String?, extra: Any?, upload: Boolean, realTime: Boolean, tag1: String?, tag2: String? = null, tag3: String? = null) =
        log(android.util.Log.ERROR, module, msg, extra, listOfNotNull(project, tag1, tag2, tag3).joinToString("|"))

    /**
     * When all three tags are null the joined page is empty, and log then leaves the page field
     * out.
     */
    @JvmStatic
    fun d(module: String?, msg: String?, extra: Map<String, *>?, tag1: String?, tag2: String?, tag3: String?) =
        log(android.util.Log.DEBUG, module, msg, extra, listOfNotNull(tag1, tag2, tag3).joinToString("|"))

    @JvmStatic
    fun i(module: String?, msg: String?, extra: Map<String, *>?, tag1: String?, tag2: String?, tag3: String?) =
        log(android.util.Log.INFO, module, msg, extra, listOfNotNull(tag1, tag2, tag3).joinToString("|"))

    @JvmStatic
    fun e(module: String?, msg: String?, extra: Map<String, *>?, tag1: String?, tag2: String?, tag3: String?) =
        log(android.util.Log.ERROR, module, msg, extra, listOfNotNull(tag1, tag2, tag3).joinToString("|"))

    /** A crash report: its title, message, the uploaded log's path, the crash time and stack. */
    @JvmStatic
    fun e(module: String?, title: String?, msg: String, attachmentPath: String?, crashTime: String?, stackInfo: String?) =
        log(android.util.Log.ERROR, module, msg, mapOf("title" to title, "attachment" to attachmentPath, "crash_time" to crashTime, "stack" to stackInfo), null)

    /** A titled module log; hasDebugTag marks it as a debug-only line. */
    @JvmStatic
    fun i(module: String?, title: String?, msg: String?, hasDebugTag: Boolean) =
        log(android.util.Log.INFO, module, msg, mapOf("title" to title), if (hasDebugTag) "debug" else null)

    /**
     * Here tag is not the logcat tag: module is, and tag goes to the front of the page field.
     */
    @JvmStatic
    fun I(tag: String?, module: String?, msg: String?, extra: Map<String, Any>?, tag1: String?, tag2: String?, tag3: String?) =
        log(android.util.Log.INFO, module, msg, extra, listOfNotNull(tag, tag1, tag2, tag3).joinToString("|"))

    /**
     * The line holds msg, then extra and page only when present, then the session id; a null msg
     * is written as the text "null".
     */
    private fun log(priority: Int, tag: String?, msg: String?, extra: Any?, page: String?) {
        val line = buildString {
            append(msg)
            if (extra != null) append(" extra=").append(extra)
            if (!page.isNullOrEmpty()) append(" page=").append(page)
            append(" session=").append(sessionId)
        }
        // A null tag falls back to "isd".
        android.util.Log.println(priority, tag ?: "isd", line)
    }
}
