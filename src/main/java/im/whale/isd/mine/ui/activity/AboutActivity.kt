/*
 * Shows the about screen: a version line, a logo chosen by region, an optional ICP registration
 * row, links to the user agreement and privacy policy, an update check, and a hidden developer
 * entry. init fills the views first and then wires the listeners. The agreement and policy rows
 * pick a page URL from the language saved under "lang", which falls back to the system language
 * tag and then to zh-CN. A run of quick logo taps opens the developer page. mLastClickTime,
 * mSecretNumber and mToast carry that run from one tap to the next.
 */
package im.whale.isd.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.LanguageUtils
import im.whale.isd.databinding.ActivityAboutBinding
import im.whale.isd.developer.plugins.FlutterDeveloperManager
import im.whale.isd.i18n.I18nManager
import im.whale.isd.login.ui.BrowserActivity

/**
 * 关于
 */
@WhalePage(pageName = "about_isd")
class AboutActivity : BActivity<ActivityAboutBinding>(), View.OnClickListener {

    /**
     * Uptime of the previous logo tap. It starts at 0, so a first tap is normally measured as slow
     * and resets the count.
     */
    private var mLastClickTime = 0L

    private var mToast: Toast? = null

    /**
     * Number of consecutive quick logo taps. It returns to 0 after a slow tap or after the
     * developer page opens.
     */
    private var mSecretNumber = 0

    /**
     * Largest gap in milliseconds between two logo taps that still counts as a quick tap.
     */
    private val MIN_CLICK_INTERVAL = 600L

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }

        const val KEY_ZH_CN = "zh-CN"
        const val KEY_JA_JP = "ja-JP"
        const val KEY_EN_US = "en-US"
    }

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        binding.titleBar.setTvCenter(getString(R.string.main_mine_about))
        binding.tvVersion.text = getString(R.string.app_name) + " 3.5.6-3005006"
        if (!I18nManager.isChina()) {
            binding.ivAppLogo.setImageResource(R.mipmap.ic_new_i18n_logo)
        } else {
            binding.ivAppLogo.setImageResource(R.mipmap.ic_new_logo)
        }
        // A private branch with a non-empty number takes precedence. Otherwise China builds show
        // the fixed number, and all other builds hide the row.
        if (BranchManager.isPrivate() && !BranchManager.getICPRegistrationNumber().isNullOrEmpty()) {
            binding.llIcpRegistration.visibility = View.VISIBLE
            binding.tvIcpRegistrationNumber.text = BranchManager.getICPRegistrationNumber()
        } else if (I18nManager.isChina()) {
            binding.llIcpRegistration.visibility = View.VISIBLE
            binding.tvIcpRegistrationNumber.text = "浙ICP备2022008733号-3A"
        } else {
            binding.llIcpRegistration.visibility = View.GONE
        }
    }

    private fun initListener() {
        binding.llUser.setOnClickListener(this)
        binding.llPrivacy.setOnClickListener(this)
        binding.llCheckUpdate.setOnClickListener(this)
        // Trace: tap 1 is slow and sets the count to 0. Taps 2 to 8, each within 600 ms of the one
        // before, raise it to 1 through 7. Tap 8 therefore opens the developer page.
        binding.ivAppLogo.setOnClickListener {
            val curClickTime = SystemClock.uptimeMillis()
            val duration = curClickTime - mLastClickTime
            mLastClickTime = curClickTime
            // 判断是否是连击，继续下一次点击倒计时
            if (duration < MIN_CLICK_INTERVAL) {
                // 点击计数+1，判断是否达到指定次数
                if (++mSecretNumber == 7) {
                    try {
                        FlutterDeveloperManager.openDevelopPage()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Resetting the count lets a new run start. The return skips the countdown
                    // toast for this tap.
                    mSecretNumber = 0
                    return@setOnClickListener
                } // 进行连击提示
                else {
                    showQuickToast()
                }
            } else {
                // 将点击次数归零
                mSecretNumber = 0
            }
        }
        binding.llIcpRegistration.setOnClickListener {
            BrowserActivity.openActivity(
                this,
                "https://beian.miit.gov.cn/#/Integrated/index",
                getString(R.string.app_icp_registration)
            )
        }
    }

    /**
     * 准备快到指定次数里，每次点击弹吐司进行提醒
     */
    private fun showQuickToast() {
        // The toast appears only for counts 3 to 6. For example, a count of 4 reads "tap 3 more
        // times to enter developer mode".
        if (mSecretNumber >= 3) {
            val content = "再点击" + (7 - mSecretNumber) + "次进入开发者模式！"
            // 如果之前调用过，新的 toast 会重用之前 toast 的布局，并重新设置文本内容
            if (mToast != null) {
                // 获取 Toast 的布局对象
                val toastView: View? = mToast!!.view
                // The previous toast is cancelled before a new one is shown, so quick taps do not
                // queue several toasts.
                mToast!!.cancel()
                mToast = Toast(this)

                mToast!!.view = toastView
                mToast!!.duration = Toast.LENGTH_SHORT
                mToast!!.setText(content)
            } else {
                mToast = Toast.makeText(this, content, Toast.LENGTH_SHORT)
            }
            mToast!!.show()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.llUser.id -> {
                // Only the exact tags zh-CN, en-US and ja-JP map to fixed pages. Any other tag
                // uses the URL from URLConst.
                val url: String = when (getCurrentLanguage()) {
                    KEY_ZH_CN -> {
                        "http://files.example/app-docs/zh-CN/user-agreement.html"
                    }
                    KEY_EN_US -> {
                        "http://files.example/app-docs/en-US/user-agreement.html"
                    }
                    KEY_JA_JP -> {
                        "http://files.example/app-docs/ja-JP/user-agreement.html"
                    }
                    else -> URLConst.getUserUrl()
                }

                // The language suffix helper is applied to every chosen URL, including the
                // URLConst fallback.
                BrowserActivity.openActivity(
                    this,
                    LanguageUtils.getH5UrlLanguageSuffix(url, this),
                    getString(R.string.user_agreements)
                )
            }
            binding.llPrivacy.id -> {
                val url: String = when (getCurrentLanguage()) {
                    KEY_ZH_CN -> {
                        "http://files.example/app-docs/zh-CN/privacy-policy.html"
                    }
                    KEY_EN_US -> {
                        "http://files.example/app-docs/en-US/privacy-policy.html"
                    }
                    KEY_JA_JP -> {
                        "http://files.example/app-docs/ja-JP/privacy-policy.html"
                    }
                    else -> URLConst.getPrivacyPolicyUrl()
                }
                BrowserActivity.openActivity(
                    this,
                    LanguageUtils.getH5UrlLanguageSuffix(url, this),
                    getString(R.string.privacy_policy)
                )
            }
            binding.llCheckUpdate.id -> {
                I18nManager.loadUpdateConfig(this, lifecycleScope, true)
            }
        }
    }

    /**
     * A non-empty saved "lang" value wins. A null or empty value falls back to the system tag, and
     * zh-CN is used when that is null.
     */
    private fun getCurrentLanguage(): String {
        val spLang = SpUtils.getString("lang")
        return if (spLang.isNullOrEmpty()) {
            MultiLanguages.getSystemLanguageTagFormat() ?: KEY_ZH_CN
        } else {
            spLang
        }
    }
}
