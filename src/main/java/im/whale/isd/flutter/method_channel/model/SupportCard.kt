/*
 * One card entry: its names, a support flag, a change type, and an ext map whose values are
 * untyped.
 */
package im.whale.isd.flutter.method_channel.model

data class SupportCard(
    val cardName: String,
    val dartName: String,
    val secondDartName: String,
    val support: Boolean,
    val changeType: String,
    val ext: Map<String, Any>
)
