/*
 * Runs when camera permission is missing. It still answers through result.success and marks the
 * failure with success false and a fixed message, so Flutter receives no platform error.
 */
package im.whale.isd.flutter.method_channel

import io.flutter.plugin.common.MethodChannel

internal class NoCameraPermissionCallback(private val result: MethodChannel.Result) : () -> Unit {
    override fun invoke() {
        val retsuMap = hashMapOf(
            "success" to false,
            "message" to "没有保存相机权限",
            "data" to emptyMap<String, Any>()
        )
        result.success(retsuMap)
    }

}
