/*
 * Handlers for Flutter method calls implement the suspending deal method. The default onError
 * replies with an empty error code and message, plus a details map with success false.
 */
package im.whale.isd.flutter.method_channel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

interface IMethodStrategy {

    suspend fun deal(call: MethodCall, result: MethodChannel.Result)

    fun onError(result: MethodChannel.Result) {
        result.error("", "", hashMapOf(
            "success" to false,
            "message" to "",
            "data" to emptyMap<String, Any>()
        ))
    }
}
