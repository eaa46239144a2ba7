/*
 * Extension functions that convert between local inspection entities, server video records,
 * captures and MediaEntityData, and that group media by calendar day. Captures map to content_type
 * 1 and video records to 2. MediaInfoBean types come out as 1 or 3 for server data and 2 or 4 for
 * local entities. The grouping functions key each group by the epoch millis of local midnight, so
 * items from the same day share a key.
 */
package im.whale.isd.media

import im.whale.isd.common.DataCenter
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.db.VideoInspectionEntity
import im.whale.isd.db.VideoRecord
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse.VideoRecordItem
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.api.entitys.MediaGroup
import im.whale.isd.videoShop.engine.response.MediaEntityData

import java.io.File
import java.util.UUID

import org.joda.time.LocalDate

/**
 * Only the id, shop, time, serial and path come from the entity; the remaining positional fields
 * are filled with zeros and empty strings.
 */
fun VideoInspectionEntity.asCapturesItem(): CapturesItem {
    return CapturesItem(
        id.toLong(),
        shopId,
        createTime,
        sn,
        filePath,
        0,
        0,
        "",
        "",
        ""
    )
}


/**
 * All fields are filled from extensions. When extensions is null, the result is a default
 * VideoRecord with no id or times set.
 */
fun VideoRecordItem.asVideoRecord(): VideoRecord {
    val vr = VideoRecord()

    extensions?.let { ext ->
        vr.id = UUID.randomUUID().toString()
        vr.audioFilePath = ext["audioFilePath"]

        if (vr.audioFilePath.isNullOrEmpty()) {

        } else {
            val afile = File(vr.audioFilePath)
            vr.hasAudio = afile.exists() && afile.length() > 0
        }

        // Extension times are divided by 1000, e.g. "5000" becomes 5. An empty string gives 0, and
        // a non-numeric string throws NumberFormatException.
        vr.preIDRTime = ext["preIDRTime"]?.let {
            if (it.isEmpty()) 0 else it.toLong() / 1000
        } ?: 0

        vr.recordStartTime = ext["recordStartTime"]?.let {
            if (it.isEmpty()) 0 else it.toLong() / 1000
        } ?: 0

        vr.recordEndTime = ext["recordEndTime"]?.let {
            if (it.isEmpty()) 0 else it.toLong() / 1000
        } ?: 0

        vr.videoFilePath = video_address.path

        vr.audioType = ext["audioType"]?.let { if (it.isEmpty()) 0 else it.toInt() } ?: 0

        vr.videoType = ext["videoType"]?.let { if (it.isEmpty()) 0 else it.toInt() } ?: 0
        vr.cameraName = ext["configName"]//name
        vr.cameraSn = ext["configCameraSn"]//sn

        vr.shopId = ext["shop_id"]
        vr.shopName = ext["shop_name"]

        // Session values are copied from the DataCenter singleton at conversion time, not when the
        // record is later used.
        vr.uid = DataCenter.getInstance().uid
        vr.companyId = DataCenter.getInstance().companyID
        vr.token = DataCenter.getInstance().token

        vr.mixtureFilePath = ext["mixtureFilePath"]

        // createTime and updateTime come from two separate clock reads, so they may differ by a
        // millisecond.
        vr.status = 1
        vr.createTime = System.currentTimeMillis()
        vr.updateTime = System.currentTimeMillis()
    }
    return vr
}


/**
 * Unlike asVideoRecord, the start and end times are copied without dividing by 1000.
 */
fun VideoInspectionEntity.asVideoRecordItem(): VideoRecordItem {
    val vr = VideoRecordItem()

    vr.start_time = extensions?.get("recordStartTime")?.let {
        if (it.isNullOrEmpty()) {
            0
        } else {
            it.toLong()
        }
    } ?: 0
    vr.end_time = extensions?.get("recordEndTime")?.let {
        if (it.isNullOrEmpty()) {
            0
        } else {
            it.toLong()
        }
    } ?: 0
    vr.status = 0

    vr.sn = sn

    vr.id = id.toLong()

    vr.create_time = createTime

    // The video and image addresses share the same filePath. Only the format differs: the entity's
    // ext for the video and "jpg" for the image.
    vr.video_address = vr.VideoInfo().apply { path = filePath;this.format = this@asVideoRecordItem.ext; }
    vr.image_address = vr.VideoInfo().apply { path = filePath;this.format = "jpg"; }

    vr.download_address = null

    vr.deviceName = ""
    vr.deviceId = ""

    vr.shopName = ""
    vr.shopId = shopId

    vr.index = 0
    vr.seek = 0

    vr.videoPlayer = null

    vr.isSelect = false

    vr.extensions = extensions

    return vr
}

