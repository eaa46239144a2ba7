/*
 * Shows the message-center list of AI event messages with an embedded clip player above a bottom
 * sheet, and handles filtering, marking as read, invalid-event feedback and deletion. The list
 * comes either from a cached JSON list in Flutter shared preferences (readTrueMsgsCache == 1) or
 * from TaskEngine requests built by getMsgAiEventData. Those replies arrive asynchronously as UI
 * events in handleUIEvent, and read, delete and shop-device replies return the same way. Tapping a
 * row toggles its border, fills playData and plays the clip in TaskEventMessageVideoPlayFragment
 * while collapsing the sheet; expanding the sheet clears borders and stops playback.
 * msgEventItemList is the shared working list: selection mode, read and delete flows change its
 * items' isShow, isSelect, isShowBorder and read_status flags and push it back to the adapter.
 * List-reply listeners are registered only between onStart and onStop, while the bad-case listener
 * lives from init until onDestroy.
 */
package im.whale.isd.task.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.ui.dialog.CreateTaskDialog
import im.whale.isd.aienable.ui.dialog.FeedbackPopup
import im.whale.isd.aienable.ui.dialog.PeopleHighFrequencyDialog
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.filterDialog.FilterResult
import im.whale.isd.common.utils.filterDialog.MessageCenterFilterDialogCallBack
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog
import im.whale.isd.common.utils.filterDialog.bean.FilterConfigItem
import im.whale.isd.common.utils.filterDialog.bean.FilterType
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskEventMessageBinding
import im.whale.isd.router.Router
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.MsgEventAdapter
import im.whale.isd.task.bean.FiltrateCarSearchBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskEventDeleteRequest
import im.whale.isd.task.engine.request.TaskMessageReadRequest
import im.whale.isd.task.engine.request.TaskMsgEventListRequest
import im.whale.isd.task.engine.response.TaskMsgEventListResponse.MessageEvent
import im.whale.isd.task.ui.fragment.TaskEventMessageVideoPlayFragment
import im.whale.isd.task.widget.MsgEventSelectDialog
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime

