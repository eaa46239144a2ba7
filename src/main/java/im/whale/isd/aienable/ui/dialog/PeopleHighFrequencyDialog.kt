/*
 * Shows a bottom dialog that lists AI actor events for one person id, grouped by time, with
 * pull-to-refresh and load-more paging. The constructor puts pedId and rule into the arguments,
 * and onCreate copies pedId into a dialog-scoped AiEnableViewModel. An activity-scoped
 * AiEnableViewModel supplies the device, time range and task rule. Refresh and load-more set
 * isRefresh and lastId, then call requestEvent. Results come back through aiActorList, are merged
 * into aidataList and passed to the adapter. Adapter clicks reach listener, which plays video,
 * opens a task, or shows CreateTaskDialog, whose result patches proc_id in place.
 */
package im.whale.isd.aienable.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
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
import im.whale.isd.aienable.ui.AiEnableViewModel
import im.whale.isd.aienable.ui.adapter.AiVerticalPeopleAdapter
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.AnalyticsKeyEnum
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.databinding.LayoutHighFrequencyBinding
import im.whale.isd.router.Router
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity

import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime

class PeopleHighFrequencyDialog() : BaseDialogFragment<LayoutHighFrequencyBinding>() {

    /**
     * Only values stored in the arguments bundle survive fragment recreation; bean, name and
     * callback are plain fields and are reset to null.
     */
    constructor(pedId: String, rule: String) : this() {
        arguments = bundleOf("pedId" to pedId, "rule" to rule)
    }

    /**
     * The !! throws if the dialog was built with the no-arg constructor and this key was never put
     * into the arguments.
     */
    private val pedId get() = requireArguments().getString("pedId")!!
    private val rule get() = requireArguments().getString("rule")!!

    private var bean: AiEnableResponse.AiActorEvent?=null
    /**
     * getInt returns 0 when setEvent was never called, so by default requests take the non-1
     * branch.
     */
    private val eventType get() = requireArguments().getInt("eventType")
    private var name: String?=null
    private var callback: CallBack?=null
    /**
     * Falls back to an empty string when no login info or company is present; it is evaluated on
     * first use, not at construction.
     */
    private val companyId:String by lazy {
        DataCenter.getInstance().loginInfo?.user_info?.company?.id ?: ""
    }
    private var createTaskDialog: CreateTaskDialog? = null

