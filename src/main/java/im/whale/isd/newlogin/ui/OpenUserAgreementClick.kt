/*
 * A click handler that opens the user agreement in BrowserActivity. It picks the page from the
 * login language and uses the user_agreements string resource as the title.
 */
package im.whale.isd.newlogin.ui

import android.view.View
import im.whale.isd.common.URLConst
import im.whale.isd.common.utils.LanguageUtils
import im.whale.isd.login.ui.BrowserActivity
import im.whale.isd.R

class OpenUserAgreementClick(private val fragment: PhoneLoginFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // The language is read from the login params on each click, so later changes to it are
        // picked up.
        val lang = fragment.viewModel.mLoginParams.lang
        // Localized page for the supported languages, default URL otherwise
        val h5String = when (lang) {
            "en-US" -> "http://docs.example/app/en-US/user-agreement.html"
            "ja-JP" -> "http://docs.example/app/ja-JP/user-agreement.html"
            "zh-CN" -> "http://docs.example/app/zh-CN/user-agreement.html"
            else -> URLConst.getUserUrl()
        }
        // Both the localized URLs and the URLConst fallback pass through getH5UrlLanguageSuffix
        // with the fragment's activity.
        BrowserActivity.openActivity(
            fragment.activity,
            LanguageUtils.getH5UrlLanguageSuffix(h5String, fragment.activity),
            fragment.getString(R.string.user_agreements)
        )
    }
}
