/*
 * Shows a preview of inspection table items with their count and a supplied total score, and opens
 * the rule detail screen for a tapped item. newInstance puts the shop id and name into the
 * arguments, and setData fills the list and the total. initData reads the arguments, builds the
 * adapter and renders the list and header once. A tap stores the tapped item under the same shared
 * preference key the check item fragment uses, then starts the rule detail activity with an empty
 * task id and zero role and status.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableDetailBinding
import im.whale.isd.task.adapter.TaskOfflineInspectionTableDetailListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOfflineInspectionTableItemRuleDetailActivity

@WhalePage(pageName = "task_onsite_inspection_detail_preview_tab")
class TaskOfflineInspectionTableDetailFragment :
    BFragment<FragmentTaskOnlineInspectionTableDetailBinding>() {
    private var adapter: TaskOfflineInspectionTableDetailListAdapter? = null
    /**
     * Supplied by setData, not summed from the items.
     */
    private var totalScore = 0
    private var listData: ArrayList<TaskOnlineInspectionTableBean.Item> = arrayListOf()

    private var shopId: String = ""
    private var shopName: String = ""
    private var createId: String = ""

    companion object {
        fun newInstance(shopId: String, shopName: String): TaskOfflineInspectionTableDetailFragment {
            val fragment = TaskOfflineInspectionTableDetailFragment()
            val b = Bundle()
            b.putString("shopId", shopId)
            b.putString("shopName", shopName)
            fragment.arguments = b
            return fragment
        }
    }

    override fun initData() {
        arguments?.run {
            shopId = getString("shopId", "")
            shopName = getString("shopName", "")
        }
        adapter = TaskOfflineInspectionTableDetailListAdapter()
        adapter!!.setOnItemClickListener { adapter, view, position ->
            SpUtils.saveObject(
                "task_offline_inspection_table_item",
                listData[position]
            )
            TaskOfflineInspectionTableItemRuleDetailActivity.startActivity(
                requireActivity(),
                "", 0, 0, shopId, shopName
            )
        }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only adapter position 0 gets a top gap of dp_8, so the extra space appears once
                // above the list.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_8)
                }
            }
        })
        binding.list.adapter = adapter
        // setData has to run before this for the items and total to show; setData itself doesn't
        // touch the views.
        adapter!!.setList(listData)
        setScoreData(listData)
    }

    override fun initView() {
    }

    fun setData(items: List<TaskOnlineInspectionTableBean.Item>, total: Int) {
        // Appends without clearing, so a second call adds the items again.
        listData.addAll(items)
        this.totalScore = total
    }

    fun setCreateId(createId: String) {
        this.createId = createId
    }

    private fun setScoreData(data: List<TaskOnlineInspectionTableBean.Item>) {
        binding.tvCheckItem.text = getString(
            R.string.task_offline_check_item,
            data.size.toString()
        )
        binding.tvTotalScore.text =
            getString(R.string.task_offline_total_score, totalScore.toString())
    }
}
