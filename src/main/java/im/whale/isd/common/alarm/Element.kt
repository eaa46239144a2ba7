/*
 * Groups a list of Field entries under a tag string, one per AlarmModel element.
 */
package im.whale.isd.common.alarm

data class Element(
    val fields: List<Field>,
    val tag: String
)
