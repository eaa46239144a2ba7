/*
 * Connects the app to the WhaleLogin library by installing every hook it calls back into. initSDK
 * registers a support provider for storage, networking, environment, language and legal pages; a
 * login-action callback that stores tokens, base URL and permissions and then navigates; an i18n
 * hook for resources and layout inflation; and a list of four third-party login entries. The
 * private converters reshape library responses into the app's LoginInfo and ZoneRsp before they
 * reach DataCenter and URLConst. initSDK must run before the library uses any hook, because it is
 * what sets them. The three enterprise entries read ThirdPartyLoginManager's recorded state to
 * pick a help dialog, an app-id page or a real authorization.
 */
package im.whale.isd.newlogin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.ss.android.larksso.LarkSSO
import com.tellalor.base.utils.SpUtils
import com.tellalor.framework.client.OkHttpClientUtil
import im.whale.isd.MApp
import im.whale.isd.R
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.DataCenter
import im.whale.isd.common.URLConst
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.http.BEngine
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.common.resource.I18NLayoutInflaterFactory
import im.whale.isd.common.resource.I18NPatch
import im.whale.isd.common.resource.ResourcesProxy
import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.common.utils.LanguageUtils
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.http.login.response.BapiLoginInfoResponse
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.http.login.response.SupportLanguage
import im.whale.isd.login.ui.BrowserActivity
import im.whale.isd.login.ui.SplashActivity
import im.whale.isd.main.engine.response.ZoneRsp
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.newlogin.ui.AppidActivity
import im.whale.isd.login.base.widget.buildSpannableString
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.thirdparty.DingDingSDK
import im.whale.isd.thirdparty.FeishuSDK
import im.whale.isd.thirdparty.ThirdPartyLoginManager
import im.whale.isd.thirdparty.WechatSDK
import im.whale.isd.thirdparty.WorkWechatSDK
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.Locale

/**
 * Every member lives in the companion, so callers use WhaleLoginSDK.initSDK() and never create an
 * instance.
 */
class WhaleLoginSDK {

