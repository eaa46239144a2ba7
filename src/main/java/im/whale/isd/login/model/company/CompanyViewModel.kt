/*
 * Drives team creation and joining during registration and login, and loads the option lists
 * (industries, countries, Chinese cities and provinces) used when creating a team. Each request
 * method shows loading through setLoadingEvent, runs a use-case flow in viewModelScope, and then
 * either toasts and hides loading on failure or stores the login result and emits a navigation
 * event on success. Results reach the UI only through conflated channels exposed as flows. The
 * register fields are read when requests are built, so set them before calling any create-user
 * method.
 */
package im.whale.isd.login.model.company

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.RetrofitFlow
import im.whale.isd.login.http.next
import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.http.login.response.UserLocationByIPResp
import im.whale.isd.login.usecase.company.CreateCompanyUsecase
import im.whale.isd.login.usecase.company.JoinCompanyUsecase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

/**
 * 处理创建团队/加入团队状态，以及查询行业、地址信息
 */
class CompanyViewModel(internal val context: Context) : ViewModel() {

    private val newCompanyUsecase by lazy { CreateCompanyUsecase() }
    private val joinCompanyUsecase by lazy { JoinCompanyUsecase() }

    /**
     * A CONFLATED channel keeps only the newest unread value, so trySend never suspends. For
     * example, if true and then false are sent before the UI collects, only false is seen.
     * receiveAsFlow hands each value to a single collector once.
     */
    private val _showLoadingEvent = Channel<LoadingData>(Channel.CONFLATED)
    val showLoadingEvent = _showLoadingEvent.receiveAsFlow()

    //登录后状态导航事件
    private val _navigateByStatusAfterLoginEvent = Channel<JoinCompanyWithCodeResp>(Channel.CONFLATED)
    val navigateByStatusAfterLoginEvent = _navigateByStatusAfterLoginEvent.receiveAsFlow()
    //登录前状态导航
    private val _navigateByStatusEvent = Channel<LoginInfoResponse>(Channel.CONFLATED)
    val navigateByStatusEvent = _navigateByStatusEvent.receiveAsFlow()
    //导航到扫码页
    private val _navigateToScanPage = Channel<Unit>(Channel.CONFLATED)
    val navigateToScanPage = _navigateToScanPage.receiveAsFlow()
    //创建用户和企业后的导航
    internal val _navigateAfterUserCreated = Channel<LoginInfoResponse>(Channel.CONFLATED)
    val navigateAfterUserCreated = _navigateAfterUserCreated.receiveAsFlow()
    //导航回登录或个人中心
    private val _navigateToLoginEvent = Channel<Unit>(Channel.CONFLATED)
    val navigateToLoginEvent = _navigateToLoginEvent.receiveAsFlow()

    internal val _showToastEvent = Channel<String>(Channel.CONFLATED)
    val showToastEvent = _showToastEvent.receiveAsFlow()

    private val _showCodeErrorEvent = Channel<String?>(Channel.CONFLATED)
    val showCodeErrorEvent = _showCodeErrorEvent.receiveAsFlow()

    internal val _showCompanyValid = Channel<Boolean>(Channel.CONFLATED)
    val showCompanyValid = _showCompanyValid.receiveAsFlow()

    internal val _userLocationByIP = Channel<UserLocationByIPResp>(Channel.CONFLATED)
    val userLocationByIP = _userLocationByIP.receiveAsFlow()

    /**
     * 各种选项数据定义
     */
    var industryTypeInfo: NewIndustryTypeResp? = null       //行业类型数据
    var countryResp: List<CompanyCountry>? = null           //国家数据
    var cityResp: List<CompanyAreaItem>? = null             //城市数据
    var provinceResp: List<CompanyAreaItem>? = null         //省份数据
    var newCompanyInfo: Map<String, String> = mutableMapOf() //通用创建企业信息

    /**
     * 注册相关信息
     */
    var registerPhone: String = ""  //注册手机号
    var registerCode: String = ""
    var registerCCC = ""            //区号
    var acToken = ""                //ac_token

