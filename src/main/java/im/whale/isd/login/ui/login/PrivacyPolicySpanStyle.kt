/*
 * Styles a privacy policy span as blue text on a transparent background, with a click that opens
 * the policy page.
 */
package im.whale.isd.login.ui.login

import im.whale.isd.login.R
import im.whale.isd.login.base.widget.DslSpanBuilder

class PrivacyPolicySpanStyle(
    private val fragment: PhoneLoginFragment,
    private val privacyPolicyStr: String
) : (DslSpanBuilder) -> Unit {
    override fun invoke(span: DslSpanBuilder) {
        span.setBackgroundColor(R.color.whale_login_transparent)
        // A new PrivacyPolicyClick is created on each invoke, bound to this fragment and label
        // string.
        span.onClick(false, PrivacyPolicyClick(fragment, privacyPolicyStr))
        span.setForegroundColor(R.color.whale_login_blue)
    }
}
