/*
 * Shows one inspection item of a self-inspection record and lets the user grade each of its check
 * details as qualified, failed or not applicable, enter scores, write remarks and attach photos or
 * videos. The launch extras give a group index, an item index and a record id. initData loads the
 * record through TaskRecordRepository into bean, and loads a second copy, originBean, from
 * SharedPreferences. When the record arrives, showInspectionInfo wires the detail list and the
 * media grid, and checkItemAdapter.index then marks the selected detail, reached as
 * bean.groups[position].items[itemPosition].details[index]. Grading dialogs, the remark dialog,
 * the media pickers, the camera and device screens, and app-wide UI events all change that detail,
 * and the grading, remark, file and delete handlers finish in saveCache, which writes both copies
 * back. The event listeners registered in initData are removed in onDestroy.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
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
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.task.TaskConstant
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import androidx.appcompat.widget.AppCompatEditText
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.common.ext.setVisibility
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.view.View.OnClickListener
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PermissionUtilK
import kotlin.math.max
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.db.asEntity
import im.whale.isd.task.bean.TaskCameraVIBean
import im.whale.isd.task.ext.getUploadFileList
import kotlinx.coroutines.launch
import android.os.Message
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.task.bean.FileInfoPosition

/**
 * Acts as the click listener for the grade, remark, standard-image and add buttons, and as the
 * UIEventListener for the upload, capture and selection events registered in addEventListener.
 */
