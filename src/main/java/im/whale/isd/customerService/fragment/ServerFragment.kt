/*
 * Drives a customer-service reception screen hosted by CustomerReceptionServiceActivity, made of a
 * badge status header, a pager for the record in progress and a refreshable list of past service
 * records. The host activity pushes state in through refreshPage, setBindBadeInfo,
 * setCurrentDevice and the connectingDevice, connectedDevice and disconnectDevice methods. Most
 * user actions are sent back to that activity's methods, or open dialogs whose buttons launch
 * coroutines in lifecycleScope. The record in progress is found by comparing the audio manager's
 * recording start, in whole seconds, with the first list item's startTime. That match decides
 * whether the current-service panel shows, whether a row counts as current, and whether a new
 * recording may start.
 */
package im.whale.isd.customerService.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.MApp
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.UrlManager
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.customerService.adapter.ServerHistoryAdapter
import im.whale.isd.customerService.adapter.ServerVpAdapter
import im.whale.isd.customerService.adapter.ServerVpViewHolder
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.ServerItem
import im.whale.isd.customerService.bean.ServerVpBean
import im.whale.isd.customerService.manager.CustomerServiceAudioFileManager
import im.whale.isd.customerService.ui.activity.CustomerDeviceCenterActivity
import im.whale.isd.customerService.ui.activity.CustomerReceptionServiceActivity
import im.whale.isd.customerService.view.BindUserDialog
import im.whale.isd.databinding.FragmentServerBinding
import im.whale.isd.deviceCenter.entitys.WhaleBadeDeviceBean
import im.whale.isd.router.Router
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import im.whale.isd.customerService.bean.ServerHistoryDetailResponse
import kotlinx.coroutines.launch

class ServerFragment : BFragment<FragmentServerBinding>() {
    /**
     * Timestamp of the most recent click seen by isFastClick, in epoch milliseconds, shared by
     * both device-center buttons.
     */
    private var lastClickTime: Long = 0
    /**
     * Set only through setCurrentDevice. It feeds updateBadeInfoView and connectBadeInfoView,
     * while the device-center buttons read the activity's own currentDeviceBean instead.
     */
    private var currentDeviceBean: WhaleBadeDeviceBean? = null

