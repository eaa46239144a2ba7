package im.whale.isd.videoShop.api.entitys

import im.whale.isd.videoShop.engine.response.MediaEntityData

/**
 * Holds media entries under one time value; the list starts empty and stays mutable.
 */
data class MediaGroup(
    val time : Long = 0L,
    val list: MutableList<MediaEntityData> = mutableListOf()
) {
    // The demo album groups by a day title, with the recordings and captures of that day.
    var title: String = ""
    var isCurrStartDay: String = ""
    var mediaList: MutableList<MediaSource> = mutableListOf()
    var captureList: MutableList<MediaSource> = mutableListOf()
}
