/*
 * A span style that sets the builder's foreground to the black_191A1B color resource.
 */
package im.whale.isd.newlogin.ui

import im.whale.isd.login.base.widget.DslSpanBuilder
import im.whale.isd.R

object BlackForegroundStyle : (DslSpanBuilder) -> Unit {
    override fun invoke(builder: DslSpanBuilder) {
        builder.setForegroundColor(R.color.black_191A1B)
    }
}