    /**
     * Built once on first use. SYNCHRONIZED makes concurrent first readers share a single
     * instance.
     */
    internal val serverApi: ServerApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        ServerApiFactory()
    }

    /**
     * Set to false once the user closes the unbind reminder, after which updateServerHistory keeps
     * it hidden for the rest of this fragment's life.
     */
    private var needShowRemind = true
    private val MINIMUM_INTERVAL_TIME = 500
    /**
     * Returns true when this click comes within 500 ms of the last one, and it records every
     * click, even an ignored one. Example: clicks at 1000, 1300 and 1700 ms give gaps of 300 and
     * 400 ms, so the second and third are both treated as fast.
     */
    private fun isFastClick(): Boolean {
        val curClickTime = System.currentTimeMillis()
        val isFastDoubleClick = curClickTime - lastClickTime < MINIMUM_INTERVAL_TIME
        lastClickTime = curClickTime
        return isFastDoubleClick
    }

    override fun initView() {
        // Only runs when the host is the reception activity. Any exception from the Bluetooth
        // check or the badge list request is printed and swallowed.
        binding.clLine4.setOnClickListener {
            try {

                val activity = activity

                if (activity is CustomerReceptionServiceActivity) {
                    activity.checkBlueIsEnable()
                    activity.getBindBadeList()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        binding.ivEmptyAdd.setOnClickListener {
            val currentActivity = activity
            if (currentActivity is CustomerReceptionServiceActivity) {
                currentActivity.showSearchDevicesDialog()
            }
        }
        binding.clAddDevice.setOnClickListener {
            val currentActivity = activity
            if (currentActivity is CustomerReceptionServiceActivity) {
                currentActivity.showSearchDevicesDialog()
            }
        }
        // Opens the device center using the host's appId, appIcon and current device. The cast
        // assumes the host is CustomerReceptionServiceActivity.
        binding.clHistoryRecord.setOnClickListener {
            val currentActivity = activity
            if (currentActivity != null) {
                if (isFastClick()) {
                    return@setOnClickListener
                }
                CustomerDeviceCenterActivity.startActivity(
                    currentActivity,
                    (currentActivity as CustomerReceptionServiceActivity).appId,
                    getString(R.string.customer_service_device_center),
                    (currentActivity as CustomerReceptionServiceActivity).appIcon,
                    (currentActivity as CustomerReceptionServiceActivity).currentDeviceBean
                )
            }

        }
        binding.clBadeInfo.setOnClickListener {
            val currentActivity = activity
            if (currentActivity != null) {
                if (isFastClick()) {
                    return@setOnClickListener
                }
                CustomerDeviceCenterActivity.startActivity(
                    currentActivity,
                    (currentActivity as CustomerReceptionServiceActivity).appId,
                    getString(R.string.customer_service_device_center),
                    (currentActivity as CustomerReceptionServiceActivity).appIcon,
                    (currentActivity as CustomerReceptionServiceActivity).currentDeviceBean
                )
            }

        }
        binding.fiAdd.setOnClickListener {
            startServerSelect()
        }
        binding.tvStartServer.setOnClickListener {
            startServerSelect()
        }
        // Pull-to-refresh reloads the first page through the activity, and load-more asks it for
        // the next page. Both spinners are stopped through finishRefresh.
        binding.refreshLayout.setOnRefreshListener {
            refreshList()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            (activity as? CustomerReceptionServiceActivity)?.loadMoreServerHistory()
        }
        // Passing true asks StopServiceListener to show the finished state once the recording
        // stops.
        binding.ivEndRecord.setOnClickListener {
            stopCustomerService(true)
        }
        // Opens the bind/unbind dialog for the top row as the current record.
        binding.ivServerBind.setOnClickListener {
            listAdapter.getItemOrNull(0)?.let {
                showItemOperateDialog(it, true)
            }
        }
        // Hides the reminder now and, through needShowRemind, on every later list update.
        binding.ivWarnClose.setOnClickListener {
            binding.clServerUnbindReminder.visibility = View.GONE
            needShowRemind = false
        }
    }

    fun refreshList() {
        (activity as? CustomerReceptionServiceActivity)?.initServerHistoryData()
    }

    /**
     * Does nothing when the fragment is detached. The stop request runs in a coroutine tied to
     * this fragment's lifecycle and only reaches a CustomerReceptionServiceActivity host.
     */
    fun stopCustomerService(needShowFinishState: Boolean = false) {
        if (context == null) return
        lifecycleScope.launch {
            val activity = activity
            if (activity != null && activity is CustomerReceptionServiceActivity) {
                activity.stopRecord(StopServiceListener(needShowFinishState, this@ServerFragment, activity))
            }
        }
    }

    override fun initData() {

    }

    /**
     * The pager must be set up before the list, because initViewPage's callbacks and later
     * refreshes read listAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPage()
        initRecyclerView()
    }

    override fun onDestroyView() {
        // Taking the adapter away recycles the pager's pages, which stops their clocks.
        binding.vpServer.adapter = null
        super.onDestroyView()
    }

    internal lateinit var vpAdapter: ServerVpAdapter

    /**
     * Builds a new ServerVpAdapter and attaches it to the pager. refreshPage calls it on every
     * refresh, so each refresh replaces the pager's pages. Every callback acts on row 0 of the
     * list, which is the record shown in the pager.
     */
    private fun rebindVpAdapter() {
        if (context == null) return
        val vpCallback = object : ServerVpViewHolder.Callback {
            override fun onBindUser() {
                val item = listAdapter.getItemOrNull(0) ?: return
                (activity as? CustomerReceptionServiceActivity)?.serverHistoryBindUser(item.recordId)
            }

            override fun onBindArrive() {
                val item = listAdapter.getItemOrNull(0) ?: return
                (activity as? CustomerReceptionServiceActivity)?.serverHistoryBindArrive(
                    item.recordId,
                    item.spaceId,
                    true
                )
            }

            // A bound customer opens their detail page at the H5 base URL with the customerId, or
            // an empty id if the customer is null. An unbound one starts the bind-user flow.
            override fun onClickAvatar() {
                val item = listAdapter.getItemOrNull(0) ?: return
                if (item.isBindUserInfo()) {
                    val uId = item.customer?.customerId ?: ""
                    Router.getSharedInstance().open(OpenInfo(URLConst.getAliviaH5BaseUrl() + "/sdph5/cdp/detail?id=$uId"))
                }else{
                    (activity as? CustomerReceptionServiceActivity)?.serverHistoryBindUser(item.recordId)
                }
            }

            override fun onQrCode() {
                val item = listAdapter.getItemOrNull(0) ?: return
                (activity as? CustomerReceptionServiceActivity)?.serverQrCode(item.recordId)
            }
        }
        vpAdapter = ServerVpAdapter(
            lifecycleScope,
            context!!,
            vpCallback
        )
        binding.vpServer.adapter = vpAdapter
    }

    private fun initViewPage() {
        rebindVpAdapter()

        // Two tab indicator images follow the page: position 0 highlights the first image and any
        // other position highlights the second.
        binding.vpServer.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding.ivTab1.setImageDrawable(
                            ContextCompat.getDrawable(
                                XApp.app(),
                                R.drawable.server_tab_selected
                            )
                        )
                        binding.ivTab2.setImageDrawable(
                            ContextCompat.getDrawable(
                                XApp.app(),
                                R.drawable.server_tab_unselected
                            )
                        )
                    }
                    else -> {
                        binding.ivTab1.setImageDrawable(
                            ContextCompat.getDrawable(
                                XApp.app(),
                                R.drawable.server_tab_unselected
                            )
                        )
                        binding.ivTab2.setImageDrawable(
                            ContextCompat.getDrawable(
                                XApp.app(),
                                R.drawable.server_tab_selected
                            )
                        )
                    }
                }
            }
        })
    }

    internal lateinit var listAdapter: ServerHistoryAdapter

    /**
     * Sets up the history list with its click handling and an 8 dp gap above every row except the
     * first. Returns early without a context, which leaves listAdapter uninitialized.
     */
    private fun initRecyclerView() {
        if (context == null) return
        val onItemClickListener = object : ServerHistoryAdapter.OnItemClickListener {
            // A row counts as current only at position 0 while a recording is running, shown by a
            // time other than "0", and that recording's start equals the row's startTime.
            override fun onItemUnBind(position: Int) {
                val item = listAdapter.getItemOrNull(position)
                val isCurrent =
                    position == 0 && currentRecordTime != "0" && currentRecordTime == item?.startTime
                item?.let { showItemOperateDialog(it, isCurrent) }
            }

            // Asks for confirmation before deleting. Deletion runs in lifecycleScope with the
            // clicked position.
            override fun onDelete(position: Int) {
                val dialog = CommonDialog()
                dialog.setTitle(getString(R.string.sure_delete_service_record))
                dialog.setContent(getString(R.string.delete_reception_record_reminder))
                dialog.setRightText(
                    getString(R.string.task_img_delete),
                    Color.parseColor("#FF4A19")
                ) {
                    dialog.dismissAllowingStateLoss()
                    lifecycleScope.launch {
                        deleteServerRecord(this@ServerFragment, position)
                    }

                }
                dialog.setLeftText(
                    getString(R.string.cancel),
                    ContextCompat.getColor(requireContext(), R.color.black_a_45)
                ) {
                    dialog.dismissAllowingStateLoss()
                }
                dialog.show(childFragmentManager, "blue_disconnect")
            }

            // Opens the audio/video analysis page when the row has a non-zero qcId and either
            // status 4 or a score. Otherwise it shows a toast that there is no analysis.
            override fun onItemClick(position: Int) {
                val item = listAdapter.getItem(position)
                val qc = item.qc
                if (qc != null && qc.qcId != 0 && qc.status == 4) {
                    Router.getSharedInstance().open(OpenInfo("${UrlManager.getCastH5Url()}/cast/audio-video-analysis?id=${qc.qcId}"))
                } else if (qc != null && qc.qcId != 0 && qc.score != null) {
                    Router.getSharedInstance().open(OpenInfo("${UrlManager.getCastH5Url()}/cast/audio-video-analysis?id=${qc.qcId}"))
                } else {
                    ToastUtil.toastMsg(getString(R.string.service_no_analysis_id))
                }
            }
        }
        listAdapter = ServerHistoryAdapter(context!!, onItemClickListener)
        binding.rvServerHistory.adapter = listAdapter
        binding.rvServerHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvServerHistory.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                val recyclerViewPosition = parent.getChildAdapterPosition(view)

                // Only rows after the first get a top offset, so the list starts flush with its
                // top edge.
                if (recyclerViewPosition != 0) {
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_8)

                } else {
                    return
                }

            }
        })
    }

    /**
     * Shows one dialog with a customer action and a shop action, each of which unbinds when
     * already bound and binds otherwise. Inside run, parentFragment and activity belong to the
     * dialog. Because it is shown on this fragment's childFragmentManager, parentFragment resolves
     * to this ServerFragment.
     */
    fun showItemOperateDialog(item: ServerItem, isCurrent: Boolean = false) {
        val isBindUser = item.isBindUserInfo()
        val isBindShop = item.isBindArriveInfo()
        BindUserDialog(isBindUser, isBindShop).run {
            setCallback(object : BindUserDialog.Callback {
                override fun onBindUser() {
                    // Type 1 means unbinding a customer, passed with the customer id as a string,
                    // or an empty string when there is no customer.
                    if (isBindUser) {
                        (parentFragment as? ServerFragment)?.showConfirmUnBind(
                            1,
                            item.recordId,
                            item.customer?.customerId?.toString() ?: ""
                        )
                    } else {
                        (activity as? CustomerReceptionServiceActivity)?.serverHistoryBindUser(item.recordId)
                    }
                    dismissAllowingStateLoss()
                }

                override fun onBindShop() {
                    // Type 2 means unbinding a shop by spaceId, and isCurrent is carried along so
                    // the current record can be handled differently.
                    if (isBindShop) {
                        (parentFragment as? ServerFragment)?.showConfirmUnBind(
                            2,
                            item.recordId,
                            item.spaceId,
                            isCurrent
                        )
                    } else {
                        (activity as? CustomerReceptionServiceActivity)?.serverHistoryBindArrive(
                            item.recordId,
                            item.spaceId,
                            isCurrent
                        )
                    }
                    dismissAllowingStateLoss()
                }
            })
            show(this@ServerFragment.childFragmentManager, "BindUserDialog")
        }
    }

    /**
     * type selects the reminder text and the request: 1 calls confirmUnBind, and any other value
     * calls confirmUnBindRecent with isRecent. The request starts only after the dialog is
     * dismissed, inside lifecycleScope.
     */
    fun showConfirmUnBind(type: Int, recordId: String, resourceId: String, isRecent: Boolean = false) {
        val dialog = CommonDialog()
        dialog.setTitle(getString(R.string.service_record_confirm_unbind))
        dialog.setContent(
            if (type == 1) getString(R.string.service_record_unbind_customer_reminder)
            else getString(R.string.service_record_unbind_shop_reminder)
        )
        dialog.setRightText(
            getString(R.string.customer_service_unbind_text),
            Color.parseColor("#FF4A19")
        ) {
            dialog.dismissAllowingStateLoss()
            if (type == 1) {
                lifecycleScope.launch {
                    confirmUnBind(
                        recordId,
                        resourceId,
                        this@ServerFragment
                    )
                }
            } else {
                lifecycleScope.launch {
                    confirmUnBindRecent(recordId, resourceId, isRecent, this@ServerFragment)
                }
            }
        }
        dialog.setLeftText(
            getString(R.string.cancel),
            ContextCompat.getColor(requireContext(), R.color.black_a_45)
        ) { dialog.dismissAllowingStateLoss() }
        dialog.show(childFragmentManager, "unBindConfirm")
    }

    /**
     * Full page refresh. With no badge, no history and no items, only the badge-empty state is
     * shown. Otherwise the header and history group are shown and the list is handed to
     * updateServerHistory. The finished and reminder panels are hidden first, so a refresh always
     * clears them.
     */
    fun refreshPage(
        isBindBadge: Boolean,
        hasHistoryRecord: Boolean,
        serverItems: List<ServerItem>
    ) {
        if(context == null) return
        rebindVpAdapter()

        binding.clServerFinish.visibility = View.GONE
        binding.clServerUnbindReminder.visibility = View.GONE
        if (!isBindBadge && !hasHistoryRecord && serverItems.isEmpty()) {
            binding.llBadgeEmpty.visibility = View.VISIBLE
            binding.clTopBade.visibility = View.GONE
            binding.groupCurrentServer.visibility = View.GONE
            binding.groupServerHistory.visibility = View.GONE
            binding.llServerHistoryEmpty.visibility = View.GONE
            binding.fiAdd.visibility = View.GONE

        } else {
            binding.llBadgeEmpty.visibility = View.GONE
            binding.clTopBade.visibility = View.VISIBLE
            binding.groupServerHistory.visibility = View.VISIBLE
            updateServerHistory(serverItems)
        }
    }

    /**
     * Replaces the list rows without touching visibility or the current-service panel, for example
     * when appending a loaded page.
     */
    fun refreshPage(
        serverItems: List<ServerItem>
    ) {
        listAdapter.setList(serverItems)
    }

    /**
     * An empty list shows the empty view, and its start button appears only while a device is
     * connected. A non-empty list fills the adapter, then decides on the current-service panel
     * from listData[0].
     */
    private fun updateServerHistory(
        listData: List<ServerItem>,
    ) {
        val app = MApp.self()
        val isConnected: Boolean = app.isDeviceConnected

        if (listData.isEmpty()) {
            binding.llServerHistoryEmpty.visibility = View.VISIBLE
            if (!isConnected) {
                binding.tvStartServer.visibility = View.GONE
            } else {
                binding.tvStartServer.visibility = View.VISIBLE
            }
            binding.rvServerHistory.visibility = View.GONE

            binding.fiAdd.visibility = View.GONE
            return
        }
        binding.fiAdd.visibility = View.VISIBLE
//        可能有多个未绑定用户，只显示一次
        if (!needShowRemind) {
            binding.clServerUnbindReminder.visibility = View.GONE
        } else {
            // The reminder shows as soon as any row lacks either a customer or a shop binding.
            // Example: rows bound (yes, yes), (yes, no) show it at the second row and stop
            // looking.
            for (item in listData) {
                if (!item.isBindUserInfo() || !item.isBindArriveInfo()) {
                    binding.clServerUnbindReminder.visibility = View.VISIBLE
                    break
                }else{
                    binding.clServerUnbindReminder.visibility = View.GONE
                }
            }
        }
        binding.llServerHistoryEmpty.visibility = View.GONE
        binding.rvServerHistory.visibility = View.VISIBLE
        listAdapter.setList(listData)
        val currentRecord = currentRecordTime
        // The current-service panel is shown only when a recording is running and it started in
        // the same second as the newest row. Otherwise the panel is hidden and nothing else is
        // updated.
        if (currentRecord == "0" || currentRecord != listData[0].startTime) {
            binding.groupCurrentServer.visibility = View.GONE
            return
        }
        binding.groupCurrentServer.visibility = View.VISIBLE
        binding.clServering.visibility = View.VISIBLE
        // The top bind button shows when the current record has at least one binding.
        if (listData[0].isBindUserInfo() || listData[0].isBindArriveInfo()) {
            binding.ivServerBind.visibility = View.VISIBLE
        } else {
            binding.ivServerBind.visibility = View.GONE
        }
        binding.clServerFinish.visibility = View.GONE
        refreshCurrentServer(listData[0])
    }

    /**
     * Shows a single page for the current record, so the tab indicators are hidden. The second
     * setData argument is the elapsed time in seconds. Example: now 1000 s and startTime "940"
     * give 60. A non-numeric startTime counts as 0.
     */
    private fun refreshCurrentServer(
        item: ServerItem,
    ) {
        binding.llTabLayout.visibility = View.GONE
        vpAdapter.setData(listOf(ServerVpBean(TAB1, item)), System.currentTimeMillis() / 1000 - (item.startTime.toLongOrNull()?:0))
        lifecycleScope.launch {
            // The record's details fill the second tab with its batch.
            flow<ServerHistoryDetailResponse> { emitServerHistoryDetail(serverApi, item) }
                .catch {
                    // A failed detail request is logged and passed to the error handler. The first
                    // page set above stays in place.
                    logRequestError(it)
                    refreshCurrentServerError(it)
                }
                .collect(RefreshCurrentServerCollector(this@ServerFragment, item))
        }
    }

    /**
     * Checks, in order, that a badge is bound, that the audio manager is connected, and that the
     * current recording is not already the newest row, showing a toast and stopping at the first
     * failure. It then asks the activity to stop the running recording or to create a new service.
     * The casts assume a CustomerReceptionServiceActivity host.
     */
    private fun startServerSelect() {
        if (mineBadeList.isEmpty()) {
            ToastUtil.toastMsg(getString(R.string.customer_service_record_fail_reason_3))
            return
        }
        if (!CustomerServiceAudioFileManager.getInstance().isConnect) {
            ToastUtil.toastMsg(getString(R.string.customer_service_record_fail_reason_2))
            return
        }
        if (CustomerServiceAudioFileManager.getInstance().isRecord) {
            // 录音中重复录音，需先结束录音
            if (currentRecordTime != "0") {
                val mListData = listAdapter.data
                if (mListData.isNotEmpty() && currentRecordTime == mListData[0].startTime) {
                    ToastUtil.toastMsg(getString(R.string.customer_service_record_fail_reason_5))
                    return
                }
            }
        }

        if (CustomerServiceAudioFileManager.getInstance().isRecord) {
            (activity as CustomerReceptionServiceActivity).showStopRecordDialog()
        } else {
            // 未录音
            (activity as CustomerReceptionServiceActivity).showCreateService()
        }

    }

    /**
     * Recording start converted from milliseconds to whole seconds as a string, for comparison
     * with ServerItem.startTime. Example: 12345678 ms gives "12345". A value of 0 gives "0", which
     * callers treat as no recording.
     */
    private val currentRecordTime get() = (CustomerServiceAudioFileManager.getInstance().currentRecordTime / 1000L).toString()
    /**
     * Ends both the pull-to-refresh and the load-more animations, whichever one is running.
     */
    fun finishRefresh() {
        if (context == null || binding == null) return
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * Local copy of the user's bound badges. An empty list blocks startServerSelect, and the first
     * entry supplies the serial shown in the header.
     */
    private val mineBadeList = ArrayList<WhaleBadeDeviceBean>()
    /**
     * Clears and refills the list in place, so later changes to the caller's list are not seen
     * here.
     */
    fun setBindBadeInfo(mineBadeList: ArrayList<WhaleBadeDeviceBean>) {
        this.mineBadeList.clear()
        this.mineBadeList.addAll(mineBadeList)
    }


    /**
     * Returns false when detached. Otherwise it reports whether the service panel is currently
     * visible.
     */
    fun isShowService(): Boolean {
        if (context == null) return false
        return binding.clServer.visibility == View.VISIBLE
    }

    fun setCurrentDevice(currentDeviceBean: WhaleBadeDeviceBean?) {
        this.currentDeviceBean = currentDeviceBean
    }

    /**
     * Shows the badge info block when any badge is bound, or the empty block otherwise. It also
     * fills in device details when the current device's connect_status is 2.
     */
    fun updateBadeInfoView() {
        if (context == null) return
        lifecycleScope.launch {
            try {
                if (mineBadeList.size > 0) {
                    binding.clBadeInfo.visibility = View.VISIBLE
                    binding.clBadeEmpty.visibility = View.GONE
                    if (currentDeviceBean?.connect_status == 2) {
                       connectBadeInfoView()
                    }
                } else {
                    binding.clBadeInfo.visibility = View.GONE
                    binding.clBadeEmpty.visibility = View.VISIBLE
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The update is posted to clTopBade, so it runs on the UI thread after the current frame and
     * may be called from other threads. Connecting shows only clLine3 and hides the usage and
     * Bluetooth indicators.
     */
    fun connectingDevice() {
        if (context == null) return
        binding.clTopBade.post {
            try {
                binding.ivBlueTooth.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.tvUsed.visibility = View.GONE

                binding.clLine2.visibility = View.GONE
                binding.clLine3.visibility = View.VISIBLE
                binding.clLine4.visibility = View.GONE
                Glide.with(binding.ivConnect)
                    .load(R.drawable.ic_bade_iflytek_not)
                    .into(binding.ivConnect)
                Glide.with(binding.ivConnectIng)
                    .asGif()
                    .load(R.drawable.ic_bade_connecting)
                    .override(SIZE_ORIGINAL, SIZE_ORIGINAL).into(binding.ivConnectIng)

                // The label shows the last four characters of the first badge's serial. Example:
                // "ABC12345" has lastIndex 7, giving subSequence(4, 8) = "2345". A serial shorter
                // than four characters throws, which the catch below absorbs.
                if (mineBadeList.size > 0) {
                    val currentDeviceBean = mineBadeList[0]
                    binding.tvSn.text =
                        "${getString(R.string.device_manager_title)} ${
                            currentDeviceBean.sn.subSequence(
                                currentDeviceBean.sn.lastIndex - 3,
                                currentDeviceBean.sn.lastIndex + 1
                            )
                        }"

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Fills the header from currentDeviceBean: name, Bluetooth icon, low-battery icon below 10,
     * recording indicators when recordStatus is 1, and disk usage.
     */
    private fun connectBadeInfoView() {
        currentDeviceBean?.let { currentDeviceBean: WhaleBadeDeviceBean ->
            try {
                Glide.with(binding.ivConnect)
                    .load(R.drawable.ic_bade_iflytek)
                    .into(binding.ivConnect)
                // The fixed BLE name prefix is replaced with the localized device title followed
                // by a space, matching case exactly.
                binding.tvSn.text = currentDeviceBean.badeDeviceInfo.bleName.replace(
                    "智慧工牌_",
                    "${getString(R.string.device_manager_title)} ",
                    false
                )
                binding.ivBlueTooth.visibility = View.VISIBLE
                if (currentDeviceBean.badeDeviceInfo.battery < 10) {
                    binding.ivBattery.visibility = View.VISIBLE
                } else {
                    binding.ivBattery.visibility = View.GONE
                }
                if (currentDeviceBean.badeDeviceInfo.recordStatus == 1) {
                    binding.ivRecord.visibility = View.VISIBLE
                    binding.tvRecord.visibility = View.VISIBLE
                } else {
                    binding.ivRecord.visibility = View.GONE
                    binding.tvRecord.visibility = View.GONE
                }

                // Used fraction rounded half-up to two places. Example: diskTotal 1000 and
                // diskFree 50 give 0.95, so progress is 95. A diskTotal of 0 makes the ratio NaN,
                // which BigDecimal rejects with NumberFormatException, caught below.
                val userDivisor = BigDecimal(
                    ((1.0 * (currentDeviceBean.badeDeviceInfo.diskTotal - currentDeviceBean.badeDeviceInfo.diskFree)) / (currentDeviceBean.badeDeviceInfo.diskTotal))
                )
                    .setScale(2, RoundingMode.HALF_UP)
                    .toDouble()

                // Used and total space in GiB, each computed by dividing bytes by 1024 three times
                // and rounding to two places.
                val userSpace = BigDecimal(
                    1.0 * (currentDeviceBean.badeDeviceInfo.diskTotal - currentDeviceBean.badeDeviceInfo.diskFree) / 1024 / 1024 / 1024
                )
                    .setScale(2, RoundingMode.HALF_UP)
                    .toDouble()
                val totalSpace =
                    BigDecimal((1.0 * currentDeviceBean.badeDeviceInfo.diskTotal) / 1024 / 1024 / 1024)
                        .setScale(2, RoundingMode.HALF_UP)
                        .toDouble()
                binding.progressBar.progress = (userDivisor * 100).toInt()
                // The two %d markers are replaced in order by decimal text, not formatted with
                // String.format, since the values are doubles.
                binding.tvUsed.text = getString(R.string.customer_service_device_disk)
                    .replaceFirst("%d", userSpace.toString())
                    .replaceFirst("%d", totalSpace.toString())
                // Usage is only revealed at 90% or more. This method never hides it, and
                // connectingDevice and disconnectDevice are what hide it again.
                if (userDivisor >= 0.9) {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.tvUsed.visibility = View.VISIBLE
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Connected state shows the Bluetooth icon and hides every status line. It does not touch the
     * serial label or the disk indicators.
     */
    fun connectedDevice() {
        if (context == null) return
        binding.clTopBade.post {
            try {
                binding.ivBlueTooth.visibility = View.VISIBLE
                binding.clLine2.visibility = View.GONE
                binding.clLine3.visibility = View.GONE
                binding.clLine4.visibility = View.GONE
                Glide.with(binding.ivConnect)
                    .load(R.drawable.ic_bade_iflytek)
                    .into(binding.ivConnect)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Disconnected state clears every device indicator, shows clLine2 and clLine4, and resets the
     * label to the first badge's last four serial characters, as in connectingDevice. Tapping
     * clLine4 starts the reconnect path set up in initView.
     */
    fun disconnectDevice() {
        if (context == null) return
        binding.clTopBade.post {
            try {
                binding.ivBattery.visibility = View.GONE
                binding.ivBlueTooth.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.ivRecord.visibility = View.GONE
                binding.tvRecord.visibility = View.GONE
                binding.tvUsed.visibility = View.GONE

                binding.clLine2.visibility = View.VISIBLE
                binding.clLine3.visibility = View.GONE
                binding.clLine4.visibility = View.VISIBLE
                Glide.with(binding.ivConnect)
                    .load(R.drawable.ic_bade_iflytek_not)
                    .into(binding.ivConnect)
                if (mineBadeList.size > 0) {
                    val currentDeviceBean = mineBadeList[0]
                    binding.tvSn.text =
                        "${getString(R.string.device_manager_title)} ${
                            currentDeviceBean.sn.subSequence(
                                currentDeviceBean.sn.lastIndex - 3,
                                currentDeviceBean.sn.lastIndex + 1
                            )
                        }"

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }


    companion object {
        /**
         * Tab key passed with each ServerVpBean page. refreshCurrentServer only builds a TAB1
         * page.
         */
        const val TAB1 = "tab1"
        const val TAB2 = "tab2"
    }
}
