/*
 * Holds a template string and the Title that AlarmModel carries as its header.
 */
package im.whale.isd.common.alarm

data class Header(
    val template: String,
    val title: Title
)
