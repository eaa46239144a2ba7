package im.whale.isd.common.model.bean

/**
 * 门店基本信息
 */

data class ShopBean(
    val shopId: String,
    val shopName: String,
    val shopType: Int
)
