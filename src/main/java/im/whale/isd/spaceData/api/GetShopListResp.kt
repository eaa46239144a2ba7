/*
 * Gson target for the shop search reply; shops is null when the key is absent.
 */
package im.whale.isd.spaceData.api

import com.google.gson.annotations.SerializedName

import im.whale.isd.mine.bean.ShopDetail

data class GetShopListResp(
    @SerializedName(value = "shops")
    val shops: List<ShopDetail.ShopBean>? = null
)
