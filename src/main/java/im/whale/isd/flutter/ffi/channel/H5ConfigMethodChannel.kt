/*
 * Returns the two H5 base URLs as JSON nested as {"result": {"sdpH5": ..., "castH5": ...}},
 * reading both on every call and ignoring the call's arguments.
 */
package im.whale.isd.flutter.ffi.channel

import android.content.Context

import im.whale.isd.common.URLConst
import im.whale.isd.common.UrlManager
import im.whale.isd.flutter.ffi.FlutterFfiChannelManager

import io.flutter.plugin.common.MethodCall

class H5ConfigMethodChannel(context: Context) : FlutterFfiChannelManager(context) {
    fun config(methodCall: MethodCall): String {
        val result = hashMapOf<String, Any?>(
                "sdpH5" to URLConst.getAliviaH5BaseUrl(),
                "castH5" to UrlManager.getCastH5Url()
        )
        return gson.toJson(hashMapOf<String, Any?>("result" to result))
    }
}
