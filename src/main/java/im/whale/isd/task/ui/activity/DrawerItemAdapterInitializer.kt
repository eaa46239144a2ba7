/*
 * Factory function object that returns a fresh TaskDrawerItemAdapter on every call, never reusing
 * one.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.adapter.TaskDrawerItemAdapter

internal object DrawerItemAdapterInitializer : () -> TaskDrawerItemAdapter {

    override fun invoke(): TaskDrawerItemAdapter = TaskDrawerItemAdapter()
}
