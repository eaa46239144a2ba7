/*
 * Data class wrapping one list of Int ids, with generated equality and copy.
 */
package im.whale.isd.message.request

data class MarkGroupMessageReadRequest(
    val ids: List<Int>
)
