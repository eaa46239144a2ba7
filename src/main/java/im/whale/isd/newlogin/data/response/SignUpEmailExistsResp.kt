/*
 * Gson model for the sign-up email existence check, where exist is null when the field is absent.
 */
package im.whale.isd.newlogin.data.response

import com.google.gson.annotations.SerializedName

data class SignUpEmailExistsResp (
    @SerializedName("exist")
    val exist: Boolean?
)
