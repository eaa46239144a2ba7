/*
 * Draws the covered text in the paint's link colour with underlining turned off.
 */
package im.whale.isd.login.base.widget

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
