package im.whale.isd.login.model.login

/**
 * A pending application to join a company, shown on the company screen.
 */
data class ApplyJoinCompanyResult(val status: Int, val companyName: String, val companyId: String)
