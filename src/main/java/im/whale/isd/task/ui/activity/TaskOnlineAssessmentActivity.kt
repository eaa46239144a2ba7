/*
 * Lets the user pick a space (shop) and an evaluation table, then opens the online or offline
 * evaluation screen according to the task type and closes itself. Both pickers are launched
 * through one result launcher, and the returned result code decides whether the extras update the
 * shop fields or the single-entry table list. The chosen shop id is written to MemoryCache, and on
 * confirm it is compared with the previously saved "task_shopId" to set a "save_table_info" flag.
 * The screen also closes when a finish event names one of three other screens.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityTaskOnlineAssessmentBinding
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOnlineAssessmentActivity : BActivity<ActivityTaskOnlineAssessmentBinding>(), View.OnClickListener,
    UIEventListener {

    companion object {
        /**
         * Result code the space picker returns; the launcher below matches on it to read a
         * "ShopBean" extra.
         */
        val TASK_ASSESSMENT_SPACE_RESULT_CODE = 2
        val TASK_ASSESSMENT_TABLE_RESULT_CODE = 1
        fun startActivity(context: Context, taskType: Int) {
            val intent = Intent(context, TaskOnlineAssessmentActivity::class.java)
            intent.putExtra("taskType", taskType)
            context.startActivity(intent)
        }
    }

    private var shopBean: ShopDetail.ShopBean? = null

    private var tableId: Long = 0
    private var taskType = 0
    private var shopId = ""
    private var tables: ArrayList<TaskEvaluationTableBean> = ArrayList()


    /**
     * A single launcher serves both the space and the table picker; results with any other code
     * are ignored.
     */
    private val startActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == TASK_ASSESSMENT_SPACE_RESULT_CODE) {
            it.data?.extras?.let { it1 ->
                it1["ShopBean"]?.let { shop ->
                    shopBean = shop as ShopDetail.ShopBean
                    if (shopBean != null) {
                        binding.tvSpaceName.text = shopBean!!.shop_name
                        shopId = shopBean!!.id
                        // The id is also kept in MemoryCache under this screen-specific key,
                        // separate from the "task_shopId" key used on confirm.
                        MemoryCache.getInstance().set("TaskOnlineAssessmentActivityShopId", shopId)

                    }
                }
            }

        } else if (it.resultCode == TaskOnlineInspectionActivity.TABLE_RESULT_CODE) {
            it.data?.extras?.let { it1 ->
                it1["bean"]?.let { obj ->
                    val table = obj as TaskOnlineInspectionTableBean
                    binding.tvTableName.text = table.name
                    // Clearing first keeps at most one table in the list, so each new pick
                    // replaces the previous one.
                    tables.clear()
                    val bean = TaskEvaluationTableBean()
                    bean.tableId = table.id
                    bean.tableName = table.name
                    tables.add(bean)
                }
            }
        }
    }

    override fun init(bundle: Bundle?) {
        // 1 selects the online title and 2 the offline title; any other value keeps the default
        // title, and checkSpaceAndTable then takes the offline branch for every value except 1.
        taskType = intent.getIntExtra("taskType", 0)
        if (taskType == 1) {
            binding.titleBar.setTvCenter(getString(R.string.task_onlin_eassessment_title))
        } else {
            if (taskType == 2) {
                binding.titleBar.setTvCenter(getString(R.string.task_offlin_eassessment_title))
            }
        }
        // This registration is removed in onDestroy; the listener must not outlive the screen.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)

        initListener()
    }

    /**
     * 初始化事件监听
     */
    private fun initListener() {
        binding.llTaskSpace.setOnClickListener(this)
        binding.llTaskTable.setOnClickListener(this)
        binding.llConfirm.setOnClickListener(this)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Only finish events carrying one of these three names close this screen; every
                // other name is ignored.
                if (msg.obj.toString() == "TaskOfflineInspectionCheckDetailStepOneActivity" || msg.obj.toString() == "TaskOnlineInspectionDetailActivity" || msg.obj.toString() == "TaskInspectionResultsActivity") {
                    finish()

                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.llTaskSpace.id -> {
                val intent = Intent(this@TaskOnlineAssessmentActivity, TaskAppraisalSpaceActivity::class.java)
                intent.putExtra("taskType", taskType)
                startActivity.launch(intent)
            }
            binding.llTaskTable.id -> {
                val intent = Intent(this@TaskOnlineAssessmentActivity, TaskOnlineInspectionTableActivity::class.java)
                intent.putExtra("taskType", taskType)
                startActivity.launch(intent)
            }
            binding.llConfirm.id -> {
                checkSpaceAndTable()
            }
        }
    }

    /**
     * 检查空间和表是否已选择
     */
    private fun checkSpaceAndTable() {
        // The selection is judged from the displayed texts, not from shopBean or tables, so text
        // that is pre-filled in the layout would count as selected.
        val shopName = binding.tvSpaceName.text.toString()
        val tableName = binding.tvTableName.text
        if (shopName.isNotEmpty()) {
            if (tableName == null || tableName == "") {
                ToastUtil.toastMsg(getString(R.string.task_select_eassessment_tab))
            } else {
                // The flag is set when the saved shop differs from the current one, for example
                // saved "12" and current "15"; with nothing saved the default "" is compared.
                if (MemoryCache.getInstance().getString("task_shopId", "") != shopId) {
                    MemoryCache.getInstance().set("save_table_info", 1)
                }
                if (taskType == 1) {
                    TaskEvaluationOnlineInspectionDetailActivity.startActivity(
                        this@TaskOnlineAssessmentActivity, true, shopId, shopName, tables
                    )
                    // Saved after launching so the next confirm compares against this shop.
                    saveShopIdAndTableId(shopId)
                } else {
                    TaskEvaluationSignInOfflineActivity.startActivity(
                        this@TaskOnlineAssessmentActivity,
                        getString(R.string.task_offlin_eassessment_title), tables, true, shopId, shopName
                    )
                    saveShopIdAndTableId(shopId)
                }
                finish()
            }
        } else {
            ToastUtil.toastMsg(getString(R.string.task_select_eassessment_space))
        }
    }

    private fun saveShopIdAndTableId(shopId: String) {
        MemoryCache.getInstance().set("task_shopId", shopId)
    }

    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        // Removing these keys means the next instance of this screen reads "" for "task_shopId"
        // until a confirm saves it.
        MemoryCache.getInstance().remove("task_tableId")
        MemoryCache.getInstance().remove("task_shopId")
        super.onDestroy()
    }
}
