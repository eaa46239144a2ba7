/*
 * Fragment that lists the check items of one offline inspection table and shows a completed-items
 * count and a score summary. setData only stores the items and indices, so it must be called
 * before the view is created. onViewCreated then builds the adapter, fills it from listData and
 * computes the summary. Later changes come through refreshData, which replaces the list and
 * recomputes the summary. Item clicks open the item detail screen with the stored table position
 * and record id.
 */
package im.whale.isd.task.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentTaskOfflineInspectionCheckDetailBinding
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckDetailListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.SelfInspectionTableItemDetailActivity

class SelfTaskOfflineInspectionCheckDetailFragment : BFragment<FragmentTaskOfflineInspectionCheckDetailBinding>() {
    private var adapter: TaskOfflineInspectionCheckDetailListAdapter? = null
    private var taskId = ""
    private var position = 0
    private var recordId = 0
    private var totalScore = 0//巡检表总分
    private var listData = ArrayList<TaskOnlineInspectionTableBean.Item>()

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = TaskOfflineInspectionCheckDetailListAdapter()
        // The lambda's position is the clicked row, while this.position is the table index stored
        // by setData.
        adapter!!.setOnItemClickListener { _, _, position ->
            SelfInspectionTableItemDetailActivity.startActivity(requireActivity(), this.position, position,recordId)
        }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        adapter?.setList(listData)
        setScoreData(listData)
    }

    override fun initData() {

    }


    companion object {
        fun newInstance(): SelfTaskOfflineInspectionCheckDetailFragment {
            return SelfTaskOfflineInspectionCheckDetailFragment()
        }
    }

    fun setData(items: List<TaskOnlineInspectionTableBean.Item>, position: Int, recordId: Int,totalScore:Int) {
        // Appends rather than replaces, so a second call before refreshData duplicates items.
        this.listData.addAll(items)
        this.position = position
        this.recordId = recordId
        this.totalScore = totalScore
    }

    fun refreshData(items: List<TaskOnlineInspectionTableBean.Item>) {
        this.listData.clear()
        listData.addAll(items)
        adapter?.setList(listData)
        setScoreData(items)
    }

    private fun setScoreData(data: List<TaskOnlineInspectionTableBean.Item>){
        if (binding == null) return
        var itemCheckTotalCount = 0
        var itemCheckCompletedCount = 0
        var getScore = 0
        for (item in data){
            // An item counts as completed when all its rules are done: 3 of 3 details counts, 2 of
            // 3 does not.
            if (item.completedRuleCount == item.details.size){
                itemCheckCompletedCount++
            }
        }
        itemCheckTotalCount = data.size
        binding.tvCheckItem.text = getString(R.string.task_offline_check_item,"$itemCheckCompletedCount / $itemCheckTotalCount")
        for (item in data){
          // For example, item scores 5 and 7 with a totalScore of 20 show "12 / 20".
          getScore += item.completedScoreValue
        }
        binding.tvTotalScore.text = getString(R.string.task_offline_get_score,"$getScore / $totalScore")
    }
}
