/*
 * An immutable reply value with two integer codes, two message strings and data typed as Any.
 */
package im.whale.isd.common.alarm

data class AlarmResponse(
    val StatusCode: Int,
    val StatusMessage: String,
    val code: Int,
    val data: Any,
    val msg: String
)
