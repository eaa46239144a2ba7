/*
 * Runs the login, sign-up, verification-code, password-reset and third-party sign-in flows behind
 * the login screens. Form input lives in the shared mLoginParams object, which callers fill before
 * invoking a request method. Each method launches a use-case flow in viewModelScope and passes its
 * value to a collector, or its failure to an error-handler class, built around this view model.
 * Results reach the UI in two ways: StateFlows hold the current mode or selection, and conflated
 * channels exposed as Flows carry one-shot events such as toasts, loading and navigation. Login
 * results end in onLoginSuccess, which goes either to the company-creation path or to the
 * set-password or token-creation path.
 */
package im.whale.isd.login.model.login

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.RetrofitFlow
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.response.GetAppIDBySlugResp
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.http.login.response.ThirdpartLoginResp
import im.whale.isd.login.http.next
import im.whale.isd.login.usecase.login.LoginUsecase
import im.whale.isd.login.usecase.login.PasswordUsecase
import im.whale.isd.login.usecase.login.SingUpUsecase
import im.whale.isd.login.usecase.login.ThirdpartLoginUsecase
import im.whale.isd.login.usecase.login.VerificationCodeUsecase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * checkVCCode takes these values as its vcType. Values 4 and 5 set isForgetPsw to true, and values
 * 5 and 6 go to the mail-code check.
 */
private const val SMS_FROM_PHONE_FORGET_PSW = 4
private const val SMS_FROM_EMAIL_FORGET_PSW = 5
private const val SMS_FROM_SIGN_UP_MAIL = 6

/**
 * The context supplies string resources and is cast to AppCompatActivity when the login and
 * sign-up callbacks need an activity.
 */
class LoginViewModel(internal val context: Context) : ViewModel() {

    /**
     * loadConfig reads this value: 1 fetches the country list, 2 fetches the language list, and
     * any other value, including null, fetches nothing.
     */
    var changeType: Int? = null
    var smsType: Int? = null
    /**
     * setLoginType writes this value. It maps to the tracking label: 1 is phone-passwd, 2 is
     * sms-code, 3 is email-passwd, and anything else is unknown.
     */
    var loginTypeValue: Int? = null
    /**
     * Only protocolAgree sets this flag, and only to true, so once the user agrees the flag stays
     * true for the life of the view model. The email and sign-up flags below work the same way.
     */
    var isAgreeProtocol = false
    var isEmailAgreeProtocol = false
    var isSignUpAgreeProtocol = false
    var tokenRefreshRetry: Int = 0
    /**
     * [loginUsecase] 接口调用封装
     * [passwordUsecase]密码接口调用封装
     * [SingUpUsecase]注册接口调用封装
     */
    private val loginUsecase: LoginUsecase by lazy { LoginUsecase() }
    /**
     * Each use case is created on first use and then reused for the life of this view model.
     */
    private val passwordUsecase: PasswordUsecase by lazy { PasswordUsecase() }
    private val signUpUsecase: SingUpUsecase by lazy { SingUpUsecase() }
    private val verificationCodeUsecase: VerificationCodeUsecase by lazy { VerificationCodeUsecase() }
    private val thirdpartLoginUsecase: ThirdpartLoginUsecase by lazy { ThirdpartLoginUsecase() }

    /**
     * [_showLoadingEvent]显示loading事件
     * [btnEnable] 按钮是否可以点击
     */
    private val _showLoadingEvent = Channel<LoginData>(CONFLATED)
    /**
     * A CONFLATED channel keeps only the latest unread event. If a show and then a hide are sent
     * before the UI collects, only the hide arrives. receiveAsFlow hands each event to a single
     * collector, so two collectors of the same Flow split the events between them.
     */
    val showLoadingEvent: Flow<LoginData> = _showLoadingEvent.receiveAsFlow()
    /**
     * The value starts as Loading, not BtnEnable, so collectors must accept that state until
     * setButtonEnable first runs.
     */
    private val _btnEnable = MutableStateFlow<LoginData>(LoginData.Loading)
    val btnEnable: StateFlow<LoginData> = _btnEnable

    /**
     * [_showToast] 通用toast消息提示，内容由各种业务响应逻辑自行自定义
     */
    internal val _showToast = Channel<String>(CONFLATED)
    val showToast: Flow<String> = _showToast.receiveAsFlow()

    /**
     * 输入类型，登录类型，跳转输入类型，修改密码类型
     */
    private val _loginType = MutableStateFlow<LoginData>(LoginData.Loading)
    val loginType: StateFlow<LoginData> = _loginType

    private val _inPutType = MutableStateFlow<LoginData>(LoginData.Loading)
    val inPutType: StateFlow<LoginData> = _inPutType

    private val _signUpType = MutableStateFlow<LoginData>(LoginData.Loading)
    val signUpType: StateFlow<LoginData> = _signUpType

