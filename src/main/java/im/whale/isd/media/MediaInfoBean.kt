/*
 * Holds one media entry: its type code, a remote or local ID, and optionally the capture or video
 * record it wraps.
 */
package im.whale.isd.media

import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoShop.api.entitys.CapturesItem

data class MediaInfoBean(
    val type: Int, //媒体文件类型
    val remoteSourceId: String = "", //远程源的 ID;
    val dateBaseId: Int = 0, //本地数据库ID
    var capturesItem: CapturesItem? = null,
    var videoItem: VideoRecordListResponse.VideoRecordItem? = null
)
