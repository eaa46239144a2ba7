/*
 * Launch screen that gates startup on a stored privacy consent flag, fades in the logo, and then
 * hands off to the main, company-selection or login screen. When consent is stored, init goes
 * straight to requestPermissions; otherwise the privacy dialog runs, and tapping agree saves the
 * flag and calls requestPermissions. requestPermissions may refresh the login and then starts the
 * fade animation. The animation's end callback runs onSplashFinished, which picks the next screen,
 * records firstPageIsLogin in DataCenter and finishes this activity. onDestroy releases the root
 * background bitmap.
 */
package im.whale.isd.login.ui

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.TimeUtil
import im.whale.isd.R
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.DataCenter
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.base.BApp
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.trackanalitics.TrackAnalysisHelper
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.LanguageUtils
import im.whale.isd.common.utils.MessageCacheManager
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.TipDialog
import im.whale.isd.company.ui.CompanyActivity
import im.whale.isd.databinding.ActivitySplashBinding
import im.whale.isd.i18n.I18nManager
import im.whale.isd.login.engine.LoginEngine
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.newlogin.ui.NewLoginActivity
import java.util.Locale

class SplashActivity : BActivity<ActivitySplashBinding>() {

    /**
     * Built lazily by checkPrivacyDialog and reset to null after the user agrees.
     */
    private var privacyDialog: TipDialog? = null

    override fun init(bundle: Bundle?) {
        val isAgree = SpUtils.getBoolean("privacy_agree")
        if (isAgree) {
            requestPermissions()
        } else {
            checkPrivacyDialog()
        }
        // Outside China the logo is replaced by the international image before the fade animation
        // plays on it.
        if (!I18nManager.isChina()) {
            binding.ivLogo.setImageResource(R.mipmap.ic_logo_i18n_png)
        }

        cacheFlutterConfig()

        // 消息缓存管理
        MessageCacheManager.startCache()

        // 设置网络追踪统计的接口环境
        val serverBaseUrl = URLConst.getServerBaseUrl()
        TrackAnalysisHelper.hostUrl = serverBaseUrl
    }

    private fun cacheFlutterConfig() {
        // Any exception while reading login info is swallowed, so the token stays empty and the
        // switch below is skipped.
        var accessToken: String? = ""
        try {
            val loginInfo = DataCenter.getInstance().loginInfo
            accessToken = loginInfo?.access_token
        } catch (e: Exception) {
        }
        // isEmpty is true for both null and "", so the switch runs only when a non-empty token
        // exists.
        if (!TextUtils.isEmpty(accessToken)) {
            LoginEngine.getInstance().newCustomerSwitch()
        }
    }

    private fun onSplashFinished() {
        // diff is only logged; the condition below recomputes the same elapsed time.
        val diff = System.currentTimeMillis() - DataCenter.getInstance().getLoginTime()
        XLog.d("::: onSplashFinished ${(diff < TimeUtil.ONE_DAY * 7)} >>> ${SpUtils.getString("login")}")
        // A login recorded 3 days ago that canToMain accepts opens MainActivity; one from 10 days
        // ago falls through to the company check.
        if ((System.currentTimeMillis() - DataCenter.getInstance().getLoginTime()) < TimeUtil.ONE_DAY * 7
                && DataCenter.getInstance().canToMain(DataCenter.getInstance().getLoginInfo())) {
            // 显示主页
            DataCenter.getInstance().firstPageIsLogin = false
            MainActivity.openMainActivity(this)
        } else {
            // Private branches never reach company selection, even when canSelectCompany is true.
            if (DataCenter.getInstance().canSelectCompany(DataCenter.getInstance().getLoginInfo())
                    && !BranchManager.isPrivate()) {
                // 显示公司选择页
                DataCenter.getInstance().firstPageIsLogin = false
                CompanyActivity.openCompanyActivity(this, "COMPANY_FROM_LOGIN")
            } else {
                // 显示登陆页
                DataCenter.getInstance().firstPageIsLogin = true
                NewLoginActivity.startLoginActivity(this)
            }
        }
        // Finishing the activity removes the splash screen from the back stack whichever screen
        // was opened.
        finish()
    }