    companion object {

        /**
         * Converts a token-creation response into the app's LoginInfo. userInfo is serialized to
         * JSON and parsed back as LoginInfo.User_info, so only fields whose JSON names match carry
         * over. permissionKeys is filled from permissions as a list, which is what
         * onBapiTokenCreateSuccess later passes to the permission loader.
         */
        private fun BapiLoginInfoResponse.toUserInfo(): LoginInfo {
            val loginInfo = LoginInfo()
            loginInfo.access_token = accessToken
            val info = Gson().fromJson(Gson().toJson(userInfo), LoginInfo.User_info::class.java)
            info.permissionKeys = info.permissions.toList()
            loginInfo.user_info = info
            // The fixed errno 10000 and errmsg "success" are written here and again inside
            // rawString, so the object and its raw text agree.
            loginInfo.errno = 10000
            loginInfo.errmsg = "success"
            // rawString wraps the whole response under "data" beside errno and errmsg, giving the
            // stored raw text the same envelope shape as a server reply.
            loginInfo.rawString = Gson().toJson(
                mutableMapOf(
                    "errmsg" to "success", "errno" to 10000, "data" to this
                )
            )
            return loginInfo
        }

        /**
         * Returns null when the response carries no zoneInfo; otherwise it copies id, base domain,
         * H5 URL and cloud into a new ZoneRsp.
         */
        private fun LoginInfoResponse.toZoneRes(): ZoneRsp? {
            val zone = zoneInfo ?: return null

            val zoneRsp = ZoneRsp()
            zoneRsp.id = zone.id
            zoneRsp.zoneUrl = zone.baseDomain
            zoneRsp.h5url = zone.h5Url
            zoneRsp.cloud = zone.cloud

            return zoneRsp
        }

        /**
         * JvmStatic lets Java callers invoke this as a plain static method on WhaleLoginSDK.
         */
        @JvmStatic
        fun initSDK() {
            // The provider answers the library's queries on demand, so most values are read fresh
            // from SpUtils, DataCenter or config at each call rather than captured here.
            WhaleLogin.init(object : WhaleLogin.LoginSupportProvider {
                override fun provideApp(): Application {
                    return MApp.app()
                }

                override fun provideDataTracker(): WhaleLogin.DataTracker {
                    return object : WhaleLogin.DataTracker {
                        override fun track(eventName: String, params: Map<String, Any>?) {
                            // Tracking errors are printed and swallowed, so an analytics failure
                            // never propagates into the login flow.
                            try {
                                TrackUtil.trackAnalytics(eventName, params)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun provideEnv(): String {
                    // Falls back to "prod" when DataCenter holds no environment value.
                    return DataCenter.getInstance().envValue ?: "prod"
                }

                // Empty body: a request for the QR scan page does nothing.
                override fun provideGotoQrScanPage(activity: Activity) {
                }

                // The URL is first passed through LanguageUtils.getH5UrlLanguageSuffix with the
                // activity, then opened in BrowserActivity with the given title.
                override fun provideH5Browser(activity: Activity, url: String, webTitle: String) {
                    BrowserActivity.openActivity(
                        activity, LanguageUtils.getH5UrlLanguageSuffix(url, activity), webTitle
                    )
                }

                // Reads the same "lang" and "lang_name" keys that onSwitchLanguage writes, so the
                // library sees the language chosen before the last restart.
                override fun provideLanguage(): SupportLanguage {
                    return SupportLanguage(
                        SpUtils.getString("lang"), SpUtils.getString("lang_name")
                    )
                }

                // This key and "name" below are the ones provideSaveUserAndPassword writes, so the
                // library gets back whatever it last saved.
                override fun provideLastPassword(): String {
                    return SpUtils.getString("password")
                }

                override fun provideLastUserName(): String {
                    return SpUtils.getString("name")
                }

                override fun provideOkHttpClient(): OkHttpClient {
                    return OkHttpClientUtil.getClient()
                }

                override fun provideRetrofit(): Retrofit {
                    return BEngine.getGlobalRetrofit()
                }

                override fun provideSaveUserAndPassword(name: String?, passwd: String?) {
                    SpUtils.saveString("name", name)
                    SpUtils.saveString("password", passwd)
                }

                // The language switch is offered only when the branch is not private.
                override fun provideShowLanguageSwitch(): Boolean {
                    return !BranchManager.isPrivate()
                }

                override fun provideGatewayUrl(): String {
                    return URLConst.getServerBaseUrl()
                }

                // The choice uses Locale equality, which compares country too: Locale.ENGLISH has
                // no country and Locale.JAPAN is ja_JP, so an app language of en_US or plain ja
                // takes the else branch.
                override fun providePrivacyPolicyUrl(): String {
                    return when (MultiLanguages.getAppLanguage(MApp.app())) {
                        Locale.ENGLISH -> "http://static.example/legal/en-US/privacy-policy.html"
                        Locale.JAPAN -> "http://static.example/legal/ja-JP/privacy-policy.html"
                        else -> "http://static.example/legal/zh-CN/privacy-policy.html"
                    }
                }

                override fun provideUserAgreementsUrl(): String {
                    return when (MultiLanguages.getAppLanguage(MApp.app())) {
                        Locale.ENGLISH -> "http://static.example/legal/en-US/agreement.html"
                        Locale.JAPAN -> "http://static.example/legal/ja-JP/agreement.html"
                        else -> "http://static.example/legal/zh-CN/agreement.html"
                    }
                }

                // Always false, so the library is told not to show its environment switch.
                override fun provideShowEnvSwitch(): Boolean {
                    return false
                }

                // Empty body: no watermark is drawn on library screens.
                override fun provideWatermark(activity: Activity) {
                }

                override fun provideNeedCreateCompany(): Boolean {
                    return true
                }

                // Reads the "use_whale_login_sdk" config flag, defaulting to true when the key is
                // absent.
                override fun provideUseRegisterH5(): Boolean {
                    return WIConfigCenter.getBoolean("use_whale_login_sdk", true)
                }
            })

            WhaleLogin.loginCallback = object : WhaleLogin.LoginActionCallback {

                // After sign-up the login screen is restarted with its task cleared, so the user
                // signs in with the new account.
                override fun onSignUpSuccess(activity: AppCompatActivity) {
                    WhaleLogin.startLoginAndClearTask(activity)
                }

                // Order matters: the base URL switches to the zone before the token is stored and
                // the check is confirmed, so later requests go to the zone's domain. When the
                // response has no zone, the method returns early without storing the token or
                // calling onAccountCheckOK.
                override fun onAcLoginSuccess(activity: AppCompatActivity, loginInfo: LoginInfoResponse, onAccountCheck: WhaleLogin.OnAccountCheckCallback) {
                    loginInfo.run {
                        with(toZoneRes()) {
                            if (this == null) return
                            URLConst.updateBaseUrl(this)
                            DataCenter.getInstance().token = loginInfo.token
                            onAccountCheck?.onAccountCheckOK()
                        }
                    }
                }

                // Returns false without touching state when userInfo is null. Otherwise it stores
                // the converted LoginInfo, loads permissions, navigates and returns true.
                override fun onBapiTokenCreateSuccess(activity: AppCompatActivity, userInfo: BapiLoginInfoResponse?): Boolean {
                    val loginInfoLater = userInfo?.toUserInfo() ?: return false
                    DataCenter.getInstance().loginInfo = loginInfoLater
                    val permissionKeys = loginInfoLater.user_info.permissionKeys
                    // Permissions are loaded, with false as the second argument, before any screen
                    // opens, so the next screen starts with them in place.
                    permissionKeys?.let { it1 ->
                        Beans.factory().get(IBizPermission::class.java).loadPermissions(
                            it1,
                            false
                        )
                    }

                    // canToMain decides between the main screen and the company page; only the
                    // main-screen path finishes the login activity.
                    if (DataCenter.getInstance().canToMain(loginInfoLater)) {
                        MainActivity.openMainActivity(activity)
                        activity.finish()
                    } else {
                        WhaleLogin.openCompanyActivity(activity)
                    }
                    return true
                }

                override fun onQuitLogin(activity: AppCompatActivity) {
                    DataCenter.getInstance().quitLogin()
                }

                // Language values are saved before the restart, so provideLanguage reads the new
                // choice once the app comes back up through SplashActivity.
                override fun onSwitchLanguage(activity: Activity, language: SupportLanguage) {
                    SpUtils.saveString("lang", language.lang)
                    SpUtils.saveString("lang_name", language.langName)
                    MultiLanguages.setAppLanguagesAndRestartApp(
                        MultiLanguages.getLocaleByLang(language.lang), activity, SplashActivity::class.java
                    )
                }

                // The environment is stored first so that debugSwitchBaseUrl and
                // RetrofitFlow.updateBaseUrl pick it up. The session is then ended with a reason
                // string, and login restarts on the application context with a cleared task.
                override fun onAppEnvSwitch(env: String) {
                    DataCenter.getInstance().setEnvValue(env)
                    URLConst.debugSwitchBaseUrl()
                    RetrofitFlow.updateBaseUrl()
                    DataCenter.getInstance().quitLogin("环境切换")
                    WhaleLogin.startLoginAndClearTask(MApp.app())
                }
            }

            WhaleLogin.i18NLanguageSupport = object : WhaleLogin.I18NLanguageSupport {
                override fun isUseLangPackage(context: Context): Boolean {
                    // Reads the "is_use_lang_package" config flag, defaulting to true when absent.
                    return WIConfigCenter.getBoolean("is_use_lang_package", true)
                }

                // Each call builds a new I18NPatch for the context and wraps the given resources
                // in a ResourcesProxy.
                override fun proxyGetResources(context: Context, resources: Resources): Resources {

                    val i18NPatch = I18NPatch(context)
                    return ResourcesProxy(i18NPatch, resources)
                }

                override fun provideLayoutInflaterFactory(context: Context): LayoutInflater.Factory2 {
                    // The cast requires an AppCompatActivity; any other context throws
                    // ClassCastException.
                    val delegate = (context as AppCompatActivity).delegate
                    return I18NLayoutInflaterFactory(delegate)
                }
            }

            WhaleLogin.thirdLoginSupport = object : WhaleLogin.ThirdPartyLoginSupportProvider {
                // The list is built once, when initSDK runs, in the order WeChat, Feishu,
                // DingDing, work WeChat. The same mutable instance is returned on every call, so
                // any change a caller makes persists.
                val thirdPartyDataList = mutableListOf(
                    wechatLoginData(),
                    feishuLoginData(),
                    dingdingLoginData(),
                    workWechatLoginData(),
                )

                override fun provideThirdPartyLoginList(): MutableList<WhaleLogin.ThirdPartyLoginData> {
                    return thirdPartyDataList
                }
            }
        }

        /**
         * The WeChat entry has no precheck and no lifecycle observer; every tap sends an OAuth
         * request.
         */
        private fun wechatLoginData(): WhaleLogin.ThirdPartyLoginData {
            return WhaleLogin.ThirdPartyLoginData(R.mipmap.wechat_third_sign_up, object : WhaleLogin.ThirdPartyLoginCallback {
                override fun call(activity: FragmentActivity) {
                    WechatSDK.getInstance().sendOauth(activity)
                }
            }
            )
        }

        private fun feishuLoginData(): WhaleLogin.ThirdPartyLoginData {
            return WhaleLogin.ThirdPartyLoginData(
                R.mipmap.feishu_third_sign_up,
                object : WhaleLogin.ThirdPartyLoginCallback {
                    // The help-document map is read on the first tap and then kept for the life of
                    // this callback object, so later config changes are not picked up.
                    private val helpDocConfig by lazy {
                        WIConfigCenter.getMap("enterprise_login_helper")
                    }

                    override fun call(activity: FragmentActivity) {
                        val helpDoc = helpDocConfig?.get("feishu") as? String
                        // Three outcomes. If another provider type already succeeded, a help
                        // dialog is shown; for example, a recorded DingDing success makes a Feishu
                        // tap show the dialog. If no login info is stored, the app-id page opens
                        // for the Feishu type. Otherwise stored companyId and appId start Feishu
                        // auth. The configured help URL is used only when it is an http URL;
                        // otherwise a fixed fallback is used.
                        if (ThirdPartyLoginManager.getSuccessLoginType() != null && ThirdPartyLoginManager.getSuccessLoginType() != ThirdPartyLoginManager.Type.FeiShu) {
                            // 已经申请了其他类型登录
                            showNotApplyDialog(activity, activity?.getString(R.string.have_not_opened_lark_login).orEmpty(),
                                activity?.getString(R.string.login_help_doc_lark).orEmpty(),
                                if (helpDoc != null && URLConst.isHttpUrl(helpDoc)) helpDoc else "https://s.example/lark-help",
                                "NotApplyDialogFeishu")
                        } else if (!ThirdPartyLoginManager.isThirdLoginInfoAvailable()) {
                            //没申请过，需要获取appid
                            if (activity != null) {
                                AppidActivity.openAppidActivity(activity, ThirdPartyLoginManager.Type.FeiShu.type)
                            }
                        } else {
                            //已经申请过
                            val info = ThirdPartyLoginManager.getLoginInfo()
                            info?.apply {
                                FeishuSDK.instance.setAuth(activity, companyId, appId)
                            }
                        }
                    }
                },
                object : WhaleLogin.ThirdPartyConfigLifecycleObserver {
                    // Forwards intents to LarkSSO against the current top activity: onResume
                    // re-parses that activity's own intent, while onNewIntent and onActivityResult
                    // pass the intent they receive.
                    override fun onResume() {
                        LarkSSO.inst().parseIntent(ActivityUtils.getInstance().getTopActivity(), ActivityUtils.getInstance().getTopActivity()?.getIntent());
                    }

                    override fun onNewIntent(intent: Intent) {
                        LarkSSO.inst().parseIntent(ActivityUtils.getInstance().getTopActivity(), intent);
                    }

                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        LarkSSO.inst().parseIntent(ActivityUtils.getInstance().getTopActivity(), data);
                    }
                }
            )
        }

        /**
         * Follows the same three-way choice as the Feishu entry with DingDing types and strings,
         * and passes no lifecycle observer. The help map is read only on the dialog branch, under
         * the "dingding" key.
         */
        private fun dingdingLoginData(): WhaleLogin.ThirdPartyLoginData {
            return WhaleLogin.ThirdPartyLoginData(
                R.mipmap.dingding_third_sign_up,
                object : WhaleLogin.ThirdPartyLoginCallback {

                    private val helpDocConfig by lazy {
                        WIConfigCenter.getMap("enterprise_login_helper")
                    }

                    override fun call(activity: FragmentActivity) {
                        if (ThirdPartyLoginManager.getSuccessLoginType() != null && ThirdPartyLoginManager.getSuccessLoginType() != ThirdPartyLoginManager.Type.DingDing) {
                            val helpDoc = helpDocConfig?.get("dingding") as? String
                            showNotApplyDialog(activity, activity?.getString(R.string.have_not_opened_dingtalk_login).orEmpty(),
                                activity?.getString(R.string.login_help_doc_dingtalk).orEmpty(),
                                if (helpDoc != null && URLConst.isHttpUrl(helpDoc)) helpDoc else "https://s.example/dingtalk-help",
                                "NotApplyDialogDingDing")
                        } else if (!ThirdPartyLoginManager.isThirdLoginInfoAvailable()) {
                            //没申请过，需要获取appid
                            if (activity != null) {
                                AppidActivity.openAppidActivity(activity, ThirdPartyLoginManager.Type.DingDing.type)
                            }
                        } else {
                            //已经申请过
                            val info = ThirdPartyLoginManager.getLoginInfo()
                            info?.apply {
                                // companyId is set on DingDingSDK before sendAuth, so it is in
                                // place when the auth result arrives.
                                DingDingSDK.companyId = companyId
                                DingDingSDK.instance.sendAuth(activity, appId)
                            }
                        }
                    }
                },
                null
            )
        }

        private fun workWechatLoginData(): WhaleLogin.ThirdPartyLoginData {
            return WhaleLogin.ThirdPartyLoginData(
                R.mipmap.workwechat_third_sign_up,
                object : WhaleLogin.ThirdPartyLoginCallback {
                    private val helpDocConfig by lazy {
                        WIConfigCenter.getMap("enterprise_login_helper")
                    }

                    override fun call(activity: FragmentActivity) {
                        // Same three-way choice as the other enterprise entries; the help document
                        // comes from the "qiwei" key of the config map.
                        if (ThirdPartyLoginManager.getSuccessLoginType() != null && ThirdPartyLoginManager.getSuccessLoginType() != ThirdPartyLoginManager.Type.WorkWechat) {
                            val helpDoc = helpDocConfig?.get("qiwei") as? String
                            showNotApplyDialog(activity, activity?.getString(R.string.have_not_opened_wxwork_login).orEmpty(),
                                activity?.getString(R.string.login_help_doc_wxwork).orEmpty(),
                                if (helpDoc != null && URLConst.isHttpUrl(helpDoc)) helpDoc else "https://s.example/wxwork-help",
                                "NotApplyDialogWorkWechat")
                        } else if (!ThirdPartyLoginManager.isThirdLoginInfoAvailable()) {
                            //没申请过，需要获取appid
                            if (activity != null) {
                                AppidActivity.openAppidActivity(activity, ThirdPartyLoginManager.Type.WorkWechat.type)
                            }
                        } else {
                            //已经申请过
                            val info = ThirdPartyLoginManager.getLoginInfo()
                            info?.apply {
                                workWechatLogin(activity, companyId, appId, corpId)
                            }
                        }
                    }

                    // Returns silently when appId or corpId is null. The state string drops the
                    // first two characters of corpId and the first of appId: corpId "ab1234" and
                    // appId "x99" give "wwauth123499". A corpId of two characters or fewer, or an
                    // appId of one character, is kept whole. The full, unshortened ids are still
                    // passed to sendAuth.
                    private fun workWechatLogin(activity: FragmentActivity?, companyId: String?, appId: String?, corpId: String?) {
                        if (appId == null || corpId == null) {
                            return
                        }
                        // A null companyId is stored as an empty string.
                        WorkWechatSDK.companyId = companyId.orEmpty()
                        val corpTemp = if (corpId.length > 2) {
                            corpId.substring(2, corpId.length)
                        } else {
                            corpId
                        }
                        val appIdTemp = if (appId.length > 1) {
                            appId.substring(1, appId.length)
                        } else {
                            appId
                        }
                        val state = "wwauth$corpTemp$appIdTemp"
                        WorkWechatSDK.getInstance().sendAuth(activity, state, corpId, appId)
                    }
                }
            )
        }

        /**
         * Returns at once when there is no activity. An existing dialog is looked up by tag and
         * reused, so repeated taps update one dialog instead of stacking new ones.
         */
        private fun showNotApplyDialog(
            activity: FragmentActivity?, title: String, content: String, url: String, tag: String?
        ) {
            if (activity == null) {
                return
            }
            val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as? CommonDialog ?: CommonDialog()
            dialog.setTitle(title, true, true)

            val contentView = TextView(activity)
            contentView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // The body is a gray lead sentence followed by the link text; tapping the link opens
            // the help URL in BrowserActivity, using the link text as title, and closes the
            // dialog.
            contentView.buildSpannableString {
                addText(activity.getString(R.string.contact_manager_to_open_login)) {
                    setForegroundColor(R.color.gray_7F8798)
                }
                addText(content) {
                    setBackgroundColor(R.color.transparent)
                    onClick(false) {
                        BrowserActivity.openActivity(activity, url, content)
                        dialog.dismissAllowingStateLoss()
                    }
                    setForegroundColor(R.color.blue)
                }
            }
            dialog.setContent(contentView)
            // The single button only dismisses. dismissAllowingStateLoss avoids the exception a
            // normal dismiss throws after the activity has saved its state.
            dialog.setSingleButton(
                activity.getString(R.string.video_record_dialog_button_3), Color.parseColor("#006BD6")
            ) {
                dialog.dismissAllowingStateLoss()
            }
            // Showing is skipped when the reused dialog is already added, since adding the same
            // fragment twice throws; a null tag falls back to "notApplyDialog".
            if (!dialog.isAdded) {
                dialog.show(activity.supportFragmentManager, tag ?: "notApplyDialog")
            }
        }
    }
}
