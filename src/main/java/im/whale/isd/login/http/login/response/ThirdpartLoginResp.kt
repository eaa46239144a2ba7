/*
 * Gson model of a third-party login reply, carrying a session token, zone info, a numeric "do"
 * code, and union and open IDs.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class ThirdpartLoginResp(
    @SerializedName("token")
    var token: String,
    @SerializedName("zone_info")
    var zoneRsp: LoginZoneInfo,
    @SerializedName("do")
    var doCode: Int,
    @SerializedName("unionid")
    var unionId: String,
    @SerializedName("openid")
    var openid: String
)
