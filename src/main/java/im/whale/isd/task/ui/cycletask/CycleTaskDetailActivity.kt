/*
 * Shows a cycle task's detail by hosting a single detail fragment and turning view-model flows
 * into navigation. The task id comes in as an intent extra, and while the activity is started it
 * asks the view model to load that task and opens the inspection screen on each edit event. Other
 * coroutines hand finish and task events to collectors, and one of them collects from creation on.
 * Back presses finish the activity once only the detail fragment's entry remains.
 */
package im.whale.isd.task.ui.cycletask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityCycleTaskDetailBinding
import im.whale.isd.task.ui.activity.TaskOnlineInspectionActivity
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CycleTaskDetailActivity : BActivity<ActivityCycleTaskDetailBinding>() {

    /**
     * Stays null when there are no extras, so no load is requested; with extras but no id it
     * becomes an empty string, which is still passed on.
     */
    private var taskId : String? = null
    val viewModel by viewModels<CycleTaskDetailViewModel> { ViewModelProvider.NewInstanceFactory() }

    companion object {
        fun Context.startCycleTaskDetailActivity(bundle: Bundle? = null) {
            Intent(this, CycleTaskDetailActivity::class.java).run {
                bundle?.let { this.putExtras(it) }
                this@startCycleTaskDetailActivity.startActivity(this)
            }
        }

        /**
         * Stores the id under the key onCreate reads; callers of the Bundle variant must use that
         * same key themselves.
         */
        fun startActivity(context: Context, taskId: String) {
            Intent(context, CycleTaskDetailActivity::class.java).run {
                putExtra("KEY_TASK_ID", taskId)
                context.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            taskId = it.getString("KEY_TASK_ID", "")
        }

        // 获取数据 导航
        lifecycleScope.launch {
            // The block restarts on every return to STARTED, so the detail is requested again each
            // time the screen comes back to the foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                taskId?.let {
                    viewModel.getTaskDetail(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Task id and type are read from the view model when the event arrives, not when
                // collection begins.
                viewModel.navigationTaskEditEvent.collect {
                    bundleOf(
                        "key_is_edit" to true,
                        "taskId" to viewModel.taskId,
                        "key_is_cycle_mode" to true,
                        "taskType" to viewModel.taskType
                    ).run { TaskOnlineInspectionActivity.startActivity(this@CycleTaskDetailActivity, this) }
                }
            }
        }

        // 关闭页面
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectFinishEvents(NavigationFinishCollector(this@CycleTaskDetailActivity))
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectTaskEvents(viewModel)
            }
        }

        lifecycleScope.launch {
            // CREATED keeps this collector active while the activity is stopped, unlike the
            // STARTED blocks above.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectCreatedEvents(CycleLifeCollector())
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        val fragmentManager = supportFragmentManager
        val tag = CycleTaskDetailFragment.TAG
        val existing = fragmentManager.findFragmentByTag(tag)
        // createInstance needs a constructor whose parameters are all optional, otherwise it
        // throws.
        val fragment = existing ?: CycleTaskDetailFragment::class.createInstance()
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(
                im.whale.isd.common.R.anim.slide_in,
                im.whale.isd.common.R.anim.slide_out,
                im.whale.isd.common.R.anim.slide_in,
                im.whale.isd.common.R.anim.slide_out
            )
            // Reuse an already attached fragment, otherwise add it to the back stack
            if (existing != null) {
                show(fragment)
            } else {
                add(R.id.fragment_container_view, fragment, tag)
                addToBackStack(tag)
            }
            fragment.arguments = null
            setReorderingAllowed(false)
            commit()
        }
    }

    override fun onBackPressed() {
        // 1 = 只有一个任务Detail Fragment
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
            return
        }
        if (!supportFragmentManager.popBackStackImmediate()) {
            finish()
        }
    }
}
