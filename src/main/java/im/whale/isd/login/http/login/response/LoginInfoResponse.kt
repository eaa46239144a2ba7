package im.whale.isd.login.http.login.response

import com.google.gson.annotations.SerializedName

/**
 * 功能: 登录成功后过来的数据对象
 */
data class LoginInfoResponse(
    /**
     * 登录界面的token
     */
    @SerializedName("token")
    val token: String,

    /**
     * userId
     */
    @SerializedName("user_id")
    val userId: String?,

    /**
     * 该租户信息
     */
    @SerializedName("zone_info")
    val zoneInfo: LoginZoneInfo?,

    /**
     * 是否需要设置真实姓名
     */
    @SerializedName("need_set_real_name")
    val needSetRealName: Boolean?,

    /**
     * 公司ID
     */
    @SerializedName("company_id")
    val companyId: String?,

    /**
     * 是否需要注册userInfo
     */
    @SerializedName("need_register")
    val needRegister: Boolean?,

    /**
     * 是否需要设置密码
     */
    @SerializedName("need_set_password")
    val needSetPassword: Boolean?,

    /**
     * 是否需要只需要设置密码
     */
    @SerializedName("only_need_set_password")
    val onlyNeedSetPassword: Boolean?,

    /**
     * 公司名称
     */
    @SerializedName("company_name")
    val companyName: String?,

    @SerializedName("status")
    val status: Int?= null,

    @SerializedName("apply_time")
    val applyTime: Long? = 0,

    @SerializedName("apply_status")
    val applyStatus: Int? = 0,

    /**
     * 申请加入的公司ID
     */
    @SerializedName("apply_company_id")
    val applyCompanyId: String?,

    /**
     * 申请加入的公司名称
     */
    @SerializedName("apply_company_name")
    val applyCompanyName: String?
)
