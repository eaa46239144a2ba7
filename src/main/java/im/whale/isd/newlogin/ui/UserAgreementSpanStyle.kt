/*
 * Styles a span as a blue link with a transparent background. Clicking it opens the user agreement
 * through a new OpenUserAgreementClick.
 */
package im.whale.isd.newlogin.ui

import im.whale.isd.login.base.widget.DslSpanBuilder
import im.whale.isd.R

class UserAgreementSpanStyle(private val fragment: PhoneLoginFragment) : (DslSpanBuilder) -> Unit {
    override fun invoke(builder: DslSpanBuilder) {
        builder.setBackgroundColor(R.color.transparent)
        builder.onClick(false, OpenUserAgreementClick(fragment))
        builder.setForegroundColor(R.color.blue)
    }
}
