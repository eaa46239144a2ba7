/*
 * Lets the user pick spaces (shops) or organization nodes from a tree and hands the choice back to
 * the caller. init reads the intent extras, builds the adapters and starts loading. Shops arrive
 * page by page through UserEngine events, and organizations through a ShopApiImpl callback. Each
 * result goes through initShopListData, which fills the shared lists and rebuilds selectList from
 * the incoming ids. refreshAdapterListData then picks the tree, flat-filtered or search view,
 * depending on the keyword, the device filter and the label filter. selectList is the single
 * source of truth for the selection: compareListData copies it back into each bean's isSelect
 * flag, the bottom sheet shows it, and tvConfirm sends it out according to type and source.
 */
package im.whale.isd.mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.timer.StepTimer
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.PopupWindowUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.ActivitySwitchShopBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.manager.ShopManager
import im.whale.isd.manager.WeakDataHolder
import im.whale.isd.mine.adapter.SwitchShopListAdapter
import im.whale.isd.mine.adapter.SwitchSpaceOrganizationAdapter
import im.whale.isd.mine.api.ShopApiImpl
import im.whale.isd.mine.bean.LabelFilterBean
import im.whale.isd.mine.bean.OrganizeBean
import im.whale.isd.mine.bean.SearchList
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.mine.engine.UserEngine
import im.whale.isd.mine.engine.request.ShopSearchRequest
import im.whale.isd.mine.mode.SearchOrgReq
import im.whale.isd.mine.widget.SwitchShopFilterDialog
import im.whale.isd.spaceData.SpaceSelectedList
import im.whale.isd.spaceData.api.SaveSpaceIdsReq
import im.whale.wpk.performance.WhalePerformanceKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 选择空间 / 组织架构页面
 */
@WhalePage(pageName = "switch_shop", desc = "新版选择空间")
class SwitchShopActivity : BActivity<ActivitySwitchShopBinding>(), View.OnClickListener, UIEventListener {

    /**
     * Static helpers shared by the tree building and the confirm flow; neither of them touches
     * activity state.
     */
    companion object {

        /**
         * Key used for the performance kit page start time and for the log lines in this class.
         */
        val TAG = "SwitchShopActivity"

        /**
         * Passes no extras, so init falls back to type "shop", multi-select (selectType 1), the
         * default title string and no preselected ids.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, SwitchShopActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * isFirstIn only decides whether the device-filter tip is flashed for three seconds in
         * initFilterState.
         */
        fun startActivity(context: Context, isFirstIn: Boolean) {
            val intent = Intent(context, SwitchShopActivity::class.java)
            intent.putExtra("isFirstIn", isFirstIn)
            context.startActivity(intent)
        }

        /**
         * 解析原始的数据，判断上下级关系
         * @param shopList 原始数据
         */
        fun packageOriginData(shopList: List<ShopDetail.ShopBean>): ArrayList<ShopDetail.ShopBean> {
            // Builds the tree breadth-first from roots and returns only the roots plus any
            // orphans; deeper nodes are reachable only through children. For example, with A(tree
            // 1, parent -1), B(tree 2, parent 1) and C(tree 3, parent 9), the result is [A, C] and
            // A.children is [B].
            val packageData = ArrayList<ShopDetail.ShopBean>() //处理后的数据（列表视图）
            // Every node's isAdd and children are reset first, because the same beans are packaged
            // again on each refresh, for both the filtered and the unfiltered list; without the
            // reset, children would pile up across calls.
            shopList.forEach { shop -> shop.isAdd = false
                shop.children = arrayListOf()
            } //初始化
            // A parent_tree_id of -1 marks a root; org nodes with no parentId are mapped to -1 in
            // initOrgData.
            val rootList = shopList.filter { it.parent_tree_id == -1 }
            rootList.forEach {
                it.isAdd = true
            }
            packageData.addAll(rootList) //父级节点
            val noAddList = ArrayList<ShopDetail.ShopBean>() //未插入的数据
            noAddList.addAll(packageData)
            // Queue loop. Each dequeued node collects every node whose parent_tree_id equals its
            // tree_id, and those children are queued in turn; each step scans the whole input, so
            // the cost grows with the square of its size.
            while(noAddList.size > 0) {
                val first = noAddList[0]
                noAddList.remove(first)
                val childList = first.children
                // Matching is by tree_id only, so nodes can only link to parents that are in this
                // same input list.
                val filterData = shopList.filter { it.parent_tree_id == first.tree_id }
                filterData.forEach {
                    it.isAdd = true
                }
                childList.addAll(filterData) //子级节点
                noAddList.addAll(first.children)
            }
            //把没有添加成功的数据 append到末尾
            val singleList = shopList.filter { !it.isAdd }
            // Nodes whose parent chain never reaches a root keep isAdd false, so they are appended
            // after the roots as flat entries. In the example above, C ends up second.
            packageData.addAll(singleList)
            return packageData
        }

        /**
         * 过滤已选节点，获取已选节点的子结点一个按照规则排序后的数组
         * @param shopList 此参数内的节点，无重复性
         */
        fun getSelectChildList(shopList: List<ShopDetail.ShopBean>): List<ShopDetail.ShopBean> {
            // Flattens the selection and all of its descendants breadth-first. An item already
            // collected is skipped (by the bean's equals), so a child that was both selected and
            // reached through its parent appears once. For example, selecting [A, B] with B under
            // A yields [A, B, ...B's subtree].
            val removeRepeatList = ArrayList<ShopDetail.ShopBean>() //无重复的数据（子级）
            val needRemoveList = shopList
            val needRemoveList1 = ArrayList<ShopDetail.ShopBean>()
            needRemoveList1.addAll(needRemoveList)
            while (needRemoveList1.isNotEmpty()) {
                val temp = needRemoveList1.removeAt(0)
                if(removeRepeatList.contains(temp)) {
                    continue
                }
                removeRepeatList.add(temp)
                // A null children list is treated as empty so leaves end the walk.
                val childList = (temp.children ?: arrayListOf())
                needRemoveList1.addAll(childList)
            }
            return removeRepeatList.toList()
        }
    }

    private val tag = "SwitchShopActivity"

    /**
     * Drives the click handling in initAdapterClickListener, whether the select-all row is shown
     * and whether confirm expands descendants.
     */
    private var selectType = 1 // (0单选，1多选)

