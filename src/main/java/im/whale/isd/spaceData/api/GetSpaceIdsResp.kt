/*
 * Holds the space_id and selected_ids lists read from the default-space reply; either may be null.
 */
package im.whale.isd.spaceData.api

import com.google.gson.annotations.SerializedName

data class GetSpaceIdsResp(
    @SerializedName(value = "space_id")
    val spaceIds: List<String>? = null,
    @SerializedName(value = "selected_ids")
    val selectedIds: List<String>? = null
)
