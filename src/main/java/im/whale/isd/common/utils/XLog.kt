package im.whale.isd.common.utils

import android.util.Log

/**
 * Debug log: d(msg) under the "XLog" tag, or d(tag, msg).
 */
object XLog {
    private const val TAG = "XLog"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag ?: TAG, msg.toString())
    }
}
