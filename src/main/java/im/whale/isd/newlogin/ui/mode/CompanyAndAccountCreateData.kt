package im.whale.isd.newlogin.ui.mode

/**
 * What the company screen needs to create or join a company after login or sign-up.
 */
data class CompanyAndAccountCreateData(
    val fragmentState: String,
    val phone: String,
    val code: String,
    val ccc: String,
    val applyCompanyName: String,
    val applyCompanyId: String
)
