package im.whale.isd.task.ui.activity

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
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.db.asEntity
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskCameraVIBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemRemarkDialog
import im.whale.isd.task.widget.TaskOnlineInspectionTakePhotoDialog
import kotlin.math.max
import kotlinx.coroutines.launch

/**
 * Detail screen for one check item, addressed by group position and item itemPosition, whose edits
 * are kept in the local record currentRecordId.
 */
class SelfInspectionTableItemDetailActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {
    private var position = 0
    private var itemPosition = 0
    private var selectType = 1
    private var currentRecordId = 0
    private var selectCheckItemId = 0L
    private var selectCheckItemName = ""
    private var selectCheckItemDetailId = 0L
    private var selectPhotoDialog: TaskOnlineInspectionTakePhotoDialog? = null
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    private var bean: TaskOnlineInspectionTableBean? = null
    private var originBean: TaskOnlineInspectionTableBean? = null
    private var originDataCacheKey = ""
    private var fileImgList: ArrayList<TaskDetailResponse.FileImg> = ArrayList()
    private var uploadList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()

    private var selectLocalType = 0

    companion object {
        fun startActivity(context: Context, position: Int, itemPosition: Int, recordId: Int) {
            val intent = Intent(context, SelfInspectionTableItemDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("recordId", recordId)
            context.startActivity(intent)
        }
    }

    /**
     * 选择照片
     */
    private fun getPhoto() {
        // The dialog is built once and reused. The limits below are pushed in again on every show,
        // so they reflect the current list.
        if (selectPhotoDialog == null) {
            selectPhotoDialog = TaskOnlineInspectionTakePhotoDialog().apply {
                setCallback(object : TaskOnlineInspectionTakePhotoDialog.CallBack {
                    override fun takePhoto() {
                        selectType = 1
                        requestCameraPermissions()
                    }

                    override fun choosePhotos(type: Int) {
                        selectType = 2
                        selectLocalType = type
                        requestCameraPermissions()
                    }

                    override fun takeDevicePhoto() {

                        // Counts are taken again when the device option is tapped, so the limits
                        // passed on match the current attachments.
                        bean?.let {
                            val count = checkItemImgAdapter.dataList.count { it.file_type == "image" }

                            val countVideo = checkItemImgAdapter.dataList.count { it.file_type == "video" }

                            // Remaining slots clamp at zero, e.g. 5 images leaves 2 and 9 images
                            // leaves 0. The video limit is 3 the same way.
                            val max = max(7 - count, 0)
                            val maxVideo = max(3 - countVideo, 0)

                            TaskInspectionChooseDeviceActivity.startActivity(
                                this@SelfInspectionTableItemDetailActivity,
                                it.shopId,
                                it.shopName,
                                TaskCameraVIBean(
                                    selectCheckItemId,
                                    selectCheckItemName,
                                    selectCheckItemDetailId,
                                    binding.tvItemName.text.toString(),
                                    max,
                                    maxVideo,
                                )
                            )


                        }

                    }

                    override fun onDismiss() {

                    }

                })
            }
        }

        bean?.let {
            val count = checkItemImgAdapter.dataList.count { it.file_type == "image" }

            val countVideo = checkItemImgAdapter.dataList.count { it.file_type == "video" }

            val max = max(7 - count, 0)
            val maxVideo = max(3 - countVideo, 0)


            selectPhotoDialog?.setMaxImgAndVideo(max, maxVideo)

        }


        selectPhotoDialog?.show(supportFragmentManager, "task_take_photo")
    }

    private fun takePhoto() {
        checkItemImgAdapter?.let {

            val countVideo = checkItemImgAdapter.dataList.count { it.file_type == "video" }

            val maxVideo = max(3 - countVideo, 0)

            // Passes 2 while at least one video slot is left (fewer than 3 videos), otherwise 1.
            if (maxVideo > 0) {
                ImageCaptureActivity.startActivity(this, 2)
            } else {
                ImageCaptureActivity.startActivity(this, 1)
            }
        }

    }

    override fun onDestroy() {
        // Shared cache values are reset so the next screen does not read this item's scores.
        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0) // 销毁的时候归零
        MemoryCache.getInstance().set("currentItemScore", 0) // 销毁的时候归零

        // Removes this listener for each event id, so the controller stops delivering them to a
        // destroyed activity.
        XApp.self().eventController.removeUIEvent(this, 15509)
        XApp.self().eventController.removeUIEvent(this, 15522)
        XApp.self().eventController.removeUIEvent(this, 15524)
        XApp.self().eventController.removeUIEvent(this, 15415)
        XApp.self().eventController.removeUIEvent(this, 15405)
        XApp.self().eventController.removeUIEvent(this, 15519)

        super.onDestroy()
    }

