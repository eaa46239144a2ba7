/*
 * Gson model for an app id lookup that maps the snake_case app, company and corp ids.
 */
package im.whale.isd.newlogin.data.response

import com.google.gson.annotations.SerializedName

data class GetAppIDBySlugResp (
    @SerializedName("app_id")
    var appId:String,
    @SerializedName("company_id")
    var companyId:String,
    @SerializedName("corp_id")
    var corpId:String,
)
