/*
 * Shows a read-only preview of an inspection checklist, split into one tab page per group. On init
 * it registers for the preview result events and works out which table id to request: the intent
 * id first, then a cycle-task id held in MemoryCache, then the id of a bean saved in
 * SharedPreferences. It then shows a loading dialog and asks TaskEngine for the preview. The
 * preview-ok event builds the fragments and the pager adapter; the preview-fail event shows the
 * error. The confirm button closes the screen. onDestroy clears the cached id and unregisters the
 * preview listeners.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.ActivityTaskOnlineInspectionTableDetailBinding
import im.whale.isd.task.adapter.TaskViewPagerFragmentAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionTableDetailFragment

/**
 * 描述： 检查表预览
 */
@WhalePage(pageName = "task_detail_checklist_preview")
class TaskOnlineInspectionTableDetailActivity : BActivity<ActivityTaskOnlineInspectionTableDetailBinding>(),
    View.OnClickListener, UIEventListener {


    companion object {
        /**
         * initData treats a tableId of -1 as absent and falls back to other sources. isUseTable
         * only decides whether the confirm button is shown.
         */
        fun startActivity(
            context: Context,
            isMoreTable: Boolean,
            tableId: Long,
            tableName: String = "",
            isUseTable: Boolean = true
        ) {
            val intent = Intent(context, TaskOnlineInspectionTableDetailActivity::class.java)
            intent.putExtra("tableId", tableId)
            intent.putExtra("isMoreTable", isMoreTable)
            intent.putExtra("tableName", tableName)
            intent.putExtra("isUseTable", isUseTable)
            context.startActivity(intent)
        }
    }

    /**
     * Read from SharedPreferences under "task_online_inspection_table". It supplies the fallback
     * title, the last-resort table id and the result returned on confirm.
     */
    private var bean: TaskOnlineInspectionTableBean? = null
    private var isMoreTable: Boolean = false
    /**
     * Holds one fragment per group of the preview result, appended when the preview-ok event
     * arrives and handed to the pager adapter.
     */
    private val fragments = ArrayList<Fragment>()
    private var selectList: ArrayList<TaskOnlineInspectionTableBean> = ArrayList()

    /**
     * The preview listeners are registered before initData sends the request, so the result event
     * has a receiver. They are removed only in onDestroy.
     */
    override fun init(bundle: Bundle?) {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL,this)
        initData()
        initListener()
    }

    private fun initData() {
        // Linking the tabs to the pager here means the tabs fill from the adapter once it is set
        // in handleUIEvent.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        bean = SpUtils.getObject("task_online_inspection_table",
            TaskOnlineInspectionTableBean::class.java)
        val tableId = intent.getLongExtra("tableId", -1)
        val tableName = intent.getStringExtra("tableName")
        isMoreTable = intent.getBooleanExtra("isMoreTable",false)
        // The title comes from the intent name if it is non-empty, otherwise from the saved bean's
        // name. With neither, the title is left unchanged.
        if(tableName != null && tableName.isNotEmpty()){
            binding.titleBar.setTvCenter(getString(R.string.task_online_inspection_table_preview_title,tableName))
        }else if(bean != null){
            binding.titleBar.setTvCenter(getString(R.string.task_online_inspection_table_preview_title,bean?.name))
        }
        binding.tvConfirm.setVisibility(intent.getBooleanExtra("isUseTable",true))
        val tableIdCache = MemoryCache.getInstance().getInt("task_center_cycle_task_table_id", 0)
        showLoadingDialog()
        // Order of precedence: a real intent id wins. For example, tableId -1 with a cached 42
        // requests 42. With neither, the saved bean's id is used, or -1 when there is no bean.
        if(tableId != -1L){
            TaskEngine.getInstance().getCheckTablePreviewDetail(tableId)
        } else if (tableIdCache != 0) {
            TaskEngine.getInstance().getCheckTablePreviewDetail(tableIdCache.toLong())
        } else {
            TaskEngine.getInstance().getCheckTablePreviewDetail(bean?.id ?: tableId)
        }

    }

    private fun initListener() {
        binding.llConfirm.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Listeners are added on every start. 15513 and 15514 stay until onDestroy, so a result
        // arriving while stopped is still handled.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL,this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.llConfirm.id -> {
                // With isMoreTable, result code 1 carries the saved bean back under "SelectBean".
                // Otherwise an event names the table list activity to finish, so both screens
                // close together.
                if(isMoreTable){
                    val intent = Intent()
                    intent.putExtra("SelectBean",bean)
                    setResult(1,intent)
                    finish()
                }else{
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH,"TaskOnlineInspectionTableActivity")
                    finish()
                }

            }
        }
    }


    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK -> {
                // Each group becomes a page fed with its items and total score. The adapter also
                // receives the groups. The first tab is selected only when at least one page
                // exists.
                val tableBean = msg.obj as TaskOnlineInspectionTableBean
                tableBean.groups.forEach { item ->
                    fragments.add(TaskOnlineInspectionTableDetailFragment.newInstance().apply {
                        this.setData(item.items,item.total_score)
                    })
                }
                binding.viewPager.adapter =
                    TaskViewPagerFragmentAdapter(supportFragmentManager, fragments, tableBean.groups)
                if (fragments.size > 0) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
                }
                dismissLoadingDialog()
            }
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL -> {
                // On failure msg.obj is shown as a toast, so its string form is the error text.
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }

    }


    override fun onDestroy() {
        // Removing the cached id stops a later preview from falling back to this table in
        // initData.
        MemoryCache.getInstance().remove("task_center_cycle_task_table_id")
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL)
        super.onDestroy()
    }
}
