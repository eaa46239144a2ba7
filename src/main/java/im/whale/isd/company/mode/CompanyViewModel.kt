/*
 * Backs the screens for registering, creating a company and joining one, turning user actions into
 * network calls and their results into one-shot UI events. Each event is a conflated Channel
 * exposed as a Flow that the screen collects. Results arrive on two paths: coroutine flows from
 * the usecases on viewModelScope, and messages from the app-wide event controller that reach
 * handleUIEvent. Registration fields (phone, code, country code, access token) and the cached
 * country, province and city lists are held as mutable state. Callers must fill that state before
 * calling the create or invite methods.
 */
package im.whale.isd.company.mode

import android.content.Context
import android.os.Message
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.ext.next
import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.company.bean.rsp.CreateUserAndCompanyResp
import im.whale.isd.company.bean.rsp.DemoCompanyListResp
import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.company.bean.rsp.UserLocationByIPResp
import im.whale.isd.company.domain.DemoCompanyUsecase
import im.whale.isd.company.domain.JoinCompanyUsecase
import im.whale.isd.company.domain.NewCompanyUsecase
import im.whale.isd.company.engine.CompanyEngine
import im.whale.isd.login.engine.LoginEngine
import im.whale.isd.main.engine.response.ZoneRsp
import im.whale.isd.newlogin.data.NewLoginRequest
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

/**
 * The held Context is used only to resolve string resources for loading text and toasts.
 */
class CompanyViewModel(private val context: Context): ViewModel(), UIEventListener {
    /**
     * Both engines are shared by the lazily built usecases below, so every usecase talks through
     * the same instances.
     */
    private val companyEngine: CompanyEngine = CompanyEngine()
    private val loginEngine: LoginEngine = LoginEngine()

    /* ***********************************************
         Dependency Injection & Init
     *************************************************/
    private val demoCompanyUsecase by lazy {
        // Built on first access, so a screen that never touches demo companies never creates this
        // usecase.
        DemoCompanyUsecase(companyEngine)
    }

    private val joinCompanyUsecase by lazy {
        JoinCompanyUsecase(companyEngine)
    }

    private val newCompanyUsecase by lazy {
        NewCompanyUsecase(companyEngine, loginEngine)
    }

    /**
     * With CONFLATED, a value sent while nobody collects replaces any unread one, so a late
     * collector sees only the newest loading state; receiveAsFlow hands each value to just one
     * collector.
     */
    private val _showLoadingEvent = Channel<LoadingData>(Channel.Factory.CONFLATED)
    val showLoadingEvent = _showLoadingEvent.receiveAsFlow()

    /* ***********************************************
         After Login
    *************************************************/
    private val _navigateByStatusAfterLoginEvent = Channel<JoinCompanyWithCodeResp>(Channel.Factory.CONFLATED)
    val navigateByStatusAfterLoginEvent = _navigateByStatusAfterLoginEvent.receiveAsFlow()

    /* ***********************************************
    Register
    *************************************************/
    private val _navigateByStatusEvent = Channel<CreateUserAndCompanyResp>(Channel.Factory.CONFLATED)
    val navigateByStatusEvent= _navigateByStatusEvent.receiveAsFlow()

    /**
     * Fed by the create-company paths, while navigateByStatusEvent is fed by the invite path, so
     * the screen can route the two outcomes differently.
     */
    private val _navigateAfterUserCreated = Channel<CreateUserAndCompanyResp>(Channel.Factory.CONFLATED)
    val navigateAfterUserCreated= _navigateAfterUserCreated.receiveAsFlow()

    private val _navigateToLoginEvent = Channel<Unit>(Channel.Factory.CONFLATED)
    val navigateToLoginEvent = _navigateToLoginEvent.receiveAsFlow()

    private val _showToastEvent = Channel<String>(Channel.Factory.CONFLATED)
    val showToastEvent = _showToastEvent.receiveAsFlow()

    private val _closeLoginEvent = Channel<Unit>(Channel.Factory.CONFLATED)
    val closeLoginEvent = _closeLoginEvent.receiveAsFlow()

    /**
     * Null is allowed so a screen can be told to show a code error with no message text.
     */
    private val _showCodeErrorEvent = Channel<String?>(Channel.Factory.CONFLATED)
    val showCodeErrorEvent= _showCodeErrorEvent.receiveAsFlow()

    private val _showCompanyValid = Channel<Boolean>(Channel.Factory.CONFLATED)
    val showCompanyValid = _showCompanyValid.receiveAsFlow()

    private val _userLocationByIP = Channel<UserLocationByIPResp>(Channel.Factory.CONFLATED)
    val userLocationByIP = _userLocationByIP.receiveAsFlow()

