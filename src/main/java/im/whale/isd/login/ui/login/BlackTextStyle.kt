/*
 * Span style that only sets the text color to the black resource, with no click or background.
 */
package im.whale.isd.login.ui.login

import im.whale.isd.login.R
import im.whale.isd.login.base.widget.DslSpanBuilder

object BlackTextStyle : (DslSpanBuilder) -> Unit {
    override fun invoke(span: DslSpanBuilder) {
        span.setForegroundColor(R.color.black_191A1B)
    }
}
