package im.whale.isd.videoDevice.engine.request

/**
 * 保存上报
 */
data class ReqSaveStatus(
    val shop_id: String,
    val sn: String,
    val platform: String,
    val os: String,
    val event_type: Int,
    val event_id: String,
    val start_time: Long,
    val duration: Long,
)
