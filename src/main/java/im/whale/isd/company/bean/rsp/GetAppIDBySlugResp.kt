package im.whale.isd.company.bean.rsp

import com.google.gson.annotations.SerializedName

/**
 * A company's third-party app found by its slug. An error is carried as app_id alone, with
 * company_id left empty (the one-argument form), and shown as such.
 */
data class GetAppIDBySlugResp(
    @SerializedName("app_id")
    var app_id: String,
    @SerializedName("company_id")
    var company_id: String = "",
    @SerializedName("corp_id")
    var corp_id: String = ""
)
