/*
 * Playback span with start and end times and the video encoding string.
 */
package im.whale.isd.videoShop.api.entitys

data class History(var start_time: Long, var end_time: Long,var video_encode:String)
