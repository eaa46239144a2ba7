/*
 * Defines the closed set of states, events and parameter holders that login code passes around as
 * LoginData. Because the class is sealed, a when expression over LoginData can cover every variant
 * without an else branch. Most variants are immutable data classes carrying one value. LoginParams
 * instead uses var fields with defaults, so it can be filled in step by step before a request.
 */
package im.whale.isd.login.model.login

import com.google.gson.annotations.SerializedName

import im.whale.isd.login.http.login.response.SupportLanguage

sealed class LoginData {
    /**
     * 加载
     */
    object Loading : LoginData()

    /**
     * 错误状态
     */
    data class ErrorMode(val exception: Exception? = null) : LoginData()

    /**
     * The content is nullable, so a loading state can be shown without any text.
     */
    data class ShowLoading(val isShowLoading: Boolean, val content: String?) : LoginData()
    data class BtnEnable(val isEnable: Boolean) : LoginData()

    /**
     * 提示消息
     */
    data class ToastData(val msg: String) : LoginData()

    /**
     * 模式：登录
     */
    data class LoginMode(val type: Int) : LoginData()

    /**
     * 模式：输入
     */
    data class InputMode(val type: Int) : LoginData()

    /**
     * 模式：注册
     */
    data class SignUpMode(val type: Int) : LoginData()

    /**
     * 模式：切换
     */
    data class ChangeMode(val type: Int) : LoginData()

    data class LoginInfoMode(
        val phone: String,
        val email: String,
        val code: String,
        val ccc: String,
        val psw: String
    ) : LoginData()

    /**
     * 国家列表数据
     */
    data class CountryMode(val data: List<Country>?) : LoginData()

    /**
     * Like CountryMode, this accepts a null list as well as an empty one.
     */
    data class LangMode(val data: List<SupportLanguage>?) : LoginData()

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
        var needSetRealName: Boolean = false,
        var onlyNeedSetPassword: Boolean = false,
        var needRegister: Boolean = false,
        var unionId: String = "",
        var openId: String = "",
        var companyName: String = ""
    ) : LoginData()

    // 选中国家数据
    data class SelectCountryMode(val data: Country) : LoginData()

    // 选中语言模式
    data class SelectLangMode(val data: SupportLanguage) : LoginData()

    /**
     * Gson maps the JSON keys ccc, country_name and regex onto these fields. countryName is the
     * only field whose key differs from its property name.
     */
    data class Country(
        @SerializedName("ccc") var ccc: String,
        @SerializedName("country_name") var countryName: String,
        @SerializedName("regex") var regex: String
    )
}
