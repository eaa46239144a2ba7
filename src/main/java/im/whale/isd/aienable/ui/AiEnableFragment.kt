/*
 * Shows the AI-detected events of a single device as time-grouped cards, with a horizontal strip
 * of rule types above them. onViewCreated clears leftover data, wires click, refresh and load-more
 * listeners, launches the view-model collectors and asks for the device's rule types. Picking a
 * rule, a date range or a filter writes the query state into the activity-scoped view model and
 * calls autoRefresh; the refresh and load-more listeners then call requestEvent, which builds the
 * paged request from that state. splicingData merges returned groups into aiDataList and
 * resetAdapter hands that list to whichever adapter adapterType selects. A rule must be set before
 * requestEvent sends anything.
 */
package im.whale.isd.aienable.ui

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.aienable.api.AiEnableMosApi
import im.whale.isd.aienable.api.AiEventListener
import im.whale.isd.aienable.mode.AiEnableGroup
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.mode.AiEnableResponse.AiActorEvent
import im.whale.isd.aienable.mode.AiEnableResponse.RuleType
import im.whale.isd.aienable.mode.CommonSearchBean
import im.whale.isd.aienable.ui.adapter.AiHorizontalFindDataAdapter
import im.whale.isd.aienable.ui.adapter.AiRuleTypeAdapter
import im.whale.isd.aienable.ui.adapter.AiVerticalFindDataAdapter
import im.whale.isd.aienable.ui.dialog.CheckDetailDialog
import im.whale.isd.aienable.ui.dialog.CommonSearchDialog
import im.whale.isd.aienable.ui.dialog.CreateTaskDialog
import im.whale.isd.aienable.ui.dialog.FeedbackPopup
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.AnalyticsKeyEnum
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.databinding.FragmentAiEnableBinding
import im.whale.isd.task.bean.FiltrateCarSearchBean
import im.whale.isd.task.widget.FiltrateCarDialog
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime

/**
 * The page name matches the literal passed to the visit and leave tracking calls in onVisible and
 * onInvisible.
 */
@WhalePage(pageName = "ai_event_content", hasDataLoad = true)
class AiEnableFragment : BFragment<FragmentAiEnableBinding>(), View.OnClickListener {

    companion object {
        /**
         * Used as the log tag, the calendar tag and the fragment-manager tag of the create-task
         * dialog.
         */
        const val TAG = "AiEnableFragment"

        /**
         * 延迟时间
         */
        const val DELAY_SECOND: Int = 15


        /**
         * These strings are compared with viewModel.rule and RuleType.rule. AI_SEARCH_PERSON is
         * the only rule that selects the vertical adapter. AI_SEARCH_CAR and AI_SEARCH_NO_CASHIER
         * are the only rules that show the filter icon and send extra search fields. Every other
         * rule is only passed through as the request's rule string.
         */
        const val AI_SEARCH_PERSON = "ai-search-person"//搜人找车
        const val AI_SEARCH_CAR = "ai-search-car"//按车牌号搜索
        const val AI_SEARCH_NOT_BUSINESS = "ai-search-not-business"//非营业时间检测
        const val AI_SEARCH_SMOKING = "ai-search-smoking"//吸烟检测
        const val AI_SEARCH_MASK = "ai-search-mask"//未戴口罩检测
        const val AI_SEARCH_HAND_CLEAN = "ai-search-hand-clean"//洗手监测
        const val AI_SEARCH_WORK_CLOTHES = "ai-search-work-clothes"//未穿工作服
        const val AI_SEARCH_WORK_HAT = "ai-search-work-hat"//未戴工作帽
        const val AI_SEARCH_GOODS_SHELVES = "ai-search-goods-shelves"//商品陈列整齐度
        const val AI_SEARCH_FLOOR_CLEAN = "ai-search-floor-clean"//地面卫生检测
        const val AI_SEARCH_BAR_CLEAN = "ai-search-bar-clean"//吧台卫生检测
        const val AI_SEARCH_TABLE_CLEAN = "ai-search-table-clean"//台面卫生检测
        const val AI_SEARCH_MOUSE = "ai-search-mouse"//鼠迹检测
        const val AI_SEARCH_PEOPLE_GATHERING = "ai-search-people-gathering"//营业时间人群聚集
        const val AI_SEARCH_NO_CASHIER = "ai-search-cash-receipt-no-person"//无人收银检测
        const val AI_SEARCH_OFF_DUTY = "ai-search-off-duty"//非营业时间在岗监测
        const val AI_SEARCH_CUPS_PUT_CLEAN = "ai-search-cups-put-clean"//杯子未清洗放置
    }


