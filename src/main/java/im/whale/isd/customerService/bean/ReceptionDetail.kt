/*
 * One reception record that maps snake_case JSON keys, with nullable customer, quality check and
 * batch parts.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class ReceptionDetail(
    // 记录ID
    @Json(name = "record_id") val recordId: String = "",

    @Json(name = "start_time") val startTime: String = "",
    // 场景ID
    @Json(name = "scene_id") val sceneId: Int = 0,

    val customer: Customer?,
    val qc: Qc?,
    val batch: Batch?
)
