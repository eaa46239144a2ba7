/*
 * Shows a full-screen, swipeable pager of recorded device videos, starting at the page index
 * passed in the intent. The list itself is read from MemoryCache under "video_record_list_data".
 * When a page is selected, its player is reset and started after a 500 ms delay, and the title
 * shows that item's creation time. Actions from the adapter and the bottom sheet (screenshot,
 * delete, download, create task) work through currentItem and currentPosition, which the page and
 * click callbacks keep updated. Delete and transcode-check requests are asynchronous, and their
 * results come back as UI events that the activity only listens for between onStart and onStop.
 * Selecting the current video posts it as an inspection attachment and closes the screen.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.video.TransferManage
import im.whale.isd.common.video.TransferTask
import im.whale.isd.common.view.VideoView
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskOnlineVideoRecordPreviewBinding
import im.whale.isd.task.adapter.TaskOnlineVideoRecordPreviewListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoDevice.engine.response.VideoRecordTranscodeResponse
import im.whale.isd.videoDevice.utils.OrientationUtils
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.widget.BottomVideoRecordDialog
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback
import java.io.File
import java.text.SimpleDateFormat

/**
 * 回看设备录制的视频文件详情页
 */
class TaskOnlineVideoRecordPreviewActivity : BActivity<ActivityTaskOnlineVideoRecordPreviewBinding>(),View.OnClickListener,UIEventListener {

    /**
     * Holds the same items as videoRecordListData, and a successful delete removes the same index
     * from both, so pager positions and list indexes stay aligned.
     */
    private val adapter = TaskOnlineVideoRecordPreviewListAdapter()
    private var shopId : String = ""
    private var shopName : String = ""

    /**
     * Index that a delete removes. It is set from the intent index and from the long-press and
     * delete callbacks, but page swipes do not change it.
     */
    private var currentPosition = 0

    /**
     * Kept apart from the adapter so that its size can be checked when a delete empties the list.
     */
    private var videoRecordListData = ArrayList<VideoRecordListResponse.VideoRecordItem>()
    /**
     * Item on the visible page. It stays null until the first delayed start in initData runs, so
     * actions taken in the first 500 ms see no item.
     */
    private var currentItem : VideoRecordListResponse.VideoRecordItem? = null

    companion object {
        /**
         * Only the index and shop identity travel in the intent. The caller must first put the
         * video list into MemoryCache under "video_record_list_data", because initData casts that
         * entry directly.
         */
        fun startActivity(context: Context,index:Int,shopId : String,shopName:String) {
            context.startActivity(Intent(context, TaskOnlineVideoRecordPreviewActivity::class.java).apply {
                putExtra("index",index)
                putExtra("shop_id",shopId)
                putExtra("shop_name",shopName)
            })
        }
    }

    override fun init(bundle: Bundle?) {

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // initData selects the starting page before initListener registers the page-change
        // callback, so initData starts the first video through its own delayed call.
        initData()

        initListener()

    }

