/*
 * Shows a full-screen, swipeable pager of recorded videos and acts on the page on screen:
 * playback, screenshot upload, download, delete and task creation. The list comes from an
 * in-memory cache and the start page from the intent. Page changes and adapter callbacks set
 * currentItem and currentPosition, which the delete and download flows read later when their
 * results arrive as UI events. Delete and transcode-check events are registered in onStart and
 * removed in onStop, so they are handled only while the screen is started; the finish event stays
 * registered until onDestroy. A download asks for storage permission, then checks transcode
 * status, and only a ready response starts a TransferTask.
 */
package im.whale.isd.videoShop.ui.activity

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
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.video.TransferManage
import im.whale.isd.common.video.TransferTask
import im.whale.isd.common.view.VideoView
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityVideoRecordPreviewBinding
import im.whale.isd.task.ui.activity.CreateTaskActivity
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoDevice.engine.response.VideoRecordTranscodeResponse
import im.whale.isd.videoDevice.utils.OrientationUtils
import im.whale.isd.videoShop.adapter.VideoRecordPreviewListAdapter
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.widget.BottomVideoRecordDialog
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback
import java.io.File
import java.text.SimpleDateFormat

class VideoRecordPreviewActivity : BActivity<ActivityVideoRecordPreviewBinding>(),View.OnClickListener,UIEventListener {

