/*
 * Lays list items out in one horizontal row, but reports that it cannot scroll horizontally.
 */
package im.whale.isd.task.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollableLinearLayoutManager(activity: TaskDetailActivity) :  LinearLayoutManager(activity, HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean {
        return  false
    }

}
