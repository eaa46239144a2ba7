/*
 * Shows the cycle records held by the activity-scoped CycleTaskDetailViewModel as a vertical list,
 * with a record count and an empty-state group. While the view is at least STARTED, two collectors
 * run. One takes detail results and fills the list newest first. The other takes sort events and
 * re-sorts the records already held, without loading them again. The sort button only calls
 * sortRecord, so the new order comes back through the event flow. Tapping a row hands that
 * record's rolling timestamp to StoresRecordingFragment through its arguments.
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
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentCycleTaskRecordBinding
import im.whale.isd.task.engine.response.CycleTaskDetailResponse
import im.whale.isd.task.ui.activity.TaskCenterCycleRecordActivity
import im.whale.isd.task.ui.cycletask.adapter.CycleRecordAdapter
import im.whale.isd.task.ui.cycletask.mode.CycleTaskDetailData
import im.whale.isd.task.ui.cycletask.mode.Result
import kotlinx.coroutines.launch
import java.util.Locale

class RecordingFragment : BFragment<FragmentCycleTaskRecordBinding>(),
    View.OnClickListener {
    companion object {
        /**
         * The non-null assertion holds because a named class always has a simple name.
         */
        val TAG: String = RecordingFragment::class.simpleName!!
    }

    /**
     * Holds the records in the order shown, and the row click listener reads it by adapter
     * position. It stays null until a detail result carries cycle_record.
     */
    private var recordList: List<CycleTaskDetailResponse.Record>? = null
    /**
     * Scoped to the host activity, so this fragment reads the same flows that other screens of
     * that activity use.
     */
    private val viewModel: CycleTaskDetailViewModel by activityViewModels()
    private val adapter = CycleRecordAdapter()

    override fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvContent.run {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@RecordingFragment.adapter
        }
        // Opens the store records of the chosen cycle, reusing the fragment if it already exists
        adapter.onItemClickListener = { position ->
            val bundle = Bundle()
            bundle.putInt(
                "key_record_time",
                recordList?.getOrNull(position)?.task_rolling_timestamp ?: 0
            )
            activity?.supportFragmentManager?.let { fragmentManager ->
                var fragment =
                    fragmentManager.findFragmentByTag(StoresRecordingFragment.TAG)
                // Read before the null check swaps in a new instance, so it tells whether the
                // fragment is shown again or newly added and put on the back stack.
                val isAdd = fragment != null
                if (fragment == null) {
                    fragment = StoresRecordingFragment()
                }
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.setCustomAnimations(
                    im.whale.isd.common.R.anim.slide_in,
                    im.whale.isd.common.R.anim.slide_out,
                    im.whale.isd.common.R.anim.slide_in,
                    im.whale.isd.common.R.anim.slide_out
                )
                if (isAdd) {
                    fragmentTransaction.show(fragment)
                } else {
                    fragmentTransaction.add(R.id.fragment_container_view, fragment, StoresRecordingFragment.TAG)
                    fragmentTransaction.addToBackStack(StoresRecordingFragment.TAG)
                }
                // Set on both paths, so a reused fragment also gets the timestamp of the row just
                // tapped.
                fragment.arguments = bundle
                fragmentTransaction.setReorderingAllowed(false)
                fragmentTransaction.commit()
            }
        }
        try {
            // repeatOnLifecycle starts the collect each time the view reaches STARTED and cancels
            // it when the view stops, so binding is never touched while stopped.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Success fills the list and Error toasts the exception message. Any other
                    // Result is ignored.
                    viewModel.detailResponse.collect { result ->
                        if (result is Result.Success) {
                            inflateViewData(result.data)
                        } else if (result is Result.Error) {
                            ToastUtil.toastMsg(result.exception.message)
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                this.toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A true flag gives newest first, so timestamps 3, 1, 2 become 3, 2, 1. A
                    // false flag gives 1, 2, 3. In both cases the label follows the flag.
                    viewModel.recordSortingEvent.collect { event ->
                        if (event is CycleTaskDetailData.RecordSortingEvent) {
                            if (event.data) {
                                binding.tvSort.text = getString(R.string.reverse)
                                // With no load yet, recordList stays null and the adapter is
                                // handed null.
                                recordList = recordList?.sortedByDescending { it.task_rolling_timestamp }?.toMutableList()
                            } else {
                                binding.tvSort.text = getString(R.string.positive)
                                recordList = recordList?.sortedBy { it.task_rolling_timestamp }?.toMutableList()
                            }
                            adapter.setList(recordList)
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                this.toString()
            )
        }
        binding.titleBar.setIvBack {
            // Pops the fragment back stack first, then closes the activity when it is the records'
            // own; over the cycle task detail, the pop returns to the detail.
            activity?.supportFragmentManager?.popBackStackImmediate()
            (activity as? TaskCenterCycleRecordActivity)?.finish()
        }
        binding.titleBar.setBackgroundColor(resources.getColor(R.color.color_F2F3F7, null))
        binding.tvSort.setOnClickListener(this)
        binding.titleBar.setTvCenter(getString(R.string.cycle_record))
    }

    override fun initData() {}

    /**
     * Sorts the incoming records by timestamp and keeps them for sorting and clicks. A non-empty
     * list hides the empty group and refreshes the adapter. An empty list shows the empty group
     * and leaves the adapter as it was. The count comes from the size, so five records give "5".
     */
    private fun inflateViewData(data: CycleTaskDetailResponse) {
        data.cycle_record?.run {
            // Newest records first
            val collection = sortedByDescending { it.task_rolling_timestamp }
            recordList = collection
            if (collection.isNotEmpty()) {
                binding.groupEmpty.setVisibility(false)
                adapter.setList(recordList)
            } else {
                binding.groupEmpty.setVisibility(true)
            }
            binding.tvCount.text = String.format(
                Locale.getDefault(),
                getString(R.string.record_count),
                recordList?.size?.toString() ?: "0"
            )
        } ?: run {
            // When cycle_record is null, only the count is reset to "0". The list and the empty
            // group are left unchanged.
            binding.tvCount.text = String.format(Locale.getDefault(), getString(R.string.record_count), "0")
        }
    }

    /**
     * Only the sort label is handled here. The view model decides the next order and sends it as a
     * RecordSortingEvent.
     */
    override fun onClick(view: View) {
        if (view.id == binding.tvSort.id) {
            viewModel.sortRecord()
        }
    }
}
