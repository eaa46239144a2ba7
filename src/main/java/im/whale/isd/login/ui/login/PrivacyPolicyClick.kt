/*
 * Click handler that gets the privacy policy URL from WhaleLogin.loginSupport and opens it in its
 * H5 browser.
 */
package im.whale.isd.login.ui.login

import android.view.View
import im.whale.isd.login.WhaleLogin

class PrivacyPolicyClick(
    private val fragment: PhoneLoginFragment,
    private val privacyPolicyStr: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        val url = WhaleLogin.loginSupport.providePrivacyPolicyUrl()
        // requireActivity throws if the fragment is no longer attached when the click arrives.
        WhaleLogin.loginSupport.provideH5Browser(fragment.requireActivity(), url, privacyPolicyStr)
    }
}
