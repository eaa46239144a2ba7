/*
 * A horizontal, non-reversed linear layout manager for the editor activity that always reports it
 * can scroll horizontally.
 */
package im.whale.isd.task.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager

private class OfflineImageLayoutManager(
    activity: TaskOnlineInspectionResultEditorActivity,
) : LinearLayoutManager(activity, HORIZONTAL, false) {
    override fun canScrollHorizontally(): Boolean {
        return true
    }
}
