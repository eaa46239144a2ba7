/*
 * A click handler that opens the privacy policy in BrowserActivity. It picks the page from the
 * login language and uses the given string as the title.
 */
package im.whale.isd.newlogin.ui

import android.view.View
import im.whale.isd.common.URLConst
import im.whale.isd.common.utils.LanguageUtils
import im.whale.isd.login.ui.BrowserActivity

class OpenPrivacyPolicyClick(
    private val fragment: PhoneLoginFragment,
    private val privacyPolicyStr: String,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The language is read from the login params on each click, not when the handler is built.
        val lang = fragment.viewModel.mLoginParams.lang
        // Localized page for the supported languages, default URL otherwise
        val h5String = when (lang) {
            "en-US" -> "http://docs.example/app/en-US/privacy-policy.html"
            "ja-JP" -> "http://docs.example/app/ja-JP/privacy-policy.html"
            "zh-CN" -> "http://docs.example/app/zh-CN/privacy-policy.html"
            else -> URLConst.getPrivacyPolicyUrl()
        }
        // Both the localized URLs and the URLConst fallback pass through getH5UrlLanguageSuffix
        // before the page is opened.
        BrowserActivity.openActivity(
            fragment.activity,
            LanguageUtils.getH5UrlLanguageSuffix(h5String, fragment.activity),
            privacyPolicyStr
        )
    }
}
