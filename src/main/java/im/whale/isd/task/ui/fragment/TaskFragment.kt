/*
 * Runs the task center tab: four TaskListFragment pages in a ViewPager2 (statuses 1 to 4), a row
 * of type chips, pull-to-refresh with load-more, and a floating button for creating tasks. Page
 * changes, chip clicks, filter confirms and refreshes all end in refreshData or onLoadMore, which
 * ask TaskEngine for a page of tasks using currentStatus, the type list and the filter. Results do
 * not come back as return values but as EventController messages; handleUIEvent receives them and
 * fills the current page's TaskListFragment. listData and cycleTaskData hold every row loaded so
 * far, so their sizes serve as the next load-more offset. Result listeners are registered only
 * while the tab is visible, so a load started while hidden is deferred through needRefreshData.
 */
package im.whale.isd.task.ui.fragment

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.databinding.FragmentTaskBinding
import im.whale.isd.login.ui.BrowserActivity
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.mine.ui.activity.SwitchSpaceActivity
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.router.Router
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskCenterFiltrateBean
import im.whale.isd.task.bean.TaskCycleListItemBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.CycleTaskListRequest
import im.whale.isd.task.engine.request.TaskListRequest
import im.whale.isd.task.engine.response.TaskCycleListResponse
import im.whale.isd.task.engine.response.TaskListResponse
import im.whale.isd.task.ui.activity.TaskReportProblemActivity
import im.whale.isd.task.ui.tasklist.TaskListViewModel
import im.whale.isd.task.ui.tasklist.adapter.TaskTypeAdapter
import im.whale.isd.task.ui.tasklist.adapter.TaskTypeEntity
import im.whale.isd.task.widget.TaskBottomDialog
import kotlin.LazyThreadSafetyMode

/**
 * 任务中心Tab
 */
