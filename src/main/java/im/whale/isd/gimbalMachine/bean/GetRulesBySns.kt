/*
 * Moshi maps a playing rule, a rule list and total; the first two have no defaults and may be
 * null.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class GetRulesBySns(
    @Json(name = "playing_rule")
    val playingRule: DeviceDeliverInfo?,
    @Json(name = "rule_list")
    val ruleList: MutableList<DeviceDeliverInfo>?,
    @Json(name = "total")
    var total: Int = 0,
)
