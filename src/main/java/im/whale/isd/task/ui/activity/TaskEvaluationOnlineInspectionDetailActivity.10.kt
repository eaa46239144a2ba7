package im.whale.isd.task.ui.activity

import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.DateUtils
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.DeviceImgInfo
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.fragment.TaskEvaluationOnlineInspectionDetailVideoFragment
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean

/**
 * Inspection detail screen: plays the shop's devices in a pager and records evaluation images per
 * check item. Every state change arrives as a Message on handleUIEvent.
 */
class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    companion object {
        /**
         * Held in the companion, so it is shared by every instance of this screen. Only the 15413
         * branch resets it to false.
         */
        private var isUploadLoadingImg = false
    }

    private var currentVideoPosition = -1
    private var isExpand = false
    private val fragments = ArrayList<Fragment>()
    private val deviceList = ArrayList<VideoDeviceBean>()
    private var currentRecordId = -1
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private var currentTabPosition = 0
    internal var isSwitchTable = false
    internal var selectDateTime = 0L
    internal var shopId: String? = ""
    private var shopName: String? = ""
    private var tables = ArrayList<TaskEvaluationTableBean>()
    private var tableName = ""
    internal var tableId = 0L
    private var refreshData = false
    internal var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null

    /**
     * Dispatches on msg.what. Each branch casts msg.obj to the payload type it expects for that
     * code.
     */
    override fun handleUIEvent(msg: Message) {
        when(msg.what) {
            13021 -> {
                val videoShopBeanList = msg.obj as MutableList<VideoShopBean>
                XLog.d("EventConst=EVENT_GET_VIDEO_SHOP_OK")
                val deviceBeanList = ArrayList<VideoDeviceBean>()
                for (videoShopBean in videoShopBeanList) {
                    deviceBeanList.addAll(videoShopBean.devices)
                    deviceBeanList.forEach {
                        it.country = videoShopBean.country
                        it.countryCode = videoShopBean.country_code
                        it.location = "${videoShopBean.latitude},${videoShopBean.longitude}"
                    }
                }
                deviceList.clear()
                deviceList.addAll(deviceBeanList)
                if (deviceList.size != 0) {
                    binding.includeEmpty.llEmpty.visibility = View.GONE
                    fragments.clear()
                    for (bean in deviceList) {
                        val playConfig = bean.avp_play_config
                        playConfig?.shopId = shopId
                        playConfig?.shopName = shopName
                        playConfig?.country = bean.country
                        playConfig?.countryCode = bean.countryCode
                        playConfig?.location = bean.location
                        val fragment = TaskEvaluationOnlineInspectionDetailVideoFragment.newInstance()
                        playConfig?.let { fragment.setData(it) }
                        initP2PVideo(fragment)
                        fragment.setOnTimeChangeListener { day, seconds ->
                            if (isExpand) {
                                if (seconds == 0L) {
                                    System.currentTimeMillis()
                                } else {
                                    DateUtils.getTimeInDayInSeconds(day + seconds)
                                }
                            }
                        }
                        fragments.add(fragment)
                    }
                } else {
                    binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                    binding.includeEmpty.tvEmpty.text = getString(R.string.task_online_inspection_no_devices)
                }
                if (deviceList.size > 0) {
                    binding.viewPager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, fragments)
                    setDeviceInfo(deviceList[currentVideoPosition])
                    updateSwitchButton()
                }
                dismissLoadingDialog()
            }
            13022 -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            15401 -> {
                val fromActivity = "${msg.obj}"
                // Only a close request that names this screen finishes it. Requests naming other
                // screens are ignored.
                if (fromActivity == "TaskEvaluationOnlineInspectionDetailActivity") {
                    finish()
                }
            }
            15415 -> {
                val deviceImgUpload = msg.obj as? DeviceImgUpload
                if (deviceImgUpload != null) {
                    updateAdapterItemProgress(deviceImgUpload)
                }
            }
            15607 -> {
                @Suppress("UNCHECKED_CAST")
                val fileImgs = msg.obj as ArrayList<TaskDetailResponse.FileImg>
                if (fileImgs.isNotEmpty()) {
                    for (img in fileImgs) {
                        val fileInfo = TaskOnlineInspectionTableBean.FileInfo()
                        fileInfo.file = img.url
                        fileInfo.file_type = img.file_type
                        updateAdapterItemImageByFileInfo(fileInfo)
                    }
                }
            }
            15413 -> {
                dismissLoadingDialog()
                // A flag of 1 means the payload is already a DeviceImg list. Any other value means
                // it holds FileImg entries that must be converted first.
                val videoReturn = MemoryCache.getInstance().getInt("taskOnlineInspectionVideoActivity", 0)
                var fileInfos = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
                if (videoReturn == 1) {
                    fileInfos.clear()
                    fileInfos = msg.obj as ArrayList<TaskOnlineInspectionTableBean.DeviceImg>
                    // Clearing the flag makes the next 15413 take the FileImg path again.
                    MemoryCache.getInstance().set("taskOnlineInspectionVideoActivity", 0)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val fileImgs = msg.obj as? ArrayList<TaskDetailResponse.FileImg>
                    fileInfos.clear()
                    fileImgs?.let {
                        for (img in it) {
                            val deviceImg = TaskOnlineInspectionTableBean.DeviceImg()
                            deviceImg.sn = img.sn
                            deviceImg.file_type = img.file_type
                            deviceImg.file = img.url
                            deviceImg.device_name = img.device_name
                            fileInfos.add(deviceImg)
                        }
                    }
                }

                checkItemAdapter?.let {
                    val groups = onlineLocalTableBean?.groups as ArrayList<TaskOnlineInspectionTableBean.Group>
                    // getOrNull gives null for a missing group or item. The images are still
                    // shown, but they are not stored on any item.
                    val currentItem = groups.getOrNull(currentTabPosition)?.items?.getOrNull(it.index)
                    // An item without a list gets a fresh one, which is then assigned back so the
                    // item owns it.
                    val checkFiles: MutableList<TaskOnlineInspectionTableBean.DeviceImg> = currentItem?.check_files ?: ArrayList()
                    checkFiles.addAll(fileInfos)
                    currentItem?.check_files = checkFiles
                    // The copy is only for display, so the add tile never enters check_files.
                    val tempList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>(checkFiles)
                    // The add tile appears only below 10 images. With 9 images the list has 10
                    // entries, including the tile. With 10 images there is no tile.
                    if (tempList.size < 10) {
                        getCheckItemImgAdapter()?.addViewItem?.let { addViewItem -> tempList.add(addViewItem) }
                    }
                    getCheckItemImgAdapter()?.setList(tempList)
                    // 判断巡检项是否完成
                    if (currentItem != null && currentItem.isUpload_file && checkFiles.size > 0
                        && currentItem.grade != 0) {
                        currentItem.isCompleted = true
                    }
                    // "其他"比较特殊
                    val tabItemName = groups.getOrNull(currentTabPosition)?.name
                    if (tabItemName.equals("其他", false)) {
                        val otherId = groups.getOrNull(currentTabPosition)?.id
                        // For the "其他" group with this id, any image completes the item and sets
                        // upload_file_ng to 2, whatever its grade.
                        if (otherId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            if (currentItem != null && checkFiles.size > 0) {
                                currentItem.isCompleted = true
                                currentItem.upload_file_ng = 2
                            }
                        }
                    }
                    // Refreshes the list, then the score and the tab state, and only then writes
                    // the cache, so the cache holds the updated values.
                    it.notifyDataSetChanged()
                    calculateScore()
                    updateTabState()
                    saveCache()
                }
                isUploadLoadingImg = false
            }
            15405 -> {
                XLog.d("EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG==")
                dismissLoadingDialog()
                if (msg.obj is TaskOnlineInspectionTableBean.DeviceImg) {
                    updateAdapterItemImage(msg.obj as TaskOnlineInspectionTableBean.DeviceImg)
                } else if (msg.obj is DeviceImgInfo) {
                    val deviceImgInfo = msg.obj as DeviceImgInfo
                    val deviceImg = deviceImgInfo.deviceImg
                    // A missing file_type is treated as an image.
                    if (deviceImg.file_type == null) {
                        deviceImg.file_type = "image"
                    }
                    // The adapter is updated directly only when the upload's group and item are
                    // still the ones selected. Otherwise the image is placed by its stored
                    // positions.
                    if (deviceImgInfo.targetGroup == currentTabPosition
                        && checkItemAdapter?.index != null && deviceImgInfo.targetItem == checkItemAdapter?.index) {
                        // 当时选中的分组和巡检项是上传图片的，直接刷新适配器
                        updateAdapterItemImage(deviceImg)
                    } else {
                        // 非当前选中tab且巡检项不是上传图片的单独处理
                        updateAdapterItemImagePosition(deviceImg, deviceImgInfo.targetGroup, deviceImgInfo.targetItem)
                    }
                }

            }
            15507 -> {
                @Suppress("UNCHECKED_CAST")
                val recordIds = msg.obj as? List<Number> ?: ArrayList()
                val deleteList = ArrayList<TaskEvaluationTableBean>()
                // Keeps every table whose recordId is not in recordIds.
                for (bean in tables) {
                    var isDelete = false
                    for (recordId in recordIds) {
                        if (bean.recordId == recordId.toInt()) {
                            isDelete = true
                        }
                    }
                    if (!isDelete) {
                        deleteList.add(bean)
                    }
                }
                tables.clear()
                tables.addAll(deleteList)
                // The first remaining table becomes current. If none remain, the title and data
                // are left as they were.
                val tableBean = tables.getOrNull(0)
                if (tableBean != null) {
                    tableId = tableBean.tableId
                    tableName = tableBean.tableName ?: ""
                    currentRecordId = tableBean.recordId
                    binding.tvTitle.text = tableName
                    TaskRecordRepository.queryRecordById(currentRecordId) {
                        // With no local record (null or id <= 0), loading is shown and
                        // isSwitchTable is set, so the later 16029 branch dismisses the dialog.
                        if (it == null || it.id <= 0) {
                            binding.vLoading.visibility = View.VISIBLE
                            isSwitchTable = true
                            refreshData = true
                        } else if (onlineLocalTableBean == null || onlineLocalTableBean?.id != it.id) {
                            onlineLocalTableBean = it
                            setTabAndItemData(onlineLocalTableBean?.groups)
                        }
                    }
                }
            }
            16030 -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            15519 -> {
                val imgIndex = msg.obj as? Int
                if (imgIndex != null) {
                    // 不需要请求接口，本地处理
                    getCheckItemImgAdapter()?.removeAt(imgIndex)
                    // Removing from a full list of 10 leaves it without the add tile, so the tile
                    // is re-added once the list has room.
                    if (!getCheckItemImgAdapter()?.containsAddViewItem()!!) {
                        getCheckItemImgAdapter()?.addData(getCheckItemImgAdapter()?.addViewItem!!)
                    }
                    checkItemAdapter?.let { adapter ->
                        val tabItems = onlineLocalTableBean?.groups as? ArrayList<TaskOnlineInspectionTableBean.Group>
                        if (tabItems != null) {
                            val tabBean = tabItems[currentTabPosition]
                            val currentItem = tabBean.items[adapter.index]
                            currentItem.check_files?.clear()
                            // The item's images are replaced by the adapter's list rather than
                            // edited one by one.
                            currentItem.check_files.addAll(getCheckItemImgAdapter()?.dataList!!)
                            // tab分组
                            val tabGroupName = tabBean.name
                            // 判断巡检项是否完成，已经完成的进行取消
                            val imgAdapter = getCheckItemImgAdapter()
                            // Removing the last image takes completion away from an item that
                            // requires upload.
                            if (imgAdapter.dataList.isEmpty() && currentItem.isUpload_file && currentItem.isCompleted) {
                                currentItem.isCompleted = false
                                adapter.notifyDataSetChanged()
                            }
                            if (tabGroupName.equals("其他")) {
                                // "其他"比较特殊
                                val currentItemId = currentItem.id
                                // Here the id is read from the item, while the 15413 branch
                                // compares the group id.
                                if (currentItemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                    if (imgAdapter.dataList.isEmpty() && currentItem.isCompleted) {
                                        // Emptying the "其他" item clears both its ng state and its
                                        // completion.
                                        currentItem.upload_file_ng = 0
                                        currentItem.isCompleted = false
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            }
                            calculateScore()
                        }
                    }
                    // The cache is written even when the table has no groups.
                    saveCache()
                }
            }
            16029 -> {
                val tableInfoBean = msg.obj as TaskOnlineInspectionTableBean
                XLog.d("saveTableInfoState==${MemoryCache.getInstance().getInt("save_table_info", 0)}")
                onlineLocalTableBean = tableInfoBean
                // The activity's shop is stamped onto the received table before tabs are built
                // from it.
                onlineLocalTableBean?.shopName = shopName
                onlineLocalTableBean?.shopId = shopId
                setTabAndItemData(onlineLocalTableBean?.groups)
                // The loading dialog is dismissed here only when this load follows a table switch.
                if (isSwitchTable) {
                    dismissLoadingDialog()
                }
                // 缓存数据保存
                saveCache()
            }
        }
    }

}
