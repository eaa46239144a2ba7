package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

/**
 * 校验手机号是否存在 返回的实体类
 */
data class SignUpPhoneExistsResp(
    @SerializedName("exist")
    val exist: Boolean?
)
