/*
 * Shows one inspection item's check details and lets the user grade each detail, give a score,
 * write a remark, attach photos or videos, and add or delete numbered "其他" entries. initData reads
 * the working table `bean` and the `originBean` copy from SpUtils. Every edit changes the nested
 * detail inside `bean` in place, and saveCache writes both objects back. The selected detail is
 * `checkItemAdapter.index`, and setCheckItemContent keeps `selectedItem` in step with it. Files
 * arrive through activity results and UI events from the app event controller, and `uploadsMap`
 * holds the in-progress uploads that are merged into the image grid.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import im.whale.isd.common.EventConst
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
import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.TaskConstant
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellalor.base.utils.MemoryCache
import androidx.appcompat.widget.AppCompatEditText
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.common.ext.setVisibility
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PermissionUtilK
import kotlin.math.max
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.task.bean.TaskCameraVIBean
import im.whale.isd.task.ext.getUploadFileList
import kotlinx.coroutines.launch
import android.os.Message
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.task.bean.FileInfoPosition

/**
 * Implements View.OnClickListener for the grade, remark, standard-image and add buttons wired in
 * initListener, and UIEventListener so that the events registered in addEventListener reach
 * handleUIEvent.
 */
class TaskOfflineInspectionCheckDetailStepTwoActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {

    /**
     * Working copy of the inspection table. Each detail is reached as
     * groups[position].items[itemPosition].details[checkItemAdapter.index], and a missing level
     * makes the safe-call chains yield null. When nothing is cached it stays null, and then every
     * handler that reads through it does nothing.
     */
    private var bean: TaskOnlineInspectionTableBean? = null

    // 原始数据
    private var originBean: TaskOnlineInspectionTableBean? = null

    // 当前选中的扣分项
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null
    /**
     * Index of the group inside bean.groups, read from the "position" extra with 0 as the default.
     * Several lambdas below take a parameter that is also named position, so they reach this field
     * through a copy or through this@ instead.
     */
    private var position = 0
    /**
     * Index of the inspected item inside the group's items, read from the "itemPosition" extra.
     * With `position` and the adapter index, it completes the path to the detail being edited.
     */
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
    /**
     * Id of the item named in the title. initData sets it when the item has details, and
     * takeDevicePhoto passes it inside TaskCameraVIBean.
     */
    var selectCheckItemId = 0L

    // 检查项检查类型详细编号
    var selectCheckItemDetailId = 0L

    // 选中点位的检查项名称
    var selectCheckItemName = ""

    // 合格与否
    private var isQualified = false

    // 不合格与否
    private var isUnqualified = false

    // 输入不合格数量
    private var isInputUnqualified = false
    /**
     * Becomes true once a qualified score has been confirmed in a dialog. getItemScore writes a
     * nonzero score to MemoryCache only while it is true. The qualified label reads it to choose
     * between the number and the default text, and the grade handlers reset it to false.
     */
    private var isConfirm = false
    private var isVideo = false
    /**
     * Holds only the one file returned by the capture screen (request 102). It is cleared before
     * each use and then passed to the selection screen.
     */
    private var fileImgList: ArrayList<TaskDetailResponse.FileImg> = arrayListOf()
    /**
     * Chooses the SpUtils key for `bean`: the fixed offline table key when true, `cacheKey`
     * otherwise. initData and saveCache both read it, so reads and writes always use the same key.
     */
    private var isOffline = false
    var uploadList: ArrayList<TaskOnlineInspectionTableBean.FileInfo> = arrayListOf()


    /**
     * List of the item's details. Its `index` field marks the selected row, and most methods below
     * use that index to find the detail in `bean`, so the index has to change together with
     * setCheckItemContent.
     */
    val checkItemAdapter: TaskOfflineInspectionCheckItemListAdapter by lazy {
        TaskOfflineInspectionCheckItemListAdapter()
    }

    // 标准图片列表
    private var standardImgs = arrayListOf<String>()

    /**
     * Four-column grid holding the selected detail's files. An "add" placeholder from
     * getAddViewItem is appended whenever the list has fewer than 10 entries.
     */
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

    /**
     * initData has to run before initListener. It loads `bean` and fills the views that the click
     * handlers registered next will read.
     */
    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    // 注册第二步的事件监听
    private fun addEventListener() {
        // These six event ids are dispatched in handleUIEvent and removed again in onDestroy. The
        // two lists must stay in step, or the controller keeps a listener for a destroyed
        // activity.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG, this)
    }

