/*
 * Reply to the switch call, carrying an error number and message.
 */
package im.whale.isd.common.trackanalitics.mode

data class ScanResponse(
  val errno: Int,
  val errmsg: String,
)
