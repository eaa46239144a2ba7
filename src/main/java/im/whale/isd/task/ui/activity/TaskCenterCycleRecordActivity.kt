/*
 * Hosts RecordingFragment over a CycleTaskDetailViewModel scoped to this activity, which starts
 * loading the task detail when a taskId extra is present. Back steps through the fragment back
 * stack before closing the screen.
 */
package im.whale.isd.task.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityTaskCenterCycleRecordBinding
import im.whale.isd.task.ui.cycletask.CycleTaskDetailViewModel
import im.whale.isd.task.ui.cycletask.RecordingFragment

/**
 * The run records of one cycle task (Router `whale://isd/task_detail_cycle_record`, extra "taskId"):
 * RecordingFragment over the cycle task detail, store records pushed on top.
 */
class TaskCenterCycleRecordActivity : BActivity<ActivityTaskCenterCycleRecordBinding>() {

    val viewModel by viewModels<CycleTaskDetailViewModel> { ViewModelProvider.NewInstanceFactory() }

    override fun init(savedInstanceState: Bundle?) {
        intent.getStringExtra("taskId")?.let { viewModel.getTaskDetail(it) }
        // The tag check keeps a second RecordingFragment from being added when the activity is
        // recreated and the fragment is restored.
        if (supportFragmentManager.findFragmentByTag(RecordingFragment.TAG) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container_view, RecordingFragment(), RecordingFragment.TAG)
                .addToBackStack(RecordingFragment.TAG)
                .commit()
        }
    }

    override fun onBackPressed() {
        // The root fragment is itself one back-stack entry, so with one entry or fewer, back
        // closes the activity instead of leaving an empty container.
        if (supportFragmentManager.backStackEntryCount <= 1 || !supportFragmentManager.popBackStackImmediate()) {
            finish()
        }
    }
}
