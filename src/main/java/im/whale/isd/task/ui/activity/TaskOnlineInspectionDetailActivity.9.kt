package im.whale.isd.task.ui.activity

import android.annotation.SuppressLint
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import com.tencent.event.EventEngine
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.DateUtils
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.DeviceImgInfo
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOnlineInspectionDetailCommitReq
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionDetailVideoFragment
import im.whale.isd.task.utils.InspectionTrackManager
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Drives the online inspection detail screen from UI events. The table comes from
 * onlineLocalTableBean when isOnline is true. Otherwise it comes from taskDetail's checklist and
 * tabListData, with a copy kept through SpUtils under cacheKey.
 */
class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    private lateinit var taskId: String
    private lateinit var taskName: String
    private lateinit var shopId: String
    private lateinit var shopName: String

    private var currentTabPosition = 0
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private lateinit var cacheKey: String

    private val fragments = ArrayList<Fragment>()
    private val deviceList = ArrayList<VideoDeviceBean>()

    private var currentVideoPosition = 0
    private var taskDetail: TaskDetailResponse? = null
    private var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null
    private var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group>? = null


    var isLoadSuccess = false
        private set
    var isPlayback = false
        private set
    private var selectDateTime = 0L
    private var isOnline = false

    /**
     * Payloads are cast without checks in most branches, so each event code must keep sending the
     * type its branch casts to.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            13021 -> {
                // video shop list loaded
                val videoShopList = msg.obj as MutableList<VideoShopBean>
                XLog.d("EventConst=EVENT_GET_VIDEO_SHOP_OK")
                // This local list shadows the field. It is filled completely before the field is
                // replaced, so the field never holds a partial device list.
                val deviceList = ArrayList<VideoDeviceBean>()
                videoShopList.forEach { shop ->
                    val devices = shop.devices
                    deviceList.addAll(devices)
                    // Each device takes country, country code and location from its shop, with
                    // location as "latitude,longitude". This must run before the loop below copies
                    // these values into each device's play config.
                    devices.forEach {
                        it.country = shop.country
                        it.countryCode = shop.country_code
                        it.location = "${shop.latitude},${shop.longitude}"
                    }
                }
                this.deviceList.clear()
                this.deviceList.addAll(deviceList)
                if (this.deviceList.size != 0) {
                    dismissEmpty()
                    // Fragments are rebuilt one per device in the same order, so
                    // currentVideoPosition indexes both lists.
                    this.fragments.clear()
                    this.deviceList.forEach { deviceItem ->
                        val videoParams = deviceItem.avp_play_config
                        videoParams?.shopId = shopId
                        videoParams?.shopName = shopName
                        videoParams?.country = deviceItem.country
                        videoParams?.countryCode = deviceItem.countryCode
                        videoParams?.location = deviceItem.location
                        val newInstance = TaskOnlineInspectionDetailVideoFragment.newInstance()
                        videoParams?.let { params-> newInstance.setData(params) }
                        initP2PVideo(newInstance)
                        newInstance.setOnTimeChangeListener { currentTime, adjustTime ->
                            if (binding.llTaskOnlineTop.visibility == View.VISIBLE) {
                                // With adjustTime 0 the wall clock is shown. Otherwise the value
                                // is selectDateTime plus getTimeInDayInSeconds(currentTime +
                                // adjustTime) times 1000; a result of 3600 adds 3,600,000 ms.
                                val time =
                                    if (adjustTime == 0L) System.currentTimeMillis() else selectDateTime + DateUtils.getTimeInDayInSeconds(
                                        currentTime + adjustTime
                                    ) * 1000

                                if (isLoadSuccess && isPlayback) {
                                    binding.tvTaskTopDate.visibility = View.VISIBLE
                                    binding.tvTaskTopDate.text = getSimpleDateFormat().format(Date(time))
                                } else {
                                    binding.tvTaskTopDate.visibility = View.INVISIBLE
                                }
                            }
                        }
                        this.fragments.add(newInstance)
                    }
                } else {
                    this.showEmpty()
                }
                // Tabs are only built once devices exist. The source is the in-memory bean when
                // online, or the SpUtils cache when offline. The server checklist is used only
                // when that source is null.
                if (this.deviceList.size > 0) {
                    val cache = if (isOnline) onlineLocalTableBean else
                        SpUtils.getObject(cacheKey, TaskOnlineInspectionTableBean::class.java)
                    if (cache == null) {
                        setTabAndItemData(taskDetail?.checklist?.groups)
                    } else {
                        setTabAndItemData(cache.groups)
                    }
                    binding.viewPager.adapter =
                        ViewPagerFragmentAdapter(supportFragmentManager, this.fragments)
                    // currentVideoPosition is kept across reloads, so it has to stay below the new
                    // deviceList size.
                    val deviceBean = this.deviceList[currentVideoPosition]
                    setDeviceInfo(deviceBean)
                    updateSwitchButton()
                }
                dismissLoadingDialog()
            }

            13022 -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            16023 -> {
                // task detail loaded
                taskDetail = msg.obj as TaskDetailResponse
                // This repeats the device-list branch's table choice so tabs appear whichever of
                // the two events arrives last. With no devices yet, the device-list event builds
                // them later.
                if (deviceList.size > 0) {
                    val cache = if (isOnline) onlineLocalTableBean else
                        SpUtils.getObject(cacheKey, TaskOnlineInspectionTableBean::class.java)
                    if (cache == null) {
                        setTabAndItemData(taskDetail?.checklist?.groups)
                    } else {
                        setTabAndItemData(cache.groups)
                    }
                }
                dismissLoadingDialog()
            }

            16024 -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            16047 -> {
                // 提交
                taskDetail?.checklist?.groups = tabListData
                TaskEngine.getInstance().commitInspectionCheckResult(TaskOnlineInspectionDetailCommitReq().apply {
                    checklist = taskDetail?.checklist
                    checklist.calculation = 1
                    proc_id = taskId
                })
            }

            16025 -> {
                // commit succeeded
                dismissLoadingDialog()
                // Both events are sent before the share screen opens and this activity finishes.
                XApp.sendEvent(15407)
                XApp.sendEvent(15401, "TaskShareActivity")
                TaskShareActivity.startActivity(this@TaskOnlineInspectionDetailActivity, taskId, taskName, true)
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                // Success is tracked only when taskId is non-empty.
                if(taskId.isNotEmpty()){
                    InspectionTrackManager.onlineTableSubmitSuccess(taskId)
                }
                finish()
            }

            16026 -> {
                // commit failed
                dismissLoadingDialog()
                // A failure payload of "82021" closes the screen with a long toast and the same
                // events as success. It skips the failure tracking below.
                if("${msg.obj}" == "82021"){
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(15401, "TaskShareActivity")
                    XApp.sendEvent(15407)
                    this.finish()
                    return
                }
                ToastUtil.toastMsg("${msg.obj}")
                InspectionTrackManager.onlineTableSubmitFail(taskId,"${msg.obj}")
            }

            16048 -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            16030 -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            16029 -> {
                // 处理本地保存以及缓存中的数据改变
                val obj = msg.obj as TaskOnlineInspectionTableBean
                // The bean is stored before saveCache and calculateScore, so both work on the
                // newest table.
                XLog.d("saveTableInfoState==" + MemoryCache.getInstance().getInt("save_table_info", 0))
                onlineLocalTableBean = obj
                saveCache()
                calculateScore()
            }

            15405 -> {
                // 上传任务图片
                XLog.d("EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG==")
                dismissLoadingDialog()
                when (msg.obj) {
                    is TaskOnlineInspectionTableBean.DeviceImg -> {
                        val obj = msg.obj as TaskOnlineInspectionTableBean.DeviceImg
                        updateAdapterItemImage(obj)
                    }

                    is DeviceImgInfo -> {
                        val obj = msg.obj as DeviceImgInfo
                        val sn = obj.deviceImg
                        // A missing file_type defaults to "image".
                        if (sn.file_type == null) {
                            sn.file_type = "image"
                        }
                        // An image for the visible group and check item goes through the image
                        // adapter. Any other target updates only the model.
                        if (obj.targetGroup == currentTabPosition && obj.targetItem == checkItemAdapter?.index) {
                            updateAdapterItemImage(sn)
                        } else {
                            updateAdapterItemImagePosition(sn, obj.targetGroup, obj.targetItem)
                        }
                    }
                }
            }

            15413 -> {
                // images picked for the current check item
                dismissLoadingDialog()
                // This flag decides the payload type. It is reset to 0 after use, so the next pick
                // is read as a FileImg list.
                val fromVideoPage = MemoryCache.getInstance().getInt("taskOnlineInspectionVideoActivity", 0)
                var imgList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
                if (fromVideoPage == 1) {
                    imgList.clear()
                    imgList = msg.obj as ArrayList<TaskOnlineInspectionTableBean.DeviceImg>
                    MemoryCache.getInstance().set("taskOnlineInspectionVideoActivity", 0)
                } else {
                    // The safe cast means a null or other payload leaves imgList empty, and only
                    // the display refreshes.
                    val fileList = msg.obj as? ArrayList<TaskDetailResponse.FileImg>
                    imgList.clear()
                    fileList?.forEach { fileImg ->
                        imgList.add(TaskOnlineInspectionTableBean.DeviceImg().apply {
                            sn = fileImg.sn
                            file_type = fileImg.file_type
                            file = fileImg.url
                            device_name = fileImg.device_name
                        })
                    }
                }
                checkItemAdapter?.let { checkAdapter ->
                    val groups = if (isOnline) {
                        onlineLocalTableBean?.groups as ArrayList<TaskOnlineInspectionTableBean.Group>
                    } else {
                        tabListData
                    }
                    val tabItem = groups?.getOrNull(currentTabPosition)
                    val item = tabItem?.items?.getOrNull(checkAdapter.index)
                    // When check_files is null, a new list is created here and assigned back to
                    // the item below.
                    val checkFiles: MutableList<TaskOnlineInspectionTableBean.DeviceImg> = item?.check_files ?: ArrayList()
                    checkFiles.addAll(imgList)
                    item?.check_files = checkFiles
                    val showList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
                    showList.addAll(checkFiles)
                    // keep the add button while fewer than 10 files are attached
                    if (showList.size < 10) {
                        getCheckItemImgAdapter()?.addViewItem?.let { showList.add(it) }
                    }
                    getCheckItemImgAdapter()?.setList(showList)
                    // An upload-required item completes once it has at least one file and a grade
                    // other than 0. Completion is never cleared in this branch.
                    if (item != null && item.isUpload_file && item.check_files != null && item.check_files.size > 0 && item.grade != 0) {
                        item.isCompleted = true
                    }
                    // The "其他" group with the matching id completes on any file regardless of
                    // grade, and marks upload_file_ng as 2.
                    if (tabItem?.name.equals("其他") && tabItem?.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        if (item != null && item.check_files != null && item.check_files.size > 0) {
                            item.isCompleted = true
                            item.upload_file_ng = 2
                        }
                    }
                    checkItemAdapter?.notifyDataSetChanged()
                    calculateScore()
                    updateTabState()
                    saveCache()
                }
                // This flag lives in the companion object, so it is shared by every instance. It
                // is cleared here and in onDestroy.
                isUploadLoadingImg = false
            }

            16014 -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            15415 -> {
                // 更新进度
                var deviceImgUpload: DeviceImgUpload? = null
                // Payloads of any other type are ignored.
                if (msg.obj is DeviceImgUpload) {
                    deviceImgUpload = msg.obj as DeviceImgUpload
                }
                if (deviceImgUpload != null) {
                    updateAdapterItemProgress(deviceImgUpload)
                }
            }

            15519 -> {
                // image removed from the current check item
                val obj = msg.obj as? Int
                if (obj != null) {
                    val adapter = getCheckItemImgAdapter()
                    adapter?.removeAt(obj)
                    // After a removal the add button is restored if it is gone, so there is always
                    // one add slot.
                    if (adapter != null && !adapter.containsAddViewItem()) {
                        adapter.addData(adapter.addViewItem)
                    }
                    checkItemAdapter?.let { checkAdapter ->
                        val tabItem = if (isOnline) {
                            val groups = (onlineLocalTableBean?.groups as? ArrayList<TaskOnlineInspectionTableBean.Group>) ?: return@let
                            groups[currentTabPosition]
                        } else {
                            tabListData!![currentTabPosition]
                        }
                        val item = tabItem.items[checkAdapter.index]
                        (item.check_files ?: ArrayList()).clear()
                        item.check_files.addAll(getCheckItemImgAdapter()!!.dataList)
                        val tabName = tabItem.name
                        // Removing the last file undoes completion for upload-required items. For
                        // the "其他" group it also resets upload_file_ng to 0.
                        if (getCheckItemImgAdapter()!!.dataList.isEmpty()) {
                            if (item.isUpload_file && item.isCompleted) {
                                item.isCompleted = false
                                checkAdapter.notifyDataSetChanged()
                            }
                            if (tabName == "其他" && tabItem.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                if (getCheckItemImgAdapter()!!.dataList.isEmpty() && item.isCompleted) {
                                    item.upload_file_ng = 0
                                    item.isCompleted = false
                                    checkAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                        calculateScore()
                    }
                    // This still runs when the online groups cast fails, because return@let only
                    // leaves the let block.
                    saveCache()
                }
            }

            15606 -> {
                // files uploaded
                val obj = msg.obj as ArrayList<TaskDetailResponse.FileImg>
                if (obj.isNotEmpty()) {
                    obj.forEach { fileImg ->
                        val fileInfo = TaskOnlineInspectionTableBean.FileInfo().apply {
                            file = fileImg.url
                            file_type = fileImg.file_type
                        }
                        updateAdapterItemImageByFileInfo(fileInfo)
                    }
                }
            }

            15401 -> {
                if ("${msg.obj}" == "TaskInspectionResultsActivity") {
                    finish()
                }
            }
        }
    }

    private fun setDeviceInfo(bean: VideoDeviceBean) {
        binding.ivChangeCameraOnline.visibility = View.VISIBLE
        binding.tvTaskDeviceNamerOnline.text = bean.name
        binding.tvTaskLocationOnline.text = "${bean.country},${bean.location}"
        binding.tvTaskLocationOnline.isSelected = true
    }

    private fun calculateScore() {
        // The score counts items whose grade is 1 across all groups. Groups holding 2, 0 and 1
        // such items give 3.
        val localTable = if (isOnline) onlineLocalTableBean else taskDetail?.checklist
        localTable?.let { table ->
            var sum = 0
            table.groups.forEach {
                it.items.forEach { item ->
                    if (item.grade == 1) sum += 1
                }
            }
            binding.tvCheckItemCount.text = getString(R.string.task_format_title_check_item, "$sum")
        }
    }

    private fun setTabAndItemData(listData: List<TaskOnlineInspectionTableBean.Group>?) {
        // A null or empty group list stops here. When online and taskDetail is loaded, the task
        // detail is requested again.
        if (listData.isNullOrEmpty()) {
            dismissLoadingDialog()
            if (isOnline) {
                taskDetail?.let { TaskEngine.getInstance().requestTaskDetail(taskId, it.channel) }
            }
            return
        }
        // The list is copied, but the Group objects are shared, so item edits show in both.
        tabListData = ArrayList(listData)
        XLog.d("setTabAndItemData1  onlineLocalTableBean${onlineLocalTableBean==null}   taskDetail?.checklist ${taskDetail?.id}")
        val localTable = if (isOnline) onlineLocalTableBean else taskDetail?.checklist

        if (localTable == null) {
            return
        }

        binding.taskCreateTableView.setTabData(listData, false)
        // The listener captures localTable and listData as they are now. Each call replaces it.
        binding.taskCreateTableView.setOnTabSelectListener { position ->
            XLog.d("binding.taskCreateTableView.setOnTabSelectListener=============")
            binding.taskCreateTableView.setRemark(localTable.remark)
            currentTabPosition = position
            if (listData[currentTabPosition].name.equals("其他")) {
                binding.taskCreateTableView.setFlOtherCheckVisible(true)
                updateCheckedCount()
            } else {
                binding.taskCreateTableView.setFlOtherCheckVisible(false)
            }
            // Offline, the items come from taskDetail's checklist rather than tabListData.
            val item = if (isOnline) localTable.groups[currentTabPosition] else taskDetail?.checklist?.groups?.get(currentTabPosition)
            if (item == null) {
                XLog.d("setTabAndItemData-------------------------item==null")
                return@setOnTabSelectListener
            }
            if (item != null) {
                checkItemAdapter?.setList(item.items)
            }

            saveCache()
        }

        binding.taskCreateTableView.setTabs()
        binding.taskCreateTableView.showAll()
        saveCache()
        XLog.d("binding.taskCreateTableView")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivTaskOnlineVoice, R.id.tvClickCreate -> {
                if (deviceList.isEmpty()) return
                val fragment = fragments[currentVideoPosition]
                if (fragment.isAdded && fragment is TaskOnlineInspectionDetailVideoFragment) {

                }
            }
            R.id.ivChangeCameraOnline -> {
                // Next stops at the last fragment and previous stops at 0. Both refresh the button
                // states.
                if (currentVideoPosition < fragments.size - 1) {
                    currentVideoPosition += 1
                    val deviceBean = deviceList[currentVideoPosition]
                    setDeviceInfo(deviceBean)
                }
                updateSwitchButton()
            }
            R.id.ivPrevCameraOnline -> {
                if (currentVideoPosition > 0) {
                    currentVideoPosition -= 1
                }
                val deviceBean = deviceList[currentVideoPosition]
                setDeviceInfo(deviceBean)
                updateSwitchButton()
            }
        }
    }

    private fun updateSwitchButton() {
        // With 3 fragments at position 2, next is disabled and previous is enabled.
        binding.ivChangeCameraOnline.isEnabled = currentVideoPosition < (fragments.size - 1)
        binding.ivPrevCameraOnline.isEnabled = currentVideoPosition > 0
    }

    override fun onCountTime(hour: Int, minutes: Int) = Unit

    private fun updateTabState() {
        // This is a plain let, not ?.let, so it also runs when the bean is null. The offline path
        // then uses taskDetail's checklist. With neither table, an error event is sent.
        onlineLocalTableBean.let {
            val table = if (isOnline) it else taskDetail?.checklist
            if (table == null) {
                EventEngine.getInstance().sendUIEvent(TaskConstant.EVENT_SAVE_INSPECTION_CHECK_ITEM_ERROR)
                return
            }

            val size = table.groups.size
            (0 until size).forEach { index ->
                val item = table.groups[index]
                // A group is complete when every item is completed or skipped. An empty group
                // counts as complete.
                item.isCompleted = item.items.none { !it.isCompleted && !it.skip }
            }
            binding.tabLayout.notifyDataSetChanged()
        }

    }

    private fun updateAdapterItemProgress(upload: DeviceImgUpload) {
        val adapter = getCheckItemImgAdapter() ?: return
        // Every entry with the matching sn is updated.
        val list = ArrayList(adapter.dataList)
        for (i in list.indices) {
            val deviceImg = list[i]
            if (upload.sn == deviceImg.sn) {
                deviceImg.upProgress = upload.progress
                adapter.notifyItemChanged(i, upload.progress)
            }
        }
        // A progress of 100 or more for sn "default" refreshes the whole list and resets that
        // progress to 0.
        if (upload.progress >= 100 && upload.sn == "default") {
            adapter.notifyDataSetChanged()
            upload.progress = 0
        }
    }

    private fun updateAdapterItemImage(deviceImg: TaskOnlineInspectionTableBean.DeviceImg) {
        // Both branches first drop the adapter's last entry. On success the new image takes its
        // place, and the add button comes back only while under Constants.MAX_FILE_SIZE.
        if (deviceImg.file == TaskEngine.CMPRESS_IMG_ERROR) {
            getCheckItemImgAdapter()?.apply {
                removeAt(dataList.size - 1)
                notifyDataSetChanged()
            }
        } else {
            getCheckItemImgAdapter()?.apply {
                removeAt(dataList.size - 1)
                if (deviceImg.file_type == null) {
                    deviceImg.file_type = "image"
                }
                deviceImg.local_file = deviceImg.file
                addData(deviceImg)
                if (containsAddViewItem().not() && dataList.size < Constants.MAX_FILE_SIZE) {
                    addData(addViewItem)
                }
            }
        }

        checkItemAdapter?.let { checkAdapter ->
            val tabItem = if (isOnline) {
                val groups = (onlineLocalTableBean?.groups as? ArrayList<TaskOnlineInspectionTableBean.Group>) ?: return
                // Online, an out-of-range tab position falls back to the last group. Offline, it
                // indexes directly.
                if (groups.size > currentTabPosition) groups[currentTabPosition] else groups.last()
            } else tabListData!![currentTabPosition]
            val item = tabItem.items[checkAdapter.index]
            (item.check_files ?: ArrayList()).clear()
            item.check_files.addAll(getCheckItemImgAdapter()!!.dataList)
            val tabName = tabItem.name
            if (getCheckItemImgAdapter()!!.dataList.size > 0 && item.isUpload_file && item.grade != 0) {
                item.isCompleted = true
            }
            if (tabName == "其他" && tabItem.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                if (item.check_files != null && item.check_files!!.size > 0) {
                    item.isCompleted = true
                    item.upload_file_ng = 2
                }
            }
            checkAdapter.notifyDataSetChanged()
            calculateScore()
            updateTabState()
        }

        saveCache()
    }

    /**
     * This updates only the image adapter. Model, score and cache are left unchanged.
     */
    private fun updateAdapterItemImageByFileInfo(file: TaskOnlineInspectionTableBean.FileInfo) {
        if (file.file == TaskEngine.CMPRESS_IMG_ERROR) {
            getCheckItemImgAdapter()?.apply {
                removeAt(dataList.size - 1)
                notifyDataSetChanged()
            }
        } else {
            getCheckItemImgAdapter()?.apply {
                removeAt(dataList.size - 1)
                if (file.file_type == null) {
                    file.file_type = "image"
                }
                addData(file)
                if (containsAddViewItem().not() && dataList.size < Constants.MAX_FILE_SIZE) {
                    addData(addViewItem)
                }
            }
        }
    }

    /**
     * Places an image into a check item that is not on screen. The files are sorted by sn and only
     * the target row is refreshed.
     */
    private fun updateAdapterItemImagePosition(deviceImg: TaskOnlineInspectionTableBean.DeviceImg, targetGroup: Int, targetItem: Int) {
        val tabItem = if (isOnline) {
            val groups = (onlineLocalTableBean?.groups as? ArrayList<TaskOnlineInspectionTableBean.Group>) ?: return
            groups[targetGroup]
        } else {
            tabListData!![targetGroup]
        }
        val currentItem = tabItem.items[targetItem]
        (currentItem.check_files ?: ArrayList()).add(deviceImg)
        currentItem.check_files.sortBy { it.sn }
        val tabName = tabItem.name
        if (currentItem.check_files!!.isNotEmpty() && currentItem.isUpload_file && currentItem.grade != 0) {
            currentItem.isCompleted = true
        }
        if (tabName == "其他" && tabItem.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            if (currentItem.check_files != null && currentItem.check_files!!.size > 0) {
                currentItem.isCompleted = true
                currentItem.upload_file_ng = 2
            }
        }
        checkItemAdapter?.notifyItemChanged(targetItem)
        calculateScore()
        updateTabState()
        saveCache()
    }


    /**
     * Unregisters from events and clears the shared cache key and static flag, so later screens
     * start clean.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventEngine.getInstance().removeUIEvent(this)
        MemoryCache.getInstance().remove(TaskConstant.TASK_ONLINE_INSPECTION_DELETE_OTHER)
        isUploadLoadingImg = false
    }

    private fun getCheckItemImgAdapter(): TaskOnlineInspectionCheckItemImgListAdapter? {
        // The image adapter belongs to the check item adapter, so it is null until that adapter is
        // set.
        return (checkItemAdapter as? TaskOnlineInspectionCheckItemListAdapter)?.imgAdapter
    }

    companion object {

        /**
         * SimpleDateFormat is not thread-safe, so a new instance is made per call. The output is a
         * two-digit day, short month name, four-digit year and 24-hour time.
         */
        @SuppressLint("SimpleDateFormat")
        private fun getSimpleDateFormat() = SimpleDateFormat("dd MMM yyyy HH:mm:ss")

        private var isUploadLoadingImg = false
    }
}