    /**
     * [_navigationToLoginAction]登录成功跳转事件
     * [_navigationToSetPsw]登录成功跳转设置密码
     *
     *[_navigationToCompanySelect] 登录成功之后跳转到账户所属的企业列表
     */
    internal val _navigationToLoginAction = Channel<Unit>(CONFLATED)
    /**
     * onSpaceSightLoginSuccess sends this event just before navToCreateOrJoinCompany when the
     * account still needs registering.
     */
    val navigationToLoginAction: Flow<Unit> = _navigationToLoginAction.receiveAsFlow()

    /**
     * The Boolean is true when only a password is needed. It is false when a real name is needed,
     * or when navToSetPassword is called with false or null.
     */
    internal val _navigationToSetPsw = Channel<Boolean>(CONFLATED)
    val navigationToSetPsw: Flow<Boolean> = _navigationToSetPsw.receiveAsFlow()

    private val _navigationToCompanySelect = Channel<String>(CONFLATED)
    val navigationToCompanySelect: Flow<String> = _navigationToCompanySelect.receiveAsFlow()

    /**
     * Each payload carries a source tag, one of COMPANY_FROM_REGISTER, COMPANY_FROM_JOIN_FAILED or
     * COMPANY_FROM_LOGIN, so the receiver can tell why it was opened.
     */
    internal val _navToCreateOrJoinCompany = Channel<CompanyAndAccountCreateData>(CONFLATED)
    val navToCreateOrJoinCompany: Flow<CompanyAndAccountCreateData> = _navToCreateOrJoinCompany.receiveAsFlow()

    /**
     * Sent only when the login response has no companyId, has an applyCompanyId, and has
     * applyStatus 1.
     */
    private val _navToCompanyApplyStatus = Channel<ApplyJoinCompanyResult>(CONFLATED)
    val navToCompanyApplyStatus: Flow<ApplyJoinCompanyResult> = _navToCompanyApplyStatus.receiveAsFlow()

    internal val _navToVerifySmsCode = Channel<Unit>(CONFLATED)
    val navToVerifySmsCode: Flow<Unit> = _navToVerifySmsCode.receiveAsFlow()

    internal val _navToVerifyEmailCode = Channel<Unit>(CONFLATED)
    val navToVerifyEmailCode: Flow<Unit> = _navToVerifyEmailCode.receiveAsFlow()
    /**
     * onLoginFailed sends this on every login failure, including password logins, not only on code
     * checks.
     */
    internal val _vCodeCheckError = Channel<Unit>(CONFLATED)
    val vCodeCheckError: Flow<Unit> = _vCodeCheckError.receiveAsFlow()

    /**
     * [_closeLoginEvent] 关闭当前的登录页
     */
    internal val _closeLoginEvent = Channel<Unit>(CONFLATED)
    val closeLoginEvent: Flow<Unit> = _closeLoginEvent.receiveAsFlow()
    /**
     * [_resetErrorEvent] 重置登录界面中的错误
     */
    private val _resetErrorEvent = Channel<Unit>(CONFLATED)
    val resetErrorEvent: Flow<Unit> = _resetErrorEvent.receiveAsFlow()

    /**
     * [_showBindPhone] 第三方登录时需要绑定手机号
     * [_showBindPhoneVerify] 第三方登录使用手机号绑定逻辑
     */
    private val _showBindPhone = Channel<Unit>(CONFLATED)
    val showBindPhone: Flow<Unit> = _showBindPhone.receiveAsFlow()

    private val _showBindPhoneVerify = Channel<Unit>(CONFLATED)
    val showBindPhoneVerify: Flow<Unit> = _showBindPhoneVerify.receiveAsFlow()


    /**
     * [_countryInfo] 国际区号
     */
    internal val _countryInfo = MutableStateFlow<LoginData>(LoginData.Loading)

    /**
     * changeCountry casts this value to CountryMode, so it must already hold the loaded country
     * list before that method is called.
     */
    val countryInfo: StateFlow<LoginData> = _countryInfo

    /**
     * [_langInfo] 支持的国际语言
     */
    internal val _langInfo = MutableStateFlow<LoginData>(LoginData.Loading)
    /**
     * changeLang casts this value to LangMode, so the language list must be loaded first.
     */
    val langInfo: StateFlow<LoginData> = _langInfo

    /**
     * The selections below are written only by changeLang and changeCountry, which also copy the
     * chosen code into mLoginParams.
     */
    private val _selectLangInfo = MutableStateFlow<LoginData>(LoginData.Loading)
    val selectLangInfo: StateFlow<LoginData> = _selectLangInfo

    private val _selectCountryInfo = MutableStateFlow<LoginData>(LoginData.Loading)
    val selectCountryInfo: StateFlow<LoginData> = _selectCountryInfo


    /**
     * getAppIdBySlug sends both successes and failures here. A failure arrives as a response whose
     * first field holds the error text.
     */
    private val _checkAppidResponse = Channel<GetAppIDBySlugResp>(CONFLATED)
    val checkAppidResponse: Flow<GetAppIDBySlugResp> = _checkAppidResponse.receiveAsFlow()
    /**
     * Each third-party login method passes this id. Nothing in this class assigns it, so it stays
     * empty until a caller sets it.
     */
    var companyIdFromSlug: String = ""