    /**
     * 拉取团队信息，如行业、城市、省份等
     */
    fun getBusinessInfo() {
        // Industry options are requested on every call with no cache check. A failure shows the
        // resource-missing toast and keeps any earlier industryTypeInfo.
        viewModelScope.launch { //行业信息
            newCompanyUsecase.getNewBusinessInfo()
                .catch { getBizOptionsDataFailed() }
                .next { getBizOptionsDataSuccess(it) }
        }
        // Countries are fetched only while the cache is null or empty. The launch returns at once,
        // so countryResp may still be null right after getBusinessInfo returns.
        if (countryResp.isNullOrEmpty()) {
            viewModelScope.launch {
                newCompanyUsecase.loadCountries()
                    .next { countryResp = it }
            }
        }
        //针对中国的省和市信息也做预缓存
        if (cityResp.isNullOrEmpty() || provinceResp.isNullOrEmpty()) {
            // Loading is shown only for the city and province pair. If either request fails, the
            // caches stay empty, so the next call retries both.
            setLoadingEvent(true)
            viewModelScope.launch {
                // zip pairs the first city emission with the first province emission, so nothing
                // is cached until both have emitted. The combined flow ends as soon as either flow
                // ends.
                newCompanyUsecase.loadChineseCities().zip(newCompanyUsecase.loadChineseProvinces()) { first, last -> Pair(first, last) }
                    .catch { setLoadingEvent(false) }
                    .next { (cities, provinces) ->
                        setLoadingEvent(false)
                        cityResp = cities
                        provinceResp = provinces
                    }
            }
        }
    }

    /**
     * 单独请求其他国家的省或市信息
     */
    fun requestCountryArea(code: String): Flow<CompanyAreaResp> {
        // Loading is turned off here only on error. A caller that collects the flow must call
        // setLoadingEvent(false) itself on success, and loading appears even before collection
        // starts.
        setLoadingEvent(true)
        return newCompanyUsecase.loadCountryAreas(code)
            .catch { setLoadingEvent(false) }
    }

    /**
     * 注册后通过二维码加入团队
     */
    fun joinCompanyWithQRCodeAfterRegister(companyId: String) {
        // Exactly one identifier is filled: companyId carries the QR value and code is passed as
        // an empty string. The code-based variant below does the reverse.
        val content = context.getString(R.string.whale_login_loading_text)
        setLoadingEvent(true, content)
        createUserAndInviteToCompany(code = "", companyId = companyId)
    }

    /**
     * 注册后通过邀请码加入团队
     */
    fun joinCompanyWithCodeAfterRegister(code: String) {
        val content = context.getString(R.string.whale_login_loading_text)
        setLoadingEvent(true, content)
        createUserAndInviteToCompany(code = code, companyId = "")

    }

    /**
     * 二维码扫码加入团队
     */
    fun joinCompanyWithQRCode(companyId: String) {
        val content = context.getString(R.string.whale_login_loading_text)
        setLoadingEvent(true, content)
        // Unlike the after-register variants, this creates no user. On success,
        // joinCompanyWithCodeSuccess hides loading and emits the after-login navigation event, and
        // on failure a toast is shown.
        viewModelScope.launch {
            joinCompanyUsecase.joinCompanyWithQRCode(companyId)
                .catch { joinCompanyWithCodeFailed(it) }
                .next { joinCompanyWithCodeSuccess(it) }
        }
    }

    /**
     * 通过邀请码加入团队
     */
    fun joinCompanyWithCode(code: String) {
        val content = context.getString(R.string.whale_login_loading_text)
        setLoadingEvent(true, content)
        viewModelScope.launch {
            joinCompanyUsecase.joinCompanyWithCode(code)
                .catch { joinCompanyWithCodeFailed(it) }
                .next { joinCompanyWithCodeSuccess(it) }
        }
    }

    data class LoadingData(val isLoading: Boolean, val content: String)

    /**
     * 控制loading展示
     */
    fun setLoadingEvent(needLoading: Boolean, content: String = "") {
        /**
         * The Boolean result of trySend is ignored. On a conflated channel it can only fail once
         * the channel is closed.
         */
        _showLoadingEvent.trySend(LoadingData(needLoading, content))
    }

    /**
     * 在完成登录后，根据加入企业的状态跳转
     */
    fun navigateByStatusAfterLogin(resp: JoinCompanyWithCodeResp) {
        _navigateByStatusAfterLoginEvent.trySend(resp)
    }

    /**
     * 在让用户选择登录方式前，根据信息（是否存在企业信息）跳转
     */
    fun navigateByStatus(resp: LoginInfoResponse) {
        _navigateByStatusEvent.trySend(resp)
    }

    /**
     * 导航到扫码页
     */
    fun navToScanPage() {
        _navigateToScanPage.trySend(Unit)
    }

    /**
     * 返回登录页面或个人中心
     */
    fun backToLoginOrSelfCenter() {
        _navigateToLoginEvent.trySend(Unit)
    }

    fun showCodeError(errMsg: String?) {
        _showCodeErrorEvent.trySend(errMsg)
    }

    /**
     * 执行createUserAndCompany接口，创建用户和企业
     */
    internal fun requestCreateUserAndCompany(req: NewLoginRequest.CreateUserAndCompanyReq) {
        // On success, loading is hidden first and saveLoginInfo runs before the navigation event,
        // so the gateway URL and login callback are handled before the UI moves on. The loading
        // turned on by requestCheckCompanyNameAndSubmit is cleared on this path.
        viewModelScope.launch {
            newCompanyUsecase.createUserAndCompany(req)
                .catch { joinCompanyWithCodeFailed(it) }
                .next {
                    setLoadingEvent(false)
                    saveLoginInfo(it)
                    _navigateAfterUserCreated.trySend(it)
                }
        }
    }

