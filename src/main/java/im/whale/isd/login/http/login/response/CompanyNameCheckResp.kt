/*
 * Gson model holding the boolean valid flag of a company name check.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class CompanyNameCheckResp(
    @SerializedName("valid")
    val valid: Boolean
)
