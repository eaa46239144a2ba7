/*
 * Returns the current language's string table as JSON under the key json, or an empty json object
 * when there is no current language.
 */
package im.whale.isd.flutter.ffi.channel

import android.content.Context

import im.whale.isd.common.resource.I18NPatch
import im.whale.isd.flutter.ffi.FlutterFfiChannelManager

import io.flutter.plugin.common.MethodCall

class I18NMethodChannel(context: Context) : FlutterFfiChannelManager(context) {
    fun getMultiLangSourceJson(methodCall: MethodCall): String {
        val language = I18NPatch(context).getCurrentLanguage()
        return if (language == null) {
            gson.toJson(hashMapOf<String, Any?>("json" to emptyMap<String, String>()))
        } else {
            // Stored values win over bundled asset values; the asset table is used only when the
            // stored one is empty.
            val values = if (language.storageValues.isEmpty()) {
                language.assetsValues
            } else {
                language.storageValues
            }
            gson.toJson(hashMapOf<String, Any?>("json" to values))
        }
    }
}
