package im.whale.isd.company.bean.rsp

import com.google.gson.annotations.SerializedName

/**
 * Reply to creating (or joining with) a user and company: the new user's token and zone, and the
 * apply status (4 and 5 are pending or refused applications) with what the user still has to set.
 */
data class CreateUserAndCompanyResp(
    @SerializedName("token")
    val token: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("zone_info")
    val zoneInfo: ZoneInfo,
    @SerializedName("status")
    val status: Int,
    @SerializedName("company_name")
    val companyName: String,
    @SerializedName("need_set_password")
    val needSetPassword: Boolean,
    @SerializedName("need_set_real_name")
    val needSetRealName: Boolean,
    @SerializedName("only_need_set_passwd")
    val onlyNeedSetPassword: Boolean
) {
    data class ZoneInfo(
        @SerializedName("id") val id: String,
        @SerializedName("base_domain") val baseDomain: String,
        @SerializedName("h5_url") val h5Url: String?,
        @SerializedName("cloud") val cloud: String?,
        @SerializedName("wos_cloud") val wosCloud: String?,
        @SerializedName("sdp_alivia_h5") val sdpAliviaH5: String?,
        @SerializedName("cast_h5") val castH5: String?
    )
}
