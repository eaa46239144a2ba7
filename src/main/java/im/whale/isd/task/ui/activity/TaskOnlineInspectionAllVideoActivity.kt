/*
 * Lets the user pick photos and videos for an online inspection task from two fragment pages, one
 * of photos and one of videos, and then passes the picks on to a confirmation screen. init reads
 * the limits and device data from the intent, builds both fragments and sets a selection counter,
 * which is shared through MemoryCache under "task_media_select". The fragments report picks,
 * removals and refreshed lists as UI events, and handleUIEvent folds them into selectList and the
 * counter. Listeners are added in init and onStart and removed in onDestroy. Switching devices
 * goes through TaskOnlineInspectionDeviceActivity and its result callback.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.VideoDeviceBeanUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionAllVideoBinding
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter
import im.whale.isd.task.bean.TaskLocalCaptureBean
import im.whale.isd.task.bean.TaskOnlineSelectImageBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionAllPhotoFragment
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionAllVideoFragment
import im.whale.isd.videoShop.bean.VideoDeviceBean

class TaskOnlineInspectionAllVideoActivity : BActivity<ActivityTaskOnlineInspectionAllVideoBinding>(), View.OnClickListener, UIEventListener {

    /**
     * Time of the last confirm tap in milliseconds, compared by isFastClick to drop taps closer
     * than MINIMUM_INTERVAL_TIME.
     */
    private var lastClickTime: Long = 0
    /**
     * Sum of videoCount and imgCount, the denominator shown on the confirm button, e.g. 2 videos +
     * 3 images gives "(0/5)".
     */
    private var totalCount = 0
    private var videoCount = 0
    private var imgCount = 0
    var selectId = 0
    /**
     * Current page index: 0 is the photo fragment and 1 the video fragment. It decides which
     * fragment getCurrentDeviceMedia updates.
     */
    private var currentVideoPosition = 0
    private var viewPagerFragmentAdapter: ViewPagerFragmentAdapter? = null
    private val fragments = java.util.ArrayList<Fragment>()
    private var stringArray = arrayListOf<String>()
    private var deviceId = ""
    private var shopId = ""
    private val MINIMUM_INTERVAL_TIME = 500
    /**
     * Selected and maximum image and video counts. The same instance is written to MemoryCache by
     * saveSelect after each change.
     */
    private var taskOnlineSelectImageBean = TaskOnlineSelectImageBean()
    /**
     * Media the user has picked so far. It is built from fragment events and is the source for the
     * confirm step.
     */
    private var selectList = arrayListOf<TaskLocalCaptureBean>()
    var localCaptureList = arrayListOf<TaskLocalCaptureBean>()
    var localSelectCaptureList = arrayListOf<TaskLocalCaptureBean>()
    var cloudSelectCaptureList = arrayListOf<TaskLocalCaptureBean>()
    private var bean: VideoDeviceBean? = null
    /**
     * 0 until a device result arrives, 1 after "all devices" is chosen, 2 after a single device is
     * chosen. Tab clicks and the switch launch read it.
     */
    private var allSelectState = 0
    private var resultDeviceBean: VideoDeviceBean? = null
    private var deviceBeanList = arrayListOf<VideoDeviceBean>()
    private var fileImgList = arrayListOf<TaskDetailResponse.FileImg>()
    private var selectPosition = 0
    /**
     * Device passed in at launch. Fragments are created only when it is non-null, and its sn is
     * the reference for deciding whether a newly chosen device clears the selection.
     */
    private var deviceBean: VideoDeviceBean? = null
    private var captureBeanList = arrayListOf<TaskLocalCaptureBean>()

    /**
     * The launcher must be registered as a field, before the activity is started, so it is set up
     * here and not inside onClick.
     */
    private val startActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Empty result data means the user picked the all-devices entry, so both fragments
            // reload everything.
            if (result.data == null) {//跳转到全部设备
                binding.tvSwitch.text =
                    getString(R.string.task_online_inspection_device_img_all)
                binding.tvSwitch.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6))
                allSelectState = 1
                getAllMedia()
            } else {
                result.data?.extras?.getSerializable("bean")?.let {
                    bean = it as VideoDeviceBean
                    allSelectState = 2
                    resultDeviceBean = bean
                    // Loads media for the chosen device into the fragment on the current page.
                    // This may clear the selection if the device's sn differs from the one passed
                    // in at launch.
                    bean?.let { it1 -> getCurrentDeviceMedia(it1) }
                    binding.tvSwitch.text = bean?.spName
                    binding.tvSwitch.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.blue_006BD6
                        )
                    )
                }
            }
            // The position is read separately from the branch above, so it is stored whenever it
            // is present in the result. It is sent back on the next switch launch.
            result.data?.extras?.getSerializable("position")?.let {
                selectPosition = it as Int
                XLog.d("registerForActivityResult==$selectPosition")
            }

        }
    }

    override fun init(savedInstanceState: Bundle?) {
        stringArray.add(getString(R.string.task_online_inspection_cloud))
        stringArray.add(getString(R.string.task_online_inspection_local))
        binding.tvRecord.paint.isFakeBoldText = true
        // These intent keys must match those written by the companion startActivity.
        deviceBean =
            VideoDeviceBeanUtils.getVideoDeviceBean(intent, "deviceBean") as VideoDeviceBean?
        videoCount = intent.getIntExtra("videoCount",0)
        imgCount = intent.getIntExtra("imgCount",0)
        shopId = intent.getStringExtra("shopId")?:""
        // The list keeps its empty default when the extra is absent.
        if (VideoDeviceBeanUtils.getVideoDeviceBeanList(intent, "deviceBeanList") != null) {
            deviceBeanList =
                VideoDeviceBeanUtils.getVideoDeviceBeanList(intent, "deviceBeanList") as ArrayList<VideoDeviceBean>
        }
        XLog.d("deviceBeanList==${deviceBeanList.size}")
        deviceBean?.id?.let {
            deviceId = it
        }
        totalCount = videoCount+imgCount
        // The counter starts at zero. setSelectCount later drops the "(n/total)" suffix when the
        // count returns to zero.
        binding.tvConfirm.text = getString(R.string.task_video_confirm_add) + "(0/$totalCount)"
        setSelectTitle(0)
        // Fragments must exist before any event or click reaches them. The handlers look them up
        // with getOrNull, so an empty list just makes them do nothing.
        addFragment()
        addListener()
        taskOnlineSelectImageBean.maxVideo = videoCount
        taskOnlineSelectImageBean.maxImage = imgCount
        taskOnlineSelectImageBean.selectVideo = 0
        taskOnlineSelectImageBean.selectImage = 0
        // The initial counter is published so that fragments reading "task_media_select" see the
        // limits with zero selected.
        MemoryCache.getInstance().set("task_media_select", taskOnlineSelectImageBean)
        binding.tvConfirm.isEnabled = false
        binding.llConfirm.visibility = View.VISIBLE
        // The finish listener is added once here, while the selection events below are added in
        // onStart. All of them are removed in onDestroy.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
    }

    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_UPDATE_SELECT_IMAGE_GROUP, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_UPDATE_SELECT_VIDEO_GROUP, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_UPDATE_REMOVE_SELECT_MEDIA, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_LOCAL_CACHE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_PHOTO_FRAGMENT_LOCAL_CACHE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_SELECT_IMAGE_FROM_BROWSER_ACTIVITY, this)
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.rlRecord.setOnClickListener(this)
        binding.rlCapture.setOnClickListener(this)
        binding.llConfirm.setOnClickListener(this)
        binding.tvSwitch.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch compares against binding ids, so only the five views wired in addListener
        // are handled.
        when (v!!.id) {
            binding.ivClose.id ->
                finish() //返回
            binding.rlRecord.id -> { //相册
                setSelectTitle(0)
                binding.viewPager.currentItem = 0
                // currentVideoPosition is set before getCurrentDeviceMedia so that the refresh
                // goes to the photo fragment.
                currentVideoPosition = 0
                bean?.let { getCurrentDeviceMedia(it) }
                if (allSelectState == 1) {
                    getAllMedia()
                }
            }
            binding.rlCapture.id -> { //相机
                setSelectTitle(1)
                binding.viewPager.currentItem = 1
                // This points getCurrentDeviceMedia at the video fragment. Here it runs after the
                // all-media reload, while the photo tab runs it before.
                currentVideoPosition = 1
                if (allSelectState == 1) {
                    getAllMedia()
                }
                bean?.let { getCurrentDeviceMedia(it) }
            }
            // A tap less than 500 ms after the previous one is ignored.
            binding.llConfirm.id -> if (!isFastClick()) {//添加
                uploadImageByFileInfo()
            }
            binding.tvSwitch.id -> {//切换
                startActivity.launch(Intent(this, TaskOnlineInspectionDeviceActivity::class.java).apply {
                    putExtra("position", selectPosition)
                    putExtra("type", 1)
                    // The chooser receives selectState 0 when a single device is active, and 1
                    // when all devices or no choice yet is active.
                    if (allSelectState == 2)
                        putExtra("selectState", 0)
                    else
                        putExtra("selectState", 1)
                })
            }
        }
    }

    /**
     * Builds two parallel lists from selectList: FileImg entries (url and type) for display, and
     * fresh TaskLocalCaptureBean copies marked selected. The target screen is opened only when at
     * least one item is selected.
     */
    private fun uploadImageByFileInfo() {
        fileImgList.clear()
        var tempList = arrayListOf<TaskLocalCaptureBean>()
        tempList.clear()
        selectList.forEach {
            val fileImage = TaskDetailResponse.FileImg()
            fileImage.url = it.url
            fileImage.file_type = it.type
            fileImgList.add(fileImage)
            val capture = TaskLocalCaptureBean()
            capture.id = it.id
            capture.url = it.url
            capture.isSelected = true
            capture.type = it.type
            tempList.add(capture)
        }
        if (fileImgList.size > 0) {
            TaskInspectionDeviceImgSelectedActivity.startActivity(this,fileImgList,0,3,true,tempList)//添加视频
        }
    }

    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_UPDATE_SELECT_IMAGE_GROUP)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_UPDATE_SELECT_VIDEO_GROUP)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_UPDATE_REMOVE_SELECT_MEDIA)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_LOCAL_CACHE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_PHOTO_FRAGMENT_LOCAL_CACHE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_SELECT_IMAGE_FROM_BROWSER_ACTIVITY)
        // Drops the two cached local-media entries when the screen is destroyed.
        MemoryCache.getInstance().remove("fragment_photo_local_media_data")
        MemoryCache.getInstance().remove("task_online_local_photo")
        super.onDestroy()
    }

    private fun getAllMedia() {
        // The casts rely on index 0 holding the photo fragment and index 1 the video fragment, as
        // addFragment builds them.
        fragments.getOrNull(0)
            ?.let { (it as TaskOnlineInspectionAllPhotoFragment).updateAllLocalData() }
        fragments.getOrNull(1)?.let { (it as TaskOnlineInspectionAllVideoFragment).updateAllCloudData() }
    }

    /**
     * Resets every selection list and both counters, publishes the zeroed counter and disables the
     * confirm button.
     */
    private fun clearData() {
        localSelectCaptureList.clear()
        cloudSelectCaptureList.clear()
        selectList.clear()
        taskOnlineSelectImageBean.selectImage = 0
        taskOnlineSelectImageBean.selectVideo = 0
        saveSelect(taskOnlineSelectImageBean)
        setSelectCount(0)
    }

    private fun getCurrentDeviceMedia(bean: VideoDeviceBean) {
        var isDevice = 0
        // A null deviceBean also counts as different, since its null sn never equals a chosen
        // device's sn. isDevice = 1 tells the photo fragment the selection was reset.
        if (deviceBean?.sn != bean.sn) {//如果当前sn和全部设备进入选中的设备不同，则需要清除数据
            clearData()
            isDevice = 1
        }
        if (currentVideoPosition == 0) {
            fragments.getOrNull(0)
                ?.let {
                    (it as TaskOnlineInspectionAllPhotoFragment).updateCurrentDeviceData(
                        bean,
                        isDevice
                    )
                }
        } else {
            fragments.getOrNull(1)
                ?.let { (it as TaskOnlineInspectionAllVideoFragment).updateCurrentDeviceData(bean) }
        }
    }

    override fun handleUIEvent(msg: Message?) {
        // Both the image-group and video-group events append through setSelectImage. Their names
        // differ, but they are handled the same way.
        when (msg!!.what) {
            EventConst.EVENT_TASK_INSPECTION_UPDATE_SELECT_IMAGE_GROUP -> {//选择
                setSelectImage(msg.obj as ArrayList<TaskLocalCaptureBean>)
            }
            EventConst.EVENT_ACTIVITY_FINISH -> {//关闭页面
                // Closes only when the sender identifies itself by that exact string.
                if (msg.obj.toString() == "TaskOnlineInspectionDeviceImgActivity") {
                    finish()
                }
            }
            EventConst.EVENT_TASK_INSPECTION_UPDATE_SELECT_VIDEO_GROUP -> {//取消
                setSelectImage(msg.obj as ArrayList<TaskLocalCaptureBean>)
            }
            EventConst.EVENT_TASK_INSPECTION_UPDATE_REMOVE_SELECT_MEDIA -> {//取消选中
                val unselectData = msg.obj as TaskLocalCaptureBean
                // Removes the first entry with the same id. The loop stops right after removing,
                // so the list is not changed while it is still being iterated.
                for (selected in selectList) {
                    if (selected.id == unselectData.id) {
                        selectList.remove(selected)
                        break
                    }
                }
                if (unselectData.type == "image") {
                    taskOnlineSelectImageBean.selectImage--
                } else {
                    taskOnlineSelectImageBean.selectVideo--
                }
                // Clamps both counters at zero, so a removal event with no matching earlier pick
                // cannot push them negative.
                if (taskOnlineSelectImageBean.selectImage <= 0){
                    taskOnlineSelectImageBean.selectImage = 0
                }

                if (taskOnlineSelectImageBean.selectVideo <= 0){
                    taskOnlineSelectImageBean.selectVideo = 0
                }

                saveSelect(taskOnlineSelectImageBean)
                if (selectList.size > 0) {
                    setSelectCount(selectList.size)
                } else {
                    setSelectCount(0)
                }
            }
            //全部更新列表数据
            EventConst.EVENT_TASK_ONLINE_INSPECTION_UPDATE_LOCAL_CACHE -> {//更新数据
                // The refreshed list goes to both fragments first, and then the local selection is
                // rebuilt from its isSelected flags.
                val localBean = msg.obj as ArrayList<TaskLocalCaptureBean>
                fragments.getOrNull(0)
                    ?.let {
                        (it as TaskOnlineInspectionAllPhotoFragment).refreshPhotoFragmentData(
                            localBean
                        )
                    }
                fragments.getOrNull(1)
                    ?.let {
                        (it as TaskOnlineInspectionAllVideoFragment).refreshCloudFragmentData(
                            localBean
                        )
                    }
                //更新本地选中列表
                upDataSelectList(localBean)
            }
        }
    }

    /**
     * Clears the local selection, then tells both fragments to show everything unselected.
     */
    private fun clearFragmentData() {
        clearData()
        fragments.getOrNull(0)
            ?.let {
                (it as TaskOnlineInspectionAllPhotoFragment).refreshPhotoUnselectFragmentData()
            }
        fragments.getOrNull(1)?.let {
            (it as TaskOnlineInspectionAllVideoFragment).refreshVideoUnselectFragmentData()
        }
    }

    /**
     * 更新选中列表
     */
    private fun upDataSelectList(localBean: ArrayList<TaskLocalCaptureBean>) {
        // Merges the refreshed list into selectList, removes duplicate ids, drops ids now marked
        // unselected and recounts. Example: selectList [A,B] with refreshed A selected, C
        // selected, B unselected gives [A,B,A,C], then [A,B,C], then [A,C].
        val unselect = arrayListOf<TaskLocalCaptureBean>()
        if (localBean.size > 0) {
            localBean.forEach {
                if (it.isSelected) {
                    selectList.add(it)
                } else {
                    unselect.add(it)
                }
            }
        }
        //去重
        val selectIsOnly = arrayListOf<TaskLocalCaptureBean>()
        // Keeps the first occurrence of each id and skips later ones. This is quadratic but keeps
        // the original order.
        selectList.forEach { selectBean ->
            var isSame = true
            selectIsOnly.forEach {
                if (selectBean.id == it.id) {
                    isSame = false
                }
            }
            if (isSame)
                selectIsOnly.add(selectBean)
        }

        // Each unselected id removes at most one match, which is enough because selectIsOnly holds
        // each id only once.
        unselect.forEach { unselectBean ->
            for (onlyBean in selectIsOnly) {
                if (unselectBean.id == onlyBean.id) {
                    selectIsOnly.remove(onlyBean)
                    break
                }
            }
        }
        // The counters are recomputed from scratch by type. Any type other than "image" counts as
        // a video.
        taskOnlineSelectImageBean.selectImage = 0
        taskOnlineSelectImageBean.selectVideo = 0
        selectIsOnly.forEach {
            if (it.type == "image") {
                taskOnlineSelectImageBean.selectImage++
            } else {
                taskOnlineSelectImageBean.selectVideo++
            }
        }
        if (selectIsOnly.size > 0) {
            // Reaching or passing the total caps the display and counters at the limits. For
            // example, 6 picks with limits of 3 images and 2 videos show "(5/5)" and store 3 and
            // 2.
            if (selectIsOnly.size >= imgCount + videoCount) {
                setSelectCount(imgCount + videoCount)
                taskOnlineSelectImageBean.selectImage = imgCount
                taskOnlineSelectImageBean.selectVideo = videoCount
                taskOnlineSelectImageBean.maxImage = imgCount
                taskOnlineSelectImageBean.maxVideo = videoCount
                saveSelect(taskOnlineSelectImageBean)
            } else {
                setSelectCount(selectIsOnly.size)
                saveSelect(taskOnlineSelectImageBean)
            }
        } else {
            setSelectCount(0)
            // An empty result also resets both fragments to unselected, not just the button.
            clearFragmentData()
        }
        // selectList is replaced by the deduplicated, filtered list, so later events start from
        // it.
        selectList.clear()
        selectList.addAll(selectIsOnly)
    }

    /**
     * Only 0 and 1 change the tab styling. Other values leave the tabs unchanged.
     */
    private fun setSelectTitle(position: Int) {
        when (position) {
            0 -> {
                binding.tvRecord.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6))
                binding.tvRecord.paint.isFakeBoldText = true
                binding.tvCapture.setTextColor(ContextCompat.getColor(this, R.color.black_a_85))
                binding.tvCapture.paint.isFakeBoldText = false
                binding.vRecord.visibility = View.VISIBLE
                binding.vCapture.visibility = View.GONE
            }
            1 -> {
                binding.tvRecord.setTextColor(ContextCompat.getColor(this, R.color.black_a_85))
                binding.tvRecord.paint.isFakeBoldText = false
                binding.tvCapture.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6))
                binding.tvCapture.paint.isFakeBoldText = true
                binding.vRecord.visibility = View.GONE
                binding.vCapture.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Appends every reported item without checking ids and increments the matching counter. The
     * same cap to imgCount + videoCount as in upDataSelectList applies once selectList reaches the
     * total.
     */
    fun setSelectImage(captureList: java.util.ArrayList<TaskLocalCaptureBean>) {
        captureList.forEach {
            selectList.add(it)
            if (it.type == "image") {
                taskOnlineSelectImageBean.selectImage++
            } else {
                taskOnlineSelectImageBean.selectVideo++
            }
        }
        if (selectList.size > 0) {
            if (selectList.size >= imgCount+videoCount) {
                setSelectCount(imgCount+videoCount)
                taskOnlineSelectImageBean.selectImage = imgCount
                taskOnlineSelectImageBean.selectVideo = videoCount
                taskOnlineSelectImageBean.maxImage = imgCount
                taskOnlineSelectImageBean.maxVideo = videoCount
                saveSelect(taskOnlineSelectImageBean)
            } else {
                setSelectCount(selectList.size)
                saveSelect(taskOnlineSelectImageBean)
            }
        } else {
            setSelectCount(0)
        }

    }

    private fun saveSelect(taskOnlineSelectImageBean: TaskOnlineSelectImageBean) {
        MemoryCache.getInstance().set("task_media_select", taskOnlineSelectImageBean)
    }

    /**
     * A count of zero shows the bare label and disables confirm. Otherwise the label becomes e.g.
     * "(3/5)" and confirm is enabled.
     */
    private fun setSelectCount(count: Int) {
        if (count == 0) {
            binding.tvConfirm.text = getString(R.string.task_video_confirm_add)
            binding.tvConfirm.isEnabled = false
        } else {
            binding.tvConfirm.isEnabled = true
            binding.tvConfirm.text =
                getString(R.string.task_video_confirm_add) + "(" + count + "/$totalCount)"
        }
    }

    private fun addFragment() {
        // Clearing first keeps the index 0 and 1 casts valid if this runs again.
        fragments.clear()
        // Without a launch device no fragments are added, and the pager gets an empty adapter.
        deviceBean?.let {
            fragments.add(TaskOnlineInspectionAllPhotoFragment.newInstance()
                .apply {
                    setData(shopId, deviceBeanList)
                    setMediaCount(videoCount, imgCount)
                })
            fragments.add(TaskOnlineInspectionAllVideoFragment.newInstance()
                .apply {
                    setData(shopId, deviceBeanList)
                    setMediaCount(videoCount, imgCount)
                })
        }
        viewPagerFragmentAdapter = ViewPagerFragmentAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = viewPagerFragmentAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swiping keeps currentVideoPosition and the tab styling in step with taps on the tab
            // headers.
            override fun onPageSelected(position: Int) {
                currentVideoPosition = position
                setSelectTitle(currentVideoPosition)
            }
        })
    }

    /**
     * lastClickTime is updated even for a rejected tap. For example, with taps at 1000, 1300 and
     * 1700 ms, both later taps are rejected because each gap is under 500.
     */
    private fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val isFastClick: Boolean = currentTime - lastClickTime < MINIMUM_INTERVAL_TIME
        lastClickTime = currentTime
        return isFastClick
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pushes the title bar below the status bar by padding it with the status bar's height.
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension. If it is not found, the height
        // stays 0 and no padding is added.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    companion object {
        /**
         * Writes exactly the extras that init reads. The device bean and list go through
         * VideoDeviceBeanUtils, matching its getters there.
         */
        fun startActivity(
            context: Context,
            deviceBean: VideoDeviceBean,
            videoCount: Int,
            imgCount: Int,
            shopId: String,
            deviceBeanList: ArrayList<VideoDeviceBean>
        ) {
            val intent = Intent(context, TaskOnlineInspectionAllVideoActivity::class.java)
            VideoDeviceBeanUtils.putVideoDeviceBean(intent, "deviceBean", deviceBean)
            intent.putExtra("videoCount", videoCount)
            intent.putExtra("imgCount", imgCount)
            intent.putExtra("shopId", shopId)
            VideoDeviceBeanUtils.putVideoDeviceBeanList(intent, "deviceBeanList", deviceBeanList)
            context.startActivity(intent)
        }
    }
}
