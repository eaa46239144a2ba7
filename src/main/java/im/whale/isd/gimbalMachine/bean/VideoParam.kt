package im.whale.isd.gimbalMachine.bean

/**
 * 拍摄参数 上报
 */
data class VideoParam(
    val main: DeviceDetailConfig?,
    val sub: DeviceDetailConfig?
)
