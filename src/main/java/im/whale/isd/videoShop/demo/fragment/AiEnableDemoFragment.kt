/*
 * Shows the AI-detected events of one device in demo mode. A horizontal strip picks a rule type,
 * and a vertical list shows event groups keyed by time. The person-search rule uses a vertical
 * adapter and every other rule uses a horizontal one. State lives in a view model shared with the
 * host activity. initViewModel starts coroutines in the view lifecycle scope to collect its
 * output, splicingData merges incoming groups into aiDataList, and resetAdapter hands that list to
 * whichever adapter is attached. Actions that would operate the device answer with an "equipment
 * inoperable" toast. Scroll position and page visibility feed analytics.
 */
package im.whale.isd.videoShop.demo.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.aienable.api.AiEventListener
import im.whale.isd.aienable.mode.AiEnableGroup
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.ui.adapter.AiHorizontalFindDataAdapter
import im.whale.isd.aienable.ui.adapter.AiVerticalFindDataAdapter
import im.whale.isd.aienable.ui.dialog.CheckDetailDialog
import im.whale.isd.aienable.ui.dialog.CreateTaskDialog
import im.whale.isd.aienable.ui.dialog.FeedbackPopup
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.launchAndRepeatWithViewLifecycle
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.AnalyticsKeyEnum
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentDemoAiEnableBinding
import im.whale.isd.task.bean.FiltrateCarSearchBean
import im.whale.isd.task.widget.FiltrateCarDialog
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoShop.demo.adapter.AiRuleTypeDemoAdapter
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel
import kotlin.math.max
import kotlinx.coroutines.launch

class AiEnableDemoFragment : BFragment<FragmentDemoAiEnableBinding>(), View.OnClickListener {
    private val companyId: String by lazy {
        ""
    }

    /**
     * Scoped to the host activity, so rule, paging and playing-id state survive this fragment's
     * view being rebuilt; that is why onViewCreated resets request params.
     */
    internal val viewModel: AiDemoEnableViewModel by activityViewModels()

    /**
     * Stays null until something assigns it; hideFeedbackPopup dismisses it when the page becomes
     * invisible.
     */
    var feedbackPopup: FeedbackPopup? = null

    internal val aiRuleTypeAdapter = AiRuleTypeDemoAdapter()

