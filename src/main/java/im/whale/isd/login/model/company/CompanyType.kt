/*
 * Maps a company-screen origin code to a fragment tag, so 1 gives "CompanyFragment_1", and any
 * other code gives an empty string.
 */
package im.whale.isd.login.model.company

@COMPANY_TYPE
val Int.CompanyTag: String
    get() = when (this) {
        COMPANY_TYPE.FROM_REGISTER_OR_LOGIN -> "CompanyFragment_${COMPANY_TYPE.FROM_REGISTER_OR_LOGIN}"
        COMPANY_TYPE.FROM_SELF_CENTER_OR_FRAGMENT -> "CompanyFragment_${COMPANY_TYPE.FROM_SELF_CENTER_OR_FRAGMENT}"
        else -> ""
    }
