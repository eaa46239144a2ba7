/*
 * Gson model mapping app_id, company_id and corp_id from a slug lookup into mutable String fields.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class GetAppIDBySlugResp(
    @SerializedName("app_id")
    var appId: String,
    @SerializedName("company_id")
    var companyId: String,
    @SerializedName("corp_id")
    var corpId: String /*租户id*/
)
