/*
 * Returns the raw "space_overview_support_card" config string to Flutter inside a success payload.
 */
package im.whale.isd.flutter.method_channel.strategy

import com.google.gson.Gson
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.flutter.method_channel.IMethodStrategy
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class SupportCardStrategy : IMethodStrategy {

    val gson : Gson by lazy {
        Gson()
    }

    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        // The string is passed on unparsed and is empty when the key is absent.
        var config = WIConfigCenter.getString("space_overview_support_card", "")
        result.success(
            hashMapOf(
                "success" to true,
                "message" to "",
                "data" to config
            )
        )
    }
}