    /**
     * Shared by both find-data adapters. Creating a task, checking detail and the more action only
     * toast in the demo, so event click is the only path that changes playback.
     */
    private val listener = object : AiEventListener {
        override fun onCreateTask(time: Long, event: AiEnableResponse.AiActorEvent) {
            ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable))
        }

        override fun onEventClickListener(event: AiEnableResponse.AiActorEvent) {
            // Order matters here: the playing id is set, the app-wide restart-state event is sent,
            // and only then is the feedback for this event requested from the view model.
            viewModel.updatePlayingId(event.id)
            XLog.d("event===========" + event.event_name)
            XApp.sendEvent(EventConst.EVENT_SHOP_VIDEO_RESTART_STATE)
            viewModel.showFeedbackEvent(event)
            AnalyticsHelper.trackEvent(
                "click_event_video",
                mapOf(
                    AnalyticsKeyEnum.EventBizName.key to event.event_name,
                    AnalyticsKeyEnum.AIEventTime.key to event.time,
                    AnalyticsKeyEnum.DeviceSN.key to event.sn,
                )
            )
        }

        override fun onCheckDetailListener(event: AiEnableResponse.AiActorEvent) {
            ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable))
            // The rule picks the analytics event: person search reports ped_id, and every other
            // rule is reported as a car search with car_no.
            if (event.rule == AI_SEARCH_PERSON) {
                AnalyticsHelper.trackEvent(
                    "click_event_search_people",
                    mapOf(
                        AnalyticsKeyEnum.EventBizName.key to event.event_name,
                        AnalyticsKeyEnum.AIEventTime.key to event.time,
                        AnalyticsKeyEnum.DeviceSN.key to event.sn,
                        AnalyticsKeyEnum.AIPedId.key to event.ped_id
                    )
                )
            } else {
                AnalyticsHelper.trackEvent(
                    "click_event_search_car",
                    mapOf(
                        AnalyticsKeyEnum.EventBizName.key to event.event_name,
                        AnalyticsKeyEnum.AIEventTime.key to event.time,
                        AnalyticsKeyEnum.DeviceSN.key to event.sn,
                        AnalyticsKeyEnum.CarNo.key to event.car_no
                    )
                )
            }
        }

        override fun onMoreClickListener(time: Long, event: AiEnableResponse.AiActorEvent) {
            // When the fragment is detached, activity is null and no toast is shown.
            val fragmentManager = activity?.supportFragmentManager
            if (fragmentManager != null) {
                ToastUtil.toastMsg(getString(R.string.video_demo_equipment_inoperable))
            }
        }
    }

    /**
     * Only one of the two adapters is attached at a time, chosen by adapterType; both read the
     * same aiDataList through resetAdapter.
     */
    internal val aiFindHorizontalAdapter = AiHorizontalFindDataAdapter(listener, true)

    internal val aiFindVerticalAdapter = AiVerticalFindDataAdapter(listener, true)

    /**
     * Groups are kept in arrival order, each holding a time key and a mutable event list.
     * splicingData appends to them, while update and updateInvalid edit events in place.
     */
    internal val aiDataList: ArrayList<AiEnableGroup> = ArrayList()

    /**
     * Stays empty until changeAdapterType runs. Any value other than AI_SEARCH_PERSON, the empty
     * string included, selects the horizontal adapter.
     */
    internal var adapterType: String = ""

    private lateinit var whaleCalendar: WhaleCalendar

    /**
     * Highest number of cards seen for the current data. It only grows through max, and
     * resetAdapter sets it back to 0.
     */
    private var maxVisitedCount = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderTrack.onPageVisible()
        // The fragment instance can outlive its view, so groups from an earlier view are dropped
        // before anything is requested.
        aiDataList.clear()
        viewModel.resetRequestPrams(false)
        initViewClickListener()
        initViews()
        initListener()
        initViewModel()
        viewModel.mContext = context
        viewModel.initData()
        viewModel.requestRuleType()
        // Re-applies the activity-scoped playing id to the freshly built view.
        viewModel.updatePlayingId(viewModel.currentPlayingId)
    }

    private fun initViews() {
        binding.rvType.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = aiRuleTypeAdapter
        }

        binding.rvContent.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // adapterType is still empty on a first view, so the horizontal adapter is attached
            // unless an earlier changeAdapterType left a person-search value.
            adapter = if (adapterType == AI_SEARCH_PERSON) aiFindVerticalAdapter else aiFindHorizontalAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The count is sampled only when scrolling settles, and max keeps the highest
                    // value across scrolls.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        maxVisitedCount = max(getMaxVisitedCount(), maxVisitedCount)
                    }
                }
            })
        }
    }

    private fun initListener() {
        // isRefresh is set to true here so that finishRefresh later closes the refresh indicator
        // rather than the load-more one.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.lastId = ""
            viewModel.isRefresh = true
            requestEvent()
        }

        // The visited count of the outgoing rule is reported before the rule changes. After that
        // the params are reset and the new rule and type are stored before the UI is redrawn.
        aiRuleTypeAdapter.onItemClickCallBack = { bean, i ->
            trackMaxVisitedCount()
            viewModel.changeType(bean.rule)
            viewModel.resetRequestPrams(false)
            viewModel.rule = bean.rule
            viewModel.type = bean
            updateContentUi(bean)
            if (aiRuleTypeAdapter.selectedIndex != i) {
                // changeSelected runs only when the tapped index differs, so a second tap on the
                // current tab does not reselect it.
                aiRuleTypeAdapter.changeSelected(i)
            }
            if (bean.if_user_set_up) {
                // Only a rule the user has set up is loaded. An unset rule just shows the not-set
                // panel through updateContentUi and keeps its current adapter.
                binding.refreshLayout.autoRefresh()
                (activity as BActivity<*>).showLoadingDialog(getString(R.string.data_loading))
                changeAdapterType(bean.rule)
            }
            AnalyticsHelper.trackEvent(
                "click_event_name",
                mapOf(
                    AnalyticsKeyEnum.EventBizName.key to bean.event_name,
                    AnalyticsKeyEnum.DeviceSN.key to viewModel.getDeviceSn()
                )
            )
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // The demo's events are one fixed list with no next page (a request would append them
            // again), so the load-more indicator is closed at once; isRefresh false makes
            // finishRefresh close it instead of the refresh one.
            viewModel.isRefresh = false
            finishRefresh()
        }
    }

    /**
     * A new LinearLayoutManager is installed on every call, which drops the scroll position. For
     * example, "ai-search-car" stores that rule and attaches the horizontal adapter.
     */
    internal fun changeAdapterType(rule: String) {
        val layoutManager = LinearLayoutManager(
            binding.rvContent.context, LinearLayoutManager.VERTICAL, false
        )
        binding.rvContent.layoutManager = layoutManager

        when {
            rule == AI_SEARCH_PERSON -> {
                adapterType = AI_SEARCH_PERSON
                binding.rvContent.adapter = aiFindVerticalAdapter
            }
            else -> {
                adapterType = rule
                binding.rvContent.adapter = aiFindHorizontalAdapter
            }
        }
    }

    /**
     * Every collector uses the view lifecycle scope with state CREATED, so it is cancelled with
     * the view and started again on the next onViewCreated. The fragment itself is passed as the
     * owner each helper needs.
     */
    private fun initViewModel() {
        val state = Lifecycle.State.CREATED
        val fragment = this
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { repeatRuleTypeList(fragment, state) }
        scope.launch { repeatOnViewLifecycle(state, fragment) { collectAiActorList() } }
        scope.launch { repeatLoadMoreEnableEvent(fragment, state, fragment) }
        scope.launch { repeatShowLoadingEvent(fragment, state, fragment) }
        scope.launch { repeatSetTabOpenEvent(fragment, state, fragment) }
        scope.launch { repeatChangeOrientationEvent(fragment, state) }
        scope.launch { repeatFeedbackResultEvent(fragment, state) }
        scope.launch { PlayVideoLauncher(fragment, state, fragment).launch() }
        scope.launch { ProcChangeLauncher(fragment, state, fragment).launch() }
        scope.launch { RefreshEventLauncher(fragment, state, fragment).launch() }
        scope.launch { repeatOnViewLifecycle(state, fragment) { ShowFeedbackEventCollector(fragment).collect() } }
    }

    /**
     * The proc id is written to the view model's pending event first. If no group matches the
     * time, or no event in it matches the id, the list is neither changed nor redrawn.
     */
    internal fun update(time: Long, procId: String, eventId: Int) {
        viewModel.createTaskEvent?.proc_id = procId
        val first = aiDataList.find { it.time == time }
        first?.list?.find { it.id == eventId }?.apply {
            proc_id = procId
            // The whole list is redrawn because groups hold nested event lists with no single-item
            // position.
            binding.rvContent.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Uses the same time-then-id lookup as update, and does nothing when either lookup misses.
     */
    private fun updateInvalid(time: Long, eventId: Int) {
        val first = aiDataList.find { it.time == time }
        first?.list?.find { it.id == eventId }?.apply {
            setInvalid()
            binding.rvContent.adapter?.notifyDataSetChanged()
        }
    }

    internal fun resetAdapter() {
        // The visited count is zeroed because it refers to the list being replaced.
        maxVisitedCount = 0
        if (adapterType == AI_SEARCH_PERSON) {
            aiFindVerticalAdapter.setList(aiDataList)
        } else {
            aiFindHorizontalAdapter.setList(aiDataList)
        }
    }

    /**
     * The filter icon shows only for car search. For a rule that is not set up, the not-set panel
     * shows. For a set-up rule, an empty aiDataList shows the empty panel, and a non-empty one
     * shows the list. The check reads aiDataList at call time.
     */
    internal fun updateContentUi(type: AiEnableResponse.RuleType) {
        binding.ivFilter.setVisibility(type.rule.contentEquals(AI_SEARCH_CAR))
        if (type.if_user_set_up) {
            if (aiDataList.isEmpty()) {
                binding.rvContent.setVisibility(false)
                binding.clEmpty.setVisibility(true)
                binding.clNotSet.setVisibility(false)
            } else {
                binding.rvContent.setVisibility(true)
                binding.clNotSet.setVisibility(false)
                binding.clEmpty.setVisibility(false)
            }
        } else {
            binding.rvContent.setVisibility(false)
            binding.clEmpty.setVisibility(false)
            binding.clNotSet.setVisibility(true)
        }
    }

    /**
     * Only the first incoming group can merge. It joins the last existing group whose time is
     * non-zero when their times match, and all other groups are appended in the map's iteration
     * order. Example: if the list ends with a 1000 group of 3 events and the input is {1000: 2
     * events, 900: 4 events}, the 1000 group grows to 5 and a new 900 group is appended.
     */
    internal fun splicingData(map: Map<Long, List<AiEnableResponse.AiActorEvent>>) {
        map.map {
            AiEnableGroup(it.key, it.value.toMutableList())
        }.forEachIndexed { index, data ->
            when {
                index == 0 -> {
                    val lastOrNull = aiDataList.findLast { lastData ->
                        lastData.time != 0L
                    }
                    if (lastOrNull == null) {
                        aiDataList.add(data)
                    } else {
                        if (lastOrNull.time == data.time) {
                            lastOrNull.list.addAll(data.list)
                        } else {
                            aiDataList.add(data)
                        }
                    }
                }
                else -> {
                    aiDataList.add(data)
                }
            }
        }
    }

    /**
     * Which indicator closes depends on isRefresh, as set by the refresh or load-more listener
     * that started the request.
     */
    internal fun finishRefresh() {
        if (viewModel.isRefresh) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun requestEvent() {
        viewModel.requestDeviceAiActorEventList()
    }

    /**
     * The argument order is end time, rule, devices, start time. A missing time becomes 0 and
     * missing device fields become empty strings. The device list holds exactly one entry, for the
     * current device.
     */
    private fun requestCaptureList() {
        val mAiCaptureList = AiEnableRequest.AiCaptureListReq(
            (viewModel.endTime?.toDate()?.time) ?: 0L, viewModel.rule,
            listOf(viewModel.getDeviceSn()).map {
                AiEnableRequest.Sns(
                    it,
                    viewModel.deviceBean?.display_name ?: "",
                    viewModel.deviceBean?.spName ?: "",
                    viewModel.deviceBean?.shop_name ?: "",
                    viewModel.deviceBean?.shop_id ?: "",
                )
            },
            (viewModel.startTime?.toDate()?.time) ?: 0L
        )
        viewModel.requestCaptureList(mAiCaptureList)
    }

    private fun initViewClickListener() {
        binding.ivFilter.setOnClickListener(this)
        binding.ivSelectDate.setOnClickListener(this)
    }

    /**
     * Date selection is disabled in the demo, so only the filter button opens a dialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.ivFilter.id -> {
                showScreeningFilter()
            }
            binding.ivSelectDate.id -> {
                ToastUtil.toastMsg(getString(im.whale.isd.R.string.video_demo_equipment_inoperable))
            }
        }
    }

    /**
     * This base-class hook is left empty; all setup happens in onViewCreated.
     */
    override fun initData() {
    }

    override fun initView() {
    }

    /**
     * Built on first use by CarNoFilterDialogProvider and reused on every later opening.
     */
    private val carNoFilterDialog: FiltrateCarDialog by lazy(CarNoFilterDialogProvider)

    private fun showScreeningFilter() {
        // The callback is replaced on each opening. autoRefresh then runs the refresh listener,
        // which requests again with the new carNumbers.
        carNoFilterDialog.setCallBack(object : FiltrateCarDialog.CallBack {
            override fun onConfirm(list: ArrayList<FiltrateCarSearchBean>) {
                trackMaxVisitedCount()
                viewModel.showLoading(true, R.string.date_update)
                viewModel.carNumbers = list.filter { it.isSelect }
                    .map { it.plateNumber }
                if (viewModel.carNumbers.isNotEmpty()) {
                    // The enabled icon marks that at least one plate number is filtering the list.
                    binding.ivFilter.setImageResource(R.drawable.ic_filter_enable_16)
                } else {
                    binding.ivFilter.setImageResource(R.drawable.ic_filter_16)
                }
                binding.refreshLayout.autoRefresh()
                AnalyticsHelper.trackEvent(
                    "click_event_filter",
                    mapOf(
                        AnalyticsKeyEnum.EventBizName.key to (viewModel.type?.event_name ?: ""),
                        AnalyticsKeyEnum.DeviceSN.key to viewModel.getDeviceSn(),
                        AnalyticsKeyEnum.Type.key to "car",
                        AnalyticsKeyEnum.Value.key to viewModel.carNumbers.joinToString(", ")
                    ),
                )
            }
        })
        // A detached fragment returns here without showing the dialog.
        this.carNoFilterDialog.show(activity?.supportFragmentManager ?: return, "filter")
    }

    private var createTaskDialog: CreateTaskDialog? = null

    /**
     * The tab is closed while the dialog is open and reopened from the dialog's callback. The
     * dialog is created once and reused.
     */
    private fun showCreateTaskDialog(
        type: String,
        bean: AiEnableResponse.AiActorEvent,
        time: Long
    ) {
        setOpenTab(false)
        if (createTaskDialog == null) {
            createTaskDialog =
                CreateTaskDialog(activity as AppCompatActivity) { procId, _time, eventId ->
                    if (procId.isNotEmpty() && procId != "0" && !procId.equals("T0", true)) {
                        update(_time, procId, eventId)
                    }
                    setOpenTab(true)
                }
        }
        // Called on every showing because the same dialog instance carries over between events.
        createTaskDialog?.resetProcId()
        // The event time is passed only when it is non-zero.
        if (bean.time != 0L) {
            createTaskDialog?.setEventTime(bean.time)
        }

        createTaskDialog?.setShopBean(
            bean,
            viewModel.deviceBean?.shop_id ?: "",
            viewModel.deviceBean?.id ?: "",
            type,
            time
        )
        createTaskDialog?.show(activity?.supportFragmentManager ?: return, "AiEnableFragment")
    }

    /**
     * A new dialog is built on each call, and its callback reopens the tab.
     */
    private fun showCheckDetailDialog(bean: AiEnableResponse.AiActorEvent) {
        val checkDetailDialog = CheckDetailDialog(viewModel.rule) {
            setOpenTab(true)
        }
        checkDetailDialog.setEventBean(bean)
        // The fragment manager is read before the tab is closed, so a detached fragment returns
        // with the tab unchanged.
        val fragmentManager = activity?.supportFragmentManager ?: return
        setOpenTab(false)
        checkDetailDialog.show(fragmentManager, "filter")
    }

    /**
     * Does nothing unless the host is a VideoInspectionSingleScreenActivity.
     */
    internal fun setOpenTab(isOpen: Boolean) {
        (activity as? VideoInspectionSingleScreenActivity)?.run {
            toggle(isOpen)
        }
    }

    /**
     * Adds the full sizes of the groups above the last visible group to the cards visible in that
     * group's inner grid. For example, with group sizes [4, 6, 5], last visible position 2 and
     * inner grid last visible index 1, the result is 4 + 6 + 2 = 12.
     */
    private fun getMaxVisitedCount(): Int {
        var max = 0
        try {
            val layoutManager = binding.rvContent.layoutManager as? LinearLayoutManager
            val lastPotion = layoutManager?.findLastVisibleItemPosition()
            // Returns 0 when there is no linear layout manager, nothing is visible, or the
            // position lies outside aiDataList.
            if (lastPotion == null || lastPotion < 0 || lastPotion >= aiDataList.size) {
                return 0
            }
            try {
                for (index in 0 until lastPotion) {
                    max += aiDataList[index].list.size
                }
                // Add the visible items of the grid inside the last visible group
                val gridLayoutManager = binding.rvContent.findViewHolderForAdapterPosition(lastPotion)
                    ?.itemView
                    ?.findViewById<RecyclerView>(im.whale.isd.R.id.media_list)
                    ?.layoutManager as? GridLayoutManager
                // When the holder is not bound or has no grid, -1 + 1 adds nothing.
                return max + ((gridLayoutManager?.findLastVisibleItemPosition() ?: -1) + 1)
            } catch (ex: Exception) {
                // On failure, the sum built so far is returned through the final return.
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return max
    }

    /**
     * Nothing is reported for an empty list. The type reported is "vertical" for person search and
     * "horizontal" for every other rule.
     */
    private fun trackMaxVisitedCount() {
        if (aiDataList.isNotEmpty()) {
            maxVisitedCount = max(getMaxVisitedCount(), maxVisitedCount)
            AnalyticsHelper.trackEvent(
                "click_event_cards_maximum",
                mapOf(
                    AnalyticsKeyEnum.EventBizName.key to (viewModel.type?.event_name ?: ""),
                    AnalyticsKeyEnum.Type.key to if (adapterType == AI_SEARCH_PERSON) {
                        "vertical"
                    } else {
                        "horizontal"
                    },
                    AnalyticsKeyEnum.Count.key to maxVisitedCount
                ),
            )
        }
    }

    override fun onDestroy() {
        // The last visited count is reported before the fragment is torn down.
        trackMaxVisitedCount()
        super.onDestroy()
    }

    override fun onVisible() {
        super.onVisible()
        // Records the start time that onInvisible subtracts to get the visit duration.
        startVisibleTime = System.currentTimeMillis()
        AnalyticsHelper.trackPageVisit("ai_event_content")

        TrackUtil.logAppPageViewedEvent("ai_event_content")
    }

    override fun onInvisible() {
        super.onInvisible()
        // The popup is dismissed before leave time is reported, so it does not stay over a hidden
        // page.
        hideFeedbackPopup()
        val duration = System.currentTimeMillis() - startVisibleTime
        AnalyticsHelper.trackPageLeave("ai_event_content", duration)
        TrackUtil.logAppPageVisitTimes("ai_event_content", duration)
    }

    internal fun hideFeedbackPopup() {
        // Dismisses only a popup that exists and is showing.
        if (feedbackPopup != null && feedbackPopup!!.isShowing()) {
            feedbackPopup!!.dismiss()
        }
    }

    /**
     * Rule identifiers compared against RuleType.rule and event.rule. Of these, this class reads
     * only AI_SEARCH_PERSON and AI_SEARCH_CAR.
     */
    companion object {
        const val TAG = "AiEnableFragment"

        const val DELAY_SECOND = 15

        const val AI_SEARCH_PERSON = "ai-search-person"
        const val AI_SEARCH_CAR = "ai-search-car"
        const val AI_SEARCH_GOODS_SHELVES = "ai-search-goods-shelves"
        const val AI_SEARCH_SMOKING = "ai-search-smoking"
        const val AI_SEARCH_NOT_BUSINESS = "ai-search-not-business"
        const val AI_SEARCH_OFF_DUTY = "ai-search-off-duty"
        const val AI_SEARCH_PEOPLE_GATHERING = "ai-search-people-gathering"
        const val AI_SEARCH_WORK_CLOTHES = "ai-search-work-clothes"
        const val AI_SEARCH_MOUSE = "ai-search-mouse"
        const val AI_SEARCH_MASK = "ai-search-mask"
        const val AI_SEARCH_TABLE_CLEAN = "ai-search-table-clean"
        const val AI_SEARCH_HAND_CLEAN = "ai-search-hand-clean"
        const val AI_SEARCH_FLOOR_CLEAN = "ai-search-floor-clean"
        const val AI_SEARCH_BAR_CLEAN = "ai-search-bar-clean"
        const val AI_SEARCH_WORK_HAT = "ai-search-work-hat"
        const val AI_SEARCH_CUPS_PUT_CLEAN = "ai-search-cups-put-clean"
    }


}
