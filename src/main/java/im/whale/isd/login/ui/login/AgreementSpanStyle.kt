/*
 * Styles an agreement span as blue text on a transparent background, with a click that opens the
 * user agreement page.
 */
package im.whale.isd.login.ui.login

import im.whale.isd.login.R
import im.whale.isd.login.base.widget.DslSpanBuilder

class AgreementSpanStyle(
    private val fragment: PhoneLoginFragment,
    private val agreementStr: String
) : (DslSpanBuilder) -> Unit {
    override fun invoke(span: DslSpanBuilder) {
        span.setBackgroundColor(R.color.whale_login_transparent)
        // agreementStr is handed to UserAgreementClick, which passes it on to the H5 browser call.
        span.onClick(false, UserAgreementClick(fragment, agreementStr))
        span.setForegroundColor(R.color.whale_login_blue)
    }
}