    companion object {

        /**
         * The file limits used later in this class are written as the literals 10, 7 and 3, which
         * equal these constants. Changing a constant here does not change those checks.
         */
        const val MAX_FILE_COUNT = 10
        const val MAX_IMAGE_COUNT = 7
        const val MAX_VIDEO_COUNT = 3

        /**
         * Starts the screen with the extras that initData reads back: taskId, position,
         * itemPosition and isOffline. A tableCacheKey extra is also added.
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
                    // An absent taskId becomes an empty string in initData, and that empty string
                    // still goes into both cache keys.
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

    /**
     * Setup runs in this order: hide the not-applicable icon for English, read the extras, build
     * the two cache keys, register the event listeners, load `bean` and `originBean`, wire both
     * adapters, then show the first detail of the chosen item.
     */
    @SuppressLint("SetTextI18n")
    private fun initData() {

        // 不适用是否显示
        if (MultiLanguages.getAppLanguageEnum(this) == MultiLanguages.SupportLanguage.ENGLISH) {
            // Only the English language enum hides this icon. Every other language keeps the
            // visibility given in the layout.
            binding.ivNotApplicable.visibility = View.GONE
        }

        // 获取taskId
        val taskId = this.intent.getStringExtra("taskId") ?: ""

        // 获取任务点点位置
        position = this.intent.getIntExtra("position", 0)
        // 获取检查项位置
        itemPosition = this.intent.getIntExtra("itemPosition", 0)
        // 获取是否离线状态
        isOffline = this.intent.getBooleanExtra("isOffline", false)

        // Per-user key for the online cache. For example, company "c1", uid "u9" and taskId "t5"
        // give "c1_u9_t5_offline_inspection".
        cacheKey =
            DataCenter.getInstance().getCompanyID() + "_" + DataCenter.getInstance().uid + "_" + taskId + "_offline_inspection"

        // Uses the same company, uid and task prefix with a different suffix. saveCache writes
        // `originBean` under this key whether or not the screen is offline.
        originDataCacheKey =
            DataCenter.getInstance().getCompanyID() + "_" + DataCenter.getInstance().uid + "_" + taskId + "_offline_inspection_origin_bean"

        // 注册监听器
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST,
            this
        )
        // EVENT_TASK_IMG_BROWSER_SAVE_LIST was registered just above, and addEventListener
        // registers it again together with the other five events.
        addEventListener()

        XLog.d("initDatainitDatainitData==" + isOffline)
        // 取出缓存key中的数据对象
        bean =
            if (isOffline) {

                //离线状态选择本地数据
                SpUtils.getObject(
                    "TASK_OFFLINE_INSPECTION_TABLE",
                    TaskOnlineInspectionTableBean::class.java
                )
            } else {
                //取在线缓存数据
                SpUtils.getObject(
                    cacheKey,
                    TaskOnlineInspectionTableBean::class.java
                )

            }
        // Copy of the group index. The delete listener below takes a parameter named position,
        // which would otherwise hide the field inside that listener.
        val itemSubPosition = position

        // Original list of details, kept in step with `bean`. Its entry names decide the number
        // given to the next "其他" entry in addCheckItem. When nothing is stored it is null, and
        // every originBean step below does nothing.
        originBean = SpUtils.getObject(
            originDataCacheKey,
            TaskOnlineInspectionTableBean::class.java
        )

        // 列表注册点击删除项监听
        checkItemAdapter.itemDeleteClickListener(object :
            TaskOfflineInspectionCheckItemListAdapter.ItemDeleteClickListener {
            // Deletes only a user-added entry: the detail's name must start with "其他" and its id
            // must equal the other-item constant. Any other row ignores the delete icon. The
            // selection moves back to row 0.
            override fun itemClickListener(view: ImageView, position: Int) {
                checkItemAdapter.index = 0
                val deletedItem = bean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(position)

                // Both conditions are checked before the id is overwritten with -1 below. Moving
                // that assignment earlier would make this test fail.
                if (deletedItem != null
                  && deletedItem.name?.startsWith("其他") == true
                  && deletedItem?.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                ) {
                    // 处理删除逻辑
                    deletedItem.grade = 2
                    deletedItem.id = -1
                    deletedItem.comments = ""
                    // 移除项
                    bean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.removeAt(position)
                    //删除原始数据
                    var originIndex = -1
                    // Finds the matching original entry by name. Because the loop keeps
                    // overwriting originIndex, the result is the last index with that name, and -1
                    // when none matches.
                    originBean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.forEachIndexed { index, itemDetail ->
                        if (itemDetail.name == deletedItem?.name) {
                            originIndex = index
                        }
                    }
                    // When no original entry has that name, nothing is removed from originBean.
                    if (originIndex>= 0){
                        originBean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.removeAt(originIndex)
                    }
                    // The adapter row is removed as well, so the list and `bean` keep the same
                    // length and indexes.
                    checkItemAdapter.removeAt(position)

                    // With no rows left, the empty view replaces the scroll view. Otherwise the
                    // first remaining detail is shown again, which matches the index reset to 0
                    // above.
                    if (checkItemAdapter.itemCount == 0) {
                        binding.llItemEmpty.visibility = View.VISIBLE
                        binding.scrollView.visibility = View.GONE
                    } else {
                        binding.llItemEmpty.visibility = View.GONE
                        binding.scrollView.visibility = View.VISIBLE
                        bean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(0)?.let { setCheckItemContent(it) }
                    }

                    // Renumbers the remaining "其他" names around the removed original slot, so
                    // later additions continue the sequence.
                    updateOtherItemInfo(itemSubPosition,originIndex)

                    checkItemAdapter.notifyDataSetChanged()
                    // Both caches are written after the renaming, so the stored names match what
                    // is on screen.
                    saveCache()

                }
            }
        })

        // 添加监听点击事件
        checkItemAdapter.setOnItemClickListener { _, view, position ->
            run {
                // Tapping this icon only undoes a detail that is complete with grade 2. It becomes
                // incomplete again with upload_file_ng 0, and any other state is left alone.
                if (view.id == R.id.iv_ng) {
                    checkItemAdapter.index = 0
                    checkItemAdapter.data.getOrNull(position)?.let {
                        if (it.isCompleted && it.grade == 2) {
                            it.isCompleted = false
                            it.upload_file_ng = 0
                            checkItemAdapter.notifyDataSetChanged()
                            saveCache()
                        }
                    }
                    return@run
                }
                // Marks the tapped row complete with grade 0. The nested block then reads the
                // tapped row's name but row 0's id, and when the name starts with "其他" and row 0
                // carries the other-item id, row 0 gets grade 1 and upload_file_ng -1.
                if (view.id == R.id.iv_ok) {
                    checkItemAdapter.index = 0
                    checkItemAdapter.data.getOrNull(position)?.let {
                        it.isCompleted = true
                        it.grade = 0
                        val name = it.name
                        // Inside this block `it` is row 0 of the adapter, not the tapped row.
                        checkItemAdapter.data.getOrNull(0)?.let {
                            if (name.startsWith("其他")) {
                                val id = it.id
                                if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                    it.grade = 1
                                    it.upload_file_ng = -1
                                }
                            }
                        }
                        checkItemAdapter.notifyDataSetChanged()
                        saveCache()
                    }
                    return@run
                }
                // Same flow as the icon above, but the tapped row gets grade 4. Grade 4 matches no
                // branch in setCheckItemContent, so the grade buttons keep their previous styling.
                if (view.id == R.id.iv_not_applicable) {
                    checkItemAdapter.index = 0
                    checkItemAdapter.data.getOrNull(position)?.let {
                        it.isCompleted = true
                        it.grade = 4
                        val name = it.name
                        checkItemAdapter.data.getOrNull(0)?.let {
                            if (name.startsWith("其他")) {
                                val id = it.id
                                if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                    it.grade = 1
                                    it.upload_file_ng = -1
                                }
                            }
                        }
                        checkItemAdapter.notifyDataSetChanged()
                        saveCache()
                    }
                    return@run
                }
                // A tap anywhere else selects the row. The index is set before setCheckItemContent
                // runs, because that method and the dialogs it leads to look up the detail by this
                // index.
                checkItemAdapter.index = position
                // 切换后设置数据
                checkItemAdapter.data.getOrNull(position)?.let {

                    setCheckItemContent(it)
                }
            }
        }

        // 检查项列表
        binding.list.layoutManager = LinearLayoutManager(this)
        // The adapter list was filled in initData before this point, so the first render already
        // shows the item's details.
        binding.list.adapter = checkItemAdapter
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        binding.list.itemAnimator = null

        // 图片列表注册点击、添加、删除监听
        checkItemImgAdapter.setItemClick(object : TaskOfflineInspectionCheckItemImgListAdapter.ItemClickListener {
            // Opens the image browser with every grid entry converted to a CaptureBean, starting
            // at the tapped position.
            override fun onClick(position: Int, bean: TaskOnlineInspectionTableBean.FileInfo) {
                // 查看图片
                ImgBrowserActivity.startActivity(this@TaskOfflineInspectionCheckDetailStepTwoActivity, ArrayList(checkItemImgAdapter.getDataList().map {
                    it.transformToCaptureBean()
                }), position, true)
            }

            override fun onAddItemClick() {
                getPhoto()
            }

            // Removes the tapped file, then puts the add placeholder back if it is missing, so a
            // grid that was full at 10 files offers adding again.
            override fun onDelete(position: Int) {
                // 处理删除逻辑
                checkItemImgAdapter.removeAt(position)
                // Without this check, deleting from a grid that still had its placeholder would
                // add a second one.
                if (!checkItemImgAdapter.containsAddViewItem()) {
                    checkItemImgAdapter.addData(checkItemImgAdapter.getAddViewItem())
                }
                // this@...position is needed because the onDelete parameter `position` hides the
                // group-index field here.
                val bean = bean?.groups?.getOrNull(this@TaskOfflineInspectionCheckDetailStepTwoActivity.position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(checkItemAdapter.index)
                if (bean != null) {
                    bean.check_file_list?.clear()
                    bean.check_file_list?.addAll(checkItemImgAdapter.getDataList())

                    // A detail that requires files stops being complete once its grid has no data
                    // left.
                    if (checkItemImgAdapter.isDataEmpty() && bean.isUpload_file && bean.isCompleted) {
                        bean.isCompleted = false
                        checkItemAdapter.notifyDataSetChanged()
                    }

                    // 单独处理, 如果其他改变了数据(认为是动的)，还原
                    val name = bean.name
                    // A user-added "其他" entry whose last file was removed goes back to incomplete
                    // with upload_file_ng 0, whatever its remark holds.
                    if (name.startsWith("其他")) {
                        val id = bean.id
                        if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && checkItemImgAdapter.isDataEmpty()) {
                            bean.isCompleted = false
                            bean.upload_file_ng = 0
                            checkItemAdapter.notifyDataSetChanged()
                        }
                    }
                }
                saveCache()
            }
        })

        // 图片列表
        binding.listImg.itemAnimator = null
        // Four columns, so the 10-entry limit fills two full rows and half of a third.
        binding.listImg.layoutManager = GridLayoutManager(this, 4)
        binding.listImg.adapter = checkItemImgAdapter

        // 默认执行第一项
        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.let {
            run {
                // A null standard_files is replaced by an empty list here, so later code can read
                // it without a null check.
                if (it.standard_files == null || it.standard_files.size == 0) {
                    binding.tvItemStandardImg.visibility = View.GONE
                    it.standard_files = arrayListOf()
                } else {
                    binding.tvItemStandardImg.visibility = View.VISIBLE
                }

                binding.tvContent.text = it.desc
                // Only a name equal to "其他", not just starting with it, together with the
                // other-item id shows the add button and that fixed title.
                if (it.name == "其他" && it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    binding.linearLayoutAdd.visibility = View.VISIBLE
                    binding.titleBar.setTvCenter("其他")
                } else {
                    binding.linearLayoutAdd.visibility = View.GONE
                    binding.titleBar.setTvCenter(it.name)
                }

                // When the item has no details, only the empty view is shown and nothing is
                // selected, so selectedItem stays null.
                if (it.details.size > 0) {
                    binding.scrollView.visibility = View.VISIBLE
                    binding.llItemEmpty.visibility = View.GONE
                    checkItemAdapter.setList(it.details)
                    selectCheckItemId = it.id
                    selectCheckItemName = it.name
                    it.details?.let {
                        if (it.size>0){
                            setCheckItemContent(it[0])
                        }
                    }
                    // standardImgs is filled only after setCheckItemContent has run for the first
                    // row.
                    standardImgs.clear()
                    it.standard_files?.let {
                        standardImgs.addAll(it)
                    }
                    XLog.d("TaskOfflineInspectionCheckDetailStepTwoActivity=" +bean?.groups?.getOrNull(position)?.name)
                } else {
                    binding.scrollView.visibility = View.GONE
                    binding.llItemEmpty.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 设置详情
     */
    private fun setCheckItemContent(item: TaskOnlineInspectionTableBean.ItemDetail) {
        // Every later grade, score and upload-mask decision reads selectedItem, so it is set
        // first.
        selectedItem = item
        // A detail that requires files but has an empty file list loses its complete flag, and the
        // change is saved before anything is drawn.
        if (item.check_file_list?.isEmpty() == true) {
            if (item.isCompleted && item.isUpload_file) {
                item.isCompleted = false
                checkItemAdapter.notifyDataSetChanged()
                saveCache()
            }
        }
        //其他显示隐藏
        if(!item.name.startsWith("其他") || TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == null || item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
            binding.tvItemName.text = item.name
            if (item.last_grade_fail){
                binding.tvLastGradeFail.visibility = View.VISIBLE
            }else{
                binding.tvLastGradeFail.visibility = View.GONE
            }
            binding.tvRules.visibility = View.VISIBLE
            binding.tvItemName.visibility = View.VISIBLE
            selectCheckItemDetailId = item.id
            binding.tvRules.text = getString(R.string.task_offline_check_item_rule_score,item.count.toString())
            // The item's count becomes the hint for the score dialogs. A "其他" entry leaves the
            // previous value in place.
            hintCount = item.count
        }else{
            binding.tvLastGradeFail.visibility = View.GONE
            binding.tvRules.visibility = View.GONE
            binding.tvItemName.visibility = View.GONE
        }
        //合格,不合格,不适用
        when (item.grade) {
            // Grades 0 to 3 restyle the three buttons. Any other grade falls through, and the
            // buttons keep whatever styling they already had.
            0 -> {
                //未选择
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE

            }
            //合格
            1 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.color_34ACB0))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                val score = item.score
                // A positive score replaces the qualified icon with the number. A score of 0 or
                // below shows the default text and icon.
                if (item.score > 0) {
                    binding.tvQualified.text = item.score.toString()
                    binding.tvQualified.visibility = View.VISIBLE
                    binding.ivQualified.visibility = View.GONE
                } else {
                    binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                    binding.ivQualified.visibility = View.VISIBLE
                }
                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
                binding.tvFailed.visibility = View.VISIBLE
            }
            //不合格
            2 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked_2)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.red_DB3636))
                //不适用
                binding.llNotApplicable.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                val score = item.score
                // A user-added "其他" entry keeps the default failed text and icon. Every other
                // detail shows its numeric score there instead.
                if(item.name.startsWith("其他") && TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
                    binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                    binding.ivFailed.visibility = View.VISIBLE
                }else{
                    binding.tvFailed.text = item.score.toString()
                    binding.tvFailed.visibility = View.VISIBLE
                    binding.ivFailed.visibility = View.GONE
                }
                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE
            }
            //不适用
            3 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked_3)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_65))
                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE
                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
                binding.tvFailed.visibility = View.VISIBLE
            }
        }
        // A null remark is shown as empty text.
        binding.tvRemark.text = item.comments ?: ""
        if(!TextUtils.isEmpty(item.comments)){
            // The counter shows the remark length out of 100; for example, a 12-character remark
            // gives "12/100". An empty remark shows the hint text instead.
            binding.tvRemarkCount.text = "${item.comments.length}/100"
        }else{
            binding.tvRemarkCount.text = getString(R.string.task_online_inspection_detail_note)
        }
        refreshUploadMask()

        // The grid is rebuilt from the detail's own list. For example, 9 files plus the
        // placeholder fill 10 slots, while 10 files get no placeholder.
        val tempList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
        if(!item.check_file_list.isNullOrEmpty()){
            tempList.addAll(item.check_file_list)
        }
        if(tempList.size < 10){
            tempList.add(checkItemImgAdapter.getAddViewItem())
        }
        checkItemImgAdapter.setList(tempList)
        // 如果检查项名称是其他，并且id也是其他id的，展示添加按钮
        val name = item.name
        // The add button and title are chosen again for each detail. A user-added entry shows "其他"
        // and the add button; any other detail shows its own name.
        if (name.startsWith("其他")) {
            val id = item.id
            if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                binding.linearLayoutAdd.visibility = View.VISIBLE
                binding.titleBar.setTvCenter("其他")
            } else {
                binding.linearLayoutAdd.visibility = View.GONE
                binding.titleBar.setTvCenter(item.name)
            }
        } else {
            binding.linearLayoutAdd.visibility = View.GONE
            binding.titleBar.setTvCenter(item.name)
        }

        // 判断跟标准图
        if (standardImgs != null && standardImgs.size > 0) {
            binding.tvItemStandardImg.visibility = View.VISIBLE
        } else {
            binding.tvItemStandardImg.visibility = View.GONE
            standardImgs.clear()
        }

        // Each new detail starts at the top of the scroll view.
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * 检查项列表点击事件
     */
    private fun checkItemClickListener() = { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
        checkItemAdapter.let {//判断是否是选中状态
            // Returns a click handler that redraws only when the tapped row differs from the
            // selected one. data[position] throws if the position is outside the list.
            if (it.index != position) {
                it.index = position
                it.notifyDataSetChanged()
                setCheckItemContent(it.data[position])
            }
        }
        Unit
    }

    /**
     * 更新其他选择项信息
     */
    private fun updateOtherItemInfo(
        position: Int,
        originDeletePosition: Int,
    ) {
        // The try block catches any parsing failure and prints it. Once a name fails to parse, the
        // remaining entries in that pass keep their old names.
        try {
            //更新原始数据
            originBean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.apply {
                // Gives the original entries sequential names: the entry at index 0 becomes "其他1",
                // index 1 becomes "其他2", and so on.
                forEachIndexed { index, itemDetail ->
                    val other = index + 1
                    itemDetail.name = "其他${other}"
                }
            }
            //更新临时数据
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.apply {
                // Entries in `bean` are parsed instead. Only those whose number is at least the
                // deleted original index plus one drop by one. For example, after the original at
                // index 1 is removed from 其他1, 其他2, 其他3, the threshold is 2, so 其他3 becomes 其他2
                // and 其他1 stays.
                forEachIndexed { index, itemDetail ->
                    val name = itemDetail.name
                    // substring(2) drops the two-character prefix. A name with no number after it
                    // makes toInt throw, which ends the loop through the catch.
                    var itemIndex = name.substring(2).toInt()
                    if (itemIndex >= originDeletePosition + 1) {
                        itemDetail.name = "其他${itemIndex}"
                        itemDetail.name = "其他${itemIndex - 1}"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化事件监听
     */
    private fun initListener() {
        // All six views go to the same onClick, which tells them apart by view id.
        binding.tvItemStandardImg.setOnClickListener(this)
        binding.tvRemark.setOnClickListener(this)
        binding.llQualified.setOnClickListener(this)
        binding.llFailed.setOnClickListener(this)
        binding.llNotApplicable.setOnClickListener(this)
        binding.linearLayoutAdd.setOnClickListener(this)
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        v.run {
            // Dispatches on the id of the clicked view. An id that is not listed does nothing.
            when (id) {
                binding.tvItemStandardImg.id -> {
                    // Opens the standard images from the first one, read-only.
                    standardImgs.let {
                        ImgBrowserActivity.startActivity(this@TaskOfflineInspectionCheckDetailStepTwoActivity, ImgBrowserActivity.imgUrlsToCaptureBeans(it), 0, false)
                    }
                }

                binding.tvRemark.id -> {
                    // Opens the remark dialog with the remark currently on screen as its starting
                    // text.
                    showRemark(binding.tvRemark.text.toString())
                }

                //合格选中
                binding.llQualified.id -> {
                    // Qualified: score_type 1 goes to the plain score dialog and 2 to the
                    // deduction dialog. Any other value, or no selected detail, does nothing.
                    isInputUnqualified = false
                    selectedItem?.score_type.let {
                        when (it) {
                            1 -> {
                                showInputNumberDialog()
                            }

                            2 -> {
                                showDeductionOfPointsDialog()
                            }
                        }
                    }
                }
                //不合格选中
                binding.llFailed.id -> {
                    // Failed: score_type 1 goes to the failed-count dialog and 2 to the failed
                    // deduction dialog. isConfirm is cleared first, so an earlier qualified
                    // confirmation no longer counts.
                    isConfirm = false
                    selectedItem?.score_type.let {
                        when (it) {
                            1 -> {
                                showInputUnqualifiedDialog()
                            }

                            2 -> {
                                showDeductionOfPointsUnqualifiedDialog()
                            }
                        }
                    }
                }
                //不适用选中
                binding.llNotApplicable.id -> {
                    // Not applicable clears the dialog flags and both MemoryCache scores, then
                    // changes the detail only if its grade is not already 3.
                    isInputUnqualified = false
                    isConfirm = false
                    // Zeroing these cached scores keeps an earlier qualified or failed score from
                    // being counted for this detail.
                    MemoryCache.getInstance()["currentItemUnqualifiedScore"] = 0
                    MemoryCache.getInstance()["currentItemScore"] = 0
                    checkItemAdapter?.let {
                        val item = bean?.groups?.getOrNull(position)?.items?.getOrNull(
                            itemPosition
                        )?.details?.getOrNull(it.index)
                        item?.apply {
                            // Sets grade 3 with score 0. The detail is complete when it needs no
                            // files, or when it has at least one file that is not the add
                            // placeholder.
                            if (grade != 3) {
                                grade = 3
                                score = 0
                                setGradeButtonChecked(grade)
                                isCompleted = if (isUpload_file) {
                                    val size = check_file_list?.count { info ->
                                        info.file_type != "task_add_file_item"
                                    } ?: 0
                                    val checked = size > 0
                                    checked
                                } else {
                                    true
                                }
                                // Stores the same object back at its index, so the list entry is
                                // unchanged.
                                bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(it.index, item)
                                if (name.startsWith("其他")) {
                                    //其他项处理
                                    if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                        // A user-added "其他" entry is complete only with at least
                                        // one file or a remark. upload_file_ng becomes 2 in that
                                        // case and 0 otherwise, overriding the completion set just
                                        // above.
                                        if ((check_file_list != null && check_file_list.isNotEmpty()) || !TextUtils.isEmpty(comments)) {
                                            upload_file_ng = 2
                                            isCompleted = true
                                        } else {
                                            upload_file_ng = 0
                                            isCompleted = false
                                        }
                                    }
                                }
                                it.notifyDataSetChanged()
                                saveCache()
                            }
                        }
                    }
                }

                binding.linearLayoutAdd.id -> {
                    // Appends a new "其他" entry to both bean and originBean.
                    addCheckItem()
                }
            }
        }
    }

    /**
     * 添加项
     */
    private fun addCheckItem() {
        checkItemAdapter
        // Requires originBean to hold this group and item. If that path is missing, size is null
        // and the !! below throws.
        val size = originBean?.groups?.getOrNull(position)?.items?.getOrNull(
            itemPosition
        )?.details?.size

        // The next number is one more than the number in the last original name; for example, 其他3
        // gives 4. An empty original list starts at 1. A last name without a number makes toInt
        // throw.
        val nextItem = if (size!! > 0) {
            val item = originBean?.groups?.getOrNull(position)?.items?.getOrNull(
                itemPosition
            )?.details?.last()
            val name = item?.name
            val findId = name?.substring(2)?.toInt()
            findId?.plus(1)!!
        } else 1
        // If `bean` does not have this path, nothing is added, not even the entry already numbered
        // above.
        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.apply {
            //初始化空布局显示
            binding.apply {
                llItemEmpty.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
            }
            //添加新项
            val itemDetail = TaskOnlineInspectionTableBean().ItemDetail().apply {
                id = -1
                score = 0
                count = 0
                grade = 2
                isCompleted = false
                upload_file_ng = 0
                edit_score = 0
                name = "其他${nextItem}"
            }
            val item = arrayListOf<TaskOnlineInspectionTableBean.ItemDetail>().apply {
                add(itemDetail)
            }
            // The same ItemDetail instance goes into both bean and originBean below, so while this
            // activity lives a change made through either list is seen through both.
            addAll(item)
            //保存原始数组
            originBean?.groups?.getOrNull(
                position
            )?.items?.getOrNull(
                itemPosition
            )?.details?.run {
                // Keeps the original list the same length as bean, which the next call's number
                // and later deletions depend on.
                addAll(item)
            }
            //初始化检查项
            checkItemAdapter?.let {
                // The adapter gets the bean detail list itself, so its row indexes match the
                // indexes used to look up details.
                it.setList(this)
            }
            checkItemAdapter?.let {
                it.notifyDataSetChanged()
            }
            //默认选中第一项
            setCheckItemContent(
                this[0]
            )
            // Shows the first detail of the list rather than the new entry, then saves both
            // caches.
            saveCache()
        }
    }

    /**
     * 设置选中项的等级按钮状态
     * @param grade Int 等级
     */
    private fun setGradeButtonChecked(grade: Int) {
        // Highlights the button for grade 1, 2 or 3, and resets the text and icon of the buttons
        // that do not match. The matching button's label is left for the caller to set. For
        // example, grade 2 turns Failed red, resets the Qualified label and leaves the Failed
        // label as it was.
        binding.apply {
            llQualified.background = ContextCompat.getDrawable(
                this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                if (grade == 1) {
                    R.drawable.bg_inspection_checked
                } else R.drawable.bg_inspection_uncheck
            )
            tvQualified.setTextColor(
                ContextCompat.getColor(
                    this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                    if (grade == 1) {
                        R.color.color_34ACB0
                    } else R.color.black_a_45
                )
            )

            // The qualified label goes back to default text only when it is not the selected
            // grade, so a score shown there survives a restyle.
            if (grade != 1) {
                ivQualified.visibility = View.VISIBLE
                tvQualified.text = getString(R.string.task_online_inspection_qualified)
            }

            // Same rule for the failed label.
            if (grade != 2) {
                ivFailed.visibility = View.VISIBLE
                tvFailed.text = getString(R.string.task_online_inspection_failed)
            }

            llFailed.background = ContextCompat.getDrawable(
                this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                if (grade == 2) {
                    R.drawable.bg_inspection_checked_2
                } else R.drawable.bg_inspection_uncheck
            )
            tvFailed.setTextColor(
                ContextCompat.getColor(
                    this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                    if (grade == 2) {
                        R.color.red_DB3636
                    } else R.color.black_a_45
                )
            )

            llNotApplicable.background = ContextCompat.getDrawable(
                this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                if (grade == 3) {
                    R.drawable.bg_inspection_checked_3
                } else R.drawable.bg_inspection_uncheck
            )

            tvNotApplicable.setTextColor(
                ContextCompat.getColor(
                    this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                    if (grade == 3) {
                        R.color.black_a_65
                    } else R.color.black_a_45
                )
            )
        }
    }


    private fun showInputUnqualifiedDialog() {
        // The qualified score held in MemoryCache is zeroed first, so only the failed path counts
        // for this detail.
        MemoryCache.getInstance().set("currentItemScore", 0)
        // getItemUnqualifiedScore is called here only for the log line, but it also writes its
        // score key into MemoryCache.
        XLog.d("result===${getItemUnqualifiedScore()}")
        // A new dialog is made on every tap, so no listener or text carries over from an earlier
        // use.
        inputUnqualifiedDialog = InputUnqualifiedNumberDialog()
        // The item's count is the hint shown in the input field.
        inputUnqualifiedDialog?.setContent("", hintCount)
        inputUnqualifiedDialog?.mListener = (object : InputUnqualifiedNumberDialog.OnListener {
            override fun onInputContent(content: String, editEvaluate: AppCompatEditText) {
                val editEvaluateText = editEvaluate.text.toString()
                // Empty content skips all changes and only dismisses the dialog.
                if (content != "") {
                    // Inputs longer than 4 characters are refused and the dialog stays open. The
                    // remaining text goes to toInt.
                    if (editEvaluateText.length > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }

                    val score = editEvaluateText.toInt()
                    checkItemAdapter?.let {
                        val itemDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.takeIf {
                            bean?.groups?.getOrNull(position)?.items?.size!! > 0
                        }?.details?.getOrNull(it.index)
                        if (itemDetail != null) {
                            // When count is 0 or less, the score is not changed, but the grade and
                            // completion below are still updated.
                            if (itemDetail.count > 0) {
                                when {
                                    // With count 5, for example: input 3 is stored as 3; input 5
                                    // shows a toast with the range 0-4 and keeps the dialog open;
                                    // input -2 goes to the else branch and stores 5.
                                    score >= 0 && score <= itemDetail.count - 1 -> {
                                        binding.tvFailed.text = "$score"
                                        itemDetail.score = score
                                    }
                                    score >= itemDetail.count -> {
                                        ToastUtil.toastMsg("${getString(R.string.task_online_input_info)}0-${itemDetail.count - 1}\u5206")
                                        return
                                    }
                                    else -> {
                                        binding.tvFailed.text = "${itemDetail.count}"
                                        itemDetail.score = itemDetail.count
                                    }
                                }
                            }
                            // Entering a number always leaves the detail failed, whatever grade it
                            // had.
                            if (itemDetail.grade != 2) {
                                itemDetail.grade = 2
                            }
                            // A detail that requires files is complete only when its file list is
                            // not empty.
                            if (itemDetail.isUpload_file()) {
                                itemDetail.isCompleted = (itemDetail.check_file_list?.size ?: 0) > 0
                            } else {
                                itemDetail.isCompleted = true
                            }
                            // These flags make getItemUnqualifiedScore report this typed score,
                            // and make the next tap on the button show the number.
                            isUnqualified= true
                            isQualified= false
                            isInputUnqualified = true
                            binding.ivFailed.visibility = View.GONE
                            checkItemAdapter?.notifyDataSetChanged()
                            saveCache()
                        }
                    }
                }

                // Dismissing with state loss allowed avoids an exception when the state has
                // already been saved.
                inputUnqualifiedDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }
        })

        // This runs before the dialog appears. The detail is failed at once with score 0, and the
        // typed value replaces that score later.
        checkItemAdapter?.let {
            val itemDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(it.index)
            val itemScore = itemDetail?.edit_score ?: 0
            if (itemDetail != null) {
                // A detail that is already failed is left as it is, so its earlier score and
                // completion stay.
                if (itemDetail.grade != 2) {
                    itemDetail.grade = 2
                    itemDetail.score = 0
                    setGradeButtonChecked(itemDetail.grade)
                    // The failed label shows the number (0 at this point) when a count was typed
                    // earlier or edit_score is 2 or 3. Otherwise it shows the default text and
                    // icon.
                    if (!isInputUnqualified && itemScore != 2 && itemScore != 3) {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                        binding.ivFailed.visibility = View.VISIBLE
                    } else {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = "${itemDetail.score}"
                        binding.ivFailed.visibility = View.GONE
                    }
                    isInputUnqualified = false
                    // A detail that requires files counts only files that are not the add
                    // placeholder when deciding completion.
                    itemDetail.isCompleted = if (itemDetail.isUpload_file) {
                        (itemDetail.check_file_list?.count { it.file_type != "task_add_file_item" }
                                ?: 0) > 0
                    } else {
                        true
                    }
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(it.index, itemDetail)
                    // For a user-added entry, completion and upload_file_ng follow the same
                    // files-or-remark rule as the not-applicable path.
                    if (itemDetail.name.startsWith("\u5176\u4ed6") && itemDetail.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        if ((itemDetail.check_file_list?.size ?: 0) > 0 || !TextUtils.isEmpty(itemDetail.comments)) {
                            itemDetail.upload_file_ng = 2
                            itemDetail.isCompleted = true
                        } else {
                            itemDetail.upload_file_ng = 0
                            itemDetail.isCompleted = false
                        }
                    }
                    it.notifyDataSetChanged()
                    saveCache()
                }
            }
            // Only edit_score 1 and 4 ask for a typed-in score
            if (itemScore == 1 || itemScore == 4) {
                // For any other edit_score the detail is only marked failed and no dialog opens.
                inputUnqualifiedDialog?.show(supportFragmentManager, "task_total_score")
            }
        }

    }

    private fun getItemUnqualifiedScore(): Int {
        // Returns 0 unless a failed score was entered. Otherwise it returns the current detail's
        // score and also writes a MemoryCache key chosen by score_type.
        if (isUnqualified) {
            checkItemAdapter?.let {
                return if (bean?.groups?.getOrNull(position)?.items != null && bean?.groups?.getOrNull(position)?.items?.size!! > 0) {
                    val itemDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(it.index)
                    // score_type 1 writes "currentItemUnqualifiedScore": the score when a failed
                    // value was typed and the detail is not qualified, 0 otherwise. The score is
                    // returned either way.
                    if (itemDetail != null && itemDetail.score_type == 1) {
                        if (!isQualified && isInputUnqualified) {
                            MemoryCache.getInstance().set("currentItemUnqualifiedScore", itemDetail.score)
                            itemDetail.score
                        } else {
                            MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                            itemDetail.score
                        }
                    } else {
                        if (itemDetail != null && itemDetail.score_type == 2) {
                            if (!isQualified && isInputUnqualified) {
                                MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", itemDetail.score)
                                itemDetail.score
                            } else {
                                MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)
                                itemDetail.score
                            }
                        } else {
                            0
                        }
                    }
                } else {
                    0
                }
            }
        } else {
            return 0
        }
        return 0
    }


    /**
     * Checks a score that callers have already negated, with a rule chosen by edit_score and by
     * which button was pressed. An unknown or null edit_score returns false. A null item has a
     * null edit_score, so the !! calls below are never reached with null.
     */
    private fun checkScore(item: TaskOnlineInspectionTableBean.ItemDetail?, score: Int, isQualified: Boolean): Boolean {
        // The ranges below are written in terms of count. For example, with count = -5, edit_score
        // 1 on the failed path accepts -5 to -1, which are the inputs 1 to 5 once negated.
        when(item?.edit_score) {
            1 -> {
                if (isQualified) {
                    // Qualified with edit_score 1: accepts count+1 up to 0. With count -5 that is
                    // -4 to 0, which are the inputs 0 to 4.
                    return item!!.count + 1 <= score  && score < 1
                } else {
                    return item!!.count <= score  && score < 0
                }
            }
            // edit_score 2: qualified must be exactly 0, failed exactly count.
            2 -> {
                if (isQualified) {
                    return score == 0
                } else {
                    return score == item!!.count
                }
            }
            // edit_score 3 uses the edit_score 1 range for qualified and the exact-count rule for
            // failed.
            3 -> {
                if (isQualified) {
                    return item!!.count + 1 <= score  && score < 1
                } else {
                    return score == item!!.count
                }
            }
            // edit_score 4: qualified must be 0, failed uses the count up to -1 range.
            4 -> {
                if (isQualified) {
                    return score == 0
                } else {
                    return item!!.count <= score  && score < 0
                }
            }
        }
        return false
    }

    // Marks the current check item as qualified; for editable scores it then asks for the score.
    private fun showInputNumberDialog() {
        // Zeroes the failed score in MemoryCache. It then builds a dialog that rejects a leading
        // "0" and more than 4 characters, marks the detail qualified with score equal to count,
        // and opens the dialog only for edit_score 1 or 3.
        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
        XLog.d("result====" + getItemScore())
        inputNumberDialog = InputNumberDialog()
        XLog.d("hintCount==hintCount=$hintCount")
        inputNumberDialog?.setContent("", hintCount.toString())
        inputNumberDialog?.mListener = (object : InputNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val string = editText.text.toString()
                if (content != "") {
                    // A leading zero is refused, so "0" and "07" show the error toast instead of
                    // being parsed.
                    if (string.startsWith("0")) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    if (string.length > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    // parseInt takes the text unchanged, so a leading minus sign gives a negative
                    // score.
                    val score = Integer.parseInt(string)
                    checkItemAdapter?.let {
                        val gridData =
                            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details
                                ?.getOrNull(it.index)
                        val scoreTotal = gridData?.count
                        // When count is 0 or less, the score is left alone, but the confirmed and
                        // qualified flags below are still set.
                        if (scoreTotal != null && scoreTotal > 0) {
                            // With count 10, for example: 7 is stored as 7; 12 shows a toast with
                            // the range 1-10; 10 or -3 goes to the else branch and stores 10.
                            if (score in 1..scoreTotal - 1) {
                                binding?.tvQualified?.text = score.toString()
                                bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(it.index)?.score =
                                    score
                            } else if (score > scoreTotal || score == 0) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_info) + "1-${scoreTotal}分")
                                return
                            } else {
                                binding?.tvQualified?.text = scoreTotal.toString()
                                bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(it.index)?.score =
                                    scoreTotal
                            }
                        }
                        // These flags make getItemScore count this typed score.
                        isConfirm = true
                        isQualified = true
                        isUnqualified = false
                        binding?.ivQualified?.visibility = View.GONE
                        saveCache()
                    }
                }
                inputNumberDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {}
        })
        // gradeType stays 0 when no detail is selected, and then the dialog is not shown.
        var gradeType = 0
        checkItemAdapter?.let { adapter ->
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)?.let { gridData ->
                gradeType = gridData.edit_score
                // An already qualified detail keeps its score. Otherwise it becomes qualified with
                // the full count as its score before any input.
                if (gridData.grade != 1) {
                    gridData.grade = 1
                    gridData.score = gridData.count
                    setGradeButtonChecked(gridData.grade)
                    // The label shows the number when a score was confirmed or edit_score is 2 or
                    // 4. Otherwise it shows the default text and icon.
                    if (!isConfirm && gradeType != 2 && gradeType != 4) {
                        binding?.tvQualified?.visibility = View.VISIBLE
                        binding?.tvQualified?.text =
                            getString(R.string.task_online_inspection_qualified)
                        binding?.ivQualified?.visibility = View.VISIBLE
                    } else {
                        binding?.tvQualified?.visibility = View.VISIBLE
                        binding?.tvQualified?.text = gridData.score.toString()
                        binding?.ivQualified?.visibility = View.GONE
                    }
                    isConfirm = false
                    // A detail that requires files needs at least one file that is not the add
                    // placeholder to be complete.
                    gridData.isCompleted = if (gridData.isUpload_file == true) {
                        (gridData.check_file_list?.filter { it.file_type != "task_add_file_item" }?.size ?: 0) > 0
                    } else true
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(adapter.index, gridData)
                    val name = gridData.name
                    // A user-added entry is complete only with files or a remark, and
                    // upload_file_ng follows as 2 or 0.
                    if (name.startsWith("其他")) {
                        val itemId = gridData.id
                        if (itemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            if (gridData.check_file_list == null || gridData.check_file_list?.size ?: 0 <= 0) {
                                if (TextUtils.isEmpty(gridData.comments)) {
                                    gridData.upload_file_ng = 0
                                    gridData.isCompleted = false
                                } else {
                                    gridData.upload_file_ng = 2
                                    gridData.isCompleted = true
                                }
                            } else {
                                gridData.upload_file_ng = 2
                                gridData.isCompleted = true
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
        // Only edit_score 1 and 3 ask for a typed score. Other values just mark the detail
        // qualified.
        if (gradeType == 1 || gradeType == 3) {
            inputNumberDialog?.show(
                supportFragmentManager,
                "task__score"
            )
        }
    }

    private fun showDeductionOfPointsUnqualifiedDialog() {
        // edit_score 2 and 3 are settled in checkScoreType as failed with score = count, and no
        // dialog opens.
        if (checkScoreType(false)) return
        MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)
        XLog.d("result===" + getItemUnqualifiedScore())
        deductionPointUnqualifiedDialog = InputNumberDialog()
        deductionPointUnqualifiedDialog?.setContent("", hintCount.toString())
        // Type 3 and the detail's edit_score let the dialog adjust itself to the failed deduction
        // case.
        deductionPointUnqualifiedDialog?.setType(3,
            selectedItem?.edit_score)
        deductionPointUnqualifiedDialog?.mListener = (object : InputNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val inputText = editText.text.toString()
                if (content != "") {
                    // 非法格式处理
                    try {
                        // The typed value is negated before the check, so typing 3 is tested and
                        // stored as -3. Text that is not a number goes to the catch and shows the
                        // same toast.
                        if (!checkScore(selectedItem, -inputText.toInt(), false)) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                    } catch (exception: NumberFormatException) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    // The parse is repeated here because `result` must be set after the check has
                    // passed.
                    val result = -inputText.toInt()
                    // 赋值给数据
                    val adapter = checkItemAdapter
                    if (adapter != null) {
                        val item = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
                        if (item != null && (bean?.groups?.getOrNull(position)?.items?.size)!! > 0) {
                            val itemDetail =
                                bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
                            if (itemDetail != null) {
                                binding.tvFailed.text = result.toString()
                                itemDetail.score = result
                                // 统一设为不合格
                                if (itemDetail.grade != 2) {
                                    itemDetail.grade = 2
                                }
                                // Completion counts every entry in check_file_list here, not only
                                // the ones that are not placeholders.
                                if (itemDetail.isUpload_file) {
                                    itemDetail.isCompleted = itemDetail.check_file_list != null && itemDetail.check_file_list!!.size > 0
                                } else {
                                    itemDetail.isCompleted = true
                                }
                                // These flags mark the failed score as typed, so
                                // getItemUnqualifiedScore reports it.
                                isUnqualified = true
                                isQualified = false
                                // 用户点击输入不合格
                                isInputUnqualified = true
                                binding.ivFailed.visibility = View.GONE
                                checkItemAdapter?.notifyDataSetChanged()
                                saveCache()
                            }
                        }
                    }
                }
                if (deductionPointUnqualifiedDialog != null) deductionPointUnqualifiedDialog!!.dismissAllowingStateLoss()
            }

            override fun onDismiss() {}
        })

        val adapter = checkItemAdapter
        val itemList = bean?.groups
            ?.getOrNull(position)
            ?.items
        if (adapter != null) {
            val itemDetail = itemList
                ?.getOrNull(itemPosition)
                ?.details?.getOrNull(adapter.index)
            // Before the dialog appears, a detail that is not yet failed becomes failed with score
            // 0, and the button label is updated.
            if (itemDetail != null) {
                val oldGrade = itemDetail.edit_score
                if (itemDetail.grade != 2) {
                    itemDetail.grade = 2
                    itemDetail.score = 0
                    setGradeButtonChecked(itemDetail.grade)
                    // The number is shown when a failed value was typed before or edit_score is 2
                    // or 3. Otherwise the default text and icon return.
                    if (isInputUnqualified || oldGrade == 2 || oldGrade == 3) {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = itemDetail.score.toString()
                        binding.ivFailed.visibility = View.GONE
                    } else {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                        binding.ivFailed.visibility = View.VISIBLE
                    }
                    isInputUnqualified = false

                    // An upload-required detail with a null file list counts as incomplete.
                    itemDetail.isCompleted =
                        if (itemDetail.isUpload_file) {
                            itemDetail.check_file_list?.count { it.file_type != "task_add_file_item" }?.let { it > 0 }
                                ?: false
                        } else {
                            true
                        }
                    // 写回数据
                    bean?.groups
                        ?.getOrNull(position)
                        ?.items
                        ?.getOrNull(itemPosition)
                        ?.details
                        ?.set(adapter.index, itemDetail)

                    // A user-added entry gets upload_file_ng 2 and completion when it has any file
                    // or a remark, and 0 and incomplete otherwise.
                    if (itemDetail.name.startsWith("其他")) {
                        if (itemDetail.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            if (itemDetail.check_file_list != null && itemDetail.check_file_list!!.size > 0 || !TextUtils.isEmpty(
                                    itemDetail.comments
                                )
                            ) itemDetail.upload_file_ng = 2 else itemDetail.upload_file_ng = 0
                            if (itemDetail.check_file_list != null && itemDetail.check_file_list!!.size > 0 || !TextUtils.isEmpty(
                                    itemDetail.comments
                                )
                            ) itemDetail.isCompleted = true else itemDetail.isCompleted = false
                        }
                    }
                    adapter.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
        // Unlike showInputUnqualifiedDialog, this always opens the dialog once this point is
        // reached.
        if (deductionPointUnqualifiedDialog != null) deductionPointUnqualifiedDialog!!.show(
            supportFragmentManager,
            "currentItemDeductionOfPointsUnqualifiedScore"
        )
    }

    private fun checkScoreType(itemGrade: Boolean): Boolean {
        // Returns true when the button press was settled without a dialog. The argument is true
        // for the qualified button and false for the failed button.
        val selectedEdit_score = selectedItem?.edit_score
        // edit_score 2 needs no input: qualified stores 0 and failed stores count.
        if (selectedEdit_score != null && selectedEdit_score == 2) {
            if (itemGrade) setQualifiedCount(0, itemGrade) else setQualifiedCount(selectedItem?.count ?: 0, itemGrade)
            return true
        }
        // edit_score 3: qualified returns false so the caller asks for a value, and failed stores
        // count directly.
        if (selectedEdit_score != null && selectedEdit_score == 3) {
            if (itemGrade) return false
            setQualifiedCount(selectedItem?.count ?: 0, itemGrade)
            return true
        }
        // edit_score 4 is the reverse of 3: failed goes to the dialog, and qualified stores 0
        // directly.
        if (selectedEdit_score != null && selectedEdit_score == 4) {
            if (!itemGrade) return false
            setQualifiedCount(0, itemGrade)
            return true
        }
        // edit_score 1 or any other value always needs the dialog.
        return false
    }

    /*
     * 设置分数并更新评级
     * */
    private fun setQualifiedCount(count: Int, itemGrade: Boolean) {
        // Writes a score without a dialog. It sets the grade for the button pressed, refreshes the
        // button styling, puts the number on that button's label, updates completion and saves.
        val adapter = checkItemAdapter
        if (adapter != null) {
            val item = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
            if (item != null && (bean?.groups?.getOrNull(position)?.items?.size)!! > 0) {
                val itemDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)
                if (itemDetail != null) {
                    // The grade is written first, because setGradeButtonChecked below styles the
                    // buttons from it.
                    if (itemGrade) {
                        if (itemDetail.grade != 1) itemDetail.grade = 1
                    } else {
                        if (itemDetail.grade != 2) itemDetail.grade = 2
                    }
                    // refreshUploadMask reads selectedItem, not this detail, so the mask follows
                    // the detail currently on screen.
                    refreshUploadMask()

                    setGradeButtonChecked(itemDetail.grade)
                    if (itemGrade) {
                        binding.tvQualified.text = count.toString()
                        // The icon of the chosen label is hidden, so that label shows the numeric
                        // score.
                        binding.ivQualified.setVisibility(false)
                    } else {
                        binding.tvFailed.text = count.toString()
                        binding.ivFailed.setVisibility(false)
                    }
                    itemDetail.score = count
                    // Completion counts every entry in check_file_list, the same way as the failed
                    // deduction dialog.
                    if (itemDetail.isUpload_file) {
                        itemDetail.isCompleted = itemDetail.check_file_list != null && itemDetail.check_file_list!!.size > 0
                    } else {
                        itemDetail.isCompleted = true
                    }
                    // Only the flag for the pressed button is cleared, so a stale typed value does
                    // not change the next label choice.
                    if (itemGrade) {
                        isConfirm = false
                    } else {
                        isInputUnqualified = false
                    }
                    checkItemAdapter?.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
    }

    /**
     * 显示扣分对话框
     */
    private fun showDeductionOfPointsDialog() {
        // edit_score 2 and 4 are settled in checkScoreType, so this dialog only opens for
        // edit_score 1, 3 or an unknown value.
        if (!checkScoreType(true)) {
            MemoryCache.getInstance().set(
                "currentItemDeductionOfPointsScore",
                0
            )
            XLog.d("result====" + getItemScore())

            deductionPointDialog = InputNumberDialog()
            XLog.d("hintCount==hintCount=$hintCount")
            // Type 2 together with the detail's edit_score lets the dialog adjust itself to the
            // qualified deduction case.
            deductionPointDialog?.setType(
                2, selectedItem?.edit_score
            )
            deductionPointDialog?.setContent("", hintCount.toString())
            deductionPointDialog?.mListener = (object : InputNumberDialog.OnListener {
                override fun onDismiss() {
                }

                override fun onInputContent(content: String, editText: AppCompatEditText) {
                    if (editText.text.toString() != null && content != "") {
                        val currentScore: Int
                        try {
                            // Like the failed path, the input is negated before checkScore, and
                            // text that is not a number shows the error toast.
                            if (!checkScore(
                                    selectedItem,
                                    -editText.text.toString().toInt(),
                                    true
                                )
                            ) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                            // The parse is repeated after a passing check, so the stored score is
                            // the negated input; for example, typing 2 stores -2.
                            currentScore = -editText.text.toString().toInt()
                        } catch (e: NumberFormatException) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                        checkItemAdapter?.also { adapter ->

                            binding.tvQualified.text = "$currentScore"

                            bean?.groups
                                ?.getOrNull(position)
                                ?.items
                                ?.getOrNull(itemPosition)
                                ?.details
                                ?.getOrNull(adapter.index)?.score = currentScore

                            // Marks the typed deduction as confirmed, so getItemScore writes it to
                            // "currentItemDeductionOfPointsScore".
                            isConfirm = true
                            isQualified = true
                            isUnqualified = false
                            binding.ivQualified.visibility = View.GONE
                            saveCache()
                        }
                    }
                    deductionPointDialog?.dismissAllowingStateLoss()
                }
            })

            checkItemAdapter?.also { adapter ->
                bean?.groups?.getOrNull(position)
                    ?.items?.getOrNull(itemPosition)
                    ?.details?.getOrNull(adapter.index)?.also { detail ->
                        val beforeFormat = detail.edit_score
                        //这里如果已经合格了就不做改变
                        if (detail.grade != 1) {
                            // Before any input, the detail becomes qualified with the full count
                            // as its score. A detail that is already qualified is left unchanged.
                            detail.grade = 1
                            detail.score = detail.count
                            setGradeButtonChecked(detail.grade)
                            // When nothing was confirmed, edit_score 2 or 4 still shows the
                            // number. When a value was confirmed, the number is always shown.
                            if (!isConfirm) {
                                if (beforeFormat == 2 || beforeFormat == 4) {
                                    binding.tvQualified.visibility = View.VISIBLE
                                    binding.tvQualified.text = detail.score.toString()
                                    binding.ivQualified.visibility = View.GONE
                                } else {
                                    binding.tvQualified.visibility = View.VISIBLE
                                    binding.tvQualified.text =
                                        this.getString(R.string.task_online_inspection_qualified)
                                    binding.ivQualified.visibility = View.VISIBLE
                                }
                            } else {
                                binding.tvQualified.visibility = View.VISIBLE
                                binding.tvQualified.text = detail.score.toString()
                                binding.ivQualified.visibility = View.GONE
                            }
                            isConfirm = false
                            // An upload-required detail needs at least one file that is not the
                            // add placeholder to be complete.
                            detail.isCompleted =
                                if (detail.isUpload_file) (detail.check_file_list?.count { file -> file.file_type != "task_add_file_item" } ?: 0) > 0
                                else true

                            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(
                                adapter.index, detail
                            )

                            when {


                                // Only names starting with "其他" that also carry the other-item id
                                // take the files-or-remark rule. Other names keep the completion
                                // set above.
                                detail.name.startsWith("其他") -> when (detail.id) {
                                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                                        // 其他类型只有有上传文件或填写说明才算完成，没有则为未完成
                                        if (detail.check_file_list != null && detail.check_file_list.size > 0 || (!TextUtils.isEmpty(
                                                detail.comments
                                            ))
                                        ) {
                                            detail.upload_file_ng = 2
                                            detail.isCompleted = true
                                        } else {
                                            detail.upload_file_ng = 0
                                            detail.isCompleted = false
                                        }
                                    }
                                }

                            }

                            adapter.notifyDataSetChanged()
                            saveCache()
                        }
                    }
            }

            deductionPointDialog?.show(supportFragmentManager, "currentItemDeductionOfPointsScore")
        }
    }

    /**
     * 计算扣分
     *
     * @return [Int]
     */
    private fun getItemScore(): Int {
        // Returns 0 unless a qualified score was confirmed. When isQualified is true, the detail
        // at the adapter index must exist, or item?.score!! throws.
        var currentItemScore = 0
        // Only the qualified state writes MemoryCache here. The failed keys are written by
        // getItemUnqualifiedScore.
        if (isQualified) {
            checkItemAdapter?.index?.also { suitIndex ->
                val item =
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                        suitIndex
                    )
                currentItemScore = item?.score!!
                // score_type 1 writes "currentItemScore" only when the detail is not failed. The
                // value is the score when it is positive and confirmed, 0 otherwise.
                when (item.score_type) {
                    1 -> {
                        if (!isUnqualified) {
                            if (currentItemScore > 0 && isConfirm) {
                                MemoryCache.getInstance()["currentItemScore"] = currentItemScore
                            } else {
                                MemoryCache.getInstance()["currentItemScore"] = 0
                            }
                        }
                    }
                    // score_type 2 writes the confirmed score to
                    // "currentItemDeductionOfPointsScore", and 0 when the score is not confirmed
                    // or the detail is failed.
                    2 -> {
                        if (!isUnqualified) {
                            if (isConfirm) { //确认过才计算到总分
                                MemoryCache.getInstance()["currentItemDeductionOfPointsScore"] =
                                    currentItemScore
                            } else {
                                MemoryCache.getInstance()["currentItemDeductionOfPointsScore"] = 0
                            }
                        } else {
                            MemoryCache.getInstance()["currentItemDeductionOfPointsScore"] = 0
                        }
                    }
                    else -> {

                    }
                }
            }
        }
        return currentItemScore
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every entry must be granted. An empty result array, from an interrupted request, counts
        // as not granted.
        var allGranted = grantResults.isNotEmpty()
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allGranted = false
            }
        }
        // After a grant, selectType picks the action again: 1 opens the camera and anything else
        // opens the gallery. A denial does nothing.
        if (allGranted) {
            if(selectType == 1){
                takePhoto()
            }else{
                choosePhotos()
            }
        }
    }

    private fun refreshUploadMask() {
        // The "upload required" label follows the selected detail's isUpload_file, and stays
        // hidden while no detail is selected.
        selectedItem?.let{
            if(it.isUpload_file){
                binding.tvUploadImgMust.visibility = View.VISIBLE
            }else{
                binding.tvUploadImgMust.visibility = View.GONE
            }
        }?: let{
            binding.tvUploadImgMust.visibility = View.GONE
        }
    }

    /**
     * 请求摄像机和音频权限  拍照
     */
    private fun requestCameraPermissions() {
        // selectType is set by the photo dialog callbacks before this runs. It decides between
        // camera-and-audio permissions with takePhoto and storage permissions with choosePhotos.
        if(selectType == 1){
            PermissionUtilK.requestCameraAndAudioPermisson(this){
                takePhoto()
            }
        }else{
            Android13Permissions.requestStoragePermissions(this){ choosePhotos() }
        }
    }


    /**
     * 从相册选择图片/视频
     */
    private fun choosePhotos() {
        // Counts the image and video entries already in the grid. The add placeholder's type
        // matches neither, so it is not counted.
        val count = checkItemImgAdapter.getDataList().count { it.file_type == "image" }
        val count2 = checkItemImgAdapter.getDataList().count { it.file_type == "video" } //大于3不适用
        // Remaining quotas, never below 0. For example, 5 images and 3 videos give imgCount 2 and
        // vidCount 0.
        val imgCount = max(7 - count, 0)
        val vidCount = max(3 - count2, 0)
        // selectLocalType comes from the dialog: 1 limits the picker to images, 2 to videos, and
        // anything else allows both.
        val selectMimeType = when(selectLocalType){
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }
        // When both quotas remain, each media type gets its own limit. When only one remains, that
        // number limits the whole selection. When neither remains, matisse is null and no picker
        // opens.
        val matisse = if(imgCount > 0 && vidCount > 0){
            Matisse.from(this).choose(selectMimeType)
                .maxSelectablePerMediaType(imgCount, vidCount)
        }else if(imgCount > 0){
            Matisse.from(this).choose(selectMimeType)
                .maxSelectable(imgCount)
        }else if(vidCount > 0){
            Matisse.from(this).choose(selectMimeType)
                .maxSelectable(vidCount)
        }else{
            null
        }
        matisse?.let {
            // The picker cannot capture, shows one media type at a time, stays in portrait, loads
            // thumbnails with Glide and returns its result with request code 2.
            it.capture(false)
                .captureStrategy(
                    CaptureStrategy(
                        true,
                        "im.whale.isd.fileprovider"
                    )
                )
                .showSingleMediaType(true)
                .theme(R.style.CustomMatisseTheme)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine()).addFilter(object : Filter() {
                    override fun constraintTypes(): MutableSet<MimeType> {
                        return MimeType.ofVideo()
                    }
                    override fun filter(context: Context?, item: Item): IncapableCause? {
                        // Videos longer than 120000 ms are refused with a message. Every item that
                        // passes sets isVideo, whatever its type.
                        if (item.isVideo && item.duration > 120000) { //时长不能大于两分钟
                            return IncapableCause(
                                getString(R.string.task_offline_select_video)
                            )
                        }
                        isVideo = true
                        return null
                    }
                })
                .showPreview(false)
                .forResult(2)
        }
    }

    private fun getPhoto() {
        // The dialog and its callbacks are built once and reused. Only the media limits are
        // refreshed before each show.
        if (selectPhotoDialog == null) {
            selectPhotoDialog = TaskOnlineInspectionTakePhotoDialog()
            selectPhotoDialog?.callback = (object : TaskOnlineInspectionTakePhotoDialog.CallBack {
                override fun takePhoto() {
                    selectType = 1
                    requestCameraPermissions()
                }

                // Opens device selection for the shop in `bean`, passing the item and detail ids,
                // the detail name on screen and the remaining image and video quotas.
                override fun takeDevicePhoto() {
                    bean?.let {
                        val max = max(7 - checkItemImgAdapter.getDataList().count { it.file_type == "image" },0)
                        val maxVideo = max(3 - checkItemImgAdapter.getDataList().count { it.file_type == "video" },0)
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

                // Records which media type the user asked for before the permission request,
                // because choosePhotos reads it after the grant.
                override fun choosePhotos(type: Int) {
                    selectType = 2
                    selectLocalType = type
                    requestCameraPermissions()
                }

                override fun onDismiss() {}
            })
        }
        // The quotas are counted again on every show, so files added or deleted since the last use
        // change the dialog's limits.
        bean?.let {
            val max = max(7 - checkItemImgAdapter.getDataList().count { it.file_type == "image" },0)
            val maxVideo = max(3 - checkItemImgAdapter.getDataList().count { it.file_type == "video" },0)
            selectPhotoDialog?.setMaxImgAndVideo(max, maxVideo)
        }

        selectPhotoDialog?.show(supportFragmentManager, "task_take_photo")
    }

    private fun takePhoto() {
        checkItemImgAdapter?.let {
            // Passes 2 to the capture screen while fewer than 3 videos are in the grid, and 1 once
            // the video quota is used up.
            val maxVideo = max(3 - checkItemImgAdapter.getDataList().count { it.file_type == "video" },0)
            if (maxVideo > 0) {
                ImageCaptureActivity.startActivity(this@TaskOfflineInspectionCheckDetailStepTwoActivity, 2)
            } else {
                ImageCaptureActivity.startActivity(this@TaskOfflineInspectionCheckDetailStepTwoActivity, 1)
            }
        }
    }
    private fun showRemark(content: String?) {
        // The remark dialog and its listener are created once. Later calls only refresh the
        // starting text.
        if (remarkDialog == null) {
            remarkDialog = TaskOnlineInspectionCheckItemRemarkDialog(500).apply {
                mListener = (object : TaskOnlineInspectionCheckItemRemarkDialog.OnListener {
                    override fun onContent(content: String?) {
                        checkItemAdapter?.let { adapter ->
                            val data = bean
                                ?.groups
                                ?.getOrNull(position)
                                ?.items
                                ?.getOrNull(itemPosition)
                                ?.details
                                ?.getOrNull(adapter.index)
                            // The remark is written to the detail at the current adapter index. A
                            // null content clears it.
                            data?.comments = content

                            val name = data?.name ?: ""
                            // For a user-added entry, completion follows the remark alone: a
                            // non-empty remark makes it complete and an empty one makes it
                            // incomplete, even when files are attached. upload_file_ng is set to 2
                            // either way.
                            if (name.startsWith("其他") && data?.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                data?.isCompleted = !TextUtils.isEmpty(content)
                                data?.upload_file_ng = 2
                                bean
                                    ?.groups
                                    ?.getOrNull(position)
                                    ?.items
                                    ?.getOrNull(itemPosition)
                                    ?.details
                                    ?.set(adapter.index, data)
                            }
                            this@TaskOfflineInspectionCheckDetailStepTwoActivity.binding.tvRemark.text = content
                            // The counter uses the new length; for example, 30 characters give
                            // "30/100". A null content counts as 0.
                            this@TaskOfflineInspectionCheckDetailStepTwoActivity.binding.tvRemarkCount.text = "${content.orEmpty().length}/100"
                            adapter.notifyDataSetChanged()
                        }
                        // The cache is saved even when no detail was found, and then the unchanged
                        // bean is written.
                        saveCache()
                        remarkDialog?.dismissAllowingStateLoss()
                    }
                })
            }
        }
        // A null content becomes an empty string before it reaches the dialog.
        remarkDialog?.setContent(content.orEmpty())
        remarkDialog?.show(supportFragmentManager, "task_check_item_remark")
    }

    private fun saveCache(){
        // Uses the same key choice as initData, so an offline session never writes the online
        // cache.
        if (isOffline){
            SpUtils.saveObject("TASK_OFFLINE_INSPECTION_TABLE", bean)
        }else{
            SpUtils.saveObject(cacheKey, bean)
        }
        // originBean is written under its own key on every save, even when it is null.
        SpUtils.saveObject(originDataCacheKey, originBean)
        // Every save also refreshes the upload-required label, because many callers change
        // selectedItem's upload state just before saving.
        refreshUploadMask()
    }

    override fun onDestroy() {
        // Zeroes the qualified and failed scores in MemoryCache so that the next screen does not
        // read this detail's values.
        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
        MemoryCache.getInstance().set("currentItemScore", 0)
        // Removes the same six events that addEventListener registered.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // uploadList is cleared on every result, including cancelled ones.
        uploadList.clear()
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    if (data != null) {
                        // Request 2 is the media picker. Its paths are turned into an upload list
                        // of at most 10 entries through getUploadFileList.
                        val pathList = Matisse.obtainPathResult(data)
                        val list = pathList.getUploadFileList(10)
                        lifecycleScope.launch {
                            // repeatOnLifecycle with CREATED starts the upload while the activity
                            // is created and cancels the block when the activity is destroyed.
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
                    // Request 102 returns one captured file. A missing or differently typed extra
                    // leaves fileInfo null, and then nothing happens.
                    val fileInfo = data?.getSerializableExtra("fileInfo") as? TaskOnlineInspectionTableBean.FileInfo?
                    fileInfo?.let {info->
                        fileImgList.clear()
                        XLog.d("ImageCaptureActivity==fileInfo==${info.file_type}")
                        val item = TaskDetailResponse.FileImg()
                        item.url = info.file
                        item.file_type = info.file_type
                        fileImgList.add(item)
                        if (fileImgList.size > 0) {
                            // The single captured file goes to the device image selection screen
                            // with the arguments 0, 4 and false.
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

    fun transformFileImage(list: java.util.ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        // Turns each FileInfo into a FileImg typed "image", whatever its original type. An empty
        // list starts nothing.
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
            // Opens the same selection screen as request 102, but with the arguments 0, 6 and
            // true.
            TaskInspectionDeviceImgSelectedActivity.startActivity(
                this,
                imgList,
                0,
                6,
                true
            )
        }
    }


    /**
     * 完成添加照片结果，绑定到adapter
     */
    private fun updateAdapterItemImage(file: TaskOnlineInspectionTableBean.FileInfo) {
        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
            checkItemAdapter.index
        )?.let { item ->
            //正在上传中的文件
            val uploadFiles = uploadsMap.getOrPut(checkItemAdapter.index) {
                ArrayList()
            }
            //添加到检查项列表
            if (item.check_file_list == null) {
                item.check_file_list = ArrayList()
            }
            // The file is appended without a quota check. The event that adds a single file checks
            // the 7-image and 3-video limits before calling this.
            item.check_file_list.add(file)
            //构造显示集合，并加入上传中的文件
            val displayList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
            if (item.check_file_list != null && item.check_file_list.isNotEmpty()) {
                displayList.addAll(item.check_file_list)
            }
            displayList.addAll(uploadFiles)
            // For example, 8 saved files and 1 upload in progress make 9 entries, so the
            // placeholder becomes the 10th.
            if (displayList.size < 10) {
                displayList.add(checkItemImgAdapter.getAddViewItem())
            }
            checkItemImgAdapter.setList(displayList)

            //更新检查项展示
            if (item.isUpload_file()) {
                // An upload-required detail becomes complete once it has a file that is not the
                // placeholder and a grade other than 0. This path never clears completion.
                item.check_file_list?.let {
                    //查找所有非添加按钮的图片
                    val findSize = it.count { img ->
                        img.file_type != "task_add_file_item"
                    }
                    //如果有图片且已评分，那么自动设置完成
                    if (findSize > 0 && item.grade != 0) {
                        item.isCompleted = true
                        checkItemAdapter.notifyDataSetChanged()
                    }
                }
            }
            //当项目为“其他”项时，自动设置完成
            if (item.name.startsWith("其他") && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                // A user-added "其他" entry is always complete after a file is added, with
                // upload_file_ng 2.
                item.isCompleted = true
                item.upload_file_ng = 2
                checkItemAdapter.notifyDataSetChanged()
            }
            // Saved even when nothing changed except the file list, so the new file is kept in the
            // cache.
            saveCache()
        }
    }

    private fun updateAdapterItemImagePosition(fileInfo: FileInfoPosition) {
        // Same as updateAdapterItemImage, but for the row named by targetItem, so a finished
        // upload reaches the row it came from even after the selection has changed.
        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
            fileInfo.targetItem
        )?.let { item ->
            //正在上传中的文件
            val uploadFiles = uploadsMap.getOrPut(fileInfo.targetItem) {
                ArrayList()
            }
            //添加到检查项列表
            if (item.check_file_list == null) {
                item.check_file_list = ArrayList()
            }
            // When targetItem is outside the list, the chain above yields null and the file is
            // dropped.
            item.check_file_list.add(fileInfo.fileInfo)
            //构造显示集合，并加入上传中的文件
            val displayList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
            if (item.check_file_list != null && item.check_file_list.isNotEmpty()) {
                displayList.addAll(item.check_file_list)
            }
            displayList.addAll(uploadFiles)
            if (displayList.size < 10) {
                displayList.add(checkItemImgAdapter.getAddViewItem())
            }
            // The grid is redrawn only when that row is on screen. Other rows get the data change
            // without a redraw.
            if (fileInfo.targetItem == checkItemAdapter.index) {
                checkItemImgAdapter.setList(displayList)
            }

            //更新检查项展示
            if (item.isUpload_file()) {
                item.check_file_list?.let {
                    //查找所有非添加按钮的图片
                    val findSize = it.count { img ->
                        img.file_type != "task_add_file_item"
                    }
                    //如果有图片且已评分，那么自动设置完成
                    if (findSize > 0 && item.grade != 0) {
                        item.isCompleted = true
                        checkItemAdapter.notifyDataSetChanged()
                    }
                }
            }
            //当项目为“其他”项时，自动设置完成
            if (item.name.startsWith("其他") && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                item.isCompleted = true
                item.upload_file_ng = 2
                checkItemAdapter.notifyDataSetChanged()
            }
            saveCache()
        }
    }

    /**
     * 更新图片队列里显示的图片进度信息
     */
    private fun processFileInfoUploadProgress(fileInfo: FileInfoUpload) {
        // Tracks uploads by row index. Progress 0 to 100 adds the entry if it is not already
        // there, 101 (finished) or -1 (failed) removes it, and any other value leaves the list
        // unchanged.
        val uploadFiles = uploadsMap.getOrPut(fileInfo.targetItem) {
            ArrayList()
        }
        //更新待显示集合进度
        when (fileInfo.upload_progress) {//是否上传中
            in 0..100 -> {
                // The contains check keeps repeated progress events for the same upload from
                // adding it more than once.
                if (!uploadFiles.contains(fileInfo)) {
                    uploadFiles.add(fileInfo)
                }
            }
            //是否上传结束
            101 -> {
                // A finished upload leaves this list. The file itself reaches check_file_list
                // through EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG.
                uploadFiles.remove(fileInfo)
            }
            //是否上传失败
            -1 -> {
                // A failed upload leaves the grid without any file being added.
                uploadFiles.remove(fileInfo)
            }
        }
        //更新列表
        if (fileInfo.targetItem == checkItemAdapter.index) {
            // Only the row on screen has its grid redrawn. Other rows just keep their updated map
            // entries.
            updateAdapterItemProgress()
        }
    }

    private fun updateAdapterItemProgress() {
        // Redraws the grid from the selected detail's saved files and its uploads in progress,
        // adding the placeholder under 10 entries. No data is changed here.
        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
            checkItemAdapter.index
        )?.let { item ->
            //正在上传中的文件
            val uploadFiles = uploadsMap.getOrPut(checkItemAdapter.index) {
                ArrayList()
            }
            //构造显示集合，并加入上传中的文件
            val displayList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
            //添加检查项已有的文件
            if (item.check_file_list != null && item.check_file_list.isNotEmpty()) {
                displayList.addAll(item.check_file_list)
            }

            // Uploads in progress always come after the saved files.
            displayList.addAll(uploadFiles)
            if (displayList.size < 10) {
                displayList.add(checkItemImgAdapter.getAddViewItem())
            }
            // Nothing happens when no detail is at the adapter index.
            checkItemImgAdapter.setList(displayList)
        }
    }

    override fun handleUIEvent(msg: Message) {
        // Dispatches the registered events. Each payload is cast safely, so a wrong or null
        // payload makes that branch do nothing.
        when (msg.what) {
            //文件上传进度改变
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS -> {
                (msg.obj as? FileInfoUpload?)?.let {
                    //更新图片显示
                    processFileInfoUploadProgress(it)
                }
            }
            //选择图片：多张，均按图片处理
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP -> {
                (msg.obj as? ArrayList<*>?)?.let {
                    //更新图片显示
                    (it as ArrayList<TaskDetailResponse.FileImg>).forEach { img ->
                        TaskOnlineInspectionTableBean.FileInfo().let {
                            // Every file in a group selection is typed "image" and added to the
                            // selected detail without a quota check.
                            it.file = img.url
                            it.file_type = "image"
                            updateAdapterItemImage(it)
                        }
                    }
                }
            }
            //拍摄的文件
            EventConst.EVENT_TASK_IMG_BROWSER_SAVE_LIST -> {
                (msg.obj as? List<*>?)?.let {
                    //更新图片显示
                    (it as List<CaptureBean>).forEach { img ->
                        TaskOnlineInspectionTableBean.FileInfo().let {
                            // Captured files keep the type given by their CaptureBean.
                            it.file = img.url
                            it.file_type = img.type
                            updateAdapterItemImage(it)
                        }
                    }
                }
            }
            //移除文件（列表）
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG -> {
                (msg.obj as? Int?)?.let {
                    // The payload is the index of the file to remove from the selected detail. An
                    // index outside a non-empty list makes removeAt throw.
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details
                        ?.getOrNull(
                            checkItemAdapter.index
                        )?.let { item ->
                            //正在上传中的文件
                            val uploadFiles = uploadsMap.getOrPut(checkItemAdapter.index) {
                                ArrayList()
                            }
                            if (item.check_file_list == null) {
                                item.check_file_list = ArrayList()
                            }
                            //移除指定下标的文件
                            if (item.check_file_list.size > 0) {
                                // Removing from an empty list is skipped, so a delete event for a
                                // detail without files only redraws the grid.
                                item.check_file_list.removeAt(it)
                            }
                            //构造显示集合，并加入上传中的文件
                            val displayList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                            if (item.check_file_list != null && item.check_file_list.isNotEmpty()) {
                                displayList.addAll(item.check_file_list)
                            }
                            // Uploads in progress stay in the grid after a deletion.
                            displayList.addAll(uploadFiles)
                            if (displayList.size < 10) {
                                displayList.add(checkItemImgAdapter.getAddViewItem())
                            }
                            checkItemImgAdapter.setList(displayList)

                            //更新检查项展示
                            if (item.isUpload_file()) {
                                // This path can only set completion. Deleting the last file does
                                // not clear it here; that happens in the grid's onDelete or in
                                // setCheckItemContent.
                                item.check_file_list?.let {
                                    //查找所有非添加按钮的图片
                                    val findSize = it.count { img ->
                                        img.file_type != "task_add_file_item"
                                    }
                                    //如果有图片且已评分，那么自动设置完成
                                    if (findSize > 0 && item.grade != 0) {
                                        item.isCompleted = true
                                        checkItemAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                            //当项目为“其他”项时，自动设置完成
                            if (item.name.startsWith("其他") && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                // A user-added "其他" entry stays complete with upload_file_ng 2
                                // even after files are removed.
                                item.isCompleted = true
                                item.upload_file_ng = 2
                                checkItemAdapter.notifyDataSetChanged()
                            }
                            // Saves after each deletion so the cached list matches the grid.
                            saveCache()
                        }
                }
            }
            //添加文件到指定检查项
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG -> {
                (msg.obj as? FileInfoPosition?)?.let {
                    //更新图片显示
                    updateAdapterItemImagePosition(it)
                }
            }
            //选择单个文件，超出数量限制时提示
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE -> {
                // Only the first file of the payload is used. An image is refused once 7 images
                // are in the grid and a video once 3 videos are, both with a toast. Any other type
                // is added without a check.
                msg.obj.let { obj ->
                    (obj as? ArrayList<*>?)?.let {
                        //更新图片显示
                        (it as ArrayList<TaskDetailResponse.FileImg>).getOrNull(0)?.let { img ->
                            TaskOnlineInspectionTableBean.FileInfo().let {
                                it.file = img.url
                                it.file_type = img.file_type
                                // The grid counts include only entries typed "image" or "video",
                                // so the add placeholder never counts toward a limit.
                                if (it.file_type == "image") {
                                    if (checkItemImgAdapter.getDataList().count { item -> item.file_type == "image" } >= 7) {
                                        val msg =
                                            String.format(
                                                getString(R.string.max_select_image_count),
                                                7
                                            )
                                        ToastUtil.toastMsg(msg)
                                        return
                                    }
                                } else if (it.file_type == "video") {
                                    // For example, with 3 videos already in the grid, a fourth is
                                    // refused and the toast shows the limit 3.
                                    if (checkItemImgAdapter.getDataList().count { item -> item.file_type == "video" } >= 3) {
                                        val msg =
                                            String.format(
                                                getString(R.string.max_select_video_count),
                                                3
                                            )
                                        ToastUtil.toastMsg(msg)
                                        return
                                    }
                                }
                                // Passes the file to the same path as the other additions, which
                                // updates completion and saves.
                                updateAdapterItemImage(it)
                            }
                        }
                        // Returns from handleUIEvent as soon as a list payload has been handled.
                        return
                    }
                }
            }
        }
    }
}
