/*
 * Pairs a shop id with its name; data-class equality compares both fields.
 */
package im.whale.isd.flutter.method_channel.model

data class FlutterShopModel(
    val shopId: String,
    val shopName: String
)
