/*
 * Serializable capture record: shop id, device serial, creation time, timestamp and image URL.
 */
package im.whale.isd.videoShop.api.entitys

import java.io.Serializable

data class CapturesResult(
        var create_time: Int,
        var shop_id: String,
        var sn: String,
        var timestamp: Long,
        var url: String
): Serializable{

}
