package im.whale.isd.videoShop.api.entitys

import im.whale.isd.videoShop.engine.response.MediaEntityData

/**
 * Holds media entries under one time value; the list starts empty and stays mutable.
 */
data class MediaGroup(
    val time : Long,
    val list: MutableList<MediaEntityData> = mutableListOf()
)
