/*
 * Gson model for a third-party login result, emitted by the work WeChat login flow. It carries the
 * token, zone info, the integer from the do field, and the union and open ids.
 */
package im.whale.isd.newlogin.data.response

import com.google.gson.annotations.SerializedName
import im.whale.isd.login.http.login.response.LoginZoneInfo

data class ThirdpartLoginResp (
    @SerializedName("token")
    var token:String,
    @SerializedName("zone_info")
    var zoneRsp: LoginZoneInfo,
    @SerializedName("do")
    var doCode:Int,
    @SerializedName("unionid")
    var unionId:String,
    @SerializedName("openid")
    var openid:String
)
