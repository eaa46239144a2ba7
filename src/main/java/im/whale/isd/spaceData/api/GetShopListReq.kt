/*
 * Request body for the shop search call, serialized by Gson under the snake_case keys. It asks for
 * up to 200 shops from offset 0, with the latest capture and device data.
 */
package im.whale.isd.spaceData.api

import com.google.gson.annotations.SerializedName

data class GetShopListReq (
    @SerializedName(value = "offset")
    var offset: Int = 0,
    @SerializedName(value = "limit")
    var limit: Int = 200,
    @SerializedName(value = "keyword")
    var keyword :String = "",
    @SerializedName(value = "types")
    var types: List<Int> = listOf(),
    @SerializedName(value = "all")
    var all: Boolean = false,
    @SerializedName(value = "with_latest_capture")
    var with_latest_capture: Boolean = true,
    @SerializedName(value = "with_device")
    var with_device: Map<String, Any> = LinkedHashMap<String, Any>().apply {
        /**
         * A new LinkedHashMap is built for each request, so need_device is written before
         * device_category.
         */
        put("need_device", true)
        put("device_category", 2)
    }
)
