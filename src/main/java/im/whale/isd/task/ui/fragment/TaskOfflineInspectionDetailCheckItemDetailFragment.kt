/*
 * Shows a filterable list of inspection check items with their count and total score, and carries
 * edits made on a detail screen back into the full list. The host passes items in through setData.
 * filterData then builds listFilterData from listData by detail grade and pushes it to the adapter
 * and the header; type 0 keeps every item unchanged. A tap stores the tapped filtered item under a
 * shared preference key and opens the rule detail screen. onVisible later reads the edited item
 * back under an id-suffixed key, merges it into both lists and hands listData to the host
 * activity, while a rectify event marks completed items and reruns the filter.
 */
package im.whale.isd.task.ui.fragment

import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentTaskOfflineInspectionCheckDetailBinding
import im.whale.isd.task.adapter.TaskOfflineInspectionDetailCheckItemDetailListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOfflineInspectionDetailCheckItemDetailActivity
import im.whale.isd.task.ui.activity.TaskOfflineInspectionTableItemRuleDetailActivity

class TaskOfflineInspectionDetailCheckItemDetailFragment : BFragment<FragmentTaskOfflineInspectionCheckDetailBinding>(), UIEventListener {
    private var adapter: TaskOfflineInspectionDetailCheckItemDetailListAdapter? = null
    /**
     * Full item list from setData; this is the list handed back to the host activity after an
     * edit.
     */
    private var listData = arrayListOf<TaskOnlineInspectionTableBean.Item>()
    /**
     * What the adapter shows: the same item objects as listData when type is 0, otherwise deep
     * copies holding only the details of the chosen grade.
     */
    private var listFilterData = arrayListOf<TaskOnlineInspectionTableBean.Item>()
    /**
     * Grade filter; 0 shows all items, and commonListDialogBuriedPoint tracks 1 to 3 as pass, fail
     * and improper.
     */
    private var type = 0
    private var taskId: String = ""
    private var shopId: String = ""
    private var shopName: String = ""
    private var roleType: Int = 0
    private var taskStatus: Int = 0
    /**
     * Set on a tap so the next onVisible reads back the edited item; currentPosition indexes
     * listFilterData, not listData.
     */
    private var isNeedRefreshData = false
    private var currentPosition = 0

    companion object {
        fun newInstance(): TaskOfflineInspectionDetailCheckItemDetailFragment {
            val fragment = TaskOfflineInspectionDetailCheckItemDetailFragment()
            return fragment
        }
    }

