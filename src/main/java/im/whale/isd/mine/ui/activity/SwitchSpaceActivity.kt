/*
 * Lets the user pick spaces (shops) returned by a server search, in one of several flows chosen by
 * the "type" value: multi-select for type 1, or a single pick for types 2 to 5 that then opens
 * inspection, opens rectification, binds a device or returns a result. init reads the intent and
 * router-injected fields, builds two adapters (all spaces and nearby spaces) and sends the first
 * search through UserEngine. The answers come back as UI events to handleUIEvent, which fills
 * allListData, searchListData or aroundListData and calls refreshList. refreshAdapterListData then
 * applies the label filters and loads the outcome into the main list 200 rows at a time, adding
 * more rows as the user scrolls. Selection state is shared through the beans' isSelect flags,
 * selectList and shopId; the search and check listeners are registered only between onStart and
 * onStop.
 */
package im.whale.isd.mine.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import im.whale.isd.arouter.ARouterConstant
import com.bumptech.glide.Glide
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.device.bade.BadeDeviceInfo
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.i18n.map.IMapHolder
import im.whale.isd.common.i18n.map.LocationChangedListener
import im.whale.isd.common.i18n.map.LocationInfo
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivitySwitchSpaceBinding
import im.whale.isd.deviceCenter.engine.DeviceCenterEngine
import im.whale.isd.deviceCenter.entitys.req.BindBadeRequest
import im.whale.isd.mine.adapter.SwitchSpaceListAdapter
import im.whale.isd.mine.bean.LabelFilterBean
import im.whale.isd.mine.bean.SearchList
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.mine.engine.UserEngine
import im.whale.isd.mine.engine.request.ShopSearchRequest
import im.whale.isd.mine.widget.SwitchShopFilterDialog
import im.whale.isd.task.engine.response.TaskSpaceCheckResponse
import im.whale.isd.task.ui.activity.TaskOnlineInspectionActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionMoreTableActivity
import im.whale.isd.task.ui.activity.TaskRectificationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

@Route(path = ARouterConstant.ISD_TASK_SWITCH_SPACE)
@WhalePage(pageName = "switch_space", desc = "旧版选择巡检考评整改空间")
class SwitchSpaceActivity: BActivity<ActivitySwitchSpaceBinding>(), View.OnClickListener, UIEventListener {

    /**
     * A nonzero value overrides the "type" intent extra in initData; 0 means not supplied.
     */
    @Autowired(name = "type")
    @JvmField
    var switchType: Int = 0

    /**
     * A nonzero value overrides the "taskType" intent extra in initData.
     */
    @Autowired(name = "taskType")
    @JvmField
    var switchTaskType: Int = 0

    /**
     * Any nonzero value forces haveResult to false, whatever the "haveResult" extra says.
     */
    @Autowired
    @JvmField
    var switchHaveResult: Int = 0

    private var taskType = 0
    /**
     * The when blocks below also handle 4 (device bind) and 5 (company info), and the comment on
     * needAroundData names them.
     */
    internal var type = 0 //1:三方派单选择空间,2:选择巡检空间,3:选择空间整改
    /**
     * For a type 3 pick: true returns shopId and shopName through setResult and finishes; false
     * opens TaskRectificationActivity instead.
     */
    private var haveResult = true

    private var orgId = 0L //机构id
    /**
     * Tells the space-check event handler which adapter itemPosition indexes.
     */
    private var itemClickType = 0 //0:附近空间项点击 1:全部空间项点击

    /**
     * When true, the main list shows only selectList, toggled by the llSelected row.
     */
    private var isViewSelected = false
    /**
     * Type 1 multi-selection, seeded from MemoryCache by addMemoryCacheList and written back to
     * the same key on confirm.
     */
    internal val selectList = ArrayList<ShopDetail.ShopBean>()
    /**
     * Guards loadMoreData so that only one page append is pending at a time.
     */
    private var isLoadingMore = false
    /**
     * Index of the next page loadMoreData will append; refreshAdapterListData resets it to 0,
     * shows page 0 and then bumps it to 1.
     */
    private var currentPage  = 0
    internal val allListData = ArrayList<ShopDetail.ShopBean>()//所有空间数据
    internal val searchListData = ArrayList<ShopDetail.ShopBean>()//搜索空间数据
    private val aroundListData = ArrayList<ShopDetail.ShopBean>()//附近空间数据
    /**
     * Local page size for feeding the adapter, separate from the request limit of 2000.
     */
    private val pageSize = 200
    /**
     * The rows paging reads from; each refreshAdapterListData replaces it with a fresh immutable
     * copy.
     */
    private var allFilteredData = listOf<ShopDetail.ShopBean>()
    private lateinit var adapter: SwitchSpaceListAdapter
    private lateinit var aroundAdapter: SwitchSpaceListAdapter
    /**
     * Also set for types 4 and 5 and by nearby-list clicks; tvNext does nothing while it is empty.
     */
    private var shopId = ""//选择巡检空间和空间整改列表空间id
    private var shopName = ""//选择巡检空间和空间整改列表空间名称
    private var needAroundData = false //是否需要展示附近空间