    /* ***********************************************
          Business Info
      *************************************************/
    private var countryResp: List<CompanyCountry>? = null
    private var cityResp: List<CompanyAreaItem>? = null
    private var provinceResp: List<CompanyAreaItem>? = null
    /**
     * Passed unchanged to joinDemoCompany when the demo company list arrives.
     */
    var newCompanyInfo: MutableMap<String, String> = mutableMapOf()
    /**
     * Stays null until a BUSINESS_GET_BIZ_INFO_OK message carries a NewIndustryTypeResp.
     */
    var industryTypeInfo: NewIndustryTypeResp? = null
    /**
     * The four registration fields default to empty and are read at the moment a request is built,
     * so they must be set before any create or invite call.
     */
    var registerPhone: String = ""
    var registerCode: String = ""
    var registerCCC: String = ""
    var acToken: String = ""

    /**
     * Subscribes to eight event ids; matching messages are dispatched to handleUIEvent.
     */
    init {
        val eventController = XApp.self().eventController
        eventController.addUIEventListener(EventConst.EVENT_JOIN_COMPANY_WITH_CODE_SUCCESS, this)
        eventController.addUIEventListener(EventConst.EVENT_JOIN_COMPANY_WITH_CODE_FAIL, this)
        eventController.addUIEventListener(EventConst.EVENT_GET_DEMO_COMPANY_LIST_SUCCESS, this)
        eventController.addUIEventListener(EventConst.EVENT_GET_DEMO_COMPANY_LIST_FAIL, this)
        eventController.addUIEventListener(EventConst.EVENT_JOIN_DEMO_COMPANY_FAIL, this)
        eventController.addUIEventListener(EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_OK, this)
        eventController.addUIEventListener(EventConst.BUSINESS_GET_BIZ_INFO_OK, this)
        eventController.addUIEventListener(EventConst.BUSINESS_GET_BIZ_INFO_FAIL, this)
    }

    /**
     * Unregisters from the controller so it stops calling back into a cleared ViewModel.
     */
    override fun onCleared() {
        val eventController = XApp.self().eventController
        eventController.removeUIEvent(this, EventConst.EVENT_JOIN_COMPANY_WITH_CODE_SUCCESS)
        eventController.removeUIEvent(this, EventConst.EVENT_JOIN_COMPANY_WITH_CODE_FAIL)
        eventController.removeUIEvent(this, EventConst.EVENT_GET_DEMO_COMPANY_LIST_SUCCESS)
        eventController.removeUIEvent(this, EventConst.EVENT_GET_DEMO_COMPANY_LIST_FAIL)
        eventController.removeUIEvent(this, EventConst.EVENT_JOIN_DEMO_COMPANY_FAIL)
        eventController.removeUIEvent(this, EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_FAIL)
        eventController.removeUIEvent(this, EventConst.BUSINESS_GET_BIZ_INFO_OK)
        eventController.removeUIEvent(this, EventConst.BUSINESS_GET_BIZ_INFO_FAIL)
        super.onCleared()
    }

    /**
     * The industry-type fetch is only started here; its result comes back as a
     * BUSINESS_GET_BIZ_INFO_OK or _FAIL message. Country and area lists are reloaded only when
     * their cache is null or empty.
     */
    fun getBusinessInfo() {
        newCompanyUsecase.getNewBusinessInfo()
        if (countryResp.isNullOrEmpty()) {
            viewModelScope.launch {
                newCompanyUsecase.loadCountries().next {
                    countryResp = it
                }
            }
        }

        // If either list is missing, both are reloaded together: for example, cities cached but
        // provinces empty still refetches both. zip pairs the emissions of the two flows, so the
        // loading state is cleared only when both have produced a value.
        if (cityResp.isNullOrEmpty() || provinceResp.isNullOrEmpty()) {
            setLoadingEvent(true)
            viewModelScope.launch {
                newCompanyUsecase.loadChineseCities()
                    .zip(newCompanyUsecase.loadChineseProvinces()) { cities, provinces ->
                        return@zip Pair(cities,provinces)
                    }.next {
                        cityResp = it.first
                        provinceResp = it.second
                        setLoadingEvent(false)
                    }
            }
        }
    }

    /**
     * These getters return null until the loads started by getBusinessInfo have stored a value.
     */
    fun getCountryResp() = countryResp

    fun getCityResp() = cityResp

    fun getProvinceResp() = provinceResp

    /**
     * Setting null or an empty list makes the next getBusinessInfo call load that list again.
     */
    fun setCountryResp(countryResp: List<CompanyCountry>?) {
        this.countryResp = countryResp
    }

    fun setProvinceResp(provinceResp: List<CompanyAreaItem>?) {
        this.provinceResp = provinceResp
    }

    fun setCityResp(cityResp: List<CompanyAreaItem>?) {
        this.cityResp = cityResp
    }

