/*
 * Drives a third-party company login: a scanned QR code arrives through the app's event
 * controller, its slug query parameter is looked up through ThirdpartLoginUsecase, and the outcome
 * goes to the UI over conflated channels that are exposed as flows. The listener is registered in
 * init and removed in onCleared. Feishu login trades a code for a token and a zone, switches the
 * base URL to that zone, emits a close event and creates the session token.
 */
package im.whale.isd.newlogin.ui.model

import android.content.Context
import android.net.Uri
import android.os.Message
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.login.http.login.response.GetAppIDBySlugResp
import im.whale.isd.login.WhaleLogin
import im.whale.isd.newlogin.ui.mode.LoginData
import im.whale.isd.main.engine.response.ZoneRsp
import im.whale.isd.newlogin.api.ThirdpartLoginUsecase
import im.whale.isd.thirdparty.ThirdPartyLoginManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class AppidViewModel constructor(private val context: Context) : ViewModel(), UIEventListener {
    private val thirdpartLoginUsecase by lazy { ThirdpartLoginUsecase() }

    /**
     * A conflated channel holds only the newest value, so an unread event is replaced by the next
     * one. With receiveAsFlow, each value reaches only one collector.
     */
    private val _showLoadingEvent = Channel<LoginData>(Channel.CONFLATED)
    private val showLoadingEvent: Flow<LoginData> = _showLoadingEvent.receiveAsFlow()

    /**
     * Internal, so other code in the module can also send into these channels.
     */
    internal val _closeEvent = Channel<Unit>(Channel.CONFLATED)
    private val closeEvent: Flow<Unit> = _closeEvent.receiveAsFlow()

    private val _scanSlugResult = Channel<String>(Channel.CONFLATED)
    private val scanSlugResult: Flow<String> = _scanSlugResult.receiveAsFlow()

    internal val _checkAppidResponse = Channel<GetAppIDBySlugResp>(Channel.CONFLATED)
    private val checkAppidResponse: Flow<GetAppIDBySlugResp> = _checkAppidResponse.receiveAsFlow()

    // 1 = feishu, 2 = work wechat, 3 = dingding
    var thirdPartyLoginCode = 1

    /**
     * Pairs with the removal in onCleared, so the listener does not outlive the ViewModel.
     */
    init {
        // 15211: scanned QR code result event
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SCAN_QRCODE_OK, this)
    }

    fun getShowLoadingEvent(): Flow<LoginData> = showLoadingEvent
    fun getCloseEvent(): Flow<Unit> = closeEvent
    fun getScanSlugResult(): Flow<String> = scanSlugResult
    fun getCheckAppidResponse(): Flow<GetAppIDBySlugResp> = checkAppidResponse

    fun getAppIdBySlug(slug: String) {
        setLoadingEvent(true)
        viewModelScope.launch {
            thirdpartLoginUsecase
                .getAppIdBySlug(slug, thirdPartyLoginCode)
                .catch { exception ->
                    // 处理异常
                    setLoadingEvent(false)
                    // Errors that are not ApiException and unknown codes send an empty message.
                    if (exception is ApiException) {
                        // Example: code 62370 with thirdPartyLoginCode 2 gives the work wechat
                        // message. Any other code with that value gives the generic third-party
                        // message.
                        val errorMsg = when (exception.code) {
                            // company does not support the chosen third-party login
                            62370 -> when (thirdPartyLoginCode) {
                                2 -> context.getString(R.string.company_not_support_work_wechat)
                                3 -> context.getString(R.string.company_not_support_dingding)
                                1 -> context.getString(R.string.company_not_support_feishu)
                                else -> context.getString(R.string.company_not_support_third_login)
                            }

                            62024 -> context.getString(R.string.slug_error_unqualified)
                            else -> ""
                        }
                        // On failure, the message fills the first constructor slot, which success
                        // fills with appId, and the other two slots are empty.
                        _checkAppidResponse.trySend(GetAppIDBySlugResp(errorMsg, "", ""))

                    } else {
                        _checkAppidResponse.trySend(GetAppIDBySlugResp("", "", ""))
                    }
                }
                .next { response ->
                    setLoadingEvent(false)
                    // The info is saved before it is emitted, so a collector reacting to the
                    // response finds it stored. A null corpId becomes an empty string.
                    ThirdPartyLoginManager.saveLoginInfo(GetAppIDBySlugResp(response.appId, response.companyId, response.corpId ?: ""))
                    _checkAppidResponse.trySend(GetAppIDBySlugResp(response.appId, response.companyId, response.corpId ?: ""))
                }
        }
    }

    fun feishuLogin(companyId: String, code: String) {
        setLoadingEvent(true)
        viewModelScope.launch {
            thirdpartLoginUsecase
                .feishuLogin(companyId, code)
                .catch { exception ->
                    // 处理异常
                    setLoadingEvent(false)
                    // Feishu failures are reported only by toast; nothing is sent to the response
                    // channel.
                    ToastUtil.toastMsg(context.getString(R.string.login_failed_retry))
                }
                .next { response ->
                    val zone = ZoneRsp().apply {
                        id = response.zoneRsp.id
                        zoneUrl = response.zoneRsp.baseDomain
                        h5url = response.zoneRsp.h5Url
                        cloud = response.zoneRsp.cloud
                    }
                    // The zone's base URL is applied before the close event and the token call
                    // below.
                    URLConst.updateBaseUrl(zone)
                    ThirdPartyLoginManager.saveLoginSuccessType()
                    _closeEvent.trySend(Unit)
                    WhaleLogin.createTokenByThirdToken(response.token)
                    val hashMap = HashMap<String, String>()
                    hashMap["login_type"] = "feishu"
                    AnalyticsHelper.trackEvent("user_login_success", hashMap)
                }
        }
    }

    fun wechatLogin(code: String) {
        setLoadingEvent(true)
        thirdpartLoginUsecase.wechatLogin("companyIdFromSlug", code)
    }

    /**
     * content defaults to null. The event wraps both values in LoginData.ShowLoading.
     */
    fun setLoadingEvent(isLoading: Boolean, content: String? = null) {
        _showLoadingEvent.trySend(LoginData.ShowLoading(isLoading, content))
    }

    /**
     * Unregisters the scan listener that init added.
     */
    override fun onCleared() {
        super.onCleared()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SCAN_QRCODE_OK)
    }

    override fun handleUIEvent(msg: Message?) {
        // Any other message code, or a null message, is ignored.
        when (msg?.what) {
            EventConst.EVENT_SCAN_QRCODE_OK -> {
                val scanResult = msg.obj as? String
                val queryParameter = scanResult
                    ?.let {
                        if (it.startsWith("http")) it else "https://$it"
                    }
                    ?.let(Uri::parse)
                    ?.getQueryParameter("slug")
                // Nothing happens when there is no slug parameter. Otherwise the slug, for example
                // "abc", is first published to scanSlugResult and then looked up through
                // getAppIdBySlug.
                if (queryParameter != null) {
                    _scanSlugResult.trySend(queryParameter)
                    getAppIdBySlug(queryParameter)
                }
            }
        }
    }
}
