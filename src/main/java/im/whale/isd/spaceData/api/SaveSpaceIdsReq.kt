/*
 * Body for saving the space_id and selected_ids lists; Gson leaves out a null list unless nulls
 * are serialized.
 */
package im.whale.isd.spaceData.api

import com.google.gson.annotations.SerializedName

data class SaveSpaceIdsReq (
    @SerializedName(value = "space_id")
    var spaceIds: List<String>? = null,
    @SerializedName(value = "selected_ids")
    var selectedIds: List<String>? = null
)
