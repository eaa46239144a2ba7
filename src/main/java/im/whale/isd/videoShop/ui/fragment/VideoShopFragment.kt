/*
 * Shows the camera devices of the shops listed in DataCenter as a refreshable, pageable list that
 * switches between one and two columns, with video autoplay in the one-column layout. Shop ids are
 * cut into batches of limitNum, and requests go out through VideoShopEngine. Results come back as
 * UI events handled in handleUIEvent, not as return values. There, isRequest gates stale events
 * and isFirst chooses between replacing and appending rows. The paging counters (iterationCount,
 * shopDevicesCount, preDevicesSize) are reset by resetCount before each fresh load and advanced by
 * loadMore. The online/offline/all filter and the list style are saved per user id in SpUtils.
 */
package im.whale.isd.videoShop.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Message
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.launchAndRepeatWithViewLifecycle
import im.whale.isd.common.timer.StepTimer
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.VideoDeviceBeanUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentVideoShopBinding
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.manager.ShopDevicesManager
import im.whale.isd.mine.bean.SearchList
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoDevice.utils.P2PVideoPlayerPools
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoShop.adapter.VideoShopListAdapter
import im.whale.isd.videoShop.autoplay.VideoAutoPlayHelper
import im.whale.isd.videoShop.autoplay.createAutoPlayHelper
import im.whale.isd.videoShop.autoplay.loadDevicePaginationLoadingSwitch
import im.whale.isd.videoShop.bean.AIEventClickBean
import im.whale.isd.videoShop.bean.AiActorEvent
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import im.whale.isd.videoShop.engine.response.VideoShopResponse
import im.whale.isd.videoShop.enum_.VideoListStyle
import im.whale.isd.videoShop.widget.VideoShopPopupWindows
import im.whale.p2p.P2PConnect
import im.whale.wpk.performance.WhalePerformanceKit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Event listeners come in two pairs: the AI event ones live from initData to onDestroy, and the
 * list, search and filter ones from onVisible to onInvisible, so list results only reach a visible
 * fragment.
 */
