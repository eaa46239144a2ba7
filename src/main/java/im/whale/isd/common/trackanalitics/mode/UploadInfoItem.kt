/*
 * One logged event in an upload batch, with snake_case JSON keys set through Gson annotations.
 */
package im.whale.isd.common.trackanalitics.mode

import com.google.gson.annotations.SerializedName

data class UploadInfoItem(
  @SerializedName("logger_user_id") val loggerUserId: String,
  @SerializedName("logger_user_name") val loggerUserName: String,

  @SerializedName("user_id") val userId: String,
  @SerializedName("hash_id") val hashId: String = "",
  @SerializedName("event_name") val eventName: String,
  @SerializedName("origin_data") val originData: String,

  @SerializedName("app_id") val appId: String = "YOUR_APP_ID"
)
