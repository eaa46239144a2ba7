/*
 * Holds the login reply, mapping its snake_case JSON keys to the access token and user info.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class BapiLoginInfoResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("user_info")
    val userInfo: BapiUserInfo,
)