@WhalePage(desc = "首页-实时视频Tab",pageName = "live_video",hasDataLoad = true)
class VideoShopFragment : BFragment<FragmentVideoShopBinding>(), UIEventListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Built in initData and null before that, hence the safe calls throughout.
     */
    var adapter: VideoShopListAdapter? = null
    /**
     * User id read once at construction; it prefixes the SpUtils keys for the filter and the list
     * style, so each user keeps their own.
     */
    private val personInfo = DataCenter.getInstance().uid
    /**
     * Filter sent as alive_status: 0 all, 1 online, 2 offline, matching the tab painting in
     * setFiltrateResult and in the success handler.
     */
    var deviceStatus:Int = 1
    private var popup: VideoShopPopupWindows? = null
    /**
     * String form of the shop id list last loaded; onVisible compares it with DataCenter's current
     * list to spot a change, so the same ids in another order also count as a change.
     */
    private var shopId:String = ""
    private var shopIdList = mutableListOf<String>()
    /**
     * shopIdList cut into batches of at most limitNum ids; with the pagination switch on, each
     * request sends only the batch at iterationCount.
     */
    private var chunkedShopIdList = mutableListOf<List<String>>()
    /**
     * Minimum gap in milliseconds between two accepted item clicks.
     */
    private val interval = 1000
    @Volatile
    private var lastClickTime: Long = 0
    private var lastPosition: Int = 0
    private val limitNum = 20
    private var iterationCount = 0 //当前调用的第几批设备
    /**
     * 1-based page of devices within the current shop batch; the request offset is
     * (shopDevicesCount - 1) * limitNum.
     */
    private var shopDevicesCount = 1
    /**
     * Row count built from the last response, or -1 after a reset. A full page (>= limitNum) makes
     * loadMore ask the same batch for its next page, and a short one moves on to the next batch.
     */
    private var preDevicesSize = -1
    /**
     * Set by getShopIds: true when the current batch is full, so another batch may follow.
     */
    private var canLoadMore = true
    /**
     * Read once on first use; it chooses between batch-and-page loading and sending all shop ids
     * with an offset taken from the row count.
     */
    private  val devicePaginationLoadingSwitch by lazy { loadDevicePaginationLoadingSwitch() }
    /**
     * False when DataCenter had no shop ids at the last onVisible; only then does a shop search
     * result trigger a load.
     */
    private var shopIdsIsReady = true
    @JvmField
    var value: String = ""
    companion object {
        val TAG = VideoShopFragment::class.java.simpleName
        fun newInstance(): Fragment {
            return VideoShopFragment()
        }
    }
    /**
     * Runs once per view: restores the saved filter, wires the adapter, refresh layout and tabs,
     * and starts the first load from batch 0.
     */
    override fun initData() {
        XLog.d("value====$value")
        resources.configuration.orientation = 1
        // Default 1 shows online devices when nothing is saved for this user.
        deviceStatus = SpUtils.getInt(personInfo+"_deviceStatus",1)
        //设置适配器
        adapter = VideoShopListAdapter().apply {
            setItemClickListener(object : VideoShopListAdapter.ItemClickListener {
                override fun onItemClick(position: Int, shopInfo: VideoDeviceBean, p2PVideoPlayer: PortraitNormalTimeRuleVideoPlayer?) {
                    // Clicks less than interval ms after the last accepted one are dropped; e.g.
                    // with interval 1000, a click at 1500 after one accepted at 1000 is ignored.
                    val currentTime = System.currentTimeMillis()
                    if ((currentTime - lastClickTime) >= interval) {
                        lastClickTime = currentTime
                        lastPosition = position
                        // With a live player for the row, the player is marked reusable, its P2P
                        // connection is kept by pid, and it is handed to P2PVideoPlayerPools
                        // before the player screen opens. Without a player, the screen opens with
                        // only the device bean and the shop id.
                        p2PVideoPlayer?.let {
                            it.setIsReusable(true)
                            it.config?.let {
                                P2PConnect.getInstance().setKeepConnect(it.getPid())
                            }
                            P2PVideoPlayerPools.getInstance().setPlayer(p2PVideoPlayer)
                            startActivity.launch(Intent(this@VideoShopFragment.context, VideoInspectionSingleScreenActivity::class.java).apply {
                                VideoDeviceBeanUtils.putVideoDeviceBean(this,"deviceBean",shopInfo)
                                this.putExtra("subAppID", shopInfo.shop_id)
                            })
                        }?: startActivity.launch(Intent(this@VideoShopFragment.context, VideoInspectionSingleScreenActivity::class.java).apply {
                            VideoDeviceBeanUtils.putVideoDeviceBean(this,"deviceBean",shopInfo)
                            this.putExtra("subAppID", shopInfo.shop_id)
                        })
                        AnalyticsHelper.trackEvent("click_cloud_video")
                    }
                }
            })
        }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setEnableLoadMore(true)
        shopIdList = DataCenter.getInstance().shopIds
        // Marked before the batches are cut: the list is DataCenter's own, which the space list's
        // answer may fill on another thread meanwhile; ids that came after the mark are new to
        // onVisible, which loads them (marked after, they would pass as loaded with no batch sent).
        shopId = shopIdList.toString()
        chunkedShopIdList = shopIdList.chunked(limitNum).toMutableList()
        requestDeviceStatus()
        launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
        }
        Log.d(TAG, "首次刷新")
        // isFirst makes the first response replace the adapter rows; resetCount starts from batch
        // 0, page 1.
        isFirst = true
        resetCount()
        StepTimer.instance.stepComplete("VideoShopFragment_refreshData")
        refreshData()
        binding.ivSkeleton.visibility = View.VISIBLE
        // Each scroll report calls MainActivity's clTopAnima with the inverse of isUp.
        autoPlayHelper.bindRecyclerView(binding.list, ItemVideoViewFinder(), object :VideoAutoPlayHelper.ScrollListener{
            override fun onScroll(isUp: Boolean) {
                ((activity as? MainActivity)?.clTopAnima(!isUp))
            }
        })
        binding.ivVideoShopListStyle.setOnClickListener {
            toggleChangeListStyle()
        }
        // Applies the saved layout, which also sets listStyle and the skeleton animation.
        setLocalListStyle()
        binding.llOnline.setOnClickListener {
            // Ignored while a device request is outstanding. Tapping online toggles between online
            // and all: 1 becomes 0, and anything else becomes 1.
            if(!isRequest) {
                val status = if(deviceStatus == 1) 0 else 1
                // 15402: device filter switch
                XApp.sendEvent(EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH, status)
                // The cast throws when the host is not MainActivity; that is caught and printed,
                // and the filter event above has already gone out.
                try {
                    (activity as MainActivity).deviceOnClick(status)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

        }
        binding.llOffline.setOnClickListener {
            if(!isRequest) {
                // Same toggle for offline: 2 becomes 0, and anything else becomes 2.
                val status = if(deviceStatus == 2) 0 else 2
                XApp.sendEvent(EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH, status)
                try {
                    (activity as MainActivity).deviceOnClick(status)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
        // Paints the online tab as selected whatever deviceStatus was restored; the success
        // handler repaints from deviceStatus once devices arrive.
        setSelectDeviceOnline()
        // These two AI listeners stay for the fragment's whole life and are removed in onDestroy.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_START_GET_AI_EVENTS, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_AI_EVENTS_OK, this)


    }
    /**
     * AI rules sent with every device request and count request; empty until setFiltrateResult
     * sets them.
     */
    private var selectRule = listOf<String>()
    /**
     * Applies a filter chosen elsewhere. It repaints the tabs (values outside 0 to 2 leave them as
     * they are), refreshes the counts and broadcasts the status. The handler for that broadcast
     * reloads the list from the first batch while the fragment is visible.
     */
    fun setFiltrateResult(_deviceStatus:Int,_selectRule:List<String>){
        selectRule = _selectRule
        deviceStatus = _deviceStatus
        when(_deviceStatus){
            0-> setSelectDeviceAll()
            1-> setSelectDeviceOnline()
            2-> setSelectDeviceOffline()
        }
        requestDeviceStatus()
        XApp.sendEvent(EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH,deviceStatus)
    }
    /**
     * Clears both count labels first, so with the switch off they stay empty. With the switch on,
     * the counts callback launches a child coroutine of the outer lifecycleScope coroutine to set
     * the labels.
     */
    private fun requestDeviceStatus(){
        binding.tvOnlineNum.text = ""
        binding.tvOfflineNum.text = ""
        if(devicePaginationLoadingSwitch) {
            lifecycleScope.launch {
                try {
                    ShopDevicesManager.getDevicesCount(selectRule) { onlineCount, offlineCount, _ ->
                        launch {
                            binding.tvOnlineNum.text = onlineCount.toString()
                            binding.tvOfflineNum.text = offlineCount.toString()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registrations at the end of initData.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_START_GET_AI_EVENTS)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_AI_EVENTS_OK)
    }

    override fun initView() {

    }


    /**
     * Reloads only when DataCenter's shop ids differ from the last marked list and are not empty.
     * The mark is then updated, so returning to the tab with the same ids keeps the loaded rows.
     */
    override fun onVisible() {
        super.onVisible()
        WhalePerformanceKit.savePageStartTime("VideoShopFragment")
        StepTimer.instance.reset()
        StepTimer.instance.stepComplete("VideoShopFragment_start")
        // Recorded before the comparison; when false, the EVENT_SHOP_SEARCH_OK handler does the
        // first load once ids arrive.
        shopIdsIsReady = !DataCenter.getInstance().shopIds.isEmpty()
        if(shopId != DataCenter.getInstance().shopIds.toString()) {
            shopIdList = DataCenter.getInstance().shopIds
            if(shopIdList.isNotEmpty()) {
                chunkedShopIdList = shopIdList.chunked(limitNum).toMutableList()
                shopId = shopIdList.toString()
                requestDeviceStatus()
                isFirst = true
                resetCount()
                WhaleLogUtils.i(TAG, "空间id变更,刷新设备列表")
                refreshData()
                StepTimer.instance.stepComplete("VideoShopFragment_onVisible")
            }
            binding.ivSkeleton.visibility = View.VISIBLE
        }
        // Registered on every show and removed in onInvisible, so list results and filter switches
        // only reach this fragment while it is visible.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SHOP_SEARCH_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH, this)
        TrackUtil.logAppPageViewedEvent("live_video")

        // Autoplay resumes only in the one-column layout, after a 500 ms delay posted on the list.
        if(listStyle == VideoListStyle.Linear){
            binding?.list?.postDelayed({
                autoPlayHelper.onRecyclerViewVisible()
            },500)
        }
        // Start mark for the browsing duration logged in onInvisible.
        browsingTime = System.currentTimeMillis()
        AnalyticsHelper.trackPageVisit("live_video")

    }

    /**
     * Stops the refresh and load-more indicators, removes the visibility-bound listeners, pauses
     * autoplay and logs how long the page was shown.
     */
    override fun onInvisible() {
        super.onInvisible()
        binding.ivSkeleton.visibility = View.GONE
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SHOP_SEARCH_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH)
        autoPlayHelper.onRecyclerViewInvisible()
        TrackUtil.logCameraVideoLiveListDuration(System.currentTimeMillis()-browsingTime)
        val visibleDuration = System.currentTimeMillis()-startVisibleTime
        AnalyticsHelper.trackPageLeave("live_video", visibleDuration)
        TrackUtil.logAppPageVisitTimes("live_video", visibleDuration)
    }
    private var browsingTime: Long = 0

    /**
     * Dispatches engine and app events by msg.what; each branch expects a fixed type in msg.obj.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // shop list loaded
            EventConst.EVENT_SHOP_SEARCH_OK -> {
                // Acts only while no shop ids were present at the last onVisible; once a non-empty
                // list is seen, later search results are ignored here.
                if(!shopIdsIsReady){
                    shopIdList = DataCenter.getInstance().shopIds
                    shopId = shopIdList.toString()
                    chunkedShopIdList = shopIdList.chunked(limitNum).toMutableList()
                    shopIdsIsReady = !shopIdList.isNullOrEmpty()
                    val searchList = msg.obj as SearchList
                    // If DataCenter is still empty but the search found shops, only the first
                    // shop's devices are requested, at offset 0 from the reset counters.
                    if(shopIdList.size == 0 && searchList.shops.size > 0){
                        WhaleLogUtils.i(TAG, "空间查询完成,请求第一个空间")
                        requestDeviceStatus()
                        isFirst = true
                        resetCount()
                        requestShopDevices(arrayListOf(searchList.shops[0].id))
                    }else {
                        WhaleLogUtils.i(TAG, "空间查询完成")
                        requestDeviceStatus()
                        isFirst = true
                        resetCount()
                        refreshData()
                    }
                    binding.ivSkeleton.visibility = View.VISIBLE
                }
            }
            // device list request succeeded
            EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK -> {
                // Render tracking and step timing run for every success event, even when no
                // request is outstanding.
                getRenderTrack().onDataLoaded(this@VideoShopFragment)
                StepTimer.instance.stepComplete("VideoShopFragment_get_response")
                // Apart from the tracking above, success events that arrive while no request is
                // marked outstanding are dropped.
                if (isRequest) {
                    when(deviceStatus){
                        0-> setSelectDeviceAll()
                        1-> setSelectDeviceOnline()
                        2-> setSelectDeviceOffline()
                    }
                    // The filter is saved only once a request made under it succeeds.
                    SpUtils.saveInt(personInfo+"_deviceStatus",deviceStatus)
                    val shopDeviceLists : VideoShopResponse? = msg.obj as? VideoShopResponse
                    val shops = ArrayList<VideoDeviceBean>()
                    // filterDevices fills shops from the response; preDevicesSize keeps that count
                    // for loadMore's choice between the next page and the next batch.
                    launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
                        shopDeviceLists?.let { it ->
                            filterDevices(it.shops, shops)
                            preDevicesSize = shops.size
                            // isFirst replaces the rows, and later pages append. Example: a first
                            // page of 20 leaves 20 rows, and a next page of 7 makes 27.
                            if (isFirst) {
                                adapter?.setList(shops)
                            } else {
                                adapter?.addData(shops)
                            }
                            binding.refreshLayout.finishRefresh()
                            binding.refreshLayout.finishLoadMore()
                            // E.g. with the switch on and shop batches of 20, 20 and 5, a short
                            // page in the last batch turns load more off. A short page in a full
                            // batch keeps it on for the next batch.
                            binding.refreshLayout.setEnableLoadMore(canLoadMore(shops))
                            isFirst = false
                            isRequest = false
                        }?: run {
                            binding.refreshLayout.finishRefresh()
                            binding.refreshLayout.finishLoadMore()
                            binding.refreshLayout.setEnableLoadMore(false)
                            adapter?.setList(ArrayList())
                            isRequest = false
                        }
                        binding.ivSkeleton.visibility = View.GONE
                        // Autoplay is refreshed 300 ms after the new rows are set, then the empty
                        // state is updated from the adapter.
                        delay(300)
                        autoPlayHelper.onRecyclerViewRefresh()
                        checkData()
                    }
                }

            }
            // device list request failed
            EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_FAIL -> {
                // Only a failure while a request is outstanding is shown; the toast text is the
                // string form of msg.obj.
                if (isRequest) {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    ToastUtil.toastMsg(msg.obj.toString())

                    isRequest = false
                    binding.ivSkeleton.visibility = View.GONE
                }
            }
            // AI event clicked: drop it from the device's event list
            EventConst.EVENT_START_GET_AI_EVENTS -> {
                try {
                    // Asks the engine for fresh AI events for the device, which come back as
                    // EVENT_GET_AI_EVENTS_OK. Meanwhile, the clicked event is removed by id from
                    // every row with the same serial number.
                    if (msg.obj is AIEventClickBean) {
                        val aiEventClickBean = msg.obj as AIEventClickBean
                        val sn = aiEventClickBean.sn
                        val id = aiEventClickBean.id
                        VideoShopEngine.getInstance().getAIActorEvents(sn)
                        adapter?.data?.forEachIndexed { index, data ->
                            if (data.sn == sn) {
                                data.ai_actor_events?.let {
                                    it.remove(it.find { datum -> datum.id == id })
                                }
                                adapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH -> {
                // msg.obj must be an Int status; the list restarts from batch 0 and replaces its
                // rows. The count labels are not refreshed here, and the tab colours are repainted
                // when the response arrives.
                deviceStatus = msg.obj as Int
                isFirst = true
                Log.d(TAG,"EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH")
                resetCount()
                refreshData()
                binding.ivSkeleton.visibility = View.VISIBLE
            }

            // AI actor events loaded for a device
            EventConst.EVENT_GET_AI_EVENTS_OK-> {
                try {
                    // The serial number of the first event picks the rows, and every row with it
                    // gets its events replaced by this list. An empty list changes nothing.
                    val aiEventClickBean = msg.obj as ArrayList<AiActorEvent>
                    if (aiEventClickBean.size > 0) {
                        var sn = aiEventClickBean[0].sn
                        adapter?.data?.forEachIndexed { index, data ->
                            if (data.sn == sn) {
                                data.let {
                                    it.ai_actor_events?.clear()
                                    it.ai_actor_events?.addAll(aiEventClickBean)
                                }
                                adapter?.notifyItemChanged(index)
                            }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Set before a fresh load so the next success replaces rows instead of appending; cleared by
     * the first success.
     */
    internal var isFirst = false
    /**
     * True while a device request is outstanding; it blocks the filter tabs and gates the success
     * and failure events.
     */
    internal var isRequest = false
    /**
     * Shows the empty view instead of the list when the adapter has no rows; does nothing before
     * the adapter exists.
     */
    private fun checkData() {
        adapter?.let {
            if (it.data.size == 0) {
                binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                binding.list.visibility = View.GONE
            } else {
                binding.includeEmpty.llEmpty.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
            }
        }

    }


    /**
     * isFirst is not set here, but refreshData empties the adapter first, so appending the first
     * page gives the same rows as replacing.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetCount()
        refreshData()
    }

    /**
     * Fresh load of the given shop ids, at offset 0 in both modes after resetCount (with the
     * switch on, (1 - 1) * 20). An empty list instead ends the refresh, turns load more off and
     * shows the empty state.
     */
    private fun requestShopDevices(shopIds: List<String>) {
        if (shopIds.isNotEmpty()) {
            isRequest = true
            val request = VideoShopRequest()
            request.ai_rules = selectRule
            request.limit = limitNum
            request.offset = getDeviceOffset(true)
            request.alive_status = deviceStatus
            request.shop_id = shopIds
            request.with_ai_actor_event = true
            request.with_ai_ability = true
            autoPlayHelper.onRecyclerViewRefresh()
            VideoShopEngine.getInstance().getShopsWithDevice(request)
        } else {
            isRequest = false
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.setEnableLoadMore(false)
            checkData()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    /**
     * With the switch on, a full last page (preDevicesSize >= limitNum) moves to the next page of
     * the same batch, and a short one moves to page 1 of the next batch. E.g. 20 rows give page 2
     * at offset 20, then 7 rows give batch 1 at offset 0. Past the last batch, getShopIds returns
     * nothing and load more is turned off.
     */
    internal fun loadMore() {
        isRequest = true
        if (devicePaginationLoadingSwitch) {
            if (preDevicesSize >= limitNum) {
                shopDevicesCount++
            } else {
                iterationCount++
                shopDevicesCount = 1
            }
        }
        val shopIds = getShopIds(shopIdList)
        if(shopIds.isNotEmpty()){
            adapter?.let {
                val request = VideoShopRequest()
                request.ai_rules = selectRule
                request.limit = limitNum
                // Without the switch, all shop ids go out and the offset is the number of rows
                // already shown, e.g. 40 rows give offset 40.
                request.offset = getDeviceOffset(false)
                request.alive_status = deviceStatus
                request.shop_id = shopIds
                request.with_ai_actor_event = true
                request.with_ai_ability = true
                VideoShopEngine.getInstance().getShopsWithDevice(request)
            }
        } else {
            isRequest = false
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(false)
            checkData()
        }
    }

    internal var listStyle: VideoListStyle = VideoListStyle.Linear
    /**
     * Toggles from the saved value, not from listStyle, and leaving the one-column layout also
     * stops autoplay. Saved values other than the two ordinals do nothing.
     */
    private fun toggleChangeListStyle() {
        when (SpUtils.getInt(personInfo + "_listStyle", VideoListStyle.Linear.ordinal)) {
            VideoListStyle.Linear.ordinal -> {
                setGridListStyle()
                autoPlayHelper.onRecyclerViewInvisible()
            }
            VideoListStyle.Grid.ordinal -> {
                setLinearListStyle()
            }
        }
    }

    /**
     * Applies the saved layout at start-up, using one column when nothing is saved.
     */
    private fun setLocalListStyle() {
        when (SpUtils.getInt(personInfo + "_listStyle", VideoListStyle.Linear.ordinal)) {
            VideoListStyle.Linear.ordinal -> {
                listStyle = VideoListStyle.Linear
                setLinearListStyle()
            }

            VideoListStyle.Grid.ordinal -> {
                listStyle = VideoListStyle.Grid
                setGridListStyle()
            }
        }
    }

    /**
     * Highlights the online tab, greys the offline one and sets the empty message for the online
     * filter. Without a context, the colours are skipped and the message becomes null.
     */
    private fun setSelectDeviceOnline(){
        context?.resources?.apply {
            binding.ivOnline.drawable.setTint(
                getColor(R.color.color_2D76FF, null)
            )
            binding.tvOnlineNum.setTextColor(getColor(R.color.color_2D76FF, null))
            binding.ivOffline.drawable.setTint(
                getColor(R.color.color_858688, null)
            )
            binding.tvOfflineNum.setTextColor(getColor(R.color.color_858688, null))
        }
        binding.includeEmpty.tvEmpty.text = context?.resources?.getString(R.string.no_online_device)

    }
    /**
     * Mirror of setSelectDeviceOnline for the offline filter.
     */
    private fun setSelectDeviceOffline(){
        context?.resources?.apply {
            binding.ivOnline.drawable.setTint(
                getColor(R.color.color_858688, null)
            )
            binding.tvOnlineNum.setTextColor(getColor(R.color.color_858688, null))
            binding.ivOffline.drawable.setTint(
                getColor(R.color.color_2D76FF, null)
            )
            binding.tvOfflineNum.setTextColor(getColor(R.color.color_2D76FF, null))
        }
        binding.includeEmpty.tvEmpty.text = context?.resources?.getString(R.string.no_offline_device)
    }
    /**
     * Greys both tabs for the unfiltered view.
     */
    private fun setSelectDeviceAll(){
        context?.resources?.apply {
            binding.ivOnline.drawable.setTint(
                getColor(R.color.color_858688, null)
            )
            binding.tvOnlineNum.setTextColor(getColor(R.color.color_858688, null))
            binding.ivOffline.drawable.setTint(
                getColor(R.color.color_858688, null)
            )
            binding.tvOfflineNum.setTextColor(getColor(R.color.color_858688, null))
        }
        binding.includeEmpty.tvEmpty.text = context?.resources?.getString(R.string.no_device)
    }
    /**
     * Saves the choice and keeps the first fully visible row, so the two-column list scrolls back
     * to it. It also adds the spacing decoration that setLinearListStyle removes. When index stays
     * 0, or is -1 because no row is fully visible, no scroll happens.
     */
    private fun setGridListStyle() {
        SpUtils.saveInt(personInfo + "_listStyle", VideoListStyle.Grid.ordinal)
        var index = 0
        (binding.list.layoutManager as? LinearLayoutManager)?.apply {
            index = findFirstCompletelyVisibleItemPosition()
        }
        listStyle = VideoListStyle.Grid
        binding.list.addItemDecoration(gridItemDecoration)
        val layoutManager = GridLayoutManager(context, 2)
        binding.ivVideoShopListStyle.setImageResource(R.drawable.ic_video_shop_list_style_linear)
        // The adapter learns the new style before the layout manager is swapped.
        adapter?.updateListStyle(listStyle)
        binding.list.layoutManager = layoutManager
        if(index > 0) {
            binding.list.scrollToPosition(index)
        }
        Glide.with(this).asGif().load(R.drawable.gif_video_g).into(binding.ivSkeleton)

    }
    /**
     * Splits the gap between two columns: even adapter positions (left column) get a right inset,
     * and odd ones a left inset. A view with no adapter position (-1) matches neither branch,
     * since -1 % 2 is -1, and keeps its offsets.
     */
    class GridSpaceDecoration(val activity: Activity) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = 0
                outRect.right = activity.resources.getDimensionPixelSize(R.dimen.dp_3)

            } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                outRect.left = activity.resources.getDimensionPixelSize(R.dimen.dp_3)
                outRect.right = 0
            }
        }

    }

    /**
     * Created on first use, in initData's bindRecyclerView call.
     */
    private val autoPlayHelper by lazy { createAutoPlayHelper() }
    private val gridItemDecoration by lazy {
        // requireActivity throws when the fragment is not attached; first used when switching to
        // the grid.
        GridSpaceDecoration(activity = requireActivity())
    }
    /**
     * Registered as a property, so the launcher exists before the fragment is created; the result
     * callback is empty.
     */
    private val startActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Drops the grid spacing and returns to one column; unlike the grid switch, it does not carry
     * over the scroll position.
     */
    private fun setLinearListStyle() {
        SpUtils.saveInt(personInfo + "_listStyle", VideoListStyle.Linear.ordinal)
        listStyle = VideoListStyle.Linear
        binding.list.removeItemDecoration(gridItemDecoration)
        val layoutManager = LinearLayoutManager(context)
        binding.ivVideoShopListStyle.setImageResource(R.drawable.ic_video_shop_list_style_grid)
        adapter?.updateListStyle(listStyle)
        binding.list.layoutManager = layoutManager
        Glide.with(this).asGif().load(R.drawable.gif_video_l).into(binding.ivSkeleton)
    }
    /**
     * Clears the rows before every fresh load. With no shop ids, it stops the indicators and shows
     * the empty state. Otherwise it requests the batch picked by getShopIds and shows the top bar.
     */
    private fun refreshData() {
        adapter?.setList(emptyList())
        if (shopIdList.isEmpty()) {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            binding.ivSkeleton.visibility = View.GONE
            checkData()
        } else {
            val shopIds = getShopIds(shopIdList)
            requestShopDevices(shopIds)
            (activity as? MainActivity)?.clTopAnima(true)
        }
    }
    /**
     * Back to batch 0, page 1, with no previous page size.
     */
    private fun resetCount() {
        iterationCount = 0
        shopDevicesCount = 1
        preDevicesSize = -1
    }

    /**
     * With the switch off, returns the full list. With it on, returns the batch at iterationCount,
     * or an empty list past the end; e.g. 45 ids give batches of 20, 20 and 5, and iterationCount
     * 3 gives none. canLoadMore becomes true only for a full batch.
     */
    private fun getShopIds(totalShopIds: List<String>): List<String> {
        var shopIds = totalShopIds
        if (devicePaginationLoadingSwitch) {
            shopIds = chunkedShopIdList.getOrElse(iterationCount) {
                emptyList()
            }
            WhaleLogUtils.i(TAG, "请求第${iterationCount}批空间,店铺数量:${shopIds.size}")
            canLoadMore = shopIds.size >= limitNum
        }
        StepTimer.instance.stepComplete("VideoShopFragment_getShopIds")
        return shopIds
    }

    /**
     * E.g. with the switch on, page 3 gives (3 - 1) * 20 = 40. With it off, the offset is 0 on
     * refresh and the current row count on load more.
     */
    private fun getDeviceOffset(isRefresh: Boolean): Int {
        if (devicePaginationLoadingSwitch) {
            return (shopDevicesCount - 1) * limitNum
        }
        if(isRefresh){
            return 0
        }else{
            return adapter?.data?.size ?:0
        }
    }

    /**
     * A full page always allows more. A short page allows more only with the switch on and a full
     * current batch; without the switch, a short page means the end.
     */
    internal fun canLoadMore(shops: List<Any>): Boolean {
        if (shops.size >= limitNum) {
            return true
        }
        if (devicePaginationLoadingSwitch) {
            return canLoadMore
        }
        return shops.size >= limitNum
    }

}
