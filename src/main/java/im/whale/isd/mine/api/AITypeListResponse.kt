/*
 * Gson model of a list of AI rules, each holding key, name, icon and status strings.
 */
package im.whale.isd.mine.api

import com.google.gson.annotations.SerializedName

data class AITypeListResponse(
    @SerializedName("list")
    val list:List<AITYpe>
) {
    data class AITYpe(
        val rule:String,
        val rule_name:String,
        val app_icon:String,
        val status:String
    )
}
