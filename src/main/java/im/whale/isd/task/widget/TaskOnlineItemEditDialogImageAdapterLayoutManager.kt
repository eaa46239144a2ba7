/*
 * Arranges list items in one horizontal, non-reversed row and always reports that horizontal
 * scrolling is allowed.
 */
package im.whale.isd.task.widget

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class TaskOnlineItemEditDialogImageAdapterLayoutManager constructor(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {
    override fun canScrollHorizontally(): Boolean {
        return true
    }
}
