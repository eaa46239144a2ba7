/*
 * Shows the check-item details of an offline inspection as tabbed pages, with one fragment for
 * each group. Intent extras choose the request: examined tasks load item details by task id, and
 * other tasks load a table by table id or by a table id cached in MemoryCache. Results come back
 * as UI events to handleUIEvent, which fills listData, itemListData and fragments and then builds
 * the pager. updateUIInfo recomputes the unrectified grade-2 details, the confirm bar and the
 * empty view after loading, filtering, rectify events and refreshData. Confirm hands that detail
 * list through MemoryCache to the rectify-task activity.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionDetailCheckItemDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskViewPagerFragmentAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailCheckItemDetailResponse
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse
import im.whale.isd.task.ui.fragment.TaskOfflineInspectionDetailCheckItemDetailFragment
import im.whale.isd.task.ui.fragment.TaskOfflineInspectionTableDetailFragment
import im.whale.isd.task.widget.TaskTableTabPopupWindows

/**
 * 线下巡检 - 检查项明细预览
 */
@WhalePage(pageName = "task_onsite_inspection_detail_preview")
class TaskOfflineInspectionDetailCheckItemDetailActivity :
    BActivity<ActivityTaskOfflineInspectionDetailCheckItemDetailBinding>(), View.OnClickListener,
    UIEventListener {

    /**
     * Used both for the item-detail request and for the creator lookup in getCreateId; becomes
     * empty when the extra is absent.
     */
    private var taskId = ""
    private var selectShopId = ""
    private var selectShopName = ""
    /**
     * Only value 1 makes the confirm bar visible, and only when status is 3.
     */
    private var roleType = 0
    /**
     * Passed to each item-detail fragment; updateUIInfo needs 3 here before it shows the confirm
     * bar.
     */
    private var status = 0
    /**
     * 0 means no table id was passed, so a non-examined task falls back to the table id cached for
     * cycle tasks.
     */
    private var tableId = 0L
    /**
     * One fragment per group, in group order, so tab index, fragment index and listData index line
     * up; filled only by the OK events and never cleared.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Groups currently shown as tabs; also the data behind the tab popup and the adapter's titles.
     */
    private var listData = ArrayList<TaskOnlineInspectionTableBean.Group>()
    /**
     * Flattened items of every group; filled by the item-detail result, rebuilt in refreshData and
     * scanned by updateUIInfo and the rectify event.
     */
    private var itemListData = ArrayList<TaskOnlineInspectionTableBean.Item>()
    /**
     * Details with grade 2 whose status is not 1, rebuilt by updateUIInfo only when the filter is
     * 0 or 2 and left empty otherwise.
     */
    private var itemDetailListData = ArrayList<TaskOnlineInspectionTableBean.ItemDetail>()
    private var tableTabPopup: TaskTableTabPopupWindows? = null

    //0 全部 1为好评 2为差评 3、未适用
    private var filterIndex = 2

    /**
     * Kept in step with the selected page so refreshData knows which group's items to replace.
     */
    private var currentPosition = 0

    /**
     * Created on first use and reused; only its data and index are reset on each showing.
     */
    private var commonListDialog: CommonListDialog? = null

    /**
     * initData must run before initListener; it sends the requests and binds the tabs to the
     * pager.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        taskId = intent.getStringExtra("taskId") ?: ""
        tableId = intent.getLongExtra("tableId", 0L)
        status = intent.getIntExtra("status", 0)
        val haveExamined = intent.getBooleanExtra("haveExamined", false)
        selectShopId = intent.getStringExtra("shopId") ?: ""
        selectShopName = intent.getStringExtra("shopName") ?: ""
        roleType = intent.getIntExtra("roleType",0)

        // Links tabs to the pager, so the adapter supplies the tab titles and selecting a tab
        // switches the page.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        XLog.d("status=====22==$status====roleType====$roleType==haveExamined==$haveExamined==shopId=$selectShopId" + "taskId==" + taskId + "=tableId" + tableId)
        // Dismissed in handleUIEvent when a table or item-detail result or failure arrives.
        showLoadingDialog()
        // Examined: item details by taskId, sent only if taskId is not empty. Otherwise: table by
        // tableId, or else by the cached cycle table id; when both are 0 no request is sent.
        if (haveExamined) {
            if(taskId.isNotEmpty()){
                //明细
                TaskEngine.getInstance().getTaskOfflineInspectionDetailCheckItemDetail(taskId)
            }
        } else {
            if (tableId != 0L) {
                //表
                TaskEngine.getInstance().getCheckTableDetail(tableId, selectShopId)
            } else {
                //任务中心 - 周期性
                val mTableId = MemoryCache.getInstance()
                    .getInt("task_center_cycle_task_check_item_detail_table_id", 0)
                if (mTableId != 0) {
                    TaskEngine.getInstance().getCheckTableDetail(mTableId.toLong(), selectShopId)
                }
            }
        }

        // The filter dialog casts every fragment to the item-detail type, which only the examined
        // path builds, so the icon is shown only there.
        binding.ivFilter.visibility = if (haveExamined) View.VISIBLE else View.GONE

        // Sent for every opening, even with an empty taskId; its result stores the creator id in
        // MemoryCache.
        taskId.let { getCreateId(it) }

        // Registered here and removed in onDestroy, so finish and rectify events are handled while
        // stopped, unlike the result listeners registered in onStart.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_RECTIFY_DATA, this)

    }


    private fun initListener() {
        binding.ivMore.setOnClickListener(this)
        binding.ivFilter.setOnClickListener(this)
        // Only onPageSelected matters; it records the page for refreshData.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
        // Confirm bar; its visibility is decided in updateUIInfo.
        binding.llConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivMore.id -> {
                showTaskTableTab()
            }
            binding.ivFilter.id -> {
                // Tracks the filter tap before the dialog opens.
                val map = HashMap<String, String>()
                map["type"] = "CheckDetailFilterClicked"
                AnalyticsHelper.trackEvent("task_filter_item_detail", map)
                showCommonListDialog()
            }
            binding.llConfirm.id -> {
                //将差评的 使用缓存传递
                MemoryCache.getInstance().set("initiate_rectif_task_for_offline",itemDetailListData)

                // The list cached just above is itemDetailListData as last built by updateUIInfo;
                // the bar is only visible when that list is non-empty.
                InitiateRectifTaskForOfflineActivity.startActivity(this, taskId, selectShopId, selectShopName, tableId)
            }
        }
    }

    /**
     * Requests the task's offline inspection detail; the OK branch of handleUIEvent keeps only the
     * creator id.
     */
    private fun getCreateId(taskId: String) {
        TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
    }

    /**
     * Result listeners are registered here and removed in onStop, so this activity is not
     * registered for them between onStop and the next onStart.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL)
    }

    /**
     * The popup is built once. Each showing resets it to the current groups and the selected tab,
     * and a picked index selects that tab, which moves the pager.
     */
    private fun showTaskTableTab() {
        if (tableTabPopup == null) {
            tableTabPopup = TaskTableTabPopupWindows(this, listData)
            tableTabPopup?.setItemClickListener(object :
                TaskTableTabPopupWindows.ItemListener {
                override fun onDismiss() {

                }

                override fun onItemClick(index: Int) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(index))
                }
            })
        }
        tableTabPopup?.apply {
            setData(listData)
            setIndex(binding.tabLayout.selectedTabPosition)
            showAsDropDown(binding.titleBar)
        }
    }

    /**
     * Removes the cached cycle table id so a later opening without a tableId does not reuse it.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_RECTIFY_DATA)
        MemoryCache.getInstance().remove("task_center_cycle_task_check_item_detail_table_id")
        super.onDestroy()
    }

    /**
     * Dispatches on msg.what; each branch casts msg.obj to the payload type its event carries.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Finishes only when the payload text equals this class's simple name, so finish
                // events meant for other screens are ignored.
                if(msg.obj.toString() == "TaskOfflineInspectionDetailCheckItemDetailActivity"){
                    finish()
                }
            }
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK -> {
                // Table result: the group with the "other" id is renamed to a localized name
                // before the groups feed the tabs and popup.
                val bean = msg.obj as TaskOnlineInspectionTableBean
                binding.titleBar.setTvCenter(bean.name)
                for (group in bean.groups) {
                    if (group.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        group.name =
                            getString(R.string.task_offline_group_item_other_name)
                    }
                }
                listData.clear()
                listData.addAll(bean.groups)
                for (group in bean.groups) {
                    val fragment = TaskOfflineInspectionTableDetailFragment.newInstance(
                        bean.shopId,
                        bean.shopName
                    )
                    // Table fragments receive each group's items and its total score, and they are
                    // not filtered.
                    fragment.setData(group.items, group.total_score)
                    fragments.add(fragment)
                }
                binding.viewPager.adapter = TaskViewPagerFragmentAdapter(
                    supportFragmentManager,
                    fragments,
                    bean.groups
                )
                // Selects the first tab when at least one group exists.
                if (fragments.size > 0) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
                }

                dismissLoadingDialog()
            }
            // Either failure hides the loading dialog and toasts the payload text.
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL,
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK -> {
                // Item-detail result: groups are renamed as in the table branch. Then each group's
                // items go into itemListData and one detail fragment is built with the current
                // filter, role, status and shop.
                val result = msg.obj as TaskOfflineInspectionDetailCheckItemDetailResponse
                listData.clear()
                for (group in result.groups) {
                    if (group.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        group.name =
                            getString(R.string.task_offline_group_item_other_name)
                    }
                }
                listData.addAll(result.groups)
                binding.titleBar.setTvCenter(result.checklist_name)

                for (group in listData) {
                    itemListData.addAll(group.items)
                    val fragment = TaskOfflineInspectionDetailCheckItemDetailFragment.newInstance()
                    fragment.setData(
                        group.items,
                        taskId,
                        roleType,
                        filterIndex,
                        status,
                        selectShopId,
                        selectShopName
                    )
                    fragments.add(fragment)

                }
                binding.viewPager.adapter = TaskViewPagerFragmentAdapter(
                    supportFragmentManager,
                    fragments,
                    listData
                )
                if (fragments.size > 0) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
                }

                dismissLoadingDialog()

                // Must run after itemListData is filled, since it derives the confirm and empty
                // states from it.
                updateUIInfo()

            }

            EventConst.EVENT_TASK_INSPECTION_RECTIFY_DATA -> {
                // Payload ids are Numbers compared as Long; for payload [5, 9], details with id 5
                // or 9 get status 1 and drop out of itemDetailListData on the update below.
                val checkItems = msg.obj as List<Number>
                for(item in itemListData){
                    for(detail in item.details){
                        for (long in checkItems){
                            if(long.toLong() == detail.id){
                                detail.status = 1
                                break
                            }
                        }
                    }
                }
                updateUIInfo()
            }

            // Stores the creator id as a string under a cache key, but only when it is not null.
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK -> {
                val obj = msg.obj as TaskOfflineInspectionDetailResponse
                if (obj.creater.id != null) {
                    MemoryCache.getInstance().set(
                        "task_center_offline_task_create_id",
                        obj.creater.id.toString()
                    )
                }
            }
        }
    }

    companion object {

        /**
         * The extra keys here must match those read in initData.
         */
        fun startActivity(
            context: Context,
            taskId: String,
            tableId: Long,
            status: Int,
            haveExamined: Boolean,
            roleType:Int,
            shopId: String,
            shopName: String
        ) {
            val intent = Intent(context, TaskOfflineInspectionDetailCheckItemDetailActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("tableId", tableId)
            intent.putExtra("status", status)
            intent.putExtra("haveExamined", haveExamined)
            intent.putExtra("roleType", roleType)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            context.startActivity(intent)
        }

    }


    /**
     * Option positions 0 to 3 map to all, qualified, unqualified and not applicable, the same
     * values filterIndex uses.
     */
    private fun showCommonListDialog() {
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog()
            commonListDialog?.setTitle(getString(R.string.video_shop_filter))
            commonListDialog?.setCallback(object : CommonListDialog.CallBack {
                // The chosen index is pushed to every fragment, then updateUIInfo recomputes the
                // confirm and empty views for it.
                override fun callback(ret: Int) {
                    filterIndex = ret
                    commonListDialog?.dismissAllowingStateLoss()

                    for (fragment in fragments) {
                        (fragment as TaskOfflineInspectionDetailCheckItemDetailFragment).filterData(
                            filterIndex
                        )
                    }

                    updateUIInfo()
                }

                override fun onDismiss() {

                }
            })
        }
        commonListDialog?.setData(
            arrayOf(
                getString(R.string.task_check_items_all_type),
                getString(R.string.task_check_items_qualified_type),
                getString(R.string.task_check_items_un_qualified_type),
                getString(R.string.task_check_items_not_apply_type)
            )
        )
        // Preselects the current filter, which is 2 until the user picks another.
        commonListDialog?.setIndex(filterIndex)

        commonListDialog?.show(supportFragmentManager, "filter")
    }

    /**
     * With filter 2, one detail of grade 2 and status 0 plus one of grade 2 and status 1 gives a
     * list of size 1; with status 3 and roleType 1 the confirm bar then shows.
     */
    private fun updateUIInfo() {

        itemDetailListData.clear()
        // Only filters 0 and 2 collect details, marking every detail's two expand flags true along
        // the way; filters 1 and 3 leave the list empty, which hides the confirm bar.
        if (filterIndex == 2 || filterIndex == 0) {
            for (item in itemListData) {
                for (detail in item.details) {
                    detail.checkResultExpand = true
                    detail.annotationExpand = true
                    if (detail.grade == 2&&detail.status != 1) {
                        itemDetailListData.add(detail)
                    }
                }
            }
        }

        if (status == 3 && itemDetailListData.size > 0) {
            if (roleType == 1) {
                binding.llConfirm.visibility = View.VISIBLE
            } else {
                binding.llConfirm.visibility = View.GONE
            }
        } else {
            binding.llConfirm.visibility = View.GONE
        }

        // The empty view shows when filter 0 finds no details at all. For other filters it shows
        // when no detail's grade equals filterIndex; for example, filter 3 shows it unless some
        // detail has grade 3.
        if (filterIndex == 0) {
            var mItemDetailListData = ArrayList<TaskOnlineInspectionTableBean.ItemDetail>()
            for (item in itemListData) {
                mItemDetailListData.addAll(item.details)
            }
            if (mItemDetailListData.size == 0) {
                binding.llEmpty.visibility = View.VISIBLE
            } else {
                binding.llEmpty.visibility = View.GONE
            }
        }else{
            var mItemDetailListData = ArrayList<TaskOnlineInspectionTableBean.ItemDetail>()
            for (item in itemListData) {
                for(itemDetail in item.details){
                    if(filterIndex == itemDetail.grade){
                        mItemDetailListData.add(itemDetail)
                    }
                }
            }
            if (mItemDetailListData.size == 0) {
                binding.llEmpty.visibility = View.VISIBLE
            } else {
                binding.llEmpty.visibility = View.GONE
            }


        }
    }

    /**
     * Replaces the items of the group on the current page, rebuilds itemListData from all groups
     * and refreshes. An out-of-range position replaces nothing but still rebuilds.
     */
    fun refreshData(list: List<TaskOnlineInspectionTableBean.Item>) {
        val mItem = listData.getOrNull(currentPosition)
        mItem?.let {
            mItem.items = list
        }
        itemListData.clear()
        for (group in listData) {
            itemListData.addAll(group.items)
        }
        updateUIInfo()
    }

}
