/*
 * Holds the single wide_screen_mode flag that AlarmModel carries as its config.
 */
package im.whale.isd.common.alarm

data class Config(
    val wide_screen_mode: Boolean
)
