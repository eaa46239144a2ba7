package im.whale.isd.task.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A horizontal row that cannot be scrolled, so only the images that fit across are visible.
 */
class StandardImgLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {


    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
