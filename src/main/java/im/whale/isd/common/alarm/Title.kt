/*
 * Holds a content string and a tag string, used as the Title inside a Header.
 */
package im.whale.isd.common.alarm

data class Title(
    val content: String,
    val tag: String
)
