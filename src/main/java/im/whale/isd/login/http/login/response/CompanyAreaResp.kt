/*
 * Gson model of an area: its code, its names under three locale keys, and a list of child areas.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class CompanyAreaResp(
    @SerializedName("code")
    val code: String,
    @SerializedName("zh-CN")
    val chName: String,
    @SerializedName("en-US")
    val enName: String,
    @SerializedName("ja-JP")
    val jpName: String,
    @SerializedName("children")
    val children: List<Children> = listOf()
) {
    /**
     * Children have no children field, so nesting goes only one level deep.
     */
    data class Children(
        @SerializedName("code")
        val code: String,
        @SerializedName("zh-CN")
        val chName: String,
        @SerializedName("en-US")
        val enName: String,
        @SerializedName("ja-JP")
        val jpName: String
    )
}
