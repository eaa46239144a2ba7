/*
 * Factory object returning a fresh TaskInspectionDrawerFragment, built with its no-argument
 * constructor, on every invocation.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.ui.fragment.TaskInspectionDrawerFragment

internal object TaskInspectionDrawerFragmentFactory : () -> TaskInspectionDrawerFragment {
    override fun invoke(): TaskInspectionDrawerFragment {
        return TaskInspectionDrawerFragment()
    }
}