    /**
     * Only isProtocolAgree sends this, and only when isAgreeProtocol is false.
     */
    private val _protocolNotAgree = Channel<Unit>(CONFLATED)
    val protocolNotAgree: Flow<Unit> = _protocolNotAgree.receiveAsFlow()

    private val _protocolAgree = Channel<Unit>(CONFLATED)
    val protocolAgree: Flow<Unit> = _protocolAgree.receiveAsFlow()

    private val _emailProtocolAgree = Channel<Unit>(CONFLATED)
    val emailProtocolAgree: Flow<Unit> = _emailProtocolAgree.receiveAsFlow()

    private val _signUpProtocolAgree = Channel<Unit>(CONFLATED)
    val signUpProtocolAgree: Flow<Unit> = _signUpProtocolAgree.receiveAsFlow()


    /**
     * scanQrcodeSuccess sends the slug parsed from a scanned code here. A code without a slug
     * sends nothing.
     */
    private val _scanSlugResult = Channel<String>(CONFLATED)
    val scanSlugResult: Flow<String> = _scanSlugResult.receiveAsFlow()
    /**
     * getAppIdBySlug sends this value along with the slug.
     */
    var thirdPartyLoginCode: Int = 1 // 默认为1
    /**
     * [mLoginParams] 用户执行登录时所需要输入的参数
     */
    var mLoginParams: LoginData.LoginParams = LoginData.LoginParams()

    /**
     * 启动获取页面配置信息
     * 国际区号/国际语言信息
     */
    fun loadConfig() {
        // The loading event goes out before the branch, so it is sent for every value of
        // changeType.
        setLoadingEvent(
            true, context.getString(R.string.whale_login_data_loading)
        )
        // 1 requests countries and 2 requests languages. The collector or error handler receives
        // this view model to store the result in _countryInfo or _langInfo.
        when (changeType) {

            1 -> {
                // The coroutine belongs to viewModelScope, so it is cancelled when the view model
                // is cleared. catch handles failures from upstream, and next passes each emitted
                // value to the collector.
                viewModelScope.launch {
                    loginUsecase.getCountryList()
                        .catch { LoadConfigCountryErrorHandler(this@LoginViewModel)(this, it) }
                        .next { LoadConfigCountryCollector(this@LoginViewModel).emit(it) }
                }

            }
            2 -> {
                viewModelScope.launch {
                    loginUsecase.getLanguageList()
                        .catch { LoadConfigLangErrorHandler(this@LoginViewModel)(this, it) }
                        .next { LoadConfigLangCollector(this@LoginViewModel).emit(it) }
                }
            }
        }
    }

    /**
     * 请求获取验证码
     */
    fun requestVCCode(isPhone: Boolean) {
        // The local copy pins the params object at call time, so the coroutine reads the same
        // object even if mLoginParams is reassigned before it runs.
        val mLoginParams = mLoginParams
        // The phone path sends ccc, type and phone. The mail path sends email and type. Each path
        // has its own failure and success classes.
        if (isPhone) {
            // 请求手机号对应途径的验证码，phoneOverSease
            viewModelScope.launch {
                verificationCodeUsecase.sendPhoneCode(
                    mLoginParams.ccc,
                    mLoginParams.type,
                    mLoginParams.phone
                ).catch { RequestVCCodeFirstFailure(this@LoginViewModel)(this, it) }
                    .next { RequestVCCodeFirstCollector(this@LoginViewModel).emit(it) }
            }
        } else {
            // 路基邮件验证码获取流程
            // mailOverSEase
            viewModelScope.launch {
                verificationCodeUsecase.sendMailCode(mLoginParams.email, mLoginParams.type)
                    .catch { RequestVCCodeSecondFailure(this@LoginViewModel)(this, it) }
                    .next { RequestVCCodeSecondCollector(this@LoginViewModel).emit(it) }
            }
        }

    }

    /**
     * This sends the fixed type 4 rather than mLoginParams.type, while still reading ccc and phone
     * from the current params.
     */
    fun requestBindPhoneVCCode() {
        viewModelScope.launch {
            verificationCodeUsecase
                .sendPhoneCode(
                    mLoginParams.ccc,
                    4,
                    mLoginParams.phone
                ).catch { BindPhoneVCCodeFailure(this@LoginViewModel)(this, it) }
                .next { BindPhoneVCCodeCollector(this@LoginViewModel).emit(it) }

        }
    }

    fun requestCheckPhoneExists() {
        // The phone number is read before launch, so later edits to mLoginParams do not change the
        // request already started.
        val phone = mLoginParams.phone
        viewModelScope.launch {
            loginUsecase.checkPhoneExist(phone)
                .catch { CheckPhoneExistsCatch(this@LoginViewModel)(this, it) }
                .next { CheckPhoneExistsCollector(this@LoginViewModel).emit(it) }
        }
    }

