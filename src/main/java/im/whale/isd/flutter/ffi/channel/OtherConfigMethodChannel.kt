/*
 * Reads the UMEIsOpen flag through SpUtils and returns it as JSON.
 */
package im.whale.isd.flutter.ffi.channel

import android.content.Context

import com.tellalor.base.utils.SpUtils

import im.whale.isd.flutter.ffi.FlutterFfiChannelManager

import io.flutter.plugin.common.MethodCall

// 存放杂七杂八的配置
class OtherConfigMethodChannel(context: Context) : FlutterFfiChannelManager(context) {
    fun getUMESwitch(methodCall: MethodCall): String {
        // Defaults to true when the flag has never been stored.
        val UMEIsOpen = SpUtils.getBoolean("UMEIsOpen", true)
        return gson.toJson(hashMapOf<String, Any?>("UMEIsOpen" to UMEIsOpen))
    }
}
