/*
 * Factory function object that builds a new TaskDrawerGroupAdapter on every call, with no shared
 * instance.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskDrawerGroupAdapter

internal object DrawerGroupAdapterInitializer : () -> TaskDrawerGroupAdapter {

    override fun invoke(): TaskDrawerGroupAdapter = TaskDrawerGroupAdapter()
}
