package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

/**
 * 上次投送
 */
data class DeviceDeliverInfo(
    val id: Int = 0,
    val name: String?,
    val period: List<Int>?,
    val playing: Boolean = false,
    val priority: Int = 0,
    @Json(name = "template_id")
    val templateId: String?,
    @Json(name = "template_name")
    val templateName: String?,
    @Json(name = "template_screenshot")
    val templateScreenshot: String?,
    @Json(name = "template_type")
    val templateType: Int = 0
)
