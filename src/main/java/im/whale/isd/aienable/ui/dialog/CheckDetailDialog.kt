/*
 * Shows a bottom sheet that lists AI actor events for the current device and one rule, grouped by
 * time and paged through a pull-to-refresh layout, with a date-range picker and task creation from
 * an event. `init` wires the refresh and load-more callbacks and starts three collectors on the
 * view lifecycle. It then picks the adapter, fills the header from the optional event and copies
 * the host's time range before `autoRefresh` triggers the first `requestEvent`. The
 * fragment-scoped `viewModel` holds the paging cursor, refresh flag, time range and search keys.
 * `activityViewModel` is shared with the host and supplies the device, rule and playing id.
 * `setEventBean` must be called before `init` runs for the event to take effect.
 */
package im.whale.isd.aienable.ui.dialog

import android.content.DialogInterface
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.aienable.api.AiEventListener
import im.whale.isd.aienable.mode.AiEnableGroup
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.mode.AiEnableResponse.AiActorEvent
import im.whale.isd.aienable.ui.AiEnableViewModel
import im.whale.isd.aienable.ui.adapter.AiHorizontalFindDataAdapter
import im.whale.isd.aienable.ui.adapter.AiVerticalFindDataAdapter
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BaseHeightBottomSheetDialogFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.AnalyticsKeyEnum
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.databinding.LayoutAiCheckDetailBinding
import im.whale.isd.router.Router
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime

/**
 * AI 事件可以任务查看弹窗
 */
