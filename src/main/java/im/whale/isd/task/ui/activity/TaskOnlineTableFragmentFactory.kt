/*
 * Factory object producing a new online inspection table fragment through its newInstance method
 * on every invocation.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.ui.fragment.TaskOnlineInspectionTableFragment

internal object TaskOnlineTableFragmentFactory : () -> TaskOnlineInspectionTableFragment {
    override fun invoke(): TaskOnlineInspectionTableFragment {
        return TaskOnlineInspectionTableFragment.newInstance()
    }
}