    private fun initData(){
        // The entry must exist and hold a list of VideoRecordItem. A missing entry makes this cast
        // to a non-null List throw.
        val videoRecordData = MemoryCache.getInstance().getObj("video_record_list_data") as List<VideoRecordListResponse.VideoRecordItem>
        val index = intent.getIntExtra("index",0)
        shopId = intent.getStringExtra("shop_id")?: ""
        shopName = intent.getStringExtra("shop_name")?: ""

        currentPosition = index

        videoRecordListData.clear()
        videoRecordListData.addAll(videoRecordData)

        binding.viewPager.adapter = adapter
        adapter.setList(videoRecordData)
        adapter.setItemClickListener(object : TaskOnlineVideoRecordPreviewListAdapter.ItemClickListener{
            override fun onScreenShotClick(url: String,item:VideoRecordListResponse.VideoRecordItem) {
                val dataList = ArrayList<CapturesItem>()
                // The screenshot is wrapped as a single capture with index 0, and its create_time
                // is the current clock in seconds, not the video's own time.
                dataList.add(CapturesItem(shop_id = item.shopId,
                    create_time = System.currentTimeMillis()/1000,
                    sn = item.sn,
                    device_name = item.deviceName,
                    shopName = item.shopName,
                    deviceId = item.deviceId,
                    url = url, index = 0))
                TaskOnlineVideoPicDetailActivity.startActivity(this@TaskOnlineVideoRecordPreviewActivity,dataList,0,shopId = shopId, shopName = shopName)
            }

            override fun onLongClickListener(position: Int, isPortrait: Boolean, item: VideoRecordListResponse.VideoRecordItem) {
                currentPosition = position
                showBottomVideoRecordDialog(item)
            }

            override fun onScreenShot(
                sn: String,
                videoPlayer: VideoView,
                isPortrait: Boolean,
                file: File?,
                coverUrl: String
            ) {
                // A non-empty coverUrl means the capture already has a remote address, so it is
                // saved straight away. Otherwise the local file is uploaded first, and a null file
                // with no URL does nothing.
                val shareStr: String = coverUrl
                if (TextUtils.isEmpty(shareStr)) {
                    if (file == null) {
                        return
                    }
                    uploadScreenShot(sn,videoPlayer, isPortrait, file)
                } else {
                    CameraEngine.getInstance().saveVideoCapture(sn, shareStr, System.currentTimeMillis())
                    // Only portrait mode shows the capture inside the player; landscape mode gives
                    // just a toast.
                    if (isPortrait) {
                        videoPlayer.showScreenShot(shareStr, shareStr)
                    } else {
                        MultiLanguages.resetDefaultLanguage(this@TaskOnlineVideoRecordPreviewActivity)
                        ToastUtil.toastMsg(getString(R.string.camera_video_record_tip_2))
                    }
                }

            }

            override fun onControlUi(isPortrait: Boolean, isShow: Boolean) {
                // The top bar follows orientation alone; the isShow flag is not consulted.
                if (isPortrait){
                    binding.llTop.visibility = View.VISIBLE
                }else{
                    binding.llTop.visibility = View.GONE
                }
            }

            override fun onDelete(position: Int, item: VideoRecordListResponse.VideoRecordItem) {
                currentPosition = position
                showDeleteDialog(position, item)
            }

            override fun onDownload(position: Int, item: VideoRecordListResponse.VideoRecordItem) {
                // A download first asks for storage permission, and onDownloadVideoRecord runs in
                // the granted callback.
                requestStoragePermissions(position, item)
            }

            override fun onCreateTask(position: Int, item: VideoRecordListResponse.VideoRecordItem) {
                this@TaskOnlineVideoRecordPreviewActivity.onCreateTask(position, item)
            }

            override fun onFull(isFull: Boolean) {
                if (isFull){
                    binding.llTop.visibility = View.GONE
                }else{
                    binding.llTop.visibility = View.VISIBLE
                }
            }
        })

        binding.viewPager.setCurrentItem(index)
        // The first player starts 500 ms after the page is set. getOrNull means an index past the
        // end of the list leaves nothing playing.
        binding.viewPager.postDelayed({
            val item = adapter.data.getOrNull(index)
            if (item != null){
                currentItem = item
                item.videoPlayer.resetUI()
                item.videoPlayer.startPlayLogic()
            }
        },500)

        // This only checks that the list is non-empty, so the intent index must also be within
        // range.
        if (videoRecordData.isNotEmpty()){
            setIndexText(index,videoRecordData[index])
        }
    }

