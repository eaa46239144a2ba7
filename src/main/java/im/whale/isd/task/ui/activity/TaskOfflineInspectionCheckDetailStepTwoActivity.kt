package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.FileInfoUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.widget.InputNumberDialog
import im.whale.isd.task.widget.InputUnqualifiedNumberDialog
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemRemarkDialog
import im.whale.isd.task.widget.TaskOnlineInspectionTakePhotoDialog

/**
 * Screen for the second step of checking one offline inspection item. It handles its own clicks
 * and receives UI events through the UIEventListener interface.
 */
class TaskOfflineInspectionCheckDetailStepTwoActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {
    private var bean: TaskOnlineInspectionTableBean? = null

    // 原始数据
    private var originBean: TaskOnlineInspectionTableBean? = null

    // 当前选中的扣分项
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null
    private var position = 0
    private var itemPosition = 0

    /**
     * 缓存key
     */
    private var cacheKey = ""

    /**
     * 原始数据缓存key
     */
    private var originDataCacheKey = ""

    // 本地类型
    var selectLocalType: Int = 0

    // 检查项检查类型
    private var selectType = 1
    private var selectCheckItemId: Long = 0

    // 检查项检查类型详细编号
    private var selectCheckItemDetailId: Long = 0

    // 选中点位的检查项名称
    private var selectCheckItemName = ""

    // 合格与否
    private var isQualified = false

    // 不合格与否
    private var isUnqualified = false

    // 输入不合格数量
    private var isInputUnqualified = false
    private var isConfirm = false
    private var isVideo = false
    private var fileImgList: ArrayList<TaskDetailResponse.FileImg> = arrayListOf()
    private var isOffline = false
    var uploadList: ArrayList<TaskOnlineInspectionTableBean.FileInfo> = arrayListOf()


    /**
     * Created on first access rather than when the activity is constructed.
     */
    private val checkItemAdapter: TaskOfflineInspectionCheckItemListAdapter by lazy {
        TaskOfflineInspectionCheckItemListAdapter()
    }

    // 标准图片列表
    private var standardImgs = arrayListOf<String>()

    private val checkItemImgAdapter: TaskOfflineInspectionCheckItemImgListAdapter by lazy {
        TaskOfflineInspectionCheckItemImgListAdapter()
    }

    // 拍照/视频弹窗
    private var selectPhotoDialog: TaskOnlineInspectionTakePhotoDialog? = null

    // 输入扣分项弹窗（合格）
    private var deductionPointDialog: InputNumberDialog? = null

    // 输入扣分项弹窗（不合格）
    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null

    // 输入不合格数量
    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null

    // 填写备注
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null

    // 几次拍不到
    private var hintCount = 0

    // 输入点数弹窗
    private var inputNumberDialog: InputNumberDialog? = null

    // 按序号分组的上传文件
    private val uploadsMap = hashMapOf<Int, ArrayList<FileInfoUpload>>()

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    // 注册第二步的事件监听
    private fun addEventListener() {
        // The same instance is registered for all six event ids, so every event it receives has to
        // be told apart by its id.
        XApp.self().eventController.addUIEventListener(15509, this)
        XApp.self().eventController.addUIEventListener(15521, this)
        XApp.self().eventController.addUIEventListener(15523, this)
        XApp.self().eventController.addUIEventListener(15415, this)
        XApp.self().eventController.addUIEventListener(15405, this)
        XApp.self().eventController.addUIEventListener(15519, this)
    }

    companion object {
        /**
         * The total file limit is the image limit plus the video limit: 7 + 3 = 10. Change these
         * three values together so the total stays consistent.
         */
        const val MAX_FILE_COUNT = 10
        const val MAX_IMAGE_COUNT = 7
        const val MAX_VIDEO_COUNT = 3

        /**
         * The extra keys and their types (Int for the positions, Boolean for isOffline) must match
         * what the screen reads when it starts. No FLAG_ACTIVITY_NEW_TASK is added, so callers
         * should pass an Activity context; a non-Activity context makes startActivity throw on
         * most Android versions.
         */
        fun startActivity(
            context: Context,
            taskId: String,
            position: Int,
            itemPosition: Int,
            tableCacheKey: String,
            isOffline: Boolean
        ) {
            context.startActivity(
                Intent(
                    context,
                    TaskOfflineInspectionCheckDetailStepTwoActivity::class.java
                ).apply {
                    putExtra("taskId", taskId)
                    putExtra("position", position)
                    putExtra("itemPosition", itemPosition)
                    putExtra("itemPosition", itemPosition)
                    putExtra("itemPosition", itemPosition)
                    putExtra("tableCacheKey", tableCacheKey)
                    putExtra("isOffline", isOffline)
                }
            )
        }
    }

}
