/*
 * Shows a list of inspection items with a pass count and a score summary, and opens a detail
 * screen when an item is tapped. setData only stores the items and context values. initData later
 * builds the adapter, binds the list and fills the summary from what was stored. refreshData
 * replaces the items and recomputes the summary after that.
 */
package im.whale.isd.task.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentTaskOfflineInspectionCheckDetailBinding
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckDetailListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOfflineInspectionCheckDetailStepTwoActivity

class TaskOfflineInspectionCheckDetailFragment :
    BFragment<FragmentTaskOfflineInspectionCheckDetailBinding>() {

    companion object {
        fun newInstance() = TaskOfflineInspectionCheckDetailFragment()
    }

    private val listData = ArrayList<TaskOnlineInspectionTableBean.Item>()
    private var taskId = ""
    private var tableCacheKey = ""
    private var position = 0
    private var adapter: TaskOfflineInspectionCheckDetailListAdapter? = null
    private var isOffline = false
    private var totalScore = 0
    override fun initView() {

    }

    override fun initData() {
        adapter = TaskOfflineInspectionCheckDetailListAdapter()
        // The lambda's position is the tapped row, while this.position is the index passed in
        // through setData. Both are forwarded to the detail activity.
        adapter?.setOnItemClickListener { _, _, position ->
            TaskOfflineInspectionCheckDetailStepTwoActivity.startActivity(
                requireActivity(),
                taskId,
                this.position,
                position,
                tableCacheKey,
                isOffline
            )
        }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        adapter?.setList(listData)
        setScoreData(listData)
    }

    fun setData(
        items: List<TaskOnlineInspectionTableBean.Item>,
        taskId: String,
        position: Int,
        tableCacheKey: String,
        isOffline: Boolean,
        totalScore: Int
    ) {
        // Items are appended, not replaced, so calling setData twice shows both batches.
        // refreshData clears the list first.
        listData.addAll(items)
        this.position = position
        this.taskId = taskId
        this.tableCacheKey = tableCacheKey
        this.isOffline = isOffline
        this.totalScore = totalScore
    }

    fun refreshData(items: List<TaskOnlineInspectionTableBean.Item>) {
        listData.clear()
        listData.addAll(items)
        adapter?.setList(listData)
        setScoreData(items)
    }

    private fun setScoreData(items: List<TaskOnlineInspectionTableBean.Item>) {
        binding?.let {
            // Count items whose rules are all completed
            var passNum = 0
            items.forEach {
                if (it.completedRuleCount == it.details.size)
                    passNum++
            }
            binding.tvCheckItem.text =
                getString(
                    R.string.task_offline_check_item,
                    "$passNum / ${items.size}"
                )
            // The score sums each item's completedScoreValue and is shown against the totalScore
            // from setData, for example "15 / 20".
            var score = 0
            items.forEach {
                score += it.completedScoreValue
            }
            binding.tvTotalScore.text =
                getString(R.string.task_offline_get_score, "$score / $totalScore")
        }
    }
}