    private var isFirstIn = false
    internal var adapter: SwitchShopListAdapter? = null
    internal var organizationAdapter: SwitchSpaceOrganizationAdapter? = null
    internal var selectListAdapter: SwitchShopListAdapter? = null
    /**
     * Reference copy of the last full load; on a hidden sheet or a filter change, compareListData
     * resyncs its flags from selectList.
     */
    internal var originListData = ArrayList<ShopDetail.ShopBean>() //原列表
    /**
     * Canonical bean instances; search results are swapped for these so toggling a result also
     * flips the bean the tree holds.
     */
    internal var firstListData = ArrayList<ShopDetail.ShopBean>() //初始化数据
    private var rootBean = ShopDetail.ShopBean()
    internal var allShopList = ArrayList<ShopDetail.ShopBean>() //所有空间
    /**
     * Subset of allShopList with childDeviceCount > 0 (same instances); used whenever filterSelect
     * is on.
     */
    internal var allFilterShopList = ArrayList<ShopDetail.ShopBean>() //（过滤）所有空间
    private var organizationList = ArrayList<ShopDetail.ShopBean>() //空间层级
    /**
     * Items are matched by id everywhere, not by identity, because search results and placeholders
     * can be other instances.
     */
    internal var selectList = ArrayList<ShopDetail.ShopBean>() //已选空间
    internal var searchListData = ArrayList<ShopDetail.ShopBean>() //搜索结果列表
    internal var keyword = "" //搜索关键词
    var source = "" // 跳转来源
    private var groupId = "" // 分组id
    private var spaceOverviewCardName = "" // 是否是对比模版
    private var isFirstGroup = false // 是否是来源于第一组
    /**
     * Ids from the intent that seed selectList on every full load: selectedOrgIds in org mode,
     * shopIds otherwise.
     */
    var selectedOrgIds: List<String> = ArrayList()
    var shopIds: List<String> = ArrayList()
    var title = "" // 页面标题
    var filterChooseIds: List<String> = ArrayList()
    /**
     * Only "org" and "shop" trigger a load in initData.
     */
    internal var type = "shop" // org为组织架构，shop为空间
    /**
     * Device filter flag; kept in the "filterSelect" preference, forced off for source
     * "selectShopIds" and for org mode.
     */
    var filterSelect = true
    private var filterDialog: SwitchShopFilterDialog? = null
    internal var childCountMap = mutableMapOf<String, Int>()
    private var _labelFilterList = ArrayList<LabelFilterBean>()
    private var spaceName = "" //业务空间名称

    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Select-all toggle memory, 2 after selecting all and 0 after clearing; it is only changed in
     * onClick and is not recomputed when the visible list changes.
     */
    private var cntSelectState = 0
    /**
     * Set in onStop when paging is unfinished, because the paging events are unregistered while
     * stopped; onStart consumes it and requests the next page.
     */
    private var pageRequestPending = false
    /**
     * Serialises the two selectList builders, which run on Dispatchers.Default and may be launched
     * close together after paging ends.
     */
    private val selectListMutex = Mutex()

    /**
     * 开关：是否分页加载空间数据
     */
    internal val spacePaginationLoadingSwitch: Boolean by lazy {
        // Always true, so initShopData always takes the paginated branch.
        true
    }

    override fun init(bundle: Bundle?) {
        // Resets the step timer and marks the start so later steps are timed from page entry.
        WhalePerformanceKit.savePageStartTime(TAG)
        StepTimer.instance.reset()
        StepTimer.instance.stepComplete("SwitchShopActivity_start") // 开始
        // Every extra has a default, so a plain launch from startActivity still gets a usable
        // configuration.
        intent?.let { bundle ->
            source = bundle.getStringExtra("source") ?: ""
            groupId = bundle.getStringExtra("groupId") ?: ""
            isFirstGroup = bundle.getBooleanExtra("isFirstGroup", false)
            shopIds = bundle.getStringArrayListExtra("shopIds") ?: arrayListOf()
            selectedOrgIds = bundle.getStringArrayListExtra("selectedOrgIds") ?: arrayListOf()
            isFirstIn = bundle.getBooleanExtra("isFirstIn", false)
            title = bundle.getStringExtra("title") ?: this.getString(R.string.mine_switch_shop_title)
            spaceOverviewCardName = bundle.getStringExtra("space_overview_card_name") ?:""
            type = bundle.getStringExtra("type") ?: "shop"
            selectType = bundle.getIntExtra("selectType", 1)
            filterChooseIds = bundle.getStringArrayListExtra("filterChooseIds") ?: arrayListOf()
            spaceName = bundle.getStringExtra("spaceName") ?: ""
        }
        // Order matters: initData creates the adapters and reads filterSelect before
        // initFilterState may override it, and the adapters must exist before
        // initAdapterClickListener attaches listeners.
        initData()
        initFilterState()
        initBottomSheet()
        initAdapterClickListener()
        initListener()
    }

