/*
 * Body for sending or checking phone codes: type defaults to 0, existence check off.
 */
package im.whale.isd.login.http.login.request

data class SendPhoneReq(
    var phone: String? = null, var type: Int = 0, var code: String? = null,
    var ccc: String? = null, var check_phone_exist: Boolean = false
)
