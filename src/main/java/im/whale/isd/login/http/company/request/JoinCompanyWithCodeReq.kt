package im.whale.isd.login.http.company.request

/**
 * 通过邀请码加入公司请求参数
 */
data class JoinCompanyWithCodeReq(
    val code: String,
    val id: String,
)
