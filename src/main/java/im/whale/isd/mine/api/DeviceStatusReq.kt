/*
 * Request body for devicesStatus that pairs shop ids with AI rule keys.
 */
package im.whale.isd.mine.api

data class DeviceStatusReq(
    val shop_ids:List<String>,
    val ai_rules:List<String>
)