    fun requestCheckEmailExists() {
        // The email is read before launch in the same way as the phone number in
        // requestCheckPhoneExists.
        val email = mLoginParams.email
        viewModelScope.launch {
            signUpUsecase.checkEmailExist(email)
                .catch { CheckEmailExistsCatch(this@LoginViewModel)(this, it) }
                .next { CheckEmailExistsCollector(this@LoginViewModel).emit(it) }
        }
    }


    /**
     * 账号密码登录仅根据手机号固定
     */
    fun phonePswLogin(ccc: String, phone: String, psw: String) {
        // The credentials come from the arguments, not from mLoginParams.
        viewModelScope.launch {
            loginUsecase.phonePswLogin(ccc, phone, psw).catch { PhonePswLoginFailure(this@LoginViewModel)(this, it) }
                .next { PhonePswLoginCollector(this@LoginViewModel).emit(it) }
        }
    }

    fun resetLoginError() {
        // The event has no payload. The UI clears its error display when it receives it.
        _resetErrorEvent.trySend(Unit)
    }


     /**
      * Sets the flag that isProtocolAgree reads, then tells the UI that the user agreed.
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





    /**
     *注册的时候用邮箱登录
     */
    fun emailPswLogin(mail: String, psw: String) {
        viewModelScope.launch {
            // The email login has its own error handler and collector. The collector chooses how
            // to finish, such as through onLoginSuccess.
            loginUsecase.emailPswLogin(mail, psw).catch { EmailPswLoginErrorHandler(this@LoginViewModel)(this, it) }
                .next { EmailPswLoginResponseCollector(this@LoginViewModel).emit(it) }
        }
    }

    /**
     * 手机和邮箱第一次登录时不需要绑定手机号或者邮箱，所以统一到这个接口直接来处理吧
     */
    fun smsLogin(isPhone: Boolean) {
        // As in requestVCCode, the params reference is fixed before either coroutine starts.
        val mLoginParams = mLoginParams
        if (isPhone) {
            //  执行手机号验证码校验
            viewModelScope.launch {
                // The argument order here is phone, code, then ccc. A new SmsLoginCollector
                // instance is built for the failure and for the success.
                loginUsecase.quickLogin(mLoginParams.phone, mLoginParams.code, mLoginParams.ccc)
                    .catch { SmsLoginCollector(this@LoginViewModel).smsLoginFailure(this@LoginViewModel, it) }
                    .next { SmsLoginCollector(this@LoginViewModel).emit(it) }

            }
        } else {
            // 执行邮件的校验
            viewModelScope.launch {
                // The mail quick login sends only email and code, with no country code.
                loginUsecase.mailQuickLogin(mLoginParams.email, mLoginParams.code)
                    .catch { SmsLoginSecondCollector(this@LoginViewModel).smsLoginSecondFailure(this@LoginViewModel, it) }
                    .next { SmsLoginSecondCollector(this@LoginViewModel).emit(it) }

            }
        }
    }

    /**
     * 确认输入的验证码是不是我们输入的
     */
    fun checkSignUpPhoneCode() {
        with(mLoginParams) {
            // An empty code sends no request and no event, so the user gets no feedback. vcType 3
            // takes the phone-code branch of checkVCCode.
            if (this.code.isNotEmpty()) {
                checkVCCode(3)
            }
        }
    }

    fun checkSignUpEmailCode() {
        with(mLoginParams) {
            if (!code.isNullOrEmpty()) {
                // SMS_FROM_SIGN_UP_MAIL takes the mail branch of checkVCCode with isForgetPsw
                // false.
                checkVCCode(SMS_FROM_SIGN_UP_MAIL)
            }
        }
    }

    /**
     * 使用accessToken创建token
     */
    fun createTokenByAcToken() {
        // onLoginSuccess sets acToken to the response token. It reaches this method through
        // onAccountCheckOK after the host app's check.
        val acToken = mLoginParams.acToken
        // An empty token returns at once, with no request and no event.
        if (acToken.isEmpty()) return

        viewModelScope.launch {
            loginUsecase.createTokenByAcToken(acToken)
                .catch { CreateTokenErrorHandler(this@LoginViewModel)(this, it) }
                .next { CreateTokenResponseCollector(this@LoginViewModel).emit(it) }
        }
    }

    /**
     *输入类型的设置
     */
    fun setInputType(type: Int) {
        // Each call replaces the current mode. Collectors see only the latest type.
        _inPutType.value = LoginData.InputMode(type)
    }

    /**
     *登录类型设置
     */
    fun setLoginType(type: Int) {
        // The plain field keeps the type for the tracking labels in the login success and failure
        // code, which read an Int rather than the flow.
        loginTypeValue = type
        _loginType.value = LoginData.LoginMode(type)
    }

    /**
     * 注册类型设置
     */
    fun setSignType(type: Int) {
        _signUpType.value = LoginData.SignUpMode(type)
    }

