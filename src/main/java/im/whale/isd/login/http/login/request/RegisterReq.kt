/*
 * Body for register, where every field defaults to null, so the caller sets only what it needs.
 */
package im.whale.isd.login.http.login.request

data class RegisterReq(
    var code: String? = null,
    var mail: String? = null,
    var password: String? = null,
    var phone: String? = null,
    var real_name: String? = null,
    var ccc: String? = null,
)