    /**
     * Holds the same items as videoRecordListData; the delete handler removes the same position
     * from both so their indexes stay aligned.
     */
    private val adapter = VideoRecordPreviewListAdapter()
    /**
     * Index of the entry being acted on. It is set at startup and by the long-press and delete
     * callbacks, but not by swiping, and the delete handler removes this index.
     */
    private var currentPosition = 0
    /**
     * Created on first use and reused; its confirm action deletes currentItem.
     */
    private var deleteDialog : CommonDialog?=null
    private var bottomVideoRecordDialog: BottomVideoRecordDialog?=null
    /**
     * Local copy of the list; its size drives the index label and the neighbour choice after a
     * delete.
     */
    private val videoRecordListData = ArrayList<VideoRecordListResponse.VideoRecordItem>()
    /**
     * The item last shown or started; delete, the post-permission download and the
     * transcode-success task all read it.
     */
    private var currentItem : VideoRecordListResponse.VideoRecordItem?=null
    private var shopId : String = ""
    private var shopName : String = ""
    companion object{
        /**
         * Only the index and shop travel in the intent; the list itself must already be in
         * MemoryCache under "video_record_list_data", since initData casts it without a null
         * check.
         */
        fun startActivity(context: Context, index: Int, shopId: String, shopName: String){
            val intent = Intent(context,VideoRecordPreviewActivity::class.java)
            intent.putExtra("index",index)
            intent.putExtra("shopId",shopId)
            intent.putExtra("shopName",shopName)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // The window is full-screen, which is why onAttachedToWindow pads the top bar down by the
        // status bar height.
        this@VideoRecordPreviewActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        initData()
        initListener()
    }

    private fun initData() {
        // The cast throws if the cache entry is missing, so the screen fails at startup without
        // it.
        val listData = MemoryCache.getInstance().getObj("video_record_list_data") as List<VideoRecordListResponse.VideoRecordItem>
        val index = intent.getIntExtra("index",0)
        currentPosition = index
        shopName = intent.getStringExtra("shopName")?:""
        shopId = intent.getStringExtra("shopId")?:""
        videoRecordListData.clear()
        videoRecordListData.addAll(listData)
        val viewPager = binding.viewPager
        viewPager.adapter = adapter
        // The adapter gets the cached list itself, while videoRecordListData gets its own copy of
        // the items.
        adapter.setList(listData)
        adapter.setItemClickListener(object : VideoRecordPreviewListAdapter.ItemClickListener{
            // Entering the player's full-screen mode hides the top bar, and leaving it shows the
            // bar again.
            override fun onFull(isFullScreen: Boolean) {
                if (isFullScreen){
                    binding.llTop.visibility = View.GONE
                }else{
                    binding.llTop.visibility = View.VISIBLE
                }
            }

            override fun onLongClickListener(
                position: Int,
                isPortrait: Boolean,
                item: VideoRecordListResponse.VideoRecordItem
            ) {
                // The position is recorded before the portrait check, so a landscape long-press
                // still changes currentPosition but shows no sheet.
                currentPosition = position
                if (isPortrait){
                    showBottomVideoRecordDialog(item)
                }
            }

            override fun onCreateTask(position: Int, item: VideoRecordListResponse.VideoRecordItem) {
                this@VideoRecordPreviewActivity.onCreateTask(position,item)
            }

            override fun onDownload(
                view: View,
                position: Int,
                item: VideoRecordListResponse.VideoRecordItem
            ) {
                // A second tap on the same view within 500 ms is ignored.
                if (ClickUtil.isFastDoubleClick(view, 500)){
                    return
                }
                requestStoragePermissions(position,item)
            }

            override fun onDelete(position: Int, item: VideoRecordListResponse.VideoRecordItem) {
                currentPosition = position
                showDeleteDialog(position,item)
            }

            override fun onControlUi(isPortrait: Boolean, isShow: Boolean) {
                if (isPortrait){
                    binding.llTop.visibility = View.VISIBLE
                }else{
                    binding.llTop.visibility = View.GONE
                }
            }

            override fun onScreenShot(
                sn: String,
                videoPlayer: VideoView,
                isPortrait: Boolean,
                file: File?,
                coverUrl: String
            ) {
                // With no cover URL, the captured file is uploaded first; with a URL, the capture
                // is saved at once and shown in the player (portrait) or confirmed with a toast
                // (landscape).
                if (TextUtils.isEmpty(coverUrl)){
                    if (file!=null){
                        uploadScreenShot(sn, videoPlayer, isPortrait, file)
                    }
                }else{
                    CameraEngine.getInstance().saveVideoCapture(sn, coverUrl, System.currentTimeMillis())
                    if (isPortrait){
                        videoPlayer.showScreenShot(coverUrl, coverUrl)
                    }else{
                        MultiLanguages.resetDefaultLanguage(this@VideoRecordPreviewActivity)
                        ToastUtil.toastMsg(getString(R.string.camera_video_record_tip_2) )
                    }
                }

            }

            override fun onScreenShotClick(
                imgUrl: String,
                item: VideoRecordListResponse.VideoRecordItem
            ) {
              val capturesList = ArrayList<CapturesItem>()
                // A one-entry list for the detail screen, timestamped in seconds, e.g.
                // 1700000000123 ms becomes 1700000000.
                capturesList.add(CapturesItem(0,item.shopId,System.currentTimeMillis()/1000,item.sn,imgUrl,0,0,item.deviceName,item.shopName,item.deviceId))
                VideoPicDetailActivity.startActivity(this@VideoRecordPreviewActivity,capturesList,0,shopId,shopName)
            }
        })
        // Playback of the start page begins 500 ms after the page switch, and only if index is
        // within the adapter data.
        viewPager.setCurrentItem(index)

        viewPager.postDelayed({
            val item = adapter.data.getOrNull(index)
            if(item!=null){
                currentItem = item
                val videoPlayer = item.videoPlayer
                videoPlayer.resetUI()
                videoPlayer.startPlayLogic()
            }
        }, 500)

        // The label and title are set only for a non-empty list.
        if (listData.isNotEmpty()){
            setIndexText(index,listData[index])
        }
    }

    private fun initListener() {
        // This listener lives until onDestroy, unlike the business events tied to onStart and
        // onStop.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        binding.ivBack.setOnClickListener(this)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.e("=====",position.toString())
                // getOrNull skips positions outside the adapter data.
                val item = adapter.data.getOrNull(position)
                if(item!=null){
                    currentItem = item
                    // Each newly selected page has its controls hidden and its UI reset, then 500
                    // ms later shows controls and starts playing.
                    when(item.videoPlayer){
                        is VideoView -> {
                            item.videoPlayer.hideControlUI()
                            item.videoPlayer.resetUI()
                            val video = item.videoPlayer
                            video.postDelayed({
                                video.showControlUI()
                                video.startPlayLogic()
                            }, 500)

                        }
                    }
                    setIndexText(position,item)
                }
            }
        })
    }

    override fun onClick(view: View) {
        when(view.id){
            binding.ivBack.id->{
                finish()
            }
        }
    }

    override fun handleUIEvent(msg: Message) {
        when(msg.what){
            EventConst.EVENT_ACTIVITY_FINISH->{
                // Finishes only when the payload's string is this class's name, so finish events
                // aimed at other screens are ignored.
                if (msg.obj.toString() == "VideoRecordPreviewActivity"){
                    finish()
                }
            }
            // transcode status received
            EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK->{
                dismissLoadingDialog()
                val videoRecordTranscodeResponse = msg.obj as VideoRecordTranscodeResponse
                // A URL already known to TransferManage gets a toast and no second task.
                val checkUrlExist =
                    TransferManage.getInstance().checkUrlExist(videoRecordTranscodeResponse.download_address?.path?:"")
                if(checkUrlExist){
                    ToastUtil.toastMsg(getString(R.string.video_record_download_tip_6))
                    return
                }
                // Only status 10 with a non-empty path counts as ready; anything else shows the
                // failure tip.
                if (TextUtils.isEmpty(videoRecordTranscodeResponse.download_address?.path?:"")|| videoRecordTranscodeResponse.status!=10){
                    ToastUtil.toastMsg(getString(R.string.camera_video_record_tip_4))
                }else{
                    videoRecordTranscodeResponse.download_address?.let {
                        ToastUtil.toastMsg(getString(R.string.camera_video_record_tip_3))
                        // With no currentItem the success toast still shows, but no download
                        // starts.
                        if (currentItem!=null){
                            val task = TransferTask()
                            task.url = it.path
                            task.deviceSN = currentItem!!.sn
                            task.deviceName = currentItem!!.deviceName
                            task.shopId = currentItem!!.shopId
                            task.shopName = currentItem!!.shopName
                            // Start and end times are divided by 1000, turning milliseconds into
                            // seconds.
                            task.startTime = currentItem!!.start_time / 1000
                            task.endTime = currentItem!!.end_time / 1000
                            //download file
                            TransferManage.getInstance().downloadFile(task)
                        }
                    }
                }
            }
            EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL->{
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString() )
            }
            // video record deleted
            EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK->{
                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_2))
                var index: Int
                var size : Int
                // Deleting the last entry moves the pager back one page; any other position moves
                // it forward one page. With 5 items, deleting position 4 goes to page 3 and shows
                // "4/4". Deleting position 1 goes to page 2 and shows "2/4".
                if (currentPosition == videoRecordListData.size-1){
                    index = currentPosition -1
                    size = index
                }else{
                    size = currentPosition
                    index = size+1
                }

                // With one item there is no page to move to; the delayed removal empties the list
                // and finishes.
                if(videoRecordListData.size>1) {
                    binding.viewPager.setCurrentItem(index)
                    binding.tvIndex.text = "${size+1}/${videoRecordListData.size-1}"
                    // The label stays visible only if more than one entry will remain.
                    if (videoRecordListData.size>2)
                        binding.tvIndex.visibility = View.VISIBLE
                    else
                        binding.tvIndex.visibility = View.GONE
                }
                // Removal waits 500 ms after the page move, then drops currentPosition from the
                // adapter and the local list, and finishes once the list is empty.
                binding.viewPager.postDelayed({
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem)
                    adapter.removeAt(currentPosition)
                    videoRecordListData.removeAt(currentPosition)
                    if (videoRecordListData.size == 0)
                        finish()
                }, 500)

            }
            EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL->{
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Results that arrive while the screen is stopped are not handled here, because these
        // listeners exist only between onStart and onStop.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL)
    }

    override fun onPause() {
        super.onPause()
        // The shared GSY player pauses and resumes with this activity.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
        OrientationUtils.hideNavKey(this)
        OrientationUtils.hideSupportActionBar(this, true, true)
    }

    override fun onDestroy() {
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
        // All players are released after the base class has finished destroying the screen.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Because the window is full-screen, the top bar is pushed below the status bar.
        binding.llTop.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform status_bar_height dimension; if it is not found, the height stays
        // 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }


    private fun setIndexText(position : Int,item: VideoRecordListResponse.VideoRecordItem){
        // The label is hidden for a single item; otherwise it reads "n/total", 1-based, e.g.
        // position 0 of 3 gives "1/3".
        if(videoRecordListData.size>1)
            binding.tvIndex.visibility = View.VISIBLE
        else
            binding.tvIndex.visibility = View.GONE
        binding.tvIndex.text = "${position+1}/${videoRecordListData.size}"
        // The title is the item's create_time formatted with the device's default locale.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        binding.tvTitle.text =simpleDateFormat.format(item.create_time)
    }

    private fun uploadScreenShot(sn: String, videoPlayer: VideoView, isPortrait: Boolean, file: File) {
        // The app language is reset before showing localized text, as is done before the landscape
        // toast below.
        MultiLanguages.resetDefaultLanguage(this@VideoRecordPreviewActivity)
        showLoadingDialog(getString(R.string.upload_capture))
        WosManager.asyncUploadFile("","",file,object : WosUploadCallback {

            override fun onSuccess(downUrl: String) {
                dismissLoadingDialog()
                // The uploaded URL is saved against the device sn. In portrait the player shows
                // the local file path together with the remote URL.
                CameraEngine.getInstance().saveVideoCapture(sn, downUrl, System.currentTimeMillis())
                if (isPortrait)
                    videoPlayer.showScreenShot(file.absolutePath, downUrl)
                else{
                    MultiLanguages.resetDefaultLanguage(this@VideoRecordPreviewActivity)
                    ToastUtil.toastMsg(getString(R.string.camera_video_record_tip_2))
                }
            }

            override fun onProgress(process: Long, total: Long) {
                dismissLoadingDialog()
            }

            override fun onFail(code: Int, msg: String?) {
                dismissLoadingDialog()
                ToastUtil.toastMsg(R.string.capture_fail)
            }
        })

    }

    private fun onDeleteVideoRecord() {
        // Deletes the item by id only when one is current. The result comes back as a
        // DELETE_VIDEO_RECORDE event, handled in handleUIEvent.
        if (currentItem!=null){
            showLoadingDialog(getString(R.string.task_video_delete))
            VideoDeviceEngine.getInstance().deleteVideoRecord(currentItem!!.id)
        }
    }

    //转码或下载
    private fun onDownloadVideoRecord(position: Int,item: VideoRecordListResponse.VideoRecordItem) {
        // This only asks for transcode status; the download itself starts in the TRANSCODE_OK
        // handler, which uses currentItem rather than this item.
        showLoadingDialog(getString(R.string.task_video_download))
        VideoDeviceEngine.getInstance().checkVideoTranscodeStatus(item.id)

    }

    private fun onCreateTask(position: Int,item: VideoRecordListResponse.VideoRecordItem) {
        // The task is built from the video path and the record's create time, and the cover falls
        // back to "" when there is no image address.
        val capturesItem =
            CapturesItem(0,item.shopId,item.create_time,item.sn,item.video_address.path,0,0,item.deviceName,item.shopName,item.deviceId)
        CreateTaskActivity.startActivity(this, "", capturesItem, item.image_address?.path?:"", true, shopId, shopName)
    }


    private fun showBottomVideoRecordDialog(item: VideoRecordListResponse.VideoRecordItem) {
        // Created once; its callbacks read currentPosition when tapped, not the position held when
        // the sheet opened.
        if(bottomVideoRecordDialog==null){
            bottomVideoRecordDialog = BottomVideoRecordDialog()
            bottomVideoRecordDialog?.mListener = (object : BottomVideoRecordDialog.OnDelListener{
                override fun onDelete(item: VideoRecordListResponse.VideoRecordItem?) {
                    if (item!=null){
                        showDeleteDialog(currentPosition,item)
                    }
                }

                override fun onUploadVideo(item: VideoRecordListResponse.VideoRecordItem?) {
                   TODO("Not yet implemented")
                }

                override fun onDownload(item: VideoRecordListResponse.VideoRecordItem?) {
                    if (item!=null){
                        onDownloadVideoRecord(currentPosition,item)
                    }
                    // The sheet closes whether or not an item was passed.
                    bottomVideoRecordDialog?.dismissAllowingStateLoss()
                }

                override fun onCreateTask(item: VideoRecordListResponse.VideoRecordItem?) {
                    if (item != null) {
                        onCreateTask(currentPosition,item)
                    }
                    bottomVideoRecordDialog?.dismissAllowingStateLoss()
                }

            })
        }
        bottomVideoRecordDialog?.setData(item)
        bottomVideoRecordDialog?.show(supportFragmentManager,"bottom_video_record")
    }

    private fun showDeleteDialog(position: Int, item: VideoRecordListResponse.VideoRecordItem) {
        // The dialog is built once; the confirm action deletes currentItem, so currentItem must be
        // the entry meant for deletion when it is tapped.
        if(deleteDialog==null){
            deleteDialog = CommonDialog()
            deleteDialog?.setTitle(getString(R.string.camera_video_record_tip_1),true)
            deleteDialog?.setLeftText(getString(R.string.cancel)) {
                deleteDialog?.dismiss()
            }
            deleteDialog?.setRightText(getString(R.string.task_img_delete), Color.parseColor("#E05944")) {
                // Deletion starts before the dialog closes; the loading dialog covers the wait for
                // the result event.
                onDeleteVideoRecord()
                deleteDialog?.dismiss()
            }
        }
        deleteDialog?.show(supportFragmentManager, "delete_dialog")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as after a cancelled request, leaves granted false.
        var granted = grantResults.isNotEmpty()
        // Any single denied permission makes the whole request count as refused.
        grantResults.forEach {
            if (it == PackageManager.PERMISSION_DENIED)
                granted = false
        }
        if (granted) {
            // After a grant, the download runs for currentItem and currentPosition, not for the
            // item whose button was tapped.
            if (currentItem != null) {
                onDownloadVideoRecord(currentPosition,currentItem!!)
            }
        }else{
            ToastUtil.toastMsg(getString(R.string.permission_storage_and_camera))
        }
    }

    private fun requestStoragePermissions(position: Int,videoRecordItem: VideoRecordListResponse.VideoRecordItem) {
        // The transcode check for this item is passed as the callback; when it runs is up to
        // Android13Permissions.
        Android13Permissions.requestStoragePermissions(this, getString(R.string.permission_storage)) {
            onDownloadVideoRecord(position,videoRecordItem)
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The navigation keys and action bar are hidden again on every focus change, as in
        // onResume, so they stay hidden after focus returns.
        OrientationUtils.hideNavKey(this)
        OrientationUtils.hideSupportActionBar(this, true, true)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