    /**
     * Loading is shown when the flow is built, not when it is collected. catch hides it and
     * swallows the error, so on failure the collector sees completion with no value, and on
     * success hiding the loading state is left to the caller.
     */
    fun requestCountryArea(code: String): Flow<CompanyAreaResp> {
        setLoadingEvent(true)
        return newCompanyUsecase.loadCountryAreas(code).catch {
            setLoadingEvent(false)
        }
    }

    /**
     * The QR variant sends an empty invite code, and the code variant below sends an empty company
     * id.
     */
    fun joinCompanyWithQRCodeAfterRegister(companyId: String) {
        setLoadingEvent(true, context.getString(R.string.loading_text))
        createUserAndInviteToCompany("", companyId)
    }

    fun joinCompanyWithCodeAfterRegister(code: String) {
        setLoadingEvent(true, context.getString(R.string.loading_text))
        createUserAndInviteToCompany(code, "")
    }

    /**
     * Used when the user is already logged in; the outcome arrives as
     * EVENT_JOIN_COMPANY_WITH_CODE_SUCCESS or _FAIL in handleUIEvent.
     */
    fun joinCompanyWithQRCode(companyId: String) {
        setLoadingEvent(true, context.getString(R.string.loading_text))
        joinCompanyUsecase.joinCompanyWithQRCode(companyId)
    }

    fun joinCompanyWithCode(code: String) {
        setLoadingEvent(true, context.getString(R.string.loading_text))
        joinCompanyUsecase.joinCompanyWithCode(code)
    }

    /**
     * trySend on a conflated channel does not suspend. Sending true and then false before the
     * screen collects delivers only false.
     */
    fun setLoadingEvent(needLoading: Boolean, content: String = "") {
        _showLoadingEvent.trySend(LoadingData(needLoading, content))
    }

    fun navigateByStatusAfterLogin(resp: JoinCompanyWithCodeResp) {
        _navigateByStatusAfterLoginEvent.trySend(resp)
    }

    fun navigateByStatus(resp: CreateUserAndCompanyResp) {
        _navigateByStatusEvent.trySend(resp)
    }

    fun backToLoginOrSelfCenter() {
        _navigateToLoginEvent.trySend(Unit)
    }

    fun showCodeError(errMsg: String?) {
        _showCodeErrorEvent.trySend(errMsg)
    }

    /**
     * On success the zone URLs and credentials are stored first, and only then is the screen told
     * to navigate.
     */
    private fun requestCreateUserAndCompany(req: NewLoginRequest.CreateUserAndCompanyReq) {
        viewModelScope.launch {
            newCompanyUsecase.createUserAndCompany(req)
                .catch {
                    setLoadingEvent(false)
                    _showToastEvent.trySend(context.getString(R.string.submit_failed))
                }
                .next {
                    setLoadingEvent(false)
                    saveLoginInfo(it)
                    _navigateAfterUserCreated.trySend(it)
                }
        }
    }

    /**
     * Callers may already have shown the loading state; showing it again only replaces the pending
     * value. The positional argument order here differs from CreateUserAndCompanyReq, so each must
     * be checked against its own constructor.
     */
    fun createUserAndInviteToCompany(code: String, companyId: String) {
        setLoadingEvent(true, context.getString(R.string.loading_text))
        viewModelScope.launch {
            val req = NewLoginRequest.CreateUserAndInviteReq(registerPhone, registerCCC, registerCode, acToken, code, companyId)
            joinCompanyUsecase.createUserAndInviteToCompany(req)
                .catch {
                    setLoadingEvent(false)
                    _showToastEvent.trySend(context.getString(R.string.submit_failed))
                }
                .next {
                    setLoadingEvent(false)
                    saveLoginInfo(it)
                    navigateByStatus(it)
                }
        }
    }

    /**
     * Copies the returned zone into a ZoneRsp so the base URLs are switched before the new uid and
     * token are stored, keeping later requests pointed at the user's zone.
     */
    private fun saveLoginInfo(resp: CreateUserAndCompanyResp) {
        val zoneRsp = ZoneRsp()
        zoneRsp.id = resp.zoneInfo.id
        zoneRsp.zoneUrl = resp.zoneInfo.baseDomain
        zoneRsp.h5url = resp.zoneInfo.h5Url
        zoneRsp.cloud = resp.zoneInfo.cloud
        zoneRsp.wosCloud = resp.zoneInfo.wosCloud
        zoneRsp.sdpAliviaH5 = resp.zoneInfo.sdpAliviaH5
        zoneRsp.castH5 = resp.zoneInfo.castH5
        URLConst.updateBaseUrl(zoneRsp)

        DataCenter.getInstance().uid = resp.userId
        DataCenter.getInstance().setToken(resp.token)
        DataCenter.getInstance().token = resp.token
    }

