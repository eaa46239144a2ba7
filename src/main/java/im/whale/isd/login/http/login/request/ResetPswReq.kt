/*
 * Body for resetPassword: code, new password, phone and ccc, all null by default.
 */
package im.whale.isd.login.http.login.request

data class ResetPswReq(
    var code: String? = null,
    var newPassword: String? = null,
    var phone: String? = null,
    var ccc: String? = null,
)
