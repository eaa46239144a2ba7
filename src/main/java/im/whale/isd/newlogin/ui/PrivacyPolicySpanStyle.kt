/*
 * Styles a span as a blue link with a transparent background. Clicking it opens the privacy
 * policy, titled with the given string.
 */
package im.whale.isd.newlogin.ui

import im.whale.isd.login.base.widget.DslSpanBuilder
import im.whale.isd.R

class PrivacyPolicySpanStyle(
    private val fragment: PhoneLoginFragment,
    private val privacyPolicyStr: String,
) : (DslSpanBuilder) -> Unit {
    override fun invoke(builder: DslSpanBuilder) {
        builder.setBackgroundColor(R.color.transparent)
        // A new OpenPrivacyPolicyClick is created each time this style is applied.
        builder.onClick(false, OpenPrivacyPolicyClick(fragment, privacyPolicyStr))
        builder.setForegroundColor(R.color.blue)
    }
}
