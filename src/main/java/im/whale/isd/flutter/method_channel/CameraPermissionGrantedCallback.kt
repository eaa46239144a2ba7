/*
 * Runs once camera permission is granted and answers the pending Flutter call with success true,
 * an empty message and an empty data map.
 */
package im.whale.isd.flutter.method_channel

import io.flutter.plugin.common.MethodChannel

internal class CameraPermissionGrantedCallback(private val result: MethodChannel.Result) :
    () -> Unit {
    override fun invoke() {
        val retsuMap = hashMapOf(
            "success" to true,
            "message" to "",
            "data" to emptyMap<String, Any>()
        )
        result.success(retsuMap)
    }

}