    /**
     * 执行手机号注册
     */
    fun signUp() {
        viewModelScope.launch {
            // The phone sign-up reads code, psw, phone, realName and ccc from mLoginParams at
            // launch time.
            signUpUsecase.signUp(
                mLoginParams.code, mLoginParams.psw, mLoginParams.phone,
                mLoginParams.realName, mLoginParams.ccc
            ).catch { SignUpCollector(this@LoginViewModel).signUpFailure(this@LoginViewModel, it) }
                .next { SignUpCollector(this@LoginViewModel).emit(it) }
        }
    }

    /**
     * 注册时绑定邮箱
     */
    fun signUpByEmail() {
        viewModelScope.launch {
            // Four positional arguments of signUpByEmail are passed as empty strings. Only email,
            // psw, code and realName come from the params.
            signUpUsecase.signUpByEmail(
                mLoginParams.email, "", "", "",
                "", mLoginParams.psw, mLoginParams.code,
                mLoginParams.realName
            ).catch { SignUpByEmailCollector(this@LoginViewModel).signUpByEmailFailure(this@LoginViewModel, it) }
                .next { SignUpByEmailCollector(this@LoginViewModel).emit(it) }
        }
    }


    fun setLoadingEvent(isLoading: Boolean, content: String? = null) {
        // content defaults to null, which most callers use when they hide the loading state.
        _showLoadingEvent.trySend(LoginData.ShowLoading(isLoading, content))
    }

    fun setButtonEnable(isEnable: Boolean) {
        // Error handlers and success paths set this back to true after a request ends.
        _btnEnable.value = LoginData.BtnEnable(isEnable)
    }


    /**
     * internal so that collectors in this module can raise a toast through the view model.
     */
    internal fun showToast(msg: String) {
        _showToast.trySend(msg)
    }


    /**
     * 用户登录成功
     */
    internal fun onLoginSuccess(resp: LoginInfoResponse, isPhoneLogin: Boolean = true) {
        // A null userId is stored as an empty string. The token fills both token and acToken, and
        // createTokenByAcToken later reads acToken.
        mLoginParams.id = resp.userId?:""
        mLoginParams.token = resp.token
        mLoginParams.acToken = resp.token

        // 这里再判断一下是否是太空视线的登录流程，如果是的话，则走太空视线的流程
        if (WhaleLogin.loginSupport.provideNeedCreateCompany()) {
            // When the host app reports that a company must be created, the company path handles
            // the response and the normal path below is skipped.
            onSpaceSightLoginSuccess(resp, isPhoneLogin)
            return
        }


        // 正常的还是走到这里来
        val  onlySetPassword  = resp.onlyNeedSetPassword == true
        // A true value in either flag opens the set-password screen. For example, with
        // onlyNeedSetPassword null and needSetRealName true, onlySetPassword is false and false is
        // sent. inputType -1 and signUpType 1 for phone or 2 for email are stored for that screen.
        if (onlySetPassword  || resp.needSetRealName == true) {
            // 完善真实姓名
            setLoadingEvent(false)
            setButtonEnable(true)
            mLoginParams.inputType = -1
            mLoginParams.signUpType = if(isPhoneLogin) 1 else 2
            // 密码重置成功之后，密码重置，重置密码之后跳转
            _navigationToSetPsw.trySend(onlySetPassword)
            val registerType = if (isPhoneLogin) "phone" else "email"
            // This path is tracked as a registration success, labelled phone or email from
            // isPhoneLogin.
            WhaleLogin.loginSupport.provideDataTracker()?.track("user_register_success", mapOf("register_type" to registerType))


        } else {
            // 这里需要执行 createToken 操作，然后传递 token 到 Launcher 中
            // 和登录逻辑互不干扰
            val urlPath =  resp.zoneInfo?.baseDomain
            // The gateway URL is switched to the zone's base domain before the host callback, so
            // createTokenByAcToken, which runs only from onAccountCheckOK, comes after the switch.
            // A null domain is passed through as is.
            RetrofitFlow.updateGatewayBaseUrl(urlPath)
            (context as? AppCompatActivity)?.let {
                // If the context is not an AppCompatActivity or loginCallback is null, no callback
                // runs and no token is created. Loading is still cleared below.
                WhaleLogin.loginCallback?.onAcLoginSuccess(
                    it,
                    resp,
                    object : WhaleLogin.OnAccountCheckCallback {
                        override fun onAccountCheckOK() {
                            // The host app calls this once its account check passes, which chains
                            // into token creation using the acToken stored above.
                            createTokenByAcToken()
                        }
                    }
                )
            }
            // On this branch, loading is cleared right after handing off to the host. It does not
            // wait for token creation.
            setLoadingEvent(false)
            setButtonEnable(true)
        }
    }

