/*
 * Shows a demo list of video devices for the live-video tab. It supports pull-to-refresh,
 * load-more, an online/offline/all filter, linear or grid layout and auto-play of rows. A refresh
 * reads bundled demo.json or demo_offline.json and posts the parsed VideoShopResponse as
 * EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK through XApp, whose handler fills the adapter; load-more
 * sends a paged VideoShopRequest through VideoShopEngine instead. isRequest marks a load in
 * flight: it is set before every request, result events are ignored while it is false, and filter
 * taps are dropped while it is true. Listeners added in initData are removed in onDestroy and
 * those added in onVisible are removed in onInvisible, so each pair must stay matched.
 */
package im.whale.isd.videoShop.demo

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.VideoDeviceBeanUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentVideoShopDemoBinding
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.manager.ShopDevicesManager
import im.whale.isd.mine.bean.SearchList
import im.whale.isd.videoDevice.utils.P2PVideoPlayerPools
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoShop.autoplay.VideoAutoPlayHelper
import im.whale.isd.videoShop.autoplay.createAutoPlayHelper
import im.whale.isd.videoShop.autoplay.loadDevicePaginationLoadingSwitch
import im.whale.isd.videoShop.bean.AIEventClickBean
import im.whale.isd.videoShop.bean.AiActorEvent
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.demo.ui.VideoInspectionSingleScreenDemoActivity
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
 * Receives app events through UIEventListener.handleUIEvent and the refresh layout's callbacks
 * through OnRefreshListener and OnLoadMoreListener; the paging state is kept in the fields below.
 */
