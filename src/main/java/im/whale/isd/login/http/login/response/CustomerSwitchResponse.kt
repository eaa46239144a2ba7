/*
 * Gson model of a customer switch reply; downgrade is nullable, so it can be null rather than
 * false.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class CustomerSwitchResponse(
    @SerializedName("downgrade")
    val downgrade: Boolean?
)
