package im.whale.isd.login.model.login

/**
 * What the company screen needs to create or join a company after a login or sign-up: the
 * screen to open (type), the account's phone, code and country code, and the company applied to.
 */
data class CompanyAndAccountCreateData(
    val type: String,
    val phone: String,
    val smsCode: String,
    val ccc: String,
    val applyCompanyName: String,
    val applyCompanyId: String
)