    private val companyId by lazy { CompanyIdProvider() }

    /**
     * Scoped to the activity, so its state outlives this fragment's view; that is why
     * onViewCreated resets the request parameters.
     */
    internal val viewModel: AiEnableViewModel by activityViewModels()
    /**
     * Created on the first showCreateTaskDialog call and reused afterwards, so its result callback
     * is captured only once.
     */
    private var createTaskDialog: CreateTaskDialog? = null

    var feedbackPopup: FeedbackPopup? = null

    internal val aiRuleTypeAdapter = AiRuleTypeAdapter()
    /**
     * Both content adapters share this one listener, so card actions from either layout come back
     * to this fragment.
     */
    private val listener = FragmentEventListener(this)

    internal val aiFindHorizontalAdapter = AiHorizontalFindDataAdapter(listener, true)
    internal val aiFindVerticalAdapter = AiVerticalFindDataAdapter(listener, true)

    /**
     * Merged event groups, one per time key, shared by both adapters. splicingData appends to it,
     * update and updateInvalid mutate events in place, and getMaxVisitedCount indexes it by
     * adapter position.
     */
    internal val aiDataList: ArrayList<AiEnableGroup> = ArrayList(0)
    /**
     * Starts empty, so initViews picks the horizontal adapter until changeAdapterType records a
     * rule.
     */
    internal var adapterType: String = ""//最后一次使用的adapter类型
    /**
     * Highest browsed-card count since the last resetAdapter; it only grows, through maxOf, until
     * it is reset to zero.
     */
    private var maxVisitedCount = 0
    /**
     * Kept so the confirm and cancel callbacks can dismiss the calendar that showCalendar
     * returned.
     */
    private var whaleCalendar: WhaleCalendar? = null

    private val carNoFilterDialog: FiltrateCarDialog by lazy { CarNoFilterDialogProvider() }

