/*
 * Request body for fetching update info, which Gson serializes under the snake_case keys client_id
 * and os_type.
 */
package im.whale.isd.update.bean

import com.google.gson.annotations.SerializedName

data class GetUpdateInfoReq(
        @SerializedName(value = "client_id")
        val clientId: String,

        /**
         * 操作系统类型
         */
        @SerializedName(value = "os_type")
        val osType: String
)
