/*
 * Opens a native dialog for editing one evaluation item when Flutter asks for it, and reports the
 * edited item back to Flutter when the dialog is destroyed. deal parses the "detail" argument into
 * an ItemDetail and reads the task-center settings. It fills imageSourceList and videoSourceList
 * from the item's existing files, shows TaskOfflineItemEditDialog, and installs an activity-result
 * listener on the hosting MyFlutterFragmentActivity. Adding media goes through
 * TaskOfflineImageVideoSelectDialog to the camera, device images or the Matisse album picker.
 * Results come back through that listener or through handleUIEvent; local files are uploaded with
 * WosManager, and the resulting FileImg lists go out through XApp.sendEvent or to
 * TaskInspectionDeviceImgSelectedActivity. The two source lists are shared state that the limits
 * of 20 images and 5 videos are counted against.
 */
package im.whale.isd.flutter.method_channel.strategy

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Message

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.flutter.MyFlutterFragmentActivity
import im.whale.isd.flutter.method_channel.IMethodStrategy
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.spaceData.SpaceDataManager
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskCameraVIBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.FileInfo
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.ItemDetail
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskDetailResponse.FileImg
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.ui.activity.TaskInspectionChooseDeviceActivity
import im.whale.isd.task.ui.activity.TaskInspectionDeviceImgSelectedActivity
import im.whale.isd.task.widget.TaskOfflineImageVideoSelectDialog
import im.whale.isd.task.widget.TaskOfflineItemEditDialog
import im.whale.isd.wos.WosManager
import im.whale.wos.WOSManager

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance keeps state across calls: the reused dialogs, the permission list, the media lists
 * and the current selection mode. It also acts as a UIEventListener, so captured image groups come
 * back into handleUIEvent.
 */
class ShowTaskEvaluateDetailDialogStrategy : IMethodStrategy  ,UIEventListener {


    /**
     * Created lazily in deal and reused on later calls rather than rebuilt each time.
     */
    private var taskTableItemDialog: TaskOfflineItemEditDialog? = null
    private var detail: ItemDetail? = null
    /**
     * Image sources allowed by the task-center settings (offlineExaminationImageSource). When
     * empty, onAddImage shows a permission toast instead of the source selector.
     */
    val taskPermissionList = ArrayList<String>()
    /**
     * True only when single_setting.watermarkCamera is 1. takePhoto uses it to pick the
     * ImageCaptureActivity variant with the three extra flags.
     */
    var isWatermarkCamera: Boolean = false
    private var taskOfflineImageVideoSelectDialog: TaskOfflineImageVideoSelectDialog? = null

    /**
     * File URLs or paths of the item's images. The size is compared against the cap of 20 when
     * choosing, accepting or counting remaining slots.
     */
    val imageSourceList = ArrayList<String>()
    /**
     * Same as imageSourceList, but for videos, with a cap of 5.
     */
    val videoSourceList = ArrayList<String>()

    private var isVideo: Boolean = false

    //1 拍照  2 选择图片  3 选择视频
    private var selectType = 1

    /**
     * Channel name for saveCurrentItemDetail. When it is empty, the edited item is not sent to
     * Flutter.
     */
    private var sendNotificationName = ""

    /**
     * Adds nothing beyond the IMethodStrategy default.
     */
    override fun onError(result: MethodChannel.Result) {
        super.onError(result)
    }

    /**
     * Returns without touching result when uniqueId or detail is missing, when detail cannot be
     * parsed, or when the top activity is not a MyFlutterFragmentActivity. Otherwise result is
     * completed only later, from onDialogDestroy.
     */
    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        val gson = Gson()
        val uniqueId = call.argument<String>("uniqueId")
        val detailFromArg = call.argument<Map<*, *>>("detail")
        // Turns a numeric or text argument into text. The add-image path parses it back with
        // toLong.
        val checklistItemId: String = call.argument<Any>("checklistItemId").toString()
        val checklistItemName: String? = call.argument<String>("checklistItemName")
        val shopId = call.argument<String>("shopId")
        sendNotificationName = call.argument<String>("sendNotificationName") ?: ""
        if (uniqueId == null || detailFromArg == null) {
            return
        }
        // Serialises the argument map back to JSON so Gson can bind it to ItemDetail. Any parse
        // exception becomes null, and the call returns quietly.
        val detailJson = gson.toJson(detailFromArg)
        val tempDetail: ItemDetail? = try {
            gson.fromJson(detailJson, ItemDetail::class.java)
        } catch (_: Exception) {
            null
        }
        if (tempDetail == null) {
            return
        }

