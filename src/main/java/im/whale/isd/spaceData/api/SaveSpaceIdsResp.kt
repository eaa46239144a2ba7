/*
 * Save reply: the spaceIds property holds the integer sent under the total key.
 */
package im.whale.isd.spaceData.api

import com.google.gson.annotations.SerializedName

data class SaveSpaceIdsResp(
    @SerializedName(value = "total")
    val spaceIds: Int? = null
)
