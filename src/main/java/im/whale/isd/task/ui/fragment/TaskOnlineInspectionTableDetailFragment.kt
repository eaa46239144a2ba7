/*
 * Shows a list of inspection table items under a header giving the item count and total score. The
 * host calls setData to append items and store the score, then initData builds the adapter and
 * list, hands it the collected items and fills both header texts. initData reads listData and
 * score only once, so data passed to setData afterwards reaches neither the list nor the header.
 * Tapping a standard image opens the image browser at that image.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableDetailBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionTableDetailListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOnlineInspectionTableDetailFragment :BFragment<FragmentTaskOnlineInspectionTableDetailBinding>(){
    private var adapter: TaskOnlineInspectionTableDetailListAdapter? = null
    /**
     * Each setData call appends to this list, so repeated calls add items rather than replace
     * them.
     */
    private var listData = arrayListOf<TaskOnlineInspectionTableBean.Item>()
    private var score: Int = 0
    companion object {
        fun newInstance(): TaskOnlineInspectionTableDetailFragment {
            return TaskOnlineInspectionTableDetailFragment()
        }
    }

    override fun initView() {

    }

    override fun initData() {
        adapter = TaskOnlineInspectionTableDetailListAdapter().apply {
            setItemClickListener(object : TaskOnlineInspectionTableDetailListAdapter.ItemClickListener {
                override fun onStandardImg(imgs: ArrayList<String>, position: Int) {
                    // Converts the URL list for the browser and opens it at the tapped index
                    // within that item's images.
                    ImgBrowserActivity.startActivity(requireActivity(), ImgBrowserActivity.imgUrlsToCaptureBeans(imgs), position, false)
                }
            })
        }
        binding.list.layoutManager = LinearLayoutManager(context)
        // Adds top spacing above the first item only
        binding.list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_8)
                }
            }
        })
        binding.list.adapter = adapter
        adapter?.setList(listData)
        setScoreData(listData)
    }

    fun setData(items: List<TaskOnlineInspectionTableBean.Item>, score: Int) {
        // Only stores the data; the list and header are not refreshed here.
        listData.addAll(items)
        this.score = score
    }

    private fun setScoreData(items: List<TaskOnlineInspectionTableBean.Item>) {
        // The item count is the list size, so five items put "5" into the string template.
        binding.tvCheckItem.text = getString(R.string.task_offline_check_item,items.size.toString())
        binding.tvTotalScore.text = getString(R.string.task_offline_total_score,score.toString())
    }
}