@WhalePage(pageName = "task_center", desc = "首页-任务中心Tab", hasDataLoad = true)
class TaskFragment : BFragment<FragmentTaskBinding>(), View.OnClickListener, UIEventListener,
    OnRefreshListener, OnLoadMoreListener {
    //待处理
    private var currentStatus = 1
    /**
     * The four list pages in pager order, for statuses 1 to 4. The result handlers cast
     * fragments[currentItem] to TaskListFragment, so each index must match its pager position and
     * hold that type.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Set when a reload is wanted while the tab can't handle results; onVisible clears it and
     * reloads.
     */
    private var needRefreshData = false
    /**
     * True between onVisible and onInvisible; used to tell whether a page switch happened off
     * screen.
     */
    private var isTabVisible = false

    // 只有一种权限时，直接跳转
    private var onlyOneTaskPerm: BizPermEnum? = null
    /**
     * All normal-list rows shown for the current status and types so far. Its size is the offset
     * for the next load-more page, so it is cleared on every non-append result.
     */
    private val listData = ArrayList<TaskListResponse.TaskListItem>()
    /**
     * Counterpart of listData for the cycle-task list on status 3, whose size gives the cycle
     * request's offset.
     */
    private val cycleTaskData: MutableList<TaskCycleListItemBean> = ArrayList<TaskCycleListItemBean>()
    /**
     * A single adapter shared by every page; initCycleType swaps its list and click callback on
     * each page change.
     */
    private val cycleTypeAdapter = TaskTypeAdapter()
    /**
     * Task types sent with list requests when no filter type is chosen. It starts with all five
     * non-cycle types and is rebuilt in place by updateType and initCycleType.
     */
    private var typeList: MutableList<String> = mutableListOf(TYPE_ONLINE, TYPE_OFFLINE, TYPE_PROBLEM, TYPE_RECTIFY, TYPE_RECTIFY_GROUP)
    /**
     * Chip titles read from the string array for the page whose chips were built most recently.
     */
    private var typeResource: List<String> = listOf()
    /** The task filter's type (null: the chips decide) and its other picks with the creation time range in seconds (null: none). */
    private var filtrateTypes: List<String>? = null
    private var filtrate: TaskListRequest.Filter? = null
    /**
     * Chip entities for the current page. This is the same list object stored in entitys, so
     * selections made on a page persist when you return to it.
     */
    private var entityList: MutableList<TaskTypeEntity> = mutableListOf()
    /**
     * Shared with the host activity. It holds the cycle-task flag that refreshData and onLoadMore
     * read to pick the cycle request.
     */
    private val viewModel by activityViewModels<TaskListViewModel>()

    //是否请求
    private var isRequest = true

    /**
     * Created on first use by showDialog and reused afterwards.
     */
    private var taskBottomDialog: TaskBottomDialog? = null


    /**
     * The type strings are the values sent to TaskEngine as task types; the two cycle types are
     * reached only through the filter.
     */
    companion object {
        /** 在线评估  */
        const val TYPE_ONLINE = "shop_tour"

        /** 线下评估 */
        const val TYPE_OFFLINE = "live_shop_tour"

        /** 问题上报 */
        const val TYPE_PROBLEM = "problem"

        /** 整改 */
        const val TYPE_RECTIFY = "rectify"

        /** 整改（群组） */
        const val TYPE_RECTIFY_GROUP = "rectify_group"

        /**
         * 周期在线评估
         */
        const val TYPE_CYCLE_SHOP_TOUR = "cycle_shop_tour"

        /**
         * 周期线下评估
         */
        const val TYPE_CYCLE_LIVE_SHOP_TOUR = "cycle_live_shop_tour"

        /**
         * Returns a plain instance; no arguments are passed through a Bundle.
         */
        fun newInstance(): Fragment {
            return TaskFragment()
        }

    }

    /**
     * Wires the refresh layout, builds the four status pages, decides how the floating button
     * behaves and prepares the chips for page 0. autoRefresh makes the refresh layout call
     * onRefresh, which starts the first load.
     */
    override fun initData() {
        MultiLanguages.resetDefaultLanguage(requireContext())
        binding.includeEmpty.tvEmpty.text = getText(R.string.task_list_no_data)

        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.autoRefresh()

        //添加列表fragment
        fragments.clear()
        // Each page is told its status up front; setStatus values 1 to 4 line up with
        // currentStatus.
        fragments.add(TaskListFragment.newInstance().apply {
            setStatus(1)
        })
        fragments.add(TaskListFragment.newInstance().apply {
            setStatus(2)
        })
        fragments.add(TaskListFragment.newInstance().apply {
            setStatus(3)
        })
        fragments.add(TaskListFragment.newInstance().apply {
            setStatus(4)
        })
        binding.viewPager.adapter = TaskListAdapter(requireActivity(), fragments)
        // Pages are not restored from saved state, so the prebuilt instances above are the ones shown.
        binding.viewPager.isSaveEnabled = false
        // -1 is ViewPager2's default limit, so pages outside the viewport are not kept on purpose
        // and only the RecyclerView cache applies.
        binding.viewPager.offscreenPageLimit = -1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Chips are set up before the tab restyle. pending, processed, iInitiated or ccme then
            // change currentStatus and reload only when the status actually differs, so
            // reselecting the same page sends no request.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                initCycleType(position)
                when (position) {
                    0 -> {
                        pending()
                    }
                    1 -> processed()
                    2 -> {
                        iInitiated()
                    }
                    3 -> {
                        ccme()
                    }
                }
            }
        })
        // The button is shown when the user holds at least one of the seven create permissions.
        if (bizPermission.checkOrPermissions(
                BizPermEnum.OfflineEvaluation,
                BizPermEnum.OnlineNewEvaluation,
                BizPermEnum.OfflineInspection,
                BizPermEnum.OnlineInspection,
                BizPermEnum.ReportProblem,
                BizPermEnum.DataReport,
                BizPermEnum.TaskCenterRectification
            )
        ) {
            val fileterSets = bizPermission.filterPermissions(
                BizPermEnum.OfflineEvaluation,
                BizPermEnum.OnlineNewEvaluation,
                BizPermEnum.OfflineInspection,
                BizPermEnum.OnlineInspection,
                BizPermEnum.ReportProblem,
                BizPermEnum.DataReport,
                BizPermEnum.TaskCenterRectification
            )
            // With exactly one matching permission, onClick goes straight to that flow. With two
            // or more it opens the bottom dialog. Example: only ReportProblem held gives a list of
            // size 1, so a tap opens TaskReportProblemActivity.
            if (fileterSets.size == 1) {
                onlyOneTaskPerm = fileterSets[0]
            } else {
                onlyOneTaskPerm = null
            }
            binding.floatButton.visibility = View.VISIBLE
        } else {
            binding.floatButton.visibility = View.GONE
        }

        // The float button is given the scroll view it follows; dispatchTouchEvent below passes
        // touches to it.
        binding.floatButton.attachScrollView(binding.scrollView)
        // The page-change callback does not run for the first page here, so the chips for page 0
        // are built directly.
        initCycleType(0)
    }

    /**
     * 预制数据，不请求接口数据
     */
    private val entitys: MutableMap<Int, MutableList<TaskTypeEntity>> = mutableMapOf()
    /**
     * Sets up the chip row for a pager position and rebuilds typeList from the chips. On position
     * 3 (status 4) the row is hidden and typeList goes back to all five types, so that page is
     * never narrowed by a chip picked on another page. Other positions build their chip entities
     * from the string array once and cache them in entitys.
     */
    private fun initCycleType(position: Int) {
        binding.rvTaskType.setVisibility(position != 3)
        if (position == 3) {
            typeList.clear()
            typeList.addAll(listOf(TYPE_ONLINE, TYPE_OFFLINE, TYPE_PROBLEM, TYPE_RECTIFY, TYPE_RECTIFY_GROUP))
            return
        }
        binding.rvTaskType.layoutManager = LinearLayoutManager(
            binding.rvTaskType.context, LinearLayoutManager.HORIZONTAL, false
        )
        binding.rvTaskType.adapter = cycleTypeAdapter
        // A chip tap reselects, rebuilds typeList and reloads. Only status 3 can turn on the cycle
        // list, and only when the first chip is the one now selected. Statuses 1 and 2 always turn
        // it off, and status 4 has no visible chips.
        cycleTypeAdapter.onItemClickCallBack = { index, _ ->
            cycleTypeAdapter.changeSelected(index)
            updateType()
            when (currentStatus) {
                1 -> {
                    viewModel.setIsCycleTaskSelected(false)
                }
                2 -> {
                    viewModel.setIsCycleTaskSelected(false)
                }
                3 -> {
                    viewModel.setIsCycleTaskSelected(index == 0 && entityList[0].isSelected)
                }
            }
            showLoading()
        }
        if (entitys[position] != null) {
            entityList = entitys[position]!!
        } else {
            // The looper-type title is kept only for position 2 (status 3), the one page where the
            // cycle list applies. Every other page filters that title out.
            val array: Array<String> = resources.getStringArray(R.array.task_type_array)
            typeResource = array.toList().filter {
                if (position != 2) {
                    it != getString(R.string.task_center_looper_type)
                } else {
                    true
                }
            }
            entityList = typeResource.map {
                TaskTypeEntity(it, false)
            }.toMutableList()
            entitys[position] = entityList
        }
        cycleTypeAdapter.setList(entityList)


        updateType()
    }

    /**
     * Maps the selected chip's title to request types: rectify gives both rectify types, online,
     * onsite and problem each give one type, and no selection or any other title gives all five.
     * Titles are compared against localized strings, so a chip only matches if it was built under
     * the same language. If an exception is thrown, all five types are used.
     */
    private fun updateType() {
        typeList.clear()
        try {
            entityList.find { it.isSelected }?.let {
                val title = it.type
                if (title == getString(R.string.task_type_rectify)) {
                    typeList.addAll(listOf(TYPE_RECTIFY, TYPE_RECTIFY_GROUP))
                    // Returns from updateType itself and not just from the let block, so the
                    // fallbacks below are skipped.
                    return
                }
            }
            val index = entityList.indexOfFirst { it.isSelected }
            if (index == -1) {
                typeList.addAll(listOf(TYPE_ONLINE, TYPE_OFFLINE, TYPE_PROBLEM, TYPE_RECTIFY, TYPE_RECTIFY_GROUP))
                return
            }
            val currentStatusTitle = entityList[index].type
            if (currentStatusTitle == getString(R.string.online_audit)) {
                typeList.addAll(listOf(TYPE_ONLINE))
            } else if (currentStatusTitle == getString(R.string.onsite_audit)) {
                typeList.addAll(listOf(TYPE_OFFLINE))
            } else if (currentStatusTitle == getString(R.string.task_report_problem)) {
                typeList.addAll(listOf(TYPE_PROBLEM))
            } else {
                typeList.addAll(listOf(TYPE_ONLINE, TYPE_OFFLINE, TYPE_PROBLEM, TYPE_RECTIFY, TYPE_RECTIFY_GROUP))
            }
        } catch (e: Exception) {
            typeList.addAll(listOf(TYPE_ONLINE, TYPE_OFFLINE, TYPE_PROBLEM, TYPE_RECTIFY, TYPE_RECTIFY_GROUP))
        }
    }

    /**
     * Sets the four status labels and click listeners. This method does not style the tabs;
     * pending and the other three restyle methods do.
     */
    override fun initView() {
        binding.tvPending.setText(R.string.task_status_pending)
        binding.tvProcessed.setText(R.string.task_status_processed)
        binding.tvIInitiated.setText(R.string.task_status_i_initiated)
        binding.tvCcMe.setText(R.string.task_status_cc_me)
        initListener()
    }

    private fun initListener() {
        binding.llPending.setOnClickListener(this)
        binding.llProcessed.setOnClickListener(this)
        binding.llIInitiated.setOnClickListener(this)
        binding.llCcMe.setOnClickListener(this)
        binding.floatButton.setOnClickListener(this)
    }

    /**
     * The four status cards only move the pager, and the page-change callback does the reload. The
     * float button goes straight to a flow when onlyOneTaskPerm is set, and otherwise opens the
     * bottom dialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.llPending.id -> {
                //待处理
                clickTaskCardBuriedPoint("TaskCenterToDoTapClicked")
                binding.viewPager.currentItem = 0
            }

            binding.llProcessed.id -> {
                //已处理
                clickTaskCardBuriedPoint("TaskCenterDoneTapClicked")
                binding.viewPager.currentItem = 1
            }

            binding.llIInitiated.id -> {
                //我发起的
                clickTaskCardBuriedPoint("TaskCenterInitiatedTapClicked")
                binding.viewPager.currentItem = 2
            }

            binding.llCcMe.id -> {
                //抄送我的
                clickTaskCardBuriedPoint("TaskCenterCopyMeTapClicked")
                binding.viewPager.currentItem = 3
            }

            binding.floatButton.id -> {
                // A permission outside the listed cases, or a null value, falls back to the
                // dialog.
                onlyOneTaskPerm?.apply {
                    when (this) {
                        BizPermEnum.OnlineInspection -> {
                            // Argument 1 selects online inspection and 2 selects offline, matching
                            // the dialog handlers below.
                            gotoInspection(1)
                        }
                        BizPermEnum.OfflineInspection -> {
                            gotoInspection(2)
                        }
                        BizPermEnum.ReportProblem -> {
                            TaskReportProblemActivity.startActivity(requireActivity())
                        }
                        BizPermEnum.OnlineNewEvaluation -> {
                            TrackUtil.clickToPage("main_tab_more", "spacein://shop_online_assessment")
                            clickOnlineOrOffline(1)
                        }
                        BizPermEnum.OfflineEvaluation -> {
                            TrackUtil.clickToPage("main_tab_more", "spacein://shop_offline_assessment")
                            clickOnlineOrOffline(2)
                        }
                        BizPermEnum.DataReport -> {
                            BrowserActivity.openActivity(
                                requireActivity(),
                                URLConst.getDataReportUrl(DataCenter.getInstance().shopIds),
                                getString(R.string.task_center_data_report_title)
                            )
                        }
                        BizPermEnum.TaskCenterRectification -> {
                            // 3 is the same type value that the dialog's rectification handler
                            // passes to the switch-space route.
                            SwitchSpaceActivity.startActivity(requireActivity(), 3)
                        }
                        else -> showDialog()
                    }
                } ?: showDialog()
            }
        }
    }

    /**
     * Sends one click_task_tap analytics event carrying the card's name as its type.
     */
    private fun clickTaskCardBuriedPoint(type: String) {
        AnalyticsHelper.trackEvent("click_task_tap", mapOf("type" to type))
    }

    /**
     * Restyles the four tabs so that pending is highlighted: blue 16sp bold for the active tab,
     * grey 14sp normal for the rest. The CC-me tab has no icon to swap. processed, iInitiated and
     * ccme below follow the same pattern for their own tab.
     */
    private fun pending() {
        binding.ivPending.setImageResource(R.drawable.ic_task_status_pending_checked)
        binding.tvPending.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_006BD6))
        binding.tvPending.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_16).toFloat())
        binding.tvPending.paint.isFakeBoldText = true

        binding.ivProcessed.setImageResource(R.drawable.ic_task_status_processed_uncheck)
        binding.tvProcessed.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvProcessed.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvProcessed.paint.isFakeBoldText = false

        binding.ivIInitiated.setImageResource(R.drawable.ic_task_status_i_initiated_uncheck)
        binding.tvIInitiated.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvIInitiated.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvIInitiated.paint.isFakeBoldText = false

        binding.tvCcMe.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvCcMe.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvCcMe.paint.isFakeBoldText = false

        // The reload runs only on a real status change, so a page reselected at the same status
        // sends no request.
        if (currentStatus != 1) {
            currentStatus = 1
            showLoading()
        }
    }

    private fun processed() {
        binding.ivPending.setImageResource(R.drawable.ic_task_status_pending_uncheck)
        binding.tvPending.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvPending.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvPending.paint.isFakeBoldText = false

        binding.ivProcessed.setImageResource(R.drawable.ic_task_status_processed_checked)
        binding.tvProcessed.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_006BD6))
        binding.tvProcessed.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_16).toFloat())
        binding.tvProcessed.paint.isFakeBoldText = true

        binding.ivIInitiated.setImageResource(R.drawable.ic_task_status_i_initiated_uncheck)
        binding.tvIInitiated.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvIInitiated.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvIInitiated.paint.isFakeBoldText = false

        binding.tvCcMe.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvCcMe.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvCcMe.paint.isFakeBoldText = false

        // Same guard as pending, for status 2.
        if (currentStatus != 2) {
            currentStatus = 2
            showLoading()
        }
    }

    private fun iInitiated() {
        binding.ivPending.setImageResource(R.drawable.ic_task_status_pending_uncheck)
        binding.tvPending.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvPending.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvPending.paint.isFakeBoldText = false

        binding.ivProcessed.setImageResource(R.drawable.ic_task_status_processed_uncheck)
        binding.tvProcessed.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvProcessed.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvProcessed.paint.isFakeBoldText = false

        binding.ivIInitiated.setImageResource(R.drawable.ic_task_status_i_initiated_checked)
        binding.tvIInitiated.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_006BD6))
        binding.tvIInitiated.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_16).toFloat())
        binding.tvIInitiated.paint.isFakeBoldText = true

        binding.tvCcMe.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvCcMe.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvCcMe.paint.isFakeBoldText = false

        // Same guard as pending, for status 3; this is the only status where refreshData can send
        // the cycle request.
        if (currentStatus != 3) {
            currentStatus = 3
            showLoading()
        }

    }

    private fun ccme() {
        binding.ivPending.setImageResource(R.drawable.ic_task_status_pending_uncheck)
        binding.tvPending.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvPending.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvPending.paint.isFakeBoldText = false

        binding.ivProcessed.setImageResource(R.drawable.ic_task_status_processed_uncheck)
        binding.tvProcessed.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvProcessed.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvProcessed.paint.isFakeBoldText = false

        binding.ivIInitiated.setImageResource(R.drawable.ic_task_status_i_initiated_uncheck)
        binding.tvIInitiated.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_45))
        binding.tvIInitiated.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        binding.tvIInitiated.paint.isFakeBoldText = false

        binding.tvCcMe.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_006BD6))
        binding.tvCcMe.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_16).toFloat())
        binding.tvCcMe.paint.isFakeBoldText = true

        // Same guard as pending, for status 4.
        if (currentStatus != 4) {
            currentStatus = 4
            showLoading()
        }
    }

    /**
     * These two events are handled for the whole life of the fragment, even while the tab is
     * hidden, because both only switch pages or set needRefreshData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_LIST_SWITCH_I_CREATE, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA, this);
    }

    /**
     * Starts handling list results while the tab is shown. A reload that was deferred while hidden
     * runs now, after the listeners are in place to receive its result.
     */
    override fun onVisible() {
        super.onVisible()
        isTabVisible = true
        startVisibleTime = System.currentTimeMillis()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_LIST_OK, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_LIST_FAIL, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_READ_STATUS_OK, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CYCLE_TASK_LIST_SUCCESS, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CYCLE_TASK_LIST_FAIL, this);
        if (needRefreshData) {
            needRefreshData = false
            showLoading()
        }
        AnalyticsHelper.trackPageVisit("task_center")
    }

    /**
     * Stops handling list results and closes any open refresh or load-more indicator. isRequest is
     * cleared so a result that still gets through is ignored. The stay time is measured from
     * startVisibleTime set in onVisible.
     */
    override fun onInvisible() {
        super.onInvisible()
        isTabVisible = false
        isRequest = false
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_LIST_OK);
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_LIST_FAIL);
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_READ_STATUS_OK);
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_CYCLE_TASK_LIST_SUCCESS);
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_CYCLE_TASK_LIST_FAIL);
        val stayTime = System.currentTimeMillis() - startVisibleTime
        AnalyticsHelper.trackPageLeave("task_center", stayTime)
    }

    /**
     * Removes the life-long listeners added in onCreate before the fragment goes away.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_LIST_SWITCH_I_CREATE);
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA);
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_CYCLE_TASK_LIST_SUCCESS)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_CYCLE_TASK_LIST_FAIL)
        super.onDestroy()
    }

    /**
     * EventController 分发的事件在这里处理
     * onCreate/onVisible 监听事件, onInvisible/onDestroy 移除监听
     */
    override fun handleUIEvent(msg: Message) {
        // Each result handler checks isRequest and the status before touching the UI. This drops a
        // response that arrives after the tab was hidden or after the user switched to another
        // status.
        when (msg.what) {
            EventConst.EVENT_TASK_LIST_SWITCH_I_CREATE -> {
                //切换到我发起的
                val hiddenSwitch = !isTabVisible && binding.viewPager.currentItem != 2
                binding.viewPager.currentItem = 2
                needRefreshData = true
                if (hiddenSwitch) {
                    dismissLoading()
                }
            }

            EventConst.EVENT_GET_TASK_LIST_OK -> {
                //数据加载成功
                getRenderTrack().onDataLoaded(this@TaskFragment)
                if (!isRequest) {
                    return
                }
                val listResponse = msg.obj as TaskListResponse
                // The response carries its status as a string. Example: a late status-2 result
                // while currentStatus is 3 fails this check and is dropped.
                if (!TextUtils.equals(listResponse.status, "$currentStatus")) {
                    return
                }
                if (currentStatus == 1) {
                    // Status 1 is the to-do list, so its total is broadcast and stored per company
                    // as the tab's unread count.
                    XApp.sendEvent(EventConst.EVENT_GET_TASK_COUNT_OK, listResponse.total)
                    //更新任务中心未读数量
                    SpUtils.saveInt("${DataCenter.getInstance().companyID}_task_unread_count_key", listResponse.total)
                }

                val items = ArrayList<TaskListResponse.TaskListItem>()
                listResponse.items?.let {
                    items.addAll(it)
                }
                val completeTabFragment: TaskListFragment = fragments.get(binding.viewPager.currentItem) as TaskListFragment
                // Fewer than 10 rows is read as the last page. Example: a first page of 10 rows
                // keeps load-more on and the next request uses offset 10; a second page of 4 rows
                // is appended, listData grows to 14, and load-more turns off.
                if (items.size < 10) {
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    binding.refreshLayout.setEnableLoadMore(true)
                }
                // A load-more in progress means append; anything else (pull, page switch, filter)
                // replaces the list and scrolls to the top.
                if (binding.refreshLayout.isLoading) {
                    listData.addAll(items)
                    completeTabFragment.addListData(items)
                } else {
                    listData.clear()
                    listData.addAll(items)
                    completeTabFragment.setListData(items)
                    binding.scrollView.scrollTo(0, 0)
                }

                // The empty view is driven by the accumulated rows, so an empty extra page does
                // not hide rows already shown.
                if (listData.isEmpty()) {
                    binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                } else {
                    binding.includeEmpty.llEmpty.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                }

                // The indicators are finished only after the list data is applied, so isLoading
                // above still tells append apart from replace.
                if (binding.refreshLayout.isRefreshing) {
                    binding.refreshLayout.finishRefresh()
                }
                if (binding.refreshLayout.isLoading) {
                    binding.refreshLayout.finishLoadMore()
                }
                dismissLoading()
                getRenderTrack().onDataRendered(this)
            }

            // On failure the indicators and dialog are closed and the message object is shown as
            // text; list contents are left as they were.
            EventConst.EVENT_GET_TASK_LIST_FAIL -> {
                //数据加载失败
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()

                ToastUtil.toastMsg("${msg.obj}")
                dismissLoading()
            }
            EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA -> {
                needRefreshData = true
            }
            EventConst.EVENT_GET_CYCLE_TASK_LIST_SUCCESS -> {
                //周期任务数据加载成功
                getRenderTrack().onDataLoaded(this@TaskFragment)
                // The cycle list belongs only to status 3; its results are ignored on any other
                // status or while hidden.
                if (!isRequest || currentStatus != 3) {
                    return
                }
                (msg.obj as? TaskCycleListResponse)?.let { response ->
                    val completeTabFragment: TaskListFragment = fragments.get(binding.viewPager.currentItem) as TaskListFragment
                    // Same 10-row last-page rule as the normal list, counted on the cycle page.
                    if (response.list.size < 10) {
                        binding.refreshLayout.setEnableLoadMore(false)
                    } else {
                        binding.refreshLayout.setEnableLoadMore(true)
                    }
                    if (binding.refreshLayout.isLoading) {
                        cycleTaskData.addAll(response.list)
                        completeTabFragment.addCycleListData(response.list)
                    } else {
                        cycleTaskData.clear()
                        cycleTaskData.addAll(response.list)
                        completeTabFragment.setCycleListData(response.list)
                        binding.scrollView.scrollTo(0, 0)
                    }
                    if (cycleTaskData.isEmpty()) {
                        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                        binding.scrollView.visibility = View.GONE
                    } else {
                        binding.includeEmpty.llEmpty.visibility = View.GONE
                        binding.scrollView.visibility = View.VISIBLE
                    }
                }

                // These steps run even when msg.obj is not a TaskCycleListResponse, so the
                // indicators and loading dialog are still closed.
                if (binding.refreshLayout.isRefreshing) {
                    binding.refreshLayout.finishRefresh()
                }
                if (binding.refreshLayout.isLoading) {
                    binding.refreshLayout.finishLoadMore()
                }
                dismissLoading()
                getRenderTrack().onDataRendered(this)
            }
            // Same handling as the normal list failure above.
            EventConst.EVENT_GET_CYCLE_TASK_LIST_FAIL -> {
                //数据加载失败
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()

                ToastUtil.toastMsg("${msg.obj}")
                dismissLoading()
            }
        }
    }

    /**
     * 显示加载中
     */
    private fun showLoading() {
        (activity as MainActivity).showLoadingDialog()
        // Every spinner-backed reload is a first-page request through refreshData. The cast needs
        // MainActivity as the host activity.
        refreshData()
    }

    /**
     * 关闭加载
     */
    private fun dismissLoading() {
        (activity as MainActivity).dismissLoadingDialog()
    }

    /**
     * Pull-to-refresh reloads the first page without the loading dialog.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    /**
     * The task filter's Confirm (MainActivity's TaskCenterFiltrateDialog): its rows are saved in
     * MemoryCache and its task type and state in SpUtils; these picks go with the list requests
     * from here on, and the page reloads.
     */
    fun applyFiltrate() {
        // Row positions are fixed: 0 type, 1 state, 2 shops, 3 creators, 4 checklists, 5 creation
        // time. A missing cached list gives no rows, which turns every pick off.
        val rows = (MemoryCache.getInstance().getObj(TaskConstant.TASK_CENTER_EVENT_FILTRATE_DATA) as? List<*>)
            ?.filterIsInstance<TaskCenterFiltrateBean>().orEmpty()
        // The type pick applies only when row 0 is selected. Example: saved value 3 gives both
        // rectify types, and any code outside 1 to 6 gives null, which means the chips decide.
        filtrateTypes = if (rows.getOrNull(0)?.isSelect != true) null
            else when (SpUtils.getInt(TaskConstant.TASK_CENTER_EVENT_TASK_TYPE_SELECT)) {
                1 -> listOf(TYPE_ONLINE)
                2 -> listOf(TYPE_OFFLINE)
                3 -> listOf(TYPE_RECTIFY, TYPE_RECTIFY_GROUP)
                4 -> listOf(TYPE_PROBLEM)
                5 -> listOf(TYPE_CYCLE_SHOP_TOUR)
                6 -> listOf(TYPE_CYCLE_LIVE_SHOP_TOUR)
                else -> null
            }
        // A new Filter is built on every confirm, so picks from an earlier confirm never carry
        // over.
        filtrate = TaskListRequest().Filter().apply {
            // The time range is set only when row 5 has a positive end time; otherwise create_time
            // stays unset.
            rows.getOrNull(5)?.takeIf { it.end_time > 0 }?.let { row ->
                create_time = TaskListRequest().CreateTime().also { it.start_time = row.start_time; it.end_time = row.end_time }
            }
            // The state row's pick as the list's statuses: to do is 0 pending and 1 in hand, then 2
            // to be reviewed, 3 finished, 4 revoked.
            status = if (rows.getOrNull(1)?.isSelect != true) null
                else when (SpUtils.getInt(TaskConstant.TASK_CENTER_EVENT_TASK_STATE_SELECT)) {
                    // Example: saved value 10 asks for statuses 0 and 1 together. An unselected
                    // state row or an unknown code leaves status null.
                    10 -> listOf(0, 1)
                    11 -> listOf(2)
                    12 -> listOf(3)
                    13 -> listOf(4)
                    else -> null
                }
            // Shops, creators and checklists are sent only when their row is selected; otherwise
            // each stays null.
            shop_ids = rows.getOrNull(2)?.takeIf { it.isSelect }?.shop_ids
            creators = rows.getOrNull(3)?.takeIf { it.isSelect }?.creators
            checklist_ids = rows.getOrNull(4)?.takeIf { it.isSelect }?.checklist_ids
        }
        // Shows the dialog and reloads page one with the new filter.
        showLoading()
    }

    /**
     * Sends a first-page request; the answer comes back later as an event. Setting isRequest first
     * lets handleUIEvent accept the result.
     */
    private fun refreshData() {
        isRequest = true
        // The cycle list is used only on status 3.
        if (currentStatus == 3 && viewModel.isSelectCycleTask.value) {
            TaskEngine.getInstance().getCycleTaskList(CycleTaskListRequest().also {
                it.offset = 0
            })
        } else {
            // A type chosen in the filter overrides the chip types; filtrate is passed even when
            // empty or null.
            TaskEngine.getInstance().getTaskList(0, currentStatus, filtrateTypes ?: typeList, filtrate)
        }
    }

    /**
     * Asks for the next page using the count of rows already held as the offset; the result is
     * appended because isLoading is set.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        isRequest = true

        if (currentStatus == 3 && viewModel.isSelectCycleTask.value) {
            TaskEngine.getInstance().getCycleTaskList(CycleTaskListRequest().also {
                it.offset = cycleTaskData.size
            })
        } else {
            TaskEngine.getInstance().getTaskList(listData.size, currentStatus, filtrateTypes ?: typeList, filtrate)
        }
    }

    /**
     * Hands the pager the prebuilt pages by position, so every position reuses the same fragment
     * instance.
     */
    class TaskListAdapter(
        activity: FragmentActivity,
        var fragments: ArrayList<Fragment>
    ) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }


    /**
     * 分发事件
     */
    fun dispatchTouchEvent(ev: MotionEvent?) {
        // Passes a raw touch event to the floating button so it can react to gestures made
        // anywhere on screen; null events are skipped.
        ev?.let {
            if (null != binding) binding.floatButton?.dispatchTouchEventEx(ev)
        }
    }


    /**
     * Opens the create-inspection route with the inspection kind, 1 for online or 2 for offline.
     */
    private fun gotoInspection(type: Int) {
        val map = hashMapOf<String, Any>("taskType" to type)
        Router.getSharedInstance().open(OpenInfo("/isd/task_create_inspection", map))
    }

    /**
     * The permission service is fetched from the bean factory on first use; initData is its first
     * reader.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java); }

    /**
     * Each dialog action closes the dialog first and then opens its flow. The listener is attached
     * only once, when the dialog is created.
     */
    private fun showDialog() {
        if (null == taskBottomDialog) {
            taskBottomDialog = TaskBottomDialog()
            taskBottomDialog!!.mListener = object : TaskBottomDialog.OnListener {
                override fun onlineInspection() {
                    taskBottomDialog?.dismissAllowingStateLoss()
                    gotoInspection(1)
                    AnalyticsHelper.trackPageVisit("online_inspection")
                }

                override fun offlineInspection() {
                    taskBottomDialog?.dismissAllowingStateLoss()
                    gotoInspection(2)
                    AnalyticsHelper.trackPageVisit("onsite_inspection")
                }

                override fun reportProblem() {
                    taskBottomDialog?.dismissAllowingStateLoss()
                    Router.getSharedInstance().open(OpenInfo("/isd/task_create_problem", null))
                }

                override fun onlineEvaluation() {
                    taskBottomDialog?.dismissAllowingStateLoss()
                    TrackUtil.clickToPage("main_tab_more", "spacein://shop_online_assessment")
                    clickOnlineOrOffline(1)
                    AnalyticsHelper.trackPageVisit("online_appraisal")
                }

                override fun offlineEvaluation() {
                    taskBottomDialog?.dismissAllowingStateLoss()
                    TrackUtil.clickToPage("main_tab_more", "spacein://shop_offline_assessment")
                    clickOnlineOrOffline(2)
                    AnalyticsHelper.trackPageVisit("onsite_appraisal")
                }

                override fun onDataReport() {
                    taskBottomDialog?.dismissAllowingStateLoss()
                    BrowserActivity.openActivity(
                        requireActivity(),
                        URLConst.getDataReportUrl(DataCenter.getInstance().shopIds),
                        getString(R.string.task_center_data_report_title)
                    )
                }

                // Routes to switch-space with type 3, the same value the single-permission path
                // passes to SwitchSpaceActivity.
                override fun onRectificationTask() {
                    taskBottomDialog?.dismissAllowingStateLoss()
                    Router.getSharedInstance().open(
                        OpenInfo("/isd/task_switch_space", hashMapOf("type" to 3))
                    )
                }

            }
        }
        taskBottomDialog?.show(parentFragmentManager, "task_bottom")
    }

    /**
     * Looks up stored task records of the given type; the callback decides the route. With
     * records, it opens the assessment page for that type. With none, it opens space switching
     * with type 2 and the task type.
     */
    private fun clickOnlineOrOffline(type: Int) {
        TaskRecordRepository.queryRecordByType(type) {
            if (it.isNotEmpty()) {
                Router.getSharedInstance().open(
                    OpenInfo("/isd/assessment_inspection", hashMapOf("type" to type))
                )
            } else {
                Router.getSharedInstance().open(
                    OpenInfo("/isd/task_switch_space", hashMapOf("type" to 2, "taskType" to type))
                )
            }
        }
    }
}
