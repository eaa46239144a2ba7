/*
 * A span style that sets the builder's foreground to the gray_7F8798 color resource.
 */
package im.whale.isd.newlogin.ui

import im.whale.isd.login.base.widget.DslSpanBuilder
import im.whale.isd.R

object GrayForegroundStyle : (DslSpanBuilder) -> Unit {
    override fun invoke(builder: DslSpanBuilder) {
        builder.setForegroundColor(R.color.gray_7F8798)
    }
}
