/*
 * Drives the login, sign-up, password-reset and third-party login screens. Public methods read the
 * shared mLoginParams and pass requests to use-case objects that all wrap one LoginEngine. Most
 * results come back later as app-wide UI events, and handleUIEvent turns them into screen state
 * and one-shot signals. State the screen must be able to re-read (button enablement, input and
 * login modes, the country and language lists) lives in StateFlows, while toasts, loading toggles
 * and navigation go out through conflated channels exposed as flows. A successful login usually
 * goes through a *_LOGIN_OK event, stores the token, exchanges it with createTokenByAcToken and
 * finishes in the CREATE_TOKEN_BY_AC_TOKEN handlers; the listener set registered in init must
 * match the removals in onCleared.
 */
package im.whale.isd.newlogin.ui.model

import android.content.Context
import android.net.Uri
import android.os.Message
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import im.whale.isd.R
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.ext.next
import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.company.bean.rsp.FeishuLoginResp
import im.whale.isd.login.http.login.response.GetAppIDBySlugResp
import im.whale.isd.login.engine.LoginEngine
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.newlogin.data.repository.ConfigRepository
import im.whale.isd.newlogin.data.response.CountryListResponse
import im.whale.isd.newlogin.data.response.LangResponse
import im.whale.isd.newlogin.data.response.NewLoginInfoResponse
import im.whale.isd.newlogin.data.response.toZoneRes
import im.whale.isd.newlogin.data.source.ConfigLocalSource
import im.whale.isd.newlogin.data.source.ConfigRemoteSource
import im.whale.isd.newlogin.domain.FeishuLoginUsecase
import im.whale.isd.newlogin.domain.LoginConfigUsecase
import im.whale.isd.newlogin.domain.LoginUsecase
import im.whale.isd.newlogin.domain.PasswordUsecase
import im.whale.isd.newlogin.domain.SingUpUsecase
import im.whale.isd.newlogin.domain.VerificationCodeUsecase
import im.whale.isd.login.model.login.ApplyJoinCompanyResult
import im.whale.isd.login.model.login.CompanyAndAccountCreateData
import im.whale.isd.newlogin.ui.mode.LoginData
import im.whale.isd.thirdparty.ThirdPartyLoginManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The Context passed in is used only to read string resources. The view model is itself the
 * UIEventListener that init registers with the app's event controller.
 */
