/*
 * Webhook request body holding one card, sent with msg_type "interactive" by default.
 */
package im.whale.isd.common.alarm

data class AlarmCard(
    val msg_type: String = "interactive",
    val card: AlarmModel
    )
