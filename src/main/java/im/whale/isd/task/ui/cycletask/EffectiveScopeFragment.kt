/*
 * Shows the member list of a task detail as a vertical list under a localized title bar. The data
 * comes from a view model shared at activity scope: its detailResponse flow is collected while the
 * view is at least STARTED. A success result replaces the adapter's list with the response's
 * member data, and an error result shows its exception message as a toast. The back icon pops the
 * activity's fragment back stack immediately.
 */
package im.whale.isd.task.ui.cycletask

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentEffectScopeBinding
import im.whale.isd.task.ui.cycletask.adapter.EffectScopeAdapter
import im.whale.isd.task.ui.cycletask.mode.Result
import kotlinx.coroutines.launch

class EffectiveScopeFragment : BFragment<FragmentEffectScopeBinding>() {

    companion object {
        val TAG: String = EffectiveScopeFragment::class.simpleName!!
    }

    /**
     * Scoped to the hosting activity, so this fragment reads the same detail state as any other
     * screen in that activity that uses this view model, rather than loading its own.
     */
    private val viewModel: CycleTaskDetailViewModel by activityViewModels()

    /**
     * Created once per fragment instance, so it outlives view recreation; each new emission
     * replaces its contents through setList.
     */
    val adapter = EffectScopeAdapter()

    override fun initView() {

    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleBar.setTvCenter(getString(R.string.task_online_inspection_effective_range))

        binding.rvContent.layoutManager = LinearLayoutManager(
            binding.rvContent.context, RecyclerView.VERTICAL, false
        )
        binding.rvContent.adapter = adapter


        // Collect the task detail only while the view lifecycle is at least STARTED
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels the collection when the view drops below STARTED and
                // starts collecting again when it returns to STARTED.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Any Result case other than Success or Error is ignored, so the list keeps
                    // whatever it showed before.
                    viewModel.detailResponse.collect { r ->
                        if (r is Result.Success) {
                            adapter.setList(r.data.member)
                        } else if (r is Result.Error) {
                            ToastUtil.toastMsg(r.exception.message)
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                this.toString()
            )
        }

        binding.titleBar.setIvBack {
            // Removes this fragment synchronously; if the fragment is detached and activity is
            // null, the click does nothing.
            activity?.supportFragmentManager?.popBackStackImmediate()
        }

    }
}
