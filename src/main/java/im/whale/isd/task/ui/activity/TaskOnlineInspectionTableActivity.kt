/*
 * Shows the checklists fetched for a task type, lets the user filter them by name and returns the
 * one picked to whoever opened the screen. initData reads the intent, wires the adapter callbacks,
 * registers for three events and asks TaskEngine for the list. The list arrives later through
 * handleUIEvent, which stores it in allListData, the unfiltered source that searchData filters on
 * each keystroke. A pick goes back as an open callback with the full checklist as nested maps when
 * the opener came from the create-inspection page, and otherwise as an activity result holding
 * only id and name.
 */
package im.whale.isd.task.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.track.page.PageRenderTrack
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionTableBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionTableListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine

import java.util.ArrayList
import java.util.HashMap

/**
 * @Description: 选择清单
 */

@WhalePage(pageName = "task_online_create_inspection_select_checklist")
class TaskOnlineInspectionTableActivity : BActivity<ActivityTaskOnlineInspectionTableBinding>(),
    UIEventListener, View.OnClickListener {

    /**
     * 1 selects the online flow; any other value takes the offline preview route and the onsite
     * render-track name.
     */
    private var taskType = 1
    private var taskCenterMark = 0
    private var adapter: TaskOnlineInspectionTableListAdapter? =
        null

    /**
     * Unfiltered copy of the last list from EVENT_GET_CHECK_LIST_OK; searchData always filters
     * from it, so each new query starts from the full list rather than from earlier results.
     */
    private var allListData: ArrayList<TaskOnlineInspectionTableBean> = ArrayList()
    /**
     * Set only in onPreview and read when EVENT_ACTIVITY_FINISH names this activity, so it holds
     * the checklist last previewed and is null if none was.
     */
    private var currentBean: TaskOnlineInspectionTableBean? = null

    /**
     * initData runs first so the adapter exists before the search box can call searchData.
     */
    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // Missing extras fall back to 1 (online) and 0.
        taskType = intent.getIntExtra("taskType", 1)
        taskCenterMark = intent.getIntExtra("taskCenterMark", 0)

        binding.titleBar.setTvCenter(getString(R.string.select_a_checklist))
        adapter =
            TaskOnlineInspectionTableListAdapter()
        adapter!!.setItemClick(object : TaskOnlineInspectionTableListAdapter.ItemClickListener {
            override fun onPreview(bean: TaskOnlineInspectionTableBean) {
                //预览
                currentBean = bean
                XLog.d("currentBeancurrentBean=${currentBean?.id}===${currentBean?.shopId}")
                // Online preview also writes the bean to SpUtils under two keys before routing;
                // the offline route writes nothing. Both pass the id with isPreview and isUsed set
                // to true.
                if (taskType == 1) {
                    SpUtils.saveObject("task_online_inspection_table", bean)
                    SpUtils.saveObject("TASK_ONLINE_INSPECTION_TABLE", bean)
                    ARouter.getInstance()
                        .build("/isd/task_center_online_item_details")
                        .withLong("tableId", bean.id)    // 要传递的值
                        .withBoolean("isPreview", true)
                        .withBoolean("isUsed", true)
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/isd/task_center_offline_item_details")
                        .withLong("tableId", bean.id)    // 要传递的值
                        .withBoolean("isPreview", true)
                        .withBoolean("isUsed", true)
                        .navigation()
                }
            }

            override fun onUse(bean: TaskOnlineInspectionTableBean) {
                saveSelectTable(bean)
            }

            override fun onItemClickListener(bean: TaskOnlineInspectionTableBean) {
                saveSelectTable(bean)
            }
        })
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only adapter position 0 gets the 8dp top offset, spacing the first item from the
                // top of the list.
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition == 0) {
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_8)
                }
            }
        })
        binding.list.adapter = adapter
        // With no animator, setList swaps rows without change animations.
        binding.list.itemAnimator = null
        // 15401, 16019 and 16020 are removed only in onDestroy, so they are still heard while
        // this screen is stopped behind a preview.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_CHECK_LIST_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_CHECK_LIST_FAIL,
            this
        )
        // The dialog is dismissed only when the OK or FAIL event arrives.
        showLoadingDialog()
        TaskEngine.getInstance().getCheckList(taskType, false)
    }

    /**
     * 保存选择的点检表
     */
    private fun saveSelectTable(bean: TaskOnlineInspectionTableBean) {

        val openInfo = openInfo
        // A null openInfo fails this check, so the activity-result path is taken.
        if (openInfo?.getString("from", null) == "task_create_inspection_page") {
            sendSelectCheckTableResult(bean)
        } else {
            // Only name and id are copied into a fresh bean, so the result intent carries just
            // those two fields while the full bean goes to SpUtils.
            SpUtils.saveObject("TASK_ONLINE_INSPECTION_TABLE", bean)
            val item = TaskOnlineInspectionTableBean()
            item.name = bean.name
            item.id = bean.id
            setResult(
                TaskOnlineInspectionActivity.TABLE_RESULT_CODE,
                Intent().putExtra("bean", item)
            )
        }
        // Both paths finish, which also hides the keyboard through the finish override.
        finish()
    }

    /**
     * Flattens the checklist into nested maps, table to groups to items to details, renaming
     * proc_type to procType and total_score to totalScore. items and details must be non-null or
     * the !! throws. The opener's body is echoed under openInfoBody, an empty map when openInfo is
     * null, and the checklist goes under checkTable.
     */
    private fun sendSelectCheckTableResult(bean: TaskOnlineInspectionTableBean) {
        val groupList: MutableList<Map<String, Any?>> = ArrayList()
        for (tableItemBean in bean.groups) {
            val items: MutableList<Map<String, Any?>> = ArrayList<Map<String, Any?>>()
            for (itemBean in tableItemBean.items!!) {
                val itemDetails: MutableList<Map<String, Any?>> = ArrayList<Map<String, Any?>>()
                for (detailsItemBean in itemBean.details!!) {
                    val item: MutableMap<String, Any> = HashMap<String, Any>()
                    item["id"] = detailsItemBean.id
                    item["name"] = detailsItemBean.name
                    item["desc"] = detailsItemBean.desc
                    item["comments"] = detailsItemBean.comments
                    item["count"] = detailsItemBean.count
                    item["score"] = detailsItemBean.score
                    item["grade"] = detailsItemBean.grade
                    item["procType"] = detailsItemBean.proc_type
                    itemDetails.add(item)
                }
                val item: MutableMap<String, Any> = HashMap<String, Any>()
                item["details"] = itemDetails
                item["id"] = itemBean.id
                item["name"] = itemBean.name
                item["desc"] = itemBean.desc
                item["comments"] = itemBean.comments
                item["count"] = itemBean.count
                item["score"] = itemBean.score
                item["grade"] = itemBean.grade
                item["procType"] = itemBean.proc_type
                items.add(item)
            }
            val item: MutableMap<String, Any> = HashMap<String, Any>()
            item["items"] = items
            item["id"] = tableItemBean.id
            item["name"] = tableItemBean.name
            item["totalScore"] = tableItemBean.total_score
            groupList.add(item)
        }
        val item: MutableMap<String, Any> = HashMap<String, Any>()
        item["groups"] = groupList
        item["id"] = bean.id
        item["name"] = bean.name
        // The creater fields are sent under creator-prefixed keys.
        item["creatorId"] = bean.creater.id
        item["creatorName"] = bean.creater.name
        item["creatorAvatar"] = bean.creater.avatar

        val args: MutableMap<String, Any?> =
            HashMap<String, Any?>()
        args["openInfoBody"] =
            openInfo?.getBody() ?: HashMap<String, Any?>()

        args["checkTable"] = item
        sendOpenCallback("select_check_table_result", args)
    }

    private fun initListener() {
        binding.clearText.setOnClickListener(this)
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Each change reads the whole field text, not just the changed range.
            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                //监听内容的变化
                val s = binding.searchEt.text.toString()
                searchData(s)
            }

            override fun afterTextChanged(editable: Editable) {
                // The clear button shows only while the query is non-empty.
                if (editable.isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_CHECK_LIST_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_CHECK_LIST_FAIL)
        super.onDestroy()
    }

    /**
     * Hides the keyboard on every finish path, including saveSelectTable and the finish event.
     */
    override fun finish() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == binding.clearText.id) {
            binding.searchEt.getText().clear()
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_CHECK_LIST_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            // Acts only when the event object prints as this class's simple name, so finish events
            // aimed at other screens are ignored. On the create-inspection path nothing is sent
            // when currentBean is null, yet the screen still finishes; on the other path a null
            // currentBean yields a result with a null name and id 0.
            EventConst.EVENT_ACTIVITY_FINISH -> if ("${msg.obj}" == "TaskOnlineInspectionTableActivity") {

                val openInfo = openInfo
                if (openInfo?.getString("from", null) == "task_create_inspection_page") {
                    if (currentBean != null) {
                        sendSelectCheckTableResult(currentBean!!)
                    }
                } else {

                    val item = TaskOnlineInspectionTableBean()
                    item.name = currentBean?.name
                    item.id = currentBean?.id ?: 0L
                    setResult(
                        TaskOnlineInspectionActivity.TABLE_RESULT_CODE,
                        Intent().putExtra("bean", item)
                    )
                }
                finish()
            }
            EventConst.EVENT_GET_CHECK_LIST_OK -> {
                // The unchecked cast expects the event to carry a list of beans.
                var list = msg.obj as List<TaskOnlineInspectionTableBean>
                // For one fixed company ID, only checklists whose creator id equals the logged-in
                // user's id are kept; three checklists with one made by the user leave one, and
                // that list becomes allListData, so search never shows the others.
                if (DataCenter.getInstance().getCompanyID() == "3642620761753625856") {
                    list = list.filter { it.creater.id == DataCenter.getInstance().loginInfo.user_info.id }
                }
                allListData.clear()
                allListData.addAll(list)

                adapter?.setList(list)

                // An empty result swaps the list for the empty view.
                if (allListData.size > 0) {
                    binding.list.visibility = View.VISIBLE
                    binding.includeEmpty.llEmpty.visibility = View.GONE
                } else {
                    binding.list.visibility = View.GONE
                    binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                }
                dismissLoadingDialog()
            }
            else -> {
            }
        }
    }

    private fun searchData(s: String) {
        // Does nothing until the adapter has data.
        if (adapter?.data != null) {
            // An empty query restores the full list and sets visibility from allListData directly.
            if (s.isEmpty()) {
                adapter?.setList(allListData)  //重新加载原始的数据

                binding.includeEmpty.llEmpty.visibility = if (allListData.isEmpty()) View.VISIBLE else View.GONE
                binding.list.visibility = if (allListData.isEmpty()) View.GONE else View.VISIBLE
                return
            }
            //先获取原始集合或者数据中的值
            val list =
                ArrayList<TaskOnlineInspectionTableBean>()
            for (bean in allListData) {
                val checklistName: String = bean.name
                // A case-sensitive substring test: with names "Store A" and "store B", typing
                // "Store" keeps only the first.
                if (checklistName.contains(s)) {
                    list.add(bean)
                }
            }
            // With no match the adapter keeps the rows it last showed and only the views'
            // visibility changes.
            if (list.isEmpty()) {
                binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                binding.list.visibility = View.GONE
            } else {
                adapter?.setList(list)
                binding.includeEmpty.llEmpty.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Cached so getRenderTrack builds its tracker only once.
     */
    var newRenderTrack: PageRenderTrack.ActivityRenderTracker? = null

    /**
     * Built on first call and reused; the page name depends on taskType read again from the
     * intent, 1 giving the online name and any other value the onsite one.
     */
    override fun getRenderTrack(): PageRenderTrack.ActivityRenderTracker =
        newRenderTrack ?: PageRenderTrack.newActivityTracker(if (intent.getIntExtra("taskType", 1)==1) "task_online_create_inspection_select_checklist" else "task_onsite_create_inspection_select_checklist").also { newRenderTrack = it }
}