    /**
     * Because && short-circuits, super.onKeyDown runs only when onDisableBackKeyDown returns true;
     * otherwise the key is reported as unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event)

    private fun startSplash() {
        // Routing waits for the fade-in to end, so the logo is always shown fully before
        // navigation.
        YoYo.with(Techniques.FadeIn).onEnd { onSplashFinished() }
                .playOn(binding.ivLogo)
    }

    override fun onDestroy() {
        // The background is released before super.onDestroy tears down the activity.
        recycleBackground(binding.rlRoot)
        super.onDestroy()
    }

    private fun recycleBackground(v: View) {
        val background = v.background
        // The view is detached from the drawable first so that it never draws the bitmap after it
        // is recycled.
        v.setBackgroundResource(0)
        if (background is BitmapDrawable) {
            val bitmap = background.bitmap
            // The check prevents recycling twice when the bitmap was already released elsewhere.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        // Clearing the callback keeps the drawable from holding a reference back to the view.
        background?.callback = null
    }


    private fun requestPermissions() {
        // This is the same seven-day and canToMain test used in onSplashFinished; the refresh
        // starts before the animation, and the animation starts in every case.
        if ((System.currentTimeMillis() - DataCenter.getInstance().loginTime < 7 * TimeUtils.ONE_DAY
                        && DataCenter.getInstance().canToMain(DataCenter.getInstance().loginInfo))) {
            LoginEngine.getInstance().refreshLogin()
        }
        startSplash()
    }

    private fun checkPrivacyDialog() {
        // An existing dialog is reused and only shown again.
        if (privacyDialog == null) {
            val list: ArrayList<String?> = ArrayList()
            val firstText = getString(R.string.privacy_dialog_content_in_text)
            list.add(firstText)
            val secondText = getString(R.string.privacy_dialog_content_in_text_2)
            list.add(secondText)
            // The callback codes are -1 for exit, 0 for agree, 1 for the user agreement and 2 for
            // the privacy policy; any other code does nothing.
            privacyDialog = TipDialog.newInstance({
                when (it) {
                    -1 -> {
                        // 点击退出
                        XApp.self().exit()
                    }
                    0 -> {
                        // 点击同意
                        SpUtils.saveBoolean("privacy_agree", true)
                        BApp.self().firstAgreePrivacy()
                        privacyDialog = null
                        requestPermissions()
                    }
                    1 -> {
                        // 点击用户协议
                        val language = MultiLanguages.getAppLanguage(this)?.language
                        // Chinese and Japanese app languages get their own page; any other
                        // language, or a null language, falls back to English.
                        val url = when (language) {
                            Locale.CHINESE.language -> {
                                "http://static.example/zh-CN/agreement.html"
                            }
                            Locale.JAPANESE.language -> {
                                "http://static.example/ja-JP/agreement.html"
                            }
                            else -> {
                                "http://static.example/en-US/agreement.html"
                            }
                        }
                        // The chosen URL passes through getH5UrlLanguageSuffix before opening, and
                        // the dialog is not dismissed here.
                        BrowserActivity.openActivity(this, LanguageUtils.getH5UrlLanguageSuffix(url, this),
                                getString(R.string.user_agreements))
                    }
                    2 -> {
                        // 点击隐私
                        val language = MultiLanguages.getAppLanguage(this)?.language
                        val url = when (language) {
                            Locale.CHINESE.language -> {
                                "http://static.example/zh-CN/privacy-policy.html"
                            }
                            Locale.JAPANESE.language -> {
                                "http://static.example/ja-JP/privacy-policy.html"
                            }
                            else -> {
                                "http://static.example/en-US/privacy-policy.html"
                            }
                        }
                        BrowserActivity.openActivity(this, LanguageUtils.getH5UrlLanguageSuffix(url, this), getString(R.string.privacy_policy))
                    }
                }
            }, getString(R.string.privacy_dialog_title), getString(R.string.privacy_dialog_content),
                    list, getString(R.string.privacy_dialog_confirm), getString(R.string.privacy_dialog_cancel))?.also {
                // Back presses and outside taps cannot dismiss the dialog, so the user must exit
                // or agree to move on.
                it.isCancelable = false
            }
        }
        privacyDialog?.show(supportFragmentManager, "privacyDialog")
    }

    /**
     * The splash screen opts out of the automatic watermark overlay.
     */
    override fun needAutoAddWatermark(): Boolean = false
}
