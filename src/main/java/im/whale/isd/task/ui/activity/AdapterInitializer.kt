/*
 * Supplies a brand-new TaskOfflineTableGroupAdapter each time it is invoked, for any place that
 * expects a no-argument factory.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskOfflineTableGroupAdapter

internal object AdapterInitializer : () -> TaskOfflineTableGroupAdapter {

    override fun invoke(): TaskOfflineTableGroupAdapter = TaskOfflineTableGroupAdapter()
}
