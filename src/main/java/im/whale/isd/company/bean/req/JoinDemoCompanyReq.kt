package im.whale.isd.company.bean.req

import com.google.gson.annotations.SerializedName

/**
 * Joins the user to demo companies, with the company info the user filled in.
 */
data class JoinDemoCompanyReq(
    @SerializedName("company_ids")
    val companyIds: List<String>,
    @SerializedName("role")
    val role: Int,
    @SerializedName("info")
    val info: Map<String, String>,
    @SerializedName("type")
    val type: Int,
    @SerializedName("user_id")
    val userId: String
)
