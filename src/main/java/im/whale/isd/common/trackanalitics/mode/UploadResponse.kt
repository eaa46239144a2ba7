/*
 * Reply to uploadLog, carrying an error number and message text.
 */
package im.whale.isd.common.trackanalitics.mode

data class UploadResponse(
  val errno: Int,
  val errmsg: String,
)
