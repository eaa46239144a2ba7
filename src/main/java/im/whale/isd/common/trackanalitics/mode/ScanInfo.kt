/*
 * Request body for the switch call; userIds and switch are var, so a caller can change them after
 * construction.
 */
package im.whale.isd.common.trackanalitics.mode

import com.google.gson.annotations.SerializedName

data class ScanInfo(
  @SerializedName("logger_user_id") val loggerUserId: String,
  @SerializedName("logger_user_name") val loggerUserName: String,
  val type: String,
  @SerializedName("user_ids") var userIds: List<String>,
  var switch: Int
)
