package im.whale.isd.task.ui.activity

import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq
import im.whale.isd.task.widget.TaskTableItemFiltrateDialog

/**
 * Activity for offline and self inspection: reads the launch extras,
 * prepares the cache key and loads the table data.
 */
@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity :
    BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener, UIEventListener {

    // 当前记录ID
    private var currentRecordId = 0

    // 是否是离线检查任务
    private var isEvaluation = false

    // 是否是重新检查
    private var isReInspection = false

    // 是否来自巡店
    private var isFromInspection = false

    // 选择的类型
    var selectTableType = 0

    // 表ID
    var selectedTableId: Long = 0

    // 任务ID
    lateinit var taskId: String

    // 店铺id
    lateinit var shopId: String

    // 店铺名称
    lateinit var shopName: String

    // 签到地址
    private var signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress? = null

    private var taskTableItemFiltrateDialog: TaskTableItemFiltrateDialog? = null

    // 表集合
    lateinit var tableIds: ArrayList<TaskEvaluationTableBean>

    var bean: TaskOnlineInspectionTableBean? = null

    lateinit var selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean>

    lateinit var newTableBeanList: ArrayList<TaskOnlineInspectionTableBean>

    private var offlineDataCacheKey: String? = null

    private fun initData() {
        isEvaluation = intent.getBooleanExtra("KEY_IS_OFFLINE", false)
        isReInspection = intent.getBooleanExtra("KEY_IS_REINSPECTION", false)

        // Missing extras become empty strings so the lateinit fields are always set.
        taskId = intent.getStringExtra("KEY_TASK_ID") ?: ""
        taskTableItemFiltrateDialog = TaskTableItemFiltrateDialog()
        XLog.d("bean====taskId=$taskId")
        if (isEvaluation) {
            // Evaluation mode requires KEY_TABLE_IDS; a missing extra throws instead of
            // continuing.
            tableIds = (intent.getSerializableExtra("KEY_TABLE_IDS")
                    ?: throw NullPointerException("null cannot be cast to non-null type java.util.ArrayList<im.whale.isd.task.bean.TaskEvaluationTableBean>{ kotlin.collections.TypeAliasesKt.ArrayList<im.whale.isd.task.bean.TaskEvaluationTableBean> }")) as ArrayList<TaskEvaluationTableBean>
            try {
                // first() throws NoSuchElementException on an empty list, which is caught below.
                val bean = tableIds.first()
                selectedTableId = bean.tableId.toLong()
                currentRecordId = bean.recordId
            } catch (e: NoSuchElementException) {
                XLog.d(e.message)
                // finish() only schedules closing; the rest of initData still runs with
                // selectedTableId and currentRecordId left at 0.
                finish()
            }
        } else {
            selectedTableId = intent.getLongExtra("KEY_TABLE_ID", 0)
            // The key is scoped by company, user and task, e.g. company 7, uid 42, task T1 gives
            // "7_42_T1_self_inspection_origin_bean". It is only built outside evaluation mode.
            offlineDataCacheKey = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${taskId}_self_inspection_origin_bean"
        }
        shopId = intent.getStringExtra("KEY_SHOP_ID") ?: ""

        shopName = intent.getStringExtra("KEY_SHOP_NAME") ?: ""

        signAddress = intent.getSerializableExtra("KEY_SIGN_ADDRESS") as? TaskOfflineInspectionInitiateCommitReq.SignAddress

        isFromInspection = intent.getBooleanExtra("isFromInspection", false)

        selectTableType = intent.getIntExtra("KEY_SELECT_TYPE", 0)

        XLog.d("selectTableType===========$")

        if (!shopName.isNullOrEmpty()) {
            binding.tvShopName.text = shopName
        }
        isOfflineInspection()
        if (isEvaluation) {

            // Type 1 restores tables from the memory cache; a missing or empty cache leaves the
            // list unchanged.
            if (selectTableType == 1) {
                val obj = MemoryCache.getInstance()
                    .getObj("task_offline_refactor_tables") as ArrayList<TaskOnlineInspectionTableBean>?

                if (obj != null && obj.size > 0) {
                    selectTableBeanList.addAll(obj)
                    refreshDrawerData()
                }
            }

            refreshInfo()
        } else {
            initTableData()
        }

        calculateScore()
        XApp.self().eventController.addUIEventListener(15507, this)
    }

    private fun uploadLog(msg: String) {
        WhaleLogUtils.i(
            "task_center",
            msg,
            null,
            "TaskOfflineInspectionRefactorActivity"
        )
    }

    private fun initTableData() {

        showLoadingDialog()

        // post defers the load until the queued runnable runs on the UI thread, after initData
        // returns.
        binding.fragmentContainerView.post {

            // Re-inspection skips the cache, so bean is only set if it was assigned earlier,
            // otherwise the table detail is requested fresh.
            if(!isReInspection){
                bean = getCacheBean()
            }

            //加载缓存
            bean?.let {
                setSignInInfo(it)
                it.shopName = shopName
                it.shopId = shopId
                newTableBeanList.clear()
                newTableBeanList.add(it)
                // Saved again after the shop name and id are overwritten, so the cache matches the
                // shop this screen was opened for.
                saveCache(it)
                updateUIInfo(it)
                calculateScore()
                dismissLoadingDialog()
            } ?: run {
                // Without a cached bean the detail is requested, and the loading dialog is not
                // dismissed here.
                TaskEngine.getInstance().getCheckTableDetail(selectedTableId, shopId)
            }

            refreshDrawerData()
        }
    }

}
