/*
 * Shows the check rules of one offline inspection table item as a list, along with the item's
 * description, its standard images and its rule count. The launch extras carry the task, role,
 * status and shop. The item itself is not passed in: it must already be saved in SpUtils under the
 * fixed key read in initData. Adapter callbacks open the image, annotation, editing and
 * rectification screens, and their results come back as app events. listData is the one list the
 * adapter shows; annotation and rectify events change it in place and then re-send it to the
 * adapter. Event listeners are added during init and removed in onDestroy.
 */
package im.whale.isd.task.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionTableItemRuleDetailBinding
import im.whale.isd.router.Router
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOfflineInspectionTableItemRuleDetailListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskInspectionAnnotationResponse
import im.whale.isd.task.ui.correctiond.data.model.req.CreateRectifyGroupReq

@WhalePage(pageName = "task_onsite_inspection_detail_preview_tab_detail", hasDataLoad = true)
@SuppressLint("SetTextI18n")
class TaskOfflineInspectionTableItemRuleDetailActivity :
    BActivity<ActivityTaskOfflineInspectionTableItemRuleDetailBinding>(), View.OnClickListener,
    UIEventListener {
    /**
     * Created in initData, so it is null until then; every use goes through safe calls.
     */
    private var adapter: TaskOfflineInspectionTableItemRuleDetailListAdapter? = null
    /**
     * Read from the launch extras, then passed both to the adapter and to the result editor
     * screen.
     */
    private var roleType: Int = 0

    /**
     * Row index of the last annotation tap. When the annotation event arrives, it decides which
     * row in listData gets the new annotation.
     */
    private var currentPosition: Int = 0
    /**
     * Loaded from SpUtils in initData. Annotation events change it and save it again.
     */
    private lateinit var bean: TaskOnlineInspectionTableBean.Item
    /**
     * Filled once from the item's standard_files. When it stays empty, the standard-image link is
     * hidden.
     */
    private val standardImgs: ArrayList<String> = ArrayList()
    private var taskId: String = ""
    /**
     * Compared with 3 in updateUIInfo to decide whether the confirm bar can appear. It is also
     * handed to the adapter and the editor.
     */
    private var taskStatus: Int = 0
    /**
     * Shared with the adapter through setList. Event handlers change its elements in place, so
     * call setList again after any change.
     */
    private var listData: ArrayList<TaskOnlineInspectionTableBean.ItemDetail> = ArrayList()
    /**
     * Rebuilt by updateUIInfo from listData. It is only used to test whether any row qualifies for
     * the confirm bar.
     */
    private var itemDetailListData :ArrayList<TaskOnlineInspectionTableBean.ItemDetail> = ArrayList()
    private var shopId: String = ""
    private var shopName: String = ""

    /**
     * initData must run first: it creates the adapter and fills the data that the click and event
     * handlers rely on.
     */
    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    override fun onClick(p0: View) {
        when (p0.id) {
            binding.tvItemStandardImg.id -> {
                ImgBrowserActivity.startActivity(
                    this,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(standardImgs),
                    0,
                    false
                )
            }
            // Stores the whole detail list in the shared memory cache under this key, then opens
            // the rectify-initiation screen for the current task and shop.
            binding.llConfirm.id -> {
                MemoryCache.getInstance()
                    .set("initiate_rectif_task_for_offline", listData)
                InitiateRectifTaskForOfflineActivity.startActivity(
                    this,
                    taskId,
                    shopId,
                    shopName,
                    0L
                )
            }
            // Hides the info banner and sets "close" to "1" in the memory cache. initData checks
            // that flag, so the banner stays hidden when this screen is opened again while the
            // cache still holds it.
            binding.ivTaskOfflineInfoClose.id -> {
                binding.llTaskOfflineInfo.visibility = View.GONE
                MemoryCache.getInstance().set("close", "1")
            }
        }
    }

    private fun initData() {
        taskId = intent.getStringExtra("taskId") ?: ""
        roleType = intent.getIntExtra("roleType", 0)
        XLog.d("roleType==" + roleType)
        taskStatus = intent.getIntExtra("taskStatus", 0)
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        // Requires the item to have been saved under this exact key before launch; this screen
        // never fetches it.
        bean = SpUtils.getObject(
            "task_offline_inspection_table_item",
            TaskOnlineInspectionTableBean.Item::class.java
        )
        // The special "other" item id gets a localized title from resources instead of the item's
        // own name.
        if (bean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            binding.titleBar.setTvCenter(getString(R.string.task_offline_group_item_other_name))
        } else {
            binding.titleBar.setTvCenter(bean.name)
        }
        // The info banner can only appear for an item whose name equals this literal, and only
        // while the cached "close" flag is not "1".
        if (bean.name.equals("其他")) {
            if (MemoryCache.getInstance().getString("close", "").equals("1")) {
                binding.llTaskOfflineInfo.visibility = View.GONE
            } else {
                binding.llTaskOfflineInfo.visibility = View.VISIBLE
            }
        } else {
            binding.llTaskOfflineInfo.visibility = View.GONE
        }
        XLog.d("status===111==$taskStatus====roleType====$roleType")

        binding.list.layoutManager = LinearLayoutManager(this)
        adapter = TaskOfflineInspectionTableItemRuleDetailListAdapter()
        adapter?.roleType = roleType
        adapter?.taskId = taskId
        adapter?.taskState = taskStatus

        // Callbacks run when the user taps inside a row. Each one opens another screen with the
        // task and shop context stored in this activity.
        adapter?.setItemClickListener(object :
            TaskOfflineInspectionTableItemRuleDetailListAdapter.ItemClickListener {
            override fun onImg(
                imgs: ArrayList<TaskOnlineInspectionTableBean.FileInfo>,
                position: Int
            ) {
                ImgBrowserActivity.startActivity(
                    this@TaskOfflineInspectionTableItemRuleDetailActivity,
                    imgs.mapTo(ArrayList()) { it.transformToCaptureBean() },
                    position,
                    false
                )
            }

            // Remembers the row position before opening the annotation screen. The result event
            // later writes into listData at that index.
            override fun onAnnotation(
                position: Int,
                item: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                currentPosition = position
                TaskProcessAnnotationActivity.startActivity(
                    this@TaskOfflineInspectionTableItemRuleDetailActivity,
                    taskId,
                    item.id,
                    item.result_item_id
                )
            }

            override fun onEditViewClick(item: TaskOnlineInspectionTableBean.ItemDetail) {
                TaskOnlineInspectionResultEditorActivity.startActivity(
                    this@TaskOfflineInspectionTableItemRuleDetailActivity,
                    item,2,
                    taskId,
                    taskStatus,
                    roleType,
                    shopId,
                    shopName
                )
            }

            // Status 1 means the row already has a rectification. proc_type 2 opens the native
            // detail screen. Any other proc_type opens the Flutter task_detail route with
            // task_type 3. A row without status 1 starts a new rectify task holding just that
            // row's id and result_item_id.
            override fun onClick(item: TaskOnlineInspectionTableBean.ItemDetail) {
                if (item.status == 1) {
                    if (item.proc_type == 2) {
                        TaskRectificationDetailActivity.startActivity(
                            this@TaskOfflineInspectionTableItemRuleDetailActivity,
                            item.proc_id,
                            0
                        )
                    } else {
                        val postData = mutableMapOf<String, Any>(
                            "task_id" to item.proc_id.toString(),
                            "task_type" to 3,
                        )
                        val info =
                            OpenInfo("whale://flutter/task_detail", postData)
                        Router.getSharedInstance().open(info)
                    }
                } else {
                    InitiateRectifyTaskActivity.startActivity(
                        this@TaskOfflineInspectionTableItemRuleDetailActivity, taskId,
                        arrayListOf(
                            CreateRectifyGroupReq.Tasks(
                                item.id,
                                item.result_item_id
                            )
                        ),
                        shopId,
                        shopName,
                        0L
                    )
                }
            }

        })
        binding.list.adapter = adapter

        // Expands both sections of every detail before the list is shown, then shows the same list
        // instance through listData.
        bean.run {
            details.forEach {
                it.checkResultExpand = true
                it.annotationExpand = true
            }
            listData.clear()
            listData.addAll(details)
            adapter?.setList(listData)

            standardImgs.addAll(standard_files ?: arrayListOf())

            if (standardImgs.size == 0) {
                binding.tvItemStandardImg.visibility = View.GONE
            } else {
                binding.tvItemStandardImg.visibility = View.VISIBLE
            }
            if(name.equals("其他")){
                binding.tvItemContent.text =  "--"
            }else{
                binding.tvItemContent.text =  desc
            }
            // A null details list counts as 0 rules.
            binding.tvRuleNum.text = (details?.size ?: 0).toString()
        }
        // Listened for here rather than in initListener. Any sender can close this screen by
        // posting this event with the class's simple name as its object.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        // Runs after listData is filled, so the confirm bar reflects the loaded details.
        updateUIInfo()
    }

    private fun initListener() {
        binding.tvItemStandardImg.setOnClickListener(this)
        binding.llConfirm.setOnClickListener(this)
        binding.ivTaskOfflineInfoClose.setOnClickListener(this)
        // Inside run, plain this is the event controller, so the activity is passed with a
        // qualified this.
        XApp.self().eventController.run {
            addUIEventListener(EventConst.EVENT_TASK_INSPECTION_ANNOTATION_DATA, this@TaskOfflineInspectionTableItemRuleDetailActivity)
            addUIEventListener(EventConst.EVENT_TASK_INSPECTION_RECTIFY_DATA, this@TaskOfflineInspectionTableItemRuleDetailActivity)
        }
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL, this)


    }

    @SuppressLint("LogNotTimber")
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // Copies the returned annotation onto the row at currentPosition, re-saves the item
            // under a key ending in its id, and refreshes the list. If currentPosition is out of
            // range, getOrNull skips the update but the item is still saved.
            EventConst.EVENT_TASK_INSPECTION_ANNOTATION_DATA -> {
                trackDataLoaded()
                val response = msg.obj as TaskInspectionAnnotationResponse
                Log.e("=====", "===1===" + bean.id)

                listData.getOrNull(currentPosition)?.apply {
                    annotate = response.annotate
                    annotate_files = response.annotate_files
                }
                bean.details = listData
                SpUtils.saveObject("task_offline_inspection_table_item_" + bean.id, bean)

                adapter?.setList(listData)
                trackDataRendered()
            }
            EventConst.EVENT_ACTIVITY_FINISH -> {
                if ((msg.obj?.toString() == "TaskOfflineInspectionTableItemRuleDetailActivity")) {
                    finish()
                }
            }
            // Inside this branch, bean is the list of rectified ids and hides the field. With ids
            // [5, 9], the row whose id is 9 gets status 1. Values are compared after toLong, so
            // Int and Long ids match.
            EventConst.EVENT_TASK_INSPECTION_RECTIFY_DATA -> {
                trackDataLoaded()
                val bean = msg.obj as (List<Number>)
                for (temp in listData) {
                    for (n in bean) {
                        if (n.toLong() == temp.id) {
                            temp.status = 1
                            break
                        }
                    }
                }
                adapter?.setList(listData)
                trackDataRendered()
            }
        }
    }

    /**
     * The confirm bar shows only when taskStatus is 3 and at least one row has grade 2 and a
     * status other than 1. Any other combination hides it.
     */
    private fun updateUIInfo() {
        itemDetailListData.clear()
        listData.forEach { detail ->
            listData.forEach {
                if(it.grade == 2 && it.status != 1){
                    itemDetailListData.add(it)
                }
            }
        }
        if(itemDetailListData.size >0 && taskStatus == 3){
            binding.llConfirm.visibility = View.VISIBLE
        }else{
            binding.llConfirm.visibility = View.GONE
        }
    }

    /**
     * Removes every event this activity registered, including the finish event added in initData,
     * before calling super.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this,
            EventConst.EVENT_TASK_INSPECTION_ANNOTATION_DATA, EventConst.EVENT_TASK_INSPECTION_RECTIFY_DATA)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL)
        super.onDestroy()
    }

    companion object {
        /**
         * The extra keys must match the ones read in initData. Save the item to SpUtils before
         * calling this.
         */
        fun startActivity(
            context: Context,
            taskId: String,
            roleType: Int,
            taskStatus: Int,
            shopId: String,
            shopName: String
        ) {
            val intent =
                Intent(context, TaskOfflineInspectionTableItemRuleDetailActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("roleType", roleType)
            intent.putExtra("taskStatus", taskStatus)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)

            context.startActivity(intent)
        }
    }
}