        // Values in grade_range switch on extra choices in the dialog: 3 enables "not applicable"
        // and 4 enables "remit". For example, [1, 3] gives showNotApply = true and showRemit =
        // false; other values are ignored.
        var showNotApply = false
        var showRemit = false
        for (it in tempDetail.grade_range) {
            when (it) {
                3 -> {
                    showNotApply = true
                }

                4 -> {
                    showRemit = true
                }
            }
        }

        // The hosting activity must be MyFlutterFragmentActivity, because its fragment manager,
        // lifecycleScope and activity-result listener are all used below.
        val activity = ActivityUtils.getInstance().topActivity
        if (activity !is MyFlutterFragmentActivity) {
            return
        }
        // Ties the event subscription to the activity's lifecycle. It is registered on onStart (an
        // observer added to an already started activity receives onStart at once) and removed on
        // onDestroy. So handleUIEvent only receives the image-group event while that activity
        // lives.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW, this@ShowTaskEvaluateDetailDialogStrategy)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                XApp.self().eventController.removeUIEvent(this@ShowTaskEvaluateDetailDialogStrategy, EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW);
            }
        })
        // If the settings are not loaded yet, the permission list and the watermark flag keep
        // their current values.
        val settings: TaskCenterSettingPermissionResponse? = TaskCenter.taskCenterSettings
        if (settings != null) {
            taskPermissionList.addAll(settings.multi_setting.offlineExaminationImageSource)
            isWatermarkCamera = settings.single_setting.watermarkCamera == 1
        }

        // 3. 初始化数据
        imageSourceList.clear()
        // Both lists are reset and then seeded from check_file_list by file_type. Entries whose
        // type is neither "image" nor "video" are dropped.
        videoSourceList.clear()
        imageSourceList.addAll(tempDetail.check_file_list.filter { it.file_type == "image" }
            .map { it.file })
        videoSourceList.addAll(tempDetail.check_file_list.filter { it.file_type == "video" }
            .map { it.file })

        // 4. 显示弹窗
        if (taskTableItemDialog == null) {
            taskTableItemDialog = TaskOfflineItemEditDialog()
        }
        taskTableItemDialog?.apply {
            // Loads the parsed item, its id, the score bounds and the two grade flags into the
            // dialog before it is shown.
            setData(tempDetail)
            setIsImmersionDialog(true)
            setFirstItemDetail(tempDetail.id)
            setMaxItemScore(tempDetail.maxItemScore)
            setMinItemScore(tempDetail.minItemScore)
            setShowNotApply(showNotApply)
            setShowRemit(showRemit)
            setCallback(object : TaskOfflineItemEditDialog.CallBack {
                override fun onAddImage(
                    itemDetail: ItemDetail,
                    groupPosition: Int,
                    itemPosition: Int,
                    detailPosition: Int
                ) {
                    // The selector is offered only when at least one image source is allowed. The
                    // counts passed are the list sizes at the moment the user taps add.
                    if (taskPermissionList.isNotEmpty()) {
                        showImageVideoSelectDialog(
                            activity,
                            imageSourceList.size,
                            videoSourceList.size,
                            itemDetail,
                            shopId ?: "",
                            checklistItemId.toLong(),
                            checklistItemName ?: ""
                        )
                        return
                    }
                    ToastUtil.toastMsg(
                        ResourceUtil.getString(
                            R.string.rectification_task_permission_info
                        )
                    )
                }

                // Pushes the edited item to Flutter first, then completes the channel call after
                // 1000 ms on the activity's lifecycleScope. If the activity is destroyed within
                // that second, the coroutine is cancelled and success is not sent.
                override fun onDialogDestroy(itemDetail: ItemDetail) {
                    saveCurrentItemDetail(itemDetail)
                    activity.lifecycleScope.launch {
                        delay(1000)
                        result.success(mutableMapOf<String, Any?>())
                    }
                }
                // Dismissal and previous/next navigation trigger nothing here; only
                // onDialogDestroy reports back.
                override fun onDismiss(itemDetail: ItemDetail?) {

                }

                override fun onPreviousClick(itemDetail: ItemDetail) {

                }

                override fun onNextClick(itemDetail: ItemDetail) {

                }
            })
            val fragment = activity.supportFragmentManager
            show(fragment, "ShowTaskEvaluateDetailDialogStrategy")
        }

        // The result listener is installed after the dialog is shown, so camera, device and album
        // results are routed to this instance's lists.
        this.detail = tempDetail
        initActivityResultCallback(activity)

    }

    /**
     * Each option records selectType and, for the album, selectLocalType before requesting
     * permissions. requestCameraPermissions and the result listener read those fields, so this
     * order must hold. The selector is then dismissed, allowing state loss.
     */
    fun showImageVideoSelectDialog(
        activity: MyFlutterFragmentActivity,
        imageCount: Int,
        videoCount: Int,
        itemDetail: ItemDetail,
        shopId: String,
        checkListItemId: Long,
        checkListItemName: String
    ) {
        if (taskOfflineImageVideoSelectDialog == null) {
            taskOfflineImageVideoSelectDialog = TaskOfflineImageVideoSelectDialog()
        }
        taskOfflineImageVideoSelectDialog?.apply {
            setImageAndVideoCount(imageCount, videoCount)
            setOfflineExaminationImageSourceList(taskPermissionList)
            setCallback(object : TaskOfflineImageVideoSelectDialog.Callback {
                override fun onLiTakePhoto() {
                    selectType = 1
                    requestCameraPermissions(activity, imageCount, videoCount)
                    dismissAllowingStateLoss()
                }

                // The device-image path opens its own activity directly, without a permission
                // request or a change of selectType.
                override fun onLiDeviceImage() {
                    selectImageFromDevice(
                        activity,
                        imageCount,
                        videoCount,
                        itemDetail,
                        shopId,
                        checkListItemId,
                        checkListItemName
                    )
                    dismissAllowingStateLoss()
                }

                override fun onLiLocalImage() {
                    selectType = 2
                    selectLocalType = ALBUM_SELECT_TYPE.IMAGE
                    requestCameraPermissions(activity, imageCount, videoCount)
                    dismissAllowingStateLoss()
                }

                override fun onLiLocalVideo() {
                    selectType = 3
                    selectLocalType = ALBUM_SELECT_TYPE.VIDEO
                    requestCameraPermissions(activity, imageCount, videoCount)
                    dismissAllowingStateLoss()
                }

                override fun dismiss() {}
            })
            show(activity.supportFragmentManager, "flutter_taskOfflineImageVideoSelectDialog")
        }

    }
    /**
     * Converts itemDetail into a generic map through Gson, then puts itemDetail.score_range back
     * in as-is. Otherwise it would stay in the generic form Gson gives for Map<String, Any>, where
     * numbers become Double and objects become maps.
     */
    fun saveCurrentItemDetail(itemDetail: ItemDetail) {
        if (sendNotificationName.isNotEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<Map<String, Any>>() {}.type
            val map = gson.fromJson<MutableMap<String, Any?>>(
                Gson().toJson(itemDetail),
                type
            )
            map["score_range"] = itemDetail.score_range

            FlutterPluginHelper.sendNotificationToFlutter(
                sendNotificationName,
                map
            )
        }

    }

    /**
     * Always asks for camera and audio permission first. When selectType is 1 it then takes a
     * photo; otherwise it asks for storage permission and opens the album with the current
     * selectLocalType.
     */
    private fun requestCameraPermissions(
        activity: MyFlutterFragmentActivity,
        imageCount: Int,
        videoCount: Int
    ) {
        PermissionUtilK.requestCameraAndAudioPermisson(activity) {
            if (selectType == 1) {
                PermissionUtilK.requestCameraAndAudioPermisson(activity) {
                    takePhoto(activity, isWatermarkCamera)
                }
            } else {
                Android13Permissions.requestStoragePermissions(activity) {
                    choosePhotos(activity, selectLocalType)
                }
            }
        }
    }


    /**
     * Opens the device chooser for this item. The shop name comes from SpaceDataManager.allMap
     * when the shopId maps to a ShopBean, and is "" otherwise.
     */
    private fun selectImageFromDevice(
        activity: MyFlutterFragmentActivity,
        imageCount: Int,
        videoCount: Int,
        itemDetail: ItemDetail,
        shopId: String,
        checkListItemId: Long,
        checkListItemName: String
    ) {
        val shopName =
            (SpaceDataManager.allMap.get(shopId) as ShopDetail.ShopBean?)?.shop_name ?: ""
        val taskCameraVIBean = TaskCameraVIBean(
            checkListItemId,
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && checkListItemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID)
                ResourceUtil.getString(R.string.task_offline_group_item_other_name) else checkListItemName,
            itemDetail.id,
            (
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && itemDetail.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    if (itemDetail.desc != null) {
                        val others = itemDetail.desc.split("其他")
                        if (others.size < 2) {
                            itemDetail.desc
                        } else {
                            ResourceUtil.getString(R.string.task_offline_group_item_other_name) + others[1]
                        }
                    } else {
                        val others = itemDetail.name.split("其他")
                        if (others.size < 2) {
                            itemDetail.name
                        } else {
                            ResourceUtil.getString(R.string.task_offline_group_item_other_name) + others[1]
                        }
                    }
                } else {
                    itemDetail.name ?: ""
                }),
            if (20 - imageCount < 0) 0 else 20 - imageCount,
            if (5 - videoCount < 0) 0 else 5 - videoCount,
        )
        TaskInspectionChooseDeviceActivity.startActivity(
            activity,
            shopId,
            shopName,
            taskCameraVIBean
        )
    }

    /**
     * Passes 2 as the first argument while fewer than 5 videos are held, and 1 once the video list
     * is full. The watermark flag only switches between the two overloads.
     */
    fun takePhoto(activity: MyFlutterFragmentActivity, isWatermarkCamera: Boolean) {
        if (5 - videoSourceList.size > 0) {
            if (isWatermarkCamera) {
                ImageCaptureActivity.startActivity(
                    activity,
                    2,
                    false,
                    false,
                    true
                )
            } else {
                ImageCaptureActivity.startActivity(
                    activity,
                    2
                )
            }
        } else {
            if (isWatermarkCamera) {
                ImageCaptureActivity.startActivity(
                    activity,
                    1,
                    false,
                    false,
                    true
                )
            } else {
                ImageCaptureActivity.startActivity(
                    activity,
                    1
                )
            }
        }
    }

    /**
     * Set by the selector before the permission request. choosePhotos uses it to pick the MIME
     * set, and the result listener uses it to pick the branch.
     */
    var selectLocalType: ALBUM_SELECT_TYPE = ALBUM_SELECT_TYPE.ALL

    /**
     * Remaining quotas are 20 minus the images held and 5 minus the videos held. If both are
     * positive, per-type limits apply; if only one is, it becomes the overall maximum; if neither
     * is, the picker is not opened. For example, 18 images and 5 videos give a maximum of 2.
     */
    fun choosePhotos(activity: MyFlutterFragmentActivity, alumSelectType: ALBUM_SELECT_TYPE) {
        val maxImgSize = 20 - imageSourceList.size
        val maxVideoSize = 5 - videoSourceList.size
        val mimeTypes: Set<MimeType> = when (alumSelectType) {
            ALBUM_SELECT_TYPE.ALL -> MimeType.ofAll()
            ALBUM_SELECT_TYPE.IMAGE -> MimeType.ofImage()
            ALBUM_SELECT_TYPE.VIDEO -> MimeType.ofVideo()
        }
        val matisse = if (maxImgSize > 0 && maxVideoSize > 0) {
            Matisse.from(activity)
                .choose(mimeTypes)
                .maxSelectablePerMediaType(maxImgSize, maxVideoSize)
        } else {
            if (maxImgSize > 0) {
                Matisse.from(activity)
                    .choose(mimeTypes)
                    .maxSelectable(maxImgSize)
            } else if (maxVideoSize > 0) {
                Matisse.from(activity)
                    .choose(mimeTypes)
                    .maxSelectable(maxVideoSize)
            } else {
                null
            }
        }
        // In-picker capture is off and only one media type may be selected. The picker is
        // portrait-only, uses Glide for thumbnails and uses the app's file provider authority for
        // the capture strategy.
        matisse?.capture(false)
            ?.captureStrategy(
                CaptureStrategy(true, "im.whale.isd.fileprovider")
            )
            ?.showSingleMediaType(true)
            ?.theme(R.style.CustomMatisseTheme)
            //强制竖屏
            ?.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ?.imageEngine(GlideEngine())
            ?.addFilter(object : Filter() {
                override fun constraintTypes(): Set<MimeType> {
                    return MimeType.ofVideo()
                }

                // Rejects videos longer than 2 * 60 * 1000 = 120000 ms (Matisse durations are in
                // milliseconds) with a toast message. Any other item passes.
                override fun filter(context: Context?, item: Item): IncapableCause? {

                    return if (item.isVideo() && item.duration > 2 * 60 * 1000) {
                        IncapableCause(
                            ResourceUtil.getString(R.string.task_offline_select_video)
                        )
                    } else {
                        isVideo = true
                        null
                    }
                }
            })
            ?.showPreview(false)
            ?.forResult(SELECT_LOCAL_ALBUM_RES_CODE)
    }

    private val SELECT_LOCAL_ALBUM_RES_CODE = 222

    /**
     * Handles two request codes. Code 102 carries a FileInfo in the "fileInfo" extra;
     * SELECT_LOCAL_ALBUM_RES_CODE carries Matisse paths. Other codes, and album results without
     * data, are ignored.
     */
    private fun initActivityResultCallback(activity: MyFlutterFragmentActivity) {
        activity.setActivityResultListener(object : MyFlutterFragmentActivity.ActivityResultListener {
            override fun onResultCallback(
                requestCode: Int,
                resultCode: Int,
                data: Intent?
            ) {
                if (requestCode == 102) {
                    val fileInfo = data?.getSerializableExtra("fileInfo") as? FileInfo
                    if(fileInfo != null){
                        // An image is rejected with a toast once 20 are held. Otherwise its URL is
                        // recorded, and it is opened in TaskInspectionDeviceImgSelectedActivity
                        // instead of being broadcast directly.
                        if (fileInfo.file_type == "image") {
                            val fileImg = FileImg().apply {
                                device_name = ""
                                sn = ""
                                url = fileInfo.file
                                file_type = fileInfo.file_type
                            }
                            if (imageSourceList.size >= 20) {
                                ToastUtil.toastMsg(ResourceUtil.getString(R.string.check_detail_immersion_image_max))
                                return
                            }
                            imageSourceList.add(fileImg.url)
                            TaskInspectionDeviceImgSelectedActivity.startActivity(
                                activity,
                                arrayListOf(fileImg),
                                0,
                                12,
                                false
                            )
                        } else {
                            // Any non-image type is treated as a video. It is capped at 5 and
                            // broadcast immediately as a one-element list.
                            val fileImg = FileImg().apply {
                                device_name = ""
                                sn = ""
                                url = fileInfo.file
                                file_type = fileInfo.file_type
                            }
                            if (videoSourceList.size >= 5) {
                                ToastUtil.toastMsg(
                                    ResourceUtil.getString(R.string.check_detail_immersion_video_max)
                                )
                                return
                            }
                            videoSourceList.add(fileImg.url)
                            XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE, arrayListOf(fileImg))
                        }
                    }
                } else if (requestCode == SELECT_LOCAL_ALBUM_RES_CODE && data != null) {
                    if (selectLocalType == ALBUM_SELECT_TYPE.ALL) {

                    } else if (selectLocalType == ALBUM_SELECT_TYPE.IMAGE) {
                        // Up to 20 picked paths are turned into image FileImg entries and passed
                        // to TaskInspectionDeviceImgSelectedActivity. They are not added to
                        // imageSourceList here, and nothing opens when the list is empty.
                        val imageList =
                            Matisse.obtainPathResult(data).getUploadFileList(20)
                        val fileImgList = ArrayList<FileImg>()
                        fileImgList.clear()
                        if (imageList.isNotEmpty()) {
                            for (fileInfo in imageList) {
                                val fileImg = FileImg().apply {
                                    url = fileInfo.file
                                    file_type = "image"
                                }
                                fileImgList.add(fileImg)
                            }
                        }
                        if (fileImgList.size > 0) {
                            TaskInspectionDeviceImgSelectedActivity.startActivity(
                                activity,
                                fileImgList,
                                0,
                                11,
                                true
                            )
                        }
                    } else {
                        // Up to 5 picked videos are uploaded on the IO dispatcher inside the
                        // activity's lifecycleScope, so leaving the activity cancels the
                        // coroutine.
                        val videoList =
                            Matisse.obtainPathResult(data).getUploadFileList(5)
                        activity.lifecycleScope.launch {
                            withContext(Dispatchers.IO) {
                                // 需要上传的本地文件
                                val localFiles =
                                    videoList.map { File(it.file) }

                                // 调用 WOS 上传
                                var errorCount = 0
                                // In the callback, s is a success whose index points back into
                                // videoList (localFiles keeps the same order), e is an error that
                                // is counted, and c lists files not uploaded, which are cancelled
                                // in WOSManager. Each success stores the uploaded URL, adds it to
                                // videoSourceList and broadcasts it alone.
                                WosManager.uploadFile(
                                    "spot-check-center",
                                    "Inspection_Center",
                                    localFiles,
                                    true
                                ) { s, _, e, c ->
                                    if (s != null) {
                                        videoList[s.index].file = s.url
                                        videoList[s.index].file_type = videoList[s.index].file_type

                                        val img = FileImg().apply {
                                            device_name = ""
                                            sn = ""
                                            url = s.url
                                            file_type = videoList[s.index].file_type
                                        }
                                        videoSourceList.add(img.url)
                                        XApp.sendEvent(
                                            EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE,
                                            arrayListOf(img)
                                        )
                                    }
                                    if (e != null) {
                                        errorCount++
                                    }
                                    if (c != null) {
                                        for (unUploadFile in c.unUploadFile) {
                                            WOSManager.getInstance()
                                                .cancel(true, unUploadFile.path)
                                        }
                                    }
                                }
                                // After uploadFile returns, a positive error count is shown as a
                                // toast using the current top activity's string resource.
                                if (errorCount > 0) {
                                    val topActivity =
                                        ActivityUtils.getInstance().topActivity
                                    ToastUtil.toastMsg(topActivity?.getString(R.string.wos_upload_fail_count, errorCount.toString()))
                                }

                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Chooses the Matisse MIME set in choosePhotos and the branch for album results. ALL leads to
     * no processing of the result.
     */
    enum class ALBUM_SELECT_TYPE {
        /**
         * 所有
         */
        ALL,

        /**
         * 照片
         */
        IMAGE,

        /**
         * 视频
         */
        VIDEO
    }


    /**
     * Receives captured image groups while the activity lives. It keeps up to 20 paths and
     * broadcasts those that are already http URLs as a single list, even an empty one. It uploads
     * the rest, then adds each uploaded URL to imageSourceList and broadcasts it on its own.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW -> {
                // Because of type erasure, this cast only checks for a List; a null or non-list
                // payload ends handling.
                val events = msg.obj as? List<CaptureBean>
                if (events == null) return
                val list: MutableList<String> = events.map { it.url }.toMutableList()
                // MainScope is not tied to any activity, so the upload keeps running after the
                // dialog or activity is gone.
                MainScope().launch {
                    withContext(Dispatchers.IO) {
                        val uploadFileList = list.getUploadFileList(20)

                        // 发送已有 http 的图片
                        val imgList = uploadFileList.filter { it.file.startsWith("http") }
                            .map {
                                FileImg().apply {
                                    device_name = ""
                                    sn = ""
                                    url = it.file
                                    file_type = it.file_type
                                }
                            }
                        XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE, imgList)

                        // 提取需要上传的本地文件（过滤掉已有 http 前缀的）
                        val localUploadList = uploadFileList.filter { !it.file.startsWith("http") }
                        val localFiles = localUploadList.map { File(it.file) }

                        // 调用 WOS 上传
                        var errorCount = 0
                        WosManager.uploadFile(
                            "spot-check-center",
                            "Inspection_Center",
                            localFiles,
                            true
                        ) { s, _, e, c ->
                            if (s != null) {
                                localUploadList[s.index].file = s.url
                                localUploadList[s.index].file_type = localUploadList[s.index].file_type

                                val img = FileImg().apply {
                                    device_name = ""
                                    sn = ""
                                    url = s.url
                                    file_type = localUploadList[s.index].file_type
                                }
                                imageSourceList.add(img.url)
                                XApp.sendEvent(
                                    EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_TAKE_PICTURE,
                                    arrayListOf(img)
                                )
                            }
                            // Failures are counted and reported in one toast after uploadFile
                            // returns. Files listed as not uploaded are cancelled by path.
                            if (e != null) {
                                errorCount++
                            }
                            if (c != null) {
                                for (unUploadFile in c.unUploadFile) {
                                    WOSManager.getInstance().cancel(true, unUploadFile.path)
                                }
                            }
                        }
                        if (errorCount > 0) {
                            val topActivity =
                                ActivityUtils.getInstance().topActivity
                            ToastUtil.toastMsg(topActivity?.getString(R.string.wos_upload_fail_count, errorCount.toString()))
                        }
                    }
                }
            }
        }
    }

}
