/*
 * Sealed payload types carried in FlutterResult.data; a when over FlutterData can cover all three
 * subclasses without an else branch.
 */
package im.whale.isd.flutter.method_channel.model

sealed class FlutterData {

    /**
     * With no argument, data is the empty string.
     */
    data class FlutterErrorData(
        val data: String = ""
    ): FlutterData()

    /**
     * Nothing here keeps the id list and model list the same length or order.
     */
    data class FlutterShopInfo(
        val selectedShopIds: List<String>,
        val selectedShopModels: List<FlutterShopModel>
    ): FlutterData()

    data class FlutterUserInfo(
        val userId: String,
        val avatar: String,
        val userName: String,
        val realName: String,
        val phone: String,
        val companyId: String,
        val companyName: String
    ): FlutterData()
}
