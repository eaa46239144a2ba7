package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.zhihu.matisse.Matisse
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskCameraVIBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemRemarkDialog
import im.whale.isd.task.widget.TaskOnlineInspectionTakePhotoDialog
import kotlinx.coroutines.launch
import kotlin.math.max

class TaskOfflineInspectionCheckDetailStepTwoActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {

    var selectCheckItemId = 0L
    var selectCheckItemDetailId = 0L
    var selectCheckItemName = ""
    var selectLocalType = 0
    private var selectType = 1 //1表示拍照 2表示相册选择

    private val uploadList = arrayListOf<TaskOnlineInspectionTableBean.FileInfo>()

    private val fileImgList = arrayListOf<TaskDetailResponse.FileImg>()



    private var selectPhotoDialog: TaskOnlineInspectionTakePhotoDialog? = null

    private fun getPhoto() {
        if (selectPhotoDialog == null) {
            selectPhotoDialog = TaskOnlineInspectionTakePhotoDialog()
            selectPhotoDialog?.setCallback(object : TaskOnlineInspectionTakePhotoDialog.CallBack {
                override fun takePhoto() {
                    selectType = 1
                    requestCameraPermissions()
                }

                override fun takeDevicePhoto() {
                    bean?.let {
                        // Remaining slots: at most 7 images and 3 videos, floored at 0. With 9
                        // images already present this gives max(-2, 0) = 0, never a negative
                        // limit.
                        val max = max(7 - getCheckItemImgAdapter().dataList.count { it.file_type == "image" },0)
                        val maxVideo = max(3 - getCheckItemImgAdapter().dataList.count { it.file_type == "video" },0)
                        TaskInspectionChooseDeviceActivity.startActivity(
                            this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                            it.shopId,
                            it.shopName,
                            TaskCameraVIBean(
                                selectCheckItemId,
                                selectCheckItemName,
                                selectCheckItemDetailId,
                                binding.tvItemName.text.toString(),
                                max,maxVideo
                            )
                        )
                    }
                }

                override fun choosePhotos(type: Int) {
                    selectType = 2
                    selectLocalType = type
                    requestCameraPermissions()
                }

                override fun onDismiss() {}
            })
        }
        bean?.let {
            // The dialog is created once and reused, so both limits are recomputed on every show
            // from the adapter's current contents.
            val max = max(7 - getCheckItemImgAdapter().dataList.count { it.file_type == "image" },0)
            val maxVideo = max(3 - getCheckItemImgAdapter().dataList.count { it.file_type == "video" },0)
            selectPhotoDialog?.setMaxImgAndVideo(max, maxVideo)
        }

        selectPhotoDialog?.show(supportFragmentManager, "task_take_photo")
    }

    private var cacheKey = ""
    private var isOffline = false
    private var originDataCacheKey = ""

    private fun takePhoto() {
        getCheckItemImgAdapter()?.let {
            // Passes 2 to the capture screen while at least one video slot remains, and 1 once the
            // 3 videos are used up.
            val maxVideo = max(3 - getCheckItemImgAdapter().dataList.count { it.file_type == "video" },0)
            if (maxVideo > 0) {
                ImageCaptureActivity.startActivity(this@TaskOfflineInspectionCheckDetailStepTwoActivity, 2)
            } else {
                ImageCaptureActivity.startActivity(this@TaskOfflineInspectionCheckDetailStepTwoActivity, 1)
            }
        }
    }


    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    private fun showRemark(content: String?) {
        if (remarkDialog == null) {
            remarkDialog = TaskOnlineInspectionCheckItemRemarkDialog(500).apply {
                setMListener(object : TaskOnlineInspectionCheckItemRemarkDialog.OnListener {
                    override fun onContent(content: String) {
                        getCheckItemAdapter()?.let { adapter ->
                            val data = bean
                                ?.groups
                                ?.getOrNull(position)
                                ?.items
                                ?.getOrNull(itemPosition)
                                ?.details
                                ?.getOrNull(adapter.getIndex())
                            data?.comments = content

                            val name = data?.name ?: ""
                            // Only the "other" detail, matched by both the 其他 name prefix and the
                            // fixed id, has completion tied to its remark. A non-empty remark
                            // marks it completed and an empty one clears it.
                            if (name.startsWith("其他") && data?.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                data?.isCompleted = !TextUtils.isEmpty(content)
                                data?.upload_file_ng = 2
                                // The detail is written back at the same adapter index so the
                                // stored bean holds the updated object.
                                bean
                                    ?.groups
                                    ?.getOrNull(position)
                                    ?.items
                                    ?.getOrNull(itemPosition)
                                    ?.details
                                    ?.set(adapter.getIndex(), data)
                            }
                            binding.tvRemark.text = content
                            binding.tvRemarkCount.text = "${content.length}/100"
                            adapter.notifyDataSetChanged()
                        }
                        // Runs even when the adapter is null, so the cache is rewritten on every
                        // confirmed remark.
                        saveCache()
                        remarkDialog?.dismissAllowingStateLoss()
                    }
                })
            }
        }
        remarkDialog?.setContent(content)
        remarkDialog?.show(supportFragmentManager, "task_check_item_remark")
    }

