package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

/**
 * 功能:  支持的语言
 */
data class SupportLanguage(
    /**
     * 语言值
     */
    @SerializedName("lang")
    var lang: String,
    /**
     * 语言名称
     */
    @SerializedName("lang_name")
    var langName: String
)