    /**
     * Sets up the title, the three adapters and the breadcrumb root, then starts the load for the
     * current type.
     */
    private fun initData() {
        if(type == "org") {
            AnalyticsHelper.trackPageVisit("switch_org")
        }
        // The title comes from spaceName or the filter title for the filter sources, otherwise
        // from the intent title; org mode overrides it again below.
        if (source == "filterChoose" || source == "selectShopIds") {
            if (spaceName.isNotEmpty()) {
                binding.titleBar.setTvCenter(spaceName)
            } else {
                binding.titleBar.setTvCenter(this.getString(R.string.mine_filter_shop_title))
            }
        } else {
            binding.titleBar.setTvCenter(title)
        }
        // The help popup is only offered when a comparison card name was passed.
        if (spaceOverviewCardName.isNotEmpty()) {
            binding.titleBar.setRightPopVisibility()
            binding.titleBar.setClickPop {
                PopupWindowUtils.initPopWindow(binding.titleBar.ivPopRight, getString(R.string.shop_space_overview_tip), this)
            }
        }
        adapter = SwitchShopListAdapter()
        // Org mode hides the filter button and the selected-list toggle; in single select it also
        // hides the select-all row, since selecting all makes no sense there.
        if (type == "org") {
            binding.titleBar.setTvCenter(this.getString(R.string.mine_switch_org_title))
            binding.floatButton.setVisibility(View.GONE)
            binding.tvShowSelectList.setVisibility(View.GONE)
            if (selectType == 0) {
                binding.rlAll.setVisibility(View.GONE)
            }
            adapter?.setNeedShowDeviceInfo(false)
        }
        organizationAdapter = SwitchSpaceOrganizationAdapter()
        binding.listOrganization.setAdapter(organizationAdapter)
        binding.listOrganization.setLayoutManager(LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        })
        selectListAdapter = SwitchShopListAdapter()
        selectListAdapter?.setNeedShowChildCount(false)
        selectListAdapter?.setNeedShowNextLayer(false)
        binding.bottomSheetList.setAdapter(selectListAdapter)
        binding.bottomSheetList.setLayoutManager(LinearLayoutManager(this))
        // The breadcrumb root shows the logged-in company name in shop mode, falling back to a
        // default string.
        val rootName = when(type) {
            "shop" -> {
                DataCenter.getInstance().loginInfo?.user_info?.company?.name ?: this.getString(R.string.main_company)
            }
            else -> {
                this.getString(R.string.root_org_name)
            }
        }
        // rootBean is a synthetic node with tree_id -1; it always stays at organizationList[0],
        // and refreshAdapterListData rebuilds its children.
        rootBean.tree_id = -1
        rootBean.shop_name = rootName
        organizationList.add(rootBean)
        organizationAdapter?.setList(organizationList)
        binding.list.setLayoutManager(LinearLayoutManager(this))
        binding.list.setAdapter(adapter)
        binding.list.setItemAnimator(null)
        // The source "selectShopIds" ignores the saved preference and starts with the device
        // filter off.
        filterSelect = if("selectShopIds" == source) {
            false
        } else {
            SpUtils.getBoolean("filterSelect",true)
        }
        // Both loaders end in initShopListData; any other type leaves the list empty.
        if (type == "org") {
            // 数据初始化（加载组织架构）
            initOrgData()
        } else if (type == "shop") {
            initShopData()
        }
    }

    /**
     * 初始化空间数据
     */
    private fun initShopData() {
        // repeatOnLifecycle(CREATED) runs the block once while the activity exists and cancels it
        // on destroy.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // If ShopManager already holds every page, the cached list is used directly;
                // otherwise the next page is requested and the rest continues in handleUIEvent.
                // The tree itself is built later in refreshAdapterListData.
                if (spacePaginationLoadingSwitch) {
                    // 分页加载
                    if (!ShopManager.isPaginationLoadingCompleted) {
                        requestAllPage()
                    } else {
                        ShopManager.paginationLoadingShops.let {
                            initShopListData(it)
                        }
                    }
                } else {
                    // 全量加载
                    if (!ShopManager.isDeviceSearchShopListEmpty()) {
                        // Full-load branch, kept behind the switch above.
                        ShopManager.getDeviceSearchShopList().let { shops ->
                            val packData = packageOriginData(shops)
                            initShopListData(packData)
                        }
                    }
                }
            }
        }
    }

    internal fun requestAllPage() {
        // Guard so repeated event callbacks stop once paging is done.
        if (ShopManager.isPaginationLoadingCompleted) {
            return
        }
        WhaleLogUtils.i(TAG, "分页加载请求接口")
        val shopSearchRequest = ShopSearchRequest().apply {
            limit = ShopManager.PAGE_LIMIT
            // The offset is the number of shops already held, so each call asks for the page right
            // after them; this relies on ShopManager appending each received page to
            // paginationLoadingShops.
            offset = ShopManager.paginationLoadingShops.size
            keyword = ""
            with_device = ShopSearchRequest.DeviceInfo().apply {
                need_device = true
                device_category = 2
            }
        }
        // Returns at once; the result arrives as EVENT_SHOP_SEARCH_PAGINATION_OK or _FAIL in
        // handleUIEvent.
        UserEngine.getInstance().searchShopPagination(shopSearchRequest)
    }

    private fun initOrgData(keyword: String = "") {
        // The loading dialog is dismissed in the callback below.
        showLoadingDialog()
        // Without a keyword, isVisibleOnly is true; a search turns it off.
        val isVisibleOnly = keyword.isEmpty()
        ShopApiImpl.observe(this.lifecycleScope).searchOrg(SearchOrgReq(10000, 0, keyword, false, isVisibleOnly, false, true)) {
            dismissLoadingDialog()
            val orgList = ArrayList<OrganizeBean>().apply {
                addAll(it.data?.list ?: arrayListOf())
            }
            val orgShopList = ArrayList<ShopDetail.ShopBean>().apply {
                orgList.forEach { org ->
                    add(ShopDetail.ShopBean().apply {
                        // Org ids are parsed as Int tree ids, so they must be numeric strings, or
                        // toInt throws. A missing id becomes 0 and a missing parentId becomes -1,
                        // which makes the node a root.
                        tree_id = (org.id ?: "0").toInt()
                        shop_name = org.name ?: ""
                        id = org.id ?: "0"
                        parent_tree_id = (org.parentId ?: "-1").toInt()
                        type = org.orgType ?: 0
                        org_shop_id = org.shopId ?: ""
                    })
                }
            }
            // initShopListData branches on the keyword field (set earlier by searchData), not on
            // this function's parameter.
            initShopListData(orgShopList)
        }
    }

    /**
     * Org mode turns the device filter off and returns before creating the dialog, so filterDialog
     * stays null there.
     */
    private fun initFilterState() {
        if(type == "org") {
            filterSelect = false
            return
        }
        // Starts with no label filters; the float button later re-sends the current state before
        // showing the dialog.
        filterDialog = SwitchShopFilterDialog()
        binding.listOrganization.setLayoutManager(LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        })
        filterDialog?.setData(filterSelect, arrayListOf())
        filterDialog?.setCallback(object : SwitchShopFilterDialog.FilterDialogCallBack {
            // The dialog result replaces both filters. The device flag is saved to preferences,
            // and the label list is replaced rather than merged.
            override fun callback(deviceFilter: Boolean, labelFilterList: List<LabelFilterBean>) {
                filterSelect = deviceFilter
                SpUtils.saveBoolean("filterSelect",filterSelect)
                _labelFilterList.clear()
                _labelFilterList.addAll(labelFilterList)
                // Turning the device filter on also prunes selected items without devices and
                // resyncs the flags, so hidden rows cannot stay selected.
                if (deviceFilter) {
                    // 将已选中的末级无设备的去除掉
                    filterSelectList()
                    compareListData(selectList, originListData)
                    updateSelectShopCount()
                    updateConfirmState()
                }
                // Runs in both cases so the list and the float button icon reflect the new
                // filters.
                initSelectAllState()
                refreshAdapterListData()
            }
        })
        // The tip is flashed only on the first entry with the device filter on, and is hidden
        // again after three seconds.
        if (isFirstIn && filterSelect) {
            binding.llFilterTips.setVisibility(View.VISIBLE)
            binding.llFilterTipsArrow.setVisibility(View.VISIBLE)
            binding.root.postDelayed({
                binding.llFilterTips.setVisibility(View.GONE)
                binding.llFilterTipsArrow.setVisibility(View.GONE)
            }, 3000)
        } else {
            binding.llFilterTips.setVisibility(View.GONE)
            binding.llFilterTipsArrow.setVisibility(View.GONE)
        }

    }

    private fun initBottomSheet() {
        // The sheet starts hidden; its state decides the mask and the texts below.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.selectBottomSheet)
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Hiding the sheet resyncs everything the sheet may have changed: it resets
                    // the sheet's list to selectList, recomputes flags on originListData and
                    // redraws the main list, because items unchecked in the sheet must appear
                    // unchecked in the main list too.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.tvShowSelectList.setText(getString(R.string.task_select_cc_person_list))
                        selectListAdapter?.setList(selectList)
                        compareListData(selectList, originListData)
                        adapter?.notifyDataSetChanged()
                        initSelectAllState()
                        updateConfirmState()
                    }

                    else -> {
                        // Any visible state shows the mask, which catches taps outside the sheet
                        // (see initListener).
                        binding.mask.setVisibility(View.VISIBLE)
                        //初始化全选按钮状态
                        initSelectListState()
                        binding.tvShowSelectList.setText(getString(R.string.task_space_unselected_list))
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })
    }

    private fun initAdapterClickListener() {
        adapter?.setItemClickListener(object : SwitchShopListAdapter.ItemClickListener {
            // Handler for the main list; every branch ends by refreshing the sheet list, the
            // count, the select-all icon and the confirm state.
            override fun onCheckClick(shop: ShopDetail.ShopBean, position: Int) {
                // Single select clears every previous flag and the list first. For example, with A
                // selected, tapping B gives selectList [B]; tapping B again leaves it empty
                // because oldSelect was true.
                if (selectType == 0) {
                    //单选
                    val oldSelect = shop.isSelect
                    val select = !oldSelect
                    //把已选设置为未选，清空已选列表
                    selectList.forEach {
                        it.isSelect = false
                    }
                    selectList.clear()
                    shop.isSelect = select
                    if (!oldSelect) {
                        selectList.add(shop)
                    }
                    // A full redraw is needed because the previously selected row can be anywhere
                    // in the list.
                    adapter?.notifyDataSetChanged()
                } else {
                    // In multi-select, removal is by id so a copy with the same id is also
                    // dropped.
                    shop.isSelect = !shop.isSelect
                    if (shop.isSelect) {
                        selectList.add(shop)
                    } else {
                        selectList.removeAll {
                            it.id == shop.id
                        }
                    }
                    // Only this row changed, so only it is redrawn.
                    adapter?.notifyItemChanged(position)
                }
                selectListAdapter?.setList(selectList)
                updateSelectShopCount()
                initSelectAllState()
                updateConfirmState()
            }

            // Drilling down pushes the node onto the breadcrumb and shows its children;
            // refreshAdapterListData later re-maps this path.
            override fun onNextLayerClick(shop: ShopDetail.ShopBean) {
                adapter?.setList(shop.children)
                organizationList.add(shop)
                organizationAdapter?.setList(organizationList)
                initSelectAllState()
            }
        })


        // Handler for the sheet list. It edits selectList directly; the main list's flags are only
        // resynced when the sheet hides.
        selectListAdapter?.setItemClickListener(object : SwitchShopListAdapter.ItemClickListener {
            override fun onCheckClick(shop: ShopDetail.ShopBean, position: Int) {
                // The flipped flag lives on the same bean the main list may show, so it changes
                // there too.
                shop.isSelect = !shop.isSelect
                if (shop.isSelect) {
                    selectList.add(shop)
                } else {
                    selectList.removeAll {
                        it.id == shop.id
                    }
                }
                selectListAdapter?.notifyItemChanged(position)
                updateSelectShopCount()
                initSelectListState()
                updateConfirmState()
            }

            override fun onNextLayerClick(shop: ShopDetail.ShopBean) {
                //不必处理
            }
        })

        // A breadcrumb click cuts the path after the clicked entry. For example, the path [root,
        // A, B] becomes [root, A] after a tap at index 1, and the list shows A.children.
        organizationAdapter?.setOnItemClickListener { _, _, position ->
            val shop = organizationAdapter?.data?.get(position)
            adapter?.setList(shop?.children)
            organizationList.subList(position + 1, organizationList.size).clear()
            organizationAdapter?.setList(organizationList)
            initSelectAllState()
            refreshEmptyViewState()
        }
    }

    private fun initListener() {
        binding.ivSelect.setOnClickListener(this)
        binding.tvUnselectAll.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvShowSelectList.setOnClickListener(this)
        binding.clearText.setOnClickListener(this)
        binding.selectBottomSheet.setOnClickListener(this)
        binding.floatButton.setOnClickListener(this)


        binding.mask.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // If the sheet is already hidden, the visible mask is stale: it is hidden and
                // false is returned so the touch reaches the list. Otherwise the touch closes the
                // sheet and is consumed.
                if (bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                    //在mask不显示的时候把操作事件交给list处理
                    binding.mask.setVisibility(View.GONE)
                    return false
                }
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
                binding.mask.setVisibility(View.GONE)
                return true
            }

        })

        // Only toggles the clear button; searching happens only on the keyboard search action
        // below.
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.clearText.setVisibility(View.GONE)
                } else {
                    binding.clearText.setVisibility(View.VISIBLE)
                }
            }
        })

        // Any other editor action is left to the default handling by returning false.
        binding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchData(binding.searchEt.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    internal fun updateSelectShopCount() {
        // The count shows the raw selectList size, before confirm expands descendants.
        binding.tvSelectedNum.setText(this.getString(R.string.shop_selected_num, selectList.size.toString()))
    }
    /**
     * 初始化adapter界面全选的按钮状态
     */
    internal fun initSelectAllState() {
        // Multi-select shows the select-all row only when the current list has items.
        if (selectType == 1) {
            binding.rlAll.setVisibility(if((adapter?.itemCount ?: 0) > 0) View.VISIBLE else View.GONE)
        }
        // An empty list always shows the unselected icon.
        if (adapter?.data != null && adapter?.data?.size == 0) {
            binding.ivSelect.setImageResource(R.drawable.ic_unselect)
            return
        }
        // Score: 2 for a selected row, 1 for a partly selected row (selectState 1), so a full icon
        // needs every row selected. For example, 3 rows with one selected give 2 out of 6, which
        // shows the partial icon.
        var cntSelect = 0
        adapter?.data?.forEach {
            if (it.isSelect) {
                cntSelect += 2
            } else if (it.selectState == 1) {
                cntSelect += 1
            }
        }
        if (cntSelect == 0) {
            binding.ivSelect.setImageResource(R.drawable.ic_unselect)
        } else if (cntSelect == adapter!!.data!!.size * 2) {
            // The !! is only reached with cntSelect > 0, which means data was non-null.
            binding.ivSelect.setImageResource(R.drawable.ic_shop_select)
        } else {
            binding.ivSelect.setImageResource(R.drawable.ic_selected_some)
        }
    }

    /**
     * 初始化所选列表全选的按钮状态
     */
    private fun initSelectListState() {
        // The label text doubles as the toggle state read in onClick. Any unchecked row offers
        // "select all"; an all-checked or empty list offers "unselect all".
        selectListAdapter?.data?.forEach {
            if (!it.isSelect) {
                binding.tvUnselectAll.setText(getString(R.string.mine_switch_shop_all_select))
                return
            }
        }
        binding.tvUnselectAll.setText(getString(R.string.mine_switch_shop_all_unselect))
    }

    internal fun initShopListData(initShopList: List<ShopDetail.ShopBean>) {
        // Loads run inside a coroutine because addSelectList suspends on a background dispatcher.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                binding.list.setVisibility(View.VISIBLE)
                // An empty keyword means a full load: every list is replaced and the selection is
                // rebuilt from the intent ids, dropping manual picks.
                if (keyword.isEmpty()) {
                    // 全部数据
                    allShopList.clear()
                    allShopList.addAll(initShopList)
                    allFilterShopList.clear()
                    // The filtered copy keeps only shops with devices under them.
                    allFilterShopList.addAll(initShopList.filter { it.childDeviceCount > 0 })
                    originListData.clear()
                    originListData.addAll(initShopList)
                    firstListData.clear()
                    firstListData.addAll(initShopList)
                    // Org mode seeds from selectedOrgIds, shop mode from shopIds.
                    addSelectList(initShopList, if (type == "org") selectedOrgIds else shopIds)
                    selectListAdapter?.setList(selectList)
                    updateSelectShopCount()
                } else {
                    // 搜索结果
                    searchListData.clear()
                    // Search results are swapped for the canonical instances, then flagged from
                    // selectList, so checked items show as checked.
                    searchListData.addAll(replaceDataQuoteFromFistListData(initShopList))
                    compareListData(selectList, searchListData)
                }
                refreshAdapterListData()
            }
        }
    }

    /**
     * 替换默认列表引用（保证状态一致性）
     * @param shopList
     * @return List<ShopDetail.ShopBean>
     */
    internal fun replaceDataQuoteFromFistListData(shopList: List<ShopDetail.ShopBean>): List<ShopDetail.ShopBean> {
        // Maps search results onto firstListData instances by id, in search order, and appends the
        // unmatched ones. For example, results [id 5, id 9] with only 5 in firstListData become
        // [first's 5, the result's 9].
        val result = ArrayList<ShopDetail.ShopBean>()
        // isAdd is reused here as a temporary "matched" mark; packageOriginData resets it later.
        shopList.forEach { shop -> shop.isAdd = false }
        // If firstListData held the same id twice, both instances would be added.
        shopList.forEach { from ->
            firstListData.forEach { to ->
                if (from.id == to.id) {
                    result.add(to)
                    from.isAdd = true
                }
            }
        }
        //把没有添加成功的数据 append到末尾
        val singleList = shopList.filter { !it.isAdd }
        // Unmatched results keep their own instances, so their flags are not shared with the tree.
        result.addAll(singleList)
        return result
    }

    internal suspend fun addSelectList(shopList: List<ShopDetail.ShopBean>, initShopList: List<String>) {
        // Rebuilds selectList from the ids in id order; ids with no match are ignored, and the
        // first match per id wins.
        withContext(Dispatchers.Default) {
            // The lock keeps this clear-and-refill from interleaving with
            // addSelectListForSwitchShop.
            selectListMutex.withLock {
            selectList.clear()
            initShopList.forEach { innerShop ->
                for (outShop in shopList) {
                    // Also sets the bean's flag so the list shows it as checked without a
                    // compareListData call.
                    if (innerShop == outShop.id) {
                        outShop.isSelect = true
                        selectList.add(outShop)
                        break
                    }
                }
            }
            }
        }
        // Back on the caller's dispatcher after withContext, so the view update runs on the main
        // thread.
        updateConfirmState()
    }

    internal suspend fun addSelectListForSwitchShop(shopList: List<ShopDetail.ShopBean>, initShopList: List<String>) {
        // Unlike addSelectList, this keeps the existing selection and only adds ids that are not
        // yet present.
        withContext(Dispatchers.Default) {
            selectListMutex.withLock {
            initShopList.forEach { innerShop ->
                if (selectList.any { it.id == innerShop }) return@forEach
                // Ids missing from the loaded list still get selected, as a placeholder bean.
                val outShop = shopList.firstOrNull { it.id == innerShop }
                if (outShop != null) {
                    outShop.isSelect = true
                    selectList.add(outShop)
                } else {
                    //不在当前列表内时，手动拼接到数组中
                    selectList.add(ShopDetail.ShopBean().apply {
                        // The placeholder has only an id and the current DataCenter shop name. For
                        // example, if shopIds holds 7 and no loaded shop has id 7, a bean with id
                        // 7 and that name is added.
                        id = innerShop
                        shop_name = DataCenter.getInstance().shopName
                    })
                }
            }
            }
        }
        // The confirm button reflects the merged selection.
        updateConfirmState()
    }

    internal fun compareListData(selectList: List<ShopDetail.ShopBean>, shopList: List<ShopDetail.ShopBean>) {
        // Sets each bean's isSelect to whether its id is in selectList; children are not visited,
        // only the given list.
        shopList.forEach { fromList ->
            fromList.isSelect = false
            // The parameter shadows the selectList field inside this loop.
            selectList.forEach { selectList ->
                if (selectList.id == fromList.id) {
                    fromList.isSelect = true
                    // This label leaves only the inner lambda for this entry; the scan continues,
                    // but the flag is already true.
                    return@forEach
                }
            }
        }
    }

    /**
     * 通过设置child，填充目前已加工的数据
     * @param shopList 需要处理的数据
     * @return ArrayList<ShopDetail.ShopBean>
     */
    internal fun packageChildrenData(shopList: List<ShopDetail.ShopBean>): ArrayList<ShopDetail.ShopBean> {
        val packageData = ArrayList<ShopDetail.ShopBean>() //最终结果
        shopList.forEach { below ->
            val childList = shopList.filter { it.parent_tree_id == below.tree_id }
            below.children = childList
        }
        packageData.addAll(shopList)
        return packageData
    }

    /**
     * 在组织图或者末级节点变化后require方法
     */
    internal fun refreshAdapterListData() {
        // Three modes: label filter without a keyword (flat list), the tree with breadcrumb, or
        // search results (flat).
        if (keyword.isEmpty()) {
            // With labels active, the tree is dropped and the breadcrumb reset to root, because
            // filtered matches can come from any depth.
            if (_labelFilterList.isNotEmpty()) { // 打开标签筛选时
                // 切换组织图
                adapter?.setNeedShowNextLayer(false) // 取消多级显示
                binding.llOrganization.setVisibility(View.GONE) // 不显示层级组织图
                Glide.with(this).load(R.mipmap.ic_switch_shop_filtered).into(binding.floatButton)
                // The device filter picks the source set before the labels are applied.
                if (filterSelect) {
                    refreshDeviceFilterAndLabelFilter(allFilterShopList)
                } else {
                    refreshDeviceFilterAndLabelFilter(allShopList)
                }
                organizationList.clear()
                organizationList.add(rootBean)
                organizationAdapter?.setList(organizationList)
            } else {
                // Tree mode shows the breadcrumb and rebuilds root's children from the set
                // matching the device filter.
                adapter?.setNeedShowNextLayer(true) // 开启多级显示
                binding.llOrganization.setVisibility(View.VISIBLE) // 显示层级组织图
                // 切换组织图
                if (filterSelect) {
                    Glide.with(this).load(R.mipmap.ic_switch_shop_filtered).into(binding.floatButton)
                    // packageOriginData also resets children on every bean in that set, which the
                    // breadcrumb re-mapping below relies on.
                    rootBean.children = packageOriginData(allFilterShopList)
                } else {
                    Glide.with(this).load(R.mipmap.ic_switch_shop_no_filter).into(binding.floatButton)
                    rootBean.children = packageOriginData(allShopList)
                }
                // 更新当前层级list对象的引用
                val newOrgList = ArrayList<ShopDetail.ShopBean>()
                // The breadcrumb is re-mapped by id onto the current source set so each level
                // shows freshly built children.
                newOrgList.add(rootBean)
                // Index 0 is rootBean, which was already handled above.
                for (index in 1 until organizationList.size) {
                    val oldOrg = organizationList[index]
                    val newOrg = (if (filterSelect) allFilterShopList else allShopList).let {
                        it.firstOrNull { n -> n.id == oldOrg.id }
                    }
                    // A level missing from the set, such as a node without devices after the
                    // filter is turned on, keeps its place but loses its children, so it shows as
                    // empty.
                    if (newOrg == null) {
                        // 找不到对应节点时清空其子级
                        oldOrg.children.clear()
                        // Keeping the stale node preserves the path length so the user stays at
                        // the same depth.
                        newOrgList.add(oldOrg)
                    } else {
                        newOrgList.add(newOrg)
                    }
                }
                organizationList.clear()
                organizationList.addAll(newOrgList)
                organizationAdapter?.setList(organizationList)
                // The list always shows the deepest breadcrumb level.
                adapter?.setList(organizationList.last().children)
            }
        } else {
            // Search results show flat with no drill-down.
            adapter?.setNeedShowNextLayer(false) // 取消多级显示
            // In search mode the device filter checks the result's own devices list, not
            // childDeviceCount.
            if (filterSelect) {
                Glide.with(this).load(R.mipmap.ic_switch_shop_filtered).into(binding.floatButton)
                if (_labelFilterList.isNotEmpty()) {
                    // Labels then narrow the already device-filtered results.
                    refreshDeviceFilterAndLabelFilter(searchListData.filter { it.devices.size > 0 })
                } else {
                    adapter?.setList(searchListData.filter { it.devices.size > 0 })
                }
            } else {
                if (_labelFilterList.isNotEmpty()) {
                    Glide.with(this).load(R.mipmap.ic_switch_shop_filtered).into(binding.floatButton)
                    refreshDeviceFilterAndLabelFilter(searchListData)
                } else {
                    Glide.with(this).load(R.mipmap.ic_switch_shop_no_filter).into(binding.floatButton)
                    adapter?.setList(searchListData)
                }
            }
        }
        initSelectAllState()
        refreshEmptyViewState()
    }

    // 通过设备筛选与标签筛选一起处理
    private fun refreshDeviceFilterAndLabelFilter(sourceList: List<ShopDetail.ShopBean>) {
        // Keeps shops that pass every label condition (AND across conditions) and shows them as a
        // flat list.
        val result = arrayListOf<ShopDetail.ShopBean>()
        // includeTags collects every filter value so the matching tags can be sorted to the front.
        val includeTags = arrayListOf<String>()
        _labelFilterList.forEach {
            if (it.tagType == 1) { // 包含
                includeTags.add(it.value)
            } else if (it.tagType == 2) { // 包含任一
                includeTags.addAll(it.values)
            }
        }

        // Conditions whose tagType is neither 1 nor 2 do not reject anything.
        sourceList.forEachIndexed { _, shopBean ->
            val shopLabels = shopBean.s_tags.map { it.value }
            // Starts true; any failed condition clears it and stops checking.
            var requirements = true
            for (index in _labelFilterList.indices) {
                val labelBean = _labelFilterList[index]
                // Type 1 needs the exact value among the shop's tags.
                if (labelBean.tagType == 1) { // 包含
                    if (!shopLabels.contains(labelBean.value)) {
                        requirements = false
                        break
                    }
                } else if (labelBean.tagType == 2) { // 包含任一
                    // 存在筛选的标签，且个数发生了变化
                    val differentTags =
                        shopLabels.minus(labelBean.values.toSet()) // 此方法去除相同重复的 A-B
                    // Type 2 passes if removing the filter values shrank the list, meaning at
                    // least one tag matched. For example, tags [a, b] with values [b] leave [a],
                    // which passes; values [c] leave two tags, which fails; a shop with no tags
                    // always fails.
                    if (differentTags.size == shopLabels.size) {
                        requirements = false
                        break
                    }
                }
            }
            // The contains check skips duplicate instances in the source.
            if (requirements && !result.contains(shopBean)) {
                // Sorts the shop's own tag list in place so filter tags come first; the sort is
                // stable, so other tags keep their order.
                shopBean.s_tags.sortWith { o1, o2 ->
                    val includeValue1 = includeTags.contains(o1.value)
                    val includeValue2 = includeTags.contains(o2.value)
                    if (includeValue1 && !includeValue2) {
                        -1
                    } else if (!includeValue1 && includeValue2) {
                        1
                    } else {
                        0
                    }
                }
                result.add(shopBean)
            }
        }
        adapter?.setList(result)
    }

    /**
     * 过滤掉子集下末级无设备的已选空间
     */
    internal fun filterSelectList() {
        // Keeps only selected items with devices under them and pushes the result to the sheet.
        val result = arrayListOf<ShopDetail.ShopBean>()
        result.addAll(selectList.filter { it.childDeviceCount > 0 })
        selectList.clear()
        selectList.addAll(result)
        selectListAdapter?.setList(selectList)
    }

    private fun refreshEmptyViewState() {
        // The list is hidden while the empty view shows, and the other way round.
        if (adapter != null) {
            if (adapter!!.data.size == 0) {
                binding.includeEmpty.llEmpty.setVisibility(View.VISIBLE)
                binding.list.setVisibility(View.GONE)
            } else {
                binding.includeEmpty.llEmpty.setVisibility(View.GONE)
                binding.list.setVisibility(View.VISIBLE)
            }
        }
    }

    internal fun updateConfirmState() {
        // Confirm is enabled only with at least one selected item.
        binding.tvConfirm.isEnabled = selectList.size > 0
        // The toggle's colour is only touched while the sheet is hidden, because the sheet's state
        // callback manages it while the sheet is open.
        if (bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            binding.tvShowSelectList.setTextColor(if (selectList.size > 0) ContextCompat.getColor(this, R.color.blue_006BD6) else ContextCompat.getColor(this, R.color.color_2D76FF_grey_30))
        }

    }

    private fun searchData(keyword: String) {
        // The keyword is stored first because initShopListData and refreshAdapterListData branch
        // on it.
        this.keyword = keyword
        if (adapter != null && adapter?.data != null) {
            // An empty keyword leaves search: flags are resynced on the canonical beans and the
            // tree view is restored.
            if (keyword.isEmpty()) {
                searchListData.clear()
                compareListData(selectList, firstListData)
                binding.list.setVisibility(View.VISIBLE)
                refreshAdapterListData()
                initSelectAllState()
            } else {
                showLoadingDialog()
                searchListData.clear()
                // Shop search results arrive later as EVENT_SHOP_SEARCH_OK; org search reuses
                // initOrgData with the keyword.
                if (type == "shop") {
                    UserEngine.getInstance().searchShop(ShopSearchRequest().apply {
                        this.keyword = keyword
                        with_device = ShopSearchRequest.DeviceInfo().apply {
                            need_device = true
                            device_category = 2
                        }
                    })
                } else {
                    initOrgData(keyword)
                }
            }
        }
        // The keyboard is hidden in every case, including an empty search.
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
    }

    override fun onStart() {
        super.onStart()
        // Listeners are registered only while started, so results that arrive while stopped are
        // not handled here.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_PAGINATION_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_PAGINATION_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_FAIL, this)
        // Resumes paging that was left unfinished when the page stopped.
        if (pageRequestPending) {
            pageRequestPending = false
            requestAllPage()
        }
    }

    override fun onStop() {
        super.onStop()
        // Paging is left pending only for shop mode with pages still outstanding.
        pageRequestPending = type == "shop" && spacePaginationLoadingSwitch && !ShopManager.isPaginationLoadingCompleted
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_PAGINATION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_PAGINATION_FAIL)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivSelect.id -> {
                // The select-all icon acts on the rows currently shown, which can be one tree
                // level, search results or the label-filtered list.
                val adapter = adapter ?: return
                if (adapter.data.size == 0) return
                // With state 2, clicking deselects every shown row by id; otherwise it selects
                // them, adding only ids not already in selectList.
                if (cntSelectState == 2) {
                    adapter.data.forEach {
                        it.isSelect = false
                        selectList.removeAll { s ->
                            s.id == it.id
                        }
                    }
                    cntSelectState = 0
                } else {
                    // Rows already in selectList are flagged but not added again.
                    adapter.data.forEach {
                        it.isSelect = true
                        if(selectList.any { s ->
                                s.id == it.id
                            }) {
                            return@forEach
                        }
                        selectList.add(it)
                    }
                    cntSelectState = 2
                }
                selectListAdapter?.setList(selectList)
                updateSelectShopCount()
                adapter.notifyDataSetChanged()
                initSelectAllState()
                updateConfirmState()
            }

            binding.tvUnselectAll.id -> {
                // 全选尾部列表选项
                if (binding.tvUnselectAll.text == getString(R.string.mine_switch_shop_all_select)) {
                    // The label decides the action: with "select all" it re-checks every sheet row
                    // and adds back the missing ids.
                    selectListAdapter?.let {
                        it.data.forEach { shop ->
                            shop.isSelect = true
                            if(selectList.any { s ->
                                    s.id == shop.id
                                }) {
                                return@forEach
                            }
                            selectList.add(shop)
                        }
                    }
                } else {
                    // The other label clears the whole selection, including items not shown in the
                    // main list.
                    selectListAdapter?.data?.forEach {
                        it.isSelect = false
                    }
                    // The sheet rows stay listed until it hides, when its list is reset from
                    // selectList.
                    selectList.clear()
                }
                initSelectListState()
                selectListAdapter?.notifyDataSetChanged()
                updateSelectShopCount()
                updateConfirmState()
            }

            binding.selectBottomSheet.id -> {
            }

            binding.clearText.id -> {
                // Clearing the text runs an empty search, which restores the tree.
                binding.searchEt.text.clear()
                searchData("")
            }

            binding.tvConfirm.id -> {
                // Debounces confirm, so a double tap within 500 ms does not finish or notify
                // twice.
                if (ClickUtil.isFastDoubleClick(v, 500)) return
                if (selectList.size > 0) {
                    // The return value is unused; the call rebuilds children on every bean from
                    // the unfiltered list so the expansion below walks the full tree.
                    packageOriginData(allShopList)
                    // Single select returns the pick as-is; multi-select expands every selected
                    // node into it and its descendants.
                    var selectShopList = if (selectType == 0) selectList else getSelectChildList(selectList) //去除重复且排序
                    // With the device filter on, nodes without devices are dropped after
                    // expansion.
                    if (selectType != 0 && filterSelect) {
                        selectShopList = selectShopList.filter { it.childDeviceCount > 0 }
                    }
                    // Org mode returns the picks as OrganizeBean JSON in the activity result and
                    // stops here.
                    if (type == "org") {
                        val selectedOrg = ArrayList<OrganizeBean>()
                        selectShopList.forEach {
                            // The parent tree id goes back as a string; roots send "-1".
                            selectedOrg.add(OrganizeBean(it.id, it.shop_name, it.parent_tree_id.toString(), it.org_shop_id, it.type))
                        }
                        val intent = Intent()
                        intent.putExtra("selectedOrgs", Gson().toJson(selectedOrg))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                        return
                    }
                    // This local list shadows the shopIds field.
                    var shopIds = selectShopList.map { it.id }
                    // Each listed source hands off the selection and finishes; any other source
                    // falls through to switching the current space.
                    when (source) {
                        "select_space" -> {
                            var param = LinkedHashMap<String, Any?>()
                            // Without a card name the full beans go to the group selector,
                            // otherwise ids and short models go to the comparison view.
                            if(spaceOverviewCardName.isEmpty()) {
                                param["groupId"] = groupId
                                param["isFirstGroup"] = isFirstGroup
                                param["selectedShopIds"] = Gson().toJson(selectShopList) ?: arrayListOf<String>()
                                FlutterPluginHelper.sendNotificationToFlutter("didSelectShop", param)
                            } else {
                                // The models carry only id, name and type.
                                param["selectedShopIds"] = Gson().toJson(selectShopList.map { it.id }) ?: arrayListOf<String>()
                                param["selectedShopModels"] = Gson().toJson(selectShopList.map { shop -> mapOf("shopId" to shop.id, "shopName" to shop.shop_name, "shopType" to shop.type) }) ?: arrayListOf<String>()
                                param["space_overview_card_name"] = spaceOverviewCardName
                                Log.d("space_compare", "space_compare")
                                FlutterPluginHelper.sendNotificationToFlutter("space_compare", param)
                            }
                            Log.d(tag, "didSelectShop")
                            finish()
                            return
                        }

                        "common_select_space" -> {
                            var param = LinkedHashMap<String, Any?>()
                            // Sends back the open info body so the receiver can match the reply to
                            // its request.
                            param["openInfoBody"] = getOpenInfo().body
                            param["selectedShopModels"] = Gson().toJson(selectShopList.map { shop -> mapOf("shopId" to shop.id, "shopName" to shop.shop_name, "shopType" to shop.type) }) ?: arrayListOf<String>()
                            FlutterPluginHelper.sendNotificationToFlutter("commonSelectSpace", param)
                            finish()
                            return
                        }

                        "filterChoose" -> {
                            // This source returns the full beans, not ids, under the key
                            // "selectedShopIds".
                            val shopIds = Gson().toJson(selectShopList)
                            val intent = Intent()
                            intent.putExtra("selectedShopIds", shopIds)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                            return
                        }

                        "selectShopIds" -> {
                            // The selection is handed over through WeakDataHolder; the result
                            // intent itself carries no extras.
                            val selectedSpaces = selectShopList.map {
                                SpaceSelectedList.SpaceInfo().apply {
                                    shopId = it.id
                                    shopName = it.shop_name
                                    shopType = it.type
                                }
                            }
                            // The key "selectedShops" must match what the caller reads.
                            WeakDataHolder.saveData("selectedShops", selectedSpaces)
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                            return
                        }
                    }
                    // The device filter can empty the list, for example when every pick lacks
                    // devices; the page then stays open with nothing done.
                    if (selectShopList.isEmpty()) return
                    // Caches the ids and uses the first pick's name as the current shop name.
                    DataCenter.getInstance().cacheShopIdList(shopIds)
                    DataCenter.getInstance().shopName = selectShopList[0].shop_name
                    //通知flutter切换空间
                    FlutterPluginHelper.sendNotificationToFlutter("didSwitchShop", LinkedHashMap<String, Any?>())
                    //保存选中空间
                    ShopApiImpl.observe(null).saveSelectedSpaceIds(SaveSpaceIdsReq(shopIds)) {
                    }
                    // The save request is sent before finish, with an empty callback.
                    finish()
                }
            }

            binding.tvShowSelectList.id -> {
                // The toggle opens the sheet only when something is selected, closes it from any
                // settled visible state and ignores taps while it moves.
                when (bottomSheetBehavior?.getState()) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        if (selectList.size == 0) return
                        bottomSheetBehavior?.let {
                            it.setState(BottomSheetBehavior.STATE_COLLAPSED)
                        }
                    }

                    // Settling and dragging are ignored so a tap cannot fight an animation.
                    BottomSheetBehavior.STATE_SETTLING -> {
                    }

                    BottomSheetBehavior.STATE_DRAGGING -> {
                    }

                    else -> {
                        bottomSheetBehavior?.let {
                            it.setState(BottomSheetBehavior.STATE_HIDDEN)
                        }
                    }
                }
            }

            binding.floatButton.id -> {
                // Tracks the filter button click before showing the dialog.
                AnalyticsHelper.trackEvent("click_switch_shop_filter_btn")
                // Re-sends the current filters so the dialog opens showing them.
                filterDialog?.setData(filterSelect, _labelFilterList)
                filterDialog?.show(supportFragmentManager, "switchShopFilterDialog")
            }
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_SHOP_SEARCH_OK -> {
                // When a keyword is set this lands in the search branch of initShopListData.
                val result = msg.obj as SearchList
                dismissLoadingDialog()
                val shops = result.shops
                // The shops are used as the search result list.
                initShopListData(shops)
            }
            EventConst.EVENT_SHOP_SEARCH_PAGINATION_OK -> { // 分页数据加载成功
                // The page joins the loaded shops (handleSearchShops), which marks the last one.
                lifecycleScope.launch { handleSearchShops(msg, Lifecycle.State.CREATED) }
                // If paging finished, the full list is loaded and the intent shop ids are merged
                // into the selection; otherwise the next page is requested.
                this.lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        // The same check as in requestAllPage, so the loop ends when ShopManager
                        // reports completion.
                        if (ShopManager.isPaginationLoadingCompleted) { // 加载完成
                            binding.list.setVisibility(View.VISIBLE)
                            ShopManager.paginationLoadingShops.let {
                                initShopListData(it)
                                // Adds intent ids that are still missing, using placeholders for
                                // ids absent from the loaded shops.
                                addSelectListForSwitchShop(it, shopIds)
                            }
                        } else {
                            // 分页加载未完成，继续请求
                            requestAllPage()
                        }
                    }
                }
            }

            // A failed keyword search shows the error text and leaves the current list as it was.
            EventConst.EVENT_SHOP_SEARCH_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            // Paging failures are retried while retryCount stays positive; once it reaches zero
            // the error is shown.
            EventConst.EVENT_SHOP_SEARCH_PAGINATION_FAIL -> {
                WhaleLogUtils.i(TAG, "分页加载请求失败")
                // The count is decremented before each retry, so the retries are bounded.
                if (ShopManager.retryCount <= 0) {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg("${msg.obj}")
                } else {
                    // 失败重新请求
                    ShopManager.retryCount = ShopManager.retryCount - 1
                    // The manager is re-initialised before the page is requested again.
                    ShopManager.init()
                    requestAllPage()
                }

            }
        }
    }

}
