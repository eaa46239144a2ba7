package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.tencent.event.UIEventListener
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.track.page.PageRenderTrack.ActivityRenderTracker
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.FileInfo
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.ItemDetail
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq.SignAddress
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.utils.ImageUploadManager
import im.whale.isd.task.widget.TaskOfflineItemEditDialog
import im.whale.isd.task.widget.TaskTableOtherItemDialog
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * 线下巡检表格 Activity
 */
@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity : BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(),
    View.OnClickListener, UIEventListener {

    companion object {
        /**
         * 启动 Activity
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            tableId: Long,
            taskName: String,
            shopName: String,
            shopId: String,
            isFromInspection: Boolean,
            signAddress: SignAddress,
            isEvaluation: Boolean,
            selectType: Int,
            taskId: String
        ) {
            // Same launch with isReInspection set to false.
            startActivity(
                context,
                tableId,
                taskName,
                shopName,
                shopId,
                isFromInspection,
                signAddress,
                isEvaluation,
                selectType,
                taskId,
                false
            )
        }

        /**
         * 启动 Activity
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            tableId: Long,
            taskName: String,
            shopName: String,
            shopId: String,
            isFromInspection: Boolean,
            signAddress: SignAddress,
            isEvaluation: Boolean,
            selectType: Int,
            taskId: String,
            isReInspection: Boolean
        ) {
            val intent = Intent(
                context,
                TaskOfflineInspectionRefactorActivity::class.java
            ).apply {
                putExtra("KEY_TABLE_ID", tableId)
                putExtra("KEY_TASK_NAME", taskName)
                putExtra("KEY_SHOP_NAME", shopName)
                putExtra("KEY_SHOP_ID", shopId)
                putExtra("isFromInspection", isFromInspection)
                // The cast selects the Serializable overload of putExtra. A SignAddress that is
                // not Serializable fails here with ClassCastException.
                putExtra("KEY_SIGN_ADDRESS", signAddress as Serializable)
                // The isEvaluation flag is stored under KEY_IS_OFFLINE, and getRenderTrack reads
                // it under that key to pick the page name.
                putExtra("KEY_IS_OFFLINE", isEvaluation)
                putExtra("KEY_SELECT_TYPE", selectType)
                putExtra("KEY_TASK_ID", taskId)
                putExtra("KEY_IS_REINSPECTION", isReInspection)
            }
            context.startActivity(intent)
        }

        /**
         * 启动 Activity
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            tables: ArrayList<TaskEvaluationTableBean>,
            taskName: String,
            shopName: String,
            shopId: String,
            isFromInspection: Boolean,
            signAddress: SignAddress,
            isEvaluation: Boolean,
            selectType: Int,
            taskId: String
        ) {
            val intent = Intent(
                context,
                TaskOfflineInspectionRefactorActivity::class.java
            ).apply {
                // This launch sends a table list instead of KEY_TABLE_ID and sends no
                // KEY_IS_REINSPECTION, so the receiver sees the defaults for those keys.
                putExtra("KEY_TABLE_IDS", tables as Serializable)
                putExtra("KEY_TASK_NAME", taskName)
                putExtra("KEY_SHOP_NAME", shopName)
                putExtra("KEY_SHOP_ID", shopId)
                putExtra("isFromInspection", isFromInspection)
                putExtra("KEY_IS_OFFLINE", isEvaluation)
                putExtra("KEY_SELECT_TYPE", selectType)
                putExtra("KEY_SIGN_ADDRESS", signAddress as Serializable)
                putExtra("KEY_TASK_ID", taskId)
            }
            context.startActivity(intent)
        }

        /**
         * 跳转到活动页面
         *
         * @param activity Activity 上下文
         */
        fun startActivity(activity: Activity) {
            // Starts with no extras, so every intent key reads its default.
            val intent = Intent(activity, TaskOfflineInspectionRefactorActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private var isShowNotApply = false//"不适用"项是否显示，默认不显示
    private var isShowRemit = false//Remit 项是否显示，默认不显示
    private var isFromInspection = false // 是否从巡检跳转过来
    private var taskName: String? = null // 任务名称
    internal var shopName: String? = null // 门店名称
    internal var shopId: String? = null // 门店ID
    internal var taskId: String? = null // 任务ID
    private var isReInspection = false // 是否是二次巡检跳转过来
    private var signAddress: SignAddress? = null //签到地址
    private var isEvaluation = false
    internal var bean: TaskOnlineInspectionTableBean? = null

    // UI 控件
    private var taskTableItemDialog: TaskOfflineItemEditDialog? = null
    private var taskTableOtherItemDialog: TaskTableOtherItemDialog? = null
    private var otherContentItemDialog: TaskTableOtherItemDialog? = null
    private var selectType: Int = 0
    private var currentGroupPosition: Int = 0
    private var currentItemPosition: Int = 0
    private var currentItemDetailPosition: Int = 0

    /**
     * 根据导入的图片选择打开相应的图片展示界面
     *
     * @param uploadFileList 导入的图片列表
     */
    private fun transformSelectFileImage(uploadFileList: List<FileInfo>) {
        val selectedImgList = ArrayList<TaskDetailResponse.FileImg>()
        selectedImgList.clear()
        if (uploadFileList.isNotEmpty()) {
            uploadFileList.forEach { fileInfo ->
                val fileImg = TaskDetailResponse.FileImg().apply {
                    url = fileInfo.file
                    file_type = "image"
                }
                selectedImgList.add(fileImg)
            }
        }
        if (selectedImgList.size > 0) {
            // Opens the viewer only when at least one file exists, starting at index 0.
            TaskInspectionDeviceImgSelectedActivity.startActivity(
                this,
                selectedImgList,
                0,
                11,
                true
            )
        }
    }
    /**
     * 展示并上传选择的视频
     * @param uploadFileList 导入的视频
     */
    private fun uploadSelectVideo(uploadFileList: List<FileInfo>) {
        // 先展示
        updateAdapterAndDialogUi(
            uploadFileList,
            currentGroupPosition,
            currentItemPosition,
            currentItemDetailPosition
        )
        // 上传
        bean?.let {
            // The whole table is passed for upload, not just the new files, and the completion
            // callback ignores the result.
            ImageUploadManager.asyncUploadFile(listOf(it), null) { }
        }
    }
    /**
     * 根据表格项详情更新数据并刷新列表
     *
     * @param itemDetail 表格项详情
     * @param groupPosition 分组位置
     * @param itemPosition 项位置
     * @param itemDetailPosition 表格项详情位置
     */
    private fun updateItemInfo(
        itemDetail: ItemDetail?,
        groupPosition: Int,
        itemPosition: Int,
        itemDetailPosition: Int
    ) {
        XLog.d("updateItemInfo============itemDetailPosition==" + itemDetailPosition + "===itemPosition==" + itemPosition + "==groupPosition==" + groupPosition)
        bean?.let { data ->
            val group = data.groups
            if (group.size > 0) {
                for (groupIndex in group.indices) {
                    val items = group[groupIndex].items
                    if (items.size > 0) {
                        (0 until items.size).forEach { index ->
                            val detail = items[index].details
                            (0 until detail.size).forEach({ j ->
                                val isDetailContained = detail[j].id == itemDetail!!.id
                                if (isDetailContained) {
                                    if (detail[j].check_file_list == null) {
                                        detail[j].check_file_list = ArrayList<FileInfo>()
                                    }
                                    if (itemDetail!!.check_file_list != null) {
                                        // A non-null incoming list replaces the stored files, so
                                        // existing [a, b] plus incoming [c] gives [c]. A null
                                        // incoming list keeps the stored files.
                                        if (detail[j].check_file_list.size > 0) {
                                            detail[j].check_file_list =
                                                ArrayList<FileInfo>()
                                            detail[j].check_file_list.addAll(itemDetail!!.check_file_list)
                                        } else {
                                            detail[j].check_file_list.addAll(itemDetail!!.check_file_list)
                                        }
                                    }
                                    detail[j].comments = itemDetail!!.comments
                                    detail[j].grade = itemDetail!!.grade
                                    detail[j].score = itemDetail!!.score
                                    // groupPosition and itemPosition index the adapter's list,
                                    // which drops empty items and groups, so they can differ from
                                    // groupIndex and index in bean.
                                    val itemData = adapter.getData()
                                        .getOrNull(groupPosition)
                                        ?.items
                                        ?.getOrNull(itemPosition)
                                    val mItem = items[index].deepCopy(itemData)
                                    mItem.isCompleted = false
                                    var completedCount = 0
                                    // Completion is counted on bean's item after this detail was
                                    // written, so 3 completed out of 3 marks the copy as
                                    // completed.
                                    for (itemDetail in items[index].details) {
                                        if (itemDetail.getCompletedStatus()) {
                                            ++completedCount
                                        }
                                    }
                                    if (items[index].details.size == completedCount) {
                                        mItem.isCompleted = true
                                    }
                                    // Only the detail at itemDetailPosition in the copy is
                                    // replaced. Other details keep what deepCopy produced.
                                    mItem.details.forEachIndexed { i, _ ->
                                        if (i == itemDetailPosition) {
                                            mItem.details[i] = detail[j]
                                        }
                                    }
                                    adapter.setData(
                                        groupPosition,
                                        itemPosition,
                                        mItem
                                    )
                                }
                            })
                        }
                    }
                }
            }
            // Runs even when no detail matched, so the cache is rewritten and the score
            // recalculated anyway.
            saveCache(data)
            calculateScore()
        }
    }

    /**
     * 上传图片 - 重构版本
     *
     * 处理上传后的图片列表，转换为 FileInfo 格式并更新
     *
     * @param captures 图片列表
     */
    private fun uploadImageOfflineRefactor(captures: List<CaptureBean>) {
        // Positions are read once, so the files go to the detail that was current when this call
        // started.
        val groupPosition = currentGroupPosition
        val itemPosition = currentItemPosition
        val itemDetailPosition = currentItemDetailPosition
        val imagePaths = captures
            .filter { it.isSelected }
            .toMutableList()
        if (imagePaths.size > 0) {
            val photoList = mutableListOf<String>()
            val uploadFileList = mutableListOf<FileInfo>()

            // 提取图片路径
            photoList.addAll(imagePaths.map { it.url })

            // 转换为 FileInfo
            getUploadFileList(photoList, 20).forEach {
                uploadFileList.add(it)
            }
            // 先展示
            updateAdapterAndDialogUi(
                uploadFileList,
                groupPosition,
                itemPosition,
                itemDetailPosition
            )
            // 上传
            bean?.let {
                // Uploads the whole table, as the video path does, after the files are already
                // shown locally.
                ImageUploadManager.asyncUploadFile(listOf(it), null) { }
            }
        }
    }

    /**
     * UI 更新方法
     *
     * @param file 文件信息
     * @param groupPosition 分组位置
     * @param itemPosition 项位置
     * @param itemDetailPosition 表格项详情位置
     */
    private fun updateAdapterAndDialogUi(
        file: List<FileInfo>,
        groupPosition: Int,
        itemPosition: Int,
        itemDetailPosition: Int
    ) {
        file.forEach {
            taskTableItemDialog?.updateData(
                it,
                itemDetailPosition,
                itemPosition,
                groupPosition
            )
            otherContentItemDialog?.updateData(
                it,
                itemDetailPosition,
                itemPosition,
                groupPosition
            )
            taskTableOtherItemDialog?.updateData(
                it,
                itemDetailPosition,
                itemPosition,
                groupPosition
            )

            // If any position is out of range in the adapter data, the method exits here without
            // refreshing the row, after the dialogs were already updated for this file.
            adapter.getData()
                .getOrNull(groupPosition)?.items
                ?.getOrNull(itemPosition)?.details
                ?.getOrNull(itemDetailPosition)?.let { detail ->
                    // 确保check_file_list不为null
                    if (detail.check_file_list == null) {
                        detail.check_file_list = arrayListOf()
                    }
                    // 检查视频和图片数量限制
                    if (it.file_type == "video") {
                        val videoCount = detail.check_file_list?.count { file -> file.file_type == "video" } ?: 0
                        // This return is non-local: reaching five videos ends the whole method, so
                        // later files in the list are dropped and notifyItemChanged below is
                        // skipped. The dialogs above have already received this file.
                        if (videoCount >= 5) return
                    } else if (it.file_type == "image") {
                        val imageCount = detail.check_file_list?.count { file -> file.file_type == "image" } ?: 0
                        // Same non-local exit at twenty images. For example, with 19 images
                        // present and 3 new ones, only the first is added and the group row is not
                        // refreshed.
                        if (imageCount >= 20) return
                    }
                    detail.check_file_list?.add(it)
                } ?: return
        }
        // Refreshes the whole group row, because the adapter is addressed by group position.
        adapter.notifyItemChanged(groupPosition)
    }

    /**
     * 更新 UI 信息
     *
     * @param response 后端返回的表格数据
     */
    internal fun updateUIInfo(response: TaskOnlineInspectionTableBean) {
        // 设置表格名称
        binding.etTableName.setText(response.name)

        // 处理分组数据
        if (response.groups.size > 0) {
            // 构建新的分组列表
            val newGroupList = mutableListOf<TaskOnlineInspectionTableBean.Group>()

            // 遍历原始数据，创建深拷贝并过滤空数据
            for (inspectionGroup in response.groups) {
                val group = inspectionGroup.deepCopy(inspectionGroup)
                if (inspectionGroup.items.size > 0) {
                    val newItemList = mutableListOf<TaskOnlineInspectionTableBean.Item>()

                    for (inspectionItem in inspectionGroup.items) {
                        val item = inspectionItem.deepCopy(inspectionItem)
                        // The details list is shared with the response, not copied, so later edits
                        // made through the adapter also change the response objects.
                        item.details = inspectionItem.details
                        // 只添加非空的 item
                        if (item.details.isNotEmpty()) {
                            newItemList.add(item)
                        }
                        // 更新完成状态
                        item.isCompleted = item.details.all { detail ->
                            detail.getCompletedStatus()
                        }
                    }

                    group.items = newItemList
                }

                // 只添加非空的 group
                if (group.items.isNotEmpty()) {
                    newGroupList.add(group)
                }
            }

            // 处理特殊评分等级
            response.grade_range?.takeIf { it.isNotEmpty() }?.let {
                for (i in it) {
                    XLog.d("gradeRange============$i")
                    // A 3 in grade_range turns on the not-applicable option and a 4 turns on the
                    // Remit option. Nothing here turns either flag back off.
                    if (3 == i) {
                        isShowNotApply = true
                        adapter.setShowNotApplyItem(isShowNotApply)
                    }
                    if (4 == i) {
                        isShowRemit = true
                        adapter.setShowRemitItem(isShowRemit)
                    }
                }
            }

            // 一次性设置所有数据
            adapter.setList(newGroupList)
        }
        // 计算分数
        calculateScore()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Top padding equal to the status bar height keeps the title bar content below the status
        // bar.
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        // getIdentifier returns 0 when the resource is missing, which gives no padding.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    var newRenderTrack: ActivityRenderTracker? = null
    override fun getRenderTrack(): ActivityRenderTracker? {
        // Created once and reused. The page name depends on KEY_IS_OFFLINE from the launching
        // intent.
        if (newRenderTrack == null) {
            newRenderTrack =
                ActivityRenderTracker(if (intent.getBooleanExtra("KEY_IS_OFFLINE", false)) {
                    "task_onsite_appraisal"
                } else {
                    "task_onsite_inspection"
                })
        }
        return newRenderTrack
    }

}