    /**
     * 这里处理太空视线的登录成功的流程吧
     */
    private fun onSpaceSightLoginSuccess(resp: LoginInfoResponse, isPhoneQuickLogin: Boolean = false) {
        // 手机号没有游湖，立刻就跳转到企业创建中
        if (resp.needRegister == true && resp.companyId.isNullOrEmpty()) {
            // 这里跳转到公司的创建的Launcher中，带着登录的手机号码等信息
            _navigationToLoginAction.trySend(Unit)
            // needRegister true with no companyId sends two events, navigationToLoginAction and
            // then a COMPANY_FROM_REGISTER payload with blank company name and id. id and token
            // were already stored by onLoginSuccess.
            _navToCreateOrJoinCompany.trySend(
                CompanyAndAccountCreateData(
                    "COMPANY_FROM_REGISTER",
                    mLoginParams.phone,
                    mLoginParams.code,
                    mLoginParams.ccc,
                    "",
                    ""
                )
            )
            return
        }

        // 到这里就是有登录返回，来判断这个账号是否存在企业信息
        mLoginParams.id = resp.userId?:""
        mLoginParams.token = resp.token
        mLoginParams.acToken = resp.token

        // 是否是申请加入公司，这里会返回申请的状态
        // 这里在状态是审核中的时候，跳转到申请加入公司的界面吧，审核未通过的时候，跳转到创建公司的界面，并提示用户审核失败了
        if (resp.companyId.isNullOrEmpty()) {

            // With no companyId there are three outcomes. applyStatus 1 with an applyCompanyId
            // opens the status screen. applyStatus 3 opens creation tagged JOIN_FAILED. Any other
            // case opens COMPANY_FROM_LOGIN. For example, applyCompanyId c1 with applyStatus 2
            // sends COMPANY_FROM_LOGIN with c1.
            if (!resp.applyCompanyId.isNullOrEmpty() && resp.applyStatus == 1 ) {
                // 审核中，暂不想干吧
                _navToCompanyApplyStatus.trySend(
                    ApplyJoinCompanyResult(
                        status =  resp.applyStatus,
                        companyName =  resp.applyCompanyName ?: "",
                        companyId = resp.applyCompanyId ?: ""
                    )
                )
                return
            } else if (!resp.applyCompanyId.isNullOrEmpty() && resp.applyStatus == 3) {
                // 审核未通过，需要提示用户进行新的操作
                _navToCreateOrJoinCompany.trySend(
                    CompanyAndAccountCreateData(
                        "COMPANY_FROM_JOIN_FAILED",
                        mLoginParams.phone,
                        mLoginParams.code,
                        mLoginParams.ccc,
                        resp.applyCompanyName ?: "",
                        resp.applyCompanyId
                    )
                )
                return
            }

            // This case also covers an empty applyCompanyId, in which case the name and id may be
            // blank.
            _navToCreateOrJoinCompany.trySend(
                CompanyAndAccountCreateData(
                    "COMPANY_FROM_LOGIN",
                    mLoginParams.phone,
                    mLoginParams.code,
                    mLoginParams.ccc,
                    resp.applyCompanyName ?: "",
                    resp.applyCompanyId ?: ""
                )
            )

            return
        }

        // This follows the same rule as onLoginSuccess. onLoginSuccess passes its isPhoneLogin
        // flag in as isPhoneQuickLogin.
        val onlySetPassword  = resp.onlyNeedSetPassword == true
        if (onlySetPassword  || resp.needSetRealName == true) {
            // 完善真实姓名
            setLoadingEvent(false)
            setButtonEnable(true)
            mLoginParams.inputType = -1
            mLoginParams.signUpType = if(isPhoneQuickLogin) 1 else 2
            // 密码重置成功之后，密码重置，重置密码之后跳转
            _navigationToSetPsw.trySend(onlySetPassword)
            val registerType = if (isPhoneQuickLogin) "phone" else "email"
            WhaleLogin.loginSupport.provideDataTracker()?.track("user_register_success", mapOf("register_type" to registerType))


        } else {

            // For example, after setLoginType(2) the login is tracked as sms-code, and a null
            // loginTypeValue gives unknown.
            val loginType =  when (loginTypeValue) {
                1 -> "phone-passwd"
                2 -> "sms-code"
                3 -> "email-passwd"
                else -> "unknown"
            }


            // 这里需要执行 createToken 操作，然后传递 token 到 Launcher 中
            // 和登录逻辑互不干扰
            val urlPath =  resp.zoneInfo?.baseDomain
            RetrofitFlow.updateGatewayBaseUrl(urlPath)
            // Of the two success paths, only this company path tracks user_login_success. The
            // normal path in onLoginSuccess sends no login-success event.
            WhaleLogin.loginSupport.provideDataTracker()?.track("user_login_success", mapOf("login_type" to loginType))

            // Here the context is cast directly to AppCompatActivity. The account-check callback
            // again chains into createTokenByAcToken.
            WhaleLogin.loginCallback?.onAcLoginSuccess(
                context as AppCompatActivity,
                resp,
                object : WhaleLogin.OnAccountCheckCallback {
                    override fun onAccountCheckOK() {
                        createTokenByAcToken()
                    }
                }
            )
        }


    }


