package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionDetailVideoFragment
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemRemarkDialog
import im.whale.isd.task.widget.TaskOnlineInspectionSelectImgDialog
import im.whale.isd.videoShop.bean.VideoDeviceBean

class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    private var currentTabPosition = 0
    private var currentVideoPosition = 0
    private var tabListData = ArrayList<TaskOnlineInspectionTableBean.Group>()
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    private var selectImgDialog: TaskOnlineInspectionSelectImgDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private val deviceList = ArrayList<VideoDeviceBean>()
    private var shopId: String? = null
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private val MINIMUM_INTERVAL_TIME: Int

    /**
     * Runs for every result, but the device switches only on RESULT_OK. A missing "deviceIndex"
     * falls back to the first device.
     */
    private val startActivity: ActivityResultLauncher<Intent> =  registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val index = data?.getIntExtra("deviceIndex", 0) ?: 0
            currentVideoPosition = index
            setDeviceInfo(deviceList[currentVideoPosition])
        }
        // The record mask is hidden even when the user cancels, so it never stays over the player
        // after returning.
        taskOnlineHideRecordMask()
    }

    private var lastClickTime: Long = 0
    private var isVideo=false


    /**
     * lastClickTime is updated on every call, so a steady run of quick taps keeps counting as
     * fast. Only a pause of MINIMUM_INTERVAL_TIME lets a click through again.
     */
    private fun isFastClick(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val isFast = currentTimeMillis - lastClickTime < MINIMUM_INTERVAL_TIME
        lastClickTime = currentTimeMillis
        return isFast
    }


    private fun setDeviceInfo(bean:VideoDeviceBean){
        binding.tvDeviceName.text = bean.spName + " "
        binding.tvShop.text = bean.shop_name
        binding.tvTaskTopDeviceName.text = bean.spName + " "
        var taskOnlineVideoFragment = getTaskOnlineVideoFragment()
        taskOnlineVideoFragment?.let {
            it.setDeviceBean(bean)

            // After the fragment gets the new device, the mask is cleared and live playback
            // restarts from the current time.
            taskOnlineHideRecordMask()
            getTaskOnlineVideoFragment()?.let {
                setDateBeans(System.currentTimeMillis())
                it.setStartAlivePlayState()
            }


        }
    }


    private fun initVideoControlType(){
        getTaskOnlineVideoFragment()?.initVideoControlType()
    }



    private fun showRemark(content: String?){
        if(remarkDialog==null){
            remarkDialog = TaskOnlineInspectionCheckItemRemarkDialog(500)
            remarkDialog?.setMListener(object :TaskOnlineInspectionCheckItemRemarkDialog.OnListener{
                override fun onContent(mContent: String) {
                    checkItemAdapter?.let {

                        // it.index is the row selected in the adapter for the current tab, so both
                        // must point at the same group.
                        val currentItem = tabListData[currentTabPosition].items[it.index]
                        currentItem.comments = mContent
                        val itemName = currentItem.name
                        // Only the item whose name starts with "其他" and whose id matches
                        // TASK_ONLINE_INSPECTION_OTHER_ITEM_ID is completed by its remark alone. A
                        // blank remark marks it incomplete again.
                        if(itemName.startsWith("其他")){
                            val currentItemId = currentItem.id
                            TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let {
                                if(currentItemId == it){
                                    if(TextUtils.isEmpty(mContent)){
                                        currentItem.isCompleted = false
                                        currentItem.upload_file_ng = 0
                                    }else{
                                        currentItem.isCompleted = true
                                        currentItem.upload_file_ng = 2
                                    }
                                }
                            }

                        }
                        binding.tvRemarkCount.text = "${mContent.length}/100"
                        // Order matters. The item is written back and the list redrawn before tab
                        // state and score are recalculated. The cache is saved last so it holds
                        // the new values.
                        tabListData[currentTabPosition].items[it.index] = currentItem
                        it.notifyDataSetChanged()
                        updateTabState()
                        calculateScore()
                        saveCache()
                    }
                    binding.tvRemark.text = mContent
                    remarkDialog?.dismissAllowingStateLoss()
                }
            })
        }
        // The dialog is built once and reused, so its content is reset on every show.
        remarkDialog?.setContent(content)
        remarkDialog?.show(supportFragmentManager,"task_check_item_remark")
    }

    private fun showSelectImg(){
        var itemId = getItemFileType()
        XLog.d("showSelectImg==showSelectImg=="+itemId)
        if(selectImgDialog==null){
            selectImgDialog = TaskOnlineInspectionSelectImgDialog().apply {
                setCallback(object :TaskOnlineInspectionSelectImgDialog.CallBack{
                override fun onImgNow() {
                    var imgSize = 0
                    for (image in checkItemImgAdapter.dataList) {
                        if(image.file_type=="image"){
                            imgSize++
                        }
                    }
                    // Each item holds at most 7 images. With 3 images, 4 more may be captured.
                    val imgLimit = 7 - imgSize
                    if(imgLimit==0){
                        ToastUtil.toastMsg(getString(R.string.task_inspection_device_img_add_limit))
                        return
                    }
                    selectImgDialog?.dismissAllowingStateLoss()

                    getTaskOnlineVideoFragment()?.let {
                        it.setTakePhotoType(1)
                        it.screenShot()
                    }
                }

                override fun onImgAll() {
                    // With no device at currentVideoPosition, nothing opens, but the dialog is
                    // still dismissed.
                    deviceList.getOrNull(currentVideoPosition)?.let {
                        var imgSize = 0
                        for (image in checkItemImgAdapter.dataList) {
                            if(image.file_type=="image"){
                                imgSize++
                            }
                        }
                        // The remaining image quota is passed on so the device screen cannot
                        // exceed 7 in total.
                        val imgLimit = 7 - imgSize
                        if(imgLimit<=0){
                            ToastUtil.toastMsg(getString(R.string.task_inspection_device_img_add_limit))
                            return
                        }

                        TaskOnlineInspectionDeviceImgActivity.startActivity(requireActivity(),shopId,currentVideoPosition,imgLimit)
                    }
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                override fun onCurrentVideo() {
                    recordCurrentVideo()
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                override fun onAllRecordVideo() {
                    var videoSize = 0
                    for (image in checkItemImgAdapter.dataList) {
                        if(image.file_type=="video"){
                            videoSize++
                        }
                    }
                    var imgSize = 0
                    for (image in checkItemImgAdapter.dataList) {
                        if(image.file_type=="image"){
                            imgSize++
                        }
                    }
                    // The quotas passed on are 3 videos and 7 images minus what the item already
                    // holds. For example, 1 video and 2 images give 2 and 5.
                    deviceList[currentVideoPosition].let {
                        SpUtils.saveObject("deviceInfo", it)
                        if(deviceList.isNotEmpty()){
                            MemoryCache.getInstance().set("task_online_inspection_device_list_data", deviceList)
                            TaskOnlineInspectionAllVideoActivity.startActivity(this@TaskOnlineInspectionDetailActivity,deviceList[currentVideoPosition],3-videoSize,7-imgSize,shopId,deviceList)
                        }
                    }
                    selectImgDialog?.dismissAllowingStateLoss()

                }

                override fun onLocalPhotos() {
                    var imgSize = 0
                    for (image in checkItemImgAdapter.dataList) {
                        if(image.file_type=="image"){
                            imgSize++
                        }
                    }
                    if(7 - imgSize == 0){
                        ToastUtil.toastMsg(getString(R.string.task_inspection_device_img_add_limit))
                        return
                    }
                    requestPermissionsAndChoosePhotos()
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                    selectImgDialog?.dismissAllowingStateLoss()
                }
                })
            }
        }
        // The dialog is reused, so the item id must be refreshed before each show.
        selectImgDialog?.setItemId(itemId)
        selectImgDialog?.show(supportFragmentManager,"task_select_img")

    }


    private fun recordCurrentVideo(){
        var videoSize = 0
        for (image in checkItemImgAdapter.dataList) {
            if(image.file_type=="video"){
                videoSize++
            }
        }
        deviceList[currentVideoPosition].let {
            SpUtils.saveObject("currentDeviceInfo", it)

            var taskOnlineVideoFragment = getTaskOnlineVideoFragment()
            taskOnlineVideoFragment?.let {
                it.setRecordVideoType(1)//1表示单个视频录制
                MemoryCache.getInstance().set("onCurrentVideoState", 1)
                it.startVideoRecord(120)


                // The bottom sheet collapses once recording starts so the player stays in view.
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }

        }
    }


    private fun requestPermissionsAndChoosePhotos() {
        // The picker opens only after storage permission is granted. Type 1 limits it to images.
        Android13Permissions.requestStoragePermissions(this, onSuccess = {
            choosePhotos(1)
        })
    }


    private fun choosePhotos(selectLocalType: Int) {
        // Quotas are 7 images and 3 videos per item. An adapter or list that is null counts as
        // holding none.
        val imgLimit = 7 - (checkItemImgAdapter?.dataList?.count { it.file_type == "image" } ?: 0)
        val videoLimit = 3 - (checkItemImgAdapter?.dataList?.count { it.file_type == "video" } ?: 0)

        // Type 1 selects images, type 2 selects videos, and any other value allows both.
        val selectedMimeTypes: Set<MimeType> = when (selectLocalType) {
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }

        // When both quotas remain, each type gets its own cap. When only one remains, that number
        // caps the whole selection. When both are used up, the creator is null and the picker
        // never opens.
        val selectionCreator =
            if (imgLimit > 0 && videoLimit > 0) {
                Matisse.from(this).choose(selectedMimeTypes)
                    .maxSelectablePerMediaType(imgLimit, videoLimit)
            } else if (imgLimit > 0) {
                Matisse.from(this).choose(selectedMimeTypes).maxSelectable(imgLimit)
            } else if (videoLimit > 0) {
                Matisse.from(this).choose(selectedMimeTypes).maxSelectable(videoLimit)
            } else {
                null
            }

        selectionCreator?.capture(false)
            ?.captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            ?.showSingleMediaType(true)
            ?.theme(R.style.CustomMatisseTheme)
            ?.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ?.imageEngine(GlideEngine())
            ?.addFilter(object : Filter() {
                // The filter is consulted only for video MIME types, so images are never checked
                // here.
                override fun constraintTypes() : Set<MimeType> {
                    return MimeType.ofVideo()
                }

                override fun filter(context: Context?, item: Item): IncapableCause? {
                    // videos longer than two minutes are rejected
                    if (item.isVideo && item.duration > 120 * 1000L) {
                        // Returning a cause blocks the item from selection and shows this message.
                        return IncapableCause(getString(R.string.task_offline_select_video))
                    }
                    // isVideo is set whenever a video passes the filter, and it is never cleared
                    // here.
                    isVideo=true
                    return null
                }

            })
            ?.showPreview(false)
            ?.forResult(2)
    }

}