    fun createUserAndInviteToCompany(code: String, companyId: String) {
        val content = context.getString(R.string.whale_login_loading_text)
        setLoadingEvent(true, content)
        viewModelScope.launch {
            // The positional order here is phone, CCC, code, then acToken, while
            // CreateUserAndCompanyReq takes code, phone, CCC. Keep each call in its constructor's
            // own order.
            val req = NewLoginRequest.CreateUserAndInviteReq(
                registerPhone, registerCCC, registerCode,
                acToken, code, companyId
            )
            joinCompanyUsecase.createUserAndInviteToCompany(req)
                .catch { joinCompanyWithCodeFailed(it) }
                .next {
                    setLoadingEvent(false)
                    saveLoginInfo(it)
                    _navigateAfterUserCreated.trySend(it)
                }
        }
    }

    /**
     * The gateway base URL is updated from zoneInfo.baseDomain, which may be null. The login
     * callback fires only when context is an AppCompatActivity and WhaleLogin.loginCallback is
     * set, and the account-check callback passed to it does nothing.
     */
    internal fun saveLoginInfo(resp: LoginInfoResponse) {
        //更新网关
        RetrofitFlow.updateGatewayBaseUrl(resp.zoneInfo?.baseDomain)
        //发送登录成功的回调
        (context as? AppCompatActivity)?.let {
            WhaleLogin.loginCallback?.onAcLoginSuccess(it, resp, object : WhaleLogin.OnAccountCheckCallback { override fun onAccountCheckOK() {} })
        }
    }

    /**
     * The validity result is always emitted first. If the name is valid, creation is chained and
     * loading stays on until that request finishes; if it is invalid, only loading is hidden. For
     * example, false gives showCompanyValid=false, loading off, and no create request.
     */
    fun requestCheckCompanyNameAndSubmit(companyName: String, params: Map<String, String>) {
        setLoadingEvent(true)
        viewModelScope.launch {
            newCompanyUsecase.checkCompanyName(companyName)
                .catch { joinCompanyWithCodeFailed(it) }
                .next { valid ->
                    _showCompanyValid.trySend(valid)
                    if (valid) {
                        requestCreateUserAndCompany(
                            NewLoginRequest.CreateUserAndCompanyReq(
                                registerCode, registerPhone, registerCCC, acToken,
                                params
                            )
                        )
                    } else {
                        setLoadingEvent(false)
                    }
                }
        }
    }

    /**
     * 执行CreatePersonCompany，即创建个人使用场景的企业
     */
    fun requestCreatePersonCompany(params: Map<String, String>) {
        setLoadingEvent(true)
        viewModelScope.launch {
            // This path passes an empty string in the acToken position, whereas
            // requestCheckCompanyNameAndSubmit passes the stored acToken.
            val req = NewLoginRequest.CreateUserAndCompanyReq(
                registerCode, registerPhone, registerCCC, "",
                params
            )
            newCompanyUsecase.createPersonCompany(req)
                .catch { joinCompanyWithCodeFailed(it) }
                .next {
                    setLoadingEvent(false)
                    saveLoginInfo(it)
                    _navigateAfterUserCreated.trySend(it)
                }
        }
    }

    /**
     * A failure here only hides loading and shows no toast, so the UI simply receives no location.
     */
    fun requestGetUserLocation() {
        setLoadingEvent(true)
        viewModelScope.launch {
            newCompanyUsecase.getUserLocationByIP()
                .catch { setLoadingEvent(false) }
                .next {
                    setLoadingEvent(false)
                    _userLocationByIP.trySend(it)
                }
        }
    }

    internal fun joinCompanyWithCodeSuccess(resp: JoinCompanyWithCodeResp) {
        setLoadingEvent(false)
        navigateByStatusAfterLogin(resp)
    }

    internal fun joinCompanyWithCodeFailed(error: Throwable) {
        setLoadingEvent(false)
        // The toast uses the ApiException's msg when the error is one and msg is non-null, and
        // otherwise the generic submit-failed string. This handler is shared by every create, join
        // and name-check failure.
        _showToastEvent.trySend((error as? ApiException)?.msg ?: context.getString(R.string.whale_login_submit_failed))
    }

    internal fun getBizOptionsDataSuccess(resp: NewIndustryTypeResp) {
        industryTypeInfo = resp
    }

    internal fun getBizOptionsDataFailed() {
        // Only a toast is sent, and loading is not touched, since getBusinessInfo shows no loading
        // for industries.
        _showToastEvent.trySend(context.getString(R.string.whale_login_resource_missing))
    }
}
