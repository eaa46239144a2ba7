/*
 * Pairs a shop id with its shop name, either of which may be null.
 */
package im.whale.isd.videoShop.bean

data class ShopIdNameBean(
    var shopId: String?,
    var shopName: String?
)
