package im.whale.isd.gimbalMachine.bean

/**
 * @property sn 设备唯一序列号
 * @property network 网络状态
 * @property advance 提前量统计
 */
data class DeviceInfo(
    val sn: String = "",
    val network: String?,
    val advance: String?
)
