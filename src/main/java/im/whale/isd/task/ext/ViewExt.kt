/*
 * Sets a TextView's text colour to one fixed hex colour when checked and another when not.
 */
package im.whale.isd.task.ext

import android.graphics.Color
import android.widget.TextView

fun TextView.setTextColorCheck(isCheck: Boolean) {
    if (isCheck) {
        setTextColor(Color.parseColor("#2D76FF"))
    } else {
        setTextColor(Color.parseColor("#808090"))
    }
}
