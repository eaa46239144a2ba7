/*
 * Click handler that gets the user agreement URL from WhaleLogin.loginSupport and opens it in its
 * H5 browser.
 */
package im.whale.isd.login.ui.login

import android.view.View
import im.whale.isd.login.WhaleLogin

class UserAgreementClick(
    private val fragment: PhoneLoginFragment,
    private val agreementStr: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        val url = WhaleLogin.loginSupport.provideUserAgreementsUrl()
        // requireActivity throws if the fragment is no longer attached when the click arrives.
        WhaleLogin.loginSupport.provideH5Browser(fragment.requireActivity(), url, agreementStr)
    }
}
