/*
 * Request for media of several devices (sns) in a time range, paged by offset, limit and last
 * capture and video ids.
 */
package im.whale.isd.videoShop.api.entitys

import java.util.ArrayList

data class MediaAllListReq(
    val sns: ArrayList<String>,
    var offset: Int,
    val start_time: Long,
    val end_time: Long,
    val capture_last_id: String,
    val video_last_id: String,
    val limit: Int,
    var shop_id: String
)