class SelfInspectionTableItemDetailActivity :
    BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(), View.OnClickListener,
    UIEventListener {


    companion object {

        /**
         * Limits on attached media: 10 tiles in all, at most 7 images and 3 videos. The counting
         * code further down applies the same numbers as literals 10, 7 and 3.
         */
        const val MAX_FILE_COUNT = 10
        const val MAX_IMAGE_COUNT = 7
        const val MAX_VIDEO_COUNT = 3

        /**
         * initData reads these extras back with 0 as the default, so a launch that leaves one out
         * opens group 0, item 0 or record 0.
         */
        fun startActivity(context: Context, position: Int, itemPosition: Int, recordId: Int) {
            val intent = Intent(context, SelfInspectionTableItemDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("recordId", recordId)
            context.startActivity(intent)
        }

        //填报分制
        private const val ASSIGN_COMPLIANCE_RATE = 1

        //扣分符合率
        private const val DEDUCT_POINTS_COMPLIANCE_RATE = 2
    }

    /**
     * The working copy of the record, set by the repository callback in initData. The screen edits
     * it in place and saveCache persists it; every handler reaches it through safe calls, so
     * nothing happens while it is still null.
     */
    private var bean: TaskOnlineInspectionTableBean? = null
    /**
     * Starts as the launch record id and is replaced by whatever id saveRecord reports, so later
     * saves go to that record.
     */
    private var currentRecordId = 0
    private var deductionPointDialog: InputNumberDialog? = null
    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null
    /**
     * The score cap (count) of the last non-"other" detail shown by setCheckItemContent. It is
     * handed to all four grading dialogs as their hint text.
     */
    private var hintCount = 0
    private var inputNumberDialog: InputNumberDialog? = null
    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null
    /**
     * Set once a qualified score has been typed into a dialog. While it is true, the qualified
     * button keeps showing that number, and getItemScore only publishes a score when it is set.
     */
    private var isConfirm = false
    /**
     * The failed-side counterpart of isConfirm. It is set when a failed score is typed in and
     * cleared whenever another grade is chosen.
     */
    private var isInputUnqualified = false
    /**
     * isQualified and isUnqualified record which side, qualified or failed, last accepted typed
     * input. getItemScore and getItemUnqualifiedScore check them before writing scores into
     * MemoryCache.
     */
    private var isQualified = false
    private var isUnqualified = false
    private var isVideo = false
    private var itemPosition = 0
    /**
     * A copy of the record read from SharedPreferences under originDataCacheKey. Only the add,
     * delete and renumber steps for "other" details change it, and saveCache writes it back.
     * "Other" numbering is read from this copy.
     */
    private var originBean: TaskOnlineInspectionTableBean? = null
    /**
     * The group index into bean.groups. Inside callbacks that have their own position parameter,
     * that parameter shadows this field, which is why showInspectionInfo copies the field into
     * itemSubPosition.
     */
    private var position = 0
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    /**
     * selectCheckItemDetailId and selectCheckItemId are only used to build the TaskCameraVIBean
     * handed to the device photo chooser. The detail id is set only for non-"other" details.
     */
    private var selectCheckItemDetailId = 0L
    private var selectCheckItemId = 0L
    /**
     * The media kind picked in the photo dialog: 1 means images only, 2 means videos only, and any
     * other value allows both. choosePhotos reads it when it builds the picker.
     */
    var selectLocalType = 0
    private var selectPhotoDialog: TaskOnlineInspectionTakePhotoDialog? = null
    /**
     * The detail last passed to setCheckItemContent. onClick and the deduction dialogs read its
     * score_type, edit_score and count from here rather than from the adapter.
     */
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null
    /**
     * 1 means camera and 2 means gallery. It decides which action resumes after a permission
     * prompt, both in requestCameraPermissions and in onRequestPermissionsResult.
     */
    private var selectType = 1
    /**
     * URLs of the item's standard photos, opened from tvItemStandardImg. It is filled only when
     * the item has at least one detail.
     */
    private var standardImgs = ArrayList<String>()
    private var originDataCacheKey = ""
    /**
     * Holds the single device image forwarded from the result for request code 102. It is cleared
     * before each use.
     */
    private var fileImgList = ArrayList<TaskDetailResponse.FileImg>()
    /**
     * Cleared at the start of every onActivityResult call.
     */
    var uploadList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
    val checkItemAdapter by lazy { TaskOfflineInspectionCheckItemListAdapter() }
    private val checkItemImgAdapter by lazy { TaskOfflineInspectionCheckItemImgListAdapter() }
    /**
     * In-progress uploads, keyed by detail index. Each list is drawn as extra tiles after the
     * detail's saved files, until a progress event reports 101 or -1.
     */
    private val uploadsMap = HashMap<Int, ArrayList<FileInfoUpload>>()
    private var selectCheckItemName = ""

    /**
     * initData must run first, because it reads the launch extras and starts loading the record
     * that the listeners act on.
     */
    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // Indexes are not range-checked here. Every later lookup uses getOrNull, so an index out
        // of range simply shows nothing.
        position = intent.getIntExtra("position", 0)
        itemPosition = intent.getIntExtra("itemPosition", 0)
        currentRecordId = intent.getIntExtra("recordId", 0)
        originDataCacheKey = DataCenter.getInstance().companyID.toString() + "_" +
                DataCenter.getInstance().uid + "_" +
                taskId + "_offline_inspection_origin_bean"

        // This assignment replaces the key built just above, so the cache key holds company id,
        // user id and the launch record id. It is not rebuilt when saveCache later changes
        // currentRecordId.
        originDataCacheKey = DataCenter.getInstance().companyID.toString() + "_" +
                DataCenter.getInstance().uid + "_" +
                currentRecordId + "_self_inspection_origin_bean"
        // bean is assigned before showInspectionInfo because the whole screen is built from it.
        // Nothing is drawn until this callback delivers the record.
        TaskRecordRepository.queryRecordById(currentRecordId) { result ->
            bean = result
            showInspectionInfo()
        }

        // originBean is nullable. When nothing is cached, the "other" add, delete and renumber
        // steps skip their originBean parts through the safe calls.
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
                EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST,
                this
            )
        XApp.self()
            .eventController
            .addUIEventListener(
                EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELF_SELECT_IMAGE,
                this
            )
        XApp.self()
            .eventController
            .addUIEventListener(
                EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELF_SELECT_IMAGE_GROUP,
                this
            )
        XApp.self()
            .eventController
            .addUIEventListener(
                EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS,
                this
            )
        XApp.self()
            .eventController
            .addUIEventListener(
                EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG,
                this
            )
        XApp.self()
            .eventController
            .addUIEventListener(
                EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG,
                this
            )
    }

    /**
     * 删除某个“其他”项后，重新为“其他”项编号
     */
    private fun updateOtherItemInfo(itemSubPosition: Int, originDeletePosition: Int) {
        // Renames the two copies in different ways. In originBean, the remaining "other" details
        // are renamed 其他1..n by position. In bean, only the numbers above the deleted one drop by
        // one. Example: origin 其他1, 其他2, 其他3 with 其他2 deleted gives originDeletePosition 1; origin
        // becomes 其他1, 其他2, and in bean 其他3 becomes 其他2 because 3 >= 2, while 其他1 stays.
        try {
            val group =
                originBean?.groups?.getOrNull(itemSubPosition)
            val subItem =
                group?.items?.getOrNull(itemPosition)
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
                if (current >= originDeletePosition + 1) {
                    itemDetail.name = "其他" + (current - 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showInspectionInfo() {
        // Holds the group index for the delete callback below, whose own position parameter is the
        // tapped row.
        val itemSubPosition = position
        // 巡检项目
        checkItemAdapter.itemDeleteClickListener(object : TaskOfflineInspectionCheckItemListAdapter.ItemDeleteClickListener {
            // Handles the delete icon on a detail row. Only a detail whose name starts with "其他"
            // and whose id is the special "other" id is removed; any other tap still falls through
            // to the refresh and the save below.
            override fun itemClickListener(view: ImageView, position: Int) {
                val adapter = checkItemAdapter
                // The selection resets to the first row before removal, so index cannot point past
                // the shortened list.
                adapter.index = 0
                var originDeletePosition = -1
                bean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(
                    itemPosition,
                )?.details?.getOrNull(
                    position,
                )?.run {
                    name?.let { itemName ->
                        if (itemName.startsWith("其他") && id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            // The removed object is reset to failed, id -1 and no comments. A
                            // detail created by addCheckItem is the same object in originBean, so
                            // that copy carries these values too until it is removed below.
                            grade = 2
                            id = -1
                            comments = ""
                            bean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.removeAt(position)
                            // the last detail of the original data with the same name is the one to drop
                            originBean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(
                                itemPosition,
                            )?.details?.forEachIndexed { index, itemDetail ->
                                if (itemDetail.name.equals(itemName)) {
                                    originDeletePosition = index
                                }
                            }
                            // With no match, nothing is removed from originBean and no renumbering
                            // happens.
                            if (originDeletePosition >= 0) {
                                // The origin detail is removed by its own index, which can differ
                                // from the tapped row when the two copies are ordered differently.
                                originBean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.removeAt(originDeletePosition)
                            }
                            adapter.removeAt(position)
                        }
                    }
                }
                // When the last detail is gone the empty view replaces the scroll view. Otherwise
                // the first detail is redrawn, matching index 0 set above.
                if (adapter.itemCount == 0) {
                    binding.llItemEmpty.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                } else {
                    binding.llItemEmpty.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    bean?.groups
                        ?.getOrNull(itemSubPosition)?.items
                        ?.getOrNull(itemPosition)?.details
                        ?.getOrNull(0)
                        ?.let {
                            setCheckItemContent(it)
                        }
                }
                // Renumbering runs only if a detail with the same name was found and removed in
                // originBean.
                if (originDeletePosition >= 0) {
                    updateOtherItemInfo(itemSubPosition, originDeletePosition)
                }
                adapter.notifyDataSetChanged()
                saveCache()
            }
        })
        // Redraws only when a different row is tapped; tapping the selected row again does
        // nothing.
        checkItemAdapter.setOnItemClickListener { _, _, position ->
            checkItemAdapter.apply {
                if (index != position) {
                    index = position
                    notifyDataSetChanged()
                    setCheckItemContent(data[position])
                }
            }
        }
        binding.list.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = checkItemAdapter
            // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
            // change animations.
            it.itemAnimator = null
        }

        // 我现场照片
        checkItemImgAdapter.setItemClick(object : TaskOfflineInspectionCheckItemImgListAdapter.ItemClickListener {
            override fun onClick(position: Int, bean: TaskOnlineInspectionTableBean.FileInfo) {
                checkItemImgAdapter.let { adapter ->
                    val list = adapter.getDataList().mapTo(ArrayList()) { it.transformToCaptureBean() }
                    ImgBrowserActivity.startActivity(
                        this@SelfInspectionTableItemDetailActivity,
                        list,
                        position,
                        true,
                    )
                }
            }

            override fun onAddItemClick() {
                getPhoto()
            }

            // Removes a tile directly from the grid, unlike the delete event in handleUIEvent,
            // which removes it from check_file_list by index.
            override fun onDelete(pos: Int) {
                checkItemImgAdapter.removeAt(pos)
                // Deleting from a full grid of 10 brings the add tile back, because the grid only
                // holds it while there are fewer than 10 tiles.
                if (checkItemImgAdapter.containsAddViewItem() == false) {
                    checkItemImgAdapter.addData(checkItemImgAdapter.getAddViewItem())
                }
                val adapter = checkItemAdapter
                // position here is the activity field, the group index, so itemName is the group's
                // name rather than the detail's.
                val itemName = bean?.groups?.getOrNull(position)?.name
                bean?.groups
                    ?.getOrNull(position)?.items
                    ?.getOrNull(itemPosition)?.details
                    ?.getOrNull(adapter.index)
                    ?.let { item ->
                        item.check_file_list?.clear()
                        // check_file_list is replaced with the grid's current list, which can
                        // include the add tile from getAddViewItem. Completion checks elsewhere
                        // count only entries whose file_type is not task_add_file_item.
                        item.check_file_list?.addAll(checkItemImgAdapter.getDataList())
                        val imgAdapter = checkItemImgAdapter
                        // 图片上传必填，且完成验收的情况下，删除图片，修改验收状态
                        if (imgAdapter.isDataEmpty() && item.isUpload_file && item.isCompleted) {
                            item.isCompleted = false
                            adapter.notifyDataSetChanged()
                        }

                        // 其他项，且完成验收情况下，删除图片修改验收状态
                        if (itemName.equals("其他") &&
                            imgAdapter.isDataEmpty() &&
                            item.isCompleted
                        ) {
                            item.isCompleted = false
                            item.upload_file_ng = 0
                            adapter.notifyDataSetChanged()
                        }
                    }
                saveCache()
            }
        })
        binding.listImg.let {
            it.itemAnimator = null
            // Four tiles per row, so the 10-tile maximum takes three rows.
            it.layoutManager = GridLayoutManager(this, 4)
            it.adapter = checkItemImgAdapter
        }

        // Draws the item header from bean. It does nothing until the record has loaded and the
        // group and item indexes resolve.
        bean?.groups
            ?.getOrNull(position)?.items
            ?.getOrNull(itemPosition)?.apply {
                // 仅当前项添加了标准照片，才给出提示说明
                if (standard_files == null || standard_files.isNullOrEmpty()) {
                    // A null or empty standard_files is replaced with an empty list, so the copy
                    // into standardImgs below never sees null.
                    standard_files = ArrayList()
                    binding.tvItemStandardImg.visibility = View.GONE
                } else {
                    binding.tvItemStandardImg.visibility = View.VISIBLE
                }
                binding.tvContent.text = desc
                // 特殊标记：其他 项，赋值不同的内容，提供更多的操作
                if (name.equals("其他") && id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    binding.linearLayoutAdd.visibility = View.VISIBLE
                    binding.titleBar.setTvCenter("其他")
                } else {
                    binding.linearLayoutAdd.visibility = View.GONE
                    binding.titleBar.setTvCenter("$name")
                }
                // Shows the first detail and remembers the item's id and name for the device photo
                // chooser. With no details, the empty view is shown instead.
                if (details.size > 0) {
                    binding.scrollView.visibility = View.VISIBLE
                    binding.llItemEmpty.visibility = View.GONE
                    checkItemAdapter.setList(details)
                    selectCheckItemId = id
                    selectCheckItemName = name
                    details?.let {
                        if (it.size > 0) {
                            setCheckItemContent(it[0])
                        }
                    }
                    standardImgs.clear()
                    standard_files?.let { standardImgs.addAll(it) }
                } else {
                    binding.scrollView.visibility = View.GONE
                    binding.llItemEmpty.visibility = View.VISIBLE
                }
            }
    }


    private fun initListener() {
        binding.tvItemStandardImg.setOnClickListener(this)
        binding.tvRemark.setOnClickListener(this)
        binding.llQualified.setOnClickListener(this)
        binding.llFailed.setOnClickListener(this)
        binding.llNotApplicable.setOnClickListener(this)
        binding.linearLayoutAdd.setOnClickListener(this)
    }

    /**
     * The qualified and failed buttons open different dialogs depending on the selected detail's
     * score_type: 1 uses the typed-score dialogs and 2 uses the deduction dialogs. Any other
     * score_type makes these taps do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.linearLayoutAdd.id -> {
                addCheckItem()
            }

            //标准图
            binding.tvItemStandardImg.id -> ImgBrowserActivity.startActivity(this, ImgBrowserActivity.imgUrlsToCaptureBeans(standardImgs), 0, false)
            //备注
            binding.tvRemark.id -> showRemark(binding.tvRemark.text.toString())
            //合格
            binding.llQualified.id -> {
                // Choosing qualified clears isInputUnqualified, so a later failed selection shows
                // the failed label instead of an old number.
                isInputUnqualified = false
                when (selectedItem?.score_type) {
                    ASSIGN_COMPLIANCE_RATE -> {
                        showInputNumberDialog()
                    }

                    DEDUCT_POINTS_COMPLIANCE_RATE -> {
                        showDeductionOfPointsDialog()
                    }
                }
            }
            //不合格
            binding.llFailed.id -> {
                isConfirm = false
                when (selectedItem?.score_type) {
                    ASSIGN_COMPLIANCE_RATE -> {
                        showInputUnqualifiedDialog()
                    }

                    DEDUCT_POINTS_COMPLIANCE_RATE -> {
                        showDeductionOfPointsUnqualifiedDialog()
                    }
                }
            }

            //不适用
            binding.llNotApplicable.id -> {
                // Not applicable clears both typed-score flags and zeroes the two MemoryCache
                // scores before the detail changes.
                isInputUnqualified = false
                isConfirm = false
                MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                MemoryCache.getInstance().set("currentItemScore", 0)
                val adapter = checkItemAdapter
                adapter?.let {
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)?.let { item ->
                        if (item.grade != 3) {
                            item.grade = 3
                            item.score = 0
                            setGradeButtonChecked(item.grade)
                            if (item.isUpload_file()) {
                                // Entries of type task_add_file_item are not counted, so a list
                                // holding only the add tile does not complete the item.
                                item.isCompleted = (item.check_file_list?.count { it.file_type != "task_add_file_item" } ?: 0) > 0
                            } else {
                                item.isCompleted = true
                            }

                            // Puts the same object back at the same index; the list already held
                            // it.
                            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(adapter.index, item)
                            // Special "other" details do not follow the rule above: they are
                            // complete when they have any file or a non-empty comment, and
                            // upload_file_ng is then 2, otherwise 0. This same rule is repeated in
                            // every grade handler.
                            if (item.name.startsWith("其他")) {
                                if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                    if ((item.check_file_list != null && item.check_file_list.size > 0) || !TextUtils.isEmpty(item.comments)) {
                                        item.upload_file_ng = 2
                                        item.isCompleted = true
                                    } else {
                                        item.upload_file_ng = 0
                                        item.isCompleted = false
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                            saveCache()
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加巡检项
     */
    private fun addCheckItem() {
        // Appends a new "other" detail to both copies and resets the selection to the first
        // detail.
        if (checkItemAdapter != null) {
            var index = 1
            val itemIndex: Int = originBean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.size ?: 0
                // Example: if the last origin detail is 其他4, the new one is 其他5; with no origin
                // details it is 其他1. The last origin name must be the prefix followed by a number,
                // or substring or toInt throws.
                if (itemIndex > 0) {
                    // 新项序号 = 最后一项名称中前两个字符之后的数字 + 1
                    index = originBean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.last()
                        ?.name
                        ?.substring(2)
                        ?.toInt()
                        ?.plus(1)!!
                }
            // Nothing is added when the current item has no details list in bean.
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.let {
                binding.llItemEmpty.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
                // ItemDetail is an inner class, so a throwaway TaskOnlineInspectionTableBean is
                // created only to build it.
                val addItem = TaskOnlineInspectionTableBean().ItemDetail()
                addItem.id = -1
                addItem.score = 0
                addItem.grade = 2
                addItem.isCompleted = false
                addItem.name = "其他${index}"

                // The same ItemDetail object goes into both bean and originBean, so edits made
                // through bean also show up in originBean.
                val add = arrayListOf(addItem)
                it.addAll(add)
                originBean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.addAll(add)

                checkItemAdapter?.setList(it)
                // The view returns to the first detail, not the new one; the user taps the new row
                // to edit it.
                checkItemAdapter.index = 0
                checkItemAdapter?.notifyDataSetChanged()
                setCheckItemContent(it[0])
                saveCache()
            }

        }

    }


    /**
     * grade 1 is qualified, 2 is failed and 3 is not applicable. Colours and backgrounds are set
     * for all three buttons, but the default label and icon are restored only on the buttons that
     * are not selected, so the selected button keeps the text its caller set.
     */
    private fun setGradeButtonChecked(grade: Int) {
        //合格
        binding.llQualified.background = ContextCompat.getDrawable(
                this, if (grade == 1) R.drawable.bg_inspection_checked else R.drawable.bg_inspection_uncheck
        )
        binding.tvQualified.setTextColor(
                ContextCompat.getColor(this, if (grade == 1) R.color.color_34ACB0 else R.color.black_a_45)
        )
        if (grade != 1) {
            binding.ivQualified.visibility = View.VISIBLE
            binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
        }
        //不合格
        if (grade != 2) {
            binding.ivFailed.visibility = View.VISIBLE
            binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
        }
        binding.llFailed.background = ContextCompat.getDrawable(
                this, if (grade == 2) R.drawable.bg_inspection_checked_2 else R.drawable.bg_inspection_uncheck
        )
        binding.tvFailed.setTextColor(
                ContextCompat.getColor(this, if (grade == 2) R.color.red_DB3636 else R.color.black_a_45)
        )
        //不适用
        binding.llNotApplicable.background = ContextCompat.getDrawable(
                this, if (grade == 3) R.drawable.bg_inspection_checked_3 else R.drawable.bg_inspection_uncheck
        )
        binding.tvNotApplicable.setTextColor(
                ContextCompat.getColor(this, if (grade == 3) R.color.black_a_65 else R.color.black_a_45)
        )
    }

    private fun showInputUnqualifiedDialog() {
        // Clears the qualified score in MemoryCache, builds the failed-score dialog, marks the
        // detail failed with score 0 if it was not already failed, and then prompts only when
        // edit_score allows it.
        MemoryCache.getInstance().set("currentItemScore",0)
        // The result is only logged; the call matters because it writes
        // currentItemUnqualifiedScore into MemoryCache.
        val result = getItemUnqualifiedScore()
        XLog.d("result===$result")
        inputUnqualifiedDialog = InputUnqualifiedNumberDialog()
        inputUnqualifiedDialog?.setContent("", hintCount)
        inputUnqualifiedDialog?.mListener = (object : InputUnqualifiedNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val input = editText.text.toString()
                if (input != null && content != "") {
                    // Input longer than four characters is rejected. Returning here skips
                    // dismissAllowingStateLoss, so the dialog stays open for correction.
                    if (input.length > 4) {
                        ToastUtil.toastMsg(this@SelfInspectionTableItemDetailActivity.getString(R.string.task_online_input_correct))
                        return
                    }
                    val inputScore = input.toInt()
                    checkItemAdapter?.let { adapter ->
                        var mDetail: TaskOnlineInspectionTableBean.ItemDetail? = null
                        // The detail is looked up only when the group has items; otherwise mDetail
                        // stays null and nothing changes.
                        val size = bean?.groups?.getOrNull(position)?.items?.size
                        if (size != null) {
                            if (size > 0) {
                                mDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
                            }
                        }
                        mDetail?.let { item ->
                            if (item.count > 0) {
                                if (inputScore in 0..(item.count - 1)) {
                                    binding.tvFailed.setText("${inputScore}")
                                    item.score = inputScore
                                } else if (inputScore >= item.count) {
                                    ToastUtil.toastMsg(
                                        getString(R.string.task_online_input_info) + "0-" + (item.count - 1) + "分"
                                    )
                                    return
                                } else {
                                    binding.tvFailed.setText("${item.count}")
                                    item.score = item.count
                                }
                            }
                            if (item.grade != 2) {
                                item.grade = 2;
                            }
                            // Completion follows whether the grid list is empty, not
                            // check_file_list.
                            if (item.isUpload_file()) {
                                item.isCompleted = checkItemImgAdapter.getDataList().isNotEmpty()
                            } else {
                                item.isCompleted = true
                            }

                            isUnqualified = true
                            isQualified = false
                            isInputUnqualified = true

                            binding.ivFailed.visibility = View.GONE
                            val adapter = checkItemAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged()
                            }
                            saveCache()
                        }
                    }
                }
                inputUnqualifiedDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }
        })
        // Before prompting, a detail that was not failed becomes failed with score 0, and the
        // failed button shows either the number or the label.
        var originalScore = 0
        checkItemAdapter?.let { adapter ->
            val mDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
            mDetail?.let { item ->
                originalScore = item.edit_score
                if (item.grade != 2) {
                    item.grade = 2;
                    item.score = 0
                    setGradeButtonChecked(item.grade)

                    // The number is shown when a failed score was typed earlier or edit_score is 2
                    // or 3; otherwise the plain failed label and icon are shown.
                    if (isInputUnqualified || originalScore == 2 || originalScore == 3) {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.setText(item.score.toString())
                        binding.ivFailed.visibility = View.GONE
                    } else {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                        binding.ivFailed.visibility = View.VISIBLE
                    }
                    isInputUnqualified = false
                    if (item.isUpload_file()) {
                        // Completed only if at least one real file, not the "add file" placeholder, exists
                        var isComplete = false
                        val list = item.check_file_list
                        list?.let {
                            val removeList = it.filter { it.file_type == "task_add_file_item" }
                            // Example: a list with two photos and one add tile gives 3 - 1 = 2
                            // real files, so the detail is complete.
                            isComplete = (list.size - removeList.size) > 0
                        }
                        item.isCompleted = isComplete
                    } else {
                        item.isCompleted = true
                    }
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(adapter.index, item)

                    if (item.name.startsWith("其他")) {
                        val id = item.id
                        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            if (item.check_file_list?.size ?: 0 > 0 || !TextUtils.isEmpty(item.comments)) {
                                item.upload_file_ng = 2
                                item.isCompleted = true
                            } else {
                                item.upload_file_ng = 0
                                item.isCompleted = false
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
        // The dialog opens only for edit_score 1 or 4. For 2, 3 or any other value the failed
        // grade with score 0 set above stands without a prompt.
        if (originalScore == 1 || originalScore == 4) {
            inputUnqualifiedDialog?.show(supportFragmentManager, "task_total_score")
        }
    }


    /**
     * 获取当前检查项不合格项分数
     */
    private fun getItemUnqualifiedScore(): Int {
        // Returns 0 unless the failed side last accepted input. Otherwise it returns the current
        // detail's score and publishes it to MemoryCache under the key for its score_type, 1 or 2.
        // The published value is the score only when a failed score was typed and qualified is not
        // set, and 0 otherwise.
        var result = 0
        if (isUnqualified) {
            checkItemAdapter?.let { adapter ->
                var detail: TaskOnlineInspectionTableBean.ItemDetail? = null
                val list = bean?.groups?.getOrNull(position)?.items
                if (list != null) {
                    val size = bean?.groups?.getOrNull(position)?.items?.size
                    if (size != null) {
                        if (size > 0) {
                            detail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
                        }
                    }
                    when (detail?.score_type) {
                        1 -> {
                            result = detail?.score ?: 0
                            if (!isQualified && isInputUnqualified) {
                                MemoryCache.getInstance().set("currentItemUnqualifiedScore", result)
                            } else {
                                MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                            }
                        }
                        2 -> {
                            result = detail?.score ?: 0
                            if (!isQualified && isInputUnqualified) {
                                MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", result)
                            } else {
                                MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    // 设置不合格扣分弹框
    private fun showDeductionOfPointsUnqualifiedDialog() {
        // For edit_score 2 and 3 the failed score is fixed at count and has already been written
        // by checkScoreType, so no dialog opens.
        if (checkScoreType(false)) {
            return
        }
        MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)
        // 输入值
        val result = getItemUnqualifiedScore()
        XLog.d("result===$result")
        // 弹框提示
        deductionPointUnqualifiedDialog = InputNumberDialog().apply {
            setContent("", hintCount.toString())
        }

        // Type 3 and the detail's edit_score configure the dialog; the qualified deduction dialog
        // passes 2 instead.
        deductionPointUnqualifiedDialog?.setType(
            3,
            selectedItem?.edit_score
        )
        deductionPointUnqualifiedDialog?.mListener = object :
            InputNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val itemEditText = "${editText.text}"
                if (content != "") {
                    try {
                        // The typed number is negated before validation and storage. Non-numeric
                        // text is caught and keeps the dialog open, like an out-of-range value.
                        if (!checkScore(selectedItem, -itemEditText.toInt(), false)) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                    } catch (e: NumberFormatException) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }

                    val inputScore: Int = itemEditText.toInt()
                    val adapter = checkItemAdapter
                    // Resolves the selected detail only when the item exists and the group has
                    // items; otherwise nothing is stored and the dialog just closes.
                    val checkItemDetail =
                        if (adapter != null && bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition) != null
                            && bean?.groups?.getOrNull(position)?.items?.size!! > 0
                        ) {
                            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
                                ?.details?.getOrNull(adapter.index)
                        } else {
                            null
                        }
                    if (adapter != null && checkItemDetail != null) {
                        // The stored and displayed score is the negated input; for example, input
                        // 3 becomes -3.
                        binding.tvFailed.text = (-inputScore).toString()
                        checkItemDetail.score = -inputScore
                        if (checkItemDetail.grade != 2) {
                            checkItemDetail.grade = 2
                        }
                        // Unlike the other grade paths, this check counts every entry in
                        // check_file_list, the add tile included.
                        if (checkItemDetail.isUpload_file()) {
                            checkItemDetail.let { item ->
                                item.isCompleted = if (item.check_file_list == null || item.check_file_list.size <= 0) {
                                    false
                                } else {
                                    true
                                }

                            }
                        } else {
                            checkItemDetail.isCompleted = true
                        }
                        isUnqualified = true
                        isQualified = false
                        isInputUnqualified = true
                        binding.ivFailed.visibility = View.GONE
                        checkItemAdapter?.notifyDataSetChanged()
                        saveCache()
                    }
                }
                deductionPointUnqualifiedDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }
        }

        val adapter = checkItemAdapter
        val checkItemDetail = adapter?.let {
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
                ?.details?.getOrNull(it.index)
        }
        // Before the dialog opens, a detail that was not failed becomes failed with score 0, the
        // same way as in showInputUnqualifiedDialog.
        if (adapter != null && checkItemDetail != null) {
            val key = checkItemDetail.edit_score
            if (checkItemDetail.grade != 2) {
                checkItemDetail.grade = 2
                checkItemDetail.score = 0
                setGradeButtonChecked(checkItemDetail.grade)

                // key == 3 cannot get here, because checkScoreType returns early for 3; edit_score
                // 2 and 3 are also turned away earlier.
                if (isInputUnqualified || key == 2 || key == 3) {
                    binding.tvFailed.visibility = View.VISIBLE
                    binding.tvFailed.text = checkItemDetail.score.toString()
                    binding.ivFailed.visibility = View.GONE
                } else {
                    binding.tvFailed.visibility = View.VISIBLE
                    binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                    binding.ivFailed.visibility = View.VISIBLE
                }

                isInputUnqualified = false

                // Counts only real files; the add tile alone does not complete the detail.
                if (checkItemDetail.isUpload_file()) {
                    checkItemDetail.let { item ->
                        item.isCompleted = (item.check_file_list?.filter { filterFile ->
                            filterFile.file_type != "task_add_file_item"
                        }?.count() ?: 0) > 0
                    }
                } else {
                    checkItemDetail.isCompleted = true
                }

                // 刷新adapter数据
                bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
                    ?.details?.set(adapter.index, checkItemDetail)

                // 如果是“其他”特柠出来的风险项 点击不合格有图片提交
                val checkItemName = checkItemDetail.name
                if (checkItemName.startsWith(
                        "其他"
                    ) && checkItemDetail.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                ) {
                    if (checkItemDetail.check_file_list != null && checkItemDetail.check_file_list.size > 0 || !TextUtils.isEmpty(
                            checkItemDetail.comments
                        )
                    ) {
                        checkItemDetail.let { items ->
                            items.upload_file_ng = 2
                            items.isCompleted = true
                        }

                    } else {
                        checkItemDetail.let { items ->
                            items.upload_file_ng = 0
                            items.isCompleted = false
                        }

                    }
                }
                adapter.notifyDataSetChanged()
                saveCache()
            }
        }

        // Unlike showInputUnqualifiedDialog, this dialog opens for every edit_score that
        // checkScoreType lets through.
        deductionPointUnqualifiedDialog?.show(
            supportFragmentManager,
            "currentItemDeductionOfPointsUnqualifiedScore"
        )
    }

    /**
     * 判断评分标准
     */
    private fun checkScore(
        item: TaskOnlineInspectionTableBean.ItemDetail?,
        score: Int,
        isQualified: Boolean
    ): Boolean {
        // Checks a typed, already-negated score against edit_score. Qualified: 1 and 3 accept
        // count+1..0, while 2 and 4 accept only 0. Failed: 1 and 4 accept count..-1, while 2 and 3
        // accept exactly count. Example: with count -5, a failed entry of 3 gives score -3, which
        // passes for edit_score 1 because -5 <= -3 < 0; an entry of 6 gives -6 and fails.
        return when (item?.edit_score) {
            1 -> {
                item?.let {
                    if (isQualified) {
                        (it.count + 1) <= score && score < 1
                    } else {
                        it.count <= score && score < 0

                    }
                }!!
            }
            3 -> {
                item?.let {
                    if (isQualified) {
                        (it.count + 1) <= score && score < 1
                    } else {
                        score == it.count
                    }
                }!!
            }
            2 -> {
                item?.let {
                    if (isQualified) {
                        score == 0
                    } else {
                        score == it.count
                    }
                }!!

            }
            4 -> {
                item?.let {
                    if (isQualified) {
                        score == 0
                    } else {
                        it.count <= score && score < 0
                    }
                }!!

            }
            else -> {
                // A null item or an edit_score outside 1..4 rejects every input.
                false
            }
        }
    }

    /**
     * Returns true when the score for the chosen side is fixed and has already been written, so
     * the caller skips its dialog. edit_score 2 fixes qualified at 0 and failed at count, 3 fixes
     * only failed at count, and 4 fixes only qualified at 0.
     */
    private fun checkScoreType(itemGrade: Boolean) =
        when (selectedItem?.edit_score) {
            2 -> {
                if (itemGrade) {
                    setQualifiedCount(0, itemGrade)
                    true
                } else {
                    setQualifiedCount(selectedItem?.count ?: 0, itemGrade)
                    true
                }
            }
            3 -> {
                if (!itemGrade) {
                    setQualifiedCount(selectedItem?.count ?: 0, itemGrade)
                    true
                } else {
                    false
                }
            }
            4 -> {
                if (itemGrade) {
                    setQualifiedCount(0, itemGrade)
                    true
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }

    /**
     * 写入分值
     */
    private fun setQualifiedCount(count: Int, itemGrade: Boolean) {
        // Writes a fixed score and grade for the selected detail, shows the number on the chosen
        // button, works out completion, saves, and clears that side's typed-score flag.
        val adapter = checkItemAdapter
        val checkItemDetail = adapter?.let {
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
                ?.details?.getOrNull(it.index)
        }
        if (adapter != null && checkItemDetail != null) {
            if (itemGrade) {
                if (checkItemDetail.grade != 1) {
                    checkItemDetail.grade = 1
                }
            } else {
                if (checkItemDetail.grade != 2) {
                    checkItemDetail.grade = 2
                }
            }
            // Refreshes the "file required" mark for selectedItem before the buttons are redrawn.
            refreshUploadMask()
            setGradeButtonChecked(checkItemDetail.grade)
            if (itemGrade) {
                binding.tvQualified.text = count.toString()
                binding.ivQualified.setVisibility(false)
            } else {
                binding.tvFailed.text = count.toString()
                binding.ivFailed.setVisibility(false)
            }
            checkItemDetail.score = count
            // Completion counts any entry in check_file_list here, without filtering out the add
            // tile.
            if (checkItemDetail.isUpload_file()) {
                checkItemDetail.let { item ->
                    item.isCompleted = item.check_file_list != null && item.check_file_list.size > 0
                }

            } else {
                checkItemDetail.isCompleted = true
            }

            if (itemGrade) {
                isConfirm = false
            } else {
                isInputUnqualified = false
            }
            checkItemAdapter?.notifyDataSetChanged()
            saveCache()
        }
    }

    private fun showDeductionOfPointsDialog() {
        // For edit_score 2 and 4 the qualified score is fixed at 0 and written without a prompt.
        if (checkScoreType(true)) {
            return
        }
        // Only logged; getItemScore writes the qualified score into MemoryCache when a qualified
        // score was typed earlier.
        MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)
        XLog.d("result====" + getItemScore())
        deductionPointDialog = InputNumberDialog()
        XLog.d("hintCount==hintCount=$hintCount")
        deductionPointDialog?.setType(
            2,
            selectedItem?.edit_score
        )
        deductionPointDialog?.setContent("", hintCount.toString())
        deductionPointDialog?.mListener = object : InputNumberDialog.OnListener {

            override fun onInputContent(
                content: String,
                inputContentTv: AppCompatEditText
            ) {
                val inputContent = inputContentTv.text.toString()
                // The entry is negated before checkScore. With count -5 and edit_score 1, entry 2
                // gives -2, which lies in -4..0 and is stored; entry 5 gives -5 and keeps the
                // dialog open.
                if (inputContent != null && "" != content) {
                    val score: Int
                    try {
                        score = -inputContent.toInt()
                        if (!checkScore(selectedItem, score, true)) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                    }catch (e: NumberFormatException){
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    // Stores the score and sets the qualified flags. The detail's grade and
                    // completion were already set before the dialog opened.
                    checkItemAdapter?.let { adapter->
                        binding.tvQualified.text = "$score"
                        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.
                        details?.getOrNull(adapter.index)?.score = score
                        isConfirm = true
                        isQualified = true
                        isUnqualified = false
                        binding.ivQualified.visibility = View.GONE
                        saveCache()
                    }
                }
                deductionPointDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }

        }
        // Before the dialog opens, a detail that was not qualified becomes qualified with score =
        // count. A detail that was already qualified keeps its score and goes straight to the
        // prompt.
        checkItemAdapter?.let { adapter->
            val item = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.
            getOrNull(adapter.index)
            if (item != null){
                val editStatus = item.edit_score
                if (item.grade !=1){
                    item.grade = 1
                    item.score = item.count
                    setGradeButtonChecked(item.grade)
                    // The qualified button shows the score when a qualified score was typed
                    // earlier or edit_score is 2 or 4; otherwise it shows the label and icon.
                    if (isConfirm || editStatus == 2 || editStatus == 4){
                        binding.tvQualified.visibility = View.VISIBLE
                        binding.tvQualified.text = "${item.score}"
                        binding.ivQualified.visibility = View.GONE
                    }else{
                        binding.tvQualified.visibility = View.VISIBLE
                        binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                        binding.ivQualified.visibility = View.VISIBLE
                    }
                    isConfirm = false
                    // Completed once at least one real file (not the "add" placeholder) is attached
                    item.isCompleted = if (item.isUpload_file) (item.check_file_list
                        ?.count { it.file_type != "task_add_file_item" } ?: 0) > 0 else true
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.
                    set(adapter.index, item)

                    if (item.name.startsWith("其他")) {
                        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == item.id) {
                            if (item.check_file_list != null && item.check_file_list.size > 0
                                || !TextUtils.isEmpty(item.comments)) {
                                item.upload_file_ng = 2
                                item.isCompleted = true
                            } else {
                                item.upload_file_ng = 0
                                item.isCompleted = false
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
        deductionPointDialog?.show(
            supportFragmentManager,
            "currentItemDeductionOfPointsScore"
        )
    }

    private fun showInputNumberDialog() {
        // Stays 0 when the selected detail cannot be found, and the when at the end then shows no
        // dialog.
        var edit_score = 0
        MemoryCache.getInstance().set("currentItemUnqualifiedScore",0)
        XLog.d("result====" + getItemScore())
        inputNumberDialog = InputNumberDialog()
        inputNumberDialog?.setContent("",hintCount.toString())
        inputNumberDialog?.mListener = (object : InputNumberDialog.OnListener {
            override fun onInputContent(content: String,editText : AppCompatEditText) {
                val s = editText.text.toString()
                if (s != null && content != "") {
                    // Leading zeros, including plain "0", and inputs longer than four characters
                    // are rejected before parsing, and the dialog stays open.
                    if(s.startsWith("0")){
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    if(s.length>4){
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    val parseInt = s.toInt()
                    val adapter: TaskOfflineInspectionCheckItemListAdapter? = checkItemAdapter
                    if (adapter != null) {
                        val countNumber = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)?.count
                        if (countNumber != null && countNumber > 0) {
                            // With count 10: input 7 stores 7, input 10 reaches the else branch
                            // and stores 10, and input 12 shows "1-10" and keeps the dialog open.
                            if(parseInt>0&&parseInt<countNumber){
                                binding.tvQualified.text = (parseInt).toString()
                                val entity = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
                                if (entity != null) {
                                    entity.score = (parseInt)
                                }
                            }else if(parseInt>countNumber||parseInt==0){
                                ToastUtil.toastMsg(getString(R.string.task_online_input_info)+"1-"+countNumber+"分")
                                return
                            }else{
                                binding.tvQualified.text = (countNumber).toString()
                                val entity = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
                                if (entity != null) {
                                    entity.score = (countNumber)
                                }
                            }
                        }
                        // These flags are set even when count is 0 or less and no score was
                        // stored.
                        isConfirm = true
                        isQualified = true
                        isUnqualified = false
                        binding.ivQualified.visibility = View.GONE
                        saveCache()
                    }

                }
                inputNumberDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }
        })
        // Before prompting, a detail that was not qualified becomes qualified with score = count.
        // The prompt below only lets the user lower that score.
        checkItemAdapter?.let { adapter ->
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)?.let{
                edit_score = it.edit_score
                if (it.grade != 1) {
                    it.grade = 1
                    it.score = it.count
                    setGradeButtonChecked(it.grade)
                    if (isConfirm || (edit_score == 2 || edit_score == 4)) {
                        binding.tvQualified.visibility = View.VISIBLE
                        binding.tvQualified.text = it.score.toString()
                        binding.ivQualified.visibility = View.GONE
                    } else {
                        binding.tvQualified.visibility = View.VISIBLE
                        binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                        binding.ivQualified.visibility = View.VISIBLE
                    }
                    isConfirm = false
                    if (it.isUpload_file) {
                        it.isCompleted =
                            it.check_file_list?.count { entity -> entity.file_type != "task_add_file_item" }?.let { it1 -> it1 > 0 } ?: false//如果需要上传图片，则需要判断图片情况
                    } else {
                        it.isCompleted = true
                    }
                    bean?.let { item ->
                        item.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(adapter.index, it)
                    }
                    if (it.name.startsWith("其他")) {
                        val id = it.id
                        val taskOnlineInspectionOtherItemId = TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                        if (taskOnlineInspectionOtherItemId != null && id == taskOnlineInspectionOtherItemId) {
                            if ((it.check_file_list?.size ?: 0) > 0 || !TextUtils.isEmpty(
                                    it.comments
                                )
                            ) {
                                //选择其他的情况
                                it.upload_file_ng = 2
                                it.isCompleted = true
                            } else {
                                it.upload_file_ng = 0
                                it.isCompleted = false
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
        // The qualified score can be typed only for edit_score 1 or 3; otherwise score = count set
        // above is final.
        when(edit_score){
            1 , 3 -> {  //展示成可修改
                inputNumberDialog?.show(supportFragmentManager, "task__score")
            }
            else -> { }
        }
    }

    /**
     * Returns the current detail's score when the qualified side last accepted input, and 0
     * otherwise. It publishes the score to MemoryCache only when a score was confirmed and the
     * failed side is not active; score_type 1 also needs the score to be positive.
     */
    private fun getItemScore(): Int {
        var count = 0
        if (isQualified) {
            val adapter = checkItemAdapter
            if (adapter != null) {
                val entity = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
                // The selected detail must exist once isQualified is set, because the !! throws
                // otherwise.
                count = entity!!.score
                when (entity.score_type) {
                    1 -> {  //加分点
                        if (!isUnqualified) {
                            if (count > 0 && isConfirm) {
                                MemoryCache.getInstance().set("currentItemScore",count)
                            }else{
                                MemoryCache.getInstance().set("currentItemScore",0)
                            }
                        }
                    }
                    2 -> {  //扣分点
                        if (!isUnqualified && isConfirm) {
                            MemoryCache.getInstance().set("currentItemDeductionOfPointsScore",count)
                        } else {
                            MemoryCache.getInstance().set("currentItemDeductionOfPointsScore",0)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        return count
    }

    private fun setCheckItemContent(item: TaskOnlineInspectionTableBean.ItemDetail) {
        // selectedItem changes here and only here, so every dialog reads the detail last drawn by
        // this method.
        selectedItem = item
        // The special "other" item hides its name, rules and last-grade marker
        if (item.name.startsWith("其他") && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            binding.run {
                tvLastGradeFail.visibility = View.GONE
                tvRules.visibility = View.GONE
                tvItemName.visibility = View.GONE
            }
        } else {
            binding.run {
                tvItemName.text = item.name
                if (item.last_grade_fail) {
                    tvLastGradeFail.visibility = View.VISIBLE
                } else {
                    tvLastGradeFail.visibility = View.GONE
                }
                tvRules.visibility = View.VISIBLE
                tvItemName.visibility = View.VISIBLE
                selectCheckItemDetailId = item.id
                tvRules.text =
                    getString(R.string.task_offline_check_item_rule_score, item.count.toString())
            }
            hintCount = item.count
        }
        // Redraws the three grade buttons from item.grade: 0 none, 1 qualified, 2 failed, 3 not
        // applicable. Any other value leaves the buttons as they were.
        when (item.grade) {
            0 -> {
                binding.run {
                    llQualified.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )

                    tvQualified.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity,
                            R.color.black_a_45
                        )
                    )
                    llFailed.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )

                    tvFailed.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    llNotApplicable.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )

                    tvNotApplicable.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    tvQualified.text =
                        getString(R.string.task_online_inspection_qualified)
                    ivQualified.visibility = View.VISIBLE

                    tvFailed.text = getString(R.string.task_online_inspection_failed)
                    ivFailed.visibility = View.VISIBLE
                }
            }

            1 -> {
                binding.run {
                    llQualified.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_checked
                        )
                    tvQualified.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity,
                            R.color.color_34ACB0
                        )
                    )
                    llFailed.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )
                    tvFailed.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    llNotApplicable.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )

                    tvNotApplicable.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    // A qualified score above 0 is shown as a number; zero or negative scores show
                    // the qualified label.
                    if (item.score > 0) {
                        tvQualified.text = item.score.toString()
                        tvQualified.visibility = View.VISIBLE
                        ivQualified.visibility = View.GONE
                    } else {
                        tvQualified.text =
                            getString(R.string.task_online_inspection_qualified)
                        ivQualified.visibility = View.VISIBLE
                    }
                    tvFailed.text = getString(R.string.task_online_inspection_failed)
                    ivFailed.visibility = View.VISIBLE
                    tvFailed.visibility = View.VISIBLE
                }
            }

            2 -> {
                binding.run {
                    llQualified.background = ContextCompat.getDrawable(
                        this@SelfInspectionTableItemDetailActivity,
                        R.drawable.bg_inspection_uncheck
                    )
                    tvQualified.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    llFailed.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_checked_2
                        )
                    tvFailed.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity,
                            R.color.red_DB3636
                        )
                    )
                    llNotApplicable.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_uncheck
                        )

                    tvNotApplicable.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    // A failed special "other" detail shows the failed label; other failed details
                    // show their score, including 0.
                    if (item.name.startsWith("其他") &&
                        item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                    ) {
                        tvFailed.text =
                            getString(R.string.task_online_inspection_failed)
                        ivFailed.visibility = View.VISIBLE
                    } else {
                        tvFailed.text = item.score.toString()
                        tvFailed.visibility = View.VISIBLE
                        ivFailed.visibility = View.GONE
                    }
                    tvQualified.text =
                        getString(R.string.task_online_inspection_qualified)
                    ivQualified.visibility = View.VISIBLE
                    tvQualified.visibility = View.VISIBLE
                }
            }

            3 -> {
                binding.run {
                    llQualified.background = ContextCompat.getDrawable(
                        this@SelfInspectionTableItemDetailActivity,
                        R.drawable.bg_inspection_uncheck
                    )

                    tvQualified.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    llFailed.background = ContextCompat.getDrawable(
                        this@SelfInspectionTableItemDetailActivity,
                        R.drawable.bg_inspection_uncheck
                    )

                    tvFailed.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_45
                        )
                    )
                    llNotApplicable.background =
                        ContextCompat.getDrawable(
                            this@SelfInspectionTableItemDetailActivity,
                            R.drawable.bg_inspection_checked_3
                        )
                    tvNotApplicable.setTextColor(
                        ContextCompat.getColor(
                            this@SelfInspectionTableItemDetailActivity, R.color.black_a_65
                        )
                    )
                    tvQualified.text =
                        getString(R.string.task_online_inspection_qualified)
                    ivQualified.visibility = View.VISIBLE
                    tvQualified.visibility = View.VISIBLE
                    tvFailed.text = getString(R.string.task_online_inspection_failed)
                    ivFailed.visibility = View.VISIBLE
                    tvFailed.visibility = View.VISIBLE
                }
            }
        }


        binding.run {
            // A null comment shows empty text and the hint string in place of the character count.
            tvRemark.text = item.comments ?: ""
            if (!TextUtils.isEmpty(item.comments)) {
                tvRemarkCount.text = "${item.comments.length}/100"
            } else {
                tvRemarkCount.text = getString(R.string.task_online_inspection_detail_note)
            }
        }
        refreshUploadMask()


        // The grid gets a copy of check_file_list plus the add tile whenever there are fewer than
        // 10 files. Uploads still in progress are not shown here.
        val imgList = mutableListOf<TaskOnlineInspectionTableBean.FileInfo>()

        if (!item.check_file_list.isNullOrEmpty()) {
            imgList.addAll(item.check_file_list!!)
        }

        if (imgList.size < 10) {
            imgList.add(checkItemImgAdapter.getAddViewItem())
        }

        checkItemImgAdapter.setList(imgList)
        binding.run {
            // Each newly shown detail starts at the top of the page.
            scrollView.scrollTo(0, 0)
        }
    }

    /**
     * Shows the "file required" mark when selectedItem needs uploads, and hides it when nothing is
     * selected.
     */
    private fun refreshUploadMask() {
        if (selectedItem != null && selectedItem!!.isUpload_file) {
            binding.tvUploadImgMust.visibility = View.VISIBLE
        } else {
            binding.tvUploadImgMust.visibility = View.GONE
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result counts as not granted, which happens when the prompt is interrupted.
        var allPermissionsGranted = grantResults.isNotEmpty()

        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allPermissionsGranted = false
                break
            }
        }

        // Resumes the action chosen before the prompt, based on selectType.
        if (allPermissionsGranted) {
            if (selectType == 1) {
                takePhoto()
            } else {
                choosePhotos()
            }
        }
    }

    private fun requestCameraPermissions() {
        // The camera path asks for camera and audio; the gallery path asks for the storage
        // permissions handled by Android13Permissions.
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


    private fun choosePhotos() {
        // Counts only tiles typed "image" and "video"; the add tile and uploads still in progress
        // are not counted.
        val imgCount = checkItemImgAdapter.getDataList().filter { it.file_type == "image" }.size
        val videoCount = checkItemImgAdapter.getDataList().filter { it.file_type == "video" }.size
        // Example: 5 images and 3 videos leave 2 images and 0 videos, so the picker allows 2
        // items. If both limits are 0, selectionCreator stays null and no picker opens.
        val maxImagesCount = max(7 - imgCount, 0)
        val maxVideoCount = max(3 - videoCount, 0)
        val mimeTypes = when (selectLocalType) {
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }
        var selectionCreator: SelectionCreator? = null
        if (maxImagesCount > 0 && maxVideoCount > 0) {
            selectionCreator = Matisse.from(this@SelfInspectionTableItemDetailActivity)
                .choose(mimeTypes).maxSelectablePerMediaType(maxImagesCount, maxVideoCount)
        } else if (maxImagesCount > 0) {
            selectionCreator = Matisse.from(this@SelfInspectionTableItemDetailActivity)
                .choose(mimeTypes).maxSelectable(maxImagesCount)
        } else if (maxVideoCount > 0) {
            selectionCreator = Matisse.from(this@SelfInspectionTableItemDetailActivity)
                .choose(mimeTypes).maxSelectable(maxVideoCount)
        }
        selectionCreator?.run {
            // The picker has no capture tile and shows one media type at a time in portrait. The
            // FileProvider authority given to CaptureStrategy must match the one declared in the
            // app manifest. Results return with request code 2, which onActivityResult handles.
            capture(false).captureStrategy(
                CaptureStrategy(
                    true, "im.whale.isd.fileprovider"
                )
            ).showSingleMediaType(true).theme(R.style.CustomMatisseTheme)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine()).addFilter(object : Filter() {
                    // The filter applies only to video types; images pass without it.
                    override fun constraintTypes(): Set<MimeType> {
                        return MimeType.ofVideo()
                    }

                    // Rejects videos longer than two minutes
                    override fun filter(context: Context, item: Item): IncapableCause? {
                        if (item.isVideo && item.duration > 120000) {
                            return IncapableCause(getString(R.string.task_offline_select_video))
                        } else {
                            // isVideo is set for every item the filter accepts.
                            isVideo = true
                            return null
                        }
                    }
                })
                .showPreview(false)
                .forResult(2)

        }
    }

    /**
     * 选择照片
     */
    private fun getPhoto() {
        // The dialog and its callbacks are built once and reused, so they reach activity fields at
        // call time, not at creation.
        if (selectPhotoDialog == null) {
            selectPhotoDialog = TaskOnlineInspectionTakePhotoDialog().apply {
                callback = (object : TaskOnlineInspectionTakePhotoDialog.CallBack {
                    override fun takePhoto() {
                        selectType = 1
                        requestCameraPermissions()
                    }

                    override fun choosePhotos(type: Int) {
                        selectType = 2
                        selectLocalType = type
                        requestCameraPermissions()
                    }

                    // Works out remaining image and video slots when tapped and opens the device
                    // chooser with the shop and the selected item and detail. Nothing happens
                    // while bean is null.
                    override fun takeDevicePhoto() {

                        bean?.let {
                            val count = checkItemImgAdapter.getDataList().count { it.file_type == "image" }

                            val countVideo = checkItemImgAdapter.getDataList().count { it.file_type == "video" }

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
                                    this@SelfInspectionTableItemDetailActivity.binding.tvItemName.text.toString(),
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

        // The limits are recomputed every time the dialog opens, because files may have been added
        // or removed since it was built.
        bean?.let {
            val count = checkItemImgAdapter.getDataList().count { it.file_type == "image" }

            val countVideo = checkItemImgAdapter.getDataList().count { it.file_type == "video" }

            val max = max(7 - count, 0)
            val maxVideo = max(3 - countVideo, 0)


            selectPhotoDialog?.setMaxImgAndVideo(max, maxVideo)

        }


        selectPhotoDialog?.show(supportFragmentManager, "task_take_photo")
    }

    /**
     * Passes 2 while fewer than three videos are attached and 1 once the video limit is reached.
     */
    private fun takePhoto() {
        checkItemImgAdapter?.let {

            val countVideo = checkItemImgAdapter.getDataList().count { it.file_type == "video" }

            val maxVideo = max(3 - countVideo, 0)

            if (maxVideo > 0) {
                ImageCaptureActivity.startActivity(this, 2)
            } else {
                ImageCaptureActivity.startActivity(this, 1)
            }
        }

    }

    override fun onDestroy() {
        // Only these two MemoryCache scores are reset; the two deduction keys keep their last
        // values.
        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0) // 销毁的时候归零
        MemoryCache.getInstance().set("currentItemScore", 0) // 销毁的时候归零

        // These removals mirror addEventListener one to one.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELF_SELECT_IMAGE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELF_SELECT_IMAGE_GROUP)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG)

        super.onDestroy()
    }

    /**
     * 显示备注弹窗
     */
    private fun showRemark(content: String) {
        // The dialog and its callback are created once; each call loads the tapped text with
        // setContent before showing it.
        if (remarkDialog == null) {
            remarkDialog = TaskOnlineInspectionCheckItemRemarkDialog(500).apply {
                mListener = (object : TaskOnlineInspectionCheckItemRemarkDialog.OnListener {
                    override fun onContent(content: String?) {
                        checkItemAdapter?.let { itemAdapter ->
                            val current = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(itemAdapter.index)
                            // A null or empty comment clears the remark.
                            current?.comments = content

                            // 自定义 其他 特殊处理
                            val detailName = current?.name ?: ""
                            val detailId = current?.id
                            // For a special "other" detail, any non-empty remark completes it and
                            // upload_file_ng becomes 2 even when the text is empty.
                            if (detailName.startsWith("其他") && detailId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                // 只要有备注,这一项就要完成
                                current?.isCompleted = !TextUtils.isEmpty(content)
                                current?.upload_file_ng = 2
                                val itemAdapter = itemAdapter.index
                                bean?.groups?.getOrNull(
                                    position
                                )?.items?.getOrNull(itemPosition)?.details?.set(itemAdapter, current!!)
                            }

                            // 显示
                            this@SelfInspectionTableItemDetailActivity.binding.tvRemark.text = content
                            // The counter shows the comment's length, so clearing the remark shows
                            // 0/100 here, unlike setCheckItemContent, which shows the hint text.
                            this@SelfInspectionTableItemDetailActivity.binding.tvRemarkCount.text = content.orEmpty().length.toString() + "/100"

                            itemAdapter.notifyDataSetChanged()
                        }

                        // Saves even when no detail was found for the remark.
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
     * 保存缓存
     */
    private fun saveCache() {
        // The record is written with taskType 2 under currentRecordId. The callback adopts the id
        // the repository reports, so later saves go to that record.
        bean?.let { bean ->
            // 保存缓存
            TaskRecordRepository.saveRecord(
                bean.asEntity(recordId = currentRecordId, taskType = 2),
            ) { newRecordId ->
                if (currentRecordId != newRecordId) {
                    currentRecordId = newRecordId
                }
            }
        }
        // originBean is written under the key built in initData whether or not bean has loaded, so
        // a null originBean is passed to saveObject as is.
        SpUtils.saveObject(
            originDataCacheKey, originBean
        )
        // Ends by refreshing the required-file mark, because edits can change the selected detail.
        refreshUploadMask()
    }

    /**
     * Converts files into FileImg entries all typed "image" and opens the device image screen with
     * them. An empty list opens nothing.
     */
    internal fun transformFileImage(list: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        val images = ArrayList<TaskDetailResponse.FileImg>()
        images.clear()
        if (list.size > 0) {
            for (file in list) {
                val img = TaskDetailResponse.FileImg()
                img.url = file.file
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

        // uploadList is emptied on every result, including cancelled ones.
        uploadList.clear()

        // Request code 2 matches forResult(2) in choosePhotos; 102 is handled as a single image
        // coming back from a device screen.
        val SELECT_IMAGE_CODE = 2
        val SELECT_DEVICE_IMG = 102
        when (requestCode) {
            SELECT_IMAGE_CODE -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        val list = Matisse.obtainPathResult(data)
                        val uploadFileList = list.getUploadFileList(10)

                        // The upload runs while the activity is at least CREATED and is cancelled
                        // when the activity is destroyed.
                        lifecycleScope.launch {
                            repeatOnLifecycle(Lifecycle.State.CREATED) {
                                uploadInspectionFiles(uploadFileList)
                            }

                        }
                    }
                }
            }

            SELECT_DEVICE_IMG -> {
                val fileInfo = data?.getSerializableExtra("fileInfo")
                // A result that is not OK, or that carries no FileInfo, is ignored.
                if (resultCode == RESULT_OK) {
                    if (fileInfo is TaskOnlineInspectionTableBean.FileInfo) {
                        fileInfo.let {
                            fileImgList.clear()

                            val fileImg = TaskDetailResponse.FileImg()
                            fileImg.url = fileInfo.file
                            fileImg.file_type = fileInfo.file_type
                            fileImgList.add(fileImg)

                            if (fileImgList.size > 0) {
                                // The single device file is forwarded with its own file_type,
                                // unlike transformFileImage, which marks everything as image.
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

    /**
     * 更新子项 图片|照片的适配器
     */
    private fun updateAdapterItemImage(file: TaskOnlineInspectionTableBean.FileInfo) {
        // Appends one finished file to the selected detail and redraws its grid. The grid holds
        // saved files first, then uploads in progress, then the add tile if there are fewer than
        // 10 tiles. The method then works out completion and saves.
        bean?.apply {
            groups?.getOrNull(position)?.apply {
                items?.getOrNull(itemPosition)?.apply {
                    details?.getOrNull(checkItemAdapter.index)?.apply {

                        // 正在上传的数据列表
                        val fileInfoUploadList =
                            uploadsMap[checkItemAdapter.index]
                                ?: ArrayList<FileInfoUpload>().also {
                                    uploadsMap[checkItemAdapter.index] = it
                                }

                        // check_file_list
                        val checkFileList =
                            this.check_file_list
                                ?: ArrayList<TaskOnlineInspectionTableBean.FileInfo>().also {
                                    this.check_file_list = it
                                }
                        checkFileList.add(file)

                        // 图片适配器的新列表
                        val checkItemImgAdapterNewList =
                            ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                        val checkFileListFinal = this.check_file_list
                        if (checkFileListFinal?.isNotEmpty() == true) {
                            checkItemImgAdapterNewList.addAll(checkFileListFinal)
                        }
                        // FileInfoUpload entries can be added to this FileInfo list, so uploads in
                        // progress show as tiles after the saved files.
                        checkItemImgAdapterNewList.addAll(fileInfoUploadList)
                        // 不足10项时添加 "添加图片的按钮"
                        if (checkItemImgAdapterNewList.size < 10)
                            checkItemImgAdapterNewList.add(checkItemImgAdapter.getAddViewItem())
                        checkItemImgAdapter.setList(checkItemImgAdapterNewList)

                        // 拍照|图片 后 刷新子项的打开勾
                        if (isUpload_file) {
                            val notTask_add_file_item_list = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                            checkFileListFinal?.apply {
                                for (item in checkFileListFinal) {
                                    if (item.file_type != "task_add_file_item") {
                                        notTask_add_file_item_list.add(item)
                                    }
                                }
                            }
                            // A detail that requires files is completed only if it already has a
                            // grade; an ungraded detail stays incomplete after gaining files.
                            if (notTask_add_file_item_list.size > 0 && grade != 0) {
                                isCompleted = true
                                checkItemAdapter.notifyDataSetChanged()
                            }
                        }

                        // 名称以"其他"开头的检查项
                        if (name.startsWith("其他")) {
                            if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                isCompleted = true
                                upload_file_ng = 2
                                checkItemAdapter.notifyDataSetChanged()
                            }
                        }

                        // Each file saves on its own, so a list of n files saves n times.
                        saveCache()
                    }
                }
            }
        }
    }

    /**
     * 按目标检查项更新子项 图片|照片的适配器
     */
    private fun updateAdapterItemImagePosition(fileInfo: FileInfoPosition) {
        // Same as updateAdapterItemImage, except the file goes to the detail at
        // fileInfo.targetItem. The grid is redrawn only when that detail is the selected one; the
        // uploads list comes from the selected index.
        bean?.apply {
            groups?.getOrNull(position)?.apply {
                items?.getOrNull(itemPosition)?.apply {
                    details?.getOrNull(fileInfo.targetItem)?.apply {

                        // 正在上传的数据列表
                        val fileInfoUploadList =
                            uploadsMap[checkItemAdapter.index]
                                ?: ArrayList<FileInfoUpload>().also {
                                    uploadsMap[checkItemAdapter.index] = it
                                }

                        // check_file_list
                        val checkFileList =
                            this.check_file_list
                                ?: ArrayList<TaskOnlineInspectionTableBean.FileInfo>().also {
                                    this.check_file_list = it
                                }
                        checkFileList.add(fileInfo.fileInfo)

                        // 图片适配器的新列表
                        val checkItemImgAdapterNewList =
                            ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                        val checkFileListFinal = this.check_file_list
                        if (checkFileListFinal?.isNotEmpty() == true) {
                            checkItemImgAdapterNewList.addAll(checkFileListFinal)
                        }
                        checkItemImgAdapterNewList.addAll(fileInfoUploadList)
                        // 不足10项时添加 "添加图片的按钮"
                        if (checkItemImgAdapterNewList.size < 10)
                            checkItemImgAdapterNewList.add(checkItemImgAdapter.getAddViewItem())
                        // When the target is not the selected detail, only its data and completion
                        // change; the grid keeps showing the selected detail.
                        if (fileInfo.targetItem == checkItemAdapter.index)
                            checkItemImgAdapter.setList(checkItemImgAdapterNewList)

                        // 拍照|图片 后 刷新子项的打开勾
                        if (isUpload_file) {
                            val notTask_add_file_item_list = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                            checkFileListFinal?.apply {
                                for (item in checkFileListFinal) {
                                    if (item.file_type != "task_add_file_item") {
                                        notTask_add_file_item_list.add(item)
                                    }
                                }
                            }
                            if (notTask_add_file_item_list.size > 0 && grade != 0) {
                                isCompleted = true
                                checkItemAdapter.notifyDataSetChanged()
                            }
                        }

                        // 名称以"其他"开头的检查项
                        if (name.startsWith("其他")) {
                            if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                isCompleted = true
                                upload_file_ng = 2
                                checkItemAdapter.notifyDataSetChanged()
                            }
                        }

                        saveCache()
                    }
                }
            }
        }
    }

    /**
     * 处理文件上传进度
     */
    private fun processFileInfoUploadProgress(fileInfo: FileInfoUpload) {

        // 正在上传的数据列表
        val fileInfoUploadList =
            uploadsMap[fileInfo.targetItem]
                ?: ArrayList<FileInfoUpload>().also { uploadsMap[fileInfo.targetItem] = it }

        // 添加图片|添加视频的进度
        when (fileInfo.upload_progress) {
            in 0..100 -> {
                // 默认在尾部添加进度item
                if (!fileInfoUploadList.contains(fileInfo))
                    // contains and remove use FileInfoUpload.equals, so later events for one
                    // upload must carry an equal object to update and then clear the same tile.
                    fileInfoUploadList.add(fileInfo)
            }
            // 101 means finished and -1 means failed, and both drop the tile. Any value outside
            // 0..101 other than -1 leaves the list unchanged.
            101 -> {
                // 上传完成 (隐藏进度的item)
                fileInfoUploadList.remove(fileInfo)
            }
            -1 -> {
                // 上传失败 (隐藏进度的item)
                fileInfoUploadList.remove(fileInfo)
            }
        }

        // Progress for a detail that is not selected is stored but not drawn until that detail is
        // shown again.
        if (fileInfo.targetItem == checkItemAdapter.index) {
            updateAdapterItemProgress()
        }
    }

    /**
     * Rebuilds the grid from saved files, uploads in progress and the add tile, without changing
     * check_file_list or saving.
     */
    private fun updateAdapterItemProgress() {
        bean?.apply {
            groups?.getOrNull(position)?.apply {
                items?.getOrNull(itemPosition)?.apply {
                    details?.getOrNull(checkItemAdapter.index)?.apply {

                        // 正在上传的数据列表
                        val fileInfoUploadList =
                            uploadsMap[checkItemAdapter.index]
                                ?: ArrayList<FileInfoUpload>().also {
                                    uploadsMap[checkItemAdapter.index] = it
                                }

                        // 图片|视频适配器的新列表
                        val checkItemImgAdapterNewList =
                            ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                        val checkFileList = this.check_file_list
                        if (checkFileList?.isNotEmpty() == true) {
                            checkItemImgAdapterNewList.addAll(checkFileList)
                        }
                        checkItemImgAdapterNewList.addAll(fileInfoUploadList)
                        // 不足10项时添加 "添加图片的按钮"
                        if (checkItemImgAdapterNewList.size < 10)
                            checkItemImgAdapterNewList.add(checkItemImgAdapter.getAddViewItem())
                        checkItemImgAdapter.setList(checkItemImgAdapterNewList)
                    }
                }
            }
        }
    }

    /**
     * Each branch casts msg.obj to the type its event carries and returns quietly when the cast
     * fails.
     */
    override fun handleUIEvent(msg: Message) {
        val proto = msg.obj
        when (msg.what) {
            // 添加详情图片|视频的进度
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS -> {
                val fileInfo = proto as? FileInfoUpload ?: return
                processFileInfoUploadProgress(fileInfo)
            }

            // 指定检查项的文件
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG -> {
                val fileInfo = proto as? FileInfoPosition ?: return
                updateAdapterItemImagePosition(fileInfo)
            }

            // 拍照|拍视频
            EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST -> {
                // Because of type erasure the cast only checks for a List; the elements are used
                // as CaptureBean without a further check.
                val list = proto as? List<CaptureBean> ?: return
                // Each captured item keeps its own type, so photos and videos both go through
                // updateAdapterItemImage.
                list.forEach {
                    // 结果图片 还需要更新列表的接口
                    val file = TaskOnlineInspectionTableBean.FileInfo().also { file ->
                        file.file = it.url
                        file.file_type = it.type
                    }

                    updateAdapterItemImage(file)
                }
            }

            // 图库多选
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELF_SELECT_IMAGE_GROUP -> {
                // Every gallery result in this event is stored as type "image".
                val list = proto as? ArrayList<TaskDetailResponse.FileImg> ?: return
                if (list.size > 0) {
                    // 结果图片 还需要更新列表的接口
                    list.forEach {

                        val file = TaskOnlineInspectionTableBean.FileInfo().also { file ->
                            file.file = it.url
                            file.file_type = "image"
                        }

                        updateAdapterItemImage(file)
                    }
                }
            }

            //图库单选
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELF_SELECT_IMAGE -> {
                val list = proto as? ArrayList<TaskDetailResponse.FileImg>
                // Only the first selected file is used; an empty or missing list ends the event.
                val file = list?.getOrNull(0) ?: return

                // 结果图片 还需要更新列表的接口
                val file1 = TaskOnlineInspectionTableBean.FileInfo().also {
                    it.file = file.url
                    it.file_type = file.file_type
                }

                file1.also {
                    val checkItemImgAdapterOldList =
                        this@SelfInspectionTableItemDetailActivity.checkItemImgAdapter.getDataList()

                    // Enforces the limits of 7 images and 3 videos against the tiles already in
                    // the grid, and shows a message instead of adding a file past either limit.
                    if (file1.file_type == "image" &&
                        checkItemImgAdapterOldList.filter { it.file_type == "image" }.size >= 7
                    ) {
                        ToastUtil.toastMsg(
                            String.format(
                                getString(R.string.max_select_image_count),
                                7
                            )
                        )
                        return
                    }
                    if (file1.file_type == "video" &&
                        checkItemImgAdapterOldList.filter { it.file_type == "video" }.size >= 3
                    ) {
                        ToastUtil.toastMsg(
                            String.format(
                                getString(R.string.max_select_video_count),
                                3
                            )
                        )
                        return
                    }
                }

                updateAdapterItemImage(file1)
            }

            // 删除文件
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG -> {
                // The index is applied to check_file_list. In the grid, saved files come first,
                // before uploads in progress and the add tile, so grid positions below the list's
                // size match it.
                val index = proto as? Int ?: return

                bean?.apply {
                    // 产生索引，根据索引进行删除
                    groups?.getOrNull(this@SelfInspectionTableItemDetailActivity.position)
                        ?.apply {
                            items?.getOrNull(itemPosition)
                                ?.apply {
                                    details?.getOrNull(checkItemAdapter.index)
                                        ?.apply {

                                            // 正在上传的数据列表
                                            val fileInfoUploadList =
                                                uploadsMap[checkItemAdapter.index]
                                                    ?: ArrayList<FileInfoUpload>().also {
                                                        uploadsMap[checkItemAdapter.index] = it
                                                    }

                                            // check_file_list
                                            val checkFileList =
                                                this.check_file_list ?: ArrayList<TaskOnlineInspectionTableBean.FileInfo>().also {
                                                    this.check_file_list = it
                                                }
                                            // 删除这个check_file_list中数据
                                            if (checkFileList.size > 0) {
                                                // Nothing is removed when the list is empty; a
                                                // non-empty list still needs an index inside its
                                                // range.
                                                checkFileList.removeAt(index)
                                            }

                                            // 图片适配器的新列表
                                            val checkItemImgAdapterNewList =
                                                ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                                            val checkFileListFinal = this.check_file_list
                                            if (checkFileListFinal?.isNotEmpty() == true) {
                                                checkItemImgAdapterNewList.addAll(checkFileListFinal)
                                            }
                                            checkItemImgAdapterNewList.addAll(fileInfoUploadList)
                                            // 不足10项时添加 "添加图片的按钮"
                                            if (checkItemImgAdapterNewList.size < 10)
                                                checkItemImgAdapterNewList.add(checkItemImgAdapter.getAddViewItem())
                                            checkItemImgAdapter.setList(checkItemImgAdapterNewList)

                                            // 删除后 刷新子项的打开勾
                                            if (isUpload_file) {
                                                val notTask_add_file_item_list =
                                                    ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                                                checkFileListFinal?.apply {
                                                    for (item in checkFileListFinal) {
                                                        if (item.file_type != "task_add_file_item") {
                                                            notTask_add_file_item_list.add(item)
                                                        }
                                                    }
                                                }
                                                // After a deletion, removing the last real file
                                                // clears isCompleted.
                                                if (notTask_add_file_item_list.size > 0 && grade != 0) {
                                                    isCompleted = true
                                                    checkItemAdapter.notifyDataSetChanged()
                                                } else if (notTask_add_file_item_list.isEmpty()) {
                                                    isCompleted = false
                                                    checkItemAdapter.notifyDataSetChanged()
                                                }
                                            }

                                            // 名称以"其他"开头的检查项
                                            if (name.startsWith("其他")) {
                                                if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                                    // A special "other" detail stays complete while it
                                                    // has any file or a non-empty comment, and
                                                    // upload_file_ng follows that state.
                                                    val hasContent = !checkFileListFinal.isNullOrEmpty() || !TextUtils.isEmpty(comments)
                                                    isCompleted = hasContent
                                                    upload_file_ng = if (hasContent) 2 else 0
                                                    checkItemAdapter.notifyDataSetChanged()
                                                }
                                            }

                                            // Saves after the deletion so the shortened list is
                                            // persisted.
                                            saveCache()
                                        }
                                }
                        }
                }

            }
        }
    }
}
