/*
 * Gson reads the JSON "exist" flag into a nullable Boolean.
 */
package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

data class SignUpEmailExistsResp(
    @SerializedName("exist")
    val exist: Boolean?
)
