package im.whale.isd.task.ui.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskCameraVIBean
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.immersive.ui.ImmersionTaskActivity
import im.whale.isd.task.widget.TaskOfflineImageVideoSelectDialog
import java.util.ArrayList
import java.util.HashMap

@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity : BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener, UIEventListener {
    
    @JvmField
    var tableIds = arrayListOf<TaskEvaluationTableBean>()
    @JvmField
    var shopId: String? = null
    @JvmField
    var shopName: String? = null
    @JvmField
    var taskId: String = ""
    @JvmField
    var bean: TaskOnlineInspectionTableBean? = null
    
    private var currentGroupPosition = 0 // 分组位置
    private var currentItemPosition = 0 // 检查项位置
    private var currentItemDetailPosition = 0  // 内容位置
    
    @JvmField
    var isImmersionCheckPermission = false  // 是否属于查看模式申请权限
    /**
     *  1 - 拍照
     *  2 - 上传本地图片
     *  3 - 上传本地视频
     */
    private var selectType = 0
    private var isFinish = false
    private var isWatermarkCamera:Boolean = false // 拍照是否加水印
    private var isVideo = false // 是否为视频
    private var selectLocalType = 0 // 本地选择类型 1：图片、2：视频
    private var imageCount = 0 //增加的图片数量
    private var videoCount = 0 //增加的视频数量
    private var isEvaluation = false /* 是否是评估模式 */

    private fun isOfflineInspection() {
        binding.tvTaskTitle.text = getString(R.string.onsite_audit)
    }

    private fun setFinish(finish: Boolean) {
        isFinish = finish
        // Keeps the submit fragment's enabled state in step with isFinish.
        setSubmitFragmentCanSubmit(finish)
    }
    private var offlineExaminationImageSourceList:ArrayList<String> = arrayListOf()
    /* 上传图片或视频对窗口 */
    fun showImageVideoSelectDialog() {
        val dialog = TaskOfflineImageVideoSelectDialog()
        dialog.setImageAndVideoCount(imageCount, videoCount)
        dialog.setOfflineExaminationImageSourceList(offlineExaminationImageSourceList)
        dialog.setCallback(object : TaskOfflineImageVideoSelectDialog.Callback {
            override fun onLiTakePhoto() {
                selectType = 1 //拍照
                requestCameraPermissions()
                // The dialog is dismissed right after the permission request starts, allowing
                // state loss so it does not fail if the state was already saved.
                dialog.dismissAllowingStateLoss()
            }
            // This path does not change selectType or selectLocalType. Those values stay from the
            // previous choice.
            override fun onLiDeviceImage() {
                selectImageFromDevice()
                dialog.dismissAllowingStateLoss()
            }
            override fun onLiLocalImage() { //图片
                selectType = 2
                selectLocalType = 1  //1=图片
                requestCameraPermissions()
                dialog.dismissAllowingStateLoss()
            }
            override fun onLiLocalVideo() {
                selectType = 3 //视频
                selectLocalType = 2  //2=视频
                requestCameraPermissions()
                dialog.dismissAllowingStateLoss()
            }
            override fun dismiss() {}
        })
        dialog.show(supportFragmentManager, "taskOfflineImageVideoSelectDialog")
    }



    /* 从设备获取图片或视频 */
    private fun selectImageFromDevice() {
        // Limits are 20 images and 5 videos, and the remainder never goes below zero. For example,
        // imageCount 23 gives 0 and videoCount 2 gives 3. choosePhotos and takePhoto use the same
        // limits.
        val imageCountNew = Math.max(20 - imageCount, 0) // 剩余可选图片数量
        val videoCountNew = Math.max(5 - videoCount, 0) // 剩余可选视频数量

        // Positions that fall outside the current data yield null. The bean is then still built,
        // with ids 0 and empty names.
        val group = adapter.data.getOrNull(currentGroupPosition)
        val item = group?.items?.getOrNull(currentItemPosition)
        val detail = item?.details?.getOrNull(currentItemDetailPosition)
        
        var itemId: Long = 0
        var itemName = ""

        var detailId: Long = 0
        var detailName = ""

        if(detail != null) {
            detailId = detail.id
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == detailId) {
                //其他项，特殊处理
                val text = detail.desc ?: detail.name
                // For the "other" detail, only the text after "其他" is kept, behind the shared
                // prefix string. For example, "A其他B" becomes prefix + "B". If "其他" appears more
                // than once, only the part up to the second one is used.
                val split = text.split("其他")
                if (split.size >= 2) {
                    //拼接名称部分
                    detailName = getString(R.string.task_offline_group_item_other_name) + split[1]
                } else {
                    //不支持直接使用完整名称
                    detailName = text
                }
            } else {
                detailName = detail.name ?: ""
            }
        }

        if(item != null) {
            itemId = item.id
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == itemId) {
                itemName = getString(R.string.task_offline_group_item_other_name)
            } else {
                itemName = item.name ?: ""
            }
        }

        // Passes the remaining counts rather than the counts already added, so the device screen
        // can enforce the same 20/5 limits.
        val bean = TaskCameraVIBean(
            itemId,
            itemName,

            detailId,
            detailName,

            imageCountNew,
            videoCountNew
        )
        TaskInspectionChooseDeviceActivity.startActivity(
            this@TaskOfflineInspectionRefactorActivity,
            shopId,
            shopName,
            bean
        )
    }
    
    /**
     * 设备相册
     */
    private fun choosePhotos() {
        //获取最大可允许上传图片数量和视频数量
        val imageCountNew = Math.max(20 - imageCount, 0)
        val videoCountNew = Math.max(5 - videoCount, 0)
        var selectSet: Set<MimeType>
        // selectLocalType 1 restricts the picker to images and 2 to videos. Any other value allows
        // both.
        if (selectLocalType == 1) {
            selectSet = MimeType.ofImage()
        } else if (selectLocalType == 2) {
            //视频
            selectSet = MimeType.ofVideo()
        } else {
            selectSet = MimeType.ofAll()
        }
        // When both remainders are zero, no creator is built and the whole chain below is skipped,
        // so the picker never opens.
        var selectCreator: SelectionCreator? = null
        if (imageCountNew > 0 && videoCountNew > 0) { //可以全选
            selectCreator = Matisse.from(this)
                .choose(selectSet)// 选择 mime 的类型
                .maxSelectablePerMediaType(imageCountNew, videoCountNew)
        } else if (imageCountNew > 0) { //只能选图片
            selectCreator = Matisse.from(this)
                .choose(selectSet)// 选择 mime 的类型
                .maxSelectable(imageCountNew)
        } else if (videoCountNew > 0) {  //只能选视频
            selectCreator = Matisse.from(this)
                .choose(selectSet)// 选择 mime 的类型
                .maxSelectable(videoCountNew)
        }    //不能选图片视频
        // 需要设置 authorities
        selectCreator
            ?.capture(false)
            ?.captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            ?.showSingleMediaType(true)
            ?.theme(R.style.CustomMatisseTheme)
            ?.restrictOrientation(1)
            ?.imageEngine(GlideEngine())

            /* 过滤视频长度 */
            ?.addFilter(object : Filter() {
                // This filter is limited to video types, so images pass without a duration check.
                override fun constraintTypes(): Set<MimeType> {
                    return MimeType.ofVideo()
                }

                override fun filter(context: Context?, item: Item): IncapableCause? {
                    // Videos longer than 120000 ms, which is two minutes, are shown as not
                    // selectable.
                    if (item.isVideo && item.duration > 120000L) {
                        return IncapableCause(getString(R.string.task_offline_select_video))
                    }
                    // This is set for every item that passes the filter, not only after the user
                    // picks it.
                    isVideo = true
                    return null
                }

            })
            ?.showPreview(false)
            ?.forResult(2) // 设置作为标记的请求码
    }
    
    /**
     * 获取拍照或存储权限
     */
    private fun requestCameraPermissions() {
        // Only the take-photo choice asks for camera and audio. Local image, local video and any
        // other selectType go through the storage permission and the picker.
        if (selectType == 1) {
            PermissionUtilK.requestCameraAndAudioPermisson(this) {
                takePhoto()
            }

        } else {
            Android13Permissions.requestStoragePermissions(this) {
                choosePhotos()
            }
        }
    }
    /**
     * 获取拍照或存储权限
     */
    private fun requestCameraPermissions(
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        groupPosition: Int,
        itemPosition: Int
    ) {
        if (selectType == 1) {
            PermissionUtilK.requestCameraAndAudioPermisson(this) {
                takePhoto()
            }

        } else {
            Android13Permissions.requestStoragePermissions(this) {
                choosePhotos()
            }

        }
    }
    
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any single denial counts as a denial of the whole request. An empty grantResults leaves
        // this true.
        var permissionsGranted = true
        for (re in grantResults) {
            if (re == PackageManager.PERMISSION_DENIED) {
                permissionsGranted = false
            }
        }
        if(permissionsGranted){
            if(isImmersionCheckPermission){
                isImmersionCheckPermission = false
                // 查看模式，审核
                ImmersionTaskActivity.startActivity(
                    this,
                    bean?.id.toString(),
                    shopId,
                    taskId,
                    bean?.recordId.toString()
                )
                return
            }else {
                // A result for RECORD_AUDIO alone starts neither capture nor picker.
                if(permissions.size==1 && permissions.contains(Manifest.permission.RECORD_AUDIO))return
                if (selectType == 1) {
                    takePhoto()
                } else {
                    choosePhotos()
                }
            }
        }else{
            isImmersionCheckPermission = false
        }
        // The flag is cleared on every path. The early return above clears it first, so a later
        // result is not treated as view-mode again.
        isImmersionCheckPermission = false
    }
    
    /**
     * 拍照
     */
    private fun takePhoto() {
        // This shadows the field. While video allowance remains the capture screen gets 2, and
        // once 5 videos are added it gets 1.
        val videoCount = Math.max(5 - videoCount, 0)

        if(videoCount > 0){ //还能添加视频
            if(isWatermarkCamera){
                ImageCaptureActivity.startActivity(
                    this@TaskOfflineInspectionRefactorActivity,
                    2,
                    false,
                    false,
                    true,
                    false,
                )
            }else {
                ImageCaptureActivity.startUnUploadActivity(
                    this@TaskOfflineInspectionRefactorActivity,
                    2,
                )
            }
        }else{  //只能拍张照
            if(isWatermarkCamera){
                ImageCaptureActivity.startActivity(
                    this@TaskOfflineInspectionRefactorActivity,
                    1,
                    false,
                    false,
                    true,
                    false,
                )

            }else {
                ImageCaptureActivity.startUnUploadActivity(
                    this@TaskOfflineInspectionRefactorActivity,
                    1,
                )
            }

        }
    }
    
    override fun onStart() {
        super.onStart()
        val eventController = XApp.self().eventController
        // Listeners are added in onStart and most are removed in onStop, so these events arrive
        // only while the page is visible.
        eventController.addUIEventListener(16029, this)
        eventController.addUIEventListener(16030, this)
        eventController.addUIEventListener(16019, this)
        eventController.addUIEventListener(15608, this)
        eventController.addUIEventListener(15614, this)
        eventController.addUIEventListener(16047, this)
        eventController.addUIEventListener(16048, this)
        eventController.addUIEventListener(15616, this)
        eventController.addUIEventListener(16037, this)
        eventController.addUIEventListener(15620, this)
        eventController.addUIEventListener(18021, this)
        eventController.addUIEventListener(18022, this)
        eventController.addUIEventListener(16033, this)
        eventController.addUIEventListener(16034, this)
    }
    
    override fun onStop() {
        super.onStop()
        XLog.d("onStop===================")
        val eventController = XApp.self().eventController
        // 15620 is not in this list. It stays registered after onStop and is removed in onDestroy.
        eventController.removeUIEvent(this, 15616)
        eventController.removeUIEvent(this, 16029)
        eventController.removeUIEvent(this, 16030)
        eventController.removeUIEvent(this, 16019)
        eventController.removeUIEvent(this, 15608)
        eventController.removeUIEvent(this, 15614)
        eventController.removeUIEvent(this, 16047)
        eventController.removeUIEvent(this, 16048)
        eventController.removeUIEvent(this, 16037)
        eventController.removeUIEvent(this, 18021)
        eventController.removeUIEvent(this, 18022)
        eventController.removeUIEvent(this, 16033)
        eventController.removeUIEvent(this, 16034)
        pageDwellTime()
    }
    private fun pageDwellTime() {
        //离开页面报告时间长度
        val seconds = System.currentTimeMillis() - actStartTime
        // The elapsed value is in milliseconds and is converted to whole seconds, rounding up.
        // Under 101 ms gives 0, under 1000 ms gives 1, and 2300 ms gives 3.
        val duration = when {
            seconds < 101 -> {
                0
            }
            seconds < 1000L -> {
                1
            }
            else -> {
                Math.ceil(seconds / 1000.0).toInt()
            }
        }
        // In evaluation mode one event is sent per table with a nonzero recordId, each with the
        // same duration. Otherwise an event is sent only when taskId is set.
        if (isEvaluation ) {
            for (bean in tableIds) {
                if (bean.recordId != 0) {
                    val track = HashMap<String, Any>()
                    track["task_id"] = "on_site_evaluate_" + bean.recordId
                    track["duration"] = duration
                    XLog.d("OnSiteEvaluate=seconds=$duration")
                    XLog.d("OnSiteEvaluate=recordId=" + bean.recordId)
                    AnalyticsHelper.trackEvent("OnSiteEvaluate", track)
                }
            }
        } else {
            if (taskId.isNotEmpty()) {
                val track = HashMap<String, Any>()
                track["task_id"] = "on_site_inspection_$taskId"
                track["duration"] = duration
                XLog.d("OnSiteInspection=seconds=$duration")
                XLog.d("OnSiteInspection=taskId=$taskId")
                AnalyticsHelper.trackEvent("OnSiteInspection", track)
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        val eventController = XApp.self().eventController
        eventController.removeUIEvent(this, 15401)
        eventController.removeUIEvent(this, 15507)
        eventController.removeUIEvent(this, 15620)
    }

}
