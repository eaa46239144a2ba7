package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.FileInfoUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.widget.InputNumberDialog
import im.whale.isd.task.widget.InputUnqualifiedNumberDialog
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemRemarkDialog
import im.whale.isd.task.widget.TaskOnlineInspectionTakePhotoDialog
import java.util.ArrayList
import java.util.HashMap

class SelfInspectionTableItemDetailActivity :
    BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(), View.OnClickListener,
    UIEventListener {

    /**
     * MAX_FILE_COUNT is the sum of the image and video limits: 7 + 3 = 10.
     */
    companion object {
        const val MAX_FILE_COUNT = 10
        const val MAX_IMAGE_COUNT = 7
        const val MAX_VIDEO_COUNT = 3

        /**
         * The extra keys must match the ones read in initData.
         */
        fun startActivity(context: Context, position: Int, itemPosition: Int, recordId: Int) {
            val intent = Intent(context, SelfInspectionTableItemDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("recordId", recordId)
            context.startActivity(intent)
        }
    }

    private var bean: TaskOnlineInspectionTableBean? = null
    private var currentRecordId = 0
    private var deductionPointDialog: InputNumberDialog? = null
    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null
    private var hintCount = 0
    private var inputNumberDialog: InputNumberDialog? = null
    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null
    private var isConfirm = false
    private var isInputUnqualified = false
    private var isQualified = false
    private var isUnqualified = false
    private var isVideo = false
    private var itemPosition = 0
    private var originBean: TaskOnlineInspectionTableBean? = null
    private var position = 0
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    private var selectCheckItemDetailId = 0L
    private var selectCheckItemId = 0L
    var selectLocalType = 0
    private var selectPhotoDialog: TaskOnlineInspectionTakePhotoDialog? = null
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null
    private var selectType = 1
    private var standardImgs = ArrayList<String>()
    private var originDataCacheKey = ""
    private var fileImgList = ArrayList<TaskDetailResponse.FileImg>()
    var uploadList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
    val checkItemAdapter by lazy { TaskOfflineInspectionCheckItemListAdapter() }
    private val checkItemImgAdapter by lazy { TaskOfflineInspectionCheckItemImgListAdapter() }
    private val uploadsMap = HashMap<Int, ArrayList<FileInfoUpload>>()
    private var selectCheckItemName = ""

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // A missing extra reads as 0, which points at the first group, item and record.
        position = intent.getIntExtra("position", 0)
        itemPosition = intent.getIntExtra("itemPosition", 0)
        currentRecordId = intent.getIntExtra("recordId", 0)
        originDataCacheKey = DataCenter.getInstance().companyID.toString() + "_" +
                DataCenter.getInstance().uid + "_" +
                taskId + "_offline_inspection_origin_bean"

        // The key combines company id, user id and record id, e.g.
        // "3_42_7_self_inspection_origin_bean", so users, companies and records each get their own
        // cached copy.
        originDataCacheKey = DataCenter.getInstance().companyID.toString() + "_" +
                DataCenter.getInstance().uid + "_" +
                currentRecordId + "_self_inspection_origin_bean"
        // bean is assigned only inside this callback, and showInspectionInfo runs only once a
        // result arrives.
        TaskRecordRepository.queryRecordById(currentRecordId) { result ->
            bean = result
            showInspectionInfo()
        }

        // Null when nothing has been stored under this key yet.
        originBean = SpUtils.getObject(
            originDataCacheKey,
            TaskOnlineInspectionTableBean::class.java
        )
        XLog.d("currentRecordId==" + currentRecordId)
        XLog.d("beanbeanbean==" + bean?.checkItems)
        XLog.d("beanbeanbean=size=" + bean?.groups?.size)
        addEventListener()
    }

    /**
     * 注册本页面关心的事件监听
     */
    private fun addEventListener() {
        XApp.self()
            .eventController
            .addUIEventListener(
                15509,
                this
            )
        XApp.self()
            .eventController
            .addUIEventListener(
                15522,
                this
            )
        XApp.self()
            .eventController
            .addUIEventListener(
                15524,
                this
            )
        XApp.self()
            .eventController
            .addUIEventListener(
                15415,
                this
            )
        XApp.self()
            .eventController
            .addUIEventListener(
                15405,
                this
            )
        XApp.self()
            .eventController
            .addUIEventListener(
                15519,
                this
            )
    }

    /**
     * 删除某个“其他”项后，重新为“其他”项编号
     */
    private fun updateOtherItemInfo(itemSubPosition: Int, originDeletePosition: Int) {
        // Any exception, such as an unparsable name, stops renumbering at that detail; names
        // already changed keep their new values.
        try {
            // With getOrNull, an out-of-range position yields null and skips the renumbering
            // instead of throwing.
            val group =
                originBean?.groups?.getOrNull(itemSubPosition)
            val subItem =
                group?.items?.getOrNull(itemPosition)
            // The cached origin list is renumbered by index, so index 0 becomes "其他1".
            subItem?.details?.forEachIndexed { index, itemDetail ->
                itemDetail.name =
                    "其他" + (index + 1)
            }
            val group1 =
                bean?.groups?.getOrNull(itemSubPosition)
            val subItem1 =
                group1?.items?.getOrNull(itemPosition)
            subItem1?.details?.forEach { itemDetail ->
                val current = itemDetail.name.substring(2).toInt()
                // originDeletePosition is zero-based. Deleting position 1 (was "其他2") turns "其他3"
                // into "其他2", while "其他1" stays.
                if (current >= originDeletePosition + 1) {
                    itemDetail.name = "其他" + (current - 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
