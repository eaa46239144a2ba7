/*
 * Wraps one FlutterData payload with a success flag and message; all three are required.
 */
package im.whale.isd.flutter.method_channel.model

data class FlutterResult(
    val success: Boolean,
    val message: String,
    val data: FlutterData
)
