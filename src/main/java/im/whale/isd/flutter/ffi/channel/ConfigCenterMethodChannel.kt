/*
 * Looks up a raw config value by the call's group and name arguments and returns it as JSON under
 * the key data.
 */
package im.whale.isd.flutter.ffi.channel

import android.content.Context

import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.flutter.ffi.FlutterFfiChannelManager

import io.flutter.plugin.common.MethodCall

class ConfigCenterMethodChannel(context: Context) : FlutterFfiChannelManager(context) {
    fun getRawConfig(methodCall: MethodCall): String {
        val group = methodCall.argument<String>("group")
        val name = methodCall.argument<String>("name")
        // A missing group or name yields "{}"; Gson drops null map values by default, so a null
        // raw value also comes out as "{}".
        return if (group != null && name != null) {
            gson.toJson(hashMapOf<String, Any?>("data" to WIConfigCenter.getRawValue(group, name)))
        } else {
            gson.toJson(hashMapOf<String, Any>())
        }
    }
}
