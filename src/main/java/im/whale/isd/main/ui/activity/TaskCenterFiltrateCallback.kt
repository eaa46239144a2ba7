package im.whale.isd.main.ui.activity

import androidx.fragment.app.Fragment
import im.whale.isd.task.ui.fragment.TaskFragment
import im.whale.isd.task.widget.TaskCenterFiltrateDialog

/** The task filter's Confirm: the task tab takes what the dialog saved and reloads its list. */
internal class TaskCenterFiltrateCallback(private val tabs: List<Fragment>) : TaskCenterFiltrateDialog.Callback {
    override fun onConfirmClick() {
        tabs.filterIsInstance<TaskFragment>().forEach { it.applyFiltrate() }
    }
}
