/*
 * One media entry: a content_type code with a nullable capture and a nullable video record;
 * createDay and both mutable sources fields can be filled after construction.
 */
package im.whale.isd.videoShop.engine.response

import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.api.entitys.ImageMediasSources
import im.whale.isd.videoShop.api.entitys.MediasSources

data class MediaEntityData(
    var createDay: Long = 0L,
    val content_type: Int,
    val capture: CapturesItem?,
    val video_record: VideoRecordListResponse.VideoRecordItem?
) {
    var mediasSources: MediasSources? = null
    var imageMediasSources: ImageMediasSources? = null
}