    /**
     * Creation runs only when the name check returns true. On false, loading is hidden and
     * showCompanyValid emits false; loading stays shown through the nested create call.
     */
    fun requestCheckCompanyNameAndSubmit(companyName: String, params: Map<String, String>) {
        setLoadingEvent(true)
        viewModelScope.launch {
            newCompanyUsecase.checkCompanyName(companyName)
                .catch {
                    setLoadingEvent(false)
                    _showToastEvent.trySend(context.getString(R.string.submit_failed))
                }
                .next {
                    if (it) {
                        val req = NewLoginRequest.CreateUserAndCompanyReq(registerCode, registerPhone, registerCCC, "", params)
                        requestCreateUserAndCompany(req)
                    } else {
                        setLoadingEvent(false)
                        _showCompanyValid.trySend(false)
                    }
                }
        }
    }

    /**
     * Same success handling as requestCreateUserAndCompany, but it calls createPersonCompany
     * directly with no name check.
     */
    fun requestCreatePersonCompany(params: Map<String, String>) {
        setLoadingEvent(true)
        viewModelScope.launch {
            val req = NewLoginRequest.CreateUserAndCompanyReq(registerCode, registerPhone, registerCCC, "", params)
            newCompanyUsecase.createPersonCompany(req)
                .catch {
                    setLoadingEvent(false)
                    _showToastEvent.trySend(context.getString(R.string.submit_failed))
                }
                .next {
                    setLoadingEvent(false)
                    saveLoginInfo(it)
                    _navigateAfterUserCreated.trySend(it)
                }
        }
    }

    /**
     * A failure is only logged under the "create_team" tag; no toast is shown, so the screen gets
     * no location value.
     */
    fun requestGetUserLocation() {
        setLoadingEvent(true)
        viewModelScope.launch {
            newCompanyUsecase.getUserLocationByIP()
                .catch {
                    setLoadingEvent(false)
                    Log.e("create_team", "requestGetUserLocation", it)
                }
                .next {
                    setLoadingEvent(false)
                    _userLocationByIP.trySend(it)
                }
        }
    }

    /**
     * msg.what selects the case. Ids with no branch, and a null message, are ignored.
     */
    override fun handleUIEvent(msg: Message?) {
        if (msg == null) return
        when (msg.what) {
            // joined a company
            EventConst.EVENT_JOIN_COMPANY_WITH_CODE_SUCCESS -> {
                setLoadingEvent(false)
                navigateByStatusAfterLogin(msg.obj as JoinCompanyWithCodeResp)
            }

            // joining a company failed
            EventConst.EVENT_JOIN_COMPANY_WITH_CODE_FAIL -> {
                setLoadingEvent(false)
                // Uses the message text when obj is a String, otherwise the generic submit-failed
                // text.
                _showToastEvent.trySend(msg.obj as? String?: context.getString(R.string.submit_failed))
            }

            // demo company list received: join the first one
            EventConst.EVENT_GET_DEMO_COMPANY_LIST_SUCCESS -> {
                // A null obj skips the join entirely.
                val list = msg.obj as DemoCompanyListResp?

                if (list != null) {
                    // Always the company at index 0, joined with the current uid from DataCenter.
                    val id = list.companies[0].id
                    val uid = DataCenter.getInstance().uid
                    demoCompanyUsecase.joinDemoCompany(id, newCompanyInfo, uid)
                }
            }

            EventConst.EVENT_GET_DEMO_COMPANY_LIST_FAIL -> {
                _showToastEvent.trySend(context.getString(R.string.network_error))
            }

            EventConst.EVENT_JOIN_DEMO_COMPANY_FAIL -> {
                _showToastEvent.trySend(context.getString(R.string.network_error))
            }

            // login info received
            EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_OK -> {
                setLoadingEvent(false)
                // Closes the login flow only when obj is a LoginInfo and DataCenter.canToMain
                // accepts it; otherwise only the loading state is hidden.
                val info = msg.obj as? LoginInfo
                if (info != null && DataCenter.getInstance().canToMain(info)) {
                    _closeLoginEvent.trySend(Unit)
                }
            }

            // industry types loaded
            EventConst.BUSINESS_GET_BIZ_INFO_OK -> {
                // A safe cast, so an obj of any other type resets industryTypeInfo to null.
                industryTypeInfo = msg.obj as? NewIndustryTypeResp
            }

            // industry types failed to load
            EventConst.BUSINESS_GET_BIZ_INFO_FAIL -> {
                _showToastEvent.trySend(context.getString(R.string.resource_missing))
            }

        }
    }

    /**
     * Carries the loading flag plus optional text, which is empty unless a caller passes one.
     */
    data class LoadingData(
        val isLoading: Boolean,
        val content: String,
    )
}