/**
 * sourceType 1 maps to type 4, and any other value maps to type 2. Only the database id is set.
 */
fun VideoInspectionEntity.asMediaInfoBean(): MediaInfoBean {
    val content_type = if (sourceType == 1) {
        4
    } else {
        2
    }
    return MediaInfoBean(type = content_type, dateBaseId = id)
}

fun MediaEntityData.asMediaInfoBean(): MediaInfoBean {
    // content_type 1 (capture) maps to type 3, and anything else maps to type 1.
    val content_type = if (this.content_type == 1) {
        3
    } else {
        1
    }
    // Null or empty names are replaced with "" on the capture object itself, so the caller's
    // instance is changed too.
    capture?.let {
        if (it.deviceId.isNullOrEmpty()) {
            it.deviceId = ""
        }
        if (it.shopName.isNullOrEmpty()) {
            it.shopName = ""
        }
        if (it.device_name.isNullOrEmpty()) {
            it.device_name = ""
        }
    }
    return MediaInfoBean(
        type = content_type,
        remoteSourceId = when (this.content_type) {
            1 -> {
                this.capture?.id?.toString() ?: ""
            }
            else -> {
                this.video_record?.id?.toString() ?: ""
            }
        },
        dateBaseId = 0,
        capturesItem = this.capture,
        videoItem = this.video_record
    )
}


fun VideoRecordItem.asMediaEntity(): MediaEntityData {
    // LocalDate drops the time of day in the default zone, so a 10:30 record gets that day's 00:00
    // in millis.
    val localDate = LocalDate(create_time)

    return MediaEntityData(
        localDate.toDate().time, 2, null, this
    )
}

fun CapturesItem.asMediaEntity(): MediaEntityData {
    // The day is derived the same way as for video records, using the capture's millisecond
    // timestamp.
    val _createTime = LocalDate(this.createTimeMillisecond)
    return MediaEntityData(
        _createTime.toDate().time, 1, this, null
    )
}


fun List<VideoRecordGroup>.asMediaGroup(): List<MediaGroup> {
    return this.map { it ->
        MediaGroup(
            it.createTime, it.list.map { it.asMediaEntity() }.toMutableList()
        )
    }
}

fun List<CapturesGroup>.asMediaGroupList(): List<MediaGroup> {
    return this.map {
        // sort_key is parsed as a yyyy-MM-dd date into millis to serve as the group key.
        val _longTime = TimeUtils.string2Millisecond(it.sort_key, "yyyy-MM-dd")
        MediaGroup(_longTime, it.list.map { it.asMediaEntity() }.toMutableList())
    }
}

/**
 * createDay is set per item from its capture (content_type 1) or video record (content_type 2).
 * Items of other types, or without the nested object, keep their existing createDay, and each item
 * must end up with a non-null createDay for the grouping to succeed.
 */
fun List<MediaEntityData>.asMediaGroupMediaEntityData(): List<MediaGroup> {
    this.forEach {
        when (it.content_type) {
            1 -> {
                it.capture?.apply {
                    val _createTime = LocalDate(this.createTimeMillisecond)
                    it.createDay = (_createTime.toDate().time!!)
                }
            }
            2 -> {
                it.video_record?.apply {
                    val _createTime = LocalDate(this.create_time)
                    it.createDay = (_createTime.toDate().time!!)
                }
            }
        }
    }
    // groupBy keeps keys in order of first appearance, so groups follow the order of the input
    // list rather than being sorted by date.
    return groupBy { it.createDay!! }
        .map { entry ->
            MediaGroup(entry.key, entry.value.toMutableList())
        }
}
