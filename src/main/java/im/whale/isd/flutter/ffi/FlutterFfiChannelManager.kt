/*
 * Base class giving each channel its Context and one shared Gson instance for building JSON
 * replies.
 */
package im.whale.isd.flutter.ffi

import android.content.Context

import com.google.gson.Gson

open class FlutterFfiChannelManager constructor(context: Context) {
    companion object {
        private const val TAG = "whale-ffi"
        val gson: Gson = Gson()
    }

    val context: Context = context
}
