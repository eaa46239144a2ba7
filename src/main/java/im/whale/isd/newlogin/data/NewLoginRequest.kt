package im.whale.isd.newlogin.data

/**
 * Request bodies of the account center and bapi login calls, sent as JSON by Gson under their
 * property names.
 */
class NewLoginRequest {
    data class PhoneLoginReq(val phone: String, val password: String, val ccc: String)

    data class MailLoginReq(val mail: String, val password: String)

    /** A phone and SMS code login; login is true for a login (not a sign-up) check. */
    data class VCodeLoginReq(val phone: String, val code: String, val ccc: String, val login: Boolean)

    data class MailQuickLoginReq(val mail: String, val code: String)

    data class EmailLoginReq(val mail: String, val code: String)

    data class SendMailCodeReq(val mail: String, val type: Int)

    data class SendUserMailReq(val mail: String, val type: Int)

    data class CheckVCodeReq(val mail: String, val code: String, val mail_type: Int, val check_mail: Boolean)

    data class FindPswByMailReq(val mail: String, val code: String, val password: String)

    data class SetPswByMailReq(val mail: String, val code: String, val password: String)

    data class EmailSignUpReq(
        val mail: String,
        val username: String?,
        val nick_name: String?,
        val phone: String?,
        val avatar: String?,
        val password: String,
        val code: String,
        val real_name: String
    )

    /** Sets the real name, the password or both; a null one is left out. */
    data class SetRealNameReq(val id: String, val name: String?, val password: String? = null)

    data class CreateTokenByAcTokenReq(val token: String)

    data class BindOpenIdReq(val phone: String, val ccc: String, val code: String, val unionid: String, val openid: String)

    data class CreateUserAndCompanyReq(
        val code: String,
        val phone: String,
        val ccc: String,
        val ac_token: String,
        val params: Map<String, String>
    )

    data class CreateUserAndInviteReq(
        val phone: String,
        val ccc: String,
        val code: String,
        val ac_token: String,
        val invite_code: String,
        val company_id: String
    )
}
