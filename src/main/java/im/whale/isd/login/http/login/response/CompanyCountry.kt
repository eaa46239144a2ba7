/*
 * Gson model of a country with its code, locale names, time zone and a default coordinate
 * location.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class CompanyCountry(
    @SerializedName("code")
    val code: String,
    @SerializedName("zh-CN")
    val chName: String,
    @SerializedName("en-US")
    val enName: String,
    @SerializedName("ja-JP")
    val jpName: String,
    @SerializedName("timeZone")
    val timeZone: String,
    @SerializedName("defaultLocation")
    val defaultLocation: DefaultLocation
) {
    /**
     * countryCode takes the JSON "lat" value and provinceCode takes the "lng" value, both parsed
     * as Double.
     */
    data class DefaultLocation(
        @SerializedName("lat")
        val countryCode: Double,
        @SerializedName("lng")
        val provinceCode: Double
    )
}
