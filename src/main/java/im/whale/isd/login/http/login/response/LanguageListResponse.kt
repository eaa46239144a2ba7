/*
 * Gson reads the JSON "lang_list" array into a list of SupportLanguage entries.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class LanguageListResponse(
    /**
     * 语言列表
     */
    @SerializedName("lang_list")
    val languageList: List<SupportLanguage>
)
