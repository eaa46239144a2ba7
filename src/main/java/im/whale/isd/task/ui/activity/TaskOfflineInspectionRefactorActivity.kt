package im.whale.isd.task.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import im.whale.isd.R
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.track.page.PageRenderTrack
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.common.widget.dialog.CommonSelectListDialog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.adapter.TaskDrawerGroupAdapter
import im.whale.isd.task.adapter.TaskDrawerItemAdapter
import im.whale.isd.task.adapter.TaskDrawerTitleAdapter
import im.whale.isd.task.adapter.TaskItemInspectionTableHeadAdapter
import im.whale.isd.task.adapter.TaskOfflineTableGroupAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskTableProgressRecord
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.immersive.ui.header.TopDragHeader
import im.whale.isd.task.widget.ScoringPopupWindow
import im.whale.isd.task.widget.TaskOfflineItemEditDialog
import im.whale.isd.task.widget.TaskTableItemFiltrateDialog
import im.whale.isd.task.widget.TaskTableOtherItemDialog
import me.dkzwm.widget.srl.SmoothRefreshLayout
import org.koin.android.ext.android.inject
import android.graphics.Color
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import im.whale.isd.databinding.ItemTaskOfflineTableGroupBinding
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.ext.setTextColorCheck
import java.util.ArrayList
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.common.DataCenter
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import android.widget.ImageView
import android.widget.LinearLayout
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.task.utils.TaskTableScoreCalculator
import com.tellalor.base.utils.SpUtils
import im.whale.isd.db.asEntity
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.common.utils.getDp2px
import im.whale.isd.task.widget.TaskItemScorePopWindow
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.task.widget.TaskOfflineImageVideoSelectDialog
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.task.bean.TaskCameraVIBean
import im.whale.isd.task.immersive.ui.ImmersionTaskActivity
import java.util.HashMap
import android.view.Gravity
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.task.bean.TaskEvaluationTableWithScoreBean
import im.whale.isd.task.ui.fragment.TaskInspectionSubmitFragment
import im.whale.isd.task.widget.TaskCheckTablesActivity
import kotlin.reflect.full.createInstance
import im.whale.isd.task.widget.TaskRapidProcessDialog
import android.widget.TextView
import androidx.core.view.children
import android.os.Message
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.router.Router
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.engine.request.TaskOfflineInspectionDetailCommitReq
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailCheckItemDetailResponse
import im.whale.isd.task.utils.InspectionTrackManager
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import im.whale.isd.task.ext.getUploadFileList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import android.app.Activity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.track.page.PageRenderTrack.ActivityRenderTracker
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.FileInfo
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.ItemDetail
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq.SignAddress
import im.whale.isd.task.utils.ImageUploadManager
import java.io.Serializable
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref






/**
 *
 * 线下巡检
 */
