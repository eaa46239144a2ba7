/*
 * Gson model of one area: a code plus its names under the zh-CN, en-US and ja-JP keys.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class CompanyAreaItem(
    @SerializedName("code")
    val code: String,
    @SerializedName("zh-CN")
    val chName: String,
    @SerializedName("en-US")
    val enName: String,

    @SerializedName("ja-JP")
    val jpName: String,
    @SerializedName("provinceCode")
    val provinceCode: String?
)