    /**
     * 显示备注弹窗
     */
    private fun showRemark(content: String) {
        if (remarkDialog == null) {
            // The listener reads position and itemPosition when it fires, not when the dialog is
            // first built.
            remarkDialog = TaskOnlineInspectionCheckItemRemarkDialog(500).apply {
                setMListener(object : TaskOnlineInspectionCheckItemRemarkDialog.OnListener {
                    override fun onContent(content: String) {
                        checkItemAdapter?.let { itemAdapter ->
                            val current = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(itemAdapter.getIndex())
                            current?.comments = content

                            // 自定义 其他 特殊处理
                            val detailName = current?.name ?: ""
                            val detailId = current?.id
                            // For the custom "其他" detail, completion follows the remark: an empty
                            // remark marks it incomplete again.
                            if (detailName.startsWith("其他") && detailId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                // 只要有备注,这一项就要完成
                                current?.isCompleted = !TextUtils.isEmpty(content)
                                current?.upload_file_ng = 2
                                val itemAdapter = itemAdapter.getIndex()
                                bean?.groups?.getOrNull(
                                    position
                                )?.items?.getOrNull(itemPosition)?.details?.set(itemAdapter, current!!)
                            }

                            // 显示
                            binding.tvRemark.text = content
                            binding.tvRemarkCount.text = content.length.toString() + "/100"

                            itemAdapter.notifyDataSetChanged()
                        }

                        // Saves even when checkItemAdapter is null, so the record is stored with
                        // whatever was changed.
                        saveCache()

                        // Allows state loss, so dismissing does not throw if the activity state is
                        // already saved.
                        remarkDialog?.dismissAllowingStateLoss()
                    }
                })
            }
        }
        remarkDialog?.setContent(content)
        remarkDialog?.show(supportFragmentManager, "task_check_item_remark")
    }

    /**
     * 保存缓存
     */
    private fun saveCache() {
        bean?.let { bean ->
            // 保存缓存
            TaskRecordRepository.saveRecord(
                asEntity(
                    source = bean,
                    recordId = currentRecordId,
                    status = 2
                ),
            ) { newRecordId ->
                if (currentRecordId != newRecordId) {
                    // Later saves pass the id the repository returned, so they target that record.
                    currentRecordId = newRecordId
                }
            }
        }
        // originBean is written under originDataCacheKey even when bean is null.
        SpUtils.saveObject(
            originDataCacheKey, originBean
        )
        refreshUploadMask()
    }

    private fun transformFileImage(list: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        val images = ArrayList<TaskDetailResponse.FileImg>()
        images.clear()
        if (list.size > 0) {
            for (file in list) {
                val img = TaskDetailResponse.FileImg()
                img.url = file.file
                // Every file is tagged "image" regardless of its real type. An empty list opens
                // nothing.
                img.file_type = "image"
                images.add(img)
            }
        }

        if (images.size > 0) {
            TaskInspectionDeviceImgSelectedActivity.startActivity(this, images, 0, 7, true)
        }


    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cleared on every result, whatever the request code or result code.
        uploadList.clear()

        // Request codes are matched locally and must equal the codes used when the pickers were
        // started.
        val SELECT_IMAGE_CODE = 2
        val SELECT_DEVICE_IMG = 102
        when (requestCode) {
            SELECT_IMAGE_CODE -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        val list = Matisse.obtainPathResult(data)
                        val uploadFileList = list.getUploadFileList(10)

                        lifecycleScope.launch {
                            // CREATED holds until destroy, so the upload block runs once and is
                            // cancelled when the activity is destroyed.
                            repeatOnLifecycle(Lifecycle.State.CREATED) {
                                uploadInspectionFiles(uploadFileList)
                            }

                        }
                    }
                }
            }

            SELECT_DEVICE_IMG -> {
                // Read before the result code is checked. Only a FileInfo result opens the
                // preview, with that single file.
                val fileInfo = data?.getSerializableExtra("fileInfo")
                if (resultCode == RESULT_OK) {
                    if (fileInfo is TaskOnlineInspectionTableBean.FileInfo) {
                        fileInfo.let {
                            fileImgList.clear()

                            val fileImg = TaskDetailResponse.FileImg()
                            fileImg.url = fileInfo.file
                            fileImg.file_type = fileInfo.file_type
                            fileImgList.add(fileImg)

                            if (fileImgList.size > 0) {
                                TaskInspectionDeviceImgSelectedActivity.startActivity(
                                    this@SelfInspectionTableItemDetailActivity,
                                    fileImgList,
                                    0,
                                    5,
                                    false
                                )
                            }
                        }


                    }
                }
            }
        }
    }

}
