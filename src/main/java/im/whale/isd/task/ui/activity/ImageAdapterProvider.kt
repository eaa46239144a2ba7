/*
 * Each call of this function object returns a new TaskOfflineTableItemImageAdapter, so no two
 * callers share an adapter.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskOfflineTableItemImageAdapter

private object ImageAdapterProvider : () -> TaskOfflineTableItemImageAdapter {
    override fun invoke(): TaskOfflineTableItemImageAdapter {
        return TaskOfflineTableItemImageAdapter()
    }
}
