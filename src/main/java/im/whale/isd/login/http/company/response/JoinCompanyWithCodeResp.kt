/*
 * Holds the payload of an invite-code join; because every field has a default, Gson leaves absent
 * fields empty or status -1.
 */
package im.whale.isd.login.http.company.response

import com.google.gson.annotations.SerializedName

data class JoinCompanyWithCodeResp(
    @SerializedName("company_name") var company_name: String = "",
    @SerializedName("inviter_name") var inviter_name: String = "",
    @SerializedName("logo") var logo: String = "",
    @SerializedName("status") var status: Int = -1
)