//消息中心事件消息
class TaskEventMessageActivity : BActivity<ActivityTaskEventMessageBinding>(),View.OnClickListener, OnRefreshListener, OnLoadMoreListener,
    UIEventListener {

    /**
     * True while the list is in multi-select mode, entered by long press or the delete icon; while
     * it is set, a list reload re-applies the selection checkboxes.
     */
    private var isDeleteState = false
    /**
     * id of the row whose clip was last started from setAdapterItemBorder; leaving selection mode
     * uses it to restore that row's border and resume playback. 0 means no clip has been started.
     */
    private var eventPlayerItemId = 0L
    /**
     * Set true only by the mark-all-read confirm and false by a single-row read, so the success
     * toast appears only for mark-all.
     */
    private var isSingleRead = false
    /**
     * id sent in the latest single-row read request; the read-success handler updates only this
     * row when eventReadType is 1.
     */
    private var currentReadId = 0L
    /**
     * Adapter position of the row deleted through its own delete button, used by
     * deleteItemUpdateAdapter once the server confirms.
     */
    private var deleteItemPosition = -1
    /**
     * Which delete flow sent the pending request: 1 single row, 2 selected rows, 3 delete all.
     * deleteSuccessUpdateData branches on it, and 0 matches no branch.
     */
    private var deleteMsgType = 0
    /**
     * Time of the previous row tap in milliseconds, read and updated by isFastClick.
     */
    private var lastClickTime: Long = 0
    private var adapter: MsgEventAdapter? = null
    /**
     * Working copy of the displayed events; every flow edits it and hands it to the adapter
     * through setList or a notify call.
     */
    private val msgEventItemList = ArrayList<MessageEvent>()
    /**
     * Time bounds sent as begin_time and end_time, in seconds (milliseconds divided by 1000); 0
     * when no bound is set.
     */
    private var eventBeginTime = 0L
    private var eventEndTime = 0L
    /**
     * Rule filter sent as request.rule; an empty string when no event type is chosen.
     */
    private var eventRule = ""
    /**
     * Shop id from the launch intent; applyShopDeviceResponse turns that shop's devices into
     * snsList.
     */
    private var eventShopId = ""
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Joda times chosen in the filter dialog; refreshEventListData converts them into
     * eventBeginTime and eventEndTime.
     */
    private var startTime: LocalDateTime? = null
    private var endTime: LocalDateTime? = null
    /**
     * Camera serial numbers sent as request.sns, filled from the intent shop's devices or from the
     * filter's device list.
     */
    private val snsList = ArrayList<String>()
    /**
     * Plate numbers sent as request.car_nos, taken from carSearchBeanList.
     */
    private val carNOList = ArrayList<String>()
    private val deviceList = ArrayList<VideoDeviceBean>()
    /**
     * Current filter state. It is handed back to the filter dialog each time it opens and replaced
     * by the dialog's result. It stays null when the activity starts without times or a shop.
     */
    private var filterResult: FilterResult? = null
    /**
     * Created once and reused; each opening sets a new callback so the actions apply to the event
     * just tapped.
     */
    private var msgEventSelectDialog: MsgEventSelectDialog?=null
    /**
     * True for a pull-to-refresh request and false for load more. It decides whether an empty
     * reply shows the empty view and whether selTrueMsgId is auto-opened.
     */
    private var isFirstRequest = false
    private val carSearchBeanList = ArrayList<FiltrateCarSearchBean>()
    private var peopleHighFrequencyDialog: PeopleHighFrequencyDialog? = null
    /**
     * Event most recently tapped; the delayed feedback popup appears only if this still matches
     * the played event.
     */
    private var selectPlayerItem: MessageEvent? = null
    /**
     * Adapter index to auto-open on every resume, from the intent; -1 turns this off.
     */
    var defaultSelectIndex = -1
    /**
     * Message id to auto-open after a refresh reply; -1 turns this off.
     */
    var selTrueMsgId = -1L
    /**
     * The single player fragment, added once in initPlayer and reused for every clip.
     */
    private val fragment = TaskEventMessageVideoPlayFragment()
    /**
     * Parameters of the clip last sent to playVideo or chosen through check more; the player click
     * handler reads them to open the full camera screen.
     */
    var startTime1 = 0L
    var endTime1 = 0L
    var cameraSn = ""
    var url = ""
    var shopId = ""
    var shopName = ""
    var eventName = ""
    /**
     * Set only by the check-more action; -1 until then.
     */
    var eventId = -1
    var feedbackPopup: FeedbackPopup? = null
    /**
     * Reused holder for the selected row's clip parameters, overwritten field by field on each
     * selection.
     */
    private var playData =
        PlayData(System.currentTimeMillis(), System.currentTimeMillis(), "", "", "", "", "")
    /**
     * Launch mode from the intent. 1 loads the list from the cached chat JSON and 0 starts a
     * network refresh; any other value starts neither.
     */
    var readTrueMsgsCache = 0
    /**
     * 1 for a single-row read and 2 for mark all; it decides how many rows the read-success
     * handler marks.
     */
    private var eventReadType = 0


    companion object{
        /**
         * Opens the screen with no filters, so the first refresh asks for all events.
         */
        fun startActivity(context: Context){
            context.startActivity(Intent(context, TaskEventMessageActivity::class.java))
        }

        /**
         * Opens the screen pre-filtered, with times in milliseconds. Each argument becomes an
         * intent extra that initData reads back. A null time reads back as 0, a null index as -1
         * and a null cache flag as 0.
         */
        fun startActivity(context: Context, typeIcon: String?, typeExtContent: String?, shopId: String?, typeRule: String?, startTime: Long?, endTime: Long?, readTrueMsgsCache: Int?, defaultSelectIndex: Int?, selTrueMsgId: Long ? = -1){
            val intent = Intent(context, TaskEventMessageActivity::class.java)
            intent.putExtra("typeRule", typeRule)
            intent.putExtra("startTime",startTime)
            intent.putExtra("endTime",endTime)
            intent.putExtra("typeIcon",typeIcon)
            intent.putExtra("typeExtContent",typeExtContent)
            intent.putExtra("shopId",shopId)
            intent.putExtra("readTrueMsgsCache",readTrueMsgsCache)
            intent.putExtra("defaultSelectIndex",defaultSelectIndex)
            intent.putExtra("selTrueMsgId",selTrueMsgId)
            context.startActivity(intent)
        }

    }

    /**
     * The order matters: addAdapter must run before initMsgJumpCache, which calls adapter.setList.
     * initBottomSheetBehavior must run before the state update because bottomSheetBehavior is
     * lateinit. initRefresh must attach the listeners before autoRefresh can reach onRefresh.
     */
    override fun init(savedInstanceState: Bundle?) {
        resources.configuration.orientation = Configuration.ORIENTATION_PORTRAIT
        initData()
        initAdapterData()
        addAdapter()
        addListener()
        initBottomSheetBehavior()
        updateBottomSheetBehaviorState(false, false, BottomSheetBehavior.STATE_EXPANDED)
        initPlayer()
        initRefresh()
        initMsgJumpCache()
        // Mode 0 refreshes from the server here. Mode 1 is handled by initMsgJumpCache, which
        // refreshes only when the cached list is empty.
        if (readTrueMsgsCache == 0) {
            binding.refreshLayout.autoRefresh()
        }
        // Registered here and removed only in onDestroy, so invalid-feedback marks still arrive
        // while other screens cover this one.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_MSG_AI_BAD_CASE_ID, this)
    }

    /**
     * Rotation toggles a full-screen player. Portrait restores the title, list sheet and filter
     * button and sizes the video at 16:9 under the title. Landscape hides them and pins the video
     * to the root at full height. Afterwards the fragment relays itself out.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The language is reset on both the activity and the application context, for portrait
            // and landscape alike.
            MultiLanguages.resetDefaultLanguage(this)
            MultiLanguages.resetDefaultLanguage(XApp.app().applicationContext)
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.clTitle.visibility = View.VISIBLE
            binding.clEventContent.visibility = View.VISIBLE
            binding.floatButton.visibility = View.VISIBLE
            val params = binding.frameLayoutVideo.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.topToBottom = binding.clTitle.id
            // Height 0 with dimensionRatio "h,16:9" lets ConstraintLayout derive the height from
            // the width, e.g. a 1080 px wide frame gets about 607 px.
            params.height = 0
            params.dimensionRatio = "h,16:9"
            binding.frameLayoutVideo.layoutParams = params
        } else {
            //横屏时视频全屏
            binding.clTitle.visibility = View.GONE
            binding.clEventContent.visibility = View.GONE
            binding.floatButton.visibility = View.GONE
            val params = binding.frameLayoutVideo.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = binding.root.id
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.dimensionRatio = null
            binding.frameLayoutVideo.layoutParams = params
        }
        fragment.refreshLayout()
    }

    /**
     * Reads the launch extras. With no start time, end time or shop id, filterResult stays null
     * and the plain filter icon is shown. Otherwise a FilterResult is pre-built so the filter
     * dialog opens with those values. The times also become request bounds in seconds, e.g.
     * 1,700,000,000,000 ms gives 1,700,000,000.
     */
    private fun initData() {
        eventRule = intent.getStringExtra("typeRule") ?:""
        val startTime = intent.getLongExtra("startTime",0L)
        val endTime = intent.getLongExtra("endTime",0L)
        val typeIcon = intent.getStringExtra("typeIcon") ?:""
        val typeExtContent = intent.getStringExtra("typeExtContent") ?:""
        readTrueMsgsCache = intent.getIntExtra("readTrueMsgsCache",0)//是否为聊天跳转
        defaultSelectIndex = intent.getIntExtra("defaultSelectIndex",-1)//默认选中下标
        selTrueMsgId = intent.getLongExtra("selTrueMsgId",-1)
        eventShopId = intent.getStringExtra("shopId") ?:""
        if (startTime <= 0 && endTime <= 0 && eventShopId.isEmpty()){
            binding.floatButton.setImageResource(R.mipmap.ic_mssage_filtrate_select)
        }else{
            eventBeginTime = startTime / 1000
            eventEndTime = endTime / 1000
            filterResult = FilterResult()
            if (eventRule.isNotEmpty()){
                filterResult?.typeRule = eventRule
            }
            if (typeIcon.isNotEmpty()){
                filterResult?.icon = typeIcon
            }
            if (typeExtContent.isNotEmpty()){
                filterResult?.label = typeExtContent
            }
            if (startTime > 0){
                filterResult?.startTime = LocalDateTime(startTime)
            }
            if (endTime > 0){
                filterResult?.endTime = LocalDateTime(endTime)
            }
            if (eventShopId.isNotEmpty()){
                val shopIds = ArrayList<String>()
                shopIds.add(eventShopId)
                if (shopIds.isNotEmpty()) {
                    val request = VideoShopRequest()
                    request.shop_id = shopIds
                    request.alive_status = 0
                    request.limit = -1
                    request.offset = 0
                    // Only the local shop cache is read here; on a cache miss nothing is applied
                    // at this point.
                    VideoShopEngine.getInstance().getShopsCache(request)?.let {
                        val listData = ArrayList<VideoShopBean>()
                        listData.addAll(it.shops)
                        applyShopDeviceResponse(listData)
                    }
                }
            }
            // The icon switches to its finished state only for a time bound or a non-empty device
            // list; a rule or label alone keeps the plain icon.
            if (filterResult?.startTime == null && filterResult?.endTime == null && filterResult?.deviceList?.isNotEmpty() != true){
                binding.floatButton.setImageResource(R.mipmap.ic_mssage_filtrate_select)
            }else{
                binding.floatButton.setImageResource(R.mipmap.ic_message_filtrate_select_finish)
            }

        }
        setBuriedPointEvent(key = "page_name", value = "msg_event_page", eventName = "PageVisit")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        // Auto-opens the row at defaultSelectIndex on every resume. onItemClick toggles the
        // border, so a row that already has one is skipped; otherwise returning to the screen
        // would toggle off and stop its clip.
        super.onResume()
        if (defaultSelectIndex != -1){
            fragment.refreshLayout()
            adapter?.data?.getOrNull(defaultSelectIndex)?.let {
                if (!it.isShowBorder) {
                    onItemClick(it, defaultSelectIndex)
                }
            }
        }
    }

    /**
     * Sends a one-key analytics event through AnalyticsHelper and logs it.
     */
    private fun setBuriedPointEvent(key: String, value: String, eventName: String) {
        val map = HashMap<String, String>()
        map[key] = value
        AnalyticsHelper.trackEvent(eventName, map)
        XLog.d("BuriedPointEvent===event_name=$eventName=${map[key]}")
    }

    /**
     * Adds the player fragment into frameLayoutVideo and wires its click handler; commit is
     * asynchronous, so the fragment attaches after this call returns.
     */
    private fun initPlayer() {
        supportFragmentManager.beginTransaction()
            .add(binding.frameLayoutVideo.id, fragment)
            .commit()
        setPlayerClickListener()
    }

    /**
     * Saves the clip parameters for the player click handler, stops the current clip, then asks
     * the fragment to play the new range.
     */
    private fun playVideo(
        startTime: Long,
        endTime: Long,
        cameraSn: String,
        url: String,
        shopId: String,
        shopName: String,
        eventName: String
    ) {
        this.startTime1 = startTime
        this.endTime1 = endTime
        this.cameraSn = cameraSn
        this.url = url
        this.shopId = shopId
        this.shopName = shopName
        this.eventName = eventName
        stopPlay()
        fragment.playVideo(startTime, endTime, cameraSn, url, shopId, shopName)
    }

    private fun stopPlay() {
        fragment.stopPlay()
    }

    private fun startPlay() {
        fragment.startPlay(0L)
    }

    private fun startVideoActivity(
        startTime: Long,
        cameraSn: String,
        cameraName: String,
        shopId: String,
        shopName: String,
        eventName: String,
        eventId: Int
    ) {
        // The launch is posted to the UI thread, so this works from whatever thread the player's
        // click callback runs on.
        runOnUiThread {
            VideoInspectionSingleScreenActivity.openCameraActivity(
                this,
                cameraSn,
                shopId,
                startTime,
                false,
                eventName, eventId
            )
        }
    }

    /**
     * A tap on the player opens the full camera screen with the parameters saved by the last
     * playVideo; eventId comes from the last check-more action.
     */
    private fun setPlayerClickListener() {
        fragment.setPlayerClickListener { config ->
            startVideoActivity(
                this.startTime1,
                this.cameraSn,
                this.url,
                this.shopId,
                this.shopName,
                this.eventName, this.eventId
            )
        }
    }

    /**
     * The activity is both the refresh and the load-more listener. Load more starts enabled, and
     * each list reply decides whether it stays on.
     */
    private fun initRefresh() {
        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setEnableLoadMore(true)
    }

    /**
     * Starts in the non-empty layout: empty view hidden, video and list sheet shown.
     */
    private fun initAdapterData() {
        if (binding.includeEmpty.llEmpty.visibility == View.VISIBLE){
            binding.includeEmpty.llEmpty.visibility = View.GONE
        }
        if (binding.frameLayoutVideo.visibility != View.VISIBLE){
            binding.frameLayoutVideo.visibility = View.VISIBLE
        }
        if (binding.clEventContent.visibility != View.VISIBLE){
            binding.clEventContent.visibility = View.VISIBLE
        }
    }

    //聊天跳转
    private fun initMsgJumpCache() {
        // In chat-jump mode the list comes from the JSON the Flutter side stored through the
        // shared_preferences plugin file and its "flutter."-prefixed key. Load more is turned off,
        // so only that list is shown.
        if (readTrueMsgsCache == 1){
            val msgList = ArrayList<MessageEvent>()
            try {
                val mSharedPreferences: SharedPreferences =
                    getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                val cacheTrueMsgJson = mSharedPreferences.getString("flutter.cache_true_msg_list", "") ?:""
                // An empty or missing string makes Gson return null, so the cast throws and is
                // caught. Any parse error likewise leaves msgList empty, which falls back to a
                // network refresh below.
                val data = Gson().fromJson(cacheTrueMsgJson, object : TypeToken<List<MessageEvent>>() {}.type) as List<MessageEvent>
                msgList.addAll(data)
            }catch (e: Exception){
                e.printStackTrace()
            }

            if (msgList.size > 0){
                binding.frameLayoutVideo.visibility = View.VISIBLE
                binding.clEventContent.visibility = View.VISIBLE
                binding.includeEmpty.llEmpty.visibility = View.GONE

                msgEventItemList.clear()
                msgEventItemList.addAll(msgList)

                adapter?.setList(msgEventItemList)

                binding.refreshLayout.setEnableLoadMore(false)
            }else{
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    override fun onStart() {
        // Listeners for list, read, delete, video-play and shop replies exist only while the
        // screen is started; onStop removes them.
        super.onStart()
        //注册事件回调
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_AI_EVENT_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_AI_EVENT_LIST_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_EVENT_READ_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_EVENT_READ_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_EVENT_DELETE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_MSG_CENTER_EVENT_DELETE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this)
    }

    /**
     * On return from another screen, any refresh or load-more animation is stopped and load more
     * is turned off, because this screen stopped listening for list replies in onStop. The next
     * list reply decides load more again.
     */
    override fun onRestart() {
        super.onRestart()
        binding.refreshLayout.finishRefresh()//关闭刷新动画
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_MSG_CENTER_AI_EVENT_LIST_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_MSG_CENTER_AI_EVENT_LIST_FAIL)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_MSG_CENTER_EVENT_READ_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_MSG_CENTER_EVENT_READ_FAIL)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_MESSAGE_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_MSG_CENTER_EVENT_DELETE_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_MSG_CENTER_EVENT_DELETE_FAIL)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_VIDEO_SHOP_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_VIDEO_SHOP_FAIL)
    }

    /**
     * The player fragment gets the first chance to consume back; the activity closes only when the
     * fragment returns false.
     */
    override fun onBackPressed() {
        if (fragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }
    /**
     * Pull-to-refresh always asks for the first page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {//下拉刷新
        isFirstRequest = true
        getMsgAiEventData(false)
    }

    /**
     * Load more asks for the page after the last adapter row.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        isFirstRequest = false
        getMsgAiEventData(true)
    }

    /**
     * Builds the list request from the current filter fields: bounds in seconds, 20 rows per page,
     * rule, camera serials and plate numbers. For load more, last_id is the id of the last adapter
     * row and is left at the request's default when that id is not positive; a refresh sends 0.
     * The reply comes back as EVENT_MSG_CENTER_AI_EVENT_LIST_OK or
     * EVENT_MSG_CENTER_AI_EVENT_LIST_FAIL.
     */
    private fun getMsgAiEventData(isLoadMore: Boolean){
        val instance = TaskEngine.getInstance()
        val request = TaskMsgEventListRequest()
        request.begin_time = eventBeginTime
        request.end_time = eventEndTime
        request.limit = 20
        if (isLoadMore){
                adapter?.let {
                    val id = it.data.getOrNull(it.data.size -1)?.id ?:0
                    if (id > 0){
                        request.last_id = id
                    }
                }
        }else{
            request.last_id = 0
        }
        request.read_status = 0
        request.rule = eventRule
        request.sns = snsList
        request.car_nos = carNOList
        instance.getMsgAiEventList(request)
    }

    /**
     * Rebuilds snsList from the devices of the shop whose id equals eventShopId and ignores other
     * shops. Those devices also replace filterResult's device list when filterResult exists, so
     * the filter dialog shows them. A non-empty reply stores eventShopId in MemoryCache under the
     * company id followed by "_eventShopId". An empty list leaves snsList empty.
     */
    fun applyShopDeviceResponse(listData: ArrayList<VideoShopBean>) {
        snsList.clear()
        if (listData.isNotEmpty()) {
            MemoryCache.getInstance().set("${DataCenter.getInstance().companyID}_eventShopId", eventShopId)
            for (item in listData) {
                if (eventShopId == item.id && item.devices.isNotEmpty()) {//判断是否在事件消息需要跳转的门店内
                    filterResult?.deviceList?.clear()
                    filterResult?.deviceList?.addAll(item.devices)
                    for (device in item.devices) {
                        snsList.add(device.sn)
                    }
                }
            }
        }
    }

    /**
     * Dispatches replies by msg.what. msg.obj carries the payload (shop list, event list or event
     * id), or an error text that is shown as a toast.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_VIDEO_SHOP_OK -> {
                @Suppress("UNCHECKED_CAST")
                val listData = msg.obj as ArrayList<VideoShopBean>
                applyShopDeviceResponse(listData)
            }
            EventConst.EVENT_MSG_CENTER_AI_EVENT_LIST_OK -> {//刷新消息中心事件消息列表成功
                dismissLoadingDialog()
                @Suppress("UNCHECKED_CAST")
                val list = msg.obj as ArrayList<MessageEvent>
                // A non-empty page switches to the list layout. Which branch merges it depends on
                // the refresh layout's own state, not on isFirstRequest. A refresh replaces the
                // list and a load more appends to it; a reply that arrives while neither animation
                // is running leaves the list unchanged.
                if (list.isNotEmpty()) {
                    if (binding.frameLayoutVideo.visibility != View.VISIBLE) {
                        binding.frameLayoutVideo.visibility = View.VISIBLE
                    }
                    if (binding.clEventContent.visibility != View.VISIBLE) {
                        binding.clEventContent.visibility = View.VISIBLE
                    }
                    if (binding.includeEmpty.llEmpty.visibility == View.VISIBLE) {
                        binding.includeEmpty.llEmpty.visibility = View.GONE
                    }
                    // Load more stays on for any page of 10 or more, e.g. a full page of 20 or a
                    // page of 12; a page of 9 turns it off.
                    if (list.size < 10){
                        binding.refreshLayout.setEnableLoadMore(false)
                    }else{
                        binding.refreshLayout.setEnableLoadMore(true)
                    }
                    //刷新列表
                    if (binding.refreshLayout.isRefreshing) {
                        msgEventItemList.clear()
                        msgEventItemList.addAll(list)
                        adapter?.setList(msgEventItemList)
                        binding.refreshLayout.finishRefresh()//关闭刷新动画
                    }
                    //加载更多
                    if (binding.refreshLayout.isLoading) {
                        // Rows whose id is already listed are dropped, so an overlapping page adds
                        // no duplicates, e.g. current ids {5,4,3} and page {3,2,1} append only 2
                        // and 1.
                        val currentIds = msgEventItemList.map { it.id }.toSet()
                        val newItems = list.filter { it.id !in currentIds }
                        msgEventItemList.addAll(newItems)
                        adapter?.setList(msgEventItemList)
                        binding.refreshLayout.finishLoadMore()//关闭加载动画
                        // Load more turns off when the merged list is exactly as long as this
                        // page, e.g. when the list was empty before the load.
                        if (list.size == msgEventItemList.size) {
                            binding.refreshLayout.setEnableLoadMore(false)
                        }
                    }
                    XLog.d("EVENT_MSG_CENTER_AI_EVENT_LIST_OK.msgEventItemList size is ${msgEventItemList.size} list size is {$list.size}")
                    // After a refresh, the row whose id equals selTrueMsgId is opened
                    // automatically; every matching index gets the click.
                    if (isFirstRequest){
                        if (selTrueMsgId != -1L){
                            adapter?.data?.forEachIndexed { index, item ->
                                if (item.id == selTrueMsgId){
                                    onItemClick(item, index)
                                }
                            }
                        }
                    }
                    // Reloaded rows come without the checkbox flag, so selection mode re-applies
                    // it.
                    if (isDeleteState) {
                        showSelectView(true)
                    }
                }else{
                    binding.refreshLayout.finishRefresh()//关闭刷新动画
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.setEnableLoadMore(false)
                    // An empty first page shows the empty view; an empty load-more page keeps the
                    // existing rows visible.
                    if (isFirstRequest ) {
                        if (binding.frameLayoutVideo.visibility != View.GONE) {
                            binding.frameLayoutVideo.visibility = View.GONE
                        }
                        if (binding.clEventContent.visibility != View.GONE) {
                            binding.clEventContent.visibility = View.GONE
                        }
                        if (binding.includeEmpty.llEmpty.visibility == View.GONE) {
                            binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                        }
                    }else{
                        if (msgEventItemList.isNotEmpty()){
                            if (binding.clEventContent.visibility != View.VISIBLE) {
                                binding.clEventContent.visibility = View.VISIBLE
                            }
                            if (binding.includeEmpty.llEmpty.visibility == View.VISIBLE){
                                binding.includeEmpty.llEmpty.visibility = View.GONE
                            }
                        }
                    }
                }

            }

            EventConst.EVENT_MSG_CENTER_AI_EVENT_LIST_FAIL -> {//刷新消息中心事件消息列表失败
                // A failure shows the empty view only for a refresh or when nothing is listed yet;
                // otherwise the existing rows stay.
                if (isFirstRequest || msgEventItemList.isEmpty()) {
                    binding.frameLayoutVideo.visibility = View.GONE
                    binding.clEventContent.visibility = View.GONE
                    binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                }
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            EventConst.EVENT_MSG_CENTER_EVENT_READ_OK -> {//已读
                dismissLoadingDialog()
                if (isSingleRead){
                    ToastUtil.toastMsg(getString(R.string.msg_event_mark_success))
                }
                // eventReadType 1 marks only currentReadId, e.g. reading id 42 updates just that
                // row; type 2 marks every loaded row. read_status becomes 1 locally without a
                // reload.
                for (i in msgEventItemList.indices){
                    if (eventReadType == 1){
                        if (msgEventItemList[i].id == currentReadId){
                            msgEventItemList[i].read_status = 1
                        }
                    }else{
                        msgEventItemList[i].read_status = 1
                    }
                }
                adapter?.setList(msgEventItemList)
            }

            EventConst.EVENT_MSG_CENTER_EVENT_READ_FAIL -> {//已读
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            // The local list is trimmed only after success, using the state saved when the request
            // was sent.
            EventConst.EVENT_MSG_CENTER_EVENT_DELETE_OK -> {//删除
                dismissLoadingDialog()
                deleteSuccessUpdateData()
            }

            EventConst.EVENT_MSG_CENTER_EVENT_DELETE_FAIL -> {//删除
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            // Rows are matched by eventId, not id, so every row for that event is marked invalid.
            // The adapter redraws even when no positive id arrived.
            EventConst.EVENT_MSG_AI_BAD_CASE_ID -> {//标记为已反馈无效
                val eventId = msg.obj as? Int
                if (eventId != null && eventId > 0 ){
                    adapter?.data?.forEach { item ->
                        if (item.eventId == eventId){
                            item.invalid_status = 1
                        }
                    }
                }
                adapter?.notifyDataSetChanged()
            }
            // Sent once a clip plays. Each matching row goes through showFeedbackEvent, which
            // offers one popup per event id.
            EventConst.EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS -> {//弹出反馈
                val eventId = msg.obj as? Int
                if (eventId != null && eventId > 0 ){
                    adapter?.data?.forEach { item ->
                        if (item.eventId == eventId){
                            showFeedbackEvent(item)
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Runs after the server confirms a delete. It shows clSelectCard, trims the local list by the
     * flow in deleteMsgType and shows a toast. It then starts a refresh, so the list is reloaded
     * from the server in every case.
     */
    private fun deleteSuccessUpdateData(){
        updateVideoPlayerState(true)
        when (deleteMsgType) {
            1 -> {
                deleteItemUpdateAdapter(deleteItemPosition)
                ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_2))
            }
            2 -> {
                deleteSelectItem()
                ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_2))
            }
            3 -> {
                deleteAllItem()
                ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_2))
            }
        }
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Keeps the video frame visible and shows clSelectCard only when isShow is true; starting a
     * clip passes false.
     */
    private fun updateVideoPlayerState(isShow: Boolean){
        if (binding.frameLayoutVideo.visibility != View.VISIBLE){
            binding.frameLayoutVideo.visibility = View.VISIBLE
        }
        binding.clSelectCard.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Returns true when this tap comes under 500 ms after the previous one. lastClickTime updates
     * on every tap, even a rejected one. Taps at 0, 300 and 600 ms are therefore rejected at 300
     * and at 600, since each gap is 300 ms.
     */
    private fun isFastClick(): Boolean {
        var flag = false
        val currentClickTime = System.currentTimeMillis()
        if ((currentClickTime - lastClickTime) < MINIMUM_INTERVAL_TIME) {
            flag = true
        }
        lastClickTime = currentClickTime
        return flag
    }

    /**
     * Creates the adapter and routes its five row callbacks. Plain taps are throttled by
     * isFastClick, row deletes go straight to the server with deleteMsgType 1, and long press
     * enters selection mode.
     */
    private fun addAdapter() {
        val layoutManager = LinearLayoutManager(this)
        adapter = MsgEventAdapter()
        binding.recyclerViewEvent.layoutManager = layoutManager
        binding.recyclerViewEvent.adapter = adapter
        adapter?.setOnItemClickListener(object : MsgEventAdapter.OnItemClickListener {
            override fun onItemClickListener(msgEvent: MessageEvent?, position: Int) {
                msgEvent ?: return
                // Taps within 500 ms of the previous one are ignored, so a double tap does not
                // toggle the clip on and straight off.
                if (isFastClick()){
                    return
                }
                onItemClick(msgEvent, position)
            }

            override fun onDeleteItemClickListener(msgEvent: MessageEvent?, position: Int) {
                msgEvent ?: return
                XLog.d("onDeleteItemClickListener====${msgEvent.id}")
                // The single-row delete asks for no confirmation. The position is saved so the row
                // can be removed when EVENT_MSG_CENTER_EVENT_DELETE_OK arrives.
                val ids = ArrayList<Long>()
                ids.clear()
                ids.add(msgEvent.id)
                deleteItemPosition = position
                deleteMsgType = 1
                val instance = TaskEngine.getInstance()
                val request = TaskEventDeleteRequest()
                request.ids = ids
                instance.deleteMessageEvent(request)
            }

            override fun onSelectItemClickListener(msgEvent: MessageEvent?, position: Int) {
                setCurrentItemSelect(position)
            }

            override fun onMsgEventItemClickListener(msgEvent: MessageEvent?, position: Int) {
                msgEvent ?: return
                showMsgEventSelectDialog(msgEvent)
            }

            override fun onItemLongClickListener(msgEvent: MessageEvent?, position: Int) {
                msgEvent ?: return
                // Long press enters the same selection mode as the delete icon. It swaps the title
                // bars, clears the pressed row's border, shows checkboxes and the mask, and stops
                // the clip.
                if (msgEventItemList.isNotEmpty()) {
                    isDeleteState = true
                    binding.clEventTitle.visibility = View.GONE
                    binding.clSelectTitle.visibility = View.VISIBLE
                    for ((i, item) in msgEventItemList.withIndex()) {
                        if (msgEvent.id == item.id) {
                            msgEventItemList[i].isShowBorder = false
                        }
                    }
                    updateSelectCount(msgEventItemList)
                    adapter?.setList(msgEventItemList)
                    showSelectView(true)
                    showMask(true)
                    stopPlay()
                }
            }
        })
    }

    /**
     * In selection mode (isShow set) a tap toggles the checkbox. Otherwise it scrolls the outer
     * scroll view to the row and toggles the row's border and clip. For read_status 2 it also
     * sends a single-row read request with eventReadType 1.
     */
    private fun onItemClick(msgEvent: MessageEvent, position: Int){
        setBuriedPointEvent(key = "type", value = "${msgEvent.rule}", eventName = "click_msg_event")
        selectPlayerItem = msgEvent
        if (msgEvent.isShow) {
            setCurrentItemSelect(position)
        } else {
            // Posted so the scroll runs after layout. The target is the list's y plus the child's
            // y inside it, e.g. 600 + 240 scrolls to 840.
            binding.recyclerViewEvent.post {
                if (binding.recyclerViewEvent.childCount != 0){
                    val recyclerViewY = binding.recyclerViewEvent.y
                    val itemViewY = binding.recyclerViewEvent.getChildAt(position).y
                    val targetScrollY = recyclerViewY + itemViewY
                    binding.scrollView.smoothScrollTo(0, targetScrollY.toInt())
                }
            }
            setAdapterItemBorder(msgEvent)
            // After the read reply, this row's read_status is set to 1 locally.
            if (msgEvent.read_status == 2){
                currentReadId = msgEvent.id
                val ids = ArrayList<Long>()
                ids.clear()
                ids.add(msgEvent.id)
                isSingleRead = false
                eventReadType = 1
                val instance = TaskEngine.getInstance()
                val request = TaskMessageReadRequest()
                request.ids = ids
                request.msg_type = 1
                request.read_all = false
                instance.getEventMessageCenterRead(request)
            }
        }
    }

    /**
     * Minimum gap in milliseconds between accepted row taps.
     */
    private val MINIMUM_INTERVAL_TIME = 500

    /**
     * Event ids that have already had a feedback check, so each event offers the popup at most
     * once per activity instance.
     */
    private val playHistory = mutableListOf<Int>()

    /**
     * Records the event id before the invalid check, so an invalid event is never offered again
     * either. The popup is posted 200 ms later and shown only if the same event is still selected
     * and still valid. This skips events the user has already moved away from.
     */
    private fun showFeedbackEvent(event: MessageEvent) {
        val shouldEvent = playHistory.contains(event.eventId).not()
        if (!shouldEvent) {
            Log.d("AiEnableViewModel", "showFeedbackEvent: ${event.id} already played")
            return
        }
        playHistory.add(event.eventId)
        if (event.isInvalid()) {
            return
        }
        HandlerUtils.getMainHandler().postDelayed({
            if (this.selectPlayerItem?.eventId == event.eventId && !event.isInvalid()) {
                showFeedbackPopup(event)
            }
        },200)
    }

    /**
     * Shows or hides the arrow, sets draggability and moves the sheet to the given state. Every
     * caller passes false for draggable, so the sheet moves only through code.
     */
    private fun updateBottomSheetBehaviorState(showArrow: Boolean, bDraggable: Boolean, state: Int) {
        if (showArrow) {
            if (binding.ivArrow.visibility != View.VISIBLE) binding.ivArrow.visibility = View.VISIBLE
        } else {
            if (binding.ivArrow.visibility != View.GONE) binding.ivArrow.visibility = View.GONE
        }
        bottomSheetBehavior.isDraggable = bDraggable
        bottomSheetBehavior.state = state
    }

    /**
     * Toggles the tapped event's border. Turning it on plays that event from event_time to
     * event_time + 15000 (1000 * 15), with the first image as url when there is one. It also
     * collapses the sheet to reveal the player and clears every other border. Turning it off
     * expands the sheet, which through the sheet callback also stops playback, and clears all
     * borders.
     */
    private fun setAdapterItemBorder(msgEvent: MessageEvent) {
        // The flag on msgEvent is flipped first and read again on each loop pass, so all rows
        // follow the same branch.
        msgEvent.isShowBorder = !msgEvent.isShowBorder
        for (item in msgEventItemList) {
            if (msgEvent.isShowBorder) {
                if (msgEvent.id == item.id) {
                    eventPlayerItemId = msgEvent.id
                    item.isShowBorder = msgEvent.isShowBorder
                    updateVideoPlayerState(false)
                    playData.startTime = msgEvent.event_time
                    playData.endTime = msgEvent.event_time + 1000 * 15
                    playData.cameraSn = msgEvent.sn
                    playData.shopId = msgEvent.shop_id
                    playData.shopName = msgEvent.shop_name
                    playData.eventName = msgEvent.rule
                    if (msgEvent.images.isNotEmpty()) {
                        playData.url = msgEvent.images[0]
                    }
                    fragment.setPlayEventId(msgEvent.eventId)
                    playVideo(
                        playData.startTime,
                        playData.endTime,
                        playData.cameraSn,
                        playData.url,
                        playData.shopId,
                        playData.shopName,
                        playData.eventName
                    )
                } else {
                    item.isShowBorder = false
                }
                updateBottomSheetBehaviorState(true, false, BottomSheetBehavior.STATE_COLLAPSED)
                adapter?.notifyDataSetChanged()
            } else {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                updateBottomSheetBehaviorState(false, false, BottomSheetBehavior.STATE_EXPANDED)
                item.isShowBorder = false
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Opens the create-task dialog filled from the event; its result callback does nothing here.
     * event_time is passed only when non-zero.
     */
    private fun showCreateTaskDialog(msgEvent: MessageEvent?) {
        val createTaskDialog = CreateTaskDialog(this) { _, _, _ -> }
        msgEvent?.let {
            val shopId = if (it.shop_id.isNotEmpty()) it.shop_id else ""
            val ruleId= if (it.rule.isNotEmpty()) it.rule else ""
            val sendTime = if (it.create_time > 0) it.create_time else 0L
            createTaskDialog.setShopBean(getAiActorEvent(it), shopId, "", ruleId, sendTime)
            if (msgEvent.event_time != 0L) createTaskDialog.setEventTime(msgEvent.event_time)
            createTaskDialog.show(supportFragmentManager, "msg_event_create_dialog")
        }
    }

    /**
     * Maps a message event to the AiActorEvent that the create-task dialog expects. Only the first
     * image is carried, and the id is narrowed to Int.
     */
    private fun getAiActorEvent(it: MessageEvent): AiEnableResponse.AiActorEvent {
        val carNo = if (it.car_no.isNotEmpty()) it.car_no else ""
        val title = if (it.title.isNotEmpty()) it.title else ""
        val eventId = it.id.toInt()
        val shopName = if (it.shop_name.isNotEmpty()) it.shop_name else ""
        val sn = if (it.sn.isNotEmpty()) it.sn else ""
        val spName = if(it.sp_name.isNotEmpty()) it.sp_name else ""
        val createTime = if (it.create_time > 0 ) it.create_time else 0L
        val addressImage = if (it.images.isNotEmpty()) {
            val firstImage = it.images?.getOrNull(0)?:""
            AiEnableResponse.ImageAddress("", firstImage)
        } else AiEnableResponse.ImageAddress("", "")
        return AiEnableResponse.AiActorEvent(carNo,title,eventId,addressImage,"","",shopName,sn,spName,0,createTime)
    }

    /**
     * Opens the per-row action sheet, with hasFeedback true when invalid_status is 1. Each action
     * closes the sheet after running, except an invalid report on an already invalid event, which
     * leaves it open.
     */
    private fun showMsgEventSelectDialog(msgEvent: MessageEvent) {
        if (msgEventSelectDialog == null){
            msgEventSelectDialog = MsgEventSelectDialog()
        }
        msgEventSelectDialog?.hasFeedback = msgEvent.invalid_status == 1
        msgEventSelectDialog?.setCallBack(object : MsgEventSelectDialog.CallBack {
            override fun onCreateTaskClickListener() {
                showCreateTaskDialog(msgEvent)
                msgEventSelectDialog?.dismissAllowingStateLoss()
            }

            override fun onFrequentlyClickListener() {
                showPeopleHighFrequencyDialog()
                msgEventSelectDialog?.dismissAllowingStateLoss()
            }

            // Check more saves the event's camera and time into the shared fields that the player
            // click also uses, then opens the camera screen.
            override fun onCheckMoreClickListener() {
                startTime1 = msgEvent.event_time
                cameraSn = msgEvent.sn
                shopId = msgEvent.shop_id
                shopName = msgEvent.shop_name
                eventName = msgEvent.rule
                eventId = msgEvent.eventId
                if (msgEvent.images.isNotEmpty()) {
                    url = msgEvent.images[0]
                }
                startVideoActivity(startTime1, cameraSn, url, shopId, shopName, eventName, eventId)
                msgEventSelectDialog?.dismissAllowingStateLoss()
            }

            override fun onPreviewBigPhotoListener() {
                Log.e("MsgEventDebug", msgEvent.event_id.toString())
                // The detail route receives ruleId as rule, underscore, event_id, e.g. rule "abc"
                // and event_id 42 give "abc_42".
                val ruleId = msgEvent.rule + "_" + msgEvent.event_id
                val param = hashMapOf("ruleId" to ruleId)
                val op = OpenInfo("whale://flutter/ai_event_result_detail", param)
                Router.getSharedInstance().open(op)
                msgEventSelectDialog?.dismissAllowingStateLoss()
            }

            override fun onInvalidReport() {
                if (!msgEvent.isInvalid()) {
                    reportInvalid(msgEvent)
                    msgEventSelectDialog?.dismissAllowingStateLoss()
                }
            }

            override fun dismiss() {
            }
        })
        msgEventSelectDialog?.show(supportFragmentManager,  "msg_event_select_dialog")
    }

    /**
     * Does nothing for an event with a null rule or one already invalid. Otherwise the report runs
     * in lifecycleScope, so it is cancelled if the activity is destroyed.
     */
    private fun reportInvalid(msgEvent: MessageEvent) {
        val eventName = msgEvent.rule
        if (eventName == null || msgEvent.isInvalid()) {
            return
        }
        lifecycleScope.launch {
            reportInvalid(msgEvent, eventName)
        }
    }

    /**
     * Closes any open popup first, so at most one is shown, then anchors the new one to the bottom
     * of the root view; its action reports the event as invalid.
     */
    private fun showFeedbackPopup(event: MessageEvent) {
        hideFeedbackPopup()
        val popup = FeedbackPopup(
            this,
            AiEnableResponse.AiActorEvent(
                event.car_no,
                event.rule.orEmpty(),
                event.eventId,
                AiEnableResponse.ImageAddress("", event.images?.getOrNull(0).orEmpty()),
                "",
                "",
                event.shop_name,
                event.sn,
                event.sp_name,
                0,
                event.event_time,
                rule = event.rule,
                invalid_status = event.invalid_status
            ),
            {
                reportInvalid(event)
            }
        )
        popup.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        feedbackPopup = popup
    }

    private fun hideFeedbackPopup() {
        feedbackPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }


    /**
     * Removes the confirmed single delete at the saved position from both the list and the
     * adapter; removing the last row switches to the empty layout through deleteAllItem.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun deleteItemUpdateAdapter(position: Int) {
        msgEventItemList.removeAt(position)
        adapter?.removeAt(position)
        adapter?.notifyDataSetChanged()
        if (msgEventItemList.isEmpty()) {
            deleteAllItem()
        } else {
            if (binding.recyclerViewEvent.visibility != View.VISIBLE) {
                binding.recyclerViewEvent.visibility = View.VISIBLE
            }
            if (binding.includeEmpty.llEmpty.visibility == View.VISIBLE) {
                binding.includeEmpty.llEmpty.visibility = View.GONE
            }
        }
    }

    /**
     * Flips the checkbox of the row at this position in the adapter data, copies it into
     * msgEventItemList at the same index, then updates the count.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setCurrentItemSelect(position: Int) {
        adapter?.data?.getOrNull(position)?.let {
            it.isSelect = !it.isSelect
            msgEventItemList[position].isSelect = it.isSelect
            updateSelectCount(msgEventItemList)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Creates a new high-frequency dialog each time, with event set to 1, and dismisses it through
     * its own callback.
     */
    private fun showPeopleHighFrequencyDialog() {
        peopleHighFrequencyDialog = PeopleHighFrequencyDialog("", "")
        peopleHighFrequencyDialog?.setEvent(1)
        peopleHighFrequencyDialog?.setCallback(object : PeopleHighFrequencyDialog.CallBack{
            override fun onDismiss() {
                peopleHighFrequencyDialog?.dismissAllowingStateLoss()
            }
        })
        peopleHighFrequencyDialog?.show(supportFragmentManager, "people_high_frequency_dialog")
    }

    /**
     * Shows how many rows are checked; the delete-selected icon is coloured and clickable only
     * when the count is above zero.
     */
    private fun updateSelectCount(messageEventList: ArrayList<MessageEvent>) {
        val selectCount = messageEventList.count { it.isSelect }
        binding.tvSelectCount.text = String.format(getString(R.string.msg_select_event_count), selectCount.toString())
        if (selectCount > 0) {
            binding.tvDeleteSelected.setTextColor(ContextCompat.getColor(this, R.color.color_ff4a19))
            binding.ivDeleteSelect.setImageResource(R.drawable.ic_msg_delete_select_image)
            binding.ivDeleteSelect.isClickable = true
        } else {
            binding.tvDeleteSelected.setTextColor(ContextCompat.getColor(this, R.color.color_ff4A194d))
            binding.ivDeleteSelect.isClickable = false
            binding.ivDeleteSelect.setImageResource(R.drawable.ic_msg_delete_un_select_image)
        }
    }

    /**
     * The mask view is shown only during selection mode.
     */
    private fun showMask(isShowMask: Boolean) {
        binding.vMask2.visibility = if (isShowMask) View.VISIBLE else View.GONE
    }

    /**
     * Attaches the sheet behaviour to the event list. Reaching STATE_EXPANDED clears all borders
     * and stops the clip, so any path that expands the sheet also ends playback.
     */
    private fun initBottomSheetBehavior() {
        bottomSheetBehavior =
            BottomSheetBehavior.from(binding.clEventContent)
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.ivArrow.visibility = View.GONE
                    msgEventItemList.forEach {
                        it.isShowBorder = false
                    }
                    stopPlay()
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // After layout, sets the sheet height to the screen's real height minus the bottom of the
        // event title bar, e.g. 2400 - 300 = 2100 px.
        binding.root.post {
            val screenRealHeight = ScreenUtils.getScreenRealHeight(this)
            val top = binding.clEventTitle.bottom
            val newHeight = screenRealHeight - top
            val layoutParams = binding.clEventContent.layoutParams
            layoutParams.height = newHeight
        }
        // The collapsed peek height is the real screen height minus clTop's height and the
        // navigation bar height, e.g. 2400 - 900 - 120 = 1380 px.
        binding.clTop.post {
            // 获取高度
            val screenReal = ScreenUtils.getScreenRealHeight(this)
            val top = screenReal - binding.clTop.measuredHeight - BarUtils.getNavBarHeight(this)
            bottomSheetBehavior.peekHeight = top
        }
    }

    private fun addListener() {
        binding.ivBack.setOnClickListener(this)
        binding.ivDelete.setOnClickListener(this)
        binding.ivRead.setOnClickListener(this)
        binding.ivSelectBack.setOnClickListener(this)
        binding.tvDeleteSelected.setOnClickListener(this)
        binding.tvDeleteAll.setOnClickListener(this)
        binding.floatButton.setOnClickListener(this)
        binding.clArrow.setOnClickListener(this)
    }

    /**
     * Pads the title bar by the status bar height once the window exists.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.clTitle.setPadding(0,getStatusBarHeight(),0,0)
    }

    /**
     * Reads the system status_bar_height dimension and returns 0 when that resource is not found.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * Handles the title bar, selection bar, filter button and arrow clicks. Each analytics call
     * sends a single key, so the read and delete buttons log two events each.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View) {
        when {
            v.id == binding.ivBack.id -> {//返回按钮
                finish()
            }

            v.id == binding.ivRead.id -> {//已读按钮
                setBuriedPointEvent(key = "page_name", value = "msg_event_page", eventName = "click_msg_operation")
                setBuriedPointEvent(key = "type", value = "read_all", eventName = "click_msg_operation")
                // Mark-all-read needs at least one loaded row and asks for confirmation first.
                if (msgEventItemList.isNotEmpty()) {
                    val title = getString(R.string.msg_one_click_read)
                    val content = getString(R.string.msg_message_as_read)
                    showHaveReadDialog(title, content)
                }
            }

            v.id == binding.floatButton.id -> {//筛选
                setBuriedPointEvent(key = "page_name", value = "msg_event_page", eventName = "click_msg_filter")
                showMsgCenterFilterDialog()
            }

            // Enters selection mode: swaps the title bars, shows checkboxes and the mask, clears
            // borders and stops the clip. eventPlayerItemId is kept so the clip can come back
            // later.
            v.id == binding.ivDelete.id -> {//删除
                setBuriedPointEvent(key = "page_name", value = "msg_event_page", eventName = "click_msg_operation")
                setBuriedPointEvent(key = "type", value = "group_manage", eventName = "click_msg_operation")
                binding.clEventTitle.visibility = View.GONE
                binding.clSelectTitle.visibility = View.VISIBLE
                updateSelectCount(msgEventItemList)
                showSelectView(true)
                showMask(true)
                cancelItemBorder()
                isDeleteState = true
                stopPlay()
            }

            // Leaves selection mode and clears every checkbox. If a clip had played, its row
            // regains its border and playback restarts from 0.
            v.id == binding.ivSelectBack.id -> {//删除后的返回按钮
                binding.clEventTitle.visibility = View.VISIBLE
                binding.clSelectTitle.visibility = View.GONE
                isDeleteState = false
                showMask(false)
                showSelectView(false)
                updateAdapterItem(false)
                updateSelectCount(msgEventItemList)
                if (eventPlayerItemId > 0){
                    msgEventItemList.forEachIndexed { index, item ->
                        if (item.id == eventPlayerItemId) {
                            msgEventItemList[index].isShowBorder = true
                            startPlay()
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }

            // Delete all first checks every row, so ids holds every loaded id. Only the rows
            // loaded so far are sent.
            v.id == binding.tvDeleteAll.id -> {//全部删除
                setBuriedPointEvent(key = "page_name", value = "msg_event_page", eventName = "click_msg_operation")
                setBuriedPointEvent(key = "type", value = "delete_all", eventName = "click_msg_operation")
                if (msgEventItemList.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_no_data))
                    return
                }
                updateAdapterItem(true)
                showSelectView(true)
                updateSelectCount(msgEventItemList)
                val ids = ArrayList<Long>()
                for (item in msgEventItemList) {
                    if (item.isSelect) ids.add(item.id)
                }
                if (ids.isEmpty()) return
                val title = getString(R.string.msg_delete_all)
                val content = getString(R.string.msg_delete_info)
                showDeleteDialog(title, content, true, ids)
            }

            // Sends only checked rows; with none checked it returns without a dialog.
            v.id == binding.tvDeleteSelected.id -> {//删除选中
                setBuriedPointEvent(key = "page_name", value = "msg_event_page", eventName = "click_msg_operation")
                setBuriedPointEvent(key = "type", value = "delete_sel", eventName = "click_msg_operation")
                val ids = ArrayList<Long>()
                if (msgEventItemList.isNotEmpty()) {
                    for (item in msgEventItemList) {
                        if (item.isSelect) ids.add(item.id)
                    }
                }
                if (ids.isEmpty()) return
                val title = getString(R.string.msg_delete_selected)
                val content = getString(R.string.msg_delete_selected_message)
                showDeleteDialog(title, content, false, ids)
            }
            // The arrow scrolls back to the top and expands the sheet, which also stops the clip.
            v.id == binding.clArrow.id -> {
                binding.scrollView.smoothScrollTo(0,0)
                updateBottomSheetBehaviorState(false, false, BottomSheetBehavior.STATE_EXPANDED)
            }
            else -> {

            }
        }
    }

    /**
     * Clears the border on every adapter row.
     */
    private fun cancelItemBorder(){
        adapter?.data?.forEach {
            it.isShowBorder = false
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Confirm sends every loaded id with read_all true and eventReadType 2, and the loading dialog
     * stays up until the reply.
     */
    private fun showHaveReadDialog(title: String, content: String) {
        val dialog = CommonDialog()
        dialog.setTitle(title, true, true)
        dialog.setContent(content, true)
        dialog.setLeftText(
            getString(R.string.cancel),
            ContextCompat.getColor(this, R.color.black_D9)
        ) {
            dialog.dismiss()
        }
        dialog.setRightText(
            getString(R.string.mine_switch_company_confirm),
            ContextCompat.getColor(this, R.color.color_006bd6)
        ) {
            showLoadingDialog()
            val ids = ArrayList<Long>()
            ids.clear()
            if (msgEventItemList.isNotEmpty()){
                for (tem in msgEventItemList){
                    ids.add(tem.id)
                }
                this.eventReadType = 2
                isSingleRead = true
                val instance = TaskEngine.getInstance()
                val request = TaskMessageReadRequest()
                request.ids = ids
                request.msg_type = 1
                request.read_all = true
                instance.getEventMessageCenterRead(request)
                dialog.dismiss()
            }
        }
        dialog.show(supportFragmentManager, "mes_have_read_dialog")
    }

    /**
     * Copies the dialog result into the filter fields, turning an empty rule into "".
     * updateFloatButtonState then rebuilds the request fields and reloads.
     */
    private fun getFiltrateResult(filterResult: FilterResult) {
        this.eventRule = if (!filterResult.typeRule.isNullOrEmpty()) filterResult.typeRule.toString() else ""
        this.startTime = filterResult.startTime
        this.endTime = filterResult.endTime
        carSearchBeanList.clear()
        if (filterResult.carSearchBeanList.isNotEmpty()){
            carSearchBeanList.addAll(filterResult.carSearchBeanList)
        }
        deviceList.clear()
        if (filterResult.deviceList.isNotEmpty()){
            deviceList.addAll(filterResult.deviceList)
        }
        updateFloatButtonState()
    }

    /**
     * Converts the filter into request fields. Times become epoch seconds through toDate() in the
     * default time zone, and null becomes 0. Plates come from carSearchBeanList and camera serials
     * from deviceList. snsList is rebuilt here, so it replaces the serials taken from the intent
     * shop.
     */
    private fun refreshEventListData() {
        eventBeginTime = startTime?.let { it.toDate().time / 1000 } ?: 0L
        eventEndTime = endTime?.let { it.toDate().time / 1000 } ?: 0L
        carNOList.clear()
        if (carSearchBeanList.isNotEmpty()) {
            for (item in carSearchBeanList) {
                carNOList.add(item.plateNumber)
            }
        }
        snsList.clear()
        if (deviceList.isNotEmpty()) {
            for (item in deviceList) {
                snsList.add(item.sn)
            }
        }
    }

    private fun updateFloatButtonState() {
        // The request fields are rebuilt from the filters, active or cleared. Any active filter
        // also expands the sheet and scrolls to the top.
        refreshEventListData()
        if (eventRule.isNotEmpty() || startTime != null || endTime != null || carSearchBeanList.isNotEmpty() || deviceList.isNotEmpty()) {
            updateBottomSheetBehaviorState(false, false, BottomSheetBehavior.STATE_EXPANDED)
            binding.scrollView.smoothScrollTo(0,0)
            binding.floatButton.setImageResource(R.mipmap.ic_message_filtrate_select_finish)
        } else {
            binding.floatButton.setImageResource(R.mipmap.ic_mssage_filtrate_select)
        }
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Drops the bad-case listener registered in init and clears two selection entries from
     * MemoryCache.
     */
    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_MSG_AI_BAD_CASE_ID)
        MemoryCache.getInstance().remove("task_msg_event_select_data")
        MemoryCache.getInstance().remove(TaskConstant.MSG_DEVICE_SELECT_CACHE_KEV)
    }

    /**
     * Sets every row's checkbox to value.
     */
    private fun updateAdapterItem(value: Boolean) {
        for (item in msgEventItemList) {
            item.isSelect = value
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shows or hides the checkbox column on every row.
     */
    private fun showSelectView(isShowSelectView: Boolean) {
        for (item in msgEventItemList) {
            item.isShow =  isShowSelectView
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Asks for confirmation. Cancel clears all checkboxes but stays in selection mode. Confirm
     * records deleteMsgType 3 for delete all or 2 for selected rows and sends the ids; only the
     * selected-rows path shows the loading dialog.
     */
    private fun showDeleteDialog(title: String, content: String, isDeleteAll: Boolean, deleteIds: ArrayList<Long>){
        val dialog = CommonDialog()
        dialog.setTitle(title, true, true)
        dialog.setContent(content, true)
        dialog.setLeftText(
            getString(R.string.cancel),
            ContextCompat.getColor(this, R.color.black_D9)
        ) {
            showSelectView(true)
            updateAdapterItem(false)
            updateSelectCount(msgEventItemList)
            dialog.dismiss()
        }
        dialog.setRightText(
            getString(R.string.mine_switch_company_confirm),
            ContextCompat.getColor(this, R.color.color_006bd6)
        ) {
            if (isDeleteAll) {
                deleteMsgType = 3
                val instance = TaskEngine.getInstance()
                val request = TaskEventDeleteRequest()
                request.ids = deleteIds
                instance.deleteMessageEvent(request)
            } else {
                deleteMsgType = 2
                showLoadingDialog()
                val instance = TaskEngine.getInstance()
                val request = TaskEventDeleteRequest()
                request.ids = deleteIds
                instance.deleteMessageEvent(request)
            }
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager, "mes_common_dialog")
    }

    /**
     * Opens the filter dialog with event type, time, device and car sections and the current
     * filterResult. Its result replaces filterResult and triggers a reload.
     */
    private fun showMsgCenterFilterDialog() {
        val item1 = FilterConfigItem(FilterType.STYLE_TYPE_EVENT)
        val item2 = FilterConfigItem(FilterType.STYLE_TIME)
        val item3 = FilterConfigItem(FilterType.STYLE_DEVICE)
        val item4 = FilterConfigItem(FilterType.STYLE_CAR)
        val list = mutableListOf(item1, item2, item3, item4)
        MsgCenterFilterDialog.show(this, list, object : MessageCenterFilterDialogCallBack {
            override fun callback(result: FilterResult) {
                filterResult = result
                getFiltrateResult(result)
            }

            override fun onDismiss() {}

        },filterResult)
    }

    /**
     * Leaves selection mode and switches to the empty layout once all rows are gone.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun deleteAllItem() {
        showSelectView(false)
        showMask(false)
        isDeleteState = false
        binding.clEventTitle.visibility = View.VISIBLE
        binding.clSelectTitle.visibility = View.GONE
        msgEventItemList.clear()
        adapter?.notifyDataSetChanged()
        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
        binding.frameLayoutVideo.visibility = View.GONE
        binding.clEventContent.visibility = View.GONE
    }


    /**
     * Keeps only unchecked rows. If none remain, the list is cleared and selection mode ends. The
     * refresh that deleteSuccessUpdateData starts afterwards reloads the list either way.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun deleteSelectItem() {
        val unSelectList = ArrayList<MessageEvent>()
        for (item in msgEventItemList) {
            if (!item.isSelect) {
                unSelectList.add(item)
            }
        }
        XLog.d("unSelectList====${unSelectList.size}==msgEventItemList==${msgEventItemList.size}")
        if (unSelectList.isNotEmpty()) {
            msgEventItemList.clear()
            msgEventItemList.addAll(unSelectList)
            updateSelectCount(unSelectList)
            adapter?.setList(unSelectList)
        } else {
            msgEventItemList.clear()
            showMask(false)
            isDeleteState = false
            binding.clEventTitle.visibility = View.VISIBLE
            binding.clSelectTitle.visibility = View.GONE
        }
    }

    /**
     * Mutable holder for one clip's parameters; the activity keeps a single instance and rewrites
     * it for each selected event.
     */
    class PlayData {
        var startTime = 0L
        var endTime = 0L
        var cameraSn = ""
        var url = ""
        var shopId = ""
        var shopName = ""
        var eventName = ""

        constructor()

        constructor(
            startTime: Long,
            endTime: Long,
            cameraSn: String,
            url: String,
            shopId: String,
            shopName: String,
            eventName: String
        ) {
            this.startTime = startTime
            this.endTime = endTime
            this.cameraSn = cameraSn
            this.url = url
            this.shopId = shopId
            this.shopName = shopName
            this.eventName = eventName
        }
    }


}
