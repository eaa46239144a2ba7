package im.whale.isd.task.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest

@SuppressLint("NotifyDataSetChanged")
class TaskEvaluationOnlineInspectionDetailActivity :
    BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(), View.OnClickListener,
    UIEventListener, HourMeter.HourMeterListener {

    private var tableId: Long = 0
    private var tableName: String = ""
    private var shopId: String = ""
    private var shopName: String = ""
    private val deviceList = ArrayList<VideoDeviceBean>()
    private var currentVideoPosition: Int = 0
    private var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null

    private var tabListData = ArrayList<TaskOnlineInspectionTableBean.Group>()
    private var originalTabListData = ArrayList<TaskOnlineInspectionTableBean.Group>()
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private var currentTabPosition = 0
    private var currentFilterPosition = 0 //筛选的类型

    private var isOnline: Boolean = false //是否在线巡检
    private var isFromInspection = false
    private var currentRecordId = 0
    private var cacheKey: String = ""
    private var hourMeter: HourMeter? = null
    private var tables = ArrayList<TaskEvaluationTableBean>()
    /**
     * The result of the launched activity is ignored.
     */
    private val startActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    private fun initData() {
        // Forces the portrait configuration before any views are filled.
        resources.configuration.orientation = Configuration.ORIENTATION_PORTRAIT
        binding.includeEmpty.llEmpty.background = ContextCompat.getDrawable(
            this, R.color.white
        )
        // The caller must pass "tables"; without it this cast fails.
        @Suppress("UNCHECKED_CAST") val list = intent.getSerializableExtra(
            "tables"
        ) as ArrayList<TaskEvaluationTableBean>
        tables.clear()
        tables.addAll(list)
        // Only the first table supplies the id, name and record; an empty list leaves them at 0
        // and "".
        if (tables.size > 0) {
            tableId = tables[0].tableId
            tableName = tables[0].tableName ?: ""
            currentRecordId = tables[0].recordId
        }
        binding.tvTitle.text = tableName
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        isOnline = intent.getBooleanExtra("isOnline", false)
        isFromInspection = intent.getBooleanExtra("isFromInspection", false)
        TrackUtil.logAppPageViewedEvent(
            "online_assessment",
            if (isFromInspection) "from_inspection" else "create"
        )
        // The key combines company, user and task, so cached data is not shared across accounts or
        // tasks.
        cacheKey = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${taskId}_online_inspection"
        // Stored groups for this record are reused; only when there are none is the table detail
        // requested from the server.
        TaskRecordRepository.queryRecordById(currentRecordId) {
            if (it?.groups == null) {
                // 无历史记录,去进行
                TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
            } else {
                onlineLocalTableBean = it
                setTabAndItemData(onlineLocalTableBean?.groups)
            }
        }

        // Keeps up to 5 pages on each side alive, so switching devices does not rebuild their
        // pages.
        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentVideoPosition = position
                // Pages are indexed in the same order as deviceList, so each page position maps
                // directly to a device.
                setDeviceInfo(deviceList[currentVideoPosition])
                updateSwitchButton()
                taskOnlineHideRecordMask()
                taskOnlineVideoFragment?.let {
                    // Switching to another device restarts live play from the current time.
                    setDateBeans(System.currentTimeMillis())
                    it.setStartAlivePlayState()
                    it.initVideoControlType()
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        checkItemAdapter = TaskOnlineInspectionCheckItemListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                if (position !in 0..deviceList.lastIndex) {
                    ToastUtils.showShort(
                        "点位不匹配,请到原位置上巡检\n巡检位置：${tabListData[currentTabPosition].items[checkItemAdapter!!.index].check_devices[position].name}"
                    )
                } else {
                    binding.viewPager.currentItem = position
                }
            }
        }


        checkItemAdapter?.itemDeleteClickListener(object :
            TaskOnlineInspectionCheckItemListAdapter.ItemDeleteClickListener {
            override fun itemClickListener(view: ImageView, position: Int) {
                // Deleting an item is allowed only in the "其他" tab with the matching id; in every
                // other tab the delete click does nothing.
                if (!(tabListData[currentTabPosition].name == "其他" && tabListData[currentTabPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID)) {
                    return
                }
                checkItemAdapter?.let { adapter ->
                    val originalItem =
                        tabListData.getOrNull(currentTabPosition)?.items?.getOrNull(position)
                    // The selection goes back to the first item, which matches the content shown
                    // after the removal.
                    adapter.setIndex(0)
                    tabListData[currentTabPosition].items[position].grade = 2//根据实际逻辑 剔除位置
                    tabListData[currentTabPosition].items[position].id = -1L //根据实际逻辑 剔除id 筛选条件
                    tabListData[currentTabPosition].items[position].comments = ""
                    tabListData[currentTabPosition].items.removeAt(position)
                    originalTabListData[currentTabPosition].items?.let {
                        if (originalItem != null) {
                            it.remove(originalItem)
                        }
                    }
                    adapter?.removeAt(position)

                    //如果全部删除了，列表为空就直接显示没有检查项了
                    if (adapter?.itemCount == 0) {
                        binding.llItemEmpty.visibility = View.VISIBLE
                        binding.scrollView.visibility = View.GONE
                    } else {
                        binding.llItemEmpty.visibility = View.GONE
                        binding.scrollView.visibility = View.VISIBLE
                        // The content shows the first remaining item, which matches the index
                        // reset above.
                        setCheckItemContent(tabListData[currentTabPosition].items[0])
                    }
                    // Renumbers what is left so the names stay continuous: deleting the second of
                    // three gives 其他1, 其他2.
                    var  di = 1
                    originalTabListData[currentTabPosition].items.forEach { item ->
                        item.name = "其他" +di++
                    }
                    adapter.notifyDataSetChanged()
                    calculateScore()
                }
            }
        })

        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = checkItemAdapter

        binding.list.itemAnimator = null

        checkItemImgAdapter.setItemClick(object :
            TaskOnlineInspectionCheckItemImgListAdapter.ItemClickListener {
            override fun onClick(position: Int, bean: TaskOnlineInspectionTableBean.DeviceImg) {
                TaskOnlineDeviceImageBrowserDeleteActivity.startActivity(
                    this@TaskEvaluationOnlineInspectionDetailActivity,
                    checkItemImgAdapter.dataList.map {
                        it.transformToCaptureImageBean()
                    } as ArrayList<CaptureBean>,
                    position,
                    checkItemImgAdapter.dataList.map {
                        TaskDetailResponse.FileImg().apply {
                            device_name = it.device_name
                            sn = it.sn
                            url = it.file
                        }
                    } as ArrayList<TaskDetailResponse.FileImg>)
            }

            override fun onDelete(position: Int) {
                checkItemImgAdapter?.removeAt(position)
                // After an image is deleted, the add placeholder is put back if it is missing, so
                // the grid always offers an add cell.
                if (checkItemImgAdapter != null && !checkItemImgAdapter.containsAddViewItem()) {
                    checkItemImgAdapter.addData(checkItemImgAdapter.getAddViewItem())
                }
                checkItemAdapter?.let { item ->
                    val list =
                        onlineLocalTableBean?.groups as ArrayList<TaskOnlineInspectionTableBean.Group>
                    (list[currentTabPosition].items[item.index].check_files ?: ArrayList()).clear()
                    list[currentTabPosition].items[item.index].check_files.addAll(
                        checkItemImgAdapter?.dataList ?: ArrayList()
                    )
                    val name = list[currentTabPosition].name
                    if (checkItemImgAdapter != null) {
                        // With no images left, an item that requires an upload can no longer count
                        // as completed.
                        if (checkItemImgAdapter.dataList.size == 0) {
                            if (list[currentTabPosition].items[item.index].isUpload_file && list[currentTabPosition].items[item.index].isCompleted) {
                                list[currentTabPosition].items[item.index].isCompleted = false
                                item.notifyDataSetChanged()
                            }
                        }
                        when (name) {
                            "其他" -> {
                                // In the "其他" tab, emptying the images also resets upload_file_ng
                                // to 0.
                                if (list[currentTabPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                    if (checkItemImgAdapter.dataList.isEmpty()) {
                                        if (list[currentTabPosition].items[item.index].isCompleted) {
                                            list[currentTabPosition].items[item.index].upload_file_ng =
                                                0
                                            list[currentTabPosition].items[item.index].isCompleted =
                                                false
                                            item.notifyDataSetChanged()
                                        }
                                    }

                                }
                            }
                        }
                        calculateScore()
                    }
                }
                //有删除就保存缓存
                saveCache()
            }

            override fun onAddItemClick() {
                showSelectImg()
            }
        })
        // 设置图片列表
        binding.listImg.itemAnimator = null
        // Images are laid out 4 per row.
        binding.listImg.layoutManager = GridLayoutManager(this, 4)
        binding.listImg.adapter = checkItemImgAdapter
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val pos = binding.tabLayout.selectedTabPosition
                val tvTitle =
                    tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)
                val ivNG = tab?.customView?.findViewById<ImageView>(R.id.iv_tab_red)
                tvTitle?.setTextColor(
                    ContextCompat.getColor(
                        this@TaskEvaluationOnlineInspectionDetailActivity,
                        R.color.blue_006BD6
                    )
                )
                // The list is reloaded only when the tab really changes; the visibility updates
                // below run on every selection.
                if (currentTabPosition != pos) {
                    currentTabPosition = pos
                    checkItemAdapter?.index = 0
                    // The filter is applied first, so tabListData[pos] already holds the filtered
                    // items when it is handed to the adapter.
                    filterType(currentFilterPosition)
                    checkItemAdapter?.setList(tabListData[pos].items)
                    var ngCount = 0
                    // The count uses the unfiltered list, so a filter cannot hide the red dot. For
                    // example, 3 items with 2 completed shows the dot. An empty tab gives 0 == 0
                    // and hides it.
                    if (originalTabListData[pos].items.size > 0) {
                        for (i in 0 until originalTabListData[pos].items.size) {
                            if (originalTabListData[pos].items[i].completedStatus) {
                                ngCount += 1
                            }
                        }
                    }
                    if (ngCount == originalTabListData[pos].items.size) {
                        ivNG?.visibility = View.GONE
                    } else {
                        ivNG?.visibility = View.VISIBLE
                    }
                    tabListData.getOrNull(pos)?.items?.getOrNull(0)?.let { item ->
                        setCheckItemContent(item)
                    }
                }
                //如果是其他就
                if (tabListData[pos].name == "其他" && tabListData[pos].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    ivNG?.visibility = View.GONE
                    binding.linearLayoutAdd.visibility = View.VISIBLE
                } else {
                    binding.linearLayoutAdd.visibility = View.GONE
                }
                if (tabListData[pos].items.size == 0) {
                    binding.scrollView.visibility = View.GONE
                    binding.llItemEmpty.visibility = View.VISIBLE
                } else {
                    binding.scrollView.visibility = View.VISIBLE
                    binding.llItemEmpty.visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tvTitle =
                    tab.customView?.findViewById<TextView>(R.id.tv_tab_title)
                // originalTabListData is indexed by tab position, so tabs and groups must stay in
                // the same order.
                val toPos = tab.position
                tvTitle?.setTextColor(
                    ContextCompat.getColor(
                        this@TaskEvaluationOnlineInspectionDetailActivity,
                        R.color.black_a_65
                    )
                )
                val ivNG = tab.customView?.findViewById<ImageView>(R.id.iv_tab_red)
                var unfilteredNGCount = 0
                if (originalTabListData[toPos].items.size > 0) {
                    for (i in 0 until originalTabListData[toPos].items.size) {
                        if (originalTabListData[toPos].items[i].completedStatus) {
                            unfilteredNGCount += 1
                        }
                    }
                }
                if (unfilteredNGCount == originalTabListData[toPos].items.size) {
                    ivNG?.visibility = View.GONE
                } else {
                    if (tabListData[toPos].name == "其他" && tabListData[toPos].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        ivNG?.visibility = View.GONE
                    } else {
                        ivNG?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        /**
         *赋值数据和初始化设备
         */
        showLoadingDialog()

        // The request is narrowed to this one shop.
        VideoShopEngine.getInstance().getShops(VideoShopRequest().apply {
            this.limit = -1
            this.offset = 0
            this.alive_status = 0
            this.shop_id = arrayListOf(shopId)
        })
        // Stored in seconds, keyed by tableId.
        val timeIn = System.currentTimeMillis() / 1000 //毫秒转秒
        MemoryCache.getInstance().set("task_offline_sign_inspection_" + tableId, timeIn)
        hourMeter = HourMeter().also { it.addListener(this) }
        // Results of these events come back through the UIEventListener callbacks of this
        // activity.
        XApp.self().eventController.addUIEventListener(
            15401, this
        )
        XApp.self().eventController.addUIEventListener(
            15507, this
        )
    }
}
