/*
 * Lays out check-standard images in one horizontal row that never scrolls sideways, because
 * canScrollHorizontally always returns false.
 */
package im.whale.isd.task.adapter

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class StandardImgLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL,
    false) {
    override fun canScrollHorizontally() = false
}
