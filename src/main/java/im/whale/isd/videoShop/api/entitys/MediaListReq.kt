/*
 * Media request for one device sn over a time range, with last-id paging and a limit.
 */
package im.whale.isd.videoShop.api.entitys

data class MediaListReq(
    val sn: String,
    val start_time: Long,
    val end_time: Long,
    val capture_last_id: String,
    val video_last_id: String,
    val limit: Int
)