    private fun initListener(){
        // The finish event is registered here and removed in onDestroy, so it is heard for the
        // whole life of the activity. The business events are only heard while started.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)

        binding.ivBack.setOnClickListener(this)
        binding.ivSelect.setOnClickListener(this)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // On each page change the controls are hidden and the player reset, then after 500 ms
            // the controls return and playback starts. The title is refreshed at once.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.e("=====",position.toString())
                val videoRecordItem = adapter.data.getOrNull(position)
                if (videoRecordItem != null){
                    currentItem = videoRecordItem
                    val videoPlayer = videoRecordItem.videoPlayer
                    if (videoPlayer != null){
                        videoPlayer.hideControlUI()
                        videoPlayer.resetUI()
                        videoPlayer.postDelayed({
                            videoPlayer.showControlUI()
                            videoPlayer.startPlayLogic()
                        },500)
                    }

                    setIndexText(position,videoRecordItem)
                }
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            binding.ivBack.id -> {
                finish()
            }
            binding.ivSelect.id ->{
                selectCurrentImagePath()
            }
        }
    }

    /**
     * For example, companyID "c1", uid "u2" and sn "S3" give the key "c1_u2_S3_task_online", which
     * stores the serial. The video path is then broadcast as a DeviceImg of type "video", and the
     * activity finishes.
     */
    private fun selectCurrentImagePath() {
        // The device comes from the "deviceInfo" preference and not from the video item, so the
        // serial and name sent here are those of the saved device.
        val deviceInfo = SpUtils.getObject(
            "deviceInfo",
            VideoDeviceBean::class.java
        )
        val deviceImg = TaskOnlineInspectionTableBean.DeviceImg()
        val flag =
            DataCenter.getInstance().companyID + "_" + DataCenter.getInstance().uid + "_" + deviceInfo.sn+"_task_online"
        MemoryCache.getInstance().set(flag, deviceInfo.sn)
        // If currentItem is still null, the attachment is sent with a null file.
        deviceImg.file = currentItem?.video_address?.path
        deviceImg.sn = deviceInfo.sn
        deviceImg.device_name = deviceInfo.spName
        deviceImg.file_type = "video"
        MemoryCache.getInstance().set("task_online_video_select",1)
        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, deviceImg)
        // Every listener of EVENT_ACTIVITY_FINISH receives this class name as the payload.
        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH,"TaskOnlineVideoRecordPreviewActivity")
        binding.ivSelect.setImageResource(R.drawable.ic_task_online_video_confirm)
        finish()
    }

    override fun handleUIEvent(msg: Message) {
        when(msg.what){
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // The activity closes only when the payload's string form equals
                // "VideoRecordPreviewActivity" exactly.
                if ("${msg.obj}" == "VideoRecordPreviewActivity"){
                    finish()
                }
            }
            // A transcode result with a download path queues a download for currentItem. A null or
            // empty path shows tip_4 and queues nothing.
            EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK -> {
                dismissLoadingDialog()
                val response = msg.obj as VideoRecordTranscodeResponse
                // A null address or a null path becomes "", so both cases take the else branch.
                if (!TextUtils.isEmpty(response.download_address?.path?:"")) {
                    val downloadAddress = response.download_address
                    if (downloadAddress != null) {
                        ToastUtil.toastMsg(getString(R.string.camera_video_record_tip_3))
                        currentItem?.let {
                            val task = TransferTask()
                            task.url = downloadAddress.path
                            task.deviceSN = it.sn
                            task.deviceName = it.deviceName
                            task.shopId = it.shopId
                            task.shopName = it.shopName
                            // Start and end times are divided by 1000 before they go into the
                            // transfer task; for example, 5000 becomes 5.
                            task.startTime = it.start_time / 1000
                            task.endTime = it.end_time / 1000
                            TransferManage.getInstance().downloadFile(task)
                        }
                    }
                } else {
                    ToastUtil.toastMsg(getString(R.string.camera_video_record_tip_4))
                }
            }
            EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_2))

                // After 500 ms the entry at currentPosition is removed from both lists. For
                // example, with three items and currentPosition 1, both drop index 1 and two
                // remain, so the screen stays open. The item now on the pager's page is then
                // played and titled.
                binding.viewPager.postDelayed(
                    {
                        binding.viewPager.currentItem = binding.viewPager.currentItem
                        adapter.removeAt(currentPosition)
                        videoRecordListData.removeAt(currentPosition)
                        //如果删除的是最后一条
                        if (videoRecordListData.size == 0) {
                           // finish() does not return, so the lookup below still runs and finds no
                           // item in the empty adapter.
                           finish()
                        }
                        // The page is read after the removal, so it is the page the pager shows
                        // once the item is gone.
                        val pagePosition = binding.viewPager.currentItem
                        adapter.data.getOrNull(pagePosition)?.let {
                            currentItem = it
                            setIndexText(pagePosition, it)
                            it.videoPlayer?.resetUI()
                            it.videoPlayer?.startPlayLogic()
                        }
                    },500)
            }
            EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
        }
    }

    /**
     * Result events that arrive while the activity is stopped are not handled here, including the
     * dismissal of its loading dialog.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().getEventController()
            .addUIEventListener(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().getEventController()
            .removeUIEvent( this,EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK)
        XApp.self().getEventController().removeUIEvent( this,EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL)
        XApp.self().getEventController().removeUIEvent( this,EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK)
        XApp.self().getEventController().removeUIEvent( this,EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL)
    }
    override fun onPause() {
        super.onPause()
        // Pauses and resumes the shared GSY player along with the activity lifecycle.
        GSYVideoManager.onPause()
    }
    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
        // The navigation keys and action bar are hidden again on every resume, because they can
        // come back while the activity is in the background.
        OrientationUtils.hideNavKey(this)
        OrientationUtils.hideSupportActionBar(this, true, true);
    }
    override fun onDestroy() {
        // The finish listener is removed before the player release; super.onDestroy runs between
        // the two.
        XApp.self().getEventController().removeUIEvent(this,EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The window is full screen, so the top bar is padded by the status bar height to keep its
        // content clear of the status bar.
        val topPadding = getStatusBarHeight()
        binding.llTop.setPadding(0, topPadding, 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform dimen "status_bar_height" and returns 0 when the platform does not
        // define it.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        var height = 0
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    /**
     * The title is create_time formatted in the default time zone. A Number passed to
     * SimpleDateFormat.format is read as epoch milliseconds, so create_time is treated as
     * milliseconds here.
     */
    private fun setIndexText(index : Int, videoRecordItem : VideoRecordListResponse.VideoRecordItem){
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        binding.tvTitle.text = format.format(videoRecordItem.create_time)
    }

    private fun uploadScreenShot(
        sn: String,
        videoPlayer: VideoView,
        isPortrait: Boolean,
        file: File
    ) {
        // A loading dialog covers the asynchronous upload, and both onSuccess and onFail dismiss
        // it.
        MultiLanguages.resetDefaultLanguage(this)
        showLoadingDialog(getString(R.string.upload_capture))
        WosManager.asyncUploadFile(
            "", "",
            file, object : WosUploadCallback {
                override fun onProgress(currentSize: Long, totalSize: Long) {
                }

                override fun onSuccess(url: String) {
                    dismissLoadingDialog()
                    // The capture is saved against the device serial with the uploaded URL.
                    // Portrait mode previews it from the local file path and the URL.
                    CameraEngine.getInstance().saveVideoCapture(sn, url, System.currentTimeMillis())
                    if (isPortrait) {
                        videoPlayer.showScreenShot(file.absolutePath, url)
                    } else {
                        MultiLanguages.resetDefaultLanguage(this@TaskOnlineVideoRecordPreviewActivity)
                        ToastUtil.toastMsg(getString(R.string.camera_video_record_tip_2))
                    }
                }

                override fun onFail(errorCode: Int, msg: String?) {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(R.string.capture_fail)
                }
            })
    }

    /**
     * Deletes currentItem, the visible page, and not the item given to showDeleteDialog. The
     * result arrives as a DELETE_VIDEO_RECORDE OK or FAIL event.
     */
    private fun onDeleteVideoRecord() {
        val videoRecord = currentItem
        if (videoRecord != null) {
            showLoadingDialog()
            VideoDeviceEngine.getInstance().deleteVideoRecord(videoRecord.id)
        }
    }

    /**
     * An item with a download path is queued at once. Otherwise the server is asked for the
     * transcode status, and handleUIEvent later downloads currentItem when TRANSCODE_OK arrives
     * with a path.
     */
    private fun onDownloadVideoRecord(position: Int, item: VideoRecordListResponse.VideoRecordItem) {
        if (item.download_address != null && !TextUtils.isEmpty(item.download_address.path)) {
            ToastUtil.toastMsg(getString(R.string.camera_video_record_tip_3))
            val task = TransferTask()
            task.url = item.download_address.path
            task.deviceSN = item.sn
            task.deviceName = item.deviceName
            task.shopId = item.shopId
            task.shopName = item.shopName
            task.startTime = item.start_time / 1000
            task.endTime = item.end_time / 1000
            TransferManage.getInstance().downloadFile(task)
        } else {
            showLoadingDialog()
            VideoDeviceEngine.getInstance().checkVideoTranscodeStatus(item.id)
        }
    }

    private fun onCreateTask(position: Int, item: VideoRecordListResponse.VideoRecordItem) {
        // The new task is seeded with the video address as its capture URL, the item's own
        // create_time and index 0.
        CreateTaskActivity.startActivity(this, "",
            CapturesItem(shop_id = item.shopId,
                create_time = item.create_time,
                sn = item.sn,
                url = item.video_address.path,
                index = 0,
                device_name = item.deviceName,
                shopName = item.shopName,
                deviceId = item.deviceId),
            "",true,shopId, shopName)
    }

    /**
     * The sheet is built once and reused. Its listener reads currentPosition when a button is
     * clicked, so it acts on the position stored by the most recent long-press.
     */
    private var bottomVideoRecordDialog : BottomVideoRecordDialog? = null
    private fun showBottomVideoRecordDialog(videoRecord: VideoRecordListResponse.VideoRecordItem) {
        if (bottomVideoRecordDialog == null) {
            bottomVideoRecordDialog = BottomVideoRecordDialog()
            bottomVideoRecordDialog!!.mListener = (object : BottomVideoRecordDialog.OnDelListener {
                override fun onDelete(t: VideoRecordListResponse.VideoRecordItem?) {
                    if (t != null) {
                        showDeleteDialog(currentPosition, t)
                    }
                }

                override fun onDownload(t: VideoRecordListResponse.VideoRecordItem?) {
                    if (t != null) {
                        onDownloadVideoRecord(currentPosition, t)
                    }
                    // Download and create-task close the sheet themselves. Delete leaves it open
                    // and hands over to the confirm dialog.
                    bottomVideoRecordDialog?.dismissAllowingStateLoss()
                }

                override fun onUploadVideo(t: VideoRecordListResponse.VideoRecordItem?) {

                }

                override fun onCreateTask(t: VideoRecordListResponse.VideoRecordItem?) {
                    if (t != null) {
                        this@TaskOnlineVideoRecordPreviewActivity.onCreateTask(currentPosition, t)
                    }
                    bottomVideoRecordDialog?.dismissAllowingStateLoss()
                }
            })
        }
        bottomVideoRecordDialog?.setData(videoRecord)
        bottomVideoRecordDialog?.show(supportFragmentManager, "bottom_video_record")
    }

    /**
     * The dialog is built once and does not keep the position or item it was shown for. Its
     * confirm button acts on currentItem through onDeleteVideoRecord.
     */
    private var deleteDialog: CommonDialog? = null
    private fun showDeleteDialog(position: Int, item: VideoRecordListResponse.VideoRecordItem) {
        if (deleteDialog == null) {
            deleteDialog = CommonDialog().apply {
                setTitle(this@TaskOnlineVideoRecordPreviewActivity.getString(R.string.camera_video_record_tip_1), true)
                setLeftText(this@TaskOnlineVideoRecordPreviewActivity.getString(R.string.cancel)) {
                    dismiss()
                }
                // The delete button is drawn in red, #E05944.
                setRightText(this@TaskOnlineVideoRecordPreviewActivity.getString(R.string.task_img_delete), Color.parseColor("#E05944")) {
                    onDeleteVideoRecord()
                    dismiss()
                }
            }
        }
        deleteDialog?.show(supportFragmentManager, "delete_dialog")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If any result is denied, a toast is shown. An empty grantResults array leaves the flag
        // true, so the download goes ahead.
        var hasAllPermission = true
        for (res in grantResults) {
            if (res == PackageManager.PERMISSION_DENIED) {
                hasAllPermission = false
            }
        }
        if (hasAllPermission) {
            // The download uses currentItem, the visible page, and not an item saved when
            // permission was requested.
            currentItem?.let { onDownloadVideoRecord(currentPosition, it) }
        } else {
            ToastUtil.toastMsg(getString(R.string.permission_storage_and_camera))
        }
    }

    private fun requestStoragePermissions(position: Int, item: VideoRecordListResponse.VideoRecordItem) {
        // Android13Permissions is given a callback that starts the download for this exact item
        // and position once permission is available.
        Android13Permissions.requestStoragePermissions(this,getString(R.string.permission_storage)) {
            onDownloadVideoRecord(position, item)
        }
    }
}
