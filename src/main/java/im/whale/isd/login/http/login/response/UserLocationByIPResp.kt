/*
 * Gson model of an IP-based location lookup that gives one country and a list of cities.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class UserLocationByIPResp (
  @SerializedName("country")
  val country : String,
  @SerializedName("city")
  val city : List<String>
)
