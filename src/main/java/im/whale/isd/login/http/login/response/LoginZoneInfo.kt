package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

/**
 * 功能: 租户信息
 */
data class LoginZoneInfo(
    /**
     * id
     */
    @SerializedName("id")
    val id: String,
    /**
     * cloud
     */
    @SerializedName("cloud")
    val cloud: String,
    /**
     * 域名
     */
    @SerializedName("base_domain")
    val baseDomain: String,
    /**
     * alivia的url
     */
    @SerializedName("alivia_home_url")
    val aliviaHomeUrl: String? = null,
    /**
     * wop的url
     */
    @SerializedName("wop_home_url")
    val wopHomeUrl: String? = null,
    /**
     * h5的相关url
     */
    @SerializedName("h5_url")
    val h5Url: String? = null
)