    override fun initData() {
        adapter = TaskOfflineInspectionDetailCheckItemDetailListAdapter()
        // The position is into listFilterData, so under a grade filter the stored item is a copy
        // holding only that grade's details.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            currentPosition = position
            isNeedRefreshData = true
            SpUtils.saveObject(
                "task_offline_inspection_table_item",
                listFilterData[position]
            )
            TaskOfflineInspectionTableItemRuleDetailActivity.startActivity(
                requireActivity(),
                taskId, roleType, taskStatus, shopId, shopName
            )
        }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        // Renders whatever filter state setData or filterData has already left in type and
        // listFilterData.
        adapter!!.isAll = type == 0
        adapter!!.setList(listFilterData)
        setScoreData(listFilterData)
    }

    override fun initView() {
        // Registration here is paired with removal in onStop.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_RECTIFY_DATA, this)
    }

    override fun onVisible() {
        super.onVisible()
        if (isNeedRefreshData) {
            // Reset first so one tap leads to at most one read-back.
            isNeedRefreshData = false
            listFilterData.getOrNull(currentPosition)?.let {
                // The edited item is read under the tap's key plus the item id; if nothing is
                // stored there, both lists stay as they are.
                SpUtils.getObject(
                    "task_offline_inspection_table_item_${it.id}",
                    TaskOnlineInspectionTableBean.Item::class.java
                )?.let { item ->
                    listFilterData[currentPosition] = item
                    activity?.let { activity ->
                        for (index in listData.indices) {
                            if (listData[index].id == item.id) {
                                // Under a grade filter the edited item holds only that grade's
                                // details, so it can't replace the full item. The original details
                                // are walked in order: other grades are kept, and each detail of
                                // the filtered grade is swapped for the next edited one. Example:
                                // original [A(1), B(2), C(1)] with type 1 and edited [A', C']
                                // gives [A', B, C']; leftover edited details are appended.
                                listData[index] = if (type == 0) item else item.deepCopy(item).also { full ->
                                    val edited = item.details.iterator()
                                    full.details.clear()
                                    listData[index].details.forEach { detail ->
                                        if (detail.grade != type) full.details.add(detail)
                                        else if (edited.hasNext()) full.details.add(edited.next())
                                    }
                                    edited.forEach { rest -> full.details.add(rest) }
                                }
                                break
                            }
                        }
                        (activity as TaskOfflineInspectionDetailCheckItemDetailActivity).refreshData(
                            listData
                        )
                    }
                    adapter?.setList(listFilterData)
                }
                // The id-suffixed key is cleared even when nothing was read, so a stale edit isn't
                // picked up on a later visit.
                SpUtils.saveObject(
                    "task_offline_inspection_table_item_${it.id}",
                    null
                )
            }
        }
    }

    fun setData(
        items: List<TaskOnlineInspectionTableBean.Item>,
        taskId: String,
        roleType: Int,
        type: Int,
        taskStatus: Int,
        shopId: String,
        shopName: String
    ) {
        // listData is replaced, not appended to, and filterData rebuilds the filtered view with
        // the new type straight away.
        listData.clear()
        listData.addAll(items)
        this.taskId = taskId
        this.roleType = roleType
        this.type = type
        this.taskStatus = taskStatus
        this.shopId = shopId
        this.shopName = shopName
        filterData(type)
    }

    private fun setScoreData(data: List<TaskOnlineInspectionTableBean.Item>) {
        // The count and total come from the passed list, but the empty state checks
        // listFilterData; every caller here passes listFilterData.
        binding?.tvCheckItem?.text = context?.getString(
            R.string.task_offline_check_item,
            data.size.toString()
        )
        // Sums each item's total_score, e.g. items scored 10 and 5 show 15; the total is only
        // visible when type is 0.
        var totalScore = 0
        data.forEach {
            totalScore += it.total_score
        }
        binding?.tvTotalScore?.text =
            getString(R.string.task_offline_total_score, totalScore.toString())

        if (listFilterData.size == 0) {
            binding?.list?.visibility = View.GONE
            binding?.includeEmpty?.llEmpty?.visibility = View.VISIBLE
        } else {
            binding?.list?.visibility = View.VISIBLE
            binding?.includeEmpty?.llEmpty?.visibility = View.GONE
        }

        if (type == 0) {
            binding?.tvTotalScore?.visibility = View.VISIBLE
        } else {
            binding?.tvTotalScore?.visibility = View.GONE
        }
    }

    fun filterData(type: Int) {
        listFilterData.clear()
        this.type = type
        commonListDialogBuriedPoint(type)
        // Each item is deep-copied before its details are cleared, so listData keeps its full
        // details; items with no detail of the chosen grade are left out.
        if (type != 0) {
            listData.forEach {
                val item = it.deepCopy(it)
                item.details.clear()
                var isAdd = false
                it.details.forEach { detail ->
                    if (detail.grade == type) {
                        item.details.add(detail)
                        isAdd = true
                    }
                }
                if (isAdd) {
                    listFilterData.add(item)
                }
            }
            adapter?.isAll = false
        } else {
            // With no filter, both lists share the same item objects.
            listFilterData.addAll(listData)
            adapter?.isAll = true
        }
        adapter?.setList(listFilterData)
        setScoreData(listFilterData)
    }

    /**
     * 埋点
     */
    private fun commonListDialogBuriedPoint(type: Int) {
        var value = ""
        // Types outside 0 to 3 leave value empty, but the event is still tracked.
        when (type) {
            0 -> value = "CheckDetailFilterAllClicked"
            1 -> value = "CheckDetailFilterPassClicked"
            2 -> value = "CheckDetailFilterFailClicked"
            3 -> value = "CheckDetailFilterImproperClicked"
        }
        val map: MutableMap<String, String> = hashMapOf()
        map["type"] = value
        XLog.d("commonListDialogBuriedPoint==type==$type==value==$value")
        AnalyticsHelper.trackEvent("task_filter_item_detail", map)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_RECTIFY_DATA)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_INSPECTION_RECTIFY_DATA -> {
                // The payload is read as a list of item ids; the element type isn't checked at
                // runtime.
                val completeIds = msg.obj as List<Long>
                listData.forEach { item ->
                    completeIds.forEach { id ->
                        if (id == item.id) {
                            item.status = 1
                            return@forEach
                        }
                    }
                }
                // Only listData items were marked; filterData rebuilds listFilterData from them
                // and refreshes the adapter and header.
                filterData(type)
            }
        }
    }
}