    /**
     * 用户登录失败
     */
    internal fun onLoginFailed(error: Throwable, isQuickLogin: Boolean = true) {
        // Any error that is not an ApiException becomes null here. It falls back to the generic
        // password-error text and an empty err_msg in tracking.
        val error = error as? ApiException
        setLoadingEvent(false)
        setButtonEnable(true)
        // The code-error event goes out for every failure, whatever the login type.
        _vCodeCheckError.trySend(Unit)
        val loginType =  when (loginTypeValue) {
            1 -> "phone-passwd"
            2 -> "sms-code"
            3 -> "email-passwd"
            else -> "unknown"
        }
        if (error != null) {
            // When the error is an ApiException, the server message is shown as is. For example, a
            // message of "account locked" becomes the toast text.
            showToast(error.msg)
        } else {
            showToast(context.getString(R.string.whale_login_account_password_error))
        }

        WhaleLogin.loginSupport.provideDataTracker()?.track("user_login_failed",mapOf(
            "login_type" to loginType,
            "err_msg" to (error?.msg ?: "")
        ))
    }

    /**
     * 注册成功
     */
    internal fun signUpSuccess(isPhoneRegister: Boolean = true) {
        // Loading is cleared and the button re-enabled before the host app hears of the success.
        setLoadingEvent(false)
        setButtonEnable(true)
        showToast(context.getString(R.string.whale_login_register_login))
        val registerType = if (isPhoneRegister) "phone" else "email"
        WhaleLogin.loginSupport.provideDataTracker()?.track("user_register_success", mapOf("register_type" to registerType))

        // 通知外界注册成功
        (context as? AppCompatActivity)?.let {
            // The host callback runs only when the context is an AppCompatActivity and
            // loginCallback is set.
            WhaleLogin.loginCallback?.onSignUpSuccess(it)
        }
    }

    /**
     * 注册失败
     */
    internal fun signUpFailed(error: Throwable, isPhoneRegister: Boolean = true) {
        val error = error as? ApiException
        setLoadingEvent(false)
        setButtonEnable(true)
        // The fallback text is used for both the toast and tracking. onLoginFailed, by contrast,
        // tracks an empty err_msg for errors that are not ApiExceptions.
        val errorMsg = error?.msg ?: context.getString(R.string.whale_login_register_failed)
        showToast(errorMsg)
        val registerType = if (isPhoneRegister) "phone" else "email"
        WhaleLogin.loginSupport.provideDataTracker()?.track("user_register_failed", mapOf(
            "register_type" to registerType,
            "err_msg" to errorMsg,
        ))
    }


    private fun scanQrcodeSuccess(scanResult: String) {
        val uri = Uri.parse(if(!scanResult.startsWith("http")) "https://$scanResult" else scanResult)
        val slug = uri.getQueryParameter("slug")
        if (slug != null) {
            _scanSlugResult.trySend(slug)
        }
    }


    /**
     * 国际区号视图界面触发
     */
    fun changeCountry(index: Int) {
        (_countryInfo.value as LoginData.CountryMode).data?.get(index)?.let {
            // The index picks from the loaded list. A null list or a null entry leaves both the
            // selection and mLoginParams unchanged.
            _selectCountryInfo.value = LoginData.SelectCountryMode(it)
            // The chosen country code goes into mLoginParams, which later phone requests read.
            mLoginParams.ccc = it.ccc
        }
    }

    /**
     * 国际化语言设置
     */
    fun changeLang(index: Int) {
        (_langInfo.value as LoginData.LangMode).data?.get(index)?.let {
            _selectLangInfo.value = LoginData.SelectLangMode(it)
            // The chosen language code is stored in mLoginParams in the same way.
            mLoginParams.lang = it.lang
        }
    }


    /**
     * vcType 类型
     */
    fun checkVCCode(vcType: Int) {
        // Only 4 and 5 count as forget-password checks. For example, vcType 1 gives false and 5
        // gives true.
        val isForgetPsw = vcType in listOf(SMS_FROM_PHONE_FORGET_PSW, SMS_FROM_EMAIL_FORGET_PSW)
        when (vcType) {
            // Values 4, 1 and 3 check a phone code with ccc. Values 5 and 6 check a mail code. Any
            // other value launches nothing.
            SMS_FROM_PHONE_FORGET_PSW,
            1,
            3,
            -> {
                // 注册，登录，忘记密码的都是手机号码
                viewModelScope.launch {
                    verificationCodeUsecase.checkPhoneCode(
                        mLoginParams.phone,
                        mLoginParams.type,
                        mLoginParams.code,
                        isForgetPsw,
                        mLoginParams.ccc
                    ).catch { CheckVCCodeFirstErrorHandler(this@LoginViewModel)(this, it) }
                        .next { CheckVCCodeFirstCollector(this@LoginViewModel).emit(it) }
                }
            }
            SMS_FROM_EMAIL_FORGET_PSW, SMS_FROM_SIGN_UP_MAIL -> {
                viewModelScope.launch {
                    // The mail check sends email, code, type and the forget-password flag, with no
                    // country code.
                    verificationCodeUsecase
                        .checkMailCode(
                            mLoginParams.email,
                            mLoginParams.code,
                            mLoginParams.type,
                            isForgetPsw
                        ).catch { CheckVCCodeSecondErrorHandler(this@LoginViewModel)(this, it) }
                        .next { CheckVCCodeSecondCollector(this@LoginViewModel).emit(it) }
                }
            }
        }

    }

