/*
 * Batch payload for uploadLog: the logger identity once, then its event items.
 */
package im.whale.isd.common.trackanalitics.mode

import com.google.gson.annotations.SerializedName

data class UploadInfoRequestBody(
  @SerializedName("logger_user_id") val loggerUserId: String,
  @SerializedName("logger_user_name") val loggerUserName: String,
  val items: List<UploadInfoItem>
)