    /**
     * Resolved from the Beans factory on first use only, because it is needed only when nearby
     * spaces are searched.
     */
    private val mapHolder: IMapHolder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IMapHolder::class.java)
    }

    /**
     * Changes only on the IME search action or the clear button; empty means the "all spaces"
     * mode, non-empty means search mode.
     */
    internal var _keyword = ""
    private lateinit var filterDialog: SwitchShopFilterDialog
    /**
     * Filters from the dialog; while it is non-empty, refreshAdapterListData hides the nearby
     * section and shows only the shops that match.
     */
    private val _labelFilterList: MutableList<LabelFilterBean> = mutableListOf()

    /**
     * initData runs first because it creates both adapters and binds them to their lists, which
     * the dialog callback, the scroll listener and the search results all use.
     */
    override fun init(bundle: Bundle?) {
        initData()
        initFilterDialog()
        initSmartRefreshLayout()
        initListener()
        setupScrollListener()
    }

    /**
     * Both pull gestures are switched off; the load-more listener repeats the "all spaces"
     * request, and the result handler's finishLoadMore ends it.
     */
    private fun initSmartRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(false) //无刷新
        binding.refreshLayout.setEnableLoadMore(false) //关闭加载更多功能

        binding.refreshLayout.setOnLoadMoreListener {
            val request = ShopSearchRequest()
            request.keyword = _keyword
            request.user_id = userId
            request.limit = 2000
            request.offset = 0
            request.with_latest_capture = true
            request.org_id = orgId
            // Types 4 and 5 search without a type restriction, while the other flows add 20 to
            // request.types.
            if (type == 4 || type == 5) {
                request.types.clear()
            } else {
                request.types.add(20)
            }
            val deviceInfo = ShopSearchRequest.DeviceInfo()
            deviceInfo.need_device = true
            deviceInfo.device_category = 2
            request.with_device = deviceInfo
            UserEngine.getInstance().searchShop(request)
        }
    }

    /**
     * Intent extras are read first, then the router-injected values override them, and the
     * adapters and buttons are set up from the final type.
     */
    private fun initData() {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH,this)
        // Falls back to an empty user id when the extra is absent; the searches send it as it is.
        userId = intent.getStringExtra("userId") ?: ""
        type = intent.getIntExtra("type", 1)
        taskType = intent.getIntExtra("taskType", 1)
        orgId = intent.getLongExtra("orgId", 0)

        // Decides whether the nearby section and location search are used; for example type 2 with
        // taskType 2 gives true, while type 2 with taskType 1 gives false.
        needAroundData = when {
            type == 2 && taskType == 2 -> true //巡检并且是新版巡检
            type == 3 -> true //整改申请
            type == 4 -> true //设备绑定空间跳转
            type == 5 -> true //公司信息空间跳转
            else -> false
        }
        binding.rlAround.visibility = if (needAroundData) View.VISIBLE else View.GONE
        haveResult = intent.getBooleanExtra("haveResult", true)

        // Router values win over intent extras, but only when nonzero.
        if (switchType != 0) {
            type = switchType
        }

        if (switchTaskType != 0) {
            taskType = switchTaskType
        }

        if (switchHaveResult != 0) {
            haveResult = false
        }
        XLog.d("switchType==$switchType==switchTaskType==$switchTaskType")

        // Type 5 sets no title here.
        when (type) {
            1 -> binding.titleBar.setTvCenter(getString(R.string.task_online_inspection_space_title))
            2 -> binding.titleBar.setTvCenter(getString(R.string.task_center_choice_inspection_space))
            3 -> binding.titleBar.setTvCenter(getString(R.string.task_select_rectify_space))
            4 -> binding.titleBar.setTvCenter(getString(R.string.device_bade_bind_space_title))
        }

        // Both lists use the same adapter class and type; only the nearby one shows distances.
        adapter = SwitchSpaceListAdapter()
        adapter.setAdapterType(type)
        adapter.taskType = taskType
        aroundAdapter = SwitchSpaceListAdapter()
        aroundAdapter.taskType = taskType
        aroundAdapter.isShowDistance = true
        aroundAdapter.setAdapterType(type)
        // Main-list clicks record allShopId, itemPosition and itemClickType 1, so a later
        // space-check result is applied to this adapter.
        adapter.setItemClickListener(object : SwitchSpaceListAdapter.ItemClickListener{
            override fun onClick(bean: ShopDetail.ShopBean, position: Int) {
                allShopId = bean.id
                itemPosition = position
                itemClickType = 1
                // Types 4 and 5 select at once; the list shown is allListData without a keyword
                // and searchListData with one, so the matching marking routine is chosen.
                if (type == 4 || type == 5){
                    shopId = bean.id
                    shopName = bean.shop_name
                    SpUtils.saveObject("appraisalSpace", bean)
                    XLog.d("adapter.data==b")
                    if (_keyword.isEmpty()){
                        updateCntSelect()
                    }else{
                        updateSearchCntSelect()
                    }
                    binding.tvNext.isEnabled = true
                }else{
                    if (type != 3){
                        // Only an item already known to have permission (haveState 1) is applied
                        // here; otherwise EVENT_TASK_CENTER_SPACE_CHECK_OK later applies the item
                        // at itemPosition.
                        if (adapter.data.getOrNull(position)?.haveState == 1 && bean.haveState == 1){
                            updateAdapterData(bean)
                        }
                    }else{
                        // Type 3 applies the click without checking haveState.
                        updateAdapterData(bean)
                    }
                }
            }
        })
        // Nearby-list clicks set itemClickType 0 and do not touch allShopId.
        aroundAdapter.setItemClickListener(object : SwitchSpaceListAdapter.ItemClickListener{
            override fun onClick(bean: ShopDetail.ShopBean, position: Int) {
                itemPosition = position
                itemClickType = 0
                if (type == 1/**三方派单*/ || type == 2/**新版巡检*/){
                    // Types 1 and 2 ignore nearby items without haveState 1; for type 1 the click
                    // then only records shopId and shopName, because the when below has no branch
                    // for it.
                    if (aroundAdapter.data.getOrNull(position)?.haveState != 1) return
                }
                shopId = bean.id
                shopName = bean.shop_name
                when (type) {
                    // Single pick: enables the next button, stores the bean under "appraisalSpace"
                    // and re-marks the selection in both lists.
                    2 /**新版巡检*/, 4 /**设备绑定空间跳转*/, 5/**公司信息空间跳转*/ -> {
                        binding.tvNext.isEnabled = true
                        SpUtils.saveObject("appraisalSpace", bean)
                        updateCntSelect()
                    }

                    // Same outcome as the type 3 branch of updateAdapterData.
                    3/**新版空间评估整改*/ -> {
                        SpUtils.saveObject("appraisalSpace", bean)
                        if (haveResult){
                            setResult(RESULT_OK, Intent().putExtra("shopId", shopId).putExtra("shopName", shopName))
                            finish()
                        }else{
                            TaskRectificationActivity.startActivity(this@SwitchSpaceActivity, shopId, shopName)
                        }
                    }

                }
            }
        })
        // Each RecyclerView gets its own linear layout manager; the scroll listener added later
        // casts to it to find the last visible row.
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.list.isNestedScrollingEnabled = true


        binding.aroundList.layoutManager = LinearLayoutManager(this)
        binding.aroundList.adapter = aroundAdapter

        // Type 1 uses the confirm bar for multi-select and types 2, 4 and 5 the next bar; type 3
        // hides both, because picking a space finishes or navigates at once.
        when (type) {
            1 -> {
                binding.llConfirm.visibility = View.VISIBLE
                binding.llNext.visibility = View.GONE
            }

            2 -> {
                binding.llConfirm.visibility = View.GONE
                binding.llNext.visibility = View.VISIBLE
            }

            3 -> {
                binding.llConfirm.visibility = View.GONE
                binding.llNext.visibility = View.GONE
                binding.line.visibility = View.GONE
            }

            4, 5 -> { //设备绑定空间跳转过来逻辑
                binding.llConfirm.visibility = View.GONE
                binding.llNext.visibility = View.VISIBLE
                binding.tvNext.text = getString(R.string.mine_switch_company_confirm)
            }
        }

        // Only sends the requests; the results arrive later as events, and the shop-search handler
        // marks entries against the selectList restored on the next line.
        searchSpace(needAroundData)
        addMemoryCacheList()
    }

    /**
     * Applies a clicked or permission-checked bean by type. For type 1 the bean's isSelect has
     * already been flipped, so it decides membership: isSelect false removes the entry with the
     * same id, true adds the bean.
     */
    private fun updateAdapterData(bean: ShopDetail.ShopBean) {
        when (type) {
            1 -> {
                if (!bean.isSelect){
                    // Matched by id, because entries restored from MemoryCache are different
                    // objects from the beans in the lists.
                    val b = selectList.find { it.id == bean.id }
                    b?.let {
                        selectList.remove(it)
                    }
                }else{
                    selectList.add(bean)
                }
                // When the last selected entry is removed in the "selected only" view, the view
                // switches back to all spaces, so the list does not go empty.
                if (isViewSelected && selectList.size == 0) {
                    isViewSelected = false
                    refreshList()
                }
                showConfirmBtn()
                XLog.d("adapter.data==a==${bean.isSelect}")
            }

            // Single pick for inspection: the next button then opens the inspection table for
            // shopId.
            2 -> {
                shopId = bean.id
                shopName = bean.shop_name
                SpUtils.saveObject("appraisalSpace", bean)
                XLog.d("adapter.data==b")
                if (_keyword.isEmpty()){
                    updateCntSelect()
                }else{
                    updateSearchCntSelect()
                }
                binding.tvNext.isEnabled = true
            }

            // Rectification pick: returns or navigates at once, so no button is involved.
            3 -> {
                XLog.d("adapter.data==c")
                shopId = bean.id
                shopName = bean.shop_name
                SpUtils.saveObject("appraisalSpace", bean)
                if (haveResult){
                    setResult(RESULT_OK, Intent().putExtra("shopId", shopId).putExtra("shopName", shopName))
                    finish()
                }else{
                    TaskRectificationActivity.startActivity(this, shopId, shopName)
                }
            }

        }
    }

    /**
     * The device filter is hidden; each confirm replaces the label filters and rebuilds the list.
     */
    private fun initFilterDialog() {
        filterDialog = SwitchShopFilterDialog()
        filterDialog.setNeedShowDeviceFilter(false)
        filterDialog.setCallback(object : SwitchShopFilterDialog.FilterDialogCallBack {
                override fun callback(deviceFilter: Boolean, labelFilterList: List<LabelFilterBean>) {
                    _labelFilterList.clear()
                    _labelFilterList.addAll(labelFilterList)
                    refreshList()
                }
            })
    }


    private var userId = ""

    /**
     * Returns at once when both location permissions are held. If the rationale flag is set for
     * both, it opens settings with a toast; otherwise it requests both. The location request that
     * follows does not wait for the outcome.
     */
    private fun requestPermissions() {
        var check = PermissionsUtil.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        check = check && PermissionsUtil.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
        if (check) {
            return
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) &&
            ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            PermissionsUtil.goToSetting(this)
            ToastUtil.toastMsg(getString(R.string.task_location_request_permission))
        } else {
            PermissionsUtil.checkAndRequestMutilPermission(
                {
                    ToastUtil.toastMsg(getString(R.string.permission_location_near1))
                },
                getString(R.string.permission_location_near1),
                this,
                *arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        }
    }

    /**
     * Runs on the IME search action and on clear. With no keyword it rebuilds from the cached
     * allListData without a network call; with a keyword it hides the sections and searches the
     * server without nearby data.
     */
    private fun searchData() {
        if (_keyword.isEmpty()) {
            binding.rlAll.visibility = View.VISIBLE
            searchListData.clear()
            // The nearby empty view shows only when the nearby section is in use and holds no
            // rows.
            if (needAroundData){
                if (aroundListData.size > 0){
                    binding.aroundList.visibility = View.VISIBLE
                    binding.includeEmpty2.llEmpty.visibility = View.GONE
                }else{
                    binding.aroundList.visibility = View.GONE
                    binding.includeEmpty2.llEmpty.visibility = View.VISIBLE
                }
            }else{
                binding.includeEmpty2.llEmpty.visibility = View.GONE
            }
            // Re-syncs the isSelect flags on allListData before refreshList rebuilds the rows,
            // since search mode may have changed them.
            if (type == 2 || type == 4 || type == 5){
                updateCntSelect()
            }else if (type == 1){
                compareListData(selectList, allListData)
            }
            refreshList()
            binding.refreshLayout.setEnableLoadMore(false)
        } else {
            binding.aroundList.visibility = View.GONE
            binding.rlAll.visibility = View.GONE
            binding.includeEmpty2.llEmpty.visibility = View.GONE
            binding.refreshLayout.setEnableLoadMore(false)
            showLoadingDialog()
            searchSpace(false)
        }
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
    }

    /**
     * The two requests differ only in limit: 2000 for the full list and -1 with a keyword. Results
     * come back as EVENT_SHOP_SEARCH_OK or EVENT_SHOP_SEARCH_FAIL.
     */
    private fun searchSpace(needAroundData : Boolean){
        showLoadingDialog()
        if (_keyword.isEmpty()) {
            val request = ShopSearchRequest()
            request.keyword = _keyword
            request.user_id = userId
            request.limit = 2000
            request.offset = 0
            request.with_latest_capture = true
            request.org_id = orgId
            if (type == 4 || type == 5) {
                request.types.clear()
            } else {
                request.types.add(20)
            }
            val deviceInfo = ShopSearchRequest.DeviceInfo()
            deviceInfo.need_device = true
            deviceInfo.device_category = 2
            request.with_device = deviceInfo
            UserEngine.getInstance().searchShop(request)
        } else {
            val request = ShopSearchRequest()
            request.keyword = _keyword
            request.user_id = userId
            request.limit = -1
            request.offset = 0
            request.with_latest_capture = true
            request.org_id = orgId
            if (type == 4 || type == 5) {
                request.types.clear()
            } else {
                request.types.add(20)
            }
            val deviceInfo = ShopSearchRequest.DeviceInfo()
            deviceInfo.need_device = true
            deviceInfo.device_category = 2
            request.with_device = deviceInfo
            UserEngine.getInstance().searchShop(request)
        }
        // This is the parameter, which shadows the field; searchData passes false, so keyword
        // searches never refresh the nearby list.
        if (needAroundData){
            //获取定位权限信息
            searchAroundSpace()
        }
    }

    /**
     * Asks for one location fix and sends a distance-filtered search (max_distance 5000, option
     * "desc") around it. org_id is sent as 0 here rather than orgId, and the answer arrives as
     * EVENT_FILTER_DISTANCE_SHOP_SEARCH_OK.
     */
    private fun searchAroundSpace(){
        requestPermissions()
        mapHolder.requestLocationOnce(this, object : LocationChangedListener {
            override fun onLocationChanged(location: LocationInfo) {
                // A fix of exactly (0, 0) counts as no location, so no request is sent and the
                // nearby list keeps its current content.
                if (location.latitude == 0.0 && location.longitude == 0.0) {
                    return
                }
                val latitude: Double = location.latitude
                val longitude: Double = location.longitude
                val request = ShopSearchRequest()
                request.keyword = _keyword
                request.user_id = userId
                request.limit = -1
                request.offset = 0
                request.with_latest_capture = true
                request.org_id = 0L
                if (type == 4 || type == 5) {
                    request.types.clear()
                } else {
                    request.types.add(20)
                }
                val deviceInfo = ShopSearchRequest.DeviceInfo()
                deviceInfo.need_device = true
                deviceInfo.device_category = 2
                request.with_device = deviceInfo
                val filterDistance = ShopSearchRequest.FilterDistanceInfo()
                filterDistance.option = "desc"
                filterDistance.max_distance = 5000
                filterDistance.latitude = latitude
                filterDistance.longitude = longitude
                request.filter_distance = filterDistance
                UserEngine.getInstance().searchShopFilterDistance(request)
            }
        }, true)
    }

    private var haveState: Int = -1 // 0:获取失败 1:有权限 2:无权限
    /**
     * Position of the last clicked row in the adapter named by itemClickType; -1 before any click,
     * so getOrNull yields null and nothing is updated.
     */
    private var itemPosition: Int = -1

    /**
     * Receives results from the engines through the app event controller; each branch stores data
     * or finishes the flow.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // Without a keyword the shops replace allListData; with one they replace
            // searchListData. Type 1 marks them against selectList, and the other types mark
            // shopId.
            EventConst.EVENT_SHOP_SEARCH_OK -> {
                Log.d("SwitchSpaceActivity", "handleUIEvent: _keyword is $_keyword type is $type")
                val result: SearchList = msg.obj as SearchList
                lifecycleScope.launch(Dispatchers.Main) {
                    // A null shops list counts as empty, so the list shows its empty state instead
                    // of failing.
                    val shops = result.shops ?: arrayListOf()
                    if (_keyword.isEmpty()) {
                        if (type == 1){
                            compareListData(selectList, shops)
                        }else{
                            updateCntSelect()
                        }
                        allListData.clear()
                        allListData.addAll(shops)
                    } else {
                        searchListData.clear()
                        searchListData.addAll(shops)
                        if (type == 1){
                            compareListData(selectList, shops)
                        }else{
                            updateSearchCntSelect()
                        }
                    }

                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog()
                        refreshList()
                        binding.refreshLayout.finishLoadMore()
                        showConfirmBtn()
                    }
                }
            }

            EventConst.EVENT_SHOP_SEARCH_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // Replaces the nearby rows; with a keyword active the list stays hidden and only the
            // empty view is cleared.
            EventConst.EVENT_FILTER_DISTANCE_SHOP_SEARCH_OK->{
                val result = msg.obj as SearchList
                aroundListData.clear()
                aroundListData.addAll(result.shops ?: arrayListOf())
                aroundAdapter.setList(aroundListData)
                if (aroundAdapter.data.size == 0) {
                    if (_keyword.isEmpty()){
                        binding.includeEmpty2.llEmpty.visibility = View.VISIBLE
                    }
                    binding.aroundList.visibility = View.GONE
                } else {
                    binding.includeEmpty2.llEmpty.visibility = View.GONE
                    if (_keyword.isEmpty()){
                        binding.aroundList.visibility = View.VISIBLE
                    }
                }
            }

            // Ignored for type 3. With permission, the row at itemPosition gets haveState 1 and is
            // applied; for type 1 its isSelect is flipped first, so an unselected row at position
            // 3 becomes selected and is added to selectList.
            EventConst.EVENT_TASK_CENTER_SPACE_CHECK_OK->{
                val response = msg.obj as TaskSpaceCheckResponse
                if (type == 3) return
                haveState = if (response.have_equity) 1 else 2
                if (response.have_equity){
                    if (itemClickType == 0){
                        aroundAdapter.data.getOrNull(itemPosition)?.haveState = haveState
                        aroundAdapter.notifyItemChanged(itemPosition)
                        aroundAdapter.data.getOrNull(itemPosition)?.let { updateAdapterData(it) }
                    }else{
                        if (type == 1){
                            adapter.data.getOrNull(itemPosition)?.isSelect = !(adapter.data.getOrNull(itemPosition)?.isSelect ?: false)
                        }
                        adapter.data.getOrNull(itemPosition)?.haveState = haveState
                        adapter.notifyItemChanged(itemPosition)
                        adapter.data.getOrNull(itemPosition)?.let { updateAdapterData(it) }
                    }
                }else{
                    // Without permission only a prompt is shown, and haveState 2 is stored but
                    // written to no row.
                    ToastUtil.toastMsg(R.string.task_center_inspection_space_admin_prompt)
                }
            }

            // 0 marks the check as failed; no row is changed.
            EventConst.EVENT_TASK_CENTER_SPACE_CHECK_FAIL->{
                haveState = 0
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // Only logged; the value changes no state.
            EventConst.EVENT_TASK_CENTER_SPACE_CHECK_HAVE_EQUITY->{
                val havaEquity = msg.obj as Int
                XLog.d("EVENT_TASK_CENTER_SPACE_CHECK_HAVE_EQUITY==${havaEquity ?: false}")
            }

            // Before finishing, asks the "AddBadeActivity" screen to finish as well, through the
            // same finish event this activity listens to.
            EventConst.EVENT_BIND_BADE_OK -> {//设备绑定云端接口返回成功
                dismissLoadingDialog()
                ToastUtil.toastMsg(R.string.device_bade_bind_to_cloud_success)
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "AddBadeActivity")
                finish()
            }

            EventConst.EVENT_BIND_BADE_FAIL -> {//设备绑定云端接口返回失败
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // Finishes only when the event names this screen; the listener is registered in
            // initData and removed in onDestroy.
            EventConst.EVENT_ACTIVITY_FINISH -> {
                if (msg.obj.toString() == "SwitchSpaceActivity"){
                    finish()
                }
            }
        }
    }

    /**
     * Single-select marking: in both the nearby data and allListData, only the row whose id equals
     * shopId stays selected, and only rows that change are notified. For example, with shopId "B"
     * and rows [A selected, B], row 0 is cleared and row 1 set, giving two notifications.
     */
    internal fun updateCntSelect(){
        aroundAdapter.data.forEachIndexed { index, shopBean ->
            if (shopBean.id != shopId){
                if (shopBean.isSelect){
                    shopBean.isSelect = false
                    aroundAdapter.notifyItemChanged(index)
                }
            }

            if (shopBean.id == shopId && !shopBean.isSelect){
                shopBean.isSelect = true
                aroundAdapter.notifyItemChanged(index)
            }
        }

        allListData.forEachIndexed { index, shopBean ->
            if (shopBean.id != shopId){
                if (shopBean.isSelect) {
                    shopBean.isSelect = false
                    adapter.notifyItemChanged(index)
                }
            }

            if (shopBean.id == shopId && !shopBean.isSelect){
                shopBean.isSelect = true
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * The search-mode counterpart: it walks searchListData and notifies the main adapter by the
     * same index.
     */
    internal fun updateSearchCntSelect(){
        searchListData.forEachIndexed { index, shopBean ->
            if (shopBean.id != shopId){
                if (shopBean.isSelect) {
                    shopBean.isSelect = false
                    adapter.notifyItemChanged(index)
                }
            }
            if (shopBean.id == shopId && !shopBean.isSelect){
                shopBean.isSelect = true
                adapter.notifyItemChanged(index)
            }
        }
    }


    private var allShopId = ""

    /**
     * Sets the toggle icon and the header count (selected count or total count), then rebuilds the
     * rows.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    internal fun refreshList() {
        if (isViewSelected) {
            binding.ivSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checked))
            adapter.setList(selectList)
            binding.tvAllShop.text = getString(R.string.mine_switch_shop_selected, selectList.size.toString())
        } else {
            binding.ivSelect.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_uncheck))
            binding.tvAllShop.text = getString(R.string.mine_switch_shop_all, allListData.size.toString())
        }
        refreshAdapterListData()
    }

    /**
     * Overwrites every isSelect flag from id membership, so stale flags are cleared too. For
     * example, selected ids {1, 3} and shops [1, 2, 3] give true, false, true.
     */
    internal fun compareListData(selectList:List<ShopDetail.ShopBean>,shopList:List<ShopDetail.ShopBean>){
        val shopMap = selectList.associateBy { it.id }
        for (shopBean in shopList) {
            shopBean.isSelect = shopMap.containsKey(shopBean.id)
        }
    }

    /**
     * Disabled with the plain confirm label when nothing is selected; otherwise the label shows
     * the count.
     */
    @SuppressLint("SetTextI18n")
    internal fun showConfirmBtn() {
        if (selectList.size == 0) {
            binding.tvConfirm.isEnabled = false
            binding.tvConfirm.text = getString(R.string.mine_switch_company_confirm)
        } else {
            binding.tvConfirm.isEnabled = true
            binding.tvConfirm.text = getString(R.string.mine_switch_shop_select_num, selectList.size.toString())
        }
    }

    /**
     * Returns one page as a sublist of data. For example, 450 items with page 2 of 200 gives start
     * 400 and end 450, so 50 items; page 3 starts at 600, past the end, and gives an empty list.
     */
    private fun loadPageData(
        data: List<ShopDetail.ShopBean>,
        pageNum: Int,
        pageSize: Int
    ): List<ShopDetail.ShopBean> {
        val startIndex = pageNum * pageSize
        val endIndex = min(startIndex + pageSize, data.size)
        return if (startIndex >= data.size) emptyList() else data.subList(startIndex, endIndex)
    }

    /**
     * Appends the next page once the last visible row is the adapter's last row; it also puts
     * focus on the search field.
     */
    @SuppressLint("SetTextI18n")
    private fun setupScrollListener() {
        binding.searchEt.requestFocus()
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Log.d("SwitchSpaceActivity", "onScrolled lastVisiblePosition is dx $dx dy $dy")
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

                Log.d("SwitchSpaceActivity", "onScrolled lastVisiblePosition is " +
                        "${layoutManager.findLastVisibleItemPosition()} totalItemCount is " +
                        "${layoutManager.itemCount} currentPage * pageSize ${currentPage * pageSize} " +
                        "total size is ${allFilteredData.size}")
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
                    loadMoreData()
                }
            }
        })
    }

    /**
     * With 450 filtered rows and currentPage 1, it appends rows 200 to 399 and sets currentPage to
     * 2; the next call appends rows 400 to 449, and after that 600 is at least 450, so it returns.
     */
    private fun loadMoreData() {
        Log.d("SwitchSpaceActivity", "loadMoreData isLoadingMore is $isLoadingMore")
        if (isLoadingMore || currentPage * pageSize >= allFilteredData.size) {
            Log.d("SwitchSpaceActivity", "loadMoreData return")
            return
        }
        isLoadingMore = true
        lifecycleScope.launch(Dispatchers.Main) {
            // The append runs on the main thread after a short delay, while isLoadingMore blocks
            // repeat calls.
            delay(100)
            val newData = loadPageData(allFilteredData, currentPage, pageSize)
            if (newData.isNotEmpty()) {
                adapter.addData(newData)
            }
            currentPage++
            isLoadingMore = false
        }
    }

    /**
     * Chooses the source rows: selectList in the "selected only" view (cut to ids found in the
     * current search when a keyword is set), otherwise allListData or searchListData. It then
     * applies the label filters and shows the first page.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun refreshAdapterListData() {
        var allList = ArrayList<ShopDetail.ShopBean>()
        if (isViewSelected){
            val searchIds = searchListData.map { it.id }
            allList = if (_keyword.isNotEmpty()) {
                selectList.filter { it.id in searchIds }.toMutableList() as ArrayList<ShopDetail.ShopBean>
            } else {
                selectList
            }
        }else{
            allList = if (_keyword.isEmpty()) allListData else searchListData
        }

        // Filtered mode hides the header and the whole nearby section and swaps the floating
        // button's icon.
        if (_labelFilterList.isNotEmpty()){
            binding.rlAll.visibility = View.GONE
            binding.rlAround.visibility = View.GONE
            binding.includeEmpty2.llEmpty.visibility = View.GONE
            binding.aroundList.visibility = View.GONE
            Glide.with(this)
                .load(R.mipmap.ic_switch_shop_filtered)
                .into(binding.floatButton)
            val labelFind = mutableListOf<ShopDetail.ShopBean>()
            val needTags = mutableListOf<String>()
            // Collects every wanted tag value, so matching tags can be moved to the front of each
            // shop's tag list.
            for (labelFilterBean in _labelFilterList){
                if (labelFilterBean.tagType == 1){
                    needTags.add(labelFilterBean.value)
                } else if (labelFilterBean.tagType == 2) {
                    needTags.addAll(labelFilterBean.values)
                }
            }

            // A shop is kept only when every filter matches: tagType 1 needs its value among the
            // shop's tags, tagType 2 needs at least one of its values, and other types always
            // match.
            for (i in allList.indices) {
                val shopTags = allList[i].s_tags.map{ it.value }
                var create = true
                for (j in _labelFilterList.indices) {
                    val result = if (_labelFilterList[j].tagType == 1) {
                        shopTags.contains(_labelFilterList[j].value)
                    } else if (_labelFilterList[j].tagType == 2) {
                        // Removing the wanted values shrinks the list only if one was present; for
                        // example, tags [a, b, c] minus {c, d} leaves [a, b], size 2 against 3, so
                        // it matches.
                        shopTags.minus(_labelFilterList[j].values.toSet()).size != shopTags.size
                    } else {
                        true
                    }
                    if (!result) {
                        create = false
                        break
                    }
                }
                if (create) {
                    if (!labelFind.contains(allList[i])) {
                        // Sorts the shared bean's s_tags in place, so the new order stays after
                        // the filters are cleared. The sort is stable, so a comparator result of 0
                        // keeps the existing order.
                        allList[i].s_tags.sortWith { it1, it2 ->
                            // 检查是否为要优先的对象
                            val is1Priority: Boolean = it1.value in needTags
                            val is2Priority: Boolean = it2.value in needTags

                            if (is1Priority && !is2Priority) {
                                // it1 应该排在 it2 之前
                                -1
                            } else if (!is1Priority && is2Priority) {
                                // it2 应该排在 it1 之前
                                1
                            } else {
                                // 两个对象都是要优先的或都不是要优先的，不改变相对顺序
                                0
                            }
                        }
                        labelFind.add(allList[i])
                    }
                }
            }
            // Paging restarts from the filtered rows; page 0 replaces the adapter data and
            // currentPage becomes 1.
            allFilteredData =  labelFind.toList()
            currentPage = 0
            val firstPageData = loadPageData(allFilteredData, 0, pageSize)
            adapter.setList(firstPageData.toMutableList())
            currentPage++
        }else{
            // Restores the nearby section and the all-spaces header that an active filter had hidden.
            binding.rlAll.visibility = if (_keyword.isEmpty()) View.VISIBLE else View.GONE
            // The nearby section comes back only when this flow uses it and no keyword is active;
            // its empty view shows when there are no nearby rows.
            if (needAroundData && _keyword.isEmpty()){
                binding.rlAround.visibility = View.VISIBLE
                if (aroundListData.isNotEmpty()){
                    binding.aroundList.visibility = View.VISIBLE
                }else{
                    binding.includeEmpty2.llEmpty.visibility = View.VISIBLE
                }
            }else{
                binding.rlAround.visibility = View.GONE
            }
            Glide.with(this)
                .load(R.mipmap.ic_switch_shop_no_filter)
                .into(binding.floatButton)
            // An immutable copy, so later changes to allListData or searchListData do not shift
            // pages already counted.
            allFilteredData = allList.toList()
            // 加载第一页数据
            currentPage = 0
            val firstPageData = loadPageData(allFilteredData, 0, pageSize)
            adapter.setList(firstPageData.toMutableList())
            currentPage++
        }

        // Decided from what the adapter now holds, meaning the first page only.
        if (adapter.data.size == 0) {
            // A search or a label filter that leaves nothing finds no match; otherwise there is nothing to list.
            binding.includeEmpty.tvEmpty.setText(if (_keyword.isEmpty() && _labelFilterList.isEmpty()) R.string.layout_word_empty else R.string.layout_word_find_empty)
            binding.includeEmpty.llEmpty.visibility = View.VISIBLE
            binding.list.visibility = View.GONE
        } else {
            binding.includeEmpty.llEmpty.visibility = View.GONE
            binding.list.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the type 1 selection that tvConfirm stored under the same key; a missing entry
     * gives an empty selection.
     */
    private fun addMemoryCacheList(){
        val cacheSpaceList = MemoryCache.getInstance().getObj("task_online_inspection_space_select_data") as ArrayList<ShopDetail.ShopBean>?
        selectList.clear()
        selectList.addAll(cacheSpaceList ?: arrayListOf())
    }

    /**
     * The text watcher only toggles the clear button; _keyword changes only on the IME search
     * action, so typing alone does not filter.
     */
    private fun initListener() {
        binding.llSelected.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.clearText.setOnClickListener(this)
        binding.floatButton.setOnClickListener(this)

        binding.searchEt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }
            }

        })

        binding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                _keyword = binding.searchEt.text.toString()
                searchData()
                true
            } else {
                false
            }
        }
    }

    /**
     * The confirm button stores selectList in MemoryCache and returns SPACE_RESULT_CODE with no
     * intent data, so the caller reads the selection from the cache.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.tvConfirm.id -> {
                if (selectList.size > 0) {
                    MemoryCache.getInstance().set("task_online_inspection_space_select_data", selectList)
                    setResult(TaskOnlineInspectionActivity.SPACE_RESULT_CODE)
                    finish()
                }
            }

            // Acts only after a single pick has set shopId; type 4 binds the device, type 5
            // returns the pick, and other types open the inspection table.
            binding.tvNext.id -> {
                if (shopId.isNotEmpty()) {
                    when (type) {
                        4 -> { //设备绑定空间跳转过来逻辑
                            bindBade()
                        }

                        5 -> { //公司信息空间跳转过来逻辑
                            setResult(RESULT_OK, Intent().putExtra("shopId", shopId).putExtra("shopName", shopName))
                            finish()
                        }

                        else -> {
                            TaskOnlineInspectionMoreTableActivity.startActivity(this, taskType, shopId, shopName)
                        }
                    }

                }
            }

            // Returns to "all spaces" mode from the cached data, without a new request.
            binding.clearText.id -> {
                binding.searchEt.text.clear()
                _keyword = ""
                searchData()
            }

            // Switches between all spaces and only the selected ones.
            binding.llSelected.id -> {
                isViewSelected = !isViewSelected
                refreshList()
            }

            // The dialog receives the current filters, so it opens with them preset.
            binding.floatButton.id -> {
                filterDialog.setData(_labelFilterList)
                filterDialog.show(supportFragmentManager, "switchShopFilterDialog")
            }
        }
    }

    /**
     * Expects a BadeDeviceInfo stored under "bind_bade_info"; a null entry makes the cast throw.
     * The result comes back as EVENT_BIND_BADE_OK or EVENT_BIND_BADE_FAIL.
     */
    private fun bindBade() {
        showLoadingDialog()
        val request = BindBadeRequest()
        val badeDeviceInfo: BadeDeviceInfo =MemoryCache.getInstance().getObj("bind_bade_info") as BadeDeviceInfo
        request.sns = arrayListOf(badeDeviceInfo.sn)
        request.space_id = shopId
        request.mac = badeDeviceInfo.bleAddress
        request.company_id = DataCenter.getInstance().companyID
        request.user_id = DataCenter.getInstance().uid
        DeviceCenterEngine.getInstance().bindBade(request)
    }

    /**
     * These listeners exist only while the activity is started; onStop removes exactly the same
     * set.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_OK,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_FILTER_DISTANCE_SHOP_SEARCH_OK,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_FAIL,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SPACE_CHECK_OK,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SPACE_CHECK_FAIL,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SPACE_CHECK_HAVE_EQUITY,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BIND_BADE_OK,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BIND_BADE_FAIL,this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_SHOP_SEARCH_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_FILTER_DISTANCE_SHOP_SEARCH_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_SHOP_SEARCH_FAIL)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_CENTER_SPACE_CHECK_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_CENTER_SPACE_CHECK_FAIL)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_CENTER_SPACE_CHECK_HAVE_EQUITY)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_BIND_BADE_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_BIND_BADE_FAIL)
    }

    /**
     * Removes the finish listener that initData added, so the controller no longer refers to this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_ACTIVITY_FINISH)
    }
    /**
     * Three launchers that differ in defaults: startActivity opens without a result and with
     * haveResult false, while the two result variants cast context to Activity, so they need an
     * Activity caller; startActivityForResult defaults to type 3 with haveResult true.
     */
    companion object {

        //type 1:三方派单选择空间,2:选择巡检空间,3:选择空间整改
        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context, type: Int, taskType: Int= 2,  haveResult : Boolean = false) {
            val intent = Intent(context, SwitchSpaceActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("taskType", taskType)
            intent.putExtra("haveResult", haveResult)
            context.startActivity(intent)
        }

        @JvmStatic
        @JvmOverloads
        fun startActivityCustomer(context: Context, type: Int,requestCode : Int, taskType: Int = 2,  haveResult : Boolean = false) {
            val intent = Intent(context, SwitchSpaceActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("taskType", taskType)
            intent.putExtra("haveResult", haveResult)
            (context as Activity).startActivityForResult(intent,requestCode)
        }

        @JvmStatic
        @JvmOverloads
        fun startActivityForResult(context: Context, type: Int = 3, taskType: Int = 2, haveResult : Boolean = true, requestCode : Int) {
            val intent = Intent(context, SwitchSpaceActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("taskType", taskType)
            intent.putExtra("haveResult", haveResult)
            (context as Activity).startActivityForResult(intent,requestCode)
        }
    }
}
