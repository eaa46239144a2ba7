/*
 * Shows a read-only preview of one inspection table as tabbed pages, with one page per group of
 * the table. startActivity passes the shop id, table id, a multi-table flag and a type. init
 * registers for the preview OK and FAIL events, then asks TaskEngine for the detail, and
 * handleUIEvent builds the pages from the returned bean. The more button's popup and the confirm
 * button both work on that stored bean. Confirm either returns the bean to the caller or
 * broadcasts a finish event, then closes.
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
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.ActivityTaskOfflineInspectionTableDetailBinding
import im.whale.isd.task.adapter.TaskViewPagerFragmentAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.ui.fragment.TaskOfflineInspectionTableDetailFragment
import im.whale.isd.task.widget.TaskTableTabPopupWindows
import java.io.Serializable

@WhalePage(
    hasDataLoad = true,
    pageName = "task_onsite_detail_checklist_preview"
)
class TaskOfflineInspectionTableDetailActivity :
    BActivity<ActivityTaskOfflineInspectionTableDetailBinding>(), View.OnClickListener, UIEventListener {

    /**
     * Stays null until the OK event is handled, and is read by the popup and by the confirm
     * button.
     */
    private var bean: TaskOnlineInspectionTableBean? = null
    /**
     * Created on the first tap of the more button and reused afterwards, so its item listener is
     * attached only once.
     */
    private var tableTabPopup: TaskTableTabPopupWindows? = null
    /**
     * Filled once per group in the OK branch, and the same list is given to the pager adapter.
     */
    private val fragments = ArrayList<Fragment>()
    private var isMoreTable = false
    private var selectList = arrayListOf<TaskOnlineInspectionTableBean>()
    private var shopId = ""

    override fun init(bundle: Bundle?) {
        // Registration happens before the request at the end of initData because the result comes
        // back only as one of these events.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL,
            this
        )
        initData()
        initListener()
    }

    private fun initData() {
        // Linking the tabs to the pager here means the tabs follow whatever adapter handleUIEvent
        // attaches later, and selecting a tab moves the pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        val tableId = intent.getLongExtra("tableId", 0)
        val typeInt = intent.getIntExtra("type", 0)
        shopId = intent.getStringExtra("shopId") ?: ""
        isMoreTable = intent.getBooleanExtra("isMoreTable",false)
        // Type 0, which is startActivity's default, shows the confirm bar, and any other value
        // hides it.
        if(typeInt == 0){
            binding.llConfirm.visibility = View.VISIBLE
        }else{
            binding.llConfirm.visibility = View.GONE
        }
        // Both event branches dismiss this dialog.
        showLoadingDialog()
        TaskEngine.getInstance().getCheckTablePreviewDetail(tableId)
    }

    private fun initListener(){
        binding.llConfirm.setOnClickListener(this)
        binding.ivMore.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.llConfirm.id->{
                // In multi-table mode the bean goes back to the caller under "SelectBean" with
                // result code 2. Otherwise a finish event naming TaskOnlineInspectionTableActivity
                // is sent so that page closes as well.
                if(isMoreTable){
                    val intent = Intent()
                    intent.putExtra("SelectBean",bean as Serializable?)
                    setResult(2,intent)
                    finish()
                }else{
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH,"TaskOnlineInspectionTableActivity")
                    finish()
                }
            }
            binding.ivMore.id->{
                showTaskTableTab()
            }
        }
    }

    /**
     * Listeners for 15513 and 15514 exist from init until onDestroy, so the preview result
     * is handled even if it arrives while the page is in the background.
     */
    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK
        )
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL
        )
    }

    companion object {
        /**
         * The extra keys here must match the ones initData reads.
         */
        fun startActivity(context: Context, shopId: String,tableId: Long,isMoreTable: Boolean,type: Int = 0) {
            val intent = Intent(context, TaskOfflineInspectionTableDetailActivity::class.java)
            intent.putExtra("shopId",shopId)
            intent.putExtra("tableId",tableId)
            intent.putExtra("type",type)
            intent.putExtra("isMoreTable",isMoreTable)
            context.startActivity(intent)
        }
    }

    private fun showTaskTableTab() {
        if (tableTabPopup == null) {
            // Groups passed here are replaced by setData on every show, so later data is still
            // used.
            tableTabPopup = TaskTableTabPopupWindows(this, bean?.groups)
            tableTabPopup?.setItemClickListener(object :
                TaskTableTabPopupWindows.ItemListener {
                override fun onItemClick(index: Int) {
                    // Because the tabs are linked to the pager, selecting the tab also switches
                    // the visible page.
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(index))
                }

                override fun onDismiss() {
                }
            })
        }
        tableTabPopup?.apply {
            setData(bean?.groups)
            // Popup positions line up with tab positions because both follow the order of
            // bean.groups.
            setIndex(binding.tabLayout.selectedTabPosition)
            showAsDropDown(binding.titleBar)
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK -> {
                trackDataLoaded()
                // The OK event is expected to carry the loaded bean in obj.
                val bean = msg.obj as TaskOnlineInspectionTableBean
                this.bean = bean
                binding.titleBar.setTvCenter(
                    getString(
                        R.string.task_online_inspection_table_preview_title,
                        bean.name
                    )
                )

                // Builds one fragment per group, each with that group's items and total_score. For
                // example, three groups give three fragments and tabs 0 to 2.
                for (i in 0 until bean.groups.size) {
                    fragments.add(
                        TaskOfflineInspectionTableDetailFragment.newInstance(
                            bean.shopId,
                            bean.shopName
                        ).apply {
                            setData(bean.groups[i].items, bean.groups[i].total_score)
                        }
                    )
                }

                binding.viewPager.adapter = TaskViewPagerFragmentAdapter(
                    supportFragmentManager,
                    fragments,
                    bean.groups
                )
                // With no groups there is no tab 0, so the selection is skipped.
                if (fragments.size > 0) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
                }
                dismissLoadingDialog()
                trackDataRendered()
            }
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL -> {
                dismissLoadingDialog()
                // The FAIL event's obj is turned into the toast text.
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }

    }

}
