/*
 * Holds storage space figures as strings defaulting to "0.0", plus a has_space_info flag that
 * stays false unless the JSON sets it.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class FindSdCardCapacityResponse(
    @Json(name = "available_space")
    val availableSpace: String = "0.0",
    @Json(name = "total_space")
    val totalSpace: String = "0.0",
    @Json(name = "has_space_info")
    val hasSpaceInfo: Boolean = false,
)
