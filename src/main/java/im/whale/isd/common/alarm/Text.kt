/*
 * Holds a content string and a tag string, and each Field carries exactly one Text.
 */
package im.whale.isd.common.alarm

data class Text(
    val content: String,
    val tag: String
)
