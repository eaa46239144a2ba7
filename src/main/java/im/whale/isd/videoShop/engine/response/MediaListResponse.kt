/*
 * Parses a media list reply: once the base RestResponse handles the content, initData reads two
 * last-id cursors, three counts and the media_entity_data list from data.
 */
package im.whale.isd.videoShop.engine.response

import com.tellalor.framework.model.ModelUtils

import im.whale.isd.common.http.RestResponse

class MediaListResponse : RestResponse() {

    var captureLastId = ""
    var videoLastId = ""
    var captureCount = 0
    var videoCount = 0
    var totalCount = 0
    var mediaEntityData: List<MediaEntityData>? = null

    override fun initData(content: String) {
        // The base call runs first; every read below takes its value from data.
        super.initData(content)
        captureLastId = ModelUtils.getString(data,"capture_last_id")
        videoLastId = ModelUtils.getString(data, "video_last_id")
        captureCount = ModelUtils.getInt(data, "capture_count");
        videoCount = ModelUtils.getInt(data, "video_count")
        totalCount = ModelUtils.getInt(data, "total_count")
        mediaEntityData =
            ModelUtils.createList(data, "media_entity_data", MediaEntityData::class.java)
    }
}
