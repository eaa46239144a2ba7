package im.whale.isd.gimbalMachine.bean

/**
 * 设备详情配置项目数据
 * @property resolution 分辨率
 * @property encode 编码
 * @property fps 帧率
 * @property bitrateType 码流大小
 * @property bitrateLimit 比特率限制
 * @property pictureQuality 录像质量
 */
data class DeviceDetailConfig(
    var resolution: String = "",
    var encode: String = "",
    var fps: Int = 0,
    var bitrateType:String = "",
    var bitrateLimit: Int = 0,
    var pictureQuality: Int = 0,

)