    /**
     * Lazy, so getString runs only when the order filter is first opened, after the fragment is
     * attached.
     */
    internal val noCashierFilterDialog: CommonSearchDialog by lazy {
        CommonSearchDialog(getString(R.string.filter_order), getString(R.string.order_number_search_hint))

    }
    internal val aiApi: AiEnableMosApi by lazy(MosApiCreator)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderTrack.onPageVisible()
        // Clearing the list and resetting request parameters before anything starts collecting
        // keeps a previous view's data from reappearing.
        aiDataList.clear()
        viewModel.resetRequestPrams(false)
        initViewClickListener()
        initViews()
        initListener()
        initViewModel()
        // The rule types are requested only after the collectors have been launched in
        // initViewModel.
        viewModel.requestRuleType(AiEnableRequest.RuleList(listOf(viewModel.getDeviceSn())))
        viewModel.updatePlayingId(viewModel.currentPlayingId)
    }

    /**
     * Collects the view model's flows while the view is at least started: rule types, events,
     * load-more, loading, feedback, orientation and the tab, refresh, process and playing events.
     */
    private fun initViewModel() {
        // Each collector runs in its own coroutine so that one suspended collect does not block
        // the others. All of them are cancelled with the view lifecycle. STARTED is passed to
        // every helper as its state.
        val state = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch { launchRuleTypeCollection(this@AiEnableFragment, state, this@AiEnableFragment) }
        viewLifecycleOwner.lifecycleScope.launch { repeatAiActorList(state, this@AiEnableFragment) }
        viewLifecycleOwner.lifecycleScope.launch { repeatLoadMoreEnable(state, this@AiEnableFragment) }
        viewLifecycleOwner.lifecycleScope.launch { repeatShowLoading(state, this@AiEnableFragment) }
        viewLifecycleOwner.lifecycleScope.launch { repeatTabRefreshProcPlayFeedbackEvents(state, this@AiEnableFragment) }
        viewLifecycleOwner.lifecycleScope.launch { collectShowFeedbackEvents(this@AiEnableFragment, state, this@AiEnableFragment) }
        viewLifecycleOwner.lifecycleScope.launch { launchShowFeedbackByEventId(this@AiEnableFragment, state, this@AiEnableFragment) }
        viewLifecycleOwner.lifecycleScope.launch { launchChangeOrientation(this@AiEnableFragment, state, this@AiEnableFragment) }
    }

    internal fun hideFeedbackPopup() {
        // A null or already-hidden popup makes this a no-op; onInvisible relies on that.
        feedbackPopup?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun initData() {

    }

    override fun initView() {

    }

    internal fun resetAdapter() {
        // The list is rebuilt, so the browsed count starts over. As in changeAdapterType, only
        // AI_SEARCH_PERSON uses the vertical adapter, and both adapters receive the same
        // aiDataList instance.
        maxVisitedCount = 0
        when (adapterType) {
            AI_SEARCH_PERSON -> aiFindVerticalAdapter.setList(aiDataList)
            else -> aiFindHorizontalAdapter.setList(aiDataList)
        }
    }

    internal fun updateContentUi(type: RuleType) {
        // Exactly one of three panels is visible. The not-set panel shows when the rule is not
        // configured, the empty panel when it is configured but aiDataList is empty, and the list
        // otherwise. For example, a configured car rule with no data shows the empty panel and the
        // filter icon.
        binding.ivFilter.setVisibility(type.rule == AI_SEARCH_CAR || type.rule == AI_SEARCH_NO_CASHIER)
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
     *
     * 分组后的结果拼到 [aiDataList] 尾部，首个分组与末尾同一时间的分组合并
     *
     * @param groupList
     */
    internal fun splicingData(groupList: Map<Long, List<AiActorEvent>>) {
        // Groups are built in the map's iteration order, which becomes the order in which they are
        // appended.
        val dataList = ArrayList<AiEnableGroup>(groupList.size)
        groupList.forEach {
            dataList.add(AiEnableGroup(it.key, it.value.toMutableList()))
        }


        dataList.forEachIndexed { index, child ->
            val parent = aiDataList
            //拼接数据
            if (index == 0) {
                // Only the first new group may continue the current tail, and tail groups with
                // time 0 are skipped when finding it. For example, if aiDataList ends with group
                // 1000 holding 3 events and the new map is {1000:[2 events], 900:[1 event]}, the 2
                // events are added into the existing 1000 group, giving 5, and 900 is appended as
                // a new group.
                val lastOrNull = parent.lastOrNull { it.time != 0L }
                if (lastOrNull != null) {
                    if (lastOrNull.time == child.time) {
                        lastOrNull.list.addAll(child.list)
                    } else {
                        parent.add(child)
                    }
                } else {
                    parent.add(child)
                }
            } else {
                parent.add(child)
            }
        }
    }

    internal fun finishRefresh() {
        // isRefresh is set by the refresh and load-more listeners and decides which indicator to
        // stop.
        if (viewModel.isRefresh) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun initViews() {
        binding.rvType.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = aiRuleTypeAdapter
        }

        binding.rvContent.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // On a fresh view adapterType is empty, so the horizontal adapter is attached here.
            adapter = if (adapterType == AI_SEARCH_PERSON) aiFindVerticalAdapter else aiFindHorizontalAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The count is measured only when scrolling settles rather than on every
                    // frame, and maxOf keeps the highest value seen.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        maxVisitedCount = maxOf(getMaxVisitedCount(), maxVisitedCount)
                    }
                }
            })
        }
    }

    private fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            // Clearing lastId makes the request start again from the first page; load-more keeps
            // lastId as the paging cursor.
            viewModel.lastId = ""
            viewModel.isRefresh = true
            requestEvent()
        }
        // The browsed count is tracked before the rule changes, so it is attributed to the old
        // rule. The rule and type are then stored before updateContentUi and autoRefresh, so
        // requestEvent sees the new rule. An unconfigured rule only shows the not-set panel and
        // triggers no request.
        aiRuleTypeAdapter.onItemClickCallBack = { t, position ->
            trackMaxVisitedCount()

            viewModel.changeType(t.rule)

            viewModel.resetRequestPrams(false)
            viewModel.rule = t.rule
            viewModel.type = t
            updateContentUi(t)

            if (aiRuleTypeAdapter.selectedIndex != position) {
                aiRuleTypeAdapter.changeSelected(position)
            }

            if (t.if_user_set_up) {
                // autoRefresh fires the refresh listener above, which clears lastId and calls
                // requestEvent.
                binding.refreshLayout.autoRefresh()
                (activity as BActivity<*>).showLoadingDialog(getString(R.string.data_loading))
                changeAdapterType(t.rule)
            }
            AnalyticsHelper.trackEvent(
                "click_event_name",
                mapOf(
                    AnalyticsKeyEnum.EventBizName.key to t.event_name,
                    AnalyticsKeyEnum.DeviceSN.key to viewModel.getDeviceSn()
                )
            )
        }

        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.isRefresh = false
            requestEvent()
        }
    }

    internal fun changeAdapterType(rule: String) {
        binding.rvContent.apply {
            // A new layout manager is installed on each switch, which also resets the scroll
            // position. adapterType is recorded for resetAdapter and the tracking type.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            if (rule == AI_SEARCH_PERSON) {
                adapterType = AI_SEARCH_PERSON
                adapter = aiFindVerticalAdapter
            } else {
                adapterType = rule
                adapter = aiFindHorizontalAdapter
            }
        }
    }


    /**
     *
     * 根据[AiEnableRequest.AiActorEventListReq] 获取事件
     */
    private fun requestEvent() {
        // With no rule yet, for example a refresh before any rule type was picked, nothing is
        // requested.
        if (viewModel.rule.isEmpty()) {
            Log.w(TAG, "requestEvent: rule is empty")
            return
        }

        // A filter list is sent only under its own rule and only when it is non-empty; otherwise
        // null is sent, so values picked under one rule are not applied to another.
        val carNumbers: List<String>? = if (viewModel.rule == AI_SEARCH_CAR && viewModel.carNumbers.isNotEmpty()) {
            viewModel.carNumbers
        } else {
            null
        }
        val pedId: String? = if (viewModel.rule == AI_SEARCH_PERSON && viewModel.pedId.isNotEmpty()) {
            viewModel.pedId
        } else {
            null
        }

        val orderIds = if (viewModel.rule == AI_SEARCH_NO_CASHIER && viewModel.orderIds.isNotEmpty()) {
            viewModel.orderIds
        } else null


        // Times are sent as epoch milliseconds, or 0 when unset. Pages hold at most 30 events and
        // continue from lastId. The device list always has one entry, the current device, and any
        // missing device-bean field becomes "".
        viewModel.requestDeviceAiActorEventList(
            AiEnableRequest.AiActorEventListReq(
                company_id = companyId ?: "", date_start = viewModel.startTime?.toDate()?.time ?: 0,
                date_stop = viewModel.endTime?.toDate()?.time ?: 0,
                last_id = viewModel.lastId,
                limit = 30,
                rule = viewModel.rule,
                search = AiEnableRequest.Search(
                    car_no = carNumbers,
                    ped_id = pedId,
                    order_ids = orderIds
                ), listOf(viewModel.getDeviceSn()).map {
                    AiEnableRequest.Sns(
                        sn = it,
                        display_name = viewModel.getDeviceBean()?.display_name ?: "",
                        sp_name = viewModel.getDeviceBean()?.spName ?: "",
                        shop_name = viewModel.getDeviceBean()?.shop_name ?: "",
                        shop_id = viewModel.getDeviceBean()?.shop_id ?: ""
                    )
                }
            )
        )

    }

    private fun requestCaptureList() {
        // Uses the same time window and single-device Sns entry as requestEvent, but sends no
        // paging cursor or search filters.
        viewModel.requestCaptureList(
            AiEnableRequest.AiCaptureListReq(
                end_time = viewModel.endTime?.toDate()?.time ?: 0,
                rule = viewModel.rule,
                sns = listOf(viewModel.getDeviceSn()).map {
                    AiEnableRequest.Sns(
                        sn = it,
                        display_name = viewModel.getDeviceBean()?.display_name ?: "",
                        sp_name = viewModel.getDeviceBean()?.spName ?: "",
                        shop_name = viewModel.getDeviceBean()?.shop_name ?: "",
                        shop_id = viewModel.getDeviceBean()?.shop_id ?: ""
                    )
                },
                start_time = viewModel.startTime?.toDate()?.time ?: 0,
            )
        )
    }

    private fun initViewClickListener() {
        binding.ivFilter.setOnClickListener(this)
        binding.ivSelectDate.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivFilter.id -> {
                // The filter is chosen by the current rule; other rules do nothing here, and
                // updateContentUi hides the icon for them anyway.
                when (viewModel.rule) {
                    AI_SEARCH_CAR -> {
                        showScreeningFilter()
                    }
                    AI_SEARCH_NO_CASHIER -> {
                        showOrderScreeningFilter()
                    }
                }
            }

            binding.ivSelectDate.id -> {
                // The returned calendar is stored so that both callbacks can dismiss it.
                whaleCalendar =
                    WhaleCalendarManager.showCalendar(
                        this.requireActivity(),
                        TAG,
                        6,
                        viewModel.startTime,
                        viewModel.endTime,
                        null,
                        LocalDateTime.now(),
                        null,
                        { startTime, endTime, selectDay ->
                            trackMaxVisitedCount()
                            // The old window's browsed count is tracked before the new window is
                            // stored, and autoRefresh then re-queries from the first page.
                            viewModel.startTime = startTime
                            viewModel.endTime = endTime
                            binding.refreshLayout.autoRefresh()
                            whaleCalendar?.dismiss()

                            val eventName = viewModel.type?.event_name ?: ""
                            AnalyticsHelper.trackEvent(
                                "click_event_filter",
                                mapOf(
                                    AnalyticsKeyEnum.EventBizName.key to eventName,
                                    AnalyticsKeyEnum.Type.key to "date",
                                    AnalyticsKeyEnum.DeviceSN.key to viewModel.getDeviceSn(),
                                    AnalyticsKeyEnum.Value.key to "${startTime.toDate().time}, ${endTime?.toDate()?.time}"
                                )
                            )
                        },
                        { whaleCalendar?.dismiss() },
                        { _, _ -> false }
                    )
            }
        }
    }

    private fun showScreeningFilter() {
        // The dialog is lazy and reused, so the callback is replaced each time it opens.
        carNoFilterDialog.setCallBack(object :
            FiltrateCarDialog.CallBack {
            override fun onConfirm(reset: ArrayList<FiltrateCarSearchBean>) {
                trackMaxVisitedCount()
                viewModel.showLoading(true, R.string.date_update)
                // Only selected beans count. For example, 3 plates with 1 selected leave one plate
                // number, the enabled icon and a refresh filtered by that plate.
                viewModel.carNumbers = reset.filter { s -> s.isSelect }.map { s -> s.plateNumber }.toMutableList()

                if (viewModel.carNumbers.isNotEmpty()) {
                    binding.ivFilter.setImageResource(R.drawable.ic_filter_enable_16)
                } else {
                    binding.ivFilter.setImageResource(R.drawable.ic_filter_16)
                }
                binding.refreshLayout.autoRefresh()

                val eventName = viewModel.type?.event_name ?: ""
                AnalyticsHelper.trackEvent(
                    "click_event_filter",
                    mapOf(
                        AnalyticsKeyEnum.EventBizName.key to eventName,
                        AnalyticsKeyEnum.DeviceSN.key to viewModel.getDeviceSn(),
                        AnalyticsKeyEnum.Type.key to "car",
                        AnalyticsKeyEnum.Value.key to viewModel.carNumbers.joinToString(", ")
                    )
                )
            }
        })
        activity?.let { carNoFilterDialog.show(it.supportFragmentManager, "filter") }
    }

    private fun showOrderScreeningFilter() {
        noCashierFilterDialog.setCallback(object : CommonSearchDialog.Callback {
            override fun onConfirm(reset: java.util.ArrayList<CommonSearchBean>) {
                // Every returned bean's title is used as an order id, with no selection check.
                viewModel.orderIds = reset.map { it.title }.toMutableList()
                viewModel.showLoading(true, R.string.date_update)

                if (viewModel.orderIds.isNotEmpty()) {
                    binding.ivFilter.setImageResource(R.drawable.ic_filter_enable_16)
                } else {
                    binding.ivFilter.setImageResource(R.drawable.ic_filter_16)
                }
                binding.refreshLayout.autoRefresh()

            }

            override fun onSearchTextChange(text: String) {

                // The search runs in the fragment's own lifecycleScope.
                lifecycleScope.launch {
                    try {
                        searchOrders(text)
                    } catch (e: Exception) {
                    }
                }
            }
        })

        // The order list is fetched before the dialog is shown. Cancellation is rethrown so the
        // coroutine still stops. An ApiException shows its message; any other error shows the
        // generic network message.
        lifecycleScope.launch {
            try {
                filterRequestFlow(aiApi, this@AiEnableFragment) { showNoCashierFilter(it) }
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                Log.e(TAG, "showOrderScreeningFilter: order list request failed", e)
                if (e is ApiException) ToastUtil.toastMsg(e.msg) else ToastUtil.toastMsg(R.string.network_error)
            }
        }

    }

    internal fun showCreateTaskDialog(rule: String, bean: AiActorEvent, position: Long) {
        // The tab is closed while the dialog is open, and the dialog's callback reopens it.
        setOpenTab(false)
        if (createTaskDialog == null) {
            // A task id counts as created unless it is empty, "0" or "T0" in any case. For
            // example, ("T0", t, 5) only reopens the tab, while ("123", t, 5) also marks event 5
            // in group t.
            createTaskDialog = CreateTaskDialog(activity as AppCompatActivity) { taskId, eventTime, eventId ->
                if (taskId.isNotEmpty() && taskId != "0" && !taskId.equals(
                        "T0",
                        ignoreCase = true
                    )
                ) {
                    update(eventTime, taskId, eventId)
                }
                setOpenTab(true)
            }
        }
        // The dialog is reused, so its proc id is reset before every show; a zero event time is
        // not passed on.
        createTaskDialog?.resetProcId()
        if (bean.time != 0L) {
            createTaskDialog?.setEventTime(bean.time)
        }

        createTaskDialog?.setShopBean(
            bean, viewModel.getDeviceBean()?.shop_id ?: "", viewModel.getDeviceBean()?.id ?: "", rule
            , position
        )
        activity?.let { createTaskDialog?.show(it.supportFragmentManager, TAG) }

    }

    internal fun showCheckDetailDialog(bean: AiActorEvent) {
        // A new dialog is built on each call. The tab is closed only when there is an activity to
        // show the dialog in, and the dismiss callback reopens it.
        val checkDetailDialog = CheckDetailDialog(viewModel.rule) {
            setOpenTab(true)
        }
        checkDetailDialog.setEventBean(bean)
        activity?.let {
            setOpenTab(false)
            checkDetailDialog.show(it.supportFragmentManager, "filter")
        }

    }

    internal fun setOpenTab(open: Boolean) {
        (activity as? VideoInspectionSingleScreenActivity)?.toggle(open)
    }

    internal fun update(position: Long, procId: String, eventId: Int) {
        // position is a group time key, not an adapter index. The proc id is also written to the
        // view model's createTaskEvent, if there is one.
        viewModel.createTaskEvent?.proc_id = procId
        aiDataList.firstOrNull {
            it.time == position
        }?.also {
            // Only the first group with that time and the first event with that id are changed.
            // The whole adapter is notified because the row position is not known; with no match,
            // nothing is notified.
            val searchEvent = it.list.firstOrNull { sl -> sl.id == eventId }
            if (searchEvent != null) {
                searchEvent.proc_id = procId
                binding.rvContent.adapter?.notifyDataSetChanged()
            }
        }

    }

    private fun updateInvalid(position: Long, eventId: Int) {
        // Same lookup as update, but the matched event is marked invalid instead of receiving a
        // proc id.
        aiDataList.firstOrNull {
            it.time == position
        }?.also {
            val searchEvent = it.list.firstOrNull { sl -> sl.id == eventId }
            if (searchEvent != null) {
                searchEvent.setInvalid()
                binding.rvContent.adapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * 已浏览的卡片数：最后可见分组之前的所有条目，加上该分组内最后可见的条目序号 + 1
     */
    private fun getMaxVisitedCount(): Int {
        // For group sizes [4, 6, 3], with group 2 the last visible row and its grid showing up to
        // item 1, the result is 4 + 6 + 2 = 12.
        var visitedCount = 0
        try {
            val last = (binding.rvContent.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
            // A missing layout manager, no visible row or a row beyond the list all give 0.
            if (last == null || last < 0 || last >= aiDataList.size) {
                return 0
            }
            for (i in 0 until last) {
                visitedCount += aiDataList[i].list.size
            }
            val holder = binding.rvContent.findViewHolderForAdapterPosition(last)
            // If the row's holder or its media_list grid layout manager is missing, -1 + 1 adds
            // nothing for that group.
            return visitedCount + ((holder?.itemView?.findViewById<RecyclerView>(R.id.media_list)?.layoutManager as? GridLayoutManager)?.findLastVisibleItemPosition()
                ?: -1) + 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception, and returns whatever had been summed so far.
        return visitedCount
    }

    private fun trackMaxVisitedCount() {
        // Nothing is sent while the list is empty. The layout type is reported from adapterType
        // and the count as the running maximum.
        if (aiDataList.isNotEmpty()) {
            maxVisitedCount = maxOf(getMaxVisitedCount(), maxVisitedCount)

            val type = if (adapterType == AI_SEARCH_PERSON) {
                "vertical"
            } else {
                "horizontal"
            }
            val eventName = viewModel.type?.event_name ?: ""
            AnalyticsHelper.trackEvent(
                "click_event_cards_maximum",
                mapOf(
                    AnalyticsKeyEnum.EventBizName.key to eventName,
                    AnalyticsKeyEnum.Type.key to type,
                    AnalyticsKeyEnum.Count.key to maxVisitedCount
                )
            )
        }
    }

    fun notifyUpdateUi(isExpand: Boolean) {
        // The expanded state hides bottomView, and the collapsed state shows it.
        if (isExpand) {
            binding.bottomView.visibility = View.GONE
        } else {
            binding.bottomView.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // The final browsed count is sent before the base class tears down.
        trackMaxVisitedCount()
        super.onDestroy()
    }

    override fun onVisible() {
        super.onVisible()
        // The start time is recorded here so onInvisible can compute how long the page was
        // visible.
        startVisibleTime = System.currentTimeMillis()
        AnalyticsHelper.trackPageVisit("ai_event_content")
        TrackUtil.logAppPageViewedEvent("ai_event_content")
    }

    override fun onInvisible() {
        super.onInvisible()
        // The popup is closed before the leave event, and the duration is in milliseconds since
        // onVisible.
        hideFeedbackPopup()
        val duration = System.currentTimeMillis() - startVisibleTime

        AnalyticsHelper.trackPageLeave("ai_event_content", duration)
        TrackUtil.logAppPageVisitTimes("ai_event_content", duration)
    }
}
