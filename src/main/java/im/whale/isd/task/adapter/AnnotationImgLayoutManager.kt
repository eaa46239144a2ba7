/*
 * A horizontal linear layout manager that refuses horizontal scrolling, so its row of images stays
 * fixed.
 */
package im.whale.isd.task.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class AnnotationImgLayoutManager(
    context: Context
) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
