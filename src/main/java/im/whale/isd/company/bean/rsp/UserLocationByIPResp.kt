/*
 * Gson fills this response from the JSON keys country and city, with city as a string list.
 */
package im.whale.isd.company.bean.rsp

import com.google.gson.annotations.SerializedName

data class UserLocationByIPResp(
    @SerializedName("country")
    val country: String,
    @SerializedName("city")
    val city: MutableList<String>
)
