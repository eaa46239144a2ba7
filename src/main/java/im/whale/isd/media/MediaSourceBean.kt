/*
 * Groups the entities captured under one date, given in epoch milliseconds, into a single header
 * row.
 */
package im.whale.isd.media

import im.whale.isd.db.VideoInspectionEntity

data class MediaSourceBean(
    val date :Long,
    val source:MutableList<VideoInspectionEntity>,
)
