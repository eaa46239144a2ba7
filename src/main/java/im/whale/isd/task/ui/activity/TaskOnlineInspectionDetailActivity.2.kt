package im.whale.isd.task.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.DeviceImg
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.Group
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.Item
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest

// This file shows part 2 of 13 of the TaskOnlineInspectionDetailActivity class. This part sets up
// the screen's fields, data, item list, image list and tab listeners in initData.
// Members of the class used here, declared in other parts:
//   private fun getCheckItemImgAdapter(): TaskOnlineInspectionCheckItemImgListAdapter
//   fun taskOnlineHideRecordMask()
//   private fun filterType()
//   private fun setDeviceInfo(bean: VideoDeviceBean)
//   private fun initVideoControlType()
//   private fun showSelectImg()
//   private fun setCheckItemContent(bean: TaskOnlineInspectionTableBean.Item)
//   private fun updateSwitchButton()
//   private fun saveCache()
//   private fun calculateScore()
class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null

    private var currentTabPosition: Int = 0
    private var currentVideoPosition: Int = 0

    private var hourMeter: HourMeter? = null

    private var isOnline: Boolean = false

    private var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null

    private var tableId: Long = 0

    private var taskId: String? = null
    private var taskName: String = ""
    private var shopId: String = ""
    private var shopName: String = ""
    private var cacheKey: String = ""

    private val deviceList: ArrayList<VideoDeviceBean> = arrayListOf()

    private var tabListData: ArrayList<Group> = arrayListOf()
    private var originalTabListData: ArrayList<Group> = arrayListOf()

    private lateinit var startActivity: ActivityResultLauncher<Intent>


    private fun initData() {
        resources.configuration.orientation = Configuration.ORIENTATION_PORTRAIT
        binding.includeEmpty.llEmpty.background =
            ContextCompat.getDrawable(this, R.color.white)

        // orEmpty makes taskId non-null from here on, so only the empty-string check below
        // matters.
        taskId = intent.getStringExtra("taskId").orEmpty()
        taskName = intent.getStringExtra("taskName").orEmpty()
        shopId = intent.getStringExtra("shopId").orEmpty()
        shopName = intent.getStringExtra("shopName").orEmpty()
        tableId = intent.getLongExtra("tableId", 0)
        isOnline = intent.getBooleanExtra("isOnline", false)
        // The cache is scoped per company, user and task. Company "c1", uid "u2" and task "t3"
        // give "c1_u2_t3_online_inspection".
        cacheKey = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${taskId}_online_inspection"

        val needRead = intent.getBooleanExtra("needRead", false)

        XApp.self().eventController.addUIEventListener(15405, this)
        XApp.self().eventController.addUIEventListener(15413, this)
        XApp.self().eventController.addUIEventListener(15519, this)
        XApp.self().eventController.addUIEventListener(15415, this)
        // This may be null if nothing was stored under this key.
        onlineLocalTableBean = SpUtils.getObject("TASK_ONLINE_INSPECTION_TABLE", TaskOnlineInspectionTableBean::class.java)
        if (isOnline) {
            TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
        }

        binding.titleBar.setTvCenter(taskName)
        // Keeps up to 5 pages on each side alive, so nearby video pages are not destroyed while
        // swiping.
        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                currentVideoPosition = position

                // Pages are indexed straight into deviceList, so page order must match deviceList
                // one-to-one.
                setDeviceInfo(deviceList[currentVideoPosition])
                updateSwitchButton()
                taskOnlineHideRecordMask()

                initVideoControlType()

            }

        })

        checkItemAdapter = TaskOnlineInspectionCheckItemListAdapter()
        // A tap on the row that is already selected does nothing.
        checkItemAdapter?.setOnItemClickListener { adapter, _, position ->
            if (checkItemAdapter?.index != position) {
                var _originalItem: Item = originalTabListData[currentTabPosition].items[position]
                tabListData[currentTabPosition].items.forEachIndexed { index, item ->
                    if (item.id == _originalItem.id) {
                        checkItemAdapter?.index = index
                        XLog.d("position===position=new===$position==checkItemAdapter?.index=${checkItemAdapter?.index}")
                    }
                }

                // The tapped row becomes the selected index, and a full refresh redraws the old
                // and new highlights.
                var item = (adapter as TaskOnlineInspectionCheckItemListAdapter).data[position]
                (adapter as TaskOnlineInspectionCheckItemListAdapter).index = position
                adapter.notifyDataSetChanged()

                setCheckItemContent(item)
            }
        }

        checkItemAdapter?.itemDeleteClickListener(object : TaskOnlineInspectionCheckItemListAdapter.ItemDeleteClickListener {
            override fun itemClickListener(view: ImageView, position: Int) {
                XLog.d("position====${position}==${tabListData[currentTabPosition].name}")
                // Deleting rows is allowed only in the tab named "其他" whose id equals
                // TASK_ONLINE_INSPECTION_OTHER_ITEM_ID. Any other tab ignores the delete tap.
                if (tabListData[currentTabPosition].name == "其他"){
                    if (tabListData[currentTabPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        val pos = position
                        checkItemAdapter?.let {
                            it.index = 0
                            var item = tabListData[currentTabPosition].items[pos]

                            // The removed item is reset before it leaves both lists, so any other
                            // reference to it no longer carries a grade, id or comment.
                            item.grade = 2
                            item.id = -1
                            item.comments = ""

                            tabListData[currentTabPosition].items.removeAt(pos)

                            originalTabListData[currentTabPosition].items.remove(item)

                            it.removeAt(pos)
                            // An emptied tab swaps the content area for the empty placeholder.
                            // Otherwise the first remaining item is shown, matching the index of 0
                            // set above.
                            if (it.itemCount == 0) {
                                binding.llItemEmpty.visibility = View.VISIBLE
                                binding.scrollView.visibility = View.GONE
                            } else {
                                binding.llItemEmpty.visibility = View.GONE
                                binding.scrollView.visibility = View.VISIBLE
                                var item = tabListData[currentTabPosition].items[0]
                                setCheckItemContent(item)
                            }
                            // Remaining rows are renumbered from 1. Deleting the second of three
                            // leaves "其他1" and "其他2".
                            var index = 0
                            originalTabListData[currentTabPosition].items.forEach {
                                index ++
                                it.name = "其他${index}"
                            }
                            // The score is recalculated before saving, so the cache holds the
                            // updated totals.
                            it.notifyDataSetChanged()

                            calculateScore()
                            saveCache()
                        }
                    }
                }
            }
        })
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = checkItemAdapter
        // Lists are refreshed with notifyDataSetChanged often, and with no animator they redraw
        // without change animations.
        binding.list.itemAnimator = null


        getCheckItemImgAdapter().setItemClick(object: TaskOnlineInspectionCheckItemImgListAdapter.ItemClickListener{
            override fun onClick(position: Int, bean: DeviceImg) {
                // Both lists are built from the same dataList in the same order, so an index in
                // one matches the other and the tapped position lines up.
                getCheckItemImgAdapter().dataList.let { dataList ->
                    val captureImageBeans = ArrayList<CaptureBean?>()
                    for (captureImage in dataList) {
                        captureImageBeans.add(captureImage.transformToCaptureImageBean())
                    }
                    val devices = ArrayList<TaskDetailResponse.FileImg?>()
                    for (captureImage in dataList) {
                        val device = TaskDetailResponse.FileImg()
                        device.device_name = captureImage.device_name
                        device.sn = captureImage.sn
                        device.url = captureImage.file
                        devices.add(device)
                    }
                    TaskOnlineDeviceImageBrowserDeleteActivity.startActivity(
                        this@TaskOnlineInspectionDetailActivity,
                        captureImageBeans,
                        position,
                        devices
                    )
                }
            }

            override fun onDelete(position: Int) {
                // After a removal the "add" tile is appended again if missing, so the user can
                // always add another image.
                getCheckItemImgAdapter().removeAt(position)
                getCheckItemImgAdapter().let {
                    if (!it.containsAddViewItem()) {
                        it.addData(it.addViewItem)
                    }
                }
                checkItemAdapter?.let { itemAdapter ->
                    var list = if (isOnline) onlineLocalTableBean?.groups as ArrayList<Group> else tabListData

                    // The item's check_files are replaced with whatever the image adapter now
                    // holds. The online case writes into the locally stored table rather than
                    // tabListData.
                    list[currentTabPosition].items[itemAdapter.index].check_files?.clear()
                    list[currentTabPosition].items[itemAdapter.index].check_files.addAll(getCheckItemImgAdapter()?.dataList ?: arrayListOf())

                    var _tabName = list[currentTabPosition].name
                    getCheckItemImgAdapter().let {
                        // With no images left, an item that requires an upload is no longer
                        // counted as completed. In the "其他" tab, upload_file_ng is also reset to
                        // 0.
                        if (it.dataList.isEmpty()){
                            if (list[currentTabPosition].items[itemAdapter.index].isUpload_file() && list[currentTabPosition].items[itemAdapter.index].isCompleted) {
                                list[currentTabPosition].items[itemAdapter.index].isCompleted = false
                                itemAdapter?.notifyDataSetChanged()
                            }
                            if (_tabName.equals("其他")) {
                                if (list[currentTabPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                    if (list[currentTabPosition].items[itemAdapter.index].isCompleted) {
                                        list[currentTabPosition].items[itemAdapter.index].upload_file_ng = 0
                                        list[currentTabPosition].items[itemAdapter.index].isCompleted = false
                                        itemAdapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }

                    // The score is recalculated before saveCache so the saved state matches the
                    // displayed score.
                    calculateScore()
                }
                saveCache()

            }

            override fun onAddItemClick() {
                showSelectImg()
            }

        })

        binding.listImg.itemAnimator = null
        // Images are laid out in a 4-column grid.
        binding.listImg.layoutManager = GridLayoutManager(this, 4)
        binding.listImg.adapter = getCheckItemImgAdapter()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                var position = binding.tabLayout.selectedTabPosition
                var tvTabTitle = tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)
                var point = tab?.customView?.findViewById<ImageView>(R.id.iv_tab_red)
                tvTabTitle?.setTextColor(ContextCompat.getColor(this@TaskOnlineInspectionDetailActivity, R.color.blue_006BD6))

                // Reselecting the same position skips the reload. A real switch refilters, resets
                // the selection to the first row and shows that row's content.
                if (currentTabPosition != position) {
                    currentTabPosition = position
                    filterType()
                    checkItemAdapter?.index = 0
                    checkItemAdapter?.setList(tabListData[position].items)

                    // The red dot is hidden only when every item in the tab has completedStatus.
                    // With 3 items of which 2 are completed, the dot shows. An empty tab gives 0
                    // == 0, so its dot is hidden.
                    var itemSize = originalTabListData[position].items.size

                    var _successCount = 0

                    if (itemSize > 0) {
                        for (i in 0 until itemSize) {
                            if (originalTabListData[position].items[i].completedStatus) {
                                _successCount++
                            }
                        }
                    }

                    if (_successCount == itemSize) {
                        point?.visibility = View.GONE
                    }else {
                        point?.visibility = View.VISIBLE
                    }

                    var data = tabListData.getOrNull(position)

                    data?.items?.getOrNull(0).let {
                        it?.let {
                            setCheckItemContent(it)
                            saveCache()
                        }
                    }
                }
                // The add row is shown only for the tab named "其他" whose id is -1L. That tab never
                // shows the red dot.
                if (tabListData[position].name.equals("其他") && tabListData[position].id == -1L) {
                    point?.visibility = View.GONE
                    binding.linearLayoutAdd.visibility = View.VISIBLE
                }
                else {
                    binding.linearLayoutAdd.visibility = View.GONE

                }

                if (tabListData[position].items.size == 0){
                    binding.scrollView.visibility = View.GONE
                    binding.llItemEmpty.visibility = View.VISIBLE
                }else {
                    binding.scrollView.visibility = View.VISIBLE
                    binding.llItemEmpty.visibility = View.GONE

                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                XLog.d("onTabUnselected==onTabUnselected")
                var tvTabTitle = tab.customView?.findViewById<TextView>(R.id.tv_tab_title)
                val index = tab.position
                tvTabTitle?.setTextColor(ContextCompat.getColor(this@TaskOnlineInspectionDetailActivity, R.color.black_a_65))
                var point = tab.customView?.findViewById<ImageView>(R.id.iv_tab_red)

                var itemSize = originalTabListData[index].items.size

                var _successCount = 0

                if (itemSize > 0) {
                    for (i in 0 until itemSize) {
                        if (originalTabListData[index].items[i].completedStatus) {
                            _successCount ++
                        }
                    }
                }

                // On unselect, the tab named "其他" with the OTHER_ITEM_ID constant never keeps a
                // red dot, even with unfinished items.
                if (_successCount < itemSize) {
                    if (tabListData[index].name.equals("其他")){
                        if (tabListData[index].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            point?.visibility = View.GONE
                            return
                        }
                    }
                    point?.visibility = View.VISIBLE
                }else {
                    point?.visibility = View.GONE
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })


        showLoadingDialog()
        VideoShopEngine.getInstance().getShops(VideoShopRequest().apply {
            limit = -1
            offset = 0
            alive_status = 0
            // The shop query is restricted to this activity's single shopId.
            listOf(shopId).also { shop_id = ArrayList(it) }
        })
        if (isOnline) {
            // The sign-in time is stored in seconds, keyed by tableId, and only for online
            // inspections.
            val cur = System.currentTimeMillis() / 1000
            MemoryCache.getInstance()["task_offline_sign_inspection_$tableId"] = cur

            binding.tvGiveUp.visibility = View.VISIBLE
        } else {
            binding.tvGiveUp.visibility = View.GONE
        }

        // Sign-in, detail loading and the read update all require a non-empty taskId. The read
        // status is updated only when the caller passed needRead.
        if (taskId != null && taskId != "") {
            TaskEngine.getInstance().taskOnlineInspectionSign(taskId)
            TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
            if (needRead) {
                TaskEngine.getInstance().updateTaskReadStatus(taskId)
            }
        }
        // This activity receives the meter's callbacks as its HourMeterListener.
        hourMeter = HourMeter()
        hourMeter?.addListener(this)

        XApp.self().eventController.addUIEventListener(15401, this)
    }
}
