/*
 * Gson model wrapping the country_calling_codes array as a list of LoginData.Country entries.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName
import im.whale.isd.login.model.login.LoginData

data class CountryListResponse(
    @SerializedName("country_calling_codes")
    val countryList: List<LoginData.Country>
)
