/*
 * Carries a picture-flip string that defaults to "0", plus video and audio parameters that may
 * each be null.
 */
package im.whale.isd.gimbalMachine.bean

data class ReportDeviceAdvanceBean(
    var pictureFlip: String = "0",
    val videoParam: VideoParam?,
    val audioParam: AudioParam?
)
