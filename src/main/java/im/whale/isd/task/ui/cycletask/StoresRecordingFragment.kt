/*
 * Shows the check-in results of one cycle period. The fragment collects the detail response shared
 * with the host activity and picks the cycle record whose rolling timestamp equals the Int
 * argument under KEY_RECORD_TIME. It lists that record's results and keeps them in dataList,
 * counting them per status into countArray. The filter dialog shows those counts, and picking an
 * entry re-filters dataList by status string without a new request. Tapping an item opens the
 * online or offline inspection detail screen, chosen by check_type.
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
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.FragmentCycleTaskStoreRecordBinding
import im.whale.isd.task.engine.response.CycleTaskDetailResponse
import im.whale.isd.task.ui.activity.TaskOfflineInspectionDetailActivity
import im.whale.isd.task.ui.activity.TaskShareActivity
import im.whale.isd.task.ui.cycletask.adapter.StoreRecordingAdapter
import im.whale.isd.task.ui.cycletask.mode.Result
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * 巡店打卡记录fragment
 **/

class StoresRecordingFragment : BFragment<FragmentCycleTaskStoreRecordBinding>(),
    View.OnClickListener {


    companion object {
        val TAG = StoresRecordingFragment::class.java.simpleName
        const val KEY_RECORD_TIME = "key_record_time"
        const val INSPECTION_ONLINE = 1//线上巡检
        const val INSPECTION_OFFLINE = 2//线下巡检


        /**
         * The order matches the filter dialog index used by changeType: 0 shows all, 1 shows
         * status "2", 2 shows status "3" and 3 shows status "1", so the label for an index comes
         * from this array.
         */
        val typeArray = arrayOf(
            R.string.task_check_items_all_type,//全部打卡
            R.string.task_status_to_be_rectified,//待整改
            R.string.task_status_to_be_reviewed,//待复审
            R.string.task_status_rectified//已完成
        )
    }

    /**
     * Scoped to the host activity, so this fragment sees the same detailResponse flow that the
     * activity's other screens use.
     */
    private val viewModel: CycleTaskDetailViewModel by activityViewModels()

    private val adapter: StoreRecordingAdapter = StoreRecordingAdapter()

    /** 筛选条件dialog */
    private var typeFilterDialog: CommonListDialog? = null
    /**
     * Kept across dialog openings; it starts at 0, the unfiltered list, and is passed back to the
     * dialog as the selected row.
     */
    private var filterIndex = 0
    private var dataList: List<CycleTaskDetailResponse.Result> = mutableListOf()
    /**
     * The slots follow getIndex: slot 1 counts status "2", slot 2 counts status "3", slot 3 counts
     * status "1", and slot 0 is overwritten with the total.
     */
    private var countArray = intArrayOf(0, 0, 0, 0) //[总数,2待整改,3待复审,1已完成]

    override fun initView() {


    }


    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A check_type other than INSPECTION_ONLINE or INSPECTION_OFFLINE falls through the when,
        // so the tap does nothing.
        adapter.onItemClickCallback = { data, position ->//item点击
            when (data.check_type) {
                INSPECTION_ONLINE -> {//线上巡检
                    TaskShareActivity.startActivity(
                        requireActivity(),
                        taskId = data.proc_no,
                        taskName = data.task_name,
                        needRead = true
                    )
                }

                INSPECTION_OFFLINE -> {//线下巡检
                    TaskOfflineInspectionDetailActivity.startActivity(
                        requireActivity(),
                        taskId = data.proc_no,
                        taskName = data.task_name,
                        needRead = true
                    )
                }

            }

        }

        binding.rvContent.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
        }

        binding.tvFilter.setOnClickListener(this)//按钮筛选


        // The try only covers the launch call itself; an exception thrown later inside the
        // coroutine is not caught by this block.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled when the view lifecycle drops below STARTED and starts
                // again when it returns, so inflateViewData can run more than once for one view.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.detailResponse.collect {
                        when (it) {
                            is Result.Success -> inflateViewData(it.data)
                            is Result.Error -> {
                                ToastUtil.toastMsg(it.exception.message)
                            }
                            // Loading leaves the current list and counts as they are.
                            Result.Loading -> {}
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
            activity?.supportFragmentManager?.popBackStackImmediate()
        }

    }

    private fun inflateViewData(data: CycleTaskDetailResponse) {
        // Returns only when there are no arguments; with arguments but no such key, Bundle.getInt
        // gives 0 and that timestamp is searched for.
        val recordTime = arguments?.getInt(KEY_RECORD_TIME) ?: return
        var record =
            data.cycle_record?.find { it.task_rolling_timestamp == recordTime } ?: return
        binding.titleBar.setTvCenter(record.task_rolling_time)
        // When result_list is null, none of the views below are updated, including the empty-state
        // group.
        record.result_list?.let {
            adapter.setList(record.result_list)
            binding.tvCount.text = String.format(Locale.getDefault(), getString(R.string.store_task_count), it.size)
            statisticsNumber(it)
            dataList = it
            binding.groupEmpty.setVisibility(record.result_list.isNullOrEmpty())
        }

    }

    /**
     * For statuses "1", "2", "2" and "x", countArray ends as [4, 2, 0, 1]: "x" maps to -1 and only
     * adds to the total.
     */
    private fun statisticsNumber(list: MutableList<CycleTaskDetailResponse.Result>) {
        countArray.fill(0)
        list.forEach {
            val index = getIndex(it.status)
            if (index >= 0) countArray[index]++
        }
        countArray[0] = list.size
    }


    override fun onClick(v: View) {
        when (v.id) {
            binding.tvFilter.id -> {
                showTypeFilterDialog()
            }

        }
    }

    private fun showTypeFilterDialog() {
        // The dialog and its callback are built once and reused; the callback re-filters only when
        // the chosen row differs from filterIndex.
        if (typeFilterDialog == null) {
            typeFilterDialog = CommonListDialog()
            typeFilterDialog?.setTitle(getString(R.string.video_shop_filter))
            typeFilterDialog?.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    if (filterIndex != ret) {
                        filterIndex = ret
                        changeType(filterIndex)

                    }
                    typeFilterDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }

            })
        }
        // The rows are rebuilt on every opening, so the counts come from the latest
        // statisticsNumber run; if the activity is gone, the old rows stay.
        activity?.let { activity ->
            typeFilterDialog?.setData(
                arrayOf(
                    String.format(Locale.getDefault(), activity.getString(R.string.all_type_with_count), countArray[0]),
                    String.format(Locale.getDefault(), activity.getString(R.string.task_status_to_be_rectified_with_count), countArray[1]),
                    String.format(Locale.getDefault(), activity.getString(R.string.task_status_to_be_reviewed_with_count), countArray[2]),
                    String.format(Locale.getDefault(), activity.getString(R.string.task_status_rectified_with_count), countArray[3])
                )
            )
        }

        typeFilterDialog?.setIndex(filterIndex)
        typeFilterDialog?.show(childFragmentManager, "filter")
    }

    /**
     * Filters the cached dataList rather than the adapter's current list, so switching between
     * filters always starts from the full record.
     */
    private fun changeType(index: Int) {
        val list = when (index) {
            1 -> dataList.filter { it.status == "2" }
            2 -> dataList.filter { it.status == "3" }
            3 -> dataList.filter { it.status == "1" }
            else -> dataList
        }
        binding.tvCount.text = String.format(Locale.getDefault(), getString(R.string.store_task_count), list.size)

        binding.tvFilter.text = getString(typeArray[index])
        binding.groupEmpty.setVisibility(list.isNullOrEmpty())
        adapter.setList(list)
    }

    /**
     * Maps a status string to its countArray slot; any other value returns -1 and is left out of
     * the per-status counts.
     */
    private fun getIndex(status: String): Int {
        return when (status) {
            "1" -> 3
            "2" -> 1
            "3" -> 2
            else -> -1
        }
    }
}
