/*
 * Holds, in a process-wide companion, the host's providers and callbacks for the login screens,
 * and starts the login, sign-up and company screens. The host must call init or
 * setLoginSupportProvider first: app, startSignUp, getACBaseUrl and both tracking methods read the
 * lateinit loginSupport and throw UninitializedPropertyAccessException until it is set.
 * startSignUp resolves the sign-up URL into whaleSignUpUrl and stores the callback on
 * WhaleSignUpActivity before starting it. The nested interfaces and data types are the contract
 * the host implements and passes in.
 */
package im.whale.isd.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import im.whale.isd.login.http.login.response.BapiLoginInfoResponse
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.http.login.response.SupportLanguage
import im.whale.isd.login.ui.company.CompanyActivity
import im.whale.isd.login.ui.login.NewLoginActivity
import im.whale.isd.login.ui.signup.WhaleSignUpActivity
import im.whale.isd.login.ui.signup.jsbridge.ReturnAcTokenJsCall
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class WhaleLogin {

    companion object {

        const val PRO_SIGN_UP_H5_URL: String =
            "https://login.example/register_mobile?type=phone"
        const val STAGE_SIGN_UP_H5_URL: String =
            "https://login.stage.example/register_mobile"
        const val TEST_SIGN_UP_H5_URL: String =
            "https://login.test.example/register_mobile"
        const val DEV_SIGN_UP_H5_URL: String =
            "https://login.develop.example/register_mobile?type=phone"

        /**
         * Null until the first startSignUp call; each call overwrites it before the sign-up
         * activity starts.
         */
        internal var whaleSignUpUrl: String? = null

        /**
         * Each setter replaces the previous value, and the holder lasts for the whole process;
         * setLoginCallback and setRegisterCallback accept null to clear their hook.
         */
        internal var loginCallback: LoginActionCallback? = null
        internal var thirdLoginListener: ThirdLoginListener? = null
        internal var registerCallback: RegisterCallback? = null
        internal var i18NLanguageSupport: I18NLanguageSupport? = null
        internal var thirdLoginSupport: ThirdPartyLoginSupportProvider? = null
        /**
         * Reading this before init or setLoginSupportProvider throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var loginSupport: LoginSupportProvider

        /**
         * Differs from setLoginSupportProvider only in also registering a ReturnAcTokenJsCall with
         * WhaleJsBridge.
         */
        @JvmStatic
        fun init(provider: LoginSupportProvider) {
            loginSupport = provider
            WhaleJsBridge.registerJsCalls(ReturnAcTokenJsCall())
        }

        @JvmStatic
        fun setLoginSupportProvider(provider: LoginSupportProvider) {
            loginSupport = provider
        }

        @JvmStatic
        fun setLoginCallback(callback: LoginActionCallback?) {
            loginCallback = callback
        }

        @JvmStatic
        fun setThirdLoginListener(listener: ThirdLoginListener) {
            thirdLoginListener = listener
        }

        /**
         * Does nothing when no ThirdLoginListener has been set, because of the safe call.
         */
        @JvmStatic
        fun createTokenByThirdToken(token: String) {
            thirdLoginListener?.createTokenByThirdToken(token)
        }

        @JvmStatic
        fun setRegisterCallback(callback: RegisterCallback?) {
            registerCallback = callback
        }

        @JvmStatic
        fun setThirdSupport(support: ThirdPartyLoginSupportProvider) {
            thirdLoginSupport = support
        }

        @JvmStatic
        fun setI18nLanguageSupport(support: I18NLanguageSupport) {
            i18NLanguageSupport = support
        }

        @JvmStatic
        fun app(): Application {
            return loginSupport.provideApp()
        }

        /**
         * Pushes the login screen onto the caller's task without clearing anything beneath it.
         */
        @JvmStatic
        fun startLogin(activity: Activity) {
            val intent = Intent(activity, NewLoginActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * A null context does nothing. FLAG_ACTIVITY_CLEAR_TASK only works together with
         * FLAG_ACTIVITY_NEW_TASK, so the login screen becomes the root of a fresh task and the
         * task's earlier activities are finished. NEW_TASK also lets a non-Activity context start
         * it.
         */
        @JvmStatic
        fun startLoginAndClearTask(context: Context?) {
            context?.let {
                val intent = Intent(it, NewLoginActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                it.startActivity(intent)
            }
        }

        @JvmStatic
        fun startSignUp(activity: Activity, signUpCallback: SignUpCallback, signUpUrl: String? = null) {
            // A given signUpUrl is used as is; otherwise an exact, case-sensitive match on the
            // provider's env; any other value, such as "Prod" or "uat", falls back to the production URL.
            whaleSignUpUrl = signUpUrl ?: when (loginSupport.provideEnv()) {
                "prod" -> PRO_SIGN_UP_H5_URL
                "test" -> TEST_SIGN_UP_H5_URL
                "stage" -> STAGE_SIGN_UP_H5_URL
                "dev" -> DEV_SIGN_UP_H5_URL
                else -> PRO_SIGN_UP_H5_URL
            }
            val intent = Intent(activity, WhaleSignUpActivity::class.java)
            // The callback goes in a static field, not the Intent, so a later startSignUp replaces
            // it and only the most recent caller's callback is kept.
            WhaleSignUpActivity.signUpCallback = signUpCallback
            activity.startActivity(intent)
        }

        @JvmStatic
        fun openCompanyActivity(context: Context) {
            // Always passes the fixed origin tag "COMPANY_FROM_LOGIN".
            CompanyActivity.openCompanyActivity(context, "COMPANY_FROM_LOGIN")
        }

        /**
         * Matches the provider's env exactly and case-sensitively, as startSignUp does. For
         * example, "stage" gives the stage account-center host, while "STAGE" or "uat" falls
         * through to the production host.
         */
        internal fun getACBaseUrl(): String {
            val envStr = loginSupport.provideEnv()
            return when (envStr) {
                "prod" -> "https://account-center.example"
                "test" -> "https://account-center.test.example"
                "stage" -> "https://account-center.stage.example"
                "dev" -> "https://account-center.develop.example/"
                else -> "https://account-center.example"
            }
        }

        @PublishedApi
        internal fun trackApiRequestSuccess(gatewayTrace: String?, api: String?, code: Int, message: String?) {
            val paramsMap = HashMap<String, Any>()
            paramsMap["trace_id"] = gatewayTrace ?: ""
            paramsMap["api_path"] = api ?: ""
            paramsMap["err_no"] = code
            paramsMap["err_msg"] = message ?: ""
            loginSupport.provideDataTracker()?.track("api_success", paramsMap)
        }

        /**
         * Same null-to-empty handling as trackApiRequestSuccess, but the event is "api_error", and
         * a null errType is recorded as type "api_err".
         */
        @PublishedApi
        internal fun trackApiRequestFailed(
            gatewayTrace: String?, errType: String?, errorUrl: String?, errorCode: Int, errorMsg: String?
        ) {

            val paramsMap = HashMap<String, Any>()
            paramsMap["type"] = errType ?: "api_err"
            paramsMap["trace_id"] = gatewayTrace ?: ""
            paramsMap["api_path"] = errorUrl ?: ""
            paramsMap["err_no"] = errorCode
            paramsMap["err_msg"] = errorMsg ?: ""
            loginSupport.provideDataTracker()?.track("api_error", paramsMap)
        }

    }

    interface OnPermissionRequestCallback {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    /**
     * Each entry carries a language-region tag such as "zh-CN" in lang.
     */
    enum class Language(val lang: String) {
        EN("en-US"),
        ZH("zh-CN"),
        JP("ja-JP");
    }


    interface SignUpCallback {
        /**
         * callback when sign up finished
         */
        fun returnLoginInfo(loginInfo: LoginInfoResponse)
    }


    interface ThirdLoginListener {
        /**
         * use third token to create ac token
         * @param token third token
         */
        fun createTokenByThirdToken(token: String)
    }


    interface RegisterCallback {

        /**
         * @param registerType register type
         */
        fun onRegisterSuccess(registerType: RegisterType)
        /**
         * The numeric codes are given explicitly as 0, 1 and 2, so reordering the entries changes
         * ordinal but not value.
         */
        enum class RegisterType(val value: Int) {
            CreateCompany(0), JoinOrganization(1), CreateGroup(2)
        }
    }


    /**
     * The host implements this to react to login events. onAcLoginSuccess also hands it an
     * OnAccountCheckCallback, through which it reports that the account check passed.
     */
    interface LoginActionCallback {

        fun onAcLoginSuccess(
            activity: AppCompatActivity,
            loginInfo: LoginInfoResponse,
            checkCallback: OnAccountCheckCallback
        )

        fun onBapiTokenCreateSuccess(
            activity: AppCompatActivity,
            userInfo: BapiLoginInfoResponse?
        ): Boolean

        fun onSignUpSuccess(activity: AppCompatActivity)

        fun onQuitLogin(activity: AppCompatActivity)

        fun onSwitchLanguage(activity: Activity, supportLanguage: SupportLanguage)

        fun onAppEnvSwitch(env: String)
    }

    interface I18NLanguageSupport {
        fun isUseLangPackage(context: Context): Boolean

        fun provideLayoutInflaterFactory(context: Context): LayoutInflater.Factory2

        fun proxyGetResources(context: Context, wrappedResources: Resources): Resources

    }

    interface DataTracker {
        /**
         * params defaults to null, but both tracking methods in the companion always pass a map.
         */
        fun track(event: String, params: Map<String, Any>? = null)
    }

    interface ThirdPartyLoginSupportProvider {
        fun provideThirdPartyLoginList(): MutableList<ThirdPartyLoginData>
    }

    /**
     * provideEnv should return one of the lowercase strings "prod", "stage", "dev" or "test". Any
     * other value resolves to production URLs in startSignUp and getACBaseUrl.
     */
    interface LoginSupportProvider {

        fun provideApp(): Application

        /**
         * env:prod/stage/dev/test
         */
        fun provideEnv(): String

        fun provideLanguage(): SupportLanguage
        fun providePrivacyPolicyUrl(): String
        fun provideUserAgreementsUrl(): String
        fun provideNeedCreateCompany(): Boolean

        fun provideUseRegisterH5(): Boolean

        /**
         * These two getters return what the host last stored through provideSaveUserAndPassword;
         * either may be null.
         */
        fun provideLastUserName(): String?
        fun provideLastPassword(): String?
        fun provideSaveUserAndPassword(username: String?, password: String?)
        fun provideDataTracker(): DataTracker?
        fun provideShowEnvSwitch(): Boolean

        fun provideShowLanguageSwitch(): Boolean
        fun provideGotoQrScanPage(activity: Activity)
        fun provideH5Browser(activity: Activity, url: String, title: String)
        fun provideGatewayUrl(): String

        fun provideOkHttpClient(): OkHttpClient

        fun provideRetrofit(): Retrofit

        fun provideWatermark(activity: Activity)

    }

    /**
     * configLifecycleObserver is a var, so it can be attached after construction, and as a
     * data-class property it counts in equals and hashCode.
     */
    data class ThirdPartyLoginData(
        @DrawableRes val resourceId: Int,
        val thirdPartyLoginCallback: ThirdPartyLoginCallback,
        var configLifecycleObserver: ThirdPartyConfigLifecycleObserver? = null
    )

    /**
     * @param fragmentActivity the activity which should jump to third party
     */
    interface ThirdPartyLoginCallback {
        fun call(fragmentActivity: FragmentActivity)
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the lifecycle
     * events it needs.
     */
    interface ThirdPartyConfigLifecycleObserver {
        fun onCreate(savedInstanceState: Bundle?) {}

        fun onResume() {}

        fun onStart() {}

        fun onPause() {}

        fun onStop() {}

        fun onDestroy() {}

        fun onNewIntent(intent: Intent) {}

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    }

    interface OnAccountCheckCallback {
        fun onAccountCheckOK()
    }
}