class LoginViewModel(internal val context: Context) :
    ViewModel(),
    UIEventListener {
    /**
     * This single engine instance is shared by the repository's remote source and by every use
     * case below, so every request started from this view model goes through the same object.
     */
    private val loginEngine = LoginEngine()

    /**
     * Joins a local and a remote configuration source; the remote one gets the shared engine. The
     * country and language list requests in loadConfig go through it via loginConfigUsecase.
     */
    private val configRepository = ConfigRepository(ConfigLocalSource(), ConfigRemoteSource(loginEngine))

    /**
     * The use cases are created lazily, on the first call of a method that needs them, and all are
     * built from the same loginEngine.
     */
    private val loginUsecase by lazy { LoginUsecase(loginEngine) }
    private val passwordUsecase by lazy { PasswordUsecase(loginEngine) }
    private val signUpUsecase by lazy { SingUpUsecase(loginEngine) }
    private val verificationCodeUsecase by lazy { VerificationCodeUsecase(loginEngine) }
    private val feishuLoginUsecase by lazy { FeishuLoginUsecase(loginEngine) }
    private val loginConfigUsecase by lazy { LoginConfigUsecase(configRepository) }


    /**
     * Conflated channel: if several loading changes are sent before the screen collects, only the
     * newest is kept, so a show followed at once by a hide delivers just the hide. trySend on a
     * conflated channel does not suspend, so the event handlers can call it directly.
     */
    private val _showLoadingEvent = Channel<LoginData>(Channel.CONFLATED)
    val showLoadingEvent: Flow<LoginData> = _showLoadingEvent.receiveAsFlow()

    /**
     * The StateFlows start as LoginData.Loading and keep their latest value, so a screen that
     * starts collecting later still sees the current state. The channel-backed flows instead hand
     * each value to one collector only.
     */
    private val _btnEnable = MutableStateFlow<LoginData>(LoginData.Loading)
    val btnEnable: StateFlow<LoginData> = _btnEnable

    /**
     * Internal rather than private, so other code in the module can send toasts into it directly.
     * Some handlers send to it directly instead of calling showToast; both paths reach the same
     * channel.
     */
    internal val _showToast = Channel<String>(Channel.CONFLATED)
    val showToast: Flow<String> = _showToast.receiveAsFlow()

    private val _loginType = MutableStateFlow<LoginData>(LoginData.Loading)
    val loginType: StateFlow<LoginData> = _loginType

    private val _inPutType = MutableStateFlow<LoginData>(LoginData.Loading)
    val inPutType: StateFlow<LoginData> = _inPutType

    private val _signUpType = MutableStateFlow<LoginData>(LoginData.Loading)
    val signUpType: StateFlow<LoginData> = _signUpType

    /**
     * Sent only when the token exchange reports success but its payload is not a LoginInfo.
     */
    private val _navigationToReLoginAction = Channel<Unit>(Channel.CONFLATED)
    val navigationToReLoginAction: Flow<Unit> = _navigationToReLoginAction.receiveAsFlow()

    /**
     * Sent after a password reset succeeds, after a password is set by mail, when a login response
     * needs registration and has no company, and in the private-branch case of the token exchange
     * for input types 5 and 6.
     */
    private val _navigationToLoginAction = Channel<Unit>(Channel.CONFLATED)
    val navigationToLoginAction: Flow<Unit> = _navigationToLoginAction.receiveAsFlow()


    /**
     * The Boolean carries only_need_set_password from a login response. The code-check handlers
     * send false, and navToSetPassword sends false unless it is given true.
     */
    private val _navigationToSetPsw = Channel<Boolean>(Channel.CONFLATED)
    val navigationToSetPsw: Flow<Boolean> = _navigationToSetPsw.receiveAsFlow()

    /**
     * Carries the company page type: "COMPANY_FROM_REGISTER" after a sign-up or when smsType is 2
     * during the token exchange, and "COMPANY_FROM_LOGIN" in every other token-exchange case.
     */
    private val _navigationToCompanySelect = Channel<String>(Channel.CONFLATED)
    val navigationToCompanySelect: Flow<String> = _navigationToCompanySelect.receiveAsFlow()


    //创建公司或加入公司时的额外必要数据
    private val _navToCreateOrJoinCompany = Channel<CompanyAndAccountCreateData>(Channel.CONFLATED)
    val navToCreateOrJoinCompany: Flow<CompanyAndAccountCreateData> = _navToCreateOrJoinCompany.receiveAsFlow()

    /**
     * Sent when a login has no company but carries an application with apply_status 1.
     */
    private val _navToCompanyApplyStatus = Channel<ApplyJoinCompanyResult>(Channel.CONFLATED)
    val navToCompanyApplyStatus: Flow<ApplyJoinCompanyResult> = _navToCompanyApplyStatus.receiveAsFlow()

    /**
     * Opened once a phone number is found not to be registered. Internal, so other code in the
     * module can send it as well.
     */
    internal val _navToVerifySmsCode = Channel<Unit>(Channel.CONFLATED)
    val navToVerifySmsCode: Flow<Unit> = _navToVerifySmsCode.receiveAsFlow()

    internal val _navToVerifyEmailCode = Channel<Unit>(Channel.CONFLATED)
    val navToVerifyEmailCode: Flow<Unit> = _navToVerifyEmailCode.receiveAsFlow()

    /**
     * Tells the code input screen that a check failed. It is sent on failed code checks, failed
     * quick logins and the final token-exchange failure.
     */
    private val _vCodeCheckError = Channel<Unit>(Channel.CONFLATED)
    val vCodeCheckError: Flow<Unit> = _vCodeCheckError.receiveAsFlow()

    /**
     * Sent only when canToMain accepts the LoginInfo returned by the token exchange.
     */
    private val _closeLoginEvent = Channel<Unit>(Channel.CONFLATED)
    val closeLoginEvent: Flow<Unit> = _closeLoginEvent.receiveAsFlow()

    private val _resetErrorEvent = Channel<Unit>(Channel.CONFLATED)
    val resetErrorEvent: Flow<Unit> = _resetErrorEvent.receiveAsFlow()


    private val _showBindPhone = Channel<Unit>(Channel.CONFLATED)
    val showBindPhone: Flow<Unit> = _showBindPhone.receiveAsFlow()

    private val _showBindPhoneVerify = Channel<Unit>(Channel.CONFLATED)
    val showBindPhoneVerify: Flow<Unit> = _showBindPhoneVerify.receiveAsFlow()

    /**
     * The lists stay at Loading until the first successful non-empty result and become ErrorMode
     * on failure. changeCountry and changeLang cast to the loaded mode, so they depend on this
     * order.
     */
    private val _countryInfo = MutableStateFlow<LoginData>(LoginData.Loading)
    val countryInfo: StateFlow<LoginData> = _countryInfo

    private val _langInfo = MutableStateFlow<LoginData>(LoginData.Loading)
    val langInfo: StateFlow<LoginData> = _langInfo

    /**
     * The selected entries are set only through changeLang and changeCountry, which also copy the
     * chosen value into mLoginParams.
     */
    private val _selectLangInfo = MutableStateFlow<LoginData>(LoginData.Loading)
    val selectLangInfo: StateFlow<LoginData> = _selectLangInfo

    private val _selectCountryInfo = MutableStateFlow<LoginData>(LoginData.Loading)
    val selectCountryInfo: StateFlow<LoginData> = _selectCountryInfo

    /**
     * Carries both outcomes of the slug lookup. On failure, a response is built with the error
     * message as its first argument and the other two fields empty.
     */
    private val _checkAppidResponse = Channel<GetAppIDBySlugResp>(Channel.CONFLATED)
    val checkAppidResponse: Flow<GetAppIDBySlugResp> = _checkAppidResponse.receiveAsFlow()

    /**
     * Written by the slug lookup success handler and passed as the company id to every third-party
     * login call below, so a lookup must succeed before those calls.
     */
    var companyIdFromSlug = ""

    /**
     * Sent by isProtocolAgree when the main protocol has not been accepted, so the screen can
     * prompt the user.
     */
    private val _protocolNotAgree = Channel<Unit>(Channel.CONFLATED)
    val protocolNotAgree: Flow<Unit> = _protocolNotAgree.receiveAsFlow()

    private val _protocolAgree = Channel<Unit>(Channel.CONFLATED)
    val protocolAgree: Flow<Unit> = _protocolAgree.receiveAsFlow()

    private val _emailProtocolAgree = Channel<Unit>(Channel.CONFLATED)
    val emailProtocolAgree: Flow<Unit> = _emailProtocolAgree.receiveAsFlow()

    private val _signUpProtocolAgree = Channel<Unit>(Channel.CONFLATED)
    val signUpProtocolAgree: Flow<Unit> = _signUpProtocolAgree.receiveAsFlow()

    //扫码
    private val _scanSlugResult = Channel<String>(Channel.CONFLATED)
    val scanSlugResult: Flow<String> = _scanSlugResult.receiveAsFlow()

    //1-飞书  2-企业微信  3-钉钉
    var thirdPartyLoginCode = 1


    /**
     * Chooses which list loadConfig requests: 1 loads the country calling codes, 2 loads the
     * languages, and null or any other value starts no request.
     */
    var changeType: Int? = null

    /**
     * Only the value 2 is checked, in the token-exchange success handler, where it opens company
     * selection in register mode.
     */
    var smsType: Int? = null

    /**
     * Set by setLoginType and read only to label analytics: 1 is phone-passwd, 2 is sms-code, 3 is
     * email-passwd, and anything else is unknown.
     */
    var loginTypeValue: Int? = null

    /**
     * Three separate consent flags for the phone, email and sign-up forms. Each becomes true only
     * through its matching agree method, and nothing in this class sets it back to false.
     */
    var isAgreeProtocol = false

    var isEmailAgreeProtocol = false

    var isSignUpAgreeProtocol = false

    /**
     * A mutable input holder shared by every request method. The screens must fill the fields a
     * request reads (phone, ccc, code, email, psw, type and the others) before calling it, and the
     * event handlers write user ids and tokens back into it.
     */
    var mLoginParams: LoginData.LoginParams = LoginData.LoginParams()

    /**
     * Counts consecutive failures of the token exchange. It is reset to 0 on success and when the
     * handler gives up.
     */
    var tokenRefreshRetry = 0

    /**
     * Registers for each event that handleUIEvent reacts to. An event added there must also be
     * added here, or it never arrives, and must be removed in onCleared, or the registration
     * outlives this view model.
     */
    init {
        XApp.self().eventController.run {
            addUIEventListener(EventConst.EVENT_QUERY_ZONE_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_QUERY_ZONE_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_LOGIN_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_LOGIN_FAIL, this@LoginViewModel)

            addUIEventListener(EventConst.EVENT_SEND_MAIL_CODE_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SEND_MAIL_CODE_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_CHECK_MAIL_CODE_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_CHECK_MAIL_CODE_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_QUICK_LOGIN_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_QUICK_LOGIN_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_MAIL_QUICK_LOGIN_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_MAIL_QUICK_LOGIN_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_RESET_PASSWORD_BY_MAI_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_RESET_PASSWORD_BY_MAI_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SIGN_UP_BY_MAI_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SIGN_UP_BY_MAI_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_PHONE_LOGIN_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_PHONE_LOGIN_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_MAIL_LOGIN_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_MAIL_LOGIN_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_GET_LANG_LIST_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_GET_LANG_LIST_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_GET_COUNTRY_LIST_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_GET_COUNTRY_LIST_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SET_REAL_NAME_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SET_REAL_NAME_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SET_PASSWORD_BY_MAIL_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SET_PASSWORD_BY_MAIL_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_FAIL, this@LoginViewModel)

            addUIEventListener(EventConst.EVENT_CHECK_CODE_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_CHECK_CODE_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SEND_RESET_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SEND_RESET_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_REGISTER_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_REGISTER_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SEND_CODE_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SEND_CODE_FAIL, this@LoginViewModel)

            addUIEventListener(EventConst.EVENT_GET_APPID_BY_SLUG_SUCCESS, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_GET_APPID_BY_SLUG_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_FEISHU_LOGIN_FAIL, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_WECHAT_CODE_RESULT, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_DINGDING_CODE_RESULT, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_WORK_WECHAT_CODE_RESULT, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_THIRD_PARTY_BIND_PHONE, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_SCAN_QRCODE_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_CHECK_PHONE_EXISTS_OK, this@LoginViewModel)
            addUIEventListener(EventConst.EVENT_CHECK_PHONE_EXISTS_FAIL, this@LoginViewModel)

        }

    }


    /**
     * Shows the loading text before the request starts; the GET_COUNTRY_LIST or GET_LANG_LIST
     * handlers hide it when the result arrives. Only changeType 1 and 2 start a request.
     */
    fun loadConfig() {
        setLoadingEvent(true, context.getString(R.string.data_loading))
        when (changeType) {
            1 -> loginConfigUsecase.getCountryList()
            2 -> loginConfigUsecase.getLandList()
        }
    }


    /**
     * The code type sent comes from mLoginParams.type, not from an argument. The SEND_CODE and
     * SEND_MAIL_CODE handlers only show toasts and leave the loading and button state unchanged.
     */
    fun requestVCCode(isPhone: Boolean) {
        mLoginParams.apply {
            if (isPhone) {
                verificationCodeUsecase.sendPhoneCode(ccc, type, phone)
            } else {
                verificationCodeUsecase.sendMailCode(email, type)
            }
        }
    }

    /**
     * Unlike requestVCCode, this sends the type 4 for the bind-phone code, whatever
     * mLoginParams.type holds.
     */
    fun requestBindPhoneVCCode() {
        mLoginParams.apply {
            verificationCodeUsecase.sendPhoneCode(ccc, 4, phone)
        }
    }

    /**
     * Uses the unionId and openId that the THIRD_PARTY_BIND_PHONE handler stores, so that event
     * must have arrived before this call.
     */
    fun requestBindPhone() {
        val phone = mLoginParams.phone
        val ccc = mLoginParams.ccc
        val code = mLoginParams.code
        val unionId = mLoginParams.unionId
        val openId = mLoginParams.openId
        loginUsecase.wechatBindPhone(phone, ccc, code, unionId, openId)
    }

    /**
     * Runs as a coroutine rather than through an event. A network error shows its message, or a
     * fallback text. A result with exist equal to true shows that the number is taken, and a false
     * or null exist opens the SMS code step.
     */
    fun requestCheckPhoneExists() {
        val phone = mLoginParams.phone
        viewModelScope.launch {
            signUpUsecase.checkPhoneExist(phone)
                .catch {
                    showToast(it.message ?: context.getString(R.string.network_error_check_phone))
                }
                .next { exists ->
                    if (exists.exist == true) {
                        showToast(context.getString(R.string.login_register_phone_number_exist))
                    } else {
                        _navToVerifySmsCode.trySend(Unit)
                    }
                }
        }
    }

    /**
     * The mail code login's check: a registered mail goes on to its code (CheckEmailExistsCollector).
     * The error fallback reuses the phone-check network text.
     */
    fun requestCheckEmailExists() {
        // The email is read into a local before launching, so the request uses the value present
        // when the method was called.
        val email = mLoginParams.email
        viewModelScope.launch {
            signUpUsecase.checkEmailExist(email)
                .catch {
                    showToast(it.message ?: context.getString(R.string.network_error_check_phone))
                }
                .next { CheckEmailExistsCollector(this@LoginViewModel).emit(it) }
        }
    }

    /**
     * Takes its inputs as arguments rather than from mLoginParams.
     */
    fun phonePswLogin(ccc: String, phone: String, psw: String) {
        loginUsecase.phonePswLogin(ccc, phone, psw)
    }

    /**
     * Only signals the screen; no state in this class changes.
     */
    fun resetLoginError() {
        _resetErrorEvent.trySend(Unit)
    }

    /**
     * Each agree method sets its flag before sending the signal, so a caller reacting to the
     * signal already reads true from the matching check.
     */
    fun protocolAgree() {
        isAgreeProtocol = true
        _protocolAgree.trySend(Unit)
    }

    fun emailProtocolAgree() {
        isEmailAgreeProtocol = true
        _emailProtocolAgree.trySend(Unit)
    }

    fun signUpProtocolAgree() {
        isSignUpAgreeProtocol = true
        _signUpProtocolAgree.trySend(Unit)
    }


    fun emailPswLogin(mail: String, psw: String) {
        loginUsecase.emailPswLogin(mail, psw)
    }


    /**
     * Reads the shared code for both channels and picks the phone or the email request by isPhone;
     * the phone path also sends the country code.
     */
    fun smsLogin(isPhone: Boolean) {
        mLoginParams.apply {
            if (isPhone) {
                loginUsecase.quickLogin(phone, code, ccc)
            } else {
                loginUsecase.mailQuickLogin(email, code)
            }
        }
    }


    /**
     * Uses vcType 3, which checks a phone code with the reset flag off; an empty code sends
     * nothing.
     */
    fun checkSignUpPhoneCode() {
        if (mLoginParams.code.isNotEmpty()) {
            checkVCCode(3)
        }
    }


    /**
     * Uses vcType 6 to check the mail code; an empty code sends nothing.
     */
    fun checkSignUpEmailCode() {
        if (mLoginParams.code.isNotEmpty()) {
            checkVCCode(6)
        }
    }

    /**
     * The CREATE_TOKEN_BY_AC_TOKEN_FAIL handler calls this again with mLoginParams.token. Retries
     * therefore use whatever token is stored there, not necessarily the argument of the first
     * call.
     */
    fun createTokenByAcToken(token: String) {
        loginUsecase.createTokenByAcToken(token)
    }


    /**
     * Converts the login response into a zone value so that URLConst's base URL follows the zone
     * returned at login.
     */
    private fun updateBaseUrl(loginInfo: NewLoginInfoResponse) {
        URLConst.updateBaseUrl(loginInfo.toZoneRes)
    }


    fun setInputType(type: Int) {
        _inPutType.value = LoginData.InputMode(type)
    }

    /**
     * Besides updating the mode, this keeps the raw type in loginTypeValue for the analytics
     * labels in the login handlers.
     */
    fun setLoginType(type: Int) {
        loginTypeValue = type
        _loginType.value = LoginData.LoginMode(type)
    }

    fun setSignType(type: Int) {
        _signUpType.value = LoginData.SignUpMode(type)
    }


    /**
     * Phone sign-up built from the stored code, password, phone, real name and country code.
     */
    fun signUp() {
        mLoginParams.run {
            signUpUsecase.signUp(code, psw, phone, realName, ccc)
        }
    }

    /**
     * A null content shows or hides the loading indicator with no text.
     */
    fun setLoadingEvent(isLoading: Boolean, content: String? = null) {
        _showLoadingEvent.trySend(LoginData.ShowLoading(isLoading, content))
    }

    /**
     * The handlers set this back to true after each failure so the user can submit again.
     */
    fun setButtonEnable(isEnable: Boolean) {
        _btnEnable.value = LoginData.BtnEnable(isEnable)
    }

    internal fun showToast(msg: String) {
        _showToast.trySend(msg)
    }

    /**
     * Removes exactly the set of events that init registers.
     */
    override fun onCleared() {
        super.onCleared()
        XApp.self().eventController.run {
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_QUERY_ZONE_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_QUERY_ZONE_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_LOGIN_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_LOGIN_FAIL)

            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SEND_MAIL_CODE_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SEND_MAIL_CODE_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_CHECK_MAIL_CODE_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_CHECK_MAIL_CODE_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_QUICK_LOGIN_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_QUICK_LOGIN_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_MAIL_QUICK_LOGIN_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_MAIL_QUICK_LOGIN_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_RESET_PASSWORD_BY_MAI_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_RESET_PASSWORD_BY_MAI_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SIGN_UP_BY_MAI_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SIGN_UP_BY_MAI_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_PHONE_LOGIN_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_PHONE_LOGIN_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_MAIL_LOGIN_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_MAIL_LOGIN_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_GET_LANG_LIST_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_GET_LANG_LIST_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_GET_COUNTRY_LIST_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_GET_COUNTRY_LIST_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SET_REAL_NAME_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SET_REAL_NAME_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SET_PASSWORD_BY_MAIL_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SET_PASSWORD_BY_MAIL_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_FAIL)

            removeUIEvent(this@LoginViewModel, EventConst.EVENT_CHECK_CODE_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_CHECK_CODE_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SEND_RESET_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SEND_RESET_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_REGISTER_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_REGISTER_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SEND_CODE_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SEND_CODE_FAIL)

            removeUIEvent(this@LoginViewModel, EventConst.EVENT_GET_APPID_BY_SLUG_SUCCESS)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_GET_APPID_BY_SLUG_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_FEISHU_LOGIN_FAIL)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_WECHAT_CODE_RESULT)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_DINGDING_CODE_RESULT)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_WORK_WECHAT_CODE_RESULT)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_THIRD_PARTY_BIND_PHONE)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_SCAN_QRCODE_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_CHECK_PHONE_EXISTS_OK)
            removeUIEvent(this@LoginViewModel, EventConst.EVENT_CHECK_PHONE_EXISTS_FAIL)

        }
    }

    /**
     * Dispatches on msg.what; a null message or an unlisted event is ignored. Most branches hide
     * the loading indicator and re-enable the button before they report, and a `return` inside a
     * branch leaves handleUIEvent entirely.
     */
    override fun handleUIEvent(msg: Message?) {
        msg?.run {
            when (what) {
                // mLoginParams.type picks the next step. Type 1 opens company creation or joining
                // with the verified phone, code and country code, type 2 opens set password with
                // false, and any other type only hides loading.
                EventConst.EVENT_CHECK_CODE_OK -> {
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    when (mLoginParams.type) {
                        1 -> _navToCreateOrJoinCompany.trySend(
                            CompanyAndAccountCreateData(
                                "COMPANY_FROM_REGISTER",
                                mLoginParams.phone,
                                mLoginParams.code, mLoginParams.ccc, "", ""
                            )
                        )
                        2 -> _navigationToSetPsw.trySend(false)
                    }
                }
                // Shows obj when it is a String, otherwise a generic incorrect-code message.
                EventConst.EVENT_CHECK_CODE_FAIL -> {
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    _vCodeCheckError.trySend(Unit)
                    (this.obj as? String)?.let {
                        showToast(it)
                    } ?: showToast(context.getString(R.string.veri_code_incorrect_retry))
                }
                EventConst.EVENT_SCAN_QRCODE_OK -> {
                    (this.obj as? String)?.let { url ->
                        val uri = Uri.parse(if (url.startsWith("http")) url else "https://$url")
                        uri.getQueryParameter("slug")?.let {
                            _scanSlugResult.trySend(it)
                            getAppIdBySlug(it)
                        }
                    }
                }
                // The company id stored here is used by the next third-party login call, and the
                // lookup result is also saved through ThirdPartyLoginManager.
                EventConst.EVENT_GET_APPID_BY_SLUG_SUCCESS -> {
                    setLoadingEvent(false)
                    (this.obj as? GetAppIDBySlugResp)?.let {
                        companyIdFromSlug = it.companyId
                        ThirdPartyLoginManager.saveLoginInfo(it)
                        _checkAppidResponse.trySend(it)
                    }

                }
                // Only Int error codes are handled. For 62370 the message depends on
                // thirdPartyLoginCode: for example, 3 selects company_not_support_dingding, and a
                // value outside 1 to 3 falls back to the generic third-party text. Any other code
                // still sends a response, with empty text.
                EventConst.EVENT_GET_APPID_BY_SLUG_FAIL -> {
                    setLoadingEvent(false)
                    //62024就是slug错误
                    //62370就是该企业不支持该登录方式
                    (this.obj as? Int)?.let {
                        when (it) {
                            62024 -> context.getString(R.string.slug_error_unqualified)
                            //该企业不支持此方式登录,请更换方式登录
                            62370 -> {
                                context.getString(
                                    when (thirdPartyLoginCode) {
                                        1 -> R.string.company_not_support_feishu
                                        2 -> R.string.company_not_support_work_wechat
                                        3 -> R.string.company_not_support_dingding
                                        else -> R.string.company_not_support_third_login
                                    }
                                )
                            }
                            else -> {
                                ""
                            }
                        }.let {
                            _checkAppidResponse.trySend(GetAppIDBySlugResp(it, "", ""))
                        }
                    }
                }
                // Logs the failure with login_type "feishu" and shows a retry message.
                EventConst.EVENT_FEISHU_LOGIN_FAIL -> {
                    setLoadingEvent(false)
                    AnalyticsHelper.trackEvent("user_login_failed", mapOf("login_type" to "feishu"))
                    _showToast.trySend(context.getString(R.string.login_failed_retry))
                }
                // Keeps both ids for requestBindPhone, then asks the screen to show the bind-phone
                // form.
                EventConst.EVENT_THIRD_PARTY_BIND_PHONE -> {
                    setLoadingEvent(false)
                    (this.obj as? FeishuLoginResp)?.let {
                        mLoginParams.unionId = it.unionId
                        mLoginParams.openId = it.openid
                        _showBindPhone.trySend(Unit)
                    }
                }
                // The event-based counterpart of requestCheckPhoneExists. An obj that is not a
                // Boolean only hides loading.
                EventConst.EVENT_CHECK_PHONE_EXISTS_OK -> {
                    setLoadingEvent(false)
                    (this.obj as? Boolean)?.let { exits ->
                        if (exits) {
                            showToast(context.getString(R.string.login_register_phone_number_exist))
                        } else {
                            _navToVerifySmsCode.trySend(Unit)
                        }
                    }
                }
                EventConst.EVENT_CHECK_PHONE_EXISTS_FAIL -> {
                    setLoadingEvent(false)
                }
                // Send results only show a toast; loading and button state stay as they were.
                EventConst.EVENT_SEND_CODE_OK, EventConst.EVENT_SEND_MAIL_CODE_OK -> {
                    showToast(context.getString(R.string.veri_sent_suc))
                }
                EventConst.EVENT_SEND_CODE_FAIL, EventConst.EVENT_SEND_MAIL_CODE_FAIL -> {
                    (this.obj as? String)?.let {
                        showToast(it)
                    }
                }
                // A successful reset by phone or by mail shows a confirmation and returns the user
                // to the login page.
                EventConst.EVENT_SEND_RESET_OK, EventConst.EVENT_RESET_PASSWORD_BY_MAI_OK -> {
                    showToast(context.getString(R.string.pwd_reset))
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    _navigationToLoginAction.trySend(Unit)
                }
                // Shows a generic failure toast and then, if obj is a String, the server text. If
                // both arrive before the screen collects, the conflated channel keeps only the
                // later one.
                EventConst.EVENT_SEND_RESET_FAIL, EventConst.EVENT_RESET_PASSWORD_BY_MAI_FAIL -> {
                    showToast(context.getString(R.string.pwe_reset_faile))
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    (this.obj as? String)?.let {
                        showToast(it)
                    }
                }
                // The analytics channel follows the event: REGISTER_OK is logged as "phone" and
                // SIGN_UP_BY_MAI_OK as "email".
                EventConst.EVENT_REGISTER_OK, EventConst.EVENT_SIGN_UP_BY_MAI_OK -> {
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    showToast(context.getString(R.string.register_login))
                    /** 注册渠道 */
                    val channel = if (what == EventConst.EVENT_REGISTER_OK) "phone" else "email"
                    AnalyticsHelper.trackEvent("user_register_success", mapOf("register_type" to channel))
                    _navigationToCompanySelect.trySend("COMPANY_FROM_REGISTER")
                }
                // errMsg falls back to the register_failed text, and the same text is both shown
                // and sent to analytics.
                EventConst.EVENT_REGISTER_FAIL, EventConst.EVENT_SIGN_UP_BY_MAI_FAIL -> {
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    val errMsg = this.obj as? String ?: context.getString(R.string.register_failed)
                    showToast(errMsg)
                    /** 注册渠道 */
                    val channel = if (what == EventConst.EVENT_REGISTER_FAIL) "phone" else "email"
                    AnalyticsHelper.trackEvent(
                        "user_register_failed",
                        mapOf("register_type" to channel, "err_msg" to errMsg)
                    )
                }
                // Each third-party code result is forwarded to the matching login call, which also
                // uses companyIdFromSlug.
                EventConst.EVENT_WECHAT_CODE_RESULT -> {
                    (this.obj as? String)?.let {
                        wechatLogin(it)
                    }
                }
                EventConst.EVENT_DINGDING_CODE_RESULT -> {
                    (this.obj as? String)?.let {
                        dingdingLogin(it)
                    }
                }
                EventConst.EVENT_WORK_WECHAT_CODE_RESULT -> {
                    (this.obj as? String)?.let {
                        workWechatLogin(it)
                    }
                }
                // Types 1 and 2 both open set password with false; any other type only hides
                // loading.
                EventConst.EVENT_CHECK_MAIL_CODE_OK -> {
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    when (mLoginParams.type) {
                        1 -> _navigationToSetPsw.trySend(false)
                        2 -> _navigationToSetPsw.trySend(false)
                    }
                }
                EventConst.EVENT_CHECK_MAIL_CODE_FAIL -> {
                    _vCodeCheckError.trySend(Unit)
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    _vCodeCheckError.trySend(Unit)
                    (this.obj as? String)?.let {
                        showToast(it)
                    }
                }
                // Four success events share this path. For example, if need_register is true and
                // company_id is empty, it sends login navigation and then company creation, and
                // returns before any token is stored.
                EventConst.EVENT_QUICK_LOGIN_OK, EventConst.EVENT_MAIL_QUICK_LOGIN_OK, EventConst.EVENT_PHONE_LOGIN_OK, EventConst.EVENT_MAIL_LOGIN_OK -> {
                    (this.obj as? NewLoginInfoResponse)?.let { loginResponse ->
                        if (loginResponse.need_register && loginResponse.company_id.isEmpty()) {
                            //没有公司，跳到公司页面
                            _navigationToLoginAction.trySend(Unit)
                            _navToCreateOrJoinCompany.trySend(
                                CompanyAndAccountCreateData(
                                    "COMPANY_FROM_REGISTER",
                                    mLoginParams.phone,
                                    mLoginParams.code, mLoginParams.ccc, "", ""
                                )
                            )
                            return
                        }
                        // Both token and acToken hold the login token at this point. The later
                        // exchange replaces token with the access token and leaves acToken
                        // unchanged.
                        mLoginParams.id = loginResponse.user_id
                        mLoginParams.token = loginResponse.token
                        mLoginParams.acToken = loginResponse.token
                        // The company screens' requests and the exchange after a company is
                        // created (NewLoginActivity.onActivityResult) read the ac token here.
                        DataCenter.getInstance().setToken(loginResponse.token)
                        updateBaseUrl(loginResponse)

                        // No company: apply_status 1 shows the pending application, 3 reopens
                        // creation or joining marked as failed for the applied company, and
                        // anything else opens it as a normal login. Each branch returns before the
                        // token exchange.
                        if (loginResponse.company_id != null && loginResponse.company_id.isEmpty()) {
                            if (!loginResponse.apply_company_id.isNullOrEmpty() && loginResponse.apply_status == 1) {
                                _navToCompanyApplyStatus.trySend(ApplyJoinCompanyResult(loginResponse.apply_status, loginResponse.apply_company_name ?: "", loginResponse.apply_company_id ?: ""))
                                return
                            }
                            if (!loginResponse.apply_company_id.isNullOrEmpty() && loginResponse.apply_status == 3) {
                                _navToCreateOrJoinCompany.trySend(
                                    CompanyAndAccountCreateData(
                                        "COMPANY_FROM_JOIN_FAILED",
                                        mLoginParams.phone,
                                        mLoginParams.code, mLoginParams.ccc,
                                        loginResponse.apply_company_name ?: "", loginResponse.apply_company_id ?: ""
                                    )
                                )
                                return
                            }
                            _navToCreateOrJoinCompany.trySend(
                                CompanyAndAccountCreateData(
                                    "COMPANY_FROM_LOGIN",
                                    mLoginParams.phone,
                                    mLoginParams.code, mLoginParams.ccc, loginResponse.apply_company_name, loginResponse.apply_company_id
                                )
                            )
                            return
                        }

                        // When neither extra step is needed, this logs the success and exchanges
                        // the token. Loading stays visible until a CREATE_TOKEN event hides it.
                        if (!loginResponse.only_need_set_password && !loginResponse.need_set_real_name) {
                            //去登陆
                            /** 参数说明：
                             * phone-passwd：通过 手机号+密码 登录
                             * email-passwd：通过 邮箱+密码 登录
                             */
                            val channel =
                                when (loginTypeValue) {
                                    2 -> "sms-code"
                                    1 -> "phone-passwd"
                                    3 -> "email-passwd"
                                    else -> "unknown"
                                }
                            AnalyticsHelper.trackEvent("user_login_success", mapOf("login_type" to channel))
                            createTokenByAcToken(loginResponse.token)
                        } else {
                            //设置密码
                            setLoadingEvent(false)
                            setButtonEnable(true)
                            // Marks the set-password flow. signUpType is 1 after a phone quick
                            // login and 2 after any of the other three events, and the same split
                            // picks "phone" or "email" for analytics; for example, MAIL_LOGIN_OK
                            // gives signUpType 2 and the "email" channel.
                            mLoginParams.inputType = -1
                            mLoginParams.signUpType = if (what == EventConst.EVENT_QUICK_LOGIN_OK) 1 else 2
                            _navigationToSetPsw.trySend(loginResponse.only_need_set_password)
                            /** 注册渠道 */
                            val channel = if (what == EventConst.EVENT_QUICK_LOGIN_OK) "phone" else "email"
                            AnalyticsHelper.trackEvent(
                                "user_register_success",
                                mapOf("register_type" to channel)
                            )
                        }
                    }
                }
                // Unlike the password-login failures below, these also send vCodeCheckError. They
                // log the loginTypeValue channel and obj as the error text, or an empty string
                // when obj is not a String.
                EventConst.EVENT_QUICK_LOGIN_FAIL, EventConst.EVENT_MAIL_QUICK_LOGIN_FAIL -> {
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    _vCodeCheckError.trySend(Unit)
                    val channel =
                        when (loginTypeValue) {
                            2 -> "sms-code"
                            1 -> "phone-passwd"
                            3 -> "email-passwd"
                            else -> "unknown"
                        }
                    val errMsg = this.obj as? String
                    errMsg?.let {
                        showToast(it)
                    } ?: showToast(context.getString(R.string.network_error_check_phone))
                    AnalyticsHelper.trackEvent("user_login_failed", mapOf("login_type" to channel, "err_msg" to (errMsg ?: "")))
                }
                EventConst.EVENT_PHONE_LOGIN_FAIL, EventConst.EVENT_MAIL_LOGIN_FAIL -> {
                    (this.obj as? String)?.let {
                        showToast(it)
                    } ?: showToast(context.getString(R.string.network_error_check_phone))
                    setLoadingEvent(false)
                    setButtonEnable(true)
                }
                // A missing or empty list leaves langInfo unchanged, so a first load that returns
                // nothing stays at Loading.
                EventConst.EVENT_GET_LANG_LIST_OK -> {
                    setLoadingEvent(false)
                    (this.obj as? LangResponse)?.lang_list?.let { list ->
                        if (list.isNotEmpty()) {
                            _langInfo.value = LoginData.LangMode(list)
                        }
                    }
                }
                // changeLang casts to LangMode, so it must not be called while langInfo holds
                // ErrorMode.
                EventConst.EVENT_GET_LANG_LIST_FAIL -> {
                    setLoadingEvent(false)
                    _langInfo.value = LoginData.ErrorMode()
                    (this.obj as? String)?.let {
                        showToast(it)
                    }
                }
                // As with languages, a missing or empty list leaves countryInfo unchanged.
                EventConst.EVENT_GET_COUNTRY_LIST_OK -> {
                    setLoadingEvent(false)
                    (this.obj as? CountryListResponse)?.country_calling_codes?.let { list ->
                        if (list.isNotEmpty()) {
                            _countryInfo.value = LoginData.CountryMode(list)
                        }
                    }
                }
                EventConst.EVENT_GET_COUNTRY_LIST_FAIL -> {
                    setLoadingEvent(false)
                    _countryInfo.value = LoginData.ErrorMode()
                    (this.obj as? String)?.let {
                        showToast(it)
                    }
                }
                // After the real name is set, this exchanges the token stored from the login
                // response.
                EventConst.EVENT_SET_REAL_NAME_OK -> {
                    createTokenByAcToken(mLoginParams.token)
                }
                EventConst.EVENT_SET_REAL_NAME_FAIL, EventConst.EVENT_SET_PASSWORD_BY_MAIL_FAIL -> {
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    (this.obj as? String)?.let {
                        showToast(it)
                    }
                }
                EventConst.EVENT_SET_PASSWORD_BY_MAIL_OK -> {
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    _navigationToLoginAction.trySend(Unit)
                }
                // Resets the retry count. A LoginInfo payload stores the user id and the access
                // token, and then canToMain decides: true closes login; otherwise private branches
                // show a toast, clear the login info and stop, and other branches open company
                // selection. A payload of any other type asks for a relogin.
                EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_OK -> {
                    setLoadingEvent(false)
                    setButtonEnable(true)
                    tokenRefreshRetry = 0
                    (this.obj as? LoginInfo)?.let {
                        mLoginParams.id = it.user_info?.id ?: ""
                        mLoginParams.token = it.access_token
                        LoginEngine.getInstance().newCustomerSwitch()

                        if (DataCenter.getInstance().canToMain(it)) {
                            _closeLoginEvent.trySend(Unit)
                        } else {
                            if (BranchManager.isPrivate()) {
                                _showToast.trySend(context.getString(R.string.lotus_account_bind_no_company))
                                DataCenter.getInstance().clearLoginInfo()
                                // In the private-branch case, only input types 5 and 6 are sent
                                // back to the login page.
                                if (mLoginParams.inputType == 5 || mLoginParams.inputType == 6) {
                                    _navigationToLoginAction.trySend(Unit)
                                }
                                return
                            }

                            // smsType 2 opens company selection in register mode; any other value,
                            // including null, opens it in login mode.
                            val selectCompanyPageType = when (smsType) {
                                2 -> "COMPANY_FROM_REGISTER"
                                else -> "COMPANY_FROM_LOGIN"
                            }
                            _navigationToCompanySelect.trySend(selectCompanyPageType)
                        }
                    } ?: _navigationToReLoginAction.trySend(Unit)
                }
                // Failures 1 to 3 retry with mLoginParams.token. The 4th clears the login info,
                // resets the count and reports the error, so a failing run makes four attempts in
                // total: the first call plus three retries.
                EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_FAIL -> {
                    tokenRefreshRetry++
                    if (tokenRefreshRetry == 4) {
                        DataCenter.getInstance().clearLoginInfo()

                        setLoadingEvent(false)
                        setButtonEnable(true)
                        tokenRefreshRetry = 0

                        _vCodeCheckError.trySend(Unit)

                        (this.obj as? String)?.let {
                            showToast(it)
                        } ?: showToast(context.getString(R.string.login_failed_retry))
                    } else {
                        createTokenByAcToken(mLoginParams.token)
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * Precondition: countryInfo must hold CountryMode, otherwise the cast throws. The chosen
     * country's ccc goes into mLoginParams for later phone requests.
     */
    fun changeCountry(index: Int) {
        val countries = (_countryInfo.value as LoginData.CountryMode).data
        var countryDetailInfo = countries?.get(index)
        if (countryDetailInfo != null) {
            _selectCountryInfo.value = LoginData.SelectCountryMode(countryDetailInfo)
            mLoginParams.ccc = countryDetailInfo.ccc
        }
    }

    /**
     * Precondition: langInfo must hold LangMode, otherwise the cast throws. The chosen language
     * code is copied into mLoginParams.lang.
     */
    fun changeLang(index: Int) {
        val langs = (_langInfo.value as LoginData.LangMode).data
        langs?.let {
            val langInfo = it.get(index)
            if (langInfo != null) {
                _selectLangInfo.value = LoginData.SelectLangMode(langInfo)
                mLoginParams.lang = langInfo.lang
            }
        }
    }

    /**
     * vcType only picks the route and the reset flag; the type sent to the server is
     * mLoginParams.type. Values 1, 3 and 4 check a phone code and 5 and 6 a mail code, resetPsw is
     * true only for 4 and 5, and other values do nothing. For example, 5 checks a mail code with
     * resetPsw true.
     */
    fun checkVCCode(vcType: Int) {
        val resetPsw = vcType == 4 || vcType == 5
        when (vcType) {
            1, 3, 4 -> mLoginParams.run {
                verificationCodeUsecase.checkPhoneCode(phone, type, code, resetPsw, ccc)
            }
            5, 6 -> mLoginParams.run {
                verificationCodeUsecase.checkMailCode(email, code, type, resetPsw)
            }
        }

    }

    fun signUpByEmail() {
        mLoginParams.run {
            signUpUsecase.signUpByEmail(email, "", "", "", "", psw, code, realName)
        }
    }

    /**
     * Resets by mail from the stored email, code and new password.
     */
    fun resetPasswordByMail() {
        mLoginParams.run {
            passwordUsecase.resetPasswordByMail(email, code, psw)
        }
    }

    /**
     * The phone reset sends oldPsw as well as the new psw, together with the code and the country
     * code.
     */
    fun resetPasswordByPhone() {
        mLoginParams.run {
            passwordUsecase.resetPasswordByPhone(phone, code, oldPsw, psw, ccc)
        }
    }

    /**
     * The id comes from mLoginParams.id, which the login and token-exchange handlers write, so
     * this must run after a login.
     */
    fun setUserName(name: String) {
        mLoginParams.run {
            loginUsecase.setRealName(id, name)
        }
    }

    /**
     * Like setUserName, this depends on mLoginParams.id having been stored by a login.
     */
    fun setUserNameAndPsw(name: String, password: String) {
        mLoginParams.run {
            loginUsecase.setRealNameAndPsw(id, name, password)
        }
    }

    /**
     * Unlike setUserName, this runs as a coroutine and passes null for the name. Failure hides
     * loading and shows a toast; success hides loading and exchanges the stored token, whose
     * outcome then arrives as CREATE_TOKEN events.
     */
    fun setUserPassword() {
        setLoadingEvent(true)
        val id = mLoginParams.id
        val psw = mLoginParams.psw
        viewModelScope.launch {
            loginUsecase.onlySetUserPassword(
                NewLoginRequest.SetRealNameReq(id, null, psw)
            ).catch {
                setLoadingEvent(false)
                showToast(it.message ?: context.getString(R.string.login_failed_retry))
            }.next {
                setLoadingEvent(false)
                createTokenByAcToken(mLoginParams.token)
            }
        }

    }

    /**
     * thirdPartyLoginCode is sent with the slug and later selects the 62370 message. The result
     * handlers hide the loading indicator.
     */
    fun getAppIdBySlug(slug: String) {
        setLoadingEvent(true)
        feishuLoginUsecase.getAppIdBySlug(slug, thirdPartyLoginCode)
    }

    /**
     * Each third-party login call sends companyIdFromSlug, so getAppIdBySlug must have succeeded
     * first.
     */
    fun feishuLogin(code: String) {
        setLoadingEvent(true)
        feishuLoginUsecase.feishuLogin(companyIdFromSlug, code)
    }

    fun larkLogin(code: String) {
        setLoadingEvent(true)
        feishuLoginUsecase.larkLogin(companyIdFromSlug, code)
    }

    fun dingdingLogin(code: String) {
        setLoadingEvent(true)
        feishuLoginUsecase.dingdingLogin(companyIdFromSlug, code)
    }

    fun workWechatLogin(code: String) {
        setLoadingEvent(true)
        feishuLoginUsecase.workWechatLogin(companyIdFromSlug, code)
    }

    fun wechatLogin(code: String) {
        setLoadingEvent(true)
        feishuLoginUsecase.wechatLogin(companyIdFromSlug, code)
    }

    /**
     * Unlike the email and sign-up checks, this one also signals the screen when consent is
     * missing.
     */
    fun isProtocolAgree(): Boolean {
        if (!isAgreeProtocol) {
            _protocolNotAgree.trySend(Unit)
        }
        return isAgreeProtocol
    }

    fun isEmailProtocolAgree(): Boolean {
        return isEmailAgreeProtocol
    }

    fun isSignUpProtocolAgree(): Boolean {
        return isSignUpAgreeProtocol
    }

    /**
     * A null argument is treated as false.
     */
    fun navToSetPassword(onlySetPassword: Boolean? = false) {
        _navigationToSetPsw.trySend(onlySetPassword ?: false)
    }


}
