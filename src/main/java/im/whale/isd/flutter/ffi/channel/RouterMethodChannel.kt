/*
 * Finds a page by the name passed as the call's whole argument and returns that page's open info
 * as a JSON map.
 */
package im.whale.isd.flutter.ffi.channel

import android.content.Context

import com.tellalor.flutter.whale_page_router.router.PageManager

import im.whale.isd.flutter.ffi.FlutterFfiChannelManager

import io.flutter.plugin.common.MethodCall

class RouterMethodChannel(context: Context) : FlutterFfiChannelManager(context) {
    fun getOpenInfo(methodCall: MethodCall): String {
        val name = methodCall.arguments<String>()
        val openInfo = PageManager.page(name)?.openInfo
        // A page that is not found, or has no open info, gives "{}".
        return if (openInfo != null) {
            gson.toJson(openInfo.toMap())
        } else {
            gson.toJson(hashMapOf<String, Any>()) // 返回一个空的 Map
        }
    }
}