class CheckDetailDialog(
    private val rule: String,
    private val onDismissCallback: () -> Unit
) : BaseHeightBottomSheetDialogFragment<LayoutAiCheckDetailBinding>() {

    /**
     * Evaluated once, on first use; falls back to an empty id when there is no login info or
     * company.
     */
    private val companyId: String by lazy {
        DataCenter.getInstance().loginInfo?.user_info?.company?.id ?: ""
    }

    /**
     * Kept so the picker's own callbacks can dismiss it.
     */
    var calendar: WhaleCalendar? = null
    /**
     * A fragment-scoped instance of the same view model class as `activityViewModel`, so paging
     * state, search keys and time range stay local to this dialog.
     */
    internal val viewModel: AiEnableViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    internal val activityViewModel: AiEnableViewModel by activityViewModels()
    /**
     * Created lazily so the activity cast happens only when a task is first created. On success it
     * patches the list through `updateProcId`, then dismisses and clears the stored proc id so the
     * dialog can be reused.
     */
    private val createTaskDialog: CreateTaskDialog by lazy {
        CreateTaskDialog(activity as AppCompatActivity) { procId, time, eventId ->
            updateProcId(time, procId, eventId)
            ToastUtil.toastMsg(getString(R.string.isd_aienable_creat_task_success))
            createTaskDialog.dismiss()
            createTaskDialog.resetProcId()
        }
    }

    /**
     * When null, the list is unfiltered and the picture header is hidden.
     */
    private var event: AiEnableResponse.AiActorEvent? = null

    /**
     * `init` reads the event only once, in `updateContentUi`, so a later call does not change the
     * filter or header.
     */
    fun setEventBean(event: AiEnableResponse.AiActorEvent) {
        this.event = event
    }

    override fun init() {
        binding.ivSelectDate.setOnClickListener {
            showSelectDateDialog()
        }
        binding.recyclerFind.isNestedScrollingEnabled = false

        // A refresh clears `lastId` so the request starts from the first page. Load-more keeps the
        // current cursor. `isRefresh` records which indicator `finishRefresh` must stop.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                with(viewModel) {
                    lastId = ""
                    isRefresh = true
                }
                requestEvent()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.isRefresh = false
                requestEvent()
            }
        })

        // getViewLifecycleOwner throws IllegalStateException when the view is not available. That
        // case is logged here instead of crashing the dialog. The events, load-more and the
        // playing event are collected while the view is created.
        try {
            // Collection runs in the view lifecycle scope with `Lifecycle.State.CREATED` passed as
            // the state to repeat on.
            viewLifecycleOwner.lifecycleScope.launch {
                collectAiActorList(this@CheckDetailDialog, Lifecycle.State.CREATED)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                this.toString()
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                collectLoadMoreEnable(this@CheckDetailDialog, Lifecycle.State.CREATED)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                this.toString()
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                collectPlayVideo(this@CheckDetailDialog, Lifecycle.State.CREATED)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                this.toString()
            )
        }
        // The adapter and search keys must be set before `autoRefresh`, because `autoRefresh`
        // fires `onRefresh` and then `requestEvent`, which reads `pedId`, `carNumbers`,
        // `startTime` and `endTime`.
        updateEventAdapter()
        updateContentUi()
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Stops only the indicator matching the request that just finished, chosen by `isRefresh`.
     */
    internal fun finishRefresh() {
        if (viewModel.isRefresh) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * Groups accumulate across pages. Each group holds one time key and its events, and the
     * adapters render these groups.
     */
    internal val aiDataList = ArrayList<AiEnableGroup>()

    /**
     * Appends one page of time-keyed events. Only the page's first group may merge into the last
     * existing group with a nonzero time, since a page can continue a group the previous page
     * began. Example: the list is [A, B] and the page is {B: [e3], C: [e4]}. Then e3 joins B's
     * list and C is added, giving [A, B, C]. Later groups are always appended, in the map's
     * iteration order.
     */
    internal fun splicingData(map: Map<Long, List<AiEnableResponse.AiActorEvent>>) {
        map.map {
            AiEnableGroup(
                time = it.key,
                list = it.value.toMutableList()
            )
        }.forEachIndexed { index, aiEnableGroup ->
            if (index == 0) {
                // Groups whose time is 0 are skipped when looking for the group to continue.
                val data = aiDataList.findLast {
                    it.time != 0L
                }
                if (data != null) {
                    if (data.time == aiEnableGroup.time) {
                        data.list.addAll(aiEnableGroup.list)
                    } else {
                        aiDataList.add(aiEnableGroup)
                    }
                } else {
                    aiDataList.add(aiEnableGroup)
                }

            } else {
                aiDataList.add(aiEnableGroup)
            }

        }
    }

    private fun requestEvent() {
        // With an empty rule no request is sent, and this path does not finish the refresh
        // indicator.
        if (rule.isEmpty()) {
            Log.w(TAG, "requestEvent: rule is empty")
            return
        }
        // The car-number and person filters apply only when the dialog was opened from an event
        // and the rule matches. Otherwise `null` is sent for that search key.
        val carNumber = if (event != null&&rule == "ai-search-car" && viewModel.carNumbers.isNotEmpty()) {
            viewModel.carNumbers
        } else {
            null
        }
        val pedId = if (event != null &&rule == "ai-search-person" && viewModel.pedId.isNotEmpty()) {
            viewModel.pedId
        } else {
            null
        }
        // A null start or end time is sent as 0.
        viewModel.requestDeviceAiActorEventList(
            AiEnableRequest.AiActorEventListReq(
                company_id = companyId,
                date_start = viewModel.startTime?.toDate()?.time ?: 0,
                date_stop = viewModel.endTime?.toDate()?.time ?: 0,
                last_id = viewModel.lastId,
                limit = PAGE_SIZE,
                rule = rule,
                search = AiEnableRequest.Search(carNumber,pedId),
                sns = listOf(
                    activityViewModel.getDeviceSn()
                ).map {
                    // Builds a single entry for the current device serial; any missing device
                    // field is sent as an empty string.
                    AiEnableRequest.Sns(
                        sn = it,
                        display_name = activityViewModel.getDeviceBean()?.display_name ?: "",
                        shop_id = activityViewModel.getDeviceBean()?.shop_id ?: "",
                        sp_name = activityViewModel.getDeviceBean()?.spName ?:"",
                        shop_name = activityViewModel.getDeviceBean()?.shop_name ?:""
                    )
                }
            )
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // `super` runs first, then the host is told the dialog is gone.
        super.onDismiss(dialog)
        onDismissCallback()
    }

    override fun getStyle() = R.style.CommonBottomSheetDialogTheme

    override fun canCancelable() = true

    override fun getHeight(): Int {
        // Full screen height minus the status bar.
        return ViewUtils.getScreenHeight() - ViewUtils.getStatusBarHeight()
    }

    override fun getPeekHeight(): Int {
        // For example, a 2000 px screen peeks at 1400 px.
        return (ViewUtils.getScreenHeight() * 0.7).toInt()
    }

    private fun showCreateTaskDialog(rule: String, bean: AiActorEvent, time: Long) {
        // Clears any proc id left from an earlier task before loading the new event.
        createTaskDialog.resetProcId()
        createTaskDialog.setShopBean(
            bean,
            activityViewModel.getDeviceBean()?.shop_id ?: "",
            activityViewModel.getDeviceBean()?.id ?: "",
            rule,
            time
        )
        // Shown only while the fragment is attached to an activity.
        activity?.apply {
            createTaskDialog.show(this.supportFragmentManager, TAG)
        }
    }

    private fun showSelectDateDialog() {
        // A chosen range is stored in the fragment's view model, and `autoRefresh` then reloads
        // from the first page with the new dates. Closing the picker just dismisses it.
        calendar = WhaleCalendarManager.showCalendar(
            activity = requireActivity(),
            tag = "CheckDetailDialog",
            style = 6,
            startTime = viewModel.startTime,
            endTime = viewModel.endTime,
            null,
            clickableEndTime = LocalDateTime.now(),
            null,
            onMultiTimeSelected = { start, end, selectReason ->
                viewModel.startTime = start
                viewModel.endTime = end
                calendar?.dismiss()
                binding.refreshLayout.autoRefresh()
            },
            onCloseCalendar = {
                calendar?.dismiss()
            },
            { _, _ -> false }
        )
    }

    /**
     * 更新巡检任务id
     */
    internal fun updateProcId(time: Long, procId: String, eventId: Int) {
        // Propagates the new task id to three places: the shared activity model, the fragment's
        // `createTaskEvent`, and the matching event in `aiDataList`. The redraw uses the group's
        // index because adapter items are groups. If no group or event matches, nothing is
        // redrawn.
        activityViewModel.procChange(time, procId, eventId)
        viewModel.createTaskEvent?.proc_id = procId
        aiDataList.find {
            it.time == time
        }?.let { b ->
            val find = b.list.find {
                it.id == eventId
            }
            aiDataList.indexOf(b).also {
                if (find != null) {
                    find.proc_id = procId
                    currentAdapter.notifyItemChanged(it)
                }
            }
        }
    }

    companion object {
        const val TAG = "CheckDetailDialog"
        const val PAGE_SIZE = 30
    }

    /**
     * A single listener is shared by both adapters.
     */
    private val listener = object : AiEventListener {
        override fun onEventClickListener(event: AiActorEvent) {
            // Marks the event as playing in the shared model. It jumps to the recording only when
            // the host is `VideoInspectionSingleScreenActivity`.
            activityViewModel.updatePlayingId(event.id)
            (activity as? VideoInspectionSingleScreenActivity)?.apply {
                jumpToVideoRecord(event.time, event.sn)
            }
            AnalyticsHelper.trackEvent(
                "click_event_video",
                mapOf(
                    AnalyticsKeyEnum.EventBizName.key to event.event_name,
                    AnalyticsKeyEnum.AIEventTime.key to event.time,
                    AnalyticsKeyEnum.DeviceSN.key to event.sn,
                )
            )
        }

        override fun onCreateTask(time: Long, event: AiActorEvent) {
            // If a task can be created, the create dialog opens using the host's rule rather than
            // this dialog's `rule`. Otherwise the existing task opens in the task detail page by
            // its proc id.
            if (event.canCreateTask()) {
                showCreateTaskDialog(activityViewModel.rule, event, time)
            } else {
                val map = LinkedHashMap<String, Any>()
                map["task_id"] = event.proc_id.toString()
                map["task_type"] = 1
                Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", map))
            }
            AnalyticsHelper.trackEvent(
                "click_event_create_task",
                mapOf(
                    AnalyticsKeyEnum.EventBizName.key to event.event_name,
                    AnalyticsKeyEnum.AIEventTime.key to event.time,
                    AnalyticsKeyEnum.DeviceSN.key to event.sn,
                )
            )
        }

        override fun onCheckDetailListener(event: AiActorEvent) {

        }
    }

    internal val horizontalAdapter = AiHorizontalFindDataAdapter(listener, false)
    internal val verticalAdapter = AiVerticalFindDataAdapter(listener, false)
    /**
     * Starts as the horizontal adapter and is replaced in `updateEventAdapter` before any data is
     * shown.
     */
    internal var currentAdapter: BaseQuickAdapter<AiEnableGroup, BaseViewHolder> = horizontalAdapter

    /**
     *  初始化列表
     */
    private fun updateEventAdapter() {
        // The person-search rule uses the vertical adapter, and every other rule uses the
        // horizontal one.
        currentAdapter =
            if (rule == "ai-search-person") {
                verticalAdapter
            } else {
                horizontalAdapter
            }
        binding.recyclerFind.run {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            adapter = currentAdapter
        }
    }

    private fun updateContentUi() {
        val event = this.event
        // Without an event, the search keys are cleared so `requestEvent` sends no filter.
        if (event == null) {
            binding.cvPicContainer.visibility = View.GONE
            viewModel.pedId = ""
            viewModel.carNumbers = arrayListOf()
        } else {
            binding.cvPicContainer.visibility = View.VISIBLE
            viewModel.pedId = event.ped_id
            viewModel.carNumbers = mutableListOf(event.car_no)
            // The picture container is narrower for person search (`dp_35`) than for other rules
            // (`dp_92`).
            if (rule == "ai-search-person") {
                binding.cvPicContainer.layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_35)
            } else {
                binding.cvPicContainer.layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_92)
            }
            Glide.with(binding.ivPic)
                .load(event.image_address.path)
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(CornerTransform(context, ViewUtils.dip2px(context, 1f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivPic)
        }
        // The dialog starts from the host's current time range. Later picker choices change only
        // the fragment's copy.
        viewModel.startTime = activityViewModel.startTime
        viewModel.endTime = activityViewModel.endTime
    }
}
