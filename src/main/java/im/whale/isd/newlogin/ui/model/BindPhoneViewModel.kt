/*
 * Drives a bind-phone screen. It loads country calling codes, lets the user pick one, asks for a
 * verification code and submits the phone binding, each through a flow from ThirdpartLoginUsecase
 * collected in viewModelScope. Screen data is exposed as StateFlows, while loading, toast and
 * code-error signals go out through conflated channels read as flows. The UI and changeCountry
 * fill mLoginParams before requestBindPhoneVCCode or requestBindPhone read it.
 */
package im.whale.isd.newlogin.ui.model

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.next
import im.whale.isd.login.WhaleLogin
import im.whale.isd.newlogin.api.ThirdpartLoginUsecase
import im.whale.isd.newlogin.ui.mode.LoginData
import im.whale.isd.thirdparty.ThirdPartyLoginManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class BindPhoneViewModel(private val context: Context) : ViewModel() {
    private val loginUsecase: ThirdpartLoginUsecase by lazy { ThirdpartLoginUsecase() }
    private val _countryInfo = MutableStateFlow<LoginData>(LoginData.Loading)
    val countryInfo: StateFlow<LoginData> = _countryInfo
    private val _selectCountryInfo = MutableStateFlow<LoginData>(LoginData.Loading)
    val selectCountryInfo: StateFlow<LoginData> = _selectCountryInfo


    /**
     * Conflated channels keep only the newest unread event. receiveAsFlow gives each event to a
     * single collector, so two observers would split the events between them.
     */
    private val _showLoadingEvent = Channel<LoginData.ShowLoading>(Channel.CONFLATED)
    val showLoadingEvent: Flow<LoginData.ShowLoading> = _showLoadingEvent.receiveAsFlow()
    private val _showToast = Channel<String>(Channel.CONFLATED)
    val showToast: Flow<String> = _showToast.receiveAsFlow()
    private val _vCodeCheckError = Channel<Unit>(Channel.CONFLATED)
    val vCodeCheckError: Flow<Unit> = _vCodeCheckError.receiveAsFlow()


    var changeType: Int? = null
    var mLoginParams = LoginData.LoginParams()

    fun loadCountryConfig() {
        // The loading indicator is shown before the request starts and hidden in both the catch
        // and next branches.
        setLoadingEvent(true, context.getString(R.string.whale_login_data_loading))
        viewModelScope.launch {
            loginUsecase.getCountryList()
                .catch {
                    setLoadingEvent(false)
                    _countryInfo.value = LoginData.ErrorMode()
                    if (it is ApiException) showToast(it.msg)
                }
                .next {
                    setLoadingEvent(false)
                    // A null or empty list leaves _countryInfo unchanged, so on a first load it
                    // stays Loading while the indicator is hidden.
                    it.country_calling_codes?.let { list ->
                        if (list.isNotEmpty()) _countryInfo.value =
                            LoginData.CountryMode(list)
                    }
                }
        }
    }

    fun requestBindPhone() {
        // The params are copied into locals before launch, so edits to mLoginParams after this
        // call do not change the request.
        val phone = mLoginParams.phone
        val ccc = mLoginParams.ccc
        val code = mLoginParams.code
        val unionId = mLoginParams.unionId
        val openId = mLoginParams.openId
        viewModelScope.launch {
            loginUsecase.wechatBindPhone(phone, ccc, code, unionId, openId)
                .catch {
                    // Only an ApiException signals _vCodeCheckError. An empty message falls back
                    // to login_failed_retry, and these toasts go straight to ToastUtil rather than
                    // through the showToast channel.
                    if (it is ApiException) {
                        val failedStr =
                            if (it.msg.isNotEmpty()) it.msg else context.getString(R.string.login_failed_retry)

                        ToastUtil.toastMsg(failedStr)
                        setLoadingEvent(false)
                        _vCodeCheckError.trySend(Unit)
                    } else {
                        ToastUtil.toastMsg(context.getString(R.string.login_failed_retry))
                        setLoadingEvent(false)
                    }
                }.next {
                    // The bind result goes to ThirdPartyLoginManager first, and its token is then
                    // used by WhaleLogin.createTokenByThirdToken before loading is hidden.
                    ThirdPartyLoginManager.thirdLoginSuccess(it)
                    WhaleLogin.createTokenByThirdToken(it.token)
                    setLoadingEvent(false)
                }
        }
    }


    fun requestBindPhoneVCCode() {
        viewModelScope.launch {
            loginUsecase.sendPhoneCode(mLoginParams.ccc, 4, mLoginParams.phone)
                .catch {
                    if (it is ApiException) {
                        // Unlike requestBindPhone, the ApiException message is shown as it is,
                        // even when empty.
                        showToast(it.msg)
                    } else {
                        showToast(context.getString(R.string.whale_login_veri_sent_failed))
                    }
                }.next {
                    showToast(context.getString(R.string.whale_login_veri_sent_success))
                }
        }
    }


    fun setLoadingEvent(isLoading: Boolean, content: String? = null) {
        // trySend never suspends on a conflated channel and replaces any event still unread.
        _showLoadingEvent.trySend(LoginData.ShowLoading(isLoading, content))
    }

    private fun showToast(msg: String) {
        _showToast.trySend(msg)
    }


    /**
     * _countryInfo must already hold CountryMode. While it is Loading or ErrorMode, the cast
     * throws. A found entry updates both the shown selection and mLoginParams.ccc.
     */
    fun changeCountry(index: Int) {
        (_countryInfo.value as LoginData.CountryMode).data?.get(index)?.let { info ->
            _selectCountryInfo.value = LoginData.SelectCountryMode(info)
            mLoginParams.ccc = info.ccc
        }
    }

}