@WhalePage(desc = "首页-实时视频DemoTab", pageName = "live_video_demo", hasDataLoad = true)
class VideoShopFragmentDemo : BFragment<FragmentVideoShopDemoBinding>(), 
    UIEventListener,
    OnRefreshListener, OnLoadMoreListener {
    /**
     * Prefix for the SpUtils keys "_deviceStatus" and "_listStyle", so each signed-in uid keeps
     * its own filter and layout choice; read once when the fragment is built.
     */
    private val personInfo: String = DataCenter.getInstance().uid
    /**
     * Set in onVisible; onInvisible logs the time elapsed since then as the list browsing
     * duration.
     */
    private var browsingTime: Long = 0
    // 0: 全部, 1: 在线, 2: 离线
    private var deviceStatus = 1
    /**
     * Created in initData, so it is null before that; every use goes through ?. for that reason.
     */
    var adapter: VideoShopDemoListAdapter? = null
    private var lastPosition = 0
    /**
     * True from the moment a request is issued until the OK or FAIL handler (or an empty
     * load-more) clears it.
     */
    var isRequest = false
    /**
     * Holds the shop id list's toString, e.g. "[a, b]", so onVisible can tell by string comparison
     * whether DataCenter's shop ids changed.
     */
    private var shopId = ""
    private var shopIdList: List<String> = ArrayList()
    /**
     * shopIdList cut into groups of limitNum; with 10 ids and limitNum 4 this is groups of 4, 4
     * and 2, requested one group at a time when device pagination is on.
     */
    private var chunkedShopIdList: List<List<String>> = ArrayList()
    /**
     * Index into chunkedShopIdList of the group now being paged; resetCount sets it back to 0.
     */
    private var iterationCount = 0
    /**
     * When true, the next applied result replaces the adapter's list instead of appending to it;
     * the OK handler clears it after applying.
     */
    var isFirst = false
    /**
     * Debounce stamp for row taps, compared against interval in onItemClick.
     */
    @Volatile
    private var lastClickTime: Long = 0L
    /**
     * Minimum gap in milliseconds between two accepted row taps.
     */
    private val interval = 1000

    companion object {
        val TAG = "VideoShopFragmentDemo"
        fun newInstance(): Fragment = VideoShopFragmentDemo()
    }

    private var popup: VideoShopPopupWindows? = null

    @JvmField
    var value: String = ""

    override fun initView() {
    }

    
    /**
     * Order matters here: the adapter and refresh listeners exist before refreshData, and the
     * requested result is posted later, so the list style restored below is already set when rows
     * are typed.
     */
    override fun initData() {
        XLog.d("value====${value}")
        resources.configuration.orientation = Configuration.ORIENTATION_PORTRAIT
        // Restores this user's last saved filter; 1 (online) is used when none was saved.
        deviceStatus = SpUtils.getInt(personInfo + "_deviceStatus", 1)
        adapter = VideoShopDemoListAdapter()
        adapter?.setItemClickListener(object : VideoShopDemoListAdapter.ItemClickListener {
            override fun onItemClick(
                position: Int,
                shopInfo: VideoDeviceBean,
                p2PVideoPlayer: PortraitNormalTimeRuleVideoPlayer?
            ) {
                // Example: taps at 0 ms and 600 ms give a gap of 600 < 1000, so only the first
                // opens the player; a tap at 1000 ms is accepted again.
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= interval) {
                    lastClickTime = currentTime

                    lastPosition = position
                    // The tapped row's player is flagged reusable, its P2P connection is kept by
                    // pid and the player is put in P2PVideoPlayerPools before the single-screen
                    // activity is started.
                    p2PVideoPlayer?.let {
                        it.setIsReusable(true)
                        val openEvent = it.config
                        openEvent?.let { config ->
                            P2PConnect.getInstance()
                                .setKeepConnect(config.getPid());
                        }
                        P2PVideoPlayerPools.getInstance()
                            .setPlayer(it)
                    }
                    // The device bean travels under "deviceBean" and the shop id under "subAppID";
                    // the launch goes through the result launcher registered at construction.
                    val intent = Intent(context, VideoInspectionSingleScreenDemoActivity::class.java)
                    VideoDeviceBeanUtils.putVideoDeviceBean(intent, "deviceBean", shopInfo)
                    intent.putExtra("subAppID", shopInfo.shop_id)
                    startActivity.launch(intent)
                    AnalyticsHelper.trackEvent("click_cloud_video")
                }

            }

        })
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter

        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setEnableLoadMore(true)
        // Snapshot of the current shop ids; shopId below records it so the next onVisible does not
        // reload the same list.
        shopIdList = DataCenter.getInstance().shopIds
        chunkedShopIdList = shopIdList.chunked(limitNum).toMutableList()
        requestDeviceStatus()
        shopId = "$shopIdList"
        val fragment: Fragment = this
        val state = Lifecycle.State.CREATED
        // viewLifecycleOwner throws IllegalStateException when the fragment has no view, so the
        // launch is guarded and the failure is logged instead of crashing.
        try {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // observeShop runs while the view lifecycle is at least CREATED and is cancelled
                // when the view is destroyed.
                fragment.viewLifecycleOwner.repeatOnLifecycle(state) {
                    observeShop()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                fragment.toString()
            )
        }
        Log.d(TAG, "首次刷新")
        // Every full reload sets isFirst and calls resetCount first, so the result replaces the
        // list and paging restarts at group 0, page 1.
        isFirst = true
        resetCount()
        refreshData()
        // The skeleton stays visible until a result, a failure or onInvisible hides it.
        binding.ivSkeleton.visibility = View.VISIBLE
        // First access creates autoPlayHelper; scroll direction drives the top bar animation only
        // when the host activity is MainActivity.
        autoPlayHelper.bindRecyclerView(binding.list, DemoVideoViewFinder(),
            object : VideoAutoPlayHelper.ScrollListener {
                override fun onScroll(isUp: Boolean) {
                    (activity as? MainActivity)?.clTopAnima(!isUp)
                }
            }
        )
        binding.ivVideoShopListStyle.setOnClickListener {
            toggleChangeListStyle()
        }
        // Runs after refreshData but before its posted result arrives, so the rows are stamped
        // with the restored style.
        setLocalListStyle()
        // Tapping the active filter switches to 0 (all), otherwise to this filter; e.g. with
        // deviceStatus 1, tapping online sends 0 and tapping offline sends 2.
        binding.llOnline.setOnClickListener {
            if (!isRequest) {
                // Only the event is sent here; the EVENT_VIDEO_SHOP_FILTER_SWITCH branch changes
                // deviceStatus and reloads, and highlighting and saving wait for the result.
                XApp.sendEvent(
                    EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH,
                    if (deviceStatus == 1) 0 else 1
                )
            }
        }
        binding.llOffline.setOnClickListener {
            if (!isRequest) {
                XApp.sendEvent(
                    EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH,
                    if (deviceStatus == 2) 0 else 2
                )
            }
        }
        // The online highlight is shown at start whatever filter was restored; the OK handler
        // re-applies the highlight that matches deviceStatus.
        setSelectDeviceOnline()
        // These three listeners live for the fragment's whole life, unlike the four added in
        // onVisible.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_START_GET_AI_EVENTS, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_AI_EVENTS_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_DEMO_DEL_SP_NAME, this)

    }




    /**
     * Clears both count labels first so old numbers are not shown while new counts load; counts
     * are requested only when device pagination is on.
     */
    private fun requestDeviceStatus() {
        binding.tvOnlineNum.text = ""
        binding.tvOfflineNum.text = ""

                if (devicePaginationLoadingSwitch){
                    lifecycleScope.launch {
                        // Launched in the fragment's own lifecycleScope, not the view's; the
                        // result is delivered to the DeviceStatusCallback built from this scope
                        // and fragment.
                        DeviceStatusCallback(this, this@VideoShopFragmentDemo).let{
                            ShopDevicesManager.getDevicesCount(ArrayList(), it)
                        }
                    }
                }

    }

    /**
     * Removes exactly the three listeners added in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_START_GET_AI_EVENTS)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_AI_EVENTS_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_DEMO_DEL_SP_NAME)

    }


    /**
     * Reloads only when the shop id list changed since the last load, then registers the listeners
     * that must be active only while visible.
     */
    override fun onVisible() {
        super.onVisible()
        WhalePerformanceKit.savePageStartTime("VideoShopFragment")

        // False here makes the next EVENT_SHOP_SEARCH_OK perform the load once shop ids arrive.
        shopIdsIsReady = DataCenter.getInstance().shopIds.isNotEmpty()

        // Example: a stored "[a, b]" against a current "[a, b, c]" differs, so the list is
        // reloaded from group 0.
        if (shopId != DataCenter.getInstance().shopIds.toString()) {
            shopIdList = DataCenter.getInstance().shopIds
            // With an empty new list nothing is requested and shopId is left as it was; the
            // skeleton still shows until the search event loads data or the fragment is hidden.
            if (shopIdList.isNotEmpty()) {
                chunkedShopIdList = shopIdList.chunked(limitNum).toMutableList()
                shopId = "${shopIdList}"

                //空间变更
                requestDeviceStatus()

                isFirst = true
                resetCount()

                WhaleLogUtils.i(TAG, "空间id变更,刷新设备列表")
                refreshData()
            }
            binding.ivSkeleton.visibility = View.VISIBLE
        }

        // These four listeners are removed again in onInvisible, so events sent while the tab is
        // hidden are not handled.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_SHOP_SEARCH_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH,
            this
        )
        TrackUtil.logAppPageViewedEvent("live_video")
        // Auto-play resumes only in linear style, 500 ms after becoming visible; grid style stops
        // auto-play when it is chosen.
        if (listStyle == VideoListStyle.Linear) {
            binding?.list?.postDelayed({
                autoPlayHelper.onRecyclerViewVisible()
            }, 500)
        }
        browsingTime = System.currentTimeMillis()
        AnalyticsHelper.trackPageVisit("live_video")
    }

    /**
     * Hides loading UI, unregisters the visible-only listeners, stops auto-play and logs how long
     * the tab was on screen.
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
        TrackUtil.logCameraVideoLiveListDuration((System.currentTimeMillis() - browsingTime))
        val pageViewedStayTime = System.currentTimeMillis() - startVisibleTime.toLong()
        AnalyticsHelper.trackPageLeave("live_video", pageViewedStayTime)
        TrackUtil.logAppPageVisitTimes("live_video", pageViewedStayTime)

    }

    /**
     * Dispatches on msg.what; each branch casts msg.obj to the type its event carries.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_SHOP_SEARCH_OK -> {
                // Handled only when shop ids were missing at the last onVisible; afterwards this
                // event is ignored.
                if (!shopIdsIsReady){
                    shopIdList = DataCenter.getInstance().shopIds
                    shopId = "$shopIdList"
                    chunkedShopIdList = shopIdList.chunked(limitNum).toMutableList()
                    shopIdsIsReady = shopIdList.isNotEmpty()
                    val searchList = msg.obj as SearchList
                    // When DataCenter still has no shop ids but the search returned shops, the
                    // first shop's id is requested; otherwise the normal grouped reload runs.
                    if (shopIdList.size == 0 && searchList.shops.size > 0){
                        WhaleLogUtils.i(TAG, "空间查询完成,请求第一个空间")
                        //请求设备数量
                        requestDeviceStatus()

                        isFirst = true
                        resetCount()
                        requestShopDevices(arrayListOf(searchList.shops[0].id))
                    }else{
                        WhaleLogUtils.i(TAG, "空间查询完成")
                        //请求设备数量
                        requestDeviceStatus()
                        isFirst = true
                        resetCount()
                        refreshData()
                    }
                    binding.ivSkeleton.visibility = View.VISIBLE
                }

            }
            // Ignored unless a request is in flight; the failure text carried in msg.obj is shown
            // as a toast and the loading UI is closed.
            EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_FAIL -> {
                if (isRequest) {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    ToastUtil.toastMsg(msg.obj.toString())
                    isRequest = false
                    binding.ivSkeleton.visibility = View.GONE
                }
            }
            // msg.obj is the new status 0, 1 or 2 sent by the filter taps; a full reload follows
            // with the new value.
            EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH -> {
                deviceStatus = msg.obj as Int
                isFirst = true
                Log.d(TAG ,"EventConst.EVENT_VIDEO_SHOP_FILTER_SWITCH")
                resetCount()
                refreshData()
                binding.ivSkeleton.visibility = View.VISIBLE
            }

            // Applies a loaded page to the list; both refresh and load-more results come through
            // here.
            EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK -> {
                val fragment: Fragment = this
                getRenderTrack().onDataLoaded(fragment)

                // A result arriving with no request in flight is dropped, which also protects
                // against a late post after onInvisible.
                if (isRequest) {
                    when (deviceStatus) {
                        0 -> {
                            setSelectDeviceAll()
                        }
                        1 -> {
                            setSelectDeviceOnline()
                        }
                        2 -> {
                            setSelectDeviceOffline()
                        }
                    }
                    // The filter is saved only after a successful result, so a filter whose load
                    // failed is not restored next time.
                    SpUtils.saveInt(personInfo + "_deviceStatus", deviceStatus)
                    // A null or wrongly typed obj yields an empty page and turns load-more off
                    // below.
                    val data = msg.obj as? VideoShopResponse
                    val datas = ArrayList<VideoDeviceBean>()
                    val state = Lifecycle.State.CREATED
                    try {
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.viewLifecycleOwner.repeatOnLifecycle(state) {
                                // Devices of every shop in the response are flattened into one
                                // list; shops with no devices add nothing.
                                data?.shops?.forEach {
                                    if (it.devices.isNotEmpty()) {
                                        datas.addAll(it.devices)
                                    }
                                }
                                // Each row takes the current list style, as the live tab's rows do.
                                datas.forEach { it.itemType = listStyle.type }
                                // loadMore reads this page size: 4 devices with limitNum 4 moves
                                // to the next page, while 3 or fewer moves to the next shop group.
                                preDevicesSize = datas.size
                                // isFirst chooses between replacing the list (reload) and
                                // appending (load-more).
                                if (isFirst) adapter?.setList(datas) else adapter?.addData(datas)
                                binding.refreshLayout.finishRefresh()
                                binding.refreshLayout.finishLoadMore()
                                // Example: a page of 2 devices while the current shop group held 4
                                // ids keeps load-more on through the canLoadMore field, so the
                                // next group can still be fetched.
                                binding.refreshLayout.setEnableLoadMore(data != null && canLoadMore(datas))
                                isFirst = false
                                isRequest = false
                                binding.ivSkeleton.visibility = View.GONE
                                // autoPlayHelper is told to refresh only after the list has had
                                // 300 ms to lay out the new rows.
                                delay(300)
                                autoPlayHelper.onRecyclerViewRefresh()
                                // Shows the empty view when the adapter ended up with no rows.
                                checkData()
                            }
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        WhaleLogUtils.e(
                            "isd", "BaseFragment", "Fragment 协程生命周期异常",
                            "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                            fragment.toString()
                        )
                    }
                }
            }
            // msg.obj is the device name to hide; delDevice saves it and reloads the demo list.
            EventConst.EVENT_DEMO_DEL_SP_NAME -> {
                delDevice(msg.obj as String)
            }
            // Requests fresh AI events for the clicked device and at once drops the clicked event
            // from every row with that sn, redrawing those rows.
            EventConst.EVENT_START_GET_AI_EVENTS -> {
                try {
                    if (msg.obj is AIEventClickBean && msg.obj != null) {
                        val dateBean = msg.obj as AIEventClickBean
                        val sn = dateBean.sn
                        val id = dateBean.id

                        VideoShopEngine.getInstance().getAIActorEvents(sn)

                        adapter?.data?.forEachIndexed { index, shop ->
                            if (shop.sn == sn) {
                                //先移除
                                val find = shop.ai_actor_events?.find { it.id == id }
                                find?.let {
                                    shop.ai_actor_events?.remove(it)
                                }
                                adapter?.notifyItemChanged(index)
                            }

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The event list replaces a row's list only when that row already has a non-null list;
            // every row with the same sn is redrawn either way.
            EventConst.EVENT_GET_AI_EVENTS_OK -> {
                try {
                    // The first element's sn names the device; a wrongly typed obj throws
                    // ClassCastException and is only logged by the catch.
                    val list = msg.obj as ArrayList<AiActorEvent>
                    if (list.size > 0){
                        val sn = list[0].sn
                        adapter?.data?.forEachIndexed { index, shop ->
                            if (shop.sn == sn) {
                                if (shop.ai_actor_events != null){
                                    shop.ai_actor_events?.clear()
                                    shop.ai_actor_events?.addAll(list)
                                }
                                adapter?.notifyItemChanged(index)
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Toggles between the empty view and the list by adapter size; does nothing while the adapter
     * is null.
     */
    internal fun checkData() {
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
     * Created on first use in initData; the same instance then serves visibility, refresh and
     * style changes.
     */
    private val autoPlayHelper: VideoAutoPlayHelper by lazy { createAutoPlayHelper() }

    /**
     * Pull-to-refresh restarts the paging counters and reloads the first shop group.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetCount()
        refreshData()
    }

    /**
     * Adds a device name to the comma-separated deleted list in SpUtils and reloads so the device
     * disappears; a name already stored returns at once.
     */
    private fun delDevice(sn: String) {
        val spName: String = SpUtils.getString(tagDelSpName)
        // Example: a stored "a,b" splits into [a, b]; an empty stored string splits into one empty
        // entry.
        val arr = spName.split(",")
        delSpName = ArrayList(arr)
        if (delSpName.contains(sn)) {
            return
        }
        // Removes the empty entries that splitting an empty or comma-ended string produces, so
        // they are never saved.
        while (delSpName.contains("")) {
            delSpName.remove("")
        }
        delSpName.add(sn)
        // Joins with commas and no trailing comma: [a, b, c] becomes "a,b,c".
        val buffer = StringBuffer()
        delSpName.forEachIndexed { index, s ->
            if (index == delSpName.size - 1) {
                buffer.append(s)
            } else {
                buffer.append("$s,")
            }
        }
        SpUtils.saveString(tagDelSpName, buffer.toString())
        // Exactly four stored names sends EVENT_CLOSE_DEMO; the reload below still runs.
        if (delSpName.size == 4) {
            XApp.sendEvent(
                EventConst.EVENT_CLOSE_DEMO
            )
        }
        // now = true posts the reloaded data without the 500 ms delay, so the removal shows at
        // once; the reloaded list replaces the shown one.
        isFirst = true
        requestShopDevices(emptyList(), true)
    }

    /**
     * SpUtils key of the deleted demo device names; it is not prefixed with the uid.
     */
    val tagDelSpName = "tag_del_sp_name"
    /**
     * Rebuilt from SpUtils on every read, so it mirrors the saved string after each delete or
     * load.
     */
    var delSpName : ArrayList<String> = ArrayList()
    /**
     * Builds a response from bundled JSON and posts it as EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK; now
     * = true posts without delay, otherwise after 500 ms.
     */
    private fun requestShopDevices(shopIds: List<String>, now: Boolean = false) {
        // Without a context nothing is requested and isRequest is not set.
        context?.let {
            isRequest = true
            // Statuses 0 and 1 both load demo.json; only 2 loads the offline file.
            if (deviceStatus != 2) {
                val json = ResourceUtil.getJson("demo.json", it)
                val videoShopResponse = VideoShopResponse.getData(json, VideoShopResponse::class.java)
                if (videoShopResponse != null) {
                    // Only the first shop's devices are translated and filtered; other shops in
                    // the file pass through unchanged.
                    val bean = videoShopResponse.shops?.get(0)
                    var devices = bean?.devices

                    val loginInfo = DataCenter.getInstance().loginInfo
                    val lang = loginInfo?.user_info?.lang ?: ""
                    // Any language other than "zh-CN", including no login info (""), gets the
                    // English device, space and AI ability labels.
                    if (lang != "zh-CN"){
                        devices?.forEach{
                            it.sp_name = it.sp_name.replace("模拟摄像头","Demo Camera")
                            it.shop_name = it.shop_name.replace("演示空间","Demo Space")
                            it.ai_ablities?.let { ablity->
                                if (ablity.size > 0){
                                    ablity.forEach {
                                        it.event_name = it.event_name.replace("有人吸烟","Smoking Detected")
                                        it.event_name = it.event_name.replace("未戴口罩","Mask Missing")
                                    }
                                }
                            }

                        }

                    }

                    //去除已删除设备
                    val spName: String = SpUtils.getString(tagDelSpName, "")
                    // Same comma format that delDevice writes.
                    val arr = spName.split(",")
                    delSpName = ArrayList(arr)
                    // Each stored name removes the first device whose sp_name equals it, at most
                    // one device per name.
                    delSpName.forEach { _sp_name ->
                        val find = devices?.find { _bean ->
                            _bean.sp_name == (_sp_name)
                        }
                        devices?.let {
                            find?.let {
                                devices?.remove(find)
                            }
                        }
                    }

                    // Both branches post to the main thread, so the OK handler runs after this
                    // method returns and isRequest is already true.
                    if (now) {
                        Handler().post {
                            XApp.sendEvent(
                                EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK,
                                videoShopResponse
                            )
                        }
                        return
                    }
                    Handler().postDelayed({
                        XApp.sendEvent(
                            EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK,
                            videoShopResponse
                        )
                    }, 500)
                }
            } else {
                // The offline file is posted as is, without translation or the deleted-name
                // filter.
                val json = ResourceUtil.getJson("demo_offline.json", it)
                val videoShopResponse = VideoShopResponse.getData(json, VideoShopResponse::class.java)
                if (videoShopResponse != null) {
                    if (now) {
                        Handler().post {
                            XApp.sendEvent(
                                EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK,
                                videoShopResponse
                            )
                        }
                        return
                    }
                    Handler().postDelayed({
                        XApp.sendEvent(
                            EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK,
                            videoShopResponse
                        )
                    }, 500)
                }
            }
        }
    }




    /**
     * Starts true so EVENT_SHOP_SEARCH_OK is ignored until an onVisible finds no shop ids.
     */
    private var shopIdsIsReady = true
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
    }

    /**
     * Chooses the next page or shop group, then sends a paged request; with nothing left to
     * request it ends load-more.
     */
    private fun loadMore() {
        isRequest = true
        // With pagination, a full previous page moves to the next device page of the same batch;
        // otherwise the next batch of shop ids is started from its first page.
        if (devicePaginationLoadingSwitch) {
            if (preDevicesSize >= limitNum) {
                // Example: after a full page of 4, shopDevicesCount goes from 1 to 2 and the
                // offset becomes 4.
                shopDevicesCount++
            } else {
                iterationCount++
                shopDevicesCount = 1
            }
        }
        // With pagination this also updates the canLoadMore field for the group being requested.
        val totalShopIds = getShopIds(shopIdList)
        if (totalShopIds.isNotEmpty()) {
            adapter?.let { it ->
                val request: VideoShopRequest = VideoShopRequest()
                request.limit = limitNum
                // With pagination the offset comes from shopDevicesCount; without it, from the
                // number of rows already shown.
                request.offset = getDeviceOffset(isRefresh = false)
                request.alive_status = deviceStatus
                request.shop_id = totalShopIds
                request.with_ai_actor_event = true
                request.with_ai_ability = true
                // isRequest stays true until a result or failure event clears it.
                VideoShopEngine.getInstance().getShopsWithDevice(request)
            }
        } else {
            // No ids left, e.g. iterationCount past the last group, so load-more is switched off
            // for good until the next reload.
            isRequest = false
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(false)

            checkData()
        }
    }

    /**
     * Reads the saved style rather than listStyle and switches to the other one; any other stored
     * value changes nothing.
     */
    private fun toggleChangeListStyle() {
        val listStyle = SpUtils.getInt(
            personInfo + "_listStyle",
            VideoListStyle.Linear.ordinal
        )
        if (listStyle == VideoListStyle.Linear.ordinal) {
            setGridListStyle()
            // Grid rows are not auto-played, so playback is stopped when leaving linear style.
            autoPlayHelper.onRecyclerViewInvisible()
        } else if (listStyle == VideoListStyle.Grid.ordinal) {
            setLinearListStyle()
        }
    }


    /**
     * Applies the saved style at start and sets listStyle; an unknown stored ordinal keeps the
     * default linear style without reapplying it.
     */
    private fun setLocalListStyle() {
        val localStyle = SpUtils.getInt(
            personInfo + "_listStyle",
            VideoListStyle.Linear.ordinal
        )
        if (localStyle == VideoListStyle.Linear.ordinal) {
            listStyle = VideoListStyle.Linear
            setLinearListStyle()
        } else if (localStyle == VideoListStyle.Grid.ordinal) {
            listStyle = VideoListStyle.Grid
            setGridListStyle()
        }
    }

    /**
     * Blue marks the active online filter and grey the offline one; the empty-view text follows
     * the filter.
     */
    private fun setSelectDeviceOnline() {
        context?.resources?.let { resources ->
            binding.ivOnline.drawable.setTint(
                resources.getColor(
                    R.color.color_2D76FF,
                    null
                )
            )
            binding.tvOnlineNum.setTextColor(
                resources.getColor(
                    R.color.color_2D76FF,
                    null
                )
            )
            binding.ivOffline.drawable.setTint(
                resources.getColor(
                    R.color.color_858688,
                    null
                )
            )
            binding.tvOfflineNum.setTextColor(
                resources.getColor(
                    R.color.color_858688,
                    null
                )
            )
        }
        binding.includeEmpty.tvEmpty.text = context?.resources?.getString(R.string.no_online_device)
    }

    /**
     * Mirror of setSelectDeviceOnline with offline highlighted.
     */
    private fun setSelectDeviceOffline() {
        context?.resources?.let { resources ->
            binding.ivOnline.drawable.setTint(
                resources.getColor(
                    R.color.color_858688,
                    null
                )
            )
            binding.tvOnlineNum.setTextColor(
                resources.getColor(
                    R.color.color_858688,
                    null
                )
            )
            binding.ivOffline.drawable.setTint(
                resources.getColor(
                    R.color.color_2D76FF,
                    null
                )
            )
            binding.tvOfflineNum.setTextColor(
                resources.getColor(
                    R.color.color_2D76FF,
                    null
                )
            )
        }
        binding.includeEmpty.tvEmpty.text = context?.resources?.getString(R.string.no_offline_device)
    }

    /**
     * Status 0 (all) greys both filters.
     */
    private fun setSelectDeviceAll() {
        context?.resources?.let { resources ->
            binding.ivOnline.drawable.setTint(
                resources.getColor(
                    R.color.color_858688,
                    null
                )
            )
            binding.tvOnlineNum.setTextColor(
                resources.getColor(
                    R.color.color_858688,
                    null
                )
            )
            binding.ivOffline.drawable.setTint(
                resources.getColor(
                    R.color.color_858688,
                    null
                )
            )
            binding.tvOfflineNum.setTextColor(
                resources.getColor(
                    R.color.color_858688,
                    null
                )
            )
        }
        binding.includeEmpty.tvEmpty.text = context?.resources?.getString(R.string.no_device)
    }

    /**
     * One lazy instance, so removeItemDecoration in linear style removes the same object that grid
     * style added.
     */
    private val gridItemDecoration by lazy {
        GridSpaceDecoration(requireActivity())
    }
    /**
     * Current layout; the OK handler stamps each row's itemType from it.
     */
    private var listStyle = VideoListStyle.Linear
    /**
     * Spaces two grid columns apart: even positions get dp_3 on the right and odd ones dp_3 on the
     * left, a total gap of twice dp_3.
     */
    class GridSpaceDecoration(val activity: Activity) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // A view with no adapter position gives -1 % 2 == -1, matching neither branch, so its
            // offsets stay as passed in.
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
     * Saves grid style, swaps in a two-column GridLayoutManager and keeps the first fully visible
     * row in view.
     */
    private fun setGridListStyle() {
        SpUtils.saveInt(
            personInfo + "_listStyle",
            VideoListStyle.Grid.ordinal
        )
        // The position is read before the layout manager is replaced, since the old manager is the
        // one that knows it.
        val linearLayoutManager = (binding.list.layoutManager as? LinearLayoutManager)
        val findFirstCompletelyVisibleItemPosition =
            (linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0)
        listStyle = VideoListStyle.Grid
        binding.list.addItemDecoration(gridItemDecoration)
        val layoutManager = GridLayoutManager(context, 2)
        // The button shows the icon of the style a tap would switch to.
        binding.ivVideoShopListStyle.setImageResource(R.drawable.ic_video_shop_list_style_linear)
        adapter?.updateListStyle(listStyle)
        binding.list.layoutManager = layoutManager
        if (findFirstCompletelyVisibleItemPosition > 0) {
            binding.list.scrollToPosition(findFirstCompletelyVisibleItemPosition)
        }

        // The loading skeleton animation matches the chosen layout.
        Glide.with(this).asGif().load(R.drawable.gif_video_g).into(binding.ivSkeleton)
    }

    /**
     * Saves linear style and swaps back to one column without restoring the scroll position.
     */
    private fun setLinearListStyle() {
        SpUtils.saveInt(
            personInfo + "_listStyle",
            VideoListStyle.Linear.ordinal
        )
        listStyle = VideoListStyle.Linear
        binding.list.removeItemDecoration(gridItemDecoration)
        val layoutManager = LinearLayoutManager(context)
        binding.ivVideoShopListStyle.setImageResource(R.drawable.ic_video_shop_list_style_grid)
        adapter?.updateListStyle(listStyle)
        binding.list.layoutManager = layoutManager

        Glide.with(this).asGif().load(R.drawable.gif_video_l).into(binding.ivSkeleton)
    }

    /**
     * Requests the shop ids selected by getShopIds for the current paging state.
     */
    private fun refreshData() {
        requestShopDevices(getShopIds(shopIdList))
    }

    /**
     * Group 0, device page 1 and preDevicesSize -1, which means no page has been applied yet.
     */
    private fun resetCount() {
        iterationCount = 0
        shopDevicesCount = 1
        preDevicesSize = -1
    }

    /**
     * Used both as page size and as shop-group size.
     */
    private val limitNum = 4
    /**
     * Without pagination every shop id is returned at once; with it, only the group at
     * iterationCount, and canLoadMore records whether that group was full.
     */
    private fun getShopIds(totalShopIds: List<String>): List<String> {
        return if (!devicePaginationLoadingSwitch) {
            totalShopIds
        } else {
            // Past the last group this yields an empty list, which loadMore treats as the end.
            val shopIds = chunkedShopIdList.getOrNull(iterationCount) ?: emptyList()
            WhaleLogUtils.i(TAG, "请求第${iterationCount}批空间,店铺数量:${shopIds.size}")
            // Example: with groups of 4, 4 and 2, groups 0 and 1 set true and group 2 sets false.
            canLoadMore = shopIds.size >= limitNum
            shopIds
        }
    }

    /**
     * Example with pagination: shopDevicesCount 3 gives (3 - 1) * 4 = 8; without it, a load-more
     * starts at the adapter's row count.
     */
    private fun getDeviceOffset(isRefresh: Boolean): Int {
        return if (devicePaginationLoadingSwitch) {
            (shopDevicesCount - 1) * limitNum
        } else {
            if (isRefresh) 0 else adapter?.data?.size ?: 0
        }
    }

    /**
     * 1-based device page within the current shop group.
     */
    var shopDevicesCount = 1
    /**
     * Read once on first use and fixed for the fragment's life.
     */
    private val devicePaginationLoadingSwitch by lazy{
        loadDevicePaginationLoadingSwitch()
    }

    /**
     * Device count of the last applied page; -1 after resetCount.
     */
    var preDevicesSize = -1
    /**
     * A full page always allows more; a short page allows more only with pagination when the
     * current shop group was full.
     */
    private fun canLoadMore(devices: List<Any>): Boolean {
        return if (devices.size >= limitNum) {
            return true
        } else {
            if (devicePaginationLoadingSwitch) {
                canLoadMore
            } else devices.size >= limitNum
        }
    }
    /**
     * Written by getShopIds and read by canLoadMore for the group last requested.
     */
    private var canLoadMore = true


    /**
     * Registered as a property so it exists before the fragment is created, as the result API
     * requires; the returned result is ignored.
     */
    private val startActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

    }

}
