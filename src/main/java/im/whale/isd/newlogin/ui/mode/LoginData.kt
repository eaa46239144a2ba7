/*
 * Sealed set of states a login screen can be given: loading and error, loading-dialog and button
 * toggles, mode switches that each carry an integer type, country and language lists with a single
 * pick of each, and LoginParams. LoginParams is a state as well, but its fields are mutable
 * request values, so one instance can be filled in step by step before it is sent.
 */
package im.whale.isd.newlogin.ui.mode

import im.whale.isd.newlogin.data.response.CountryListResponse
import im.whale.isd.newlogin.data.response.LangResponse

/**
 * The login screens' UI states; the country and language lists are the account center's own
 * response items.
 */
sealed class LoginData {
    object Loading : LoginData()

    /**
     * The exception defaults to null, so an error state can be posted without a cause.
     */
    data class ErrorMode(val exception: Exception? = null) : LoginData()

    data class ShowLoading(val isShowLoading: Boolean, val content: String?) : LoginData()
    data class BtnEnable(val isEnable: Boolean) : LoginData()

    data class LoginMode(val type: Int) : LoginData()
    data class InputMode(val type: Int) : LoginData()
    data class SignUpMode(val type: Int) : LoginData()

    /**
     * Both list states take a nullable list, so one can be posted with no list at all.
     */
    data class CountryMode(val data: List<CountryListResponse.Country>?) : LoginData()
    data class LangMode(val data: List<LangResponse.Lang>?) : LoginData()
    data class SelectCountryMode(val data: CountryListResponse.Country) : LoginData()
    data class SelectLangMode(val data: LangResponse.Lang) : LoginData()

    // 请求参数
    data class LoginParams(
        var id: String = "",
        var phone: String = "",
        var email: String = "",
        var ccc: String = "+86",
        var code: String = "",
        var type: Int = -1,
        var signUpType: Int = -1,
        var inputType: Int = -1,
        var lang: String = "zh-CN",
        var regex: String = "1\\d{10}$",
        var psw: String = "",
        var realName: String = "",
        var oldPsw: String = "",
        var acToken: String = "",
        var token: String = "",
        var unionId: String = "",
        var openId: String = ""
    ) : LoginData()
}
