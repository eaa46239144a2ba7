/*
 * Pairs one Text with an is_short flag, and Element holds a list of these.
 */
package im.whale.isd.common.alarm

data class Field(
    val is_short: Boolean,
    val text: Text
)