    /**
     * 通过邮箱重置密码
     */
    fun resetPasswordByMail() {
        viewModelScope.launch {
            // Email, code and the new password all come from mLoginParams at launch time.
            passwordUsecase.resetPasswordByMail(
                mLoginParams.email,
                mLoginParams.code,
                mLoginParams.psw
            ).catch { ResetPasswordByMailFailure(this@LoginViewModel)(this, it) }
                .next { ResetPasswordByMailCollector(this@LoginViewModel).emit(it) }
        }
    }

    /**
     *通过手机和邮箱重置密码
     */
    fun resetPasswordByPhone() {
        viewModelScope.launch {
            // The phone reset sends oldPsw and the new psw together with the code and ccc.
            passwordUsecase.resetPasswordByPhone(
                mLoginParams.phone, mLoginParams.code,
                mLoginParams.oldPsw, mLoginParams.psw, mLoginParams.ccc
            ).catch { ResetPasswordByPhoneCollector(this@LoginViewModel).resetPasswordByPhoneFailure(this@LoginViewModel, it) }
                .next { ResetPasswordByPhoneCollector(this@LoginViewModel).emit(it) }
        }
    }

    /**
     * 密码登录之后没有输入清真实姓名的流程
     */
    fun setUserName(name: String) {
        viewModelScope.launch {
            // This uses the id that onLoginSuccess stores, so it must run after a login success.
            // Before one, the id is whatever mLoginParams holds.
            loginUsecase.setRealName(
                mLoginParams.id, name
            ).catch { SetUserNameCollector(this@LoginViewModel).setUserNameFailure(this@LoginViewModel, it) }
                .next { SetUserNameCollector(this@LoginViewModel).emit(it) }
        }
    }


    fun setUserNameAndPsw(name: String, password: String) {
        viewModelScope.launch {
            // This also uses the stored user id, and sends the name and password together in one
            // request.
            loginUsecase.setRealNameAndPsw(
                mLoginParams.id, name, password
            ).catch { SetUserNameAndPswCollector(this@LoginViewModel).setUserNameAndPswFailure(this@LoginViewModel, it) }
                .next { SetUserNameAndPswCollector(this@LoginViewModel).emit(it) }
        }
    }




    /**
     * 重置密码流程
     */

    fun setUserPassword() {
        // The id and psw are read before launch. The request passes null for the name and only the
        // password. The failure path gets no throwable.
        setLoadingEvent(true)

        val id = mLoginParams.id
        val psw = mLoginParams.psw
        viewModelScope.launch {
            loginUsecase.onlySetUserPassword(NewLoginRequest.SetRealNameReq(id, null, psw))
                .catch { SetUserPasswordCollector(this@LoginViewModel).setUserPasswordFailure(this@LoginViewModel) }
                .next { SetUserPasswordCollector(this@LoginViewModel).emit(it) }
        }
    }


    fun getAppIdBySlug(slug: String) {
        setLoadingEvent(true)
        // The lookup's answer goes to checkAppidResponse; a failure goes there too, as a response
        // with no ids whose appId is the message to show.
        viewModelScope.launch {
            thirdpartLoginUsecase.getAppIdBySlug(
                slug,
                thirdPartyLoginCode
            ).catch {
                // Loading is cleared on both the failure and the success path.
                setLoadingEvent(false)
                _checkAppidResponse.trySend(
                    GetAppIDBySlugResp((it as? ApiException)?.msg ?: context.getString(R.string.net_fail), "", "")
                )
            }.next {
                setLoadingEvent(false)
                // A null response sends nothing, though loading is still cleared.
                it?.let { _checkAppidResponse.trySend(it) }
            }
        }
    }

    /**
     * Each third-party login method below shows loading and calls the use case with
     * companyIdFromSlug. No result is collected here.
     */
    fun feishuLogin(code: String) {
        setLoadingEvent(true)
        thirdpartLoginUsecase.feishuLogin(companyIdFromSlug, code)
    }

    fun dingdingLogin(code: String) {
        setLoadingEvent(true)
        thirdpartLoginUsecase.dingdingLogin(companyIdFromSlug, code)
    }

    fun workWechatLogin(code: String) {
        setLoadingEvent(true)
        thirdpartLoginUsecase.workWechatLogin(companyIdFromSlug, code)
    }

    fun wechatLogin(code: String) {
        setLoadingEvent(true)
        thirdpartLoginUsecase.wechatLogin(companyIdFromSlug, code)
    }



    /**
     * Unlike the email and sign-up checks below, this check also tells the UI when the user has
     * not agreed.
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
     * A null argument is treated as false, which opens the real-name variant.
     */
    fun navToSetPassword(
        onlySetPassword: Boolean? = false
    ) {
        // 手动跳转到设置密码
        _navigationToSetPsw.trySend(onlySetPassword ?: false)
    }


    fun onThirdPartLoginResult(
        success: Boolean,
        resp: ThirdpartLoginResp
    ) {

    }
}