@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity: BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(),View.OnClickListener, UIEventListener {

    /**
     * Group and item positions of the row whose whole-item assessment button was tapped last
     * (onAssessmentItem); updateItemGradeState writes the regraded item back into the adapter at
     * these positions, whatever the list shows by then.
     */
    private var assessmentGroupPosition: Int = 0
    private var assessmentItemPosition: Int = 0
    /**
     * Table being edited. Scores, cache writes, record saves and the submit summaries are all
     * computed from this object. It is null until a cache hit, a record load or
     * EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK sets it, and most methods do nothing while it is
     * null.
     */
    internal var bean: TaskOnlineInspectionTableBean? = null
    /**
     * Controls the clTableContent sheet that holds the submit fragment; it starts hidden, and only
     * enterIntoTaskInspection expands it.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * Height given to the sheet by refreshSubmitFragment when two or more tables are summarised;
     * computed once in initBottomSheetBehavior.
     */
    private var bottomSheetMaxHeight: Int = 0
    /**
     * Finish-state picker, created on first use and then kept, so its title and callback are set
     * only once.
     */
    private var commonFiltrateDialog: CommonSelectListDialog? = null
    /**
     * Assessment-result picker, created on first use and kept; its options are set again on every
     * show because they depend on isShowNotApply and isShowRemit.
     */
    private var commonListDialog: CommonSelectListDialog? = null
    /**
     * Adapter positions (group, item, detail) that newly picked photos or videos are attached to.
     * They are set by onSubAssessmentItem and by the edit dialog's onAddImage, and
     * showTableOtherItemDialog sets them to -1 so no adapter row matches.
     */
    private var currentGroupPosition: Int = 0
    private var currentItemDetailPosition: Int = 0
    private var currentItemPosition: Int = 0
    /**
     * Id of the TaskRecordRepository record for the table in view; 0 means there is no record yet.
     * Callbacks of saveRecord replace it with the id the repository returns, and
     * updateSelectedListByBean copies it into bean.recordId.
     */
    private var currentRecordId: Int = 0
    /**
     * Exit dialog for evaluation mode; showDialog builds it once and reuses it.
     */
    internal var dialog: CommonContentListDialog? = null
    /**
     * Drawer item filter: true lists every item of the focused group, false lists only items that
     * still have unfinished details.
     */
    private var filterIsAll: Boolean = true
    /**
     * Table, group and item that the drawer and list are focused on. refreshDrawerData falls back
     * to the first table, group and item when an id is not found.
     */
    internal var focusGroupId: Long = 0
    internal var focusItemId: Long = 0
    internal var focusTableId: Long = 0
    /**
     * Group id of the last tapped row; updateItemGradeState uses it to find the item in bean, and
     * the score popups receive it.
     */
    private var groupId: Long = 0
    /**
     * Files already attached, as counted by updateImageAndVideoCount; the pickers allow 20 images
     * and 5 videos minus these counts.
     */
    private var imageCount: Int = 0
    /**
     * Read from the KEY_IS_OFFLINE extra; true selects the multi-table evaluation flow with
     * records, the drawer's table list, the table edit entry and the exit dialog.
     */
    private var isEvaluation: Boolean = false
    internal var isFromEditTable: Boolean = false
    /**
     * Only passed on, in the submit fragment's arguments.
     */
    private var isFromInspection: Boolean = false
    /**
     * Set before the immersive screen asks for camera and audio permission, so that
     * onRequestPermissionsResult opens ImmersionTaskActivity instead of the media flow; every
     * result clears it.
     */
    internal var isImmersionCheckPermission: Boolean = false
    /**
     * Follows the drawer state; while it is true, onBackPressed closes the drawer before anything
     * else.
     */
    private var isOpenDrawer: Boolean = false
    private var isReInspection: Boolean = false
    /**
     * Scroll state of the drawer title row: 2 after a user drag, 0 once that drag settles, 1 when
     * settling starts without a drag. A settle that began as 1 ends with scrollToCurrentTag
     * centring the title.
     */
    private var isScrollingTag: Int = 0
    /**
     * Set when the user switches table; in evaluation mode the next
     * EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK clears it and rebuilds the drawer with
     * drawerTableRefresh.
     */
    internal var isNavigateRequest: Boolean = false
    /**
     * Whether the not-applicable (grade 3) and remit (grade 4) choices are offered. The table's
     * grade_range or the task center settings set these true, and nothing in this class sets them
     * back to false.
     */
    private var isShowNotApply: Boolean = false
    private var isShowRemit: Boolean = false
    private var isVideo: Boolean = false
    /**
     * True when task center settings ask for the watermark camera; takePhoto then uses
     * ImageCaptureActivity.startActivity instead of startUnUploadActivity.
     */
    private var isWatermarkCamera: Boolean = false
    private var itemId: Long = 0
    var newRenderTrack: ActivityRenderTracker? = null
    private var otherContentItemDialog: TaskTableOtherItemDialog? = null
    /**
     * Counts table detail responses. While it is at most 1, the saved other-item details from the
     * server replace the local ones; after that the local other-item details are kept.
     */
    private var requestCount: Int = 0
    /**
     * Media type for choosePhotos and the picker result: 1 images, 2 videos; any other value lets
     * the picker show all types.
     */
    private var selectLocalType: Int = 0
    /**
     * Read from KEY_SELECT_TYPE; the value 1 makes initData take the chosen tables from
     * MemoryCache.
     */
    internal var selectTableType: Int = 0
    /**
     * Id of the table in view; also the key in tableProgressRecords and part of the MemoryCache
     * keys read by setSignInInfo. 0 means none.
     */
    internal var selectedTableId: Long = 0
    /**
     * Sign-in location from the launching screen, handed on to the submit fragment.
     */
    private var signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress? = null
    /**
     * Fallback signature time for setSignInInfo when MemoryCache holds none for this table.
     */
    internal var signatureTime: Long = 0
    /**
     * Horizontal header listing the selected tables; a tap there switches table in evaluation
     * mode.
     */
    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null
    /**
     * Edit dialog for a regular detail. It is built again on every open and updated in place by
     * the previous and next handlers and by updateAdapterAndDialogUi.
     */
    private var taskTableItemDialog: TaskOfflineItemEditDialog? = null
    /**
     * Filter dialog created once in initData; showItemFiltrateDialog replaces its callback on each
     * show.
     */
    private var taskTableItemFiltrateDialog: TaskTableItemFiltrateDialog? = null
    private var taskTableOtherItemDialog: TaskTableOtherItemDialog? = null
    private var videoCount: Int = 0
    /**
     * Read from the task_use_immersion config in onCreate; when false the top drag header is not
     * installed.
     */
    private var needWrapTopDrag: Boolean = true

    /**
     * Set only when onCreate wraps the content; initTopDrag and the scroll listener are its only
     * users, and both run in that same branch.
     */
    private lateinit var mRefreshLayout: SmoothRefreshLayout
    private val mTopDragHeader by lazy { TopDragHeader(this) }

    /**
     * Adapter for the main list. Its data is a filtered copy of bean's groups, rebuilt by
     * updateUIInfo, filterItemDetail and rapidProcessDetail.
     */
    internal val adapter: TaskOfflineTableGroupAdapter by lazy { TaskOfflineTableGroupAdapter() }
    /**
     * Per-table summaries built by dealListData and handed to the submit fragment; this same list
     * instance also goes into the fragment's arguments bundle.
     */
    var tableEvaluationList: ArrayList<TaskEvaluationTableData> = arrayListOf()
    /**
     * Holds the single file returned for request code 102 before it is passed to
     * TaskInspectionDeviceImgSelectedActivity.
     */
    private var fileImgList: ArrayList<TaskDetailResponse.FileImg> = arrayListOf()

    /**
     * Id of bean's first detail in group, item, detail order; -1 until getAllItemsDetailList finds
     * one. The edit dialog receives it through setFirstItemDetail.
     */
    private var firstItemDetailId: Long = -1L

    private var taskName: String = ""
    /**
     * Task id from the intent. It is part of the single-table cache key and of the analytics ids,
     * and the fetch of saved check results is skipped while it is empty.
     */
    internal var taskId: String = ""

    private var isFinish = true
    internal var shopId: String = ""

    internal var shopName: String = ""

    /**
     * Stays -1 until task center settings report 1; with 1, a passed time check opens
     * SignatureInfoActivity instead of committing directly.
     */
    private var signatureConfirmation = -1

    /**
     * Media source picked in the select dialog: 1 camera, 2 local image, 3 local video.
     * requestCameraPermissions asks for camera permission only for 1 and for storage otherwise.
     */
    private var selectType = 1
    private val bizPermission: IBizPermission by inject()
    /**
     * Table and record id pairs for evaluation mode. The first entry decides the starting table,
     * and the list grows and shrinks with the table picker result and the removal event.
     */
    internal var tableIds: ArrayList<TaskEvaluationTableBean> = arrayListOf()
    /**
     * Index in allItemsDetailList of the detail last opened from the list.
     */
    private var currentItemDetailSelectIndex = -1
    /**
     * Cleared at the start of every onActivityResult.
     */
    private var uploadList: ArrayList<TaskOnlineInspectionTableBean.FileInfo> = arrayListOf()
    /**
     * Files passed to updateImageAndVideoCount, kept after they are counted.
     */
    internal var selectImageList: ArrayList<TaskOnlineInspectionTableBean.FileInfo> = arrayListOf()
    /**
     * Every selected table in evaluation mode, in header order. updateSelectedListByBean keeps
     * bean's entry at its index, and the list feeds the drawer, the header and the submit
     * summaries.
     */
    internal var selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()

    private var subItemId = -1L
    /**
     * Assessment-result and finish-state filters; -1 means no filter. rapidProcessDetail sets
     * filtrateIndex to 2 to list unfinished items.
     */
    private var inspectionIndex = -1
    private var filtrateIndex = -1
    /**
     * Total and finished detail counts per table id; calculateScore records them, and the table
     * picker opened from clEditTable shows them.
     */
    private val tableProgressRecords: MutableMap<Long, TaskTableProgressRecord> = mutableMapOf()
    /**
     * SpUtils keys for the cached table: originDataCacheKey contains the record id,
     * offlineDataCacheKey the task id. saveCache builds both again on every save.
     */
    private var originDataCacheKey: String = ""
    private var offlineDataCacheKey: String = ""
    /**
     * Backing list for the table header adapter, rebuilt by saveCache and by the table picker
     * result.
     */
    private var tableHeadBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    /**
     * Fallback signature image for setSignInInfo.
     */
    internal var signInSelf = ""

    /**
     * Holds only the table loaded most recently.
     */
    internal var newTableBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    /**
     * Allowed image sources from task center settings, passed to the media select dialog.
     */
    private var offlineExaminationImageSourceList: ArrayList<String> = arrayListOf()
    /**
     * Every detail of bean flattened in group, item, detail order; the edit dialog's previous and
     * next buttons walk this list. saveCache rebuilds it.
     */
    private var allItemsDetailList: ArrayList<TaskOnlineInspectionTableBean.ItemDetail> = arrayListOf()

    /**
     * Optionally wraps the content in a SmoothRefreshLayout whose pull-out header opens the
     * immersive inspection. The binding and init run in the base class, so everything below only
     * re-parents views that already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needWrapTopDrag = WIConfigCenter.getBoolean("task_use_immersion", false)
        // Without the config flag, or on the private branch, the plain layout is kept and
        // mRefreshLayout is never set, so nothing else may touch it on that path.
        if (!needWrapTopDrag || BranchManager.isPrivate()) {
            return
        }

        // The drawer's first child is the main screen container; its own first child is the
        // content that the refresh layout will wrap.
        val drawerView = binding.drawerLayout.getChildAt(0) as ViewGroup

        val contentView = drawerView.getChildAt(0)
        // The content is detached before it is added to the refresh layout, since a view can have
        // only one parent and addView would otherwise throw.
        drawerView.removeView(contentView)

        // The header layout supplies the SmoothRefreshLayout that becomes the new wrapper; it is
        // sized to fill the drawer container.
        val refreshRoot = LayoutInflater.from(this).inflate(R.layout.header_layout,
                null,
                true).findViewById<View>(R.id.smooth_refresh_layout)
        mRefreshLayout = refreshRoot as SmoothRefreshLayout
        mRefreshLayout.layoutParams = SmoothRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        mRefreshLayout.addView(contentView)

        // The refresh layout takes the content's old place in the drawer container.
        drawerView.addView(mRefreshLayout)

        // initTopDrag needs mRefreshLayout and its header, so it runs only once the wrapper is in
        // place.
        initTopDrag()

        // 监听滚动,滑动时不显示顶部header
        binding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (scrollY - oldScrollY > 30 && mTopDragHeader.isFirstShow) {
                mRefreshLayout.scrollTo(0, 0)
                mTopDragHeader.isFirstShow = false
            }
        }
    }

    /**
     * Sets the drag header up as a pull-out trigger only: refresh and load-more are disabled, and
     * a full pull calls the open callback.
     */
    private fun initTopDrag() {
        // 设置顶部header
        val params = SmoothRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mTopDragHeader.layoutParams = params
        mRefreshLayout.setHeaderView(mTopDragHeader)
        mRefreshLayout.setEnableHeaderDrawerStyle(false)
        mRefreshLayout.setDisablePerformRefresh(true)
        mRefreshLayout.setDisableLoadMore(true)

        // Close animation of 300 ms; the header triggers at 55% of its height and can be pulled
        // out to at most 80% of it.
        mRefreshLayout.setDurationToCloseHeader(300)
        mRefreshLayout.setRatioOfHeaderToRefresh(0.55f)
        //设置 Header 的露出高度
        mRefreshLayout.setMaxMoveRatioOfHeader(0.8f)
        mRefreshLayout.requestLayout()

        // Posted so customHeight is known after layout; the layout is scrolled up by 30% of the
        // header, so with a 400 px header 120 px peek out.
        mRefreshLayout.post {
            mRefreshLayout.scrollTo(0, -(mTopDragHeader.customHeight * 0.3f).toInt())
        }

        // Pulling the header far enough opens the immersive inspection: tracking fires, the header
        // closes, and the camera and audio request is flagged so onRequestPermissionsResult
        // launches ImmersionTaskActivity.
        mTopDragHeader.setOpenCallback(object : TopDragHeader.OpenActivityCallback {
            override fun open() {
                TrackUtil.trackAnalytics("task_immerse_enter", mapOf())
                mRefreshLayout.scrollTo(0, 0)
                isImmersionCheckPermission = true
                PermissionUtilK.requestCameraAndAudioPermisson(this@TaskOfflineInspectionRefactorActivity,
                        OpenImmersionAction(this@TaskOfflineInspectionRefactorActivity))
            }
        })
    }

    private val drawerTitleAdapter: TaskDrawerTitleAdapter by lazy { TaskDrawerTitleAdapter() }

    private val drawerGroupAdapter: TaskDrawerGroupAdapter by lazy { TaskDrawerGroupAdapter() }

    private val drawerItemAdapter: TaskDrawerItemAdapter by lazy { TaskDrawerItemAdapter() }

    private val scorePopup: ScoringPopupWindow by lazy {
        ScoringPopupWindow(this, ScoreGradeCallback(this))
    }

    /**
     * The order matters: initData reads the intent extras that initBottomSheetBehavior copies into
     * the submit fragment's arguments, and the table load started by initData is posted, so its UI
     * work runs after addAdapter has attached the adapters.
     */
    override fun init(bundle: Bundle?) {
        // Starts the task center settings request; handleUIEvent takes the reply and sets the
        // media sources, the watermark camera, the signature flag and the grade choices.
        addInspectionPermission()
        initData()
        initBottomSheetBehavior()
        addListener()
        addAdapter()
        initDrawer()
        // These two listeners stay registered until onDestroy, unlike those added in onStart.
        XApp.self().getEventController().apply {
            addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this@TaskOfflineInspectionRefactorActivity)
            addUIEventListener(EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE, this@TaskOfflineInspectionRefactorActivity)
        }
    }

    private fun addInspectionPermission() {
        TaskEngine.getInstance().getSettingPermission()
    }

    companion object {

        /**
         * Extra keys; the startActivity helpers write the same strings as literals. KEY_IS_OFFLINE
         * carries the evaluation flag, which initData reads into isEvaluation.
         */
        const val KEY_IS_OFFLINE: String = "KEY_IS_OFFLINE"
        const val KEY_IS_REINSPECTION: String = "KEY_IS_REINSPECTION"
        const val KEY_SELECT_TABLE: String = "KEY_SELECT_TABLE"
        const val KEY_SELECT_TYPE: String = "KEY_SELECT_TYPE"
        const val KEY_SHOP_ID: String = "KEY_SHOP_ID"
        const val KEY_SHOP_NAME: String = "KEY_SHOP_NAME"
        const val KEY_SIGN_ADDRESS: String = "KEY_SIGN_ADDRESS"
        const val KEY_TABLE_ID: String = "KEY_TABLE_ID"
        const val KEY_TABLE_IDS: String = "KEY_TABLE_IDS"
        const val KEY_TASK_ID = "KEY_TASK_ID"
        const val KEY_TASK_NAME = "KEY_TASK_NAME"
        /**
         * Attachment limits per detail; the pickers and updateAdapterAndDialogUi use the same
         * numbers as literals.
         */
        const val MAX_IMAGE_COUNT = 20
        const val MAX_VIDEO_COUNT = 5
        /**
         * Same value as the 161 passed to TaskCheckTablesActivity and as the 0xA1 checked in
         * onActivityResult.
         */
        private const val REQUEST_CODE_SWITCH_TABLE: Int = 161
        const val TAG = "TaskOfflineInspectionRefactorActivity"
        /**
         * Resolves to "TaskOfflineInspectionRefactorActivity_CommonContentListDialog" and is used as the
         * dialog tag.
         */
        const val TAG_COMMON_CONTENT_LIST_DIALOG = "${TAG}_CommonContentListDialog"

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
            // Single-table launch that forwards with isReInspection false, so a cached copy of the
            // table is reused when one exists.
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
            // Single-table launch: KEY_TABLE_ID names the table, and isReInspection true makes
            // initTableData skip the cache and fetch the table again. KEY_TABLE_IDS is not set, so
            // callers must pass isEvaluation false, or initData throws when it reads that extra.
            val intent = Intent(
                context,
                TaskOfflineInspectionRefactorActivity::class.java
            ).apply {
                putExtra("KEY_TABLE_ID", tableId)
                putExtra("KEY_TASK_NAME", taskName)
                putExtra("KEY_SHOP_NAME", shopName)
                putExtra("KEY_SHOP_ID", shopId)
                putExtra("isFromInspection", isFromInspection)
                // SignAddress is stored as Serializable so initData can read it back with
                // getSerializableExtra.
                putExtra("KEY_SIGN_ADDRESS", signAddress as Serializable)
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
            // Multi-table launch for evaluation mode: the list becomes tableIds and its first
            // entry is opened. KEY_TABLE_ID and KEY_IS_REINSPECTION are not set, so they read as 0
            // and false.
            val intent = Intent(
                context,
                TaskOfflineInspectionRefactorActivity::class.java
            ).apply {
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
            // Launches with no extras, so initData sees evaluation off, table id 0 and an empty
            // task id.
            val intent = Intent(activity, TaskOfflineInspectionRefactorActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Sets up the right-hand drawer: a horizontal row of table titles, a list of groups and a list
     * of items, two filter buttons, and pull gestures that move between groups. Each list's click
     * listener feeds the next list or the main screen.
     */
    private fun initDrawer() {
        // The table edit entry is shown only in evaluation mode, where several tables can be
        // picked.
        binding.clEditTable.setVisibility(isEvaluation)

        // 抽屉相关展示
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // The filter bar is hidden while the drawer is open and shown again on close; isOpenDrawer
        // follows the state for onBackPressed and refreshDrawerData.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                isOpenDrawer = false
                binding.clFilter.setVisibility(View.VISIBLE)
            }

            override fun onDrawerOpened(drawerView: View) {
                isOpenDrawer = true
                binding.clFilter.setVisibility(View.GONE)
            }
        })

        // 表格标题
        binding.listDrawerTableName.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.listDrawerTableName.adapter = drawerTitleAdapter
        binding.listDrawerTableName.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // A settle that started without a drag (tag 1, from a programmatic smooth
                    // scroll) ends here: the tag becomes 2 and the current title is centred. That
                    // centring scroll then settles as 2 to 0, and an idle with 0 does nothing, so
                    // it does not repeat.
                    RecyclerView.SCROLL_STATE_IDLE -> if (isScrollingTag == 1) {
                        isScrollingTag = 2
                        this@TaskOfflineInspectionRefactorActivity.scrollToCurrentTag()
                    }

                    // A user drag marks 2, so the settle after it turns into 0 and no centring
                    // follows the user's own scroll.
                    RecyclerView.SCROLL_STATE_DRAGGING -> isScrollingTag = 2
                    RecyclerView.SCROLL_STATE_SETTLING -> isScrollingTag = if (isScrollingTag == 2) 0 else 1
                    else -> {}
                }
            }
        })
        // Switching table from the drawer: the current table's record is saved and the filters
        // cleared before refreshInfo loads the new table from the currentRecordId set below.
        drawerTitleAdapter.itemClickListener = { table: TaskOnlineInspectionTableBean ->
            // 保存当前的进度
            this.saveRecordState()
            this.resetFiltrateState() // 消除所有筛选条件

            binding.etTableName.setText(table.name)
            isNavigateRequest = true

            tableIds.forEach {
                // The last matching entry wins; if the tapped table is missing from tableIds,
                // currentRecordId and selectedTableId keep their values and refreshInfo loads the
                // old record again.
                if (it.tableId == table.id) {
                    currentRecordId = it.recordId // 选中的表格id所对应的记录id
                    selectedTableId = table.id
                }
            }
            // 让表格标题列表滑动到指定位置
            taskItemInspectionTableHeadAdapter?.data?.forEachIndexed { index, taskOnlineInspectionTableBean ->
                if (table.id == taskOnlineInspectionTableBean.id) {
                    // Keeps the header row in step with the drawer choice.
                    binding.rvTableTitle.smoothScrollToPosition(index)
                }
            }
            this.refreshInfo()
        }

        // 分类列表
        binding.listDrawerCategory.layoutManager = LinearLayoutManager(this)
        binding.listDrawerCategory.adapter = drawerGroupAdapter
        // Tapping a group updates the counts and lists that group's items under the current
        // filter.
        drawerGroupAdapter.itemClickListener = { group: TaskOnlineInspectionTableBean.Group ->
            this.setFilterButtonNumber(group)
            drawerItemAdapter.setList(filterIsAll, group.items)
        }

        // 检查项列表
        binding.listDrawerDetails.layoutManager = LinearLayoutManager(this)
        binding.listDrawerDetails.adapter = drawerItemAdapter
        // Tapping an item closes the drawer and jumps to the item in the main list using the focus
        // ids the drawer adapters hold; focusTable must already be set, which refreshDrawerData
        // and drawerTableRefresh do.
        drawerItemAdapter.itemClickListener = { _: TaskOnlineInspectionTableBean.Item ->

            binding.drawerLayout.closeDrawers()
            binding.clFilter.setVisibility(View.VISIBLE)
            this@TaskOfflineInspectionRefactorActivity.navigateToFocusedItem(
                    drawerTitleAdapter.focusTableId,
                    drawerGroupAdapter.focusGroupId,
                    drawerItemAdapter.focusItemId,
                    drawerTitleAdapter.focusTable!!)
        }

        /*
         * 过滤处理
         */
        // 全部项目
        binding.clTableFilterAll.setOnClickListener(View.OnClickListener {
            // Tapping the filter that is already active does nothing.
            if (filterIsAll)
                return@OnClickListener
            filterIsAll = true
            drawerItemAdapter.setList(filterIsAll)
            updateFilterButtonState()
        })

        // 待巡检项目
        binding.clTableFilterNotProcess.setOnClickListener(View.OnClickListener {
            if (filterIsAll) {
                filterIsAll = false
                drawerItemAdapter.setList(filterIsAll)
                updateFilterButtonState()
            }
        })

        // Pulling the item list down moves to the previous group and pulling it up to the next;
        // both gestures finish at once with no delay, so no spinner stays.
        binding.refreshLayoutItems.setEnableAutoLoadMore(false) // 关闭自动加载更多
        binding.refreshLayoutItems.setOnRefreshListener { refreshLayout: RefreshLayout ->
            drawerGroupAdapter.moveToPreviousGroup()
            refreshLayout.finishRefresh(0)
        }
        binding.refreshLayoutItems.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            drawerGroupAdapter.moveToNextGroup()
            refreshLayout.finishLoadMore(0)
        }
    }

    /**
     * Shows two counts for a group: all its items, and items still to inspect. An item counts as
     * still to inspect when any detail that is not an other-item detail is incomplete; items with
     * 3 of 3, 2 of 3 and 0 of 1 details completed give 3 and 2.
     */
    private fun setFilterButtonNumber(group: TaskOnlineInspectionTableBean.Group) {
        binding.tvDrawerAllNumber.setText((group.items.size).toString())
        binding.tvDrawerNotProcessNumber.setText(group.items
                .map { item ->
                    val fullCount = item.details.count { TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == null || it.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                    val finalCount = item.details.count { (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == null || it.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) && it.completedStatus }
                    Pair(item, fullCount != finalCount)
                }
                .count { it.second }
                .toString())
    }

    /**
     * Exactly one of the two filter buttons gets the checked background and text colour, following
     * filterIsAll.
     */
    private fun updateFilterButtonState() {
        binding.clTableFilterAll.setBackgroundResource(if (filterIsAll) {
            R.drawable.bg_table_filter_check
        } else {
            R.drawable.bg_table_filter_uncheck
        })
        binding.clTableFilterNotProcess.setBackgroundResource(if (filterIsAll) {
            R.drawable.bg_table_filter_uncheck
        } else {
            R.drawable.bg_table_filter_check
        })
        binding.tvDrawerAllText.setTextColorCheck(filterIsAll)
        binding.tvDrawerNotProcessText.setTextColorCheck(!filterIsAll)
    }

    /**
     * 从抽屉 定位到指定表格的项
     */
    private fun navigateToFocusedItem(focusTableId: Long, focusGroupId: Long, focusItemId: Long, focusTable: TaskOnlineInspectionTableBean) {
        // The focus ids are stored first so later drawer refreshes start from this item.
        this@TaskOfflineInspectionRefactorActivity.focusTableId = focusTableId
        this@TaskOfflineInspectionRefactorActivity.focusGroupId = focusGroupId
        this@TaskOfflineInspectionRefactorActivity.focusItemId = focusItemId
        // After the reset both filter indexes are -1, so the call below rebuilds the whole list
        // with no filter.
        this.resetFiltrateState()
        this.filterItemDetail(this.filtrateIndex, this.inspectionIndex)
        var groupIndex = -1
        var itemIndex = -1
        // Positions are looked up in the rebuilt adapter data; if the group or item is absent its
        // index stays -1.
        this.adapter.data.forEachIndexed { index, group ->
            if (focusGroupId == group.id) {
                groupIndex = index
                group.items.forEachIndexed { itemIdx, item ->
                    if (focusItemId == item.id) {
                        itemIndex = itemIdx
                    }
                }
            }
        }

        // Posted so the rebuilt list is laid out before its child views are read. getChildAt
        // returns null for -1 or for any index past the laid-out children, which ends the scroll.
        binding.recyclerView.post(Runnable {
            val groupView = binding.recyclerView.getChildAt(groupIndex)
            if (binding.recyclerView.childCount == 0 || groupView == null) {
                return@Runnable
            }
            // The group's position in the scroll content is the list's own offset plus the group
            // row's offset inside it.
            val groupY = binding.recyclerView.y + groupView.y
            try {
                // If the group row cannot be bound as a group layout, the catch scrolls to the
                // group header only; a missing item view adds 0 with the same result.
                val view = ItemTaskOfflineTableGroupBinding.bind(groupView)
                val itemView = view.rvGroupContent.getChildAt(itemIndex)
                val itemY = itemView?.y ?: 0f
                binding.scrollView.smoothScrollTo(0, (itemY + groupY).toInt())
            } catch (e: Exception) {
                e.printStackTrace()
                binding.scrollView.smoothScrollTo(0, groupY.toInt()) // 滑动出错时，直接锁定到分组标题那里
            }
        })
        // Keeps currentRecordId on the record of the focused table.
        this.updateSelectTable(focusTableId)
    }

    /**
     * 重置所有筛选过滤条件
     */
    private fun resetFiltrateState() {
        // Clears both filter indexes and returns both filter labels to their default text and idle
        // colour; the list itself is not filtered again here.
        filtrateIndex = -1
        inspectionIndex = -1
        binding.tvTaskState.text = getString(R.string.task_offline_state)
        binding.tvTaskState.setTextColor(Color.parseColor("#808090"))
        binding.tvEvaluationResult.text = getString(R.string.audit_result)
        binding.tvEvaluationResult.setTextColor(Color.parseColor("#808090"))
    }

    /**
     * 根据表格id去表格信息中找到对应的recordId
     */
    private fun updateSelectTable(tableId: Long) {
        // Looks the table up in selectTableBeanList; if several entries share the id the last one
        // wins, and if none matches currentRecordId keeps its value.
        if (selectTableBeanList.isNotEmpty()) {
            for (bean in selectTableBeanList) {
                if (bean.id == tableId) {
                    currentRecordId = bean.recordId
                }
            }
        }
    }

    /**
     * Reads the launch extras into fields, then starts loading: evaluation mode loads the first
     * table's record, single-table mode the cached or remote table.
     */
    private fun initData() {
        // The KEY_IS_OFFLINE extra is the evaluation flag; it chooses between the multi-table
        // record flow and the single cached table.
        isEvaluation = intent.getBooleanExtra("KEY_IS_OFFLINE", false)
        isReInspection = intent.getBooleanExtra("KEY_IS_REINSPECTION", false)

        // Needed before the cache key below is built.
        taskId = intent.getStringExtra("KEY_TASK_ID") ?: ""
        // Created once here and reused by showItemFiltrateDialog.
        taskTableItemFiltrateDialog = TaskTableItemFiltrateDialog()
        XLog.d("bean====taskId=$taskId")
        if (isEvaluation) {
            // Evaluation mode requires KEY_TABLE_IDS; a missing extra throws before any UI is
            // shown.
            tableIds = (intent.getSerializableExtra("KEY_TABLE_IDS")
                    ?: throw NullPointerException("null cannot be cast to non-null type java.util.ArrayList<im.whale.isd.task.bean.TaskEvaluationTableBean>{ kotlin.collections.TypeAliasesKt.ArrayList<im.whale.isd.task.bean.TaskEvaluationTableBean> }")) as ArrayList<TaskEvaluationTableBean>
            // An empty table list calls finish(), but the rest of initData still runs this time,
            // with selectedTableId and currentRecordId left at 0.
            try {
                val bean = tableIds.first()
                selectedTableId = bean.tableId.toLong()
                currentRecordId = bean.recordId
            } catch (e: NoSuchElementException) {
                XLog.d(e.message)
                finish()
            }
        } else {
            selectedTableId = intent.getLongExtra("KEY_TABLE_ID", 0)
            // Single-table data is cached per company, user and task; saveCache and getCacheBean
            // use the same key.
            offlineDataCacheKey = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${taskId}_self_inspection_origin_bean"
        }
        shopId = intent.getStringExtra("KEY_SHOP_ID") ?: ""

        shopName = intent.getStringExtra("KEY_SHOP_NAME") ?: ""

        // A missing or differently typed extra leaves signAddress null.
        signAddress = intent.getSerializableExtra("KEY_SIGN_ADDRESS") as? TaskOfflineInspectionInitiateCommitReq.SignAddress

        isFromInspection = intent.getBooleanExtra("isFromInspection", false)

        selectTableType = intent.getIntExtra("KEY_SELECT_TYPE", 0)

        XLog.d("selectTableType===========$")

        if (!shopName.isNullOrEmpty()) {
            binding.tvShopName.text = shopName
        }
        isOfflineInspection()
        if (isEvaluation) {

            // With select type 1 the chosen tables come from MemoryCache; a missing or empty entry
            // leaves the drawer empty until tables are loaded.
            if (selectTableType == 1) {
                val obj = MemoryCache.getInstance()
                    .getObj("task_offline_refactor_tables") as ArrayList<TaskOnlineInspectionTableBean>?

                if (obj != null && obj.size > 0) {
                    selectTableBeanList.addAll(obj)
                    refreshDrawerData()
                }
            }

            // Evaluation mode loads the first table through its record; with no record yet,
            // currentRecordId is 0.
            refreshInfo()
        } else {
            // Single-table mode uses the SpUtils cache or fetches the table.
            initTableData()
        }

        // bean is normally still null here in both branches, since the loads above finish later,
        // so this only has effect if bean was already set.
        calculateScore()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE, this)
    }

    /**
     * Writes a task_center log line tagged with this class; the exit dialog logs which choice was
     * made.
     */
    private fun uploadLog(msg: String) {
        WhaleLogUtils.i(
            "task_center",
            msg,
            null,
            "TaskOfflineInspectionRefactorActivity"
        )
    }

    /**
     * Loads the single table, from cache unless this is a re-inspection, or from the server when
     * the cache is empty.
     */
    private fun initTableData() {

        // The loading dialog stays up until the cache path below or the detail response dismisses
        // it.
        showLoadingDialog()

        // Posted so the work runs after init has finished, including addAdapter; without it
        // updateUIInfo and saveCache would run before the list and header adapters exist.
        binding.fragmentContainerView.post {

            // A re-inspection always fetches the table again; otherwise a cached bean from an
            // earlier visit resumes the work.
            if(!isReInspection){
                bean = getCacheBean()
            }

            //加载缓存
            bean?.let {
                // Sign-in data is filled in first so that the copy written by saveCache carries
                // it.
                setSignInInfo(it)
                it.shopName = shopName
                it.shopId = shopId
                newTableBeanList.clear()
                newTableBeanList.add(it)
                saveCache(it)
                updateUIInfo(it)
                calculateScore()
                dismissLoadingDialog()
            } ?: run {
                // Cache miss: the table arrives later as EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK,
                // which sets bean and dismisses the loading dialog.
                TaskEngine.getInstance().getCheckTableDetail(selectedTableId, shopId)
            }

            // Runs right away on both paths; with a fetch pending, selectTableBeanList is usually
            // still empty and the drawer is left as it is.
            refreshDrawerData()
        }
    }



    /**
     * Attaches the main list adapter with its row callbacks and the table header adapter.
     */
    private fun addAdapter() {
        var linearLayoutManager =
            LinearLayoutManager(this)
        // 设置 RecyclerView 属性
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        // Row callbacks from the main list. Each receives adapter positions for group, item and
        // detail; those index adapter.data, which may be filtered, while changes to bean are
        // matched by id.
        adapter.setOnTableGroupItemClickListener(object : TaskOfflineTableGroupAdapter.OnTableGroupItemClickListener {
            override fun onLinearQualified(
                view: View,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {

            }

            override fun onLinearUnqualified(
                view: View,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {

            }

            override fun onLinearNotApply(
                view: View,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {

            }

            override fun onLinearRemit(
                view: View,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {

            }

            override fun onAssessmentItem(
                view: LinearLayout,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {
                // Stores the tapped item for updateItemGradeState, which finds it in bean by
                // groupId and itemId and writes the adapter row at these positions; the popup then
                // offers one grade for the whole item.
                setFocusId(itemId, groupId)
                this@TaskOfflineInspectionRefactorActivity.groupId = groupId
                this@TaskOfflineInspectionRefactorActivity.itemId = itemId
                assessmentGroupPosition = groupPosition
                assessmentItemPosition = itemPosition
                showPopWindow(view)
            }

            override fun onSubAssessmentItem(
                item: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                id: Long,
                itemId: Long,
                groupId: Long
            ) {
                this@TaskOfflineInspectionRefactorActivity.groupId = groupId
                this@TaskOfflineInspectionRefactorActivity.itemId = itemId
                setFocusId(itemId, groupId)
                // Records where the tapped detail sits in the flattened list; when ids repeat, the
                // last match wins.
                allItemsDetailList.let {
                    for ((index, detail) in it.withIndex()) {
                        if (item.id == detail.id) {
                           currentItemDetailSelectIndex = index
                        }
                    }
                }
                currentGroupPosition = groupPosition
                currentItemPosition = itemPosition
                currentItemDetailPosition = position
                // Other-item details carry TASK_ONLINE_INSPECTION_OTHER_ITEM_ID as their detail id
                // (see the detail response handler), so they open their own dialog and are matched
                // by name elsewhere.
                if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    // 其他项使用单独的弹窗
                    otherContentItemDialog = TaskTableOtherItemDialog(
                        "task_activity_off_line"
                    )
                    otherContentItemDialog?.let {
                        // The dialog works on a clone with a fresh file list, so adding files
                        // there does not change the row's list until a callback writes the result
                        // back.
                        val itemDetail = item.clone() as TaskOnlineInspectionTableBean.ItemDetail
                        itemDetail.check_file_list = ArrayList()
                        itemDetail.check_file_list?.addAll(item.check_file_list ?: ArrayList())
                        // The index passed is the number at the end of the name minus one: a name
                        // ending in 3 gives 2, and a name with no trailing digits gives -1.
                        it.setData(
                            itemDetail, (item.name.takeLastWhile { c -> c.isDigit() }.toIntOrNull() ?: 0) - 1, true,position,itemPosition,groupPosition
                        )
                    }
                    otherContentItemDialog?.setShowNotApply(isShowNotApply)
                    otherContentItemDialog?.setShowRemit(isShowRemit)
                    otherContentItemDialog?.setCallback(
                        OtherItemDialogCallBack(this@TaskOfflineInspectionRefactorActivity)
                    )
                    otherContentItemDialog?.show(supportFragmentManager, "task_table_other_item_dialog")
                } else {

                    // Regular details open the edit dialog, which also works on a clone of the
                    // row.
                    showTaskTableItemDialog(item, groupPosition, itemPosition, position)
                }
            }


            override fun onImagePreview(
                item: TaskOnlineInspectionTableBean.Item,
                standardFilesList: ArrayList<String>,
                position: Int,
                groupPosition: Int,

            ) {
                // Opens the item's standard reference images from the first one; nothing happens
                // when the item has none.
                var images = arrayListOf<String>()
                if (item.standard_files != null && item.standard_files.size > 0) {
                    images.addAll(item.standard_files)
                    ImgBrowserActivity.startActivity(this@TaskOfflineInspectionRefactorActivity, ImgBrowserActivity.imgUrlsToCaptureBeans(
                        images), 0, false)
                }
            }

            override fun onDeleteOtherItem(
                view: View,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                // Removal is by name, since other-item details share one id.
                deleteOtherItemDetail(itemPosition, groupPosition, itemDetail)
            }

            override fun onQualified(
                view: ConstraintLayout,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {
                // Every grading handler first moves the drawer focus to the tapped row.
                setFocusId(itemId, groupId)
                // Regular details go through showQualifiedItemGrade, which uses edit_score to
                // choose between a direct grade and a score popup.
                if (itemDetail.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    showQualifiedItemGrade(view, itemDetail, 1, true, groupPosition, itemPosition, position)
                } else {
                    // Other-item details only get grade 1 on the adapter row; no score is set for
                    // them.
                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                        position
                    )?.grade = 1
                    // Item completion is counted again from bean: the item is complete only when
                    // every detail reports completedStatus, so 4 of 4 gives true and 3 of 4 false.
                    // The result is copied to the adapter row so both agree.
                    var itemEntityId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id

                    bean?.let {
                        it.groups.forEach {
                                group ->
                            group.items.forEach {
                                    item ->
                                if (item.id == itemEntityId) {
                                    val size = item.details.size
                                    var completedSize = 0
                                    item.isCompleted = false
                                    item.details.forEach {
                                            detail ->
                                        if (detail.completedStatus) {
                                            completedSize++
                                        }
                                    }
                                    if (size == completedSize) {
                                        item.isCompleted = true
                                    }
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted =
                                        item.isCompleted

                                }
                            }
                        }
                        calculateScore()
                    }
                    // Refreshes the whole group row, since items and details are drawn inside it.
                    adapter.notifyItemChanged(groupPosition)
                }
            }

            override fun onUnqualified(
                view: ConstraintLayout,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {
                setFocusId(itemId, groupId)
                XLog.d("onclick===============Unqualified")
                if (itemDetail.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    // Unqualified follows the same split: regular details through
                    // showUnQualifiedItemGrade, other-item ones by setting grade 2 on the adapter
                    // row and counting completion again as in onQualified.
                    showUnQualifiedItemGrade(view, itemDetail, 2, false, groupPosition, itemPosition, position)
                } else {
                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                        position
                    )?.grade = 2

                    var itemEntityId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                    bean?.let {
                        it.groups.forEach {
                                group ->
                            group.items.forEach {
                                    item ->
                                if (item.id == itemEntityId) {
                                    val size = item.details.size
                                    var completedSize = 0
                                    item.isCompleted = false
                                    item.details.forEach {
                                            detail ->
                                        if (detail.completedStatus) {
                                            completedSize++
                                        }
                                    }
                                    if (size == completedSize) {
                                        item.isCompleted = true
                                    }
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted =
                                        item.isCompleted

                                }
                            }
                        }
                        calculateScore()
                    }
                    adapter.notifyItemChanged(groupPosition)
                }
            }

            override fun onNotApply(
                view: ImageView,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {
                setFocusId(itemId, groupId)
                if (itemDetail.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    // Not applicable forces score 0 and keeps the row's files; every bean detail
                    // with this id is changed, not only the first.
                    bean?.let {
                        it.groups.forEach { group ->
                            group.items.forEach { item ->
                                item.details.forEach { detail ->
                                    if (detail.id == itemDetail.id) {
                                        detail.grade = 3
                                        detail.score = 0
                                        detail.check_file_list = itemDetail.check_file_list
                                    }
                                }
                            }
                        }
                    }
                    // The adapter row is changed only if that position still holds the same detail
                    // id, since the list may have been filtered again.
                    val adapterDetail = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(position)
                    if (adapterDetail != null && adapterDetail.id == itemDetail.id ) {
                        adapterDetail.grade = 3
                        adapterDetail.score = 0
                        adapterDetail.check_file_list = itemDetail.check_file_list
                    }
                    // Completion is counted again as in onQualified, then scores are computed.
                    val itemEntityId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                    bean?.let { it ->
                        it.groups.forEach { group ->
                            group.items.forEach { item ->
                                if (item.id == itemEntityId) {
                                    val size = item.details.size
                                    var completedSize = 0
                                    item.isCompleted = false
                                    item.details.forEach { detail ->
                                        if (detail.completedStatus) {
                                            completedSize++
                                        }
                                    }
                                    if (size == completedSize) {
                                        item.isCompleted = true
                                    }
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted =
                                        item.isCompleted
                                }
                            }
                        }
                        calculateScore()
                    }
                    adapter.notifyItemChanged(groupPosition)
                } else {
                    // For other-item details only the adapter grade is set; item completion is not
                    // counted again on this path.
                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                        position
                    )?.grade = 3
                    calculateScore()

                    adapter.notifyItemChanged(groupPosition)
                }

            }

            override fun onRemit(
                view: ImageView,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {
                setFocusId(itemId, groupId)
                if (itemDetail.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    // Remit gives the detail its full score: with maxItemScore 10 the score
                    // becomes 10, the same as a qualified grade.
                    bean?.let {
                        it.groups.forEach { group ->
                            group.items.forEach { item ->
                                item.details.forEach { detail ->
                                    if (detail.id == itemDetail.id) {
                                        detail.grade = 4
                                        detail.check_file_list = itemDetail.check_file_list
                                        detail.score = itemDetail.maxItemScore
                                    }
                                }
                            }
                        }
                    }
                    val adapterDetail = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(position)
                    if (adapterDetail != null && adapterDetail.id == itemDetail.id ) {
                        adapterDetail.grade = 4
                        adapterDetail.score = itemDetail.maxItemScore
                        adapterDetail.check_file_list = itemDetail.check_file_list
                    }
                    val itemEntityId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                    bean?.let { it ->
                        it.groups.forEach { group ->
                            group.items.forEach { item ->
                                if (item.id == itemEntityId) {
                                    val size = item.details.size
                                    var completedSize = 0
                                    item.isCompleted = false
                                    item.details.forEach { detail ->
                                        if (detail.completedStatus) {
                                            completedSize++
                                        }
                                    }
                                    if (size == completedSize) {
                                        item.isCompleted = true
                                    }
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted =
                                        item.isCompleted
                                }
                            }
                        }
                        calculateScore()
                    }
                    adapter.notifyItemChanged(groupPosition)
                } else {
                    // Other-item remit works like other-item qualified, with grade 4.
                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                        position
                    )?.grade = 4
                    var itemEntityId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                    bean?.let {
                        it.groups.forEach { group ->
                            group.items.forEach { item ->
                                if (item.id == itemEntityId) {
                                    val size = item.details.size
                                    var completedSize = 0
                                    item.isCompleted = false
                                    item.details.forEach { detail ->
                                        if (detail.completedStatus) {
                                            completedSize++
                                        }
                                    }
                                    if (size == completedSize) {
                                        item.isCompleted = true
                                    }
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted =
                                        item.isCompleted
                                }
                            }
                        }
                        calculateScore()
                    }
                    adapter.notifyItemChanged(groupPosition)
                }
            }
        })

        taskItemInspectionTableHeadAdapter = TaskItemInspectionTableHeadAdapter()
        taskItemInspectionTableHeadAdapter?.let { it.setTableType(2) }
        var linearTableTitleLayoutManager = LinearLayoutManager(this)
        linearTableTitleLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvTableTitle.layoutManager = linearTableTitleLayoutManager
        binding.rvTableTitle.adapter = taskItemInspectionTableHeadAdapter
        taskItemInspectionTableHeadAdapter?.let {
            it.setCallback(object : TaskItemInspectionTableHeadAdapter.CallBack {
                // A header tap switches table only in evaluation mode with more than one table;
                // with a single table it does nothing.
                override fun onTableSelectClick(
                    table: TaskOnlineInspectionTableBean,
                    position: Int
                ) {
                    if (isEvaluation && selectTableBeanList.size > 1 && selectTableBeanList.isNotEmpty()) {
                        // Marks only the tapped header as selected and keeps its index for the
                        // scroll below; 0 is used if none matches.
                        var index = 0
                        taskItemInspectionTableHeadAdapter?.let { tableAdapter ->
                            var beanss = tableAdapter.data
                            if (beanss != null) {
                                for ((i, bean) in beanss.withIndex()) {
                                    bean.isTableSelect = false
                                    if (bean.id == table.id) {
                                        bean.isTableSelect = true
                                        index= i
                                    }
                                }
                            }
                        }
                        taskItemInspectionTableHeadAdapter?.notifyDataSetChanged()
                        binding.rvTableTitle.smoothScrollToPosition(index)
                        binding.etTableName.setText(table.name)
                        isNavigateRequest = true
                        // Looks up the new table's record; if the table is missing from tableIds,
                        // currentRecordId and the drawer focus keep their values.
                        for (i in 0 until tableIds.size) {
                            val bean = tableIds[i]
                            if (bean.tableId == table.id) {
                                currentRecordId = bean.recordId
                                selectedTableId = table.id
                                focusTableId = selectedTableId
                                drawerTitleAdapter.focusTable = table
                                drawerTitleAdapter.focusTableId = selectedTableId
                                drawerTitleAdapter.notifyDataSetChanged()
                            }
                        }
                        // Filters are cleared before refreshInfo loads the new table's record.
                        resetFiltrateState()
                        refreshInfo()
                        updateSelectedListByBean()
                        refreshDrawerData()
                    }
                }
            })
        }
    }

	//删除其他条目一条详情
	fun deleteOtherItemDetail(itemPosition: Int, groupPosition: Int,itemDetail:TaskOnlineInspectionTableBean.ItemDetail) {
		// Deletes one other-item detail: it is removed from bean by name, since other-item details
		// share one id, removed from the adapter row, and the rest are renumbered. Nothing happens
		// unless bean has the other group holding the other item.
		bean?.let { tableBean ->
			tableBean.groups?.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }?.let { otherGroup ->
				otherGroup.items?.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }?.let { otherItem ->
					otherItem.details?.find { it.name ==itemDetail.name }?.let {
						otherItem.details?.remove(it)
					}
					adapter.data.getOrNull(groupPosition)?.apply {
						this.items?.getOrNull(itemPosition)?.let { item ->
							item.details?.remove(itemDetail)
						}
					}
					// Remaining details are renamed to the localised other name plus 1, 2, 3 in
					// order; deleting the second of three leaves names ending 1 and 2, which keeps
					// the index parsed in onSubAssessmentItem in step.
					otherItem.details?.forEachIndexed { index, itemDetail ->
						itemDetail.name = (getString(R.string.task_offline_group_item_other_name) + (index + 1))
						itemDetail.desc = (getString(R.string.task_offline_group_item_other_name) + (index + 1))
					}
					adapter.notifyItemChanged(groupPosition)
					// Saves the renumbered list.
					saveCache(tableBean)
				}
			}
		}
	}
	/**
	 * Does nothing while bean is null. The table focus always follows bean; the drawer adapters
	 * are moved only when the group or the item actually changes.
	 */
	private fun setFocusId(selectItemId: Long,selectGroupId: Long) {
		bean?.let {
			this.focusTableId = it.id
			if(selectGroupId!=this.focusGroupId){
				this.focusGroupId = selectGroupId
				drawerGroupAdapter.navigateToGroup(this.focusGroupId)
			}
			if(selectItemId!=this.focusItemId){
				this.focusItemId = selectItemId
				drawerItemAdapter.navigateToItem(this.focusItemId)
			}
			XLog.d("setFocusId==focusGroupId=" + this.focusGroupId)
			XLog.d("setFocusId==focusItemId=" + this.focusItemId)
			XLog.d("setFocusId==focusTableId=" + this.focusTableId)
		}
	}
	/**
	 * All scoring is done by TaskTableScoreCalculator from bean; a null result leaves the screen
	 * and the cache unchanged.
	 */
	fun calculateScore() {
		bean?.let { mutableBean ->
			TaskTableScoreCalculator.calculateOfflineTask(mutableBean)?.let { tableScoreResult ->
				binding.tvScore.text = "${tableScoreResult.calculateScore}"
				binding.tvTotalScore.text = "${tableScoreResult.totalScore}"
				// The bar gets the total first; the finished count is posted so it is applied
				// after initRate has taken effect.
				binding.taskProgressBar.initRate(tableScoreResult.totalItemCount)
				binding.taskProgressBar.post {
					binding.taskProgressBar.updateRate(tableScoreResult.finishItemCount)
				}
				// Each recalculation also saves bean and rebuilds the submit summaries, so callers
				// that rescore need not save separately.
				saveCache(mutableBean)
				updateSelectedListByBean()
				// Table id 0 means no table is chosen, so no progress is recorded.
				if (selectedTableId > 0) { // 更新某一张表的状态
					tableProgressRecords[selectedTableId] = TaskTableProgressRecord(
						selectedTableId,
						tableScoreResult.totalItemCount,
						tableScoreResult.finishItemCount
					)
				}
				// Flattens the calculator's tree into maps by id, so scores can be attached both
				// to bean and to the filtered adapter copies, whose positions differ.
				val groupScoreMap = mutableMapOf<Long, TaskTableScoreCalculator.GroupScore>()
				val itemScoreMap = mutableMapOf<Long, TaskTableScoreCalculator.CheckListItemScore>()
				val detailScoreMap = mutableMapOf<Long, TaskTableScoreCalculator.CheckListItemDetailScore>()
				tableScoreResult.groupScores.forEach { groupScore ->
					groupScoreMap[groupScore.groupId] = groupScore
					groupScore.items.forEach { itemScore ->
						itemScoreMap[itemScore.itemId] = itemScore
						// Details that share an id, such as other-item details, all map to
						// whichever score was inserted last.
						itemScore.itemDetails.forEach { detailScore ->
							detailScoreMap[detailScore.itemDetailId] = detailScore
						}
					}
				}

				mutableBean.groups.forEach { group ->
					group.calculateScore = groupScoreMap[group.id]
					group.items.forEach { item ->
						item.calculateScore = itemScoreMap[item.id]
						item.details.forEach { detail ->
							detail.calculateScore = detailScoreMap[detail.id]
						}
					}
				}

				// Adapter rows get the same score objects; they are not redrawn here, since the
				// callers notify the adapter.
				adapter.data.forEach { group ->
					group.calculateScore = groupScoreMap[group.id]
					group.items.forEach { item ->
						item.calculateScore = itemScoreMap[item.id]
						item.details.forEach { detail ->
							detail.calculateScore = detailScoreMap[detail.id]
						}
					}
				}
				// The whole result is kept on bean.
				mutableBean.calculateScore = tableScoreResult
			}
		}
	}

	//===================处理微隐患规则=======================
	//根据条件规则判断每个详情的红色条目规则是否生效
	private fun refreshRedItemEffect() {
		bean?.let {
			// 规则检测和条件满足检测
			it.groups.forEach { group ->
				group.items.forEach { item ->
					item.details.forEach { itemDetail ->
						if (itemDetail.red_item_rule != null) {
							if (itemDetail.score_type == 4) {
								if (itemDetail.red_item_rule!!.condition_rule == 1) {
									//已选微隐患详情满足条件
									if (itemDetail.score <= itemDetail.red_item_rule!!.condition_score_limit) {
										itemDetail.red_item_rule!!.isEffect = true
									} else {
										itemDetail.red_item_rule!!.isEffect = false
									}
								} else if (itemDetail.red_item_rule!!.condition_rule == 2) {
									//条目分数满足条件
									if (item.haveDetailMarked && item.score <= itemDetail.red_item_rule!!.condition_score_limit) {
										itemDetail.red_item_rule!!.isEffect = true
									} else {
										itemDetail.red_item_rule!!.isEffect = false
									}
								} else if (itemDetail.red_item_rule!!.condition_rule == 3) {
									//组分数满足条件
									if (item.haveDetailMarked && group.score <= itemDetail.red_item_rule!!.condition_score_limit) {
										itemDetail.red_item_rule!!.isEffect = true
									} else {
										itemDetail.red_item_rule!!.isEffect = false
									}
								}
							}
						}
					}
				}
			}
			redItemTakeEffect()
		}
	}

	//红色条目规则生效： 即条件达成了
	private fun redItemTakeEffect() {
		bean?.let {
			var tableMinimumScore = 0
			var tableEntiretyRedScore = 0 //表分数是否取最低分
			var tableFinalRedScore = 0 //表分数是否置0
			var tableRedScore = 0


			val groups = it.groups
			groups.forEach { group ->
				group.groupRedScore = 0
				var groupMinimumScore = 0  //组最低分
				var groupRedScore = 0  //组分数
				var groupEntiretyRed = 0 //组分数是否置0
				var groupEntiretyGreen = 0 //组分数是否取最低分
				group.items.forEach { item ->
					item.itemRedScore = 0
					var itemMinimumScore = 0  //条目最低分
					var itemRedScore = 0 //条目分数
					var itemGreen = 0 //条目分数是否置0
					var itemRed = 0 //条目分数是否取最低分
					item.details.forEach { itemDetail ->
						if (itemDetail.score_type == 4 &&
							itemDetail.red_item_rule.isEffect
						) {
							//开启了微隐患，且微隐患生效了==》
							var entiretyRed = false
							var entiretyGreen = false
							if (itemDetail.red_item_rule.result_score_category == 1) {
								//分数置0
								entiretyRed = true
							} else if (itemDetail.red_item_rule.result_score_category == 2) {
								//分数取最低分
								entiretyGreen = true
							}
							if (itemDetail.red_item_rule.result_effect_category == 1) {
								//作用于详情
								itemDetail.redScore = if (entiretyRed) 0 else if (entiretyGreen) itemDetail.getMinItemScore() else itemDetail.score
							} else if (itemDetail.red_item_rule.result_effect_category == 2) {
								//作用于条目
								if (entiretyRed) {
									itemGreen = 1
								} else if (entiretyGreen) itemRed = 1
							} else if (itemDetail.red_item_rule.result_effect_category == 3) {
								//作用于组
								if (entiretyRed) {
									groupEntiretyRed = 1
								} else if (entiretyGreen) {
									groupEntiretyGreen = 1
								}
							} else if (itemDetail.red_item_rule.result_effect_category == 4) {
								//作用于表
								if (entiretyRed) {
									tableFinalRedScore = 1
								} else if (entiretyGreen) {
									tableEntiretyRedScore = 1
								}
							}
						} else {
							itemDetail.redScore = itemDetail.score
						}
						itemMinimumScore = itemMinimumScore + itemDetail.getMinItemScore()
						itemRedScore = itemRedScore + itemDetail.redScore
					}
					if (itemRed != 0) {//条目分数取最低分
						item.itemRedScore = itemMinimumScore
						item.details.forEach { itemDetail ->
							itemDetail.redScore = itemDetail.getMinItemScore()
							itemDetail.red_item_rule.isEffect = true
						}
					} else {
						if (itemGreen != 0) {//条目分数置0
							item.itemRedScore = 0
							item.details.forEach { itemDetail ->
								itemDetail.redScore = 0
								itemDetail.red_item_rule.isEffect = true
							}
						} else {
							item.itemRedScore = itemRedScore
						}
					}
					groupMinimumScore = groupMinimumScore + itemMinimumScore
					groupRedScore = groupRedScore + item.itemRedScore
				}
				if (groupEntiretyGreen != 0) {//组分数取最低分
					group.groupRedScore = groupMinimumScore //组重分为 该组的最低分
					group.items.forEach { item ->
						item.itemRedScore = item.itemMinimumScore
						item.details.forEach { itemDetail ->
							itemDetail.redScore = item.getMinItemScore()
							itemDetail.red_item_rule.isEffect = true
						}
					}
				} else {
					if (groupEntiretyRed != 0) {
						group.groupRedScore = 0
						group.items.forEach { item ->
							item.itemRedScore = 0
							item.details.forEach { itemDetail ->
								itemDetail.redScore = 0
								itemDetail.red_item_rule.isEffect = true
							}
						}
					} else {
						group.groupRedScore = groupRedScore
					}
				}
				tableMinimumScore = tableMinimumScore + group.groupMinScore
				tableRedScore = tableRedScore + group.groupRedScore
			}

			if (tableEntiretyRedScore != 0) {
				groups.forEach { group ->
					group.groupRedScore = group.groupMinScore
					group.items.forEach { item ->
						item.itemRedScore = item.itemMinimumScore
						item.details.forEach { itemDetail ->
							itemDetail.redScore = itemDetail.getMinItemScore()
							itemDetail.red_item_rule.isEffect = true
						}
					}
				}
				tableRedScore = tableMinimumScore
				XLog.d("rule=========11==$tableMinimumScore")
			} else {
				if (tableFinalRedScore != 0) {
					groups.forEach { group ->
						group.groupRedScore = 0
						group.items.forEach { item ->
							item.itemRedScore = 0
							item.details.forEach { itemDetail ->
								itemDetail.redScore = 0
								itemDetail.red_item_rule.isEffect = true
							}
						}
					}
					tableRedScore = 0
					XLog.d("rule=========22==$tableRedScore")
				} else {
					XLog.d("rule=========33==$tableRedScore")
				}
			}
			it.tableRedScore = tableRedScore
			saveCache(it)
			XLog.d("rule=========$tableRedScore")

			it.groups.forEach { group ->
				group.items.forEach { item ->
					item.details.forEach { itemDetail ->
						if (itemDetail.red_item_rule != null && itemDetail.red_item_rule.isEffect
							&& itemDetail.red_item_rule.result_score_category != 1) {
							if (itemDetail.red_item_rule.result_score_category == 2) {
								itemDetail.getMinItemScore()
							} else {
								itemDetail.score
							}
						}
					}
				}
			}


			it.groups.forEach { group ->
				group.items.forEach { item ->
					item.details.forEach { itemDetail ->
						if (itemDetail.red_item_rule != null && itemDetail.red_item_rule.isEffect
							&& itemDetail.red_item_rule.result_score_category != 1) {
							if (itemDetail.red_item_rule.result_score_category == 2) {
								itemDetail.getMinItemScore()
							} else {
								itemDetail.score
							}
						}
					}
				}
			}
			XLog.d("rule====finish=====$tableRedScore")
		}
	}

    /**
     * 计算所有的得分
     */
    fun calculateScore2() {
        // Scores bean in place without the calculator: it sums detail scores per item and group,
        // collects red-line results for the item, group and table, and lowers the redScore of each
        // affected detail.
        if (bean != null) {
            var totalScore = 0
            var itemTotalCount = 0
            var completeItemCount = 0
            var score = 0
            var totalCount = 0

            var tableRedScoreList = arrayListOf<Int>()      // 表格红线项规则
            for (i in bean!!.groups.indices) {
                // totalScore is reset for each group and holds that group's sum.
                totalScore = 0
                val redScoreList = arrayListOf<Int>()
                val redScoreRuleList = arrayListOf<TaskOnlineInspectionTableBean.RedItemRule>()
                for (j in bean!!.groups.get(i).items.indices) {
                    // The other item is left out of every count and score here.
                    if (bean!!.groups.get(i).items.get(j).id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        continue
                    }
                    itemTotalCount += bean!!.groups.get(i).items.get(j).details?.size ?: 0
                    val itemRedScoreList = arrayListOf<Int>()
                    val redScoreRuleList2 = arrayListOf<TaskOnlineInspectionTableBean.RedItemRule>()
                    var itemScore = 0
                    for (k in bean!!.groups.get(i).items.get(j).details.indices) {
                        score += bean!!.groups.get(i).items.get(j).details.get(k).score
                        itemScore += bean!!.groups.get(i).items.get(j).details.get(k).score
                        // 处理红线项
                        if (bean!!.groups.get(i).items.get(j).details.get(k).score_type == 4) {
                            // 每条是否红线项规则
                            if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule != null &&
                                    bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.condition_rule == 1) {
                                // 出现就是红线项
                                if (bean!!.groups.get(i).items.get(j).details.get(k).score <= bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.condition_score_limit) {
                                    // A rule with condition 1 fires when the detail's own score is
                                    // at or below condition_score_limit; effect category 1 sets
                                    // the detail's redScore directly, while 2, 3 and 4 queue the
                                    // score category for the item, group or table.
                                    if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_effect_category == 1) { // 结果生效范围 本条
                                        if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_score_category == 1) { // 结果分值类别 零分
                                            bean!!.groups.get(i).items.get(j).details.get(k).redScore = 0
                                        } else { // 最低分
                                            bean!!.groups.get(i).items.get(j).details.get(k).redScore = bean!!.groups.get(i).items.get(j).details.get(k).minItemScore
                                        }
                                        XLog.d("打分的最后结果是=====$bean")
                                    } else if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_effect_category == 2) {
                                        // 本项
                                        itemRedScoreList.add(bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_score_category)
                                    } else if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_effect_category == 3) {
                                        // 分组
                                        redScoreList.add(bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_score_category)
                                    } else if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_effect_category == 4) {
                                        // 整表
                                        tableRedScoreList.add(bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_score_category)
                                    }
                                }
                            } else if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.condition_rule == 2) {
                                // 累计规则
                                if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule != null)
                                    // Rules with conditions 2 and 3 are kept and checked after the
                                    // whole item is summed, against the item score.
                                    redScoreRuleList2.add(bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule)
                            } else if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.condition_rule == 3) {
                                // 累计规则
                                if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule != null)
                                    redScoreRuleList2.add(bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule)
                            }
                        }

                        if (bean!!.groups.get(i).items.get(j).details.get(k).completedStatus) {
                            completeItemCount++
                        }
                        if (bean!!.groups.get(i).items.get(j).details.get(k).id != subItemId) {
                            bean!!.groups.get(i).items.get(j).details.get(k).completedStatus
                        }
                        if (bean!!.groups.get(i).items.get(j).details.get(k).grade != 3) {
                            totalCount += bean!!.groups.get(i).items.get(j).details.get(k).count
                        }
                    }

                    if (redScoreRuleList2.size > 0) {
                        for (i2 in redScoreRuleList2) {
                            // An item score of 4 with condition_score_limit 5 fires the rule; a
                            // score of 6 does not.
                            if (itemScore <= i2.condition_score_limit) {
                                when (i2.result_effect_category) {
                                    2 -> itemRedScoreList.add(i2.result_score_category)
                                    3 -> redScoreList.add(i2.result_score_category)
                                    4 -> tableRedScoreList.add(i2.result_score_category)
                                }
                            }
                        }
                    }

                    if (itemRedScoreList.size > 0) {
                        for (i1 in itemRedScoreList) {
                            for (k2 in bean!!.groups.get(i).items.get(j).details) {
                                // Category 1 drives redScore down to at most 0; other categories
                                // to at most the detail's minimum. coerceAtMost only lowers, so
                                // the strongest penalty wins when several apply.
                                if (i1 == 1) {
                                    k2.redScore = 0.coerceAtMost(k2.redScore)
                                } else {
                                    k2.redScore = k2.minItemScore.coerceAtMost(k2.redScore)
                                }
                            }
                        }
                    }

                    bean!!.groups.get(i).items.get(j).score = itemScore
                    totalScore += itemScore
                }

                if (redScoreRuleList.size > 0) {
                    for(i3 in redScoreRuleList) {
                        if (totalScore <= i3.condition_score_limit) {
                            if (i3.result_effect_category == 3) {
                                redScoreList.add(i3.result_score_category)
                            } else if (i3.result_effect_category == 4) {
                                tableRedScoreList.add(i3.result_score_category)
                            }
                        }
                    }
                }

                if (redScoreList.size > 0) {
                    for (i1 in redScoreList) {
                        for (j in bean!!.groups.get(i).items.indices) {
                            for (k1 in bean!!.groups.get(i).items.get(j).details) {
                                if (i1 == 1) {
                                    k1.redScore = 0.coerceAtMost(k1.redScore)
                                } else {
                                    k1.redScore = k1.minItemScore.coerceAtMost(k1.redScore)
                                }
                            }
                        }
                    }
                }

                bean!!.groups.get(i).score = totalScore
            }



            // Table-wide penalties apply to every detail in every group, including other items.
            if (tableRedScoreList.size > 0) {
                for (i2 in tableRedScoreList) {
                    for (i1 in bean!!.groups.indices) {
                        for (j1 in bean!!.groups.get(i1).items.indices) {
                            for (k1 in bean!!.groups.get(i1).items.get(j1).details) {
                                if (i2 == 1) {
                                    k1.redScore = 0.coerceAtMost(k1.redScore)
                                } else {
                                    k1.redScore = k1.minItemScore.coerceAtMost(k1.redScore)
                                }
                            }
                        }
                    }
                }
            }

            var tableScore = 0
            for (i1 in bean!!.groups.indices) {
                for (j1 in bean!!.groups.get(i1).items.indices) {
                    for (k1 in bean!!.groups.get(i1).items.get(j1).details) {
                        XLog.d("测试红线项===" + k1.score + "======" + k1.redScore)
                        tableScore += if (k1.redScore == 999999) { // 999999 时取原得分
                            k1.score
                        } else {
                            k1.redScore
                        }
                    }
                }
            }

            XLog.d("tableScore===============$tableScore")

            // The screen shows the raw sum and the counted maximum, where details graded not
            // applicable are left out of totalCount.
            binding.tvScore.text = "" + score
            binding.tvTotalScore.text = "" + totalCount
            binding.taskProgressBar.initRate(itemTotalCount)
            binding.taskProgressBar.post{
                binding.taskProgressBar.updateRate(completeItemCount)
            }
            saveCache(bean!!)
            updateSelectedListByBean()
            if (selectedTableId > 0) {
                tableProgressRecords[selectedTableId] = TaskTableProgressRecord(selectedTableId, itemTotalCount, completeItemCount)
            }
        }
    }

    /**
     * Replaces bean's entry in selectTableBeanList at the same index, or appends it if absent:
     * with [A, B, C] and bean B, B is removed and put back at 1. bean.recordId is set from
     * currentRecordId, then the submit summaries are rebuilt.
     */
    private fun updateSelectedListByBean() {
        bean?.let { bean ->
            val toChangeBean = selectTableBeanList.find { it.id == bean.id }
            val index = selectTableBeanList.indexOf(toChangeBean)
            selectTableBeanList.remove(toChangeBean)
            bean.recordId = currentRecordId // 这个时候做好关联
            if (index == -1) {
                selectTableBeanList.add(bean)
            } else {
                selectTableBeanList.add(index, bean)
            }
            dealListData(selectTableBeanList)
        }
    }

    /**
     * 获取测评结果对象
     */
    private fun getEvaluationTableData(tableBean: TaskOnlineInspectionTableBean): TaskEvaluationTableData {
        // A table with no groups gets an empty result instead of running the counting loops.
        if (tableBean.groups == null || tableBean.groups.size == 0) {
            val tableData = TaskEvaluationTableData()
            tableData.itemType = 1
            tableData.tableName = tableBean.name
            tableData.tableId = tableBean.id
            val result = TaskEvaluationTableData().TaskTableResult()
            tableData.result = result
            return tableData
        }
        val tableData = TaskEvaluationTableData()
        var inspectTotalCount = 0
        var totalCount = 0
        var tableTotalCount = 0
        var tableScore = 0
        var tableUnsuitableTotalCount = 0
        var tableUnsuitableTotalScore = 0
        var tablePassTotalCount = 0
        var tablePassTotalScore = 0
        var tableFailTotalCount = 0
        var tableFailTotalScore = 0
        var tableRemitTotalCount = 0
        var tableRemitTotalScore = 0
        var tableRedItemScore = 0

        if (tableBean.groups.size > 0) {
            for (g in tableBean.groups) {
                // The group named 其他 is left out of every count and score in this summary.
                if (g.name == "其他") continue
                for (item in g.items) {
                    inspectTotalCount += item.details?.size ?: 0
                    for (inspectBean in item.details) {
                        // Only details that are both graded not applicable and of score type 3 are
                        // left out of the total possible score.
                        if (!(inspectBean.grade == 3 &&
                                        inspectBean.score_type == 3)) {
                            totalCount += inspectBean.count
                        }
                        tableScore += inspectBean.score

                        if (inspectBean.completedStatus) {
                            tableTotalCount++
                        }

                        // Grades are 1 qualified, 2 unqualified, 3 not applicable and 4 remit, the
                        // values rapidProcessDetail assigns. For 1 and 2 an effective red-line
                        // rule replaces the score: category 1 gives 0, anything else minItemScore.
                        when (inspectBean.grade) {
                            3 -> {
                                tableUnsuitableTotalCount++
                                tableUnsuitableTotalScore += inspectBean.score
                            }
                            1 -> {
                                tablePassTotalCount++
                                tablePassTotalScore += if (inspectBean.red_item_rule != null &&
                                        inspectBean.red_item_rule.isEffect) {
                                    if (inspectBean.red_item_rule.result_score_category == 1)
                                        0
                                    else inspectBean.minItemScore
                                } else {
                                    inspectBean.score
                                }
                            }
                            2 -> {
                                tableFailTotalCount++
                                tableFailTotalScore += if (inspectBean.red_item_rule != null && inspectBean.red_item_rule.isEffect) {
                                    if (inspectBean.red_item_rule.result_score_category == 1)
                                        0
                                    else inspectBean.minItemScore
                                } else {
                                    inspectBean.score
                                }
                            }

                            4 -> {
                                tableRemitTotalCount++
                                tableRemitTotalScore += inspectBean.score
                            }
                        }
                    }
                }
            }
        }

        // The summary keeps a clone of the table.
        tableData.data = tableBean.clone() as TaskOnlineInspectionTableBean
        tableData.tableName = tableBean.name
        tableData.tableId = tableBean.id
        tableData.itemType = 1

        // A table with no grade_range keeps the summary's default.
        if (tableBean.grade_range.isNotEmpty()) {
            tableData.grade_range.clear()
            tableData.grade_range = tableBean.grade_range
        }

        for (gi in tableBean.groups.indices) {
            for (k in tableBean.groups[gi].items.indices) {
                for (l in tableBean.groups[gi].items[k].details.indices) {
                    val detail = tableBean.groups[gi].items[k].details[l]
                    if (detail != null) {
                        if (detail.red_item_rule != null) {
                            if (detail.red_item_rule.isEffect &&
                                    detail.red_item_rule.result_score_category != 1) {
                                // Red-line total: for each effective rule not of category 1,
                                // category 2 adds minItemScore and any other category adds the
                                // detail's score. Unlike the counts above, this loop also includes
                                // the group named 其他.
                                tableRedItemScore += if (detail.red_item_rule.result_score_category == 2) {
                                    detail.minItemScore
                                } else {
                                    detail.score
                                }
                            }
                        }
                    }
                }
            }
        }



        val result = TaskEvaluationTableData().TaskTableResult()
        result.totalItems = inspectTotalCount
        result.completeItems = tableTotalCount
        result.totalScore = totalCount
        result.score = tableScore
        // fail_count, pass_count, unsuitable and remitCount receive score sums, while the fields
        // ending in Number receive counts.
        result.fail_count = tableFailTotalScore
        result.pass_count = tablePassTotalScore
        result.unsuitable = tableUnsuitableTotalScore
        result.passNumber = tablePassTotalCount
        result.failNumber = tableFailTotalCount
        result.unsuitableNumber = tableUnsuitableTotalCount
        result.remitCount = tableRemitTotalScore
        result.remitNumber = tableRemitTotalCount
        result.tableRedScore = tableRedItemScore
        tableData.result = result
        return tableData
    }


    /**
     * 保存缓存并刷新表头列表
     */
    fun saveCache(bean: TaskOnlineInspectionTableBean) {
        // 在保存前先对record处理，生成record id 给bean
        if (isEvaluation) {
            // Evaluation mode saves the table as a record of type 2, then into SpUtils under a key
            // with the record id; the callback replaces currentRecordId when the repository
            // assigns a new one.
            TaskRecordRepository.saveRecord(bean.asEntity(currentRecordId, 2)) {
                if (currentRecordId != it) {
                    currentRecordId = it
                }
            }
            // The key uses currentRecordId as it is at this line; on a first save it can still be
            // 0 if the repository callback has not run yet.
            originDataCacheKey = DataCenter.getInstance().companyID + "_" + DataCenter.getInstance().uid + "_" + currentRecordId + "_self_inspection_origin_bean"
            SpUtils.saveObject(originDataCacheKey, bean)
        } else {
            // Single-table mode caches under the task key, the same key initData and getCacheBean
            // use.
            offlineDataCacheKey = DataCenter.getInstance().companyID + "_" + DataCenter.getInstance().uid + "_" + taskId + "_self_inspection_origin_bean"
            SpUtils.saveObject(offlineDataCacheKey, bean)
        }
        XLog.d("selectTableBeanList=====" + selectTableBeanList.size)
        if (isEvaluation) {
            tableHeadBeanList.clear()
            // The header lists every selected table; the current one is highlighted only when
            // there are two or more, so a lone table shows no selection.
            if (selectTableBeanList.isNotEmpty()) {
                for (tableBean in selectTableBeanList) {
                    tableBean.isTableSelect = false
                    if (tableBean.id == bean.id) {
                        tableBean.isTableSelect = selectTableBeanList.size != 1
                    }
                }
                tableHeadBeanList.addAll(selectTableBeanList)
            } else {
                bean.isTableSelect = false
                tableHeadBeanList.add(bean)
            }
            taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
            val dataList = taskItemInspectionTableHeadAdapter?.data
            var pos = 0
            dataList?.forEach {
                if (it.id == bean.id) {
                    taskItemInspectionTableHeadAdapter?.notifyItemChanged(pos)
                }
                pos++
            }

        } else {
            tableHeadBeanList.clear()
            bean.isTableSelect = false
            tableHeadBeanList.add(bean)
            taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
        }
        // Keeps the flattened detail list used for previous and next in step with the saved data.
        getAllItemsDetailList(bean)
    }

    /**
     * Flattens the table into group, item, detail order; an empty table leaves firstItemDetailId
     * at its previous value.
     */
    private fun getAllItemsDetailList(bean:TaskOnlineInspectionTableBean) {
        allItemsDetailList.clear()
        if (bean.groups.size > 0) {
            bean.groups.forEach {
                if (it.items.size > 0) {
                    it.items.forEach { item ->
                        if (item.details.size > 0) {
                            item.details.forEach { itemDetail ->
                                allItemsDetailList.add(itemDetail)
                            }
                        }
                    }
                }
            }
        }
        if (allItemsDetailList.size > 0) {
            firstItemDetailId = allItemsDetailList[0].id
        }
    }
    /**
     * 评分项 合格
     *
     * @param itemDetail       item detail
     * @param grade            grade
     * @param isQualified      is qualified
     * @param groupPosition    group position
     * @param itemPosition     item position
     * @param detailsPositon   检查项明细位置
     */
    private fun showQualifiedItemGrade(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        grade: Int,
        isQualified: Boolean,
        groupPosition: Int,
        itemPosition: Int,
        detailsPositon: Int
    ) {
        XLog.d("showUnQualifiedItemGrade===maxScore==" + itemDetail.maxItemScore + "==minScore===" + itemDetail.minItemScore)
        // edit_score chooses the flow: 1 and 3 open a score popup, 2 and 4 grade the detail
        // directly, and any other value does nothing.
        when (itemDetail.edit_score) {
            1 -> {
                // The popup receives the groupId and itemId fields, not the row's own ids; they
                // hold the values of the last assessment or sub-assessment tap.
                showQualifiedItemScorePopWindow(view,itemDetail, grade, isQualified, detailsPositon,itemPosition,groupPosition,itemId,groupId)
                return
            }
            2, 4 -> {
                //如果是合格d1则直接填最高分,合格都是d1
                if (grade == 1) {
                    // Direct qualified grading gives the full score: maxItemScore 5 gives score 5.
                    itemDetail.score = itemDetail.maxItemScore
                }
                itemDetail.grade = grade
                //adapter重置数据
                val orNullTaskOnlineTableGroup = adapter.data.getOrNull(groupPosition)
                orNullTaskOnlineTableGroup?.items?.getOrNull(itemPosition)?.details?.getOrNull(detailsPositon)?.apply {
                    // The adapter row is changed only if the same detail is still at that
                    // position.
                    if(this.id == itemDetail.id){
                        this.grade = 1
                        this.score = itemDetail.score
                        this.check_file_list = itemDetail.check_file_list
                    }
                }
                //统计item的完成状态
                val itemId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                // Completion is counted again on bean's item while the detail's grade and score
                // are copied in; the item is complete when all its details report completedStatus.
                bean?.apply {
                    groups.forEach mainForEach@ {
                        it.items.forEach { oitem ->
                            if (itemId != null && oitem.id == itemId) {
                                var completeItemCount = 0
                                //提交离线任务检查项不需要过滤必填项都是需要上传的,所以使用Detail的长度作为对比不需要筛选
                                val itemCount = oitem.details.size
                                oitem.isCompleted = false
                                oitem.details.forEach details@{ details ->
                                    if (details.completedStatus) completeItemCount++
                                    if(details.id == itemDetail.id){
                                        details.grade = 1
                                        details.score = itemDetail.score
                                    }
                                }
                                if (itemCount == completeItemCount) {
                                    oitem.isCompleted = true
                                }
                                adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted = oitem.isCompleted
                            }
                        }

                    }
                    // Scores and cache are refreshed only when bean exists.
                    calculateScore()
                }
                adapter.notifyItemChanged(groupPosition)
            }
            3 -> {
                showQualifiedItemScorePopWindow(view,itemDetail, grade, isQualified, detailsPositon,itemPosition,groupPosition,itemId,groupId)
                return
            }
        }

    }

    /**
     * 评分项 不合格
     *
     * @param itemDetail       item detail
     * @param grade            grade
     * @param isQualified      is qualified
     * @param groupPosition    group position
     * @param itemPosition     item position
     * @param detailsPositon   检查项明细位置
     */
    private fun showUnQualifiedItemGrade(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        grade: Int,
        isQualified: Boolean,
        groupPosition: Int,
        itemPosition: Int,
        detailsPositon: Int
    ) {
        XLog.d("showUnQualifiedItemGrade===maxScore==" + itemDetail.maxItemScore + "==minScore===" + itemDetail.minItemScore)
        // Here edit_score 2 and 3 grade directly with the minimum score, so minItemScore 0 gives
        // 0; every other value opens the score popup.
        when (itemDetail.edit_score) {
            2, 3 -> {
                itemDetail.grade = grade
                if (grade == 2) {
                    itemDetail.score = itemDetail.minItemScore
                }
                //adapter重置数据
                adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(detailsPositon)?.apply {
                    if(this.id == itemDetail.id){
                        this.grade = grade
                        this.score = itemDetail.score
                        this.check_file_list = itemDetail.check_file_list
                    }
                }
                //统计item的完成状态
                val itemId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                bean?.apply {
                    this.groups.forEach mainForEach@ {
                        it.items.forEach { oitem ->
                            if (itemId != null && oitem.id == itemId) {
                                var completeItemCount = 0
                                //提交离线任务检查项不需要过滤必填项都是需要上传的,所以使用Detail的长度作为对比不需要筛选
                                val itemCount = oitem.details.size
                                oitem.isCompleted = false
                                oitem.details.forEach details@{ details ->
                                    if (details.completedStatus) completeItemCount++
                                    if(details.id == itemDetail.id){
                                        details.score = itemDetail.score
                                        details.grade = itemDetail.grade
                                        details.check_file_list = itemDetail.check_file_list
                                    }
                                }
                                if (itemCount == completeItemCount) {
                                    oitem.isCompleted = true
                                }
                                adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted = oitem.isCompleted
                            }
                        }

                    }

                    calculateScore()
                }
            }
            else -> {
                showUnQualifiedItemScorePopWindow(view,itemDetail, grade, isQualified, detailsPositon,itemPosition,groupPosition,itemId,groupId)
                adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.takeIf { it.id == itemDetail.id }?.apply {
                    this.grade = grade
                }
            }

        }
        // Runs for both branches, so the row redraws even while the popup is still open.
        adapter.notifyItemChanged(groupPosition)
    }




    /**
     * 合格item评分弹框
     */
    private fun showQualifiedItemScorePopWindow(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        grade: Int,
        isQualified: Boolean,
        detailsPositon: Int,
        itemPosition: Int,
        groupPosition: Int,
        itemId :Long,
        groupId: Long
    ) {
        // A new popup each time; QualifiedItemScoreCallback receives the detail, the positions,
        // the popup and the grade.
        val itemScorePopWindow = TaskItemScorePopWindow(this)
        itemScorePopWindow.setCallback(
            QualifiedItemScoreCallback(
                itemDetail,
                this,
                groupPosition,
                itemPosition,
                detailsPositon,
                itemScorePopWindow,
                isQualified,
                grade
            )
        )
        val score =
            if (itemDetail.grade == grade) itemDetail.score else null
        itemScorePopWindow.apply {
            // The popup is limited to the detail's minimum and maximum score; no preset score is
            // passed.
            setItemDetailScore(itemDetail.maxItemScore, itemDetail.minItemScore, null, grade)
        }

        // Shown below the tapped view and raised by 60 dp.
        itemScorePopWindow.showAsDropDown(view, 0, -60.getDp2px())
    }

    /**
     * 不合格item评分弹框
     */
    private fun showUnQualifiedItemScorePopWindow(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        grade: Int,
        isQualified: Boolean,
        detailsPositon: Int,
        itemPosition: Int,
        groupPosition: Int,
        itemId: Long,
        groupId: Long
    ) {
        val itemScorePopWindow = TaskItemScorePopWindow(this)
        itemScorePopWindow.setCallback(
            QualifiedItemScoreCallback(
                itemDetail,
                this,
                groupPosition,
                itemPosition,
                detailsPositon,
                itemScorePopWindow,
                isQualified,
                grade
            )
        )

        var score =
            if (itemDetail.grade == grade) itemDetail.score else null
        itemScorePopWindow.apply {
            setItemDetailScore(itemDetail.maxItemScore, itemDetail.minItemScore, null, grade)
        }

        // Same popup for unqualified, shifted 48 dp to the right.
        itemScorePopWindow.showAsDropDown(view, 48.getDp2px(), -60.getDp2px())
    }

    /**
     *  显示整理分弹窗
     */
    private fun showPopWindow(view: LinearLayout) {
        // The popup is cleared and its not-applicable and remit choices follow the current flags.
        scorePopup.reset()
        scorePopup.setShowItem(isShowNotApply, isShowRemit)
        // The x offset lines the popup's right edge up with the view's right edge plus dp_15: with
        // a 300 px popup, a 100 px view and dp_15 at 45 px, the offset is -155.
        scorePopup.showAsDropDown(
            view, -scorePopup.width + view.width + resources.getDimensionPixelSize(R.dimen.dp_15), 0
        )
    }

    /**
     * 检查项明细填写/调整的dialog
     */
    @Throws(CloneNotSupportedException::class)
    private fun showTaskTableItemDialog(item: TaskOnlineInspectionTableBean.ItemDetail, groupPosition: Int, itemPosition: Int, position: Int) {
        // A new dialog is built for each open; it edits a clone with its own file list, so edits
        // reach the row only through saveCurrentItemDetail.
        taskTableItemDialog = TaskOfflineItemEditDialog()
        val itemDetail =
            (item.clone() as TaskOnlineInspectionTableBean.ItemDetail).apply {
                check_file_list = arrayListOf()
                check_file_list.addAll(item.check_file_list ?: arrayListOf())
            }

        taskTableItemDialog?.setData(
            itemDetail,
            position,
            itemPosition,
            groupPosition
        )
        taskTableItemDialog?.setFirstItemDetail(firstItemDetailId)
        taskTableItemDialog?.setMaxItemScore(item.maxItemScore)
        taskTableItemDialog?.setMinItemScore(item.minItemScore)
        taskTableItemDialog?.setShowNotApply(isShowNotApply)
        taskTableItemDialog?.setShowRemit(isShowRemit)
        taskTableItemDialog?.setCallback(object : TaskOfflineItemEditDialog.CallBack {
            // Media picked for this dialog is attached at the dialog's current positions, which
            // change as the user steps previous and next.
            override fun onAddImage(itemDetail: TaskOnlineInspectionTableBean.ItemDetail, gPosition: Int, iPosition: Int, dPosition: Int) {
                currentGroupPosition = gPosition
                currentItemPosition = iPosition
                currentItemDetailPosition = dPosition
                showImageVideoSelectDialog()
            }

            // Every way of leaving a detail (destroy, dismiss, previous, next) writes the dialog's
            // copy back first.
            override fun onDialogDestroy(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                saveCurrentItemDetail(itemDetail)
            }

            override fun onPreviousClick(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                saveCurrentItemDetail(itemDetail)
                showPreviousItemDetail(itemDetail)
            }

            override fun onNextClick(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                saveCurrentItemDetail(itemDetail)
                showNextItemDetail(itemDetail)
            }

            override fun onDismiss(itemDetail: TaskOnlineInspectionTableBean.ItemDetail?) {
                itemDetail?.let {
                    saveCurrentItemDetail(it)
                }
            }

        })
        taskTableItemDialog?.show(supportFragmentManager, "task_table_item_dialog")
    }

    //上一个
    private fun showPreviousItemDetail(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
        // Steps back through allItemsDetailList by id, where the last match wins. If the current
        // id is not found, the previous index is -2 and the first-detail toast is shown.
        if (allItemsDetailList.isNotEmpty()) {
            var previousPosition: Int = -1
            var previousGroupPosition: Int = -1
            var previousItemPosition: Int = -1
            //拿到当前的itemDetail的position
            var currentPosition = -1
            allItemsDetailList.forEachIndexed { index, tempItemDetails ->
                if (tempItemDetails.id == itemDetail.id) {
                    currentPosition = index
                }
            }
            val previousPositionTemp = currentPosition - 1
            if (previousPositionTemp >= 0) {
                val previousItemDetail = allItemsDetailList.getOrNull(previousPositionTemp)
                // Positions are looked up in bean, not the adapter, so they are positions in the
                // full table even when the list is filtered.
                bean?.let {
                    it.groups.forEachIndexed { groupIndex, itemGroups ->
                        itemGroups.items.forEachIndexed { itemIndex, itemInfoBean ->
                            itemInfoBean.details.forEachIndexed { itemDetailIndex, itemDetail ->
                                if (previousItemDetail != null &&
                                    itemDetail.id == previousItemDetail.id
                                ) { //这里id虽然相同，但是check_file_list 列表可能不同
                                    previousGroupPosition = groupIndex
                                    previousItemPosition = itemIndex
                                    previousPosition = itemDetailIndex
                                }
                            }
                        }
                    }
                }
                if (previousItemDetail != null) {
                    if (taskTableItemDialog != null) {
                        // The dialog gets a clone with its own file list, and its comments default
                        // to an empty string.
                        val preItemDetail =
                            allItemsDetailList.getOrNull(previousPositionTemp)?.clone()
                                    as TaskOnlineInspectionTableBean.ItemDetail
                        preItemDetail.check_file_list = arrayListOf()
                        preItemDetail.check_file_list.addAll(previousItemDetail.check_file_list ?: arrayListOf())
                        preItemDetail.comments = previousItemDetail?.comments ?: ""
                        taskTableItemDialog?.setData(
                            preItemDetail,
                            previousPosition,
                            previousItemPosition,
                            previousGroupPosition
                        )
                    }
                    taskTableItemDialog?.setFirstItemDetail(firstItemDetailId)
                    // refreshData redraws with the new detail, and the score bounds and grade
                    // choices are set again for it.
                    taskTableItemDialog?.refreshData()
                    taskTableItemDialog?.setPreviousImage(true)
                    taskTableItemDialog?.setMaxItemScore(previousItemDetail.maxItemScore)
                    taskTableItemDialog?.setMinItemScore(previousItemDetail.minItemScore)
                    taskTableItemDialog?.setShowNotApply(isShowNotApply)
                    taskTableItemDialog?.setShowRemit(isShowRemit)
                }
            } else {
                // Already at the first detail: a toast is shown and the previous button is
                // disabled.
                ToastUtil.toastMsg(getString(R.string.task_center_item_detail_first))
                //第一条
                taskTableItemDialog?.setPreviousImage(false)
            }
            // After any step back the next button is enabled again.
            taskTableItemDialog?.setNextImage(true)
        }
    }

    //下一个
    private fun showNextItemDetail(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
        // Works like showPreviousItemDetail in the other direction; if the current id is not found
        // the index is -1, so the first detail is shown, since -1 + 1 is 0.
        if (allItemsDetailList.isNotEmpty()) {
            var nextPosition: Int = -1
            var nextGroupPosition: Int = -1
            var nextItemPosition: Int = -1
            var currentPosition = -1
            allItemsDetailList.forEachIndexed { index, itemDetails ->
                if (itemDetails.id == itemDetail.id) {
                    currentPosition = index;
                }
            }
            val nextPositionTemp = currentPosition + 1
            if (nextPositionTemp < (allItemsDetailList.size)) {
                val nextItemDetail = allItemsDetailList.getOrNull(nextPositionTemp)
                bean?.let {
                    it.groups.forEachIndexed { groupIndex, itemGroups ->
                        itemGroups.items.forEachIndexed { itemIndex, itemInfoBean ->
                            itemInfoBean.details.forEachIndexed { itemDetailIndex, itemDetail ->
                                if (nextItemDetail != null && itemDetail.id == nextItemDetail.id) {
                                    nextGroupPosition = groupIndex
                                    nextItemPosition = itemIndex
                                    nextPosition = itemDetailIndex
                                }
                            }
                        }
                    }
                }
                if (nextItemDetail != null) {
                    if (taskTableItemDialog != null) {
                        val newItemDetail =
                            allItemsDetailList.getOrNull(nextPositionTemp)?.clone()
                                    as TaskOnlineInspectionTableBean.ItemDetail
                        newItemDetail.check_file_list = arrayListOf()
                        newItemDetail.check_file_list.addAll(nextItemDetail.check_file_list ?: arrayListOf())
                        newItemDetail.comments = nextItemDetail?.comments ?: ""
                        taskTableItemDialog?.setData(
                            newItemDetail,
                            nextPosition,
                            nextItemPosition,
                            nextGroupPosition
                        )
                    }
                    taskTableItemDialog?.setFirstItemDetail(firstItemDetailId)
                    taskTableItemDialog?.refreshData()
                    taskTableItemDialog?.setNextImage(true)
                    taskTableItemDialog?.setMaxItemScore(nextItemDetail.maxItemScore)
                    taskTableItemDialog?.setMinItemScore(nextItemDetail.minItemScore)
                    taskTableItemDialog?.setShowNotApply(isShowNotApply)
                    taskTableItemDialog?.setShowRemit(isShowRemit)
                }
            } else {
                // Already at the last detail: a toast is shown and the next button is disabled.
                ToastUtil.toastMsg(getString(R.string.task_center_item_detail_last))
                //最后一条
                taskTableItemDialog?.setNextImage(false)
            }
            taskTableItemDialog?.setPreviousImage(true)
        }
    }

    /**
     * 保存详情
     */
    private fun saveCurrentItemDetail(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
        // Writes the dialog's copy back: the detail is found in the adapter by id (last match),
        // and updateItemInfo copies it into bean and the row. If the detail is not in the filtered
        // list, nothing is written.
        val data: List<TaskOnlineInspectionTableBean.Group> = adapter.data
        var selectItemId = 0L
        var selectGroupId = 0L
        var indexOfFirstGroup = -1
        var indexOfFirstItem = -1
        var indexOfFirstDetail = -1
        if (data.isNotEmpty()) {
            data.forEachIndexed { indexOfGroup, group ->
                group.items.forEachIndexed { indexOfItem, item ->
                    item.details.forEachIndexed { index, details ->
                        if (details.id == itemDetail.id) {
                            selectItemId = item.id;
                            selectGroupId = group.id;
                            indexOfFirstGroup = indexOfGroup;
                            indexOfFirstItem = indexOfItem
                            indexOfFirstDetail = index
                        }
                    }
                }
            }
        }
        var group = adapter.data.getOrNull(indexOfFirstGroup)
        var item = group?.items?.getOrNull(indexOfFirstItem)
        var details = item?.details?.getOrNull(indexOfFirstDetail)

        if (details != null && details.id == itemDetail.id) {
            updateItemInfo(itemDetail, indexOfFirstGroup, indexOfFirstItem, indexOfFirstDetail)
        }
        group = adapter.data.getOrNull(indexOfFirstGroup)
        // Focus follows the detail just saved.
        if (group != null) {
            setFocusId(selectItemId, selectGroupId)
        }
    }
    private fun showImageVideoSelectDialog(
        itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
        groupPosition: Int,
        itemPosition: Int
    ) {
        var imageCount = 0
        var videoCount = 0
        val checkFileList = itemDetail.check_file_list
        if (checkFileList?.isNotEmpty() == true) {
            for (info in checkFileList) {
                if (info.file_type == "image") {
                    imageCount++
                } else {
                    videoCount++
                }
            }
        }
        val taskOfflineImageVideoSelectDialog = TaskOfflineImageVideoSelectDialog()
        taskOfflineImageVideoSelectDialog.setImageAndVideoCount(imageCount, videoCount)
        taskOfflineImageVideoSelectDialog.setOfflineExaminationImageSourceList(
            offlineExaminationImageSourceList
        )
        taskOfflineImageVideoSelectDialog.setCallback(object :
            TaskOfflineImageVideoSelectDialog.Callback {
            override fun onLiTakePhoto() {
                selectType = 1
                //相机
                requestCameraPermissions(itemDetail, groupPosition, itemPosition)
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            override fun onLiDeviceImage() {
                //从设备中获取图片
                selectImageFromDevice()
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalImage() {
                selectType = 2
                selectLocalType = 1
                //直接从相册里取图片
                requestCameraPermissions(itemDetail, groupPosition, itemPosition)
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalVideo() {
                //直接从相册里取视频
                selectType = 3
                selectLocalType = 2
                requestCameraPermissions(itemDetail, groupPosition, itemPosition)
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            override fun dismiss() {
            }

        })
        taskOfflineImageVideoSelectDialog.show(
            supportFragmentManager,
            "taskOfflineImageVideoSelectDialog"
        )
    }

    private fun isOfflineInspection() {
        binding.tvTaskTitle.text = getString(R.string.onsite_audit)
    }

    private fun setFinish(finish: Boolean) {
        isFinish = finish
        setSubmitFragmentCanSubmit(finish)
    }
    /* 上传图片或视频对窗口 */
    fun showImageVideoSelectDialog() {
        // The counts shown are the fields set by updateImageAndVideoCount. Each choice stores
        // selectType, and selectLocalType for gallery picks, before asking for permission, because
        // the permission result and choosePhotos read them later.
        val dialog = TaskOfflineImageVideoSelectDialog()
        dialog.setImageAndVideoCount(imageCount, videoCount)
        dialog.setOfflineExaminationImageSourceList(offlineExaminationImageSourceList)
        dialog.setCallback(object : TaskOfflineImageVideoSelectDialog.Callback {
            override fun onLiTakePhoto() {
                selectType = 1 //拍照
                requestCameraPermissions()
                dialog.dismissAllowingStateLoss()
            }
            // Device files go to a separate chooser screen with no permission request here.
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
        // Remaining quota, never negative: 18 images already attached leave 2, and 25 leave 0.
        val imageCountNew = Math.max(20 - imageCount, 0) // 剩余可选图片数量
        val videoCountNew = Math.max(5 - videoCount, 0) // 剩余可选视频数量

        // The target detail comes from the current positions; with -1 positions all three are
        // null, the ids stay 0 and the names empty.
        val group = adapter.data.getOrNull(currentGroupPosition)
        val item = group?.items?.getOrNull(currentItemPosition)
        val detail = item?.details?.getOrNull(currentItemDetailPosition)
        
        var itemId: Long = 0
        var itemName = ""

        var detailId: Long = 0
        var detailName = ""

        if(detail != null) {
            detailId = detail.id
            // Other-item details share one id, so their label is built from the text after 其他 in
            // desc or name: 其他2 becomes the localised other name plus 2. Text without 其他 is used
            // as it is.
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == detailId) {
                //其他项，特殊处理
                val text = detail.desc ?: detail.name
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

        val bean = TaskCameraVIBean(
            itemId,
            itemName,

            detailId,
            detailName,

            imageCountNew,
            videoCountNew
        )
        // The chooser receives the shop, the labels and the remaining quotas.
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
        // Picker limits: with both quotas above 0 each type gets its own maximum, with one above 0
        // the total is capped at that quota, and with both at 0 selectCreator stays null and
        // nothing opens.
        val videoCountNew = Math.max(5 - videoCount, 0)
        var selectSet: Set<MimeType>
        // selectLocalType 1 limits the picker to images, 2 to videos, anything else to all types.
        if (selectLocalType == 1) {
            selectSet = MimeType.ofImage()
        } else if (selectLocalType == 2) {
            //视频
            selectSet = MimeType.ofVideo()
        } else {
            selectSet = MimeType.ofAll()
        }
        // The picker's result comes back to onActivityResult as request code 2, which routes it by
        // selectLocalType.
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
                override fun constraintTypes(): Set<MimeType> {
                    return MimeType.ofVideo()
                }

                override fun filter(context: Context?, item: Item): IncapableCause? {
                    // Videos longer than 120000 ms (two minutes) are refused with a message; any
                    // video that passes sets isVideo.
                    if (item.isVideo && item.duration > 120000L) {
                        return IncapableCause(getString(R.string.task_offline_select_video))
                    }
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
        // Camera with audio for taking photos, storage for gallery picks; each runs its action in
        // the callback once the permission is granted.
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
        // All results must be granted; an empty result array counts as granted because the loop
        // never runs.
        var permissionsGranted = true
        for (re in grantResults) {
            if (re == PackageManager.PERMISSION_DENIED) {
                permissionsGranted = false
            }
        }
        if(permissionsGranted){
            // The immersive screen asked for permission: it is opened with the current table,
            // shop, task and record.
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
                // A result for audio permission alone does not start the camera or the picker.
                if(permissions.size==1 && permissions.contains(Manifest.permission.RECORD_AUDIO))return
                if (selectType == 1) {
                    takePhoto()
                } else {
                    choosePhotos()
                }
            }
        }else{
            // A denial also clears the immersive flag.
            isImmersionCheckPermission = false
        }
        isImmersionCheckPermission = false
    }
    
    /**
     * 拍照
     */
    private fun takePhoto() {
        // This local shadows the field and holds the remaining video quota. With room for a video
        // the capture screen is opened with 2, otherwise with 1; the watermark setting chooses
        // startActivity over startUnUploadActivity.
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
        // Listeners for network replies and updates from other screens. They are registered on
        // every start and removed in onStop, so replies that arrive while another screen covers
        // this one are not handled here.
        val eventController = XApp.self().eventController
        eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL, this)
        eventController.addUIEventListener(EventConst.EVENT_GET_CHECK_LIST_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_DATA, this)
        eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_ADD_OTHER_ITEM, this)
        eventController.addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL, this)
        eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_DELETE_IMAGE_UPDATE, this)
        eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW, this)
        eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL, this)
        eventController.addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL, this)
    }
    
    override fun onStop() {
        super.onStop()
        XLog.d("onStop===================")
        val eventController = XApp.self().eventController
        // EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW is removed in onDestroy, not here,
        // so photos sent back while a capture screen is in front can still reach
        // uploadImageOfflineRefactor.
        eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_DELETE_IMAGE_UPDATE)
        eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL)
        eventController.removeUIEvent(this, EventConst.EVENT_GET_CHECK_LIST_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_UPDATE_ITEM_DATA)
        eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_ADD_OTHER_ITEM)
        eventController.removeUIEvent(this, EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL)
        eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL)
        eventController.removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL)
        // Dwell time is reported every time the page stops.
        pageDwellTime()
    }
    private fun pageDwellTime() {
        //离开页面报告时间长度
        val seconds = System.currentTimeMillis() - actStartTime
        // Buckets: under 101 ms counts as 0, under 1000 ms as 1, otherwise whole seconds rounded
        // up, so 2500 ms reports 3.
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
        // Evaluation mode sends one event per table that has a record; single-table mode sends one
        // event per task and none when taskId is empty.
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
        // Removes the listeners added in init and the photo listener that outlives onStop.
        eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        eventController.removeUIEvent(this, EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE)
        eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW)
    }


    private fun initBottomSheetBehavior() {
        // Navigation bar height; 0 when none is reported.
        val i = BarUtils.getNavBarHeight (this)

        // Usable sheet height: real screen height minus the status bar minus either dp_90 (no
        // navigation bar) or the bar plus dp_75. With a 2400 px screen, an 80 px status bar, no
        // navigation bar and dp_90 at 270 px, the maximum is 2050 px.
        bottomSheetMaxHeight =
            ScreenUtils.getScreenRealHeight(this) - getStatusBarHeight() - if (i == 0) resources.getDimensionPixelSize(
                R.dimen.dp_90
            ) else i+resources.getDimensionPixelSize(
                R.dimen.dp_75
            )
        binding.clTableContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT


        bottomSheetBehavior = BottomSheetBehavior.from(binding.clTableContent)
        // Starts hidden; enterIntoTaskInspection expands it, and the mask or a drag hides it
        // again.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(
                bottomSheet: View, newState: Int
            ) {
                XLog.d("newState======$newState")
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.vMask1.setVisibility(false)
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.vMask1.setVisibility(false)
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow)
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow_2)
                    }
                    // The sheet cannot be moved by dragging: any drag hides it at once.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        binding.vMask1.setVisibility(false)
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // Posted so peekHeight 0 is set after the content is laid out; a collapsed sheet then
        // shows nothing.
        binding.clContent.post {
            bottomSheetBehavior?.peekHeight = 0
        }

        // 打开底部填报fragment
        val fragmentManager = this.supportFragmentManager
        val tag = TaskInspectionSubmitFragment.TAG
        val bundle = Bundle()
        bundle.putString("shopName", shopName)
        bundle.putString("shopId", shopId)
        bundle.putString("taskId", taskId)
        bundle.putBoolean("isEvaluation", isEvaluation)
        bundle.putBoolean("isFromInspection", isFromInspection)
        bundle.putSerializable("signAddress", signAddress)
        bundle.putSerializable("tables", tableEvaluationList)
        bundle.putInt("taskType", 2)

        // After a configuration change the fragment manager already holds the fragment under its
        // tag, so it is shown instead of being added a second time.
        var fragment = fragmentManager.findFragmentByTag(tag)
        val isExist = fragment != null
        if (!isExist) {
            fragment = TaskInspectionSubmitFragment::class.createInstance()
        }

        val transaction = fragmentManager.beginTransaction()
        if (isExist) {
            transaction.show(fragment!!)
        } else {
            transaction.add(R.id.fragment_container_view, fragment!!, tag)
        }

        // The arguments are taken from the current fields, which is why initData must run before
        // this method.
        fragment.arguments = bundle

        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.tvNextButton.setOnClickListener(this)
        binding.floatButton.setOnClickListener(this)
        binding.clDrawerClose.setOnClickListener(this)
        binding.llTaskState.setOnClickListener(this)
        binding.llTaskEvaluationResult.setOnClickListener(this)
        binding.cvOtherItem.setOnClickListener(this)
        binding.vMask1.setOnClickListener(this)
        binding.clEditTable.setOnClickListener(this)
        binding.ivFilter.setOnClickListener(this)
        binding.ivNavigation.setOnClickListener(this)
    }

    /**
     * Handles the screen's buttons: close, filter, drawer, mask, next, drawer close, other items
     * and table edit.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> {
                // Evaluation mode asks how to leave (save drafts, discard, cancel); single-table
                // mode just closes, with the table already cached by saveCache.
                if (isEvaluation) {
                    showDialog()
                } else {
                    finish()
                }
            }


            binding.ivFilter.id -> {
                showItemFiltrateDialog()
            }

            binding.ivNavigation.id -> {
                // Opening the drawer resets the filter to all items and rebuilds the drawer from
                // the current table and its record.
                isOpenDrawer = true
                filterIsAll = true

                updateSelectedListByBean()
                refreshDrawerData()
                updateFilterButtonState()

                bean?.let {
                    drawerTitleAdapter.focusTable = it
                    drawerTitleAdapter.focusTableId = it.id
                    drawerTitleAdapter.notifyDataSetChanged()

                    currentRecordId = it.recordId
                    selectedTableId = it.id
                }

                binding.drawerLayout.openDrawer(Gravity.RIGHT)
                binding.clFilter.visibility = View.GONE
            }

            binding.vMask1.id -> {
                binding.vMask1.setVisibility(false)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
            binding.tvNextButton.id -> {
                // The next button processes the remaining details; a table with no groups disables
                // it instead.
                if (bean != null) {
                    if (bean!!.groups.size > 0) {
                        binding.tvNextButton.isEnabled = true
                        rapidProcessItemDetail()
                    } else {
                        binding.tvNextButton.isEnabled = false
                    }
                }
            }

            binding.clDrawerClose.id -> {
                binding.drawerLayout.closeDrawers()
                binding.clFilter.visibility = View.VISIBLE
            }

            binding.cvOtherItem.id -> {
                // 查看其他项目
                var otherItemCount = 0
                if (bean != null) {
                    for (group in bean!!.groups) {
                        XLog.d("cvOtherItem==" + group.items.size)
                        // Only the first "other" item of each group is counted
                        for (item in group.items) {
                            val itemId = item.id
                            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == itemId) {
                                otherItemCount += item.details.size
                                break
                            }
                        }
                    }
                }
                showTableOtherItemDialog(otherItemCount)
            }

            binding.clEditTable.id -> {
                // 去选桌
                val tableList = ArrayList<TaskEvaluationTableWithScoreBean>()
                // Table list for the picker, with each table's total and finished counts where
                // calculateScore has recorded them.
                if (tableIds.isNotEmpty()) {
                    // 编辑表项
                    tableIds.forEach { tableBean ->
                        val bean = TaskEvaluationTableWithScoreBean()
                        bean.tableId = tableBean.tableId
                        val tableId = bean.tableId
                        bean.tableName = tableBean.tableName
                        bean.recordId = tableBean.recordId

                        val progressRecord = tableProgressRecords[tableId]

                        progressRecord?.let {
                            bean.totalItemNum = it.totalCnt
                            bean.finishedItemNum = it.finishCnt
                        }

                        tableList.add(bean)
                    }
                }
                // 编辑表项
                bean?.let {
                    // The current table is saved as a record first so the picker sees its latest
                    // state.
                    it.asEntity(currentRecordId, 2)?.let { record ->
                        TaskRecordRepository.saveRecord(
                            record
                        ) { id ->
                            if (currentRecordId != id) {
                                currentRecordId = id
                            }
                        }
                    }
                }
                // Request code 161 comes back to onActivityResult, where it is checked as 0xA1.
                TaskCheckTablesActivity.startActivityForOffline(
                    this,
                    selectedTableId,
                    tableList,
                    161,
                    shopId,
                    shopName
                )
            }
        }
    }

    private fun showItemFiltrateDialog() {
        // The dialog is reused, so the callback is replaced on each show.
        taskTableItemFiltrateDialog?.setCallback(object : TaskTableItemFiltrateDialog.Callback {

            override fun onItemStateClick(position: Int) {
                // Position 0 of the state or grade row clears that filter.
                if (position == 0) {
                    filtrateIndex = -1
                }
                showCommonFiltrateDialog()
            }

            override fun onItemStateCloseClick(position: Int) {
                if (position == 0) {
                    filtrateIndex = -1
                }
            }

            override fun onResetClick() {
                // Reset clears both indexes and the selections of both pickers.
                filtrateIndex = -1
                inspectionIndex = -1
                commonFiltrateDialog?.setIndex(filtrateIndex)
                commonListDialog?.setIndex(inspectionIndex)
            }

            override fun onItemGradeClick(position: Int) {
                if (position == 0) {
                    inspectionIndex = -1
                }
                showEvaluationDialog()
            }

            override fun onItemGradeCloseClick(position: Int) {
                if (position == 0) {
                    inspectionIndex = -1
                }
            }

            override fun onConfirmClick(
                itemStatePosition: Int,
                itemGradePosition: Int
            ) {
                XLog.d("itemStatePosition================$itemStatePosition===itemGradePosition===$itemGradePosition")
                // Confirm rebuilds the list with the dialog's positions and shows the filtered
                // icon unless both are 0.
                filterItemDetail(itemStatePosition, itemGradePosition)

                if (itemStatePosition == 0 && itemGradePosition == 0) {
                    binding.ivFilter.setImageResource(R.mipmap.ic_switch_shop_no_filter)
                } else {
                    binding.ivFilter.setImageResource(R.mipmap.ic_switch_shop_filtered)
                }
            }
        })

        // filtrateIndex 2 is the unfinished-only view set by rapidProcessDetail; from here on it
        // is shown and kept as 1.
        if (filtrateIndex == 2) {
            filtrateIndex = 1
            taskTableItemFiltrateDialog?.updateFinishState(filtrateIndex)
        } else {
            taskTableItemFiltrateDialog?.updateFinishState(filtrateIndex)
        }
        taskTableItemFiltrateDialog?.updateGradeState(inspectionIndex)
        taskTableItemFiltrateDialog?.show(
            supportFragmentManager,
            "task_table_item_filtrate_dialog"
        )
    }

    private fun rapidProcessItemDetail() {
        // Collects every detail of bean still at grade 0, that is never graded. If there are some,
        // the bulk dialog opens; otherwise rapidProcessDetail runs with type -1 and no details,
        // only to decide between showing the unfinished list and opening the submit sheet.
        val unFinishItemDetailList = ArrayList<TaskOnlineInspectionTableBean.ItemDetail>()
        bean?.let {
            if (it.groups.size > 0) {
                it.groups.forEach { item ->
                    if (item.items.size > 0) {
                        item.items.forEach { detail ->
                            if (detail.details.size > 0) {
                                detail.details.forEach { itemDetail ->
                                    if (itemDetail.grade == 0) {
                                        unFinishItemDetailList.add(itemDetail)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (unFinishItemDetailList.size > 0) {
                showRapidProcessDialog(unFinishItemDetailList)
            } else {
                rapidProcessDetail(-1, ArrayList())
            }
        }
    }

    private fun enterIntoTaskInspection() {
        // Saves the record, refreshes the summaries and opens the submit sheet over a mask.
        saveRecordState()
        updateSelectedListByBean()
        binding.vMask1.setVisibility(true)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        getTableData()
        refreshSubmitFragment()
    }

    private fun getTableData() {
        dealListData(selectTableBeanList)
    }

    private fun dealListData(allList: List<TaskOnlineInspectionTableBean>) {
        // Builds one summary per table; a table is complete only when completed equals total and
        // total is above 0, so a table with no details is never complete.
        val list = ArrayList<TaskEvaluationTableData>()
        allList.forEach { tableBean ->
            val resultData = getEvaluationTableData(tableBean)
            resultData.isComplete =
                resultData.result.completeItems == resultData.result.totalItems && resultData.result.totalItems > 0
            list.add(resultData)
        }
        tableEvaluationList.clear()
        tableEvaluationList.addAll(list)
        // The submit fragment is refreshed with the new list every time.
        refreshSubmitFragment()
    }
    private fun showRapidProcessDialog(unFinishItemDetailList: ArrayList<TaskOnlineInspectionTableBean.ItemDetail>) {
        val sTaskRapidProcessDialog = TaskRapidProcessDialog()
        // Holder for the chosen grade, starting at 1 (qualified), shared with
        // RapidProcessDialogCallback.
        val type = Ref.IntRef().apply { element = 1 }
        if (unFinishItemDetailList.isNotEmpty()) {
            sTaskRapidProcessDialog.taskDealTotal(unFinishItemDetailList.size)
        }
        sTaskRapidProcessDialog.setShowNotApply(isShowNotApply)
        sTaskRapidProcessDialog.setShowRemit(isShowRemit)
        sTaskRapidProcessDialog.setCallback(
            RapidProcessDialogCallback(type, this, unFinishItemDetailList, sTaskRapidProcessDialog)
        )
        sTaskRapidProcessDialog.show(supportFragmentManager, "taskRapidProcessDialog")
    }

    internal fun rapidProcessDetail(
        type: Int,
        unFinishItemDetailList: ArrayList<TaskOnlineInspectionTableBean.ItemDetail>
    ) {
        // type is the grade to apply: 1 qualified and 4 remit give maxItemScore, 2 unqualified
        // gives minItemScore, 3 not applicable gives 0. With a maximum of 10 and a minimum of 2,
        // type 2 gives 2. Type -1 is passed only with an empty list.
        if (unFinishItemDetailList.isNotEmpty()) {
            for (itemDetail in unFinishItemDetailList) {
                when (type) {
                    1 -> {
                        //合格
                        itemDetail.score = itemDetail.maxItemScore
                    }
                    2 -> {
                        //不合格
                        itemDetail.score = itemDetail.minItemScore
                    }
                    3 -> {
                        //不适用
                        itemDetail.score = 0
                    }
                    4 -> {
                        itemDetail.score = itemDetail.maxItemScore
                    }
                }
                itemDetail.grade = type
            }
        }
        // Copies each result into bean by id, saving and rescoring after every detail.
        if (unFinishItemDetailList.isNotEmpty()) {
            for (itemDetail in unFinishItemDetailList) {
                bean?.let { bean ->
                    for (group in bean.groups) {
                        for (item in group.items) {
                            for (itemDetail1 in item.details) {
                                if (itemDetail1.id == itemDetail.id) {
                                    itemDetail1.score = itemDetail.score
                                    itemDetail1.grade = itemDetail.grade
                                }
                            }
                        }
                    }
                    saveCache(bean)
                    calculateScore()
                }
            }
            ToastUtil.toastMsg(getString(R.string.task_offline_item_deal_success))
        }
        // Then checks what is left: a copy of the table is built with only the details whose
        // completedStatus is false, dropping empty items and groups.
        bean?.let { bean ->
            var total = 0
            val groups = ArrayList<TaskOnlineInspectionTableBean.Group>()
            if (bean.groups.isNotEmpty()) {
                for (group in bean.groups) {
                    val newGroup = group.deepCopy(group)
                    if (group.items.isNotEmpty()) {
                        val list = ArrayList<TaskOnlineInspectionTableBean.Item>()
                        for (item in group.items) {
                            val newItem = item.deepCopy(item)
                            val details = item.details
                            newItem.details =
                                ArrayList(details.filterNot { detail -> detail.completedStatus })
                            if (newItem.details.isNotEmpty()) {
                                newItem.isCompleted = false
                                list.add(newItem)
                            }
                        }
                        newGroup.items = list
                    }
                    if (newGroup.items.isNotEmpty()) {
                        groups.add(newGroup)
                    }
                }
                adapter.setList(groups)
            }
            saveCache(bean)
            calculateScore()

            for (group in groups) {
                total += group.items.size
            }

            // Something left: the list shows it through the unfinished filter (index 2), with a
            // reminder when no grading was applied (type -1). Nothing left: filters are cleared,
            // the full list is shown and the submit sheet opens.
            if (total > 0) {
                if (type == -1) {
                    ToastUtil.toastMsg(getString(R.string.check_detail_image_comments_reminder))
                }
                filtrateIndex = 2
                inspectionIndex = -1
                filterItemDetail(filtrateIndex, inspectionIndex)
                binding.ivFilter.setImageResource(R.mipmap.ic_switch_shop_filtered)
            } else {
                resetFiltrateState()
                filterItemDetail(filtrateIndex, inspectionIndex)
                enterIntoTaskInspection()
                binding.ivFilter.setImageResource(R.mipmap.ic_switch_shop_no_filter)
            }
        }
    }

    /**
     *更新Item 评定状态
     * @param updateState
     */
    fun updateItemGradeState(updateState: Int) {
        // Applies one grade to the assessed item's details, but only those visible in the filtered
        // list: with 5 details and 2 shown, only those 2 change.
        bean?.let { bean ->
            for (group in bean.groups) {
                //通过评分组 id 找到 item
                if (group.id != groupId) {
                    continue
                }
                for (item in group.items) {
                    //通过 Item id  找到 item
                    if (item.id != itemId) {
                        continue
                    }
                    //找到item 对应的子项
                    //拿到 过滤后的 item child
                    val itemChildList = adapter.data.find { group ->
                        group.id == groupId
                    }?.items?.find { item ->
                        item.id == itemId
                    }?.details?.map { it.id }
                    //根据item 的子项id 找到 对应 的原始数据
                    val details = item.details
                    // The visible detail ids are mapped back to bean's own detail objects, so the
                    // change lands in bean.
                    val findParent =
                        ArrayList(details.filter { itemChildList?.contains(it.id) == true })
                    //修改评定状态
                    for (itemDetail in findParent) {
                        itemDetail.grade = updateState
                        // Scores as in rapidProcessDetail: 1 and 4 maximum, 2 minimum, 3 zero.
                        when (updateState) {
                            1 -> {
                                //合格
                                itemDetail.score = itemDetail.maxItemScore
                            }
                            2 -> {
                                //不合格
                                itemDetail.score = itemDetail.minItemScore
                            }
                            3 -> {
                                //不适用
                                itemDetail.score = 0
                            }
                            4 -> {
                                itemDetail.score = itemDetail.maxItemScore
                            }
                        }
                    }
                    //深拷贝更新子项数据
                    val newItem = item.deepCopy(item)
                    //子项未完成项
                    newItem.isCompleted = false
                    // The adapter row is replaced with a copy holding only the regraded details,
                    // placed at the positions saved by onAssessmentItem; completion is judged
                    // before the details are swapped in.
                    val childSize = newItem.details.size
                    var completedSize = 0
                    for (details in newItem.details) {
                        if (details.completedStatus) {
                            completedSize += 1
                        }
                    }
                    if (childSize == completedSize) {
                        newItem.isCompleted = true
                    }
                    newItem.details.clear()
                    newItem.details.addAll(findParent)
                    //更新对应的item 子项
                    adapter.setData(assessmentGroupPosition, assessmentItemPosition, newItem)
                }
            }
            //计算分数
            calculateScore()
        }
    }

    /**
     * Positions are set to -1 so files added from this dialog match no adapter row; the dialog
     * receives them through updateData.
     */
    private fun showTableOtherItemDialog(count: Int) {
        currentGroupPosition = -1
        currentItemPosition = -1
        currentItemDetailPosition = -1
        taskTableOtherItemDialog = TaskTableOtherItemDialog("task_activity_off_line")
        taskTableOtherItemDialog?.setOtherCount(count)
        taskTableOtherItemDialog?.setShowNotApply(isShowNotApply)
        taskTableOtherItemDialog?.setShowRemit(isShowRemit)
        taskTableOtherItemDialog?.setCallback(object : TaskTableOtherItemDialog.CallBack {
            override fun onAddImage() {
                showImageVideoSelectDialog()
            }

            override fun onDismiss() {

            }

        })
        taskTableOtherItemDialog?.show(supportFragmentManager, "task_table_other_item_dialog")
    }

    /**
     * Created once; the chosen row index becomes filtrateIndex and is shown in the filter dialog.
     */
    private fun showCommonFiltrateDialog() {
        if (commonFiltrateDialog == null) {
            commonFiltrateDialog = CommonSelectListDialog()
            commonFiltrateDialog?.setTitle(getString(R.string.task_offline_item_state))
            commonFiltrateDialog?.setCallback(object : CommonSelectListDialog.CallBack {
                override fun callback(ret: Int) {
                    filtrateIndex = ret
                    taskTableItemFiltrateDialog?.updateFinishState(filtrateIndex)
                    taskTableItemFiltrateDialog?.setFinishState()
                    commonFiltrateDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }
            })
        }
        // Two options; updateFilterText shows index 0 as finished and 1 as unfinished.
        commonFiltrateDialog?.setData(
            arrayListOf(
                getString(R.string.task_status_rectified),
                getString(R.string.task_offline_item_assessment)
            )
        )
        commonFiltrateDialog?.setIndex(filtrateIndex)
        commonFiltrateDialog?.show(supportFragmentManager, "filtrate_dialog")
    }

    /**
     * Reads the key of the current mode; initData or saveCache builds both keys.
     */
    private fun getCacheBean(): TaskOnlineInspectionTableBean? {
        if (isEvaluation) {
            return SpUtils.getObject(originDataCacheKey, TaskOnlineInspectionTableBean::class.java)
        }
        return SpUtils.getObject(offlineDataCacheKey, TaskOnlineInspectionTableBean::class.java)
    }

    private fun showEvaluationDialog() {
        // The offered results depend on the flags, so one index can mean different grades: with
        // remit on and not applicable off, index 2 is remit. updateFilterText maps index 2 the
        // same way.
        val data: ArrayList<String> = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_check_items_not_apply_type),
            getString(R.string.task_center_inspection_remit),
        )
        val dataHasNotApply = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_check_items_not_apply_type)
        )
        val dataHasRemit = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_center_inspection_remit)
        )
        val data3: ArrayList<String> = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type)
        )
        if (commonListDialog == null) {
            commonListDialog = CommonSelectListDialog()
            commonListDialog?.setTitle(getString(R.string.audit_result))
            commonListDialog?.setCallback(object : CommonSelectListDialog.CallBack {
                override fun callback(ret: Int) {
                    // The chosen index is the result filter; it takes effect when the filter
                    // dialog is confirmed.
                    inspectionIndex = ret
                    commonListDialogBuriedPoint(inspectionIndex)
                    taskTableItemFiltrateDialog?.updateGradeState(inspectionIndex)
                    taskTableItemFiltrateDialog?.setGradeState()
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }
            })
        }

        if(isShowNotApply && isShowRemit){
            commonListDialog?.setData(data)
        }else if(isShowNotApply){
            commonListDialog?.setData(dataHasNotApply)
        }else if(isShowRemit){
            commonListDialog?.setData(dataHasRemit)
        }else{
            commonListDialog?.setData(data3)
        }


        commonListDialog?.setIndex(inspectionIndex)
        commonListDialog?.show(supportFragmentManager, "inspection_dialog")
    }

    /**
     * Maps the result index to an event name for tracking; indexes above 3 send an empty type.
     */
    private fun commonListDialogBuriedPoint(type: Int) {
        var eventId = ""
        when (type) {
            0 -> {
                eventId = "CheckDetailFilterAllClicked"
            }
            1 -> {
                eventId = "CheckDetailFilterPassClicked"
            }
            2 -> {
                eventId = "CheckDetailFilterFailClicked"
            }
            3 -> {
                eventId = "CheckDetailFilterImproperClicked"
            }
            else -> {}
        }
        val map = mutableMapOf<String, String>()
        map.put("type", eventId)
        XLog.d("commonListDialogBuriedPoint==type==$type==value==$eventId")
        AnalyticsHelper.trackEvent("task_filter_item_detail", map);
    }

    /**
     * Builds the adapter's list from bean: a detail must pass both the result and the status
     * filter, and items or groups left empty are dropped. Nothing is filtered or shown when bean
     * is null or has no groups.
     */
    fun filterItemDetail(filterIndex: Int, inspectionIndex: Int) {
        bean?.let {
            // 按检查结果过滤
            val indexFilter = IndexFilter(inspectionIndex)
            // 按完成状态过滤
            val statusFilter = StatusFilter(filterIndex)

            val groups = arrayListOf<TaskOnlineInspectionTableBean.Group>()
            if (it.groups.size > 0) {
                it.groups.forEach { group ->
                    val newGroup = group.deepCopy(group)

                    if (group.items.size > 0) {
                        val items = arrayListOf<TaskOnlineInspectionTableBean.Item>()
                        group.items.forEach { item ->
                            val newItem = item.deepCopy(item)
                            // The filtered list is new, but it holds bean's own detail objects, so
                            // grading a visible row changes bean too.
                            newItem.details = item.details.filter(indexFilter).filter(statusFilter)
                            // Completion is judged on the visible details only.
                            newItem.isCompleted = newItem.details.all { it.getCompletedStatus() }
                            if (newItem.details.isNotEmpty()) {
                                items.add(newItem)
                            }
                        }
                        newGroup.items = items
                    }
                    if (newGroup.items.isNotEmpty()) {
                        groups.add(newGroup)
                    }
                }
                adapter.setList(groups)
            }
        }
        // Labels follow the filter fields, not the arguments of this call.
        updateFilterText()
    }

    /**
     * Sets the text and colour of both filter labels from filtrateIndex and inspectionIndex.
     */
    private fun updateFilterText() {
        // Finish-state label: 0 finished, 1 unfinished, anything else, including 2, the default
        // label. An active filter shows in the active colour, the default label in the idle one.
        binding.tvTaskState.text = when (filtrateIndex) {
            0 -> getString(R.string.task_center_inspection_finished)
            1 -> getString(R.string.task_center_inspection_unfinished)
            else -> getString(R.string.task_offline_state)
        }
        if (binding.tvTaskState.text != getString(R.string.task_offline_state)) {
            binding.tvTaskState.setTextColor(Color.parseColor("#2D76FF"))
        } else {
            binding.tvTaskState.setTextColor(Color.parseColor("#808090"))
        }

        binding.tvEvaluationResult.text = when (inspectionIndex) {
            0 -> getString(R.string.task_check_items_qualified_type)
            1 -> getString(R.string.task_check_items_un_qualified_type)
            // Index 2 is not applicable when that choice is offered and remit otherwise, matching
            // the list in showEvaluationDialog.
            2 -> getString(if (isShowNotApply) R.string.task_check_items_not_apply_type else R.string.task_center_inspection_remit)
            3 -> getString(R.string.task_center_inspection_remit)
            else -> getString(R.string.audit_result)
        }
        if (binding.tvEvaluationResult.text != getString(R.string.audit_result)) {
            binding.tvEvaluationResult.setTextColor(Color.parseColor("#2D76FF"))
        } else {
            binding.tvEvaluationResult.setTextColor(Color.parseColor("#808090"))
        }
    }

    //刷新抽屉数据
    fun refreshDrawerData() {
        // Rebuilds the drawer from selectTableBeanList; does nothing while the list is empty.
        if (selectTableBeanList.size > 0) {
            var onOnlineInspectionTableBeanIdSelected =
                selectTableBeanList.find { it.id == focusTableId }
            // A focus id that no longer exists falls back to the first table, its first group and
            // that group's first item; first() throws when the table has no groups or the group no
            // items.
            if (onOnlineInspectionTableBeanIdSelected == null) {
                //如果当前选中table已经没有了，就重新选择一个table作为选中
                focusTableId = selectTableBeanList.first().id
                onOnlineInspectionTableBeanIdSelected = selectTableBeanList.first()
            }


            var onTableGroupIdSelected =
                onOnlineInspectionTableBeanIdSelected.groups.find { it.id == focusGroupId }

            if (onTableGroupIdSelected == null) {
                focusGroupId = onOnlineInspectionTableBeanIdSelected.groups.first().id
                onTableGroupIdSelected = onOnlineInspectionTableBeanIdSelected.groups.first()
            }

            var firstItem = onTableGroupIdSelected.items.find { it.id == focusItemId }
            if (firstItem == null) {
                focusItemId = onTableGroupIdSelected.items.first().id
                firstItem = onTableGroupIdSelected.items.first()
            }

            binding.tvDrawerCategory.text = getString(R.string.drawer_category).format(
                onOnlineInspectionTableBeanIdSelected.groups.size
            )

            drawerTitleAdapter.focusTableId = onOnlineInspectionTableBeanIdSelected.id
            drawerTitleAdapter.focusTable = onOnlineInspectionTableBeanIdSelected
            drawerTitleAdapter.setList(selectTableBeanList)
            drawerGroupAdapter.focusGroupId = onTableGroupIdSelected.id
            drawerGroupAdapter.setList(onOnlineInspectionTableBeanIdSelected.groups)

            setFilterButtonNumber(onTableGroupIdSelected)


            drawerItemAdapter.focusItemId = firstItem.id
            drawerItemAdapter.setList(
                filterIsAll,
                onTableGroupIdSelected.items,
                isOpenDrawer = true
            )
            selectTableBeanList.indexOf(onOnlineInspectionTableBeanIdSelected)
            // Posted so the title row is laid out before it is centred.
            binding.listDrawerTableName.post {
                scrollToCurrentTag()
            }

        }
    }

    /**
     * Centres bean's title in the drawer's title row.
     */
    private fun scrollToCurrentTag() {
        bean?.let {
            //表格名称RecyclerView
            val recyclerView = binding.listDrawerTableName
            var index = -1
            // Only laid-out children are searched, matched by the shown name; the last match wins.
            recyclerView.children.forEachIndexed { i, v ->
                val tvTaskName = v.findViewById<TextView>(R.id.tv_table_name)
                if (tvTaskName.text == it.name) {
                    index = i
                }
            }
            if (index != -1) {
                // 获取目标子视图的布局信息
                val targetView = recyclerView.getChildAt(index)
                // The offset is child centre minus list centre: a child centred at 500 px in a
                // list centred at 360 px scrolls 140 px.
                val itemCenter =
                    targetView.measuredWidth / 2 + targetView.x.toInt() // 子视图中心的X坐标

                // 获取RecyclerView的布局信息
                val recyclerViewCenter =
                    recyclerView.measuredWidth / 2 + recyclerView.x.toInt() // RecyclerView中心的X坐标

                // 计算需要偏移的距离（负值表示向左移动）
                val offset = itemCenter - recyclerViewCenter

                recyclerView.post {
                    recyclerView.smoothScrollBy(offset, 0)
                }
            } else {
                // When the title is not on screen, the row scrolls to its adapter position, or to
                // 0 if it is absent.
                val index = drawerTitleAdapter.getItemPosition(bean)
                recyclerView.smoothScrollToPosition(if (index != -1) index else 0)
            }


        }
    }

    /**
     * Pushes tableEvaluationList to the submit fragment and sizes the sheet. The fragment must
     * already be added under its tag, or the cast throws; initBottomSheetBehavior adds it.
     */
    private fun refreshSubmitFragment() {
        val containerView = binding.fragmentContainerView
        val submitFragment = supportFragmentManager.findFragmentByTag(TaskInspectionSubmitFragment.TAG) as TaskInspectionSubmitFragment
        val list = submitFragment.view?.findViewById<RecyclerView>(R.id.list)
        submitFragment.setType(2)
        submitFragment.refreshData(tableEvaluationList)
        binding.clTableContent.layoutParams = binding.clTableContent.layoutParams.apply {
            // One table: list, container and sheet wrap their content. Two or more: list and
            // container get height 0 and the sheet gets the fixed bottomSheetMaxHeight.
            height = if (tableEvaluationList.size < 2) {
                list?.layoutParams = list?.layoutParams.apply {
                    this?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                containerView.layoutParams =
                    containerView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                list?.layoutParams = list?.layoutParams.apply {
                    this?.height = 0
                }
                containerView.layoutParams =
                    containerView.layoutParams.apply { height = 0 }
                bottomSheetMaxHeight
            }
        }
    }

    private fun setSubmitFragmentCanSubmit(check: Boolean) {
        val submitFragment = supportFragmentManager.findFragmentByTag(TaskInspectionSubmitFragment.TAG) as? TaskInspectionSubmitFragment
        submitFragment?.setCanSubmit(check)
    }

    override fun onBackPressed() {
        XLog.d("onBackPressed==onBackPressedonBackPressed")
        // Back closes the drawer first.
        if (isOpenDrawer) {
            binding.drawerLayout.closeDrawers()
        } else {
            var stateHidden =
                bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN

            var stateCollapsed =
                bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED

            // Hidden with an evaluation table shows the exit dialog, as collapsed does.
            if (stateHidden) {
                if (isEvaluation) {
                    showDialog()
                } else {
                    finish()
                }
            } else if (stateCollapsed) {
                if (isEvaluation) {
                    showDialog()
                } else {
                    finish()
                }
            } else {
                // Any other state, such as expanded, collapses the sheet instead of leaving.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // 表格详情加载
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK -> {
                // Table detail from TaskEngine replaces bean; requestCount counts these loads for
                // the other-item rule in the detail response handler.
                bean = msg.obj as? TaskOnlineInspectionTableBean
                bean?.let {
                    requestCount++
                     // 处理 groups
                    it.groups.forEach { group ->
                        if (group.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            group.items.forEach { item ->
                                item.details.forEach { detail ->
                                    XLog.d( "item=====" + detail.name)
                                }
                            }
                        }
                    }
                    // Sign-in data, shop name and shop id are set on the table before it is saved
                    // or shown.
                    setSignInInfo(bean!!)
                    bean!!.shopName = shopName
                    bean!!.shopId = shopId
                    if (isEvaluation) {
                        // Evaluation mode saves a record first; the callback writes the returned
                        // id to currentRecordId and to the matching tableIds entry, then shows the
                        // table. The table needs at least one group holding one item, since the
                        // focus takes index 0 of each.
                        TaskRecordRepository.saveRecord(bean!!.asEntity(currentRecordId, 2)) { recordId: Int ->
                            currentRecordId = recordId
                            tableIds.firstOrNull { bean -> bean.tableId == selectedTableId }?.recordId = currentRecordId
                            updateUIInfo(it)
                            focusTableId = it.id
                            focusGroupId = it.groups[0].id
                            focusItemId = it.groups[0].items[0].id
                            newTableBeanList.clear()
                            newTableBeanList.add(it)
                            // A table switch from the drawer or the header asked for this load, so
                            // the drawer is rebuilt for it.
                            if (isNavigateRequest){
                                isNavigateRequest = false
                                drawerTableRefresh(it)
                            }
                        }
                    } else {
                        newTableBeanList.clear()
                        newTableBeanList.add(it)
                        updateUIInfo(bean!!)
                        calculateScore()
                    }
                }
                dismissLoadingDialog()
                // Saved check results for the task are fetched next and merged by the detail
                // response handler.
                if (taskId.isNotEmpty()) {
                    TaskEngine.getInstance().getTaskOfflineInspectionDetailCheckItemDetail(taskId)
                }
            }
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL ->{
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // 检查项得分详情
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK -> {
                // Merges saved results into bean by id. Groups and items that the response names
                // but bean lacks are skipped.
                val taskOfflineInspectionDetailCheckItemDetailResponse = msg.obj as? TaskOfflineInspectionDetailCheckItemDetailResponse
                taskOfflineInspectionDetailCheckItemDetailResponse?.let { response ->
                    response.groups?.let { responseGroups ->
                        bean?.let { bean ->
                            for (responseGroup in responseGroups) {
                                val group = bean.groups.find { group -> group.id == responseGroup.id } ?: continue
                                // 处理 groups
                                group.total_score = responseGroup.total_score
                                group.score = responseGroup.score
                                XLog.d( "DETAIL_OK======$requestCount")
                                // 处理 items
                                for (responseItem in responseGroup.items) {
                                    val item = group.items.find { item -> item.id == responseItem.id } ?: continue
                                    item.total_score = responseItem.total_score
                                    item.score = responseItem.score
                                    // Other-item details are rebuilt from the response only on the
                                    // first table load; later loads keep the local ones. Every
                                    // rebuilt detail carries the other-item id and upload_file_ng
                                    // 2.
                                    if (group.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                        if (requestCount <= 1){
                                            val itemDetails: ArrayList<TaskOnlineInspectionTableBean.ItemDetail> = arrayListOf()
                                            responseItem.details.forEach { responseDetail ->
                                                val itemDetail = TaskOnlineInspectionTableBean().ItemDetail().apply {
                                                    id = TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                                                    name = responseDetail.name
                                                    grade = responseDetail.grade
                                                    score = responseDetail.score
                                                    count = responseDetail.count
                                                    edit_score = responseDetail.edit_score
                                                    score_type = responseDetail.score_type
                                                    check_file_list = responseDetail.check_file_list
                                                    comments = responseDetail.comments
                                                    upload_file_ng = 2
                                                }
                                                itemDetails.add(itemDetail)
                                            }
                                            item.details = itemDetails
                                        }
                                        continue
                                    }
                                    // 处理 details
                                    responseItem.details.forEach { responseDetail ->
                                        val detail = item.details?.find { detail -> detail.id == responseDetail.id }
                                        // Regular details take score, grade, comments and files
                                        // from the response; response details that bean lacks are
                                        // ignored.
                                        detail?.let {
                                            it.score = responseDetail.score
                                            it.grade = responseDetail.grade
                                            it.comments = responseDetail.comments
                                            it.check_file_list = responseDetail.check_file_list
                                        }
                                    }
                                }
                            }
                            // The merged table replaces its entry in selectTableBeanList by id, or
                            // is added when the list is empty.
                            if (selectTableBeanList.isEmpty()){
                                selectTableBeanList.add(bean)
                            }else{
                                selectTableBeanList.forEachIndexed { index, taskOnlineInspectionTableBean ->
                                    if (taskOnlineInspectionTableBean.id == bean.id){
                                        selectTableBeanList[index] = bean
                                    }
                                }
                            }
                            updateUIInfo(bean)
                            dismissLoadingDialog()
                        }
                    }
                }
            }
            // 明细附件更新
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_DELETE_IMAGE_UPDATE -> {
                // Attachment change on a row: arg1 and arg2 are the group and item positions, and
                // obj is the detail position, all in adapter.data. A missing position or an obj
                // that is not an Int ends the handling.
                val position = msg.arg1  // group 的位置
                val itemPosition = msg.arg2  // item 的位置
                val detailPosition = msg.obj as? Int ?: return  // detail 的位置

                // 根据位置获取对应的元素
                val group = adapter.data.getOrNull(position)
                val item = group?.items?.getOrNull(itemPosition)
                val detailOffline = item?.details?.getOrNull(detailPosition)

                // 如果底层元素不存在，提前返回
                if (group == null || item == null || detailOffline == null) return

                bean?.let { bean ->
                    // 查找对应的底层 group、item、detail
                    val underlineGroup = bean.groups.find { it.id == group.id }
                    val underlineItem = underlineGroup?.items?.find { it.id == item.id }
                    // Other-item groups are matched by detail name, all others by detail id.
                    val canEdit = group.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID

                    if (canEdit) {
                        // These returns leave handleUIEvent itself, so the group is not redrawn
                        // when bean's detail is not found.
                        val underlineDetail = underlineItem?.details?.find { it.id == detailOffline.id } ?: return

                        // An item is complete only when all its details are; an item whose details
                        // are null counts as not complete.
                        underlineDetail.check_file_list = detailOffline.check_file_list

                        // 判断 item 是否完成
                        val isEnough = underlineItem.details?.all { it.completedStatus } ?: false
                        // 更新底层数据中的 item 完成状态
                        underlineItem.isCompleted = isEnough
                        item.isCompleted = isEnough
                    } else {
                        // 其他项目 逻辑处理
                        val underlineDetail = underlineItem?.details?.find { it.name == detailOffline.name } ?: return
                        underlineDetail.check_file_list = detailOffline.check_file_list
                        // 检查 checkFileList 是否为空
                        if (detailOffline.comments.isNullOrEmpty() && detailOffline.check_file_list.isNullOrEmpty()) {
                            // An other-item detail left with no comment and no files is deleted.
                            deleteOtherItemDetail(itemPosition, position, detailOffline)
                        }
                    }
                    calculateScore()
                    saveCache(bean)
                }
                // 刷新当前组
                adapter.notifyItemChanged(position)
            }
            // 其他项目明细更新
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_ADD_OTHER_ITEM -> {
                // Other-item detail sent from its dialog: merged into bean by name, saved and
                // uploaded, then mirrored into the adapter.
                val otherItemDetail = msg.obj as? TaskOnlineInspectionTableBean.ItemDetail
                otherItemDetail?.let { otherItemDetail ->
                    XLog.d("otherItemDetail=====${otherItemDetail.name}==${otherItemDetail.desc}")
                    bean?.let { bean ->
                        val group = bean.groups?.find {it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                        // The group comes empty: its other item is made on the first entry.
                        val item = group?.items?.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                            ?: group?.let {
                                TaskOnlineInspectionTableBean().Item().apply {
                                    id = TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                                    name = getString(R.string.task_offline_group_item_other_name)
                                    details = arrayListOf()
                                }.also(it.items::add)
                            }
                        // This return leaves the whole handler, so the adapter is not touched when
                        // bean has no other-item group.
                        if (group == null || item == null) return
                        // 查找底层匹配的 Detail
                        val beanOtherItemDetail = item.details?.find { it.name == otherItemDetail.name }
                        XLog.d( "beanOtherItemDetail: ${beanOtherItemDetail?.name}")
                        // An existing detail with the same name is updated in place; otherwise the
                        // new one is appended.
                        if (beanOtherItemDetail != null){
                            beanOtherItemDetail.check_file_list = otherItemDetail.check_file_list
                            beanOtherItemDetail.grade = otherItemDetail.grade
                            beanOtherItemDetail.comments = otherItemDetail.comments
                            beanOtherItemDetail.desc = otherItemDetail.desc
                            beanOtherItemDetail.remark_type = otherItemDetail.remark_type
                            beanOtherItemDetail.isRemarkUploadFinish = otherItemDetail.isRemarkUploadFinish
                            beanOtherItemDetail.isImageUploadFinish = otherItemDetail.isImageUploadFinish
                            XLog.d( "beanOtherItemDetail==11")
                        }else{
                            XLog.d( "beanOtherItemDetail==22")
                            // 没找到匹配的 Detail
                            if (item.details == null){
                                item.details = arrayListOf()
                            }
                            item.details!!.add(otherItemDetail)
                        }
                        // Saved before the upload starts, so the cached copy already holds the
                        // detail.
                        saveCache(bean)
                        // 上传
                        ImageUploadManager.asyncUploadFile(listOf(bean), null) { }
                        // 查找 adapter 数据源中是否存在对应的 group
                        val groupOtherItem = adapter.data.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                        // 查找 adapter 数据源中是否存在对应的 item
                        val itemOtherItem = groupOtherItem?.items?.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                        when {
                            // 如果 group 不存在，直接添加新的 group
                            groupOtherItem == null -> {
                                // 将新的 otherGroup 添加到 adapter 数据源中
                                XLog.d( "beanOtherItemDetail==33")
                                // The copy's other item is given only the new detail, not bean's
                                // full list.
                                val newGroup = group.deepCopy(group)
                                val newItem = newGroup.items?.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                                newItem?.apply { details = mutableListOf(otherItemDetail) }
                                adapter.data.add(newGroup)
                                // The new group is the last row, so that index is inserted.
                                adapter.notifyItemInserted(adapter.data.size - 1) // 添加新 group 后刷新 UI
                            }
                            // 如果 item 不存在，直接添加新的 item 到当前 group
                            itemOtherItem == null -> {
                                // 将新的 otherItem 添加到 group 的 items 中
                                XLog.d( "beanOtherItemDetail==44")
                                // A new item copy with just this detail is added to the adapter's
                                // other group.
                                val newItem = item.deepCopy(item)
                                newItem.details = mutableListOf(otherItemDetail)
                                groupOtherItem.items?.add(newItem)
                                adapter.notifyItemChanged(adapter.data.indexOf(groupOtherItem)) // 添加新 item 后刷新 UI
                            }
                            // 如果 item 已经存在，仅添加新的 detail
                            else -> {
                                // When the adapter's item is bean's item itself, the detail was
                                // already added above, so it is added here only when the two
                                // differ and the name is new.
                                if (itemOtherItem != item) {
                                    XLog.d( "beanOtherItemDetail==55")
                                    val beanDetail = itemOtherItem.details?.find { it.name == otherItemDetail.name }
                                    if (beanDetail == null){
                                        if (itemOtherItem.details == null){
                                            itemOtherItem.details = arrayListOf()
                                        }
                                        itemOtherItem.details!!.add(otherItemDetail)
                                        XLog.d( "beanOtherItemDetail==66")
                                    }
                                }
                                // 添加新的 detail 到 item 的 details 列表后刷新 UI
                                adapter.notifyItemChanged(adapter.data.indexOf(groupOtherItem))
                            }
                        }
                    }
                }
            }
            // 上传图片
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_SELECT_IMAGE_GROUP_NEW -> {
                // Photos returned from a capture or chooser screen; the cast is unchecked, so the
                // list content is taken as CaptureBean.
                val photos = msg.obj as? List<CaptureBean>
                photos?.let { photos ->
                   uploadImageOfflineRefactor(photos)
                }
            }
            // 提交成功
            EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK -> {
                // Successful submit: tracking, a toast, the task detail page opened through
                // Router, a task list refresh, and finish events for the signature page and this
                // page.
                AnalyticsHelper.trackEvent("onsite_appraisal_finish")
                dismissLoadingDialog()
                MultiLanguages.resetDefaultLanguage(this)
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                val param: MutableMap<String, Any?> = LinkedHashMap()
                param["task_id"] = taskId
                param["task_type"] = 4
                val info = OpenInfo("whale://flutter/task_detail", param)
                Router.getSharedInstance().open(info)
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "SignatureInfoActivity")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOfflineInspectionRefactorActivity")
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE)
                if (taskId.isNotEmpty()){
                    // 线下稽核：完成稽核
                    AnalyticsHelper.trackEvent(
                        "OnSiteInspectionFinished",
                        hashMapOf("task_id" to "on_site_inspection_finished_$taskId"),
                    )
                }
                finish()
            }

            // 提交失败
            EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL -> {
                dismissLoadingDialog()
                // A failure payload of "82021" takes the cancelled-task path: a long toast, a list
                // refresh, and the signature page and this one are closed. Any other payload is
                // shown and tracked.
                if (msg.obj.toString() == "82021") {
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    // 任务已被取消
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "SignatureInfoActivity")
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOfflineInspectionRefactorActivity")
                    finish()
                    return
                }
                ToastUtil.toastMsg(msg.obj.toString())
                InspectionTrackManager.offlineTableSubmitFail(taskId,msg.obj.toString())
            }

            // 需要签名确认时进入签名页，否则直接提交缓存的表格
            EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK -> {
                dismissLoadingDialog()
                XLog.d ("signatureConfirmation======$signatureConfirmation")
                // When settings require a signature, the signature page takes over the submit.
                if (signatureConfirmation == 1){
                    SignatureInfoActivity.startActivity(this, taskId, taskName, shopName, false)
                }else{
                    if (taskId.isNotEmpty()) {
                        // Otherwise the table cached under the task's _offline_inspection key,
                        // which differs from the key saveCache writes, is submitted with
                        // calculation 1 and one empty string in each autograph list.
                        val key = DataCenter.getInstance().getCompanyID() + "_" + DataCenter.getInstance().uid + "_" + taskId + "_offline_inspection"
                        if (key.isNotEmpty()) {
                            val commitBean = SpUtils.getObject(key, TaskOnlineInspectionTableBean::class.java)
                            val commitCheckItemDetailList = arrayListOf<String>()
                            val commitCheckItemDetailRescheckList = arrayListOf<String>()
                            commitCheckItemDetailList.add("")
                            commitCheckItemDetailRescheckList.add("")
                            TaskEngine.getInstance().commitOfflineInspectionCheckResult(TaskOfflineInspectionDetailCommitReq().apply {
                                proc_id = taskId
                                this.checklist = commitBean
                                checklist.calculation = 1
                                operator_autograph = commitCheckItemDetailList
                                reviewer_autograph = commitCheckItemDetailRescheckList
                            })
                        }
                    }
                }
            }

            EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // 任务中心设置
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> {
                dismissLoadingDialog()
                // Task center settings: stored through TaskCenter, and the parts this page uses
                // are copied to fields.
                val data = msg.obj as? TaskCenterSettingPermissionResponse
                offlineExaminationImageSourceList.clear()
                data?.let { TaskCenter.saveTaskCenterSettings(it) }
                data?.multi_setting?.offlineExaminationImageSource?.let {
                    offlineExaminationImageSourceList.addAll(it)
                }
                data?.single_setting?.let {
                    // These flags are only ever switched on; a value of 0 leaves the earlier
                    // value.
                    if (it.watermarkCamera == 1) {
                        isWatermarkCamera = it.watermarkCamera == 1
                        XLog.d("isWatermarkCamera====${it.watermarkCamera == 1}")
                    }
                }
                data?.single_setting?.let {
                    if (it.signatureConfirmation == 1) {
                        signatureConfirmation = it.signatureConfirmation
                    }
                }
                // Grade choices from settings apply only when bean exists and has no grade_range.
                // grade_range becomes 1, 2 plus 3 for UnsuitableGrade or 4 for ExemptGrade; after
                // the first non-empty entry it is no longer empty, so later entries are skipped:
                // ["UnsuitableGrade", "ExemptGrade"] gives [1, 2, 3].
                data?.multi_setting?.scoreGrade?.let {
                    if (it.isNotEmpty()) {
                        for (item in data.multi_setting.scoreGrade) {
                            if (item.isNotEmpty()) {
                                bean?.let { bean ->
                                    if (bean.grade_range.isNullOrEmpty()){
                                        val gradeRangeList = arrayListOf<Int>()
                                        gradeRangeList.add(1)
                                        gradeRangeList.add(2)
                                        if (item == "UnsuitableGrade"){
                                            isShowNotApply = true
                                            gradeRangeList.add(3)
                                            adapter.setShowNotApplyItem(true)
                                        }
                                        if (item == "ExemptGrade"){
                                            isShowRemit = true
                                            gradeRangeList.add(4)
                                            adapter.setShowRemitItem(true)
                                        }
                                        bean.grade_range = gradeRangeList
                                    }
                                }

                            }
                        }
                    }
                }
            }

            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // 关闭指定页面
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Closes only when the payload names this class; other screens react to their own
                // names.
                if (msg.obj.toString() == "TaskOfflineInspectionRefactorActivity") {
                    finish()
                }
            }

            EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE -> {
                // Tables already submitted: their ids are removed from tableIds,
                // selectTableBeanList keeps the remaining tables in tableIds order, and the first
                // is shown. An empty id list changes nothing.
                val tableIdList = msg.obj as ArrayList<Int>
                val selectTableList = arrayListOf<TaskOnlineInspectionTableBean>()
                if (tableIdList.size > 0) {
                    tableIds.removeAll { table -> tableIdList.contains(table.tableId.toInt()) }
                    // 根据过滤后的tableId选择之前的表格
                    if (tableIds.size > 0) {
                        tableIds.map { eachSelectTable ->
                            selectTableBeanList.map { selectTableBeanListEach ->
                                if (eachSelectTable.tableId == selectTableBeanListEach.id) {
                                    selectTableList.add(selectTableBeanListEach)
                                }
                            }
                        }
                    }
                    selectTableBeanList.clear()
                    selectTableBeanList.addAll(selectTableList)
                    // 展示第一个表
                    if (selectTableBeanList.size > 0) {
                        bean = selectTableBeanList[0]
                        bean?.let { table ->
                            if (table.recordId == 0) {
                                // A table without a record is loaded by refreshInfo with record 0;
                                // one with a record is shown from memory.
                                currentRecordId = 0
                                selectedTableId = table.id
                                refreshInfo()
                            } else {
                                updateUIInfo(bean!!)
                                newTableBeanList.clear()
                                newTableBeanList.add(bean!!)
                                updateSelectedListByBean()
                                refreshDrawerData()
                                refreshSubmitFragment()
                            }
                            // Focus ids of 0 match no row unless a group or item has id 0, so this
                            // rebuilds the unfiltered list without scrolling.
                            navigateToFocusedItem(0, 0, 0, table)
                        }
                    }

                }
            }

        }
    }
    private fun showDialog() {
        // Built once. Row 0 saves the current record and leaves if any records exist, row 1
        // deletes every record of the selected tables and leaves, row 2 cancels.
        if (null == dialog) {
            dialog = CommonContentListDialog()
            dialog?.setTitle(getString(R.string.task_center_abandon_inspection))
            dialog?.setContent(getString(R.string.task_center_save_all_table_draft))
            dialog?.setListData(
                arrayListOf(
                    getString(R.string.task_evaluation_table_exit_tip_1),
                    getString(R.string.task_evaluation_table_exit_tip_2),
                    getString(R.string.cancel)
                )
            )
            dialog?.setCallback(object : CommonContentListDialog.CallBack {
                override fun callback(ret: Int) {
                    when (ret) {
                        0 -> {
                            saveRecord()
                            uploadLog("saveRecord")
                        }

                        1 -> {
                            TaskRecordRepository.deleteRecordByIds(tableIds.filter { it.recordId > 0 }.map { it.recordId })
                            dialog?.dismissAllowingStateLoss()
                            MemoryCache.getInstance().set("task_take_photo", 0)
                            XApp.sendEvent(
                                EventConst.EVENT_ACTIVITY_FINISH,
                                "TaskEvaluationSignInOfflineActivity"
                            )
                            uploadLog("deleteRecord")
                            finish()
                        }

                        2 -> {
                            dialog?.dismissAllowingStateLoss()
                            return
                        }
                    }
                }

                override fun onDismiss() {
                }
            })
        }
        dialog?.let {
            // Prevents showing the same dialog twice.
            if (!it.isAdded) {
                it.show(supportFragmentManager, "COMMON_CONTENT_LIST_DIALOG")
            }
        }
    }

    /**
     * Saves bean as a record, then reads back every record in tableIds with an id above 0. The
     * outcome runs on the main thread: with records found the page closes, with none the
     * task_data_has_uploaded toast is shown.
     */
    private fun saveRecord() {
        if (null != bean) {
            TaskRecordRepository.saveRecord(bean!!.asEntity(currentRecordId, 2)) {
                val list = ArrayList<TaskOnlineInspectionTableBean>()
                TaskRecordRepository.queryRecordByIds(tableIds.filter { it.recordId > 0 }
                    .map { it.recordId }) { records ->
                    list.addAll(records)
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (list.isNotEmpty()) {
                            dialog?.dismissAllowingStateLoss()
                            finish()
                        } else {
                            ToastUtil.toastMsg(R.string.task_data_has_uploaded)
                        }
                    }
                }
            }
        }
    }

    /**
     * Evaluation mode only; the returned record id is ignored here, unlike in saveCache.
     */
    private fun saveRecordState() {
        if (isEvaluation) {
            if (null != bean) {
                TaskRecordRepository.saveRecord(bean!!.asEntity(currentRecordId, 2)) {
                }
            }
        }
    }

    /**
     * 签名信息为空时，设置默认签名
     */
    internal fun setSignInInfo(bean: TaskOnlineInspectionTableBean): TaskOnlineInspectionTableBean {
        // Fills the signature when either the image or the time is missing; both are then taken
        // from MemoryCache for this table, or from the fields when MemoryCache has none. Returns
        // the same bean.
        if (TextUtils.isEmpty(bean.signInSelf) || bean.signatureTime == 0L) {
            val signInTime =
                MemoryCache.getInstance().getLong("task_offline_sign_inspection_$selectedTableId", 0L)
            val signInSelfImage =
                MemoryCache.getInstance().getString("task_offline_inspection_$selectedTableId", "")
            bean.signatureTime = if (signInTime == 0L) signatureTime else signInTime
            bean.signInSelf = if (TextUtils.isEmpty(signInSelfImage)) signInSelf else signInSelfImage
        }
        return bean
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared for every result.
        uploadList.clear()
        // Table picker result: 0xA1 is the 161 request code used in onClick, and only result code
        // 0xB1 is handled.
        if (resultCode == 0xB1 && requestCode == 0xA1) {
            if (null != data) {
                val removeIds = data.getLongArrayExtra("remove_ids")?.toHashSet()
                val addTables =
                    data.getSerializableExtra("add_tables") as ArrayList<TaskOnlineInspectionTableBean>
                val newSelectedTableId = data.getLongExtra("selected_table_id", 0)
                var currentSelectedTableId = selectedTableId

                var needToShow = false
                // needToShow is true when the table in view was removed, so another must be shown.
                if (null != removeIds && removeIds.isNotEmpty()) {
                    needToShow = currentSelectedTableId > 0 && removeIds.contains(currentSelectedTableId)
                    tableIds.removeAll { removeIds.contains(it.tableId) }
                    selectTableBeanList.removeAll {
                        removeIds.contains(
                            it.id
                        )
                    }
                }
                if (addTables.isNotEmpty()) {
                    // Added tables join tableIds with their name, record id and groups, and join
                    // selectTableBeanList as full beans.
                    addTables.forEach {
                        val tableBean = TaskEvaluationTableBean()
                        tableBean.tableId = it.id
                        tableBean.tableName = it.name
                        tableBean.recordId = it.recordId
                        tableBean.group = it.groups
                        tableIds.add(tableBean)
                    }
                    if (addTables.size > 0) {
                        selectTableBeanList.addAll(addTables)
                    }
                }
                //本次选中的table，适用于添加记录或删除记录
                var selectedTable = if (newSelectedTableId > 0) {
                    // The picker's chosen table wins; if there is none and the current table was
                    // removed, the first remaining table is used.
                    tableIds.find { it.tableId == newSelectedTableId }
                } else {
                    null
                }
                if (null == selectedTable && needToShow && tableIds.size > 0) {
                    selectedTable = tableIds[0]
                }

                dealListData(selectTableBeanList)
                if (selectTableBeanList.size > 0) {
                    tableHeadBeanList.clear()
                    tableHeadBeanList.addAll(selectTableBeanList)
                    taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
                }

                if (null != selectedTable && selectedTable.tableId > 0) {
                    currentSelectedTableId = selectedTable.tableId
                }

                if (null != taskItemInspectionTableHeadAdapter) {
                    taskItemInspectionTableHeadAdapter!!.data.forEach {
                        if (it.id == currentSelectedTableId) {
                            it.isTableSelect = true
                            taskItemInspectionTableHeadAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                refreshDrawerData()
                // Switching: record id and name follow the chosen table, the filters are cleared
                // and its record is loaded; an open drawer is closed.
                if (null != selectedTable) {
                    selectedTableId = selectedTable.tableId
                    currentRecordId = selectedTable.recordId
                    binding.etTableName.setText(selectedTable.tableName ?: "")
                    resetFiltrateState()

                    refreshInfo()

                    if (isOpenDrawer) {
                        binding.drawerLayout.closeDrawers()
                        binding.clFilter.visibility = View.VISIBLE
                    }
                }
            }
        } else if (requestCode == 2) {//选择文件页面
            if (null != data) {
                // Gallery picker result (request code 2): paths become FileInfo through
                // getUploadFileList(20), then are handled as images or videos according to
                // selectLocalType.
                val uploadFileList =
                    Matisse.obtainPathResult(data).getUploadFileList(20)
                when (selectLocalType) {
                    1 -> { //图片
                        transformSelectFileImage(uploadFileList)
                    }

                    2 -> { //视频
                        uploadSelectVideo(uploadFileList)
                    }
                }
            }
        } else if (requestCode == 102) {
            // Request code 102 brings one file; it is refused when the image or video limit (20 or
            // 5) is already reached, otherwise opened in TaskInspectionDeviceImgSelectedActivity.
            val obj = data?.getSerializableExtra("fileInfo")
            val fileInfo = obj as? TaskOnlineInspectionTableBean.FileInfo

            if (null != fileInfo) {
                fileImgList.clear()
                val fileImg = TaskDetailResponse.FileImg()
                fileImg.url = fileInfo.file
                fileImg.file_type = fileInfo.file_type
                fileImgList.add(fileImg)
                if (imageCount >= 20 && "IMAGE" == fileInfo.file_type.uppercase(
                        Locale.ROOT
                    )
                ) {
                    ToastUtil.toastMsg(
                        String.format(
                            getString(R.string.task_inspection_device_img_add_limit_15),
                            "20"
                        )
                    )
                } else if (videoCount >= 5 && "VIDEO" == fileInfo.file_type.uppercase(
                        Locale.ROOT
                    )
                ) {
                    ToastUtil.toastMsg(R.string.task_video_select_total)
                } else {
                    if (fileImgList.size > 0) {
                        TaskInspectionDeviceImgSelectedActivity.startActivity(
                            this,
                            fileImgList,
                            0,
                            12,
                            false
                        )
                    }
                }
            }
        }
    }

    private fun refreshInfo() {
        // Loads the record for currentRecordId and hands it to RefreshInfoAction on the lifecycle
        // scope, which is cancelled when the page is destroyed.
        TaskRecordRepository.queryRecordById(currentRecordId) {
            lifecycleScope.launch {
                RefreshInfoAction(this@TaskOfflineInspectionRefactorActivity, it).run()
            }
        }
    }

    /**
     * 刷新抽屉表头选中项
     */
    internal fun drawerTableRefresh(it: TaskOnlineInspectionTableBean) {
        // Rebuilds the drawer for a newly loaded table with focus on its first group and item,
        // then scrolls the list there; the table needs at least one group whose first item exists.
        drawerTitleAdapter.setData(selectTableBeanList.indexOf(it), it)
        drawerTitleAdapter.focusTable = it
        binding.tvDrawerCategory.text =
            String.format(getString(R.string.drawer_category), it.groups.size)

        drawerGroupAdapter.focusGroupId = it.groups[0].id
        drawerGroupAdapter.setList(it.groups)

        setFilterButtonNumber(it.groups[0])

        drawerItemAdapter.focusItemId = it.groups[0].items[0].id
        drawerItemAdapter.setList(filterIsAll, it.groups[0].items)

        navigateToFocusedItem(
            drawerTitleAdapter.focusTableId,
            drawerGroupAdapter.focusGroupId,
            drawerItemAdapter.focusItemId,
            drawerTitleAdapter.focusTable!!
        )

        binding.listDrawerTableName.post {
            scrollToCurrentTag()
        }
    }

    fun updateImageAndVideoCount(imageList: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        // Counts only file_type exactly image or video; other types count as neither. The totals
        // feed the quota calculations in the pickers.
        selectImageList.clear()
        imageCount = 0
        videoCount = 0
        if (imageList.isNotEmpty()) {
            selectImageList.addAll(imageList)
            for (fileInfo in selectImageList) {
                when (fileInfo.file_type) {
                    "image" -> {
                        imageCount++
                    }

                    "video" -> {
                        videoCount++
                    }
                }
            }
        } else {
            imageCount = 0
            videoCount = 0
        }
    }

    fun uploadVideo(videoList: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        XLog.d("uploadVideo===${videoList.size}")
    }

    /**
     * 根据导入的图片选择打开相应的图片展示界面
     *
     * @param uploadFileList 导入的图片列表
     */
    private fun transformSelectFileImage(uploadFileList: List<FileInfo>) {
        // Every picked file is marked as an image and the list is opened for review; nothing opens
        // when no file was picked.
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
            // The videos are shown on the current row first, then the whole table is uploaded; the
            // upload callback is empty.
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
        // Copies a dialog's detail into bean by id and refreshes the adapter row at the given
        // positions; itemDetail must not be null.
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
                                // Every bean detail with this id is updated, not only the first.
                                if (isDetailContained) {
                                    if (detail[j].check_file_list == null) {
                                        detail[j].check_file_list = ArrayList<FileInfo>()
                                    }
                                    // Either way the bean detail ends with exactly the dialog's
                                    // files: a non-empty list is replaced by a new one and an
                                    // empty one is filled. A null list from the dialog leaves the
                                    // files as they are.
                                    if (itemDetail!!.check_file_list != null) {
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
                                    val itemData = adapter.data
                                        .getOrNull(groupPosition)
                                        ?.items
                                        ?.getOrNull(itemPosition)
                                    // The new row is copied from the current adapter row, then its
                                    // detail at itemDetailPosition is replaced with bean's detail.
                                    val mItem = items[index].deepCopy(itemData)
                                    mItem.isCompleted = false
                                    // Completion is counted on bean's item: 3 details with 3
                                    // completed make the row complete.
                                    var completedCount = 0
                                    for (itemDetail in items[index].details) {
                                        if (itemDetail.getCompletedStatus()) {
                                            ++completedCount
                                        }
                                    }
                                    if (items[index].details.size == completedCount) {
                                        mItem.isCompleted = true
                                    }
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
            // Saved and rescored once, after all matches.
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
        // Positions are read once at the start so every photo in this batch goes to the same row.
        val groupPosition = currentGroupPosition
        val itemPosition = currentItemPosition
        val itemDetailPosition = currentItemDetailPosition
        // Only captures marked selected are kept; with none, nothing happens.
        val imagePaths = captures
            .filter { it.isSelected }
            .toMutableList()
        if (imagePaths.size > 0) {
            val photoList = mutableListOf<String>()
            val uploadFileList = mutableListOf<FileInfo>()

            // 提取图片路径
            photoList.addAll(imagePaths.map { it.url })

            // 转换为 FileInfo
            photoList.getUploadFileList(20).forEach {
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
                // Shown on the row first, then the whole table is uploaded.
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
        // Each file goes to whichever dialogs exist, then into the adapter row's file list.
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

            // The returns below leave updateAdapterAndDialogUi, not just the lambda: a missing
            // row, or a detail already holding 5 videos or 20 images, stops all remaining files
            // and skips notifyItemChanged.
            adapter.data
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
                        if (videoCount >= 5) return
                    } else if (it.file_type == "image") {
                        val imageCount = detail.check_file_list?.count { file -> file.file_type == "image" } ?: 0
                        if (imageCount >= 20) return
                    }
                    detail.check_file_list?.add(it)
                } ?: return
        }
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
                // Rebuilds the main list from a table: groups and items are copied, empty ones are
                // dropped, and grade_range can switch on the extra grade choices.
                val group = inspectionGroup.deepCopy(inspectionGroup)
                if (inspectionGroup.items.size > 0) {
                    val newItemList = mutableListOf<TaskOnlineInspectionTableBean.Item>()

                    for (inspectionItem in inspectionGroup.items) {
                        val item = inspectionItem.deepCopy(inspectionItem)
                        // Each copied item shares the source table's detail list itself; when
                        // called with bean, as most callers do, detail changes made through the
                        // adapter reach bean directly.
                        item.details = inspectionItem.details
                        // 只添加非空的 item
                        if (item.details.isNotEmpty()) {
                            // Items with no details are dropped; completion is set on the copy
                            // after it is added.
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
                // Grade range 3 turns on not applicable and 4 turns on remit, for this page and
                // for the adapter; they are never turned off here.
                for (i in it) {
                    XLog.d("gradeRange============$i")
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
        // Pads the title bar by the status bar height so it sits below the status bar.
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        // Reads the platform's status_bar_height dimension; 0 when the resource is not found.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }
    override fun getRenderTrack(): ActivityRenderTracker {
        // Created once, with a page name chosen by the KEY_IS_OFFLINE extra, so evaluation and
        // inspection renders are tracked separately.
        if (newRenderTrack == null) {
            newRenderTrack =
                ActivityRenderTracker(if (intent.getBooleanExtra("KEY_IS_OFFLINE", false)) {
                    "task_onsite_appraisal"
                } else {
                    "task_onsite_inspection"
                })
        }
        return newRenderTrack!!
    }
}