    /**
     * NewInstanceFactory gives this dialog its own view model, so the paging state (lastId,
     * isRefresh) is not shared with the activity.
     */
    private val viewModel by viewModels<AiEnableViewModel> { ViewModelProvider.NewInstanceFactory() }
    private val activityViewModel by activityViewModels<AiEnableViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.pedId = pedId
    }

    /**
     * Writes into the existing arguments bundle, so it must be called after the pedId/rule
     * constructor; with the no-arg constructor, requireArguments throws.
     */
    fun setEvent(type: Int) {
        requireArguments().putInt("eventType", type)
    }

    override fun init() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 滚动内容区域适当增加一点margin   用于适配各种手机底部导航栏高度
        val relativeLayout = binding.root
        // The root's bottom margin is set to the navigation bar height so the list's last rows are
        // not hidden behind it.
        val params = relativeLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            0, 0, 0,
            BarUtils.getNavBarHeight(requireActivity())
        )
        relativeLayout.layoutParams = params
        initViews()
        // name and bean come from setPeopleBeans, which must run before the view is created, or
        // both stay null.
        binding.tvFindTitle.text = name
        Glide.with(binding.ivPic).load(bean?.image_address?.path)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(CornerTransform(context, ViewUtils.dip2px(context, 1f)))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivPic)

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs while the view lifecycle is at least CREATED and restarts if it
                // drops below that and comes back.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.aiActorList.collect { state ->
                        val list = (state as? AiEnableViewModel.AiEnableUiStat.AiActorEventList)?.list ?: return@collect
                        finishRefresh()
                        if (viewModel.isRefresh) {
                            aidataList.clear()
                        }
                        splicingData(list)
                        // A refresh hands the rebuilt list to the adapter with setList; a
                        // load-more only calls notifyDataSetChanged and does not hand the list
                        // over again.
                        if (viewModel.isRefresh) {
                            aiVerticalFindDataAdapter.setList(aidataList)
                        } else {
                            aiVerticalFindDataAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            // The IllegalStateException is logged with this fragment's toString so the failing
            // instance can be found.
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }

    }


    /**
     * Picks which indicator to stop from the same isRefresh flag that chose the request type.
     */
    private fun finishRefresh() {
        if (viewModel.isRefresh) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }


    private val aidataList: ArrayList<AiEnableGroup> = ArrayList()
    /**
     * Only the page's first group can merge. Example: aidataList holds groups for times 100 and
     * 90, and the page holds {90:[c], 80:[d]}. The last group with a non-zero time is 90, which
     * matches, so c joins that group and 80 is appended as a new group. Groups with time 0 are
     * skipped when looking for the last group.
     */
    private fun splicingData(bean: Map<Long, List<AiEnableResponse.AiActorEvent>>) {
        val aiList = bean.map { entry ->
            AiEnableGroup(entry.key, entry.value.toMutableList())
        }
        aiList.forEachIndexed { index, aiStoreEvent ->
            if (index == 0) {
                val lastListEntry = aidataList.findLast { it.time != 0L }
                if (lastListEntry != null) {
                    if (lastListEntry.time == aiStoreEvent.time) {
                        lastListEntry.list.addAll(aiStoreEvent.list)
                    } else {
                        aidataList.add(aiStoreEvent)
                    }
                } else {
                    aidataList.add(aiStoreEvent)
                }
            } else {
                aidataList.add(aiStoreEvent)
            }
        }
    }

    private val listener=object:AiEventListener{
        override fun onEventClickListener(event: AiEnableResponse.AiActorEvent) {
            // With eventType 1 the click only shows a toast. Otherwise it jumps to the recording
            // only when the host is VideoInspectionSingleScreenActivity, and does nothing on any
            // other host.
            if (eventType==1){
                ToastUtil.toastMsg("播放当前视频")
            }else{
                (activity as? VideoInspectionSingleScreenActivity)?.jumpToVideoRecord(
                    event.time,
                    event.sn
                )
            }
            AnalyticsHelper.trackEvent(
                "click_event_video", mapOf(
                    AnalyticsKeyEnum.EventBizName.key to event.event_name,
                    AnalyticsKeyEnum.AIEventTime.key to event.time,
                    AnalyticsKeyEnum.DeviceSN.key to event.sn
                )
            )
        }

        override fun onCheckDetailListener(event: AiEnableResponse.AiActorEvent) {
            AnalyticsHelper.trackEvent(
                "click_event_search_people", mapOf(
                    AnalyticsKeyEnum.EventBizName.key to event.event_name,
                    AnalyticsKeyEnum.AIEventTime.key to event.time,
                    AnalyticsKeyEnum.DeviceSN.key to event.sn,
                    AnalyticsKeyEnum.AIPedId.key to event.ped_id
                )
            )
        }

        override fun onCreateTask(time: Long, event: AiEnableResponse.AiActorEvent) {
            // An empty proc_id, "0", or "T0" in any case means no task exists yet, so a create
            // dialog is shown. Any other value opens the existing task's detail page with
            // task_type 1.
            if (event.proc_id.isEmpty() || event.proc_id == "0" || event.proc_id.equals("T0", true)) {
                showCreateTaskDialog(activityViewModel.rule, event,time)
            } else {
                val paramValue = mutableMapOf<String, Any>().apply {
                    put("task_id", event.proc_id.toString())
                    put("task_type",1)
                }
                Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", paramValue))
            }
            AnalyticsHelper.trackEvent(
                "click_event_create_task", mapOf(
                    AnalyticsKeyEnum.EventBizName.key to event.event_name,
                    AnalyticsKeyEnum.AIEventTime.key to event.time,
                    AnalyticsKeyEnum.DeviceSN.key to event.sn
                )
            )
        }



    }
    /**
     * Property initializers run in declaration order, so listener is already assigned when this
     * adapter is built.
     */
    private val aiVerticalFindDataAdapter = AiVerticalPeopleAdapter(listener)
    private fun initViews() {

        binding.recyclerFind.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = aiVerticalFindDataAdapter
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clearing lastId makes the next request start again from the first page.
                viewModel.lastId = ""
                viewModel.isRefresh = true
                requestEvent()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.isRefresh = false
                requestEvent()
            }
        })
        // autoRefresh fires onRefresh, so the first load goes through the same path as a manual
        // pull.
        binding.refreshLayout.autoRefresh()
    }

    private fun requestEvent() {
        // With eventType 1 the request is built entirely from fixed literals (company, time range,
        // rule, person id and device fields), not from the arguments or the activity's state.
        if (eventType==1){
            viewModel.requestDeviceAiActorEventList(
                AiEnableRequest.AiActorEventListReq(
                    "68ec2bcd-51b1-43f1-9d34-619560238b0a",
                    1669564800000,
                    1669651199000,
                    viewModel.lastId,
                    PAGE_SIZE,
                    "ai-search-person",
                    AiEnableRequest.Search(
                        null,
                        "ba0b5d18-6eee-11ed-8218-0242ac110004"
                    ), listOf(activityViewModel.getDeviceSn()).map { sn->
                        AiEnableRequest.Sns(
                            "WKA2020420000DADA52","AI摄像机","会议室3","深圳研发中心","4325619031916555008"
                        )
                    }
                )
            )
        }else {
            // The start and end times are converted to epoch milliseconds and become 0 when unset.
            // Only the activity's single device serial number is sent, with its names and shop id
            // defaulting to empty strings.
            viewModel.requestDeviceAiActorEventList(
                AiEnableRequest.AiActorEventListReq(
                    companyId,
                    activityViewModel.startTime?.toDate()?.time ?: 0,
                    activityViewModel.endTime?.toDate()?.time ?: 0,
                    viewModel.lastId,
                    PAGE_SIZE,
                    rule,
                    AiEnableRequest.Search(
                        null,
                        pedId
                    ), listOf(activityViewModel.getDeviceSn()).map { sn->
                        AiEnableRequest.Sns(
                            sn,
                            activityViewModel.getDeviceBean()?.display_name?:"",
                            activityViewModel.getDeviceBean()?.spName?:"",
                            activityViewModel.getDeviceBean()?.shop_name?:"",
                            activityViewModel.getDeviceBean()?.shop_id?:"",
                            )}
                )
            )
        }

    }


    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_Bottom
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback is told about the dismiss only after the base class has handled it; with no
        // callback set, nothing is notified.
        callback?.onDismiss()
    }

    fun setPeopleBeans(bean: AiEnableResponse.AiActorEvent, name: String) {
        this.bean = bean
        this.name = name
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    interface CallBack {
        fun onDismiss()

    }


    override fun getWindowBackground(): Drawable? {
        return ColorDrawable(Color.TRANSPARENT)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getSize(): IntArray {
       // A width of -1 equals ViewGroup.LayoutParams.MATCH_PARENT; the height is fixed at 650dp
       // converted to pixels.
       return intArrayOf(-1, ViewUtils.dip2px(context, 650f))
    }


    override fun getPosition(): IntArray {
        // Anchors the dialog to the bottom with zero x and y offsets.
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    private fun showCreateTaskDialog(rule: String, bean: AiEnableResponse.AiActorEvent,time:Long) {
        // The dialog is built only on first use. Every call fills it with the current bean, rule
        // and time before showing the same instance.
        if (createTaskDialog == null) {
            createTaskDialog = CreateTaskDialog(activity as AppCompatActivity) { procId, eventTime, eventId ->
                if (procId.isNotEmpty() && procId != "0" && !procId.equals("T0", true)) {
                    update(eventTime, procId, eventId)
                }
            }
        }
        createTaskDialog?.setShopBean(bean, activityViewModel.getDeviceBean()?.shop_id?:"",activityViewModel.getDeviceBean()?.id?:"", rule,time)
        activity?.supportFragmentManager?.run {
            createTaskDialog?.show(this, TAG)
        }

    }

    /**
     * Updates the activity model and createTaskEvent first. It then finds only the first group
     * whose time equals eventTime, sets proc_id on the matching event id, and uses that group's
     * index in aidataList as the adapter position to redraw.
     */
    private fun update(eventTime: Long, procId: String, eventId: Int) {
        activityViewModel.procChange(eventTime,procId, eventId)
        viewModel.createTaskEvent?.proc_id=procId
       val event= aidataList.find {
            it.time==eventTime
        }
        if (event!=null){
            val index = aidataList.indexOf(event)
            event.list.find { it.id==eventId }?.run {
                proc_id=procId
                binding.recyclerFind.adapter?.notifyItemChanged(index)
            }
        }
    }

    companion object {
        const val TAG = "PeopleHighFrequencyDialog"
        /**
         * Sent as the page size on every request, in both the refresh and load-more paths.
         */
        const val PAGE_SIZE = 30
    }
}
