/*
 * Factory function object that creates a new TaskDrawerTitleAdapter on every call, with nothing
 * cached.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskDrawerTitleAdapter

internal object DrawerTitleAdapterInitializer : () -> TaskDrawerTitleAdapter {

    override fun invoke(): TaskDrawerTitleAdapter = TaskDrawerTitleAdapter()
}