    /**
     * Offline edits go under one fixed key, online edits under cacheKey. The original bean is
     * always saved alongside, and the upload mask is refreshed after each save.
     */
    private fun saveCache(){
        if (isOffline){
            SpUtils.saveObject("TASK_OFFLINE_INSPECTION_TABLE", bean)
        }else{
            SpUtils.saveObject(cacheKey, bean)
        }
        SpUtils.saveObject(originDataCacheKey, originBean)
        refreshUploadMask()
    }

    private var bean: TaskOnlineInspectionTableBean? = null
    private var originBean: TaskOnlineInspectionTableBean? = null

    /**
     * Indices into bean.groups and that group's items that locate the check item being edited.
     */
    private var position = 0
    private var itemPosition = 0

    /**
     * Clears the shared per-item scores and unregisters every event id this screen listens to.
     * Each id here must match a registration, or the listener outlives the activity.
     */
    override fun onDestroy() {
        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
        MemoryCache.getInstance().set("currentItemScore", 0)
        XApp.self().eventController.removeUIEvent(this, 15509)
        XApp.self().eventController.removeUIEvent(this, 15521)
        XApp.self().eventController.removeUIEvent(this, 15523)
        XApp.self().eventController.removeUIEvent(this, 15415)
        XApp.self().eventController.removeUIEvent(this, 15405)
        XApp.self().eventController.removeUIEvent(this, 15519)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun startActivity(
            context: Context,
            taskId: String,
            position: Int,
            itemPosition: Int,
            tableCacheKey: String,
            isOffline: Boolean
        ) {
            // position and itemPosition choose the group and item. isOffline decides which cache
            // key saveCache writes to.
            val intent = Intent(
                context,
                TaskOfflineInspectionCheckDetailStepTwoActivity::class.java
            )
            intent.putExtra("taskId", taskId)
            intent.putExtra("position", position)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("tableCacheKey", tableCacheKey)
            intent.putExtra("isOffline", isOffline)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared on every result, including cancelled ones, so stale upload entries never carry
        // over.
        uploadList.clear()
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    if (data != null) {
                        val pathList = Matisse.obtainPathResult(data)
                        val list = pathList.getUploadFileList(10)
                        lifecycleScope.launch {
                            // The upload block runs while the activity is at least CREATED and is
                            // cancelled only when it is destroyed.
                            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED){
                                uploadInspectionFiles(
                                    list,
                                    this@TaskOfflineInspectionCheckDetailStepTwoActivity
                                )
                            }
                        }
                    }
                }

                102 -> {
                    // A capture returns a single file, so the list is reset and holds exactly that
                    // one entry before the preview screen opens.
                    val fileInfo = data?.getSerializableExtra("fileInfo") as? TaskOnlineInspectionTableBean.FileInfo?
                    fileInfo?.let {info->
                        fileImgList.clear()
                        XLog.d("ImageCaptureActivity==fileInfo==${info.file_type}")
                        val item = TaskDetailResponse.FileImg()
                        item.url = info.file
                        item.file_type = info.file_type
                        fileImgList.add(item)
                        if (fileImgList.size > 0) {
                            TaskInspectionDeviceImgSelectedActivity.startActivity(
                                this,
                                fileImgList,
                                0,
                                4,
                                false
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Every entry is tagged "image" whatever its source, and an empty list opens nothing.
     */
    private fun transformFileImage(list: java.util.ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        val imgList = arrayListOf<TaskDetailResponse.FileImg>()
        imgList.clear()
        if (list.size > 0) {
            for (item in list) {
                val fileImg = TaskDetailResponse.FileImg()
                fileImg.url = item.file
                fileImg.file_type = "image"
                imgList.add(fileImg)
            }
        }
        if (imgList.size > 0) {
            TaskInspectionDeviceImgSelectedActivity.startActivity(
                this,
                imgList,
                0,
                6,
                true
            )
        }
    }

}
