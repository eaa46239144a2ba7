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

/**
 *
 * 线下巡检
 */
@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity: BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(),View.OnClickListener, UIEventListener {
    private var assessmentGroupPosition: Int = 0
    private var assessmentItemPosition: Int = 0
    internal var bean: TaskOnlineInspectionTableBean? = null
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var bottomSheetMaxHeight: Int = 0
    private var commonFiltrateDialog: CommonSelectListDialog? = null
    private var commonListDialog: CommonSelectListDialog? = null
    private var currentGroupPosition: Int = 0
    private var currentItemDetailPosition: Int = 0
    private var currentItemPosition: Int = 0
    private var currentRecordId: Int = 0
    internal var dialog: CommonContentListDialog? = null
    private var filterIsAll: Boolean = true
    internal var focusGroupId: Long = 0
    internal var focusItemId: Long = 0
    internal var focusTableId: Long = 0
    private var groupId: Long = 0
    private var imageCount: Int = 0
    private var isEvaluation: Boolean = false
    internal var isFromEditTable: Boolean = false
    private var isFromInspection: Boolean = false
    internal var isImmersionCheckPermission: Boolean = false
    private var isOpenDrawer: Boolean = false
    private var isReInspection: Boolean = false
    private var isScrollingTag: Int = 0
    internal var isNavigateRequest: Boolean = false
    private var isShowNotApply: Boolean = false
    private var isShowRemit: Boolean = false
    private var isVideo: Boolean = false
    private var isWatermarkCamera: Boolean = false
    private var itemId: Long = 0
    private var newRenderTrack: PageRenderTrack.ActivityRenderTracker? = null
    private var otherContentItemDialog: TaskTableOtherItemDialog? = null
    private var requestCount: Int = 0
    private var selectLocalType: Int = 0
    internal var selectTableType: Int = 0
    internal var selectedTableId: Long = 0
    private var signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress? = null
    internal var signatureTime: Long = 0
    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null
    private var taskTableItemDialog: TaskOfflineItemEditDialog? = null
    private var taskTableItemFiltrateDialog: TaskTableItemFiltrateDialog? = null
    private var taskTableOtherItemDialog: TaskTableOtherItemDialog? = null
    private var videoCount: Int = 0
    /**
     * This default is overwritten in onCreate from the remote config, which defaults to false.
     */
    private var needWrapTopDrag: Boolean = true

    private lateinit var mRefreshLayout: SmoothRefreshLayout
    private val mTopDragHeader by lazy { TopDragHeader(this) }

    /**
     * Created on first access, so it is shared by every caller for the activity's lifetime.
     */
    internal val adapter: TaskOfflineTableGroupAdapter by lazy { TaskOfflineTableGroupAdapter() }
    var tableEvaluationList: ArrayList<TaskEvaluationTableData> = arrayListOf()
    private var fileImgList: ArrayList<TaskDetailResponse.FileImg> = arrayListOf()

    private var firstItemDetailId: Long = -1L

    private var taskName: String = ""
    internal var taskId: String = ""

    private var isFinish = true
    internal var shopId: String = ""

    internal var shopName: String = ""

    private var signatureConfirmation = -1

    private var selectType = 1
    /**
     * Resolved lazily through Koin on first access.
     */
    private val bizPermission: IBizPermission by inject()
    internal var tableIds: ArrayList<TaskEvaluationTableBean> = arrayListOf()
    private var currentItemDetailSelectIndex = -1
    private var uploadList: ArrayList<TaskOnlineInspectionTableBean.FileInfo> = arrayListOf()
    internal var selectImageList: ArrayList<TaskOnlineInspectionTableBean.FileInfo> = arrayListOf()
    internal var selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()

    private var subItemId = -1L
    private var inspectionIndex = -1
    private var filtrateIndex = -1
    /**
     * Keyed by a Long id; one progress record per key.
     */
    private val tableProgressRecords: MutableMap<Long, TaskTableProgressRecord> = mutableMapOf()
    private var originDataCacheKey: String = ""
    private var offlineDataCacheKey: String = ""
    private var tableHeadBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    internal var signInSelf = ""

    internal var newTableBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    private var offlineExaminationImageSourceList: ArrayList<String> = arrayListOf()
    private var allItemsDetailList: ArrayList<TaskOnlineInspectionTableBean.ItemDetail> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        needWrapTopDrag = WIConfigCenter.getBoolean("task_use_immersion", false)
        // mRefreshLayout is only assigned past this check. When the config flag is off or the
        // branch is private it stays unset, so nothing may read it on that path.
        if (!needWrapTopDrag || BranchManager.isPrivate()) {
            return
        }

        // Assumes the drawer's first child is a ViewGroup whose own first child is the page
        // content. Any other layout shape fails this cast or wraps the wrong view.
        val drawerView = binding.drawerLayout.getChildAt(0) as ViewGroup

        val contentView = drawerView.getChildAt(0)
        // The content must leave its current parent before it is added to the refresh layout,
        // because Android rejects a view that already has a parent.
        drawerView.removeView(contentView)

        val refreshRoot = LayoutInflater.from(this).inflate(R.layout.header_layout,
                null,
                true).findViewById<View>(R.id.smooth_refresh_layout)
        mRefreshLayout = refreshRoot as SmoothRefreshLayout
        // Inflating with a null root drops the layout's own layout_ parameters, so full-size
        // params are set here before the view joins the drawer.
        mRefreshLayout.layoutParams = SmoothRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        mRefreshLayout.addView(contentView)

        drawerView.addView(mRefreshLayout)

        initTopDrag()

        // 监听滚动,滑动时不显示顶部header
        binding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (scrollY - oldScrollY > 30 && mTopDragHeader.isFirstShow()) {
                mRefreshLayout.scrollTo(0, 0)
                mTopDragHeader.setFirstShow(false)
            }
        }
    }

    private fun initTopDrag() {
        // 设置顶部header
        val params = SmoothRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mTopDragHeader.layoutParams = params
        mRefreshLayout.setHeaderView(mTopDragHeader)
        mRefreshLayout.setEnableHeaderDrawerStyle(false)
        // Pull-to-refresh and load-more are both disabled, so dragging the header only reveals it
        // and the open callback.
        mRefreshLayout.setDisablePerformRefresh(true)
        mRefreshLayout.setDisableLoadMore(true)

        // Closing the header takes 300 ms.
        mRefreshLayout.setDurationToCloseHeader(300)
        // Sets the drag ratio at which a refresh would trigger. Refresh is disabled above, so it
        // does not start one here.
        mRefreshLayout.setRatioOfHeaderToRefresh(0.55f)
        //设置 Header 的露出高度
        mRefreshLayout.setMaxMoveRatioOfHeader(0.8f)
        mRefreshLayout.requestLayout()

        mRefreshLayout.post {
            // The header starts partly open. This is posted so it runs after layout; with a
            // customHeight of 400 it scrolls to -120, showing 30% of the header.
            mRefreshLayout.scrollTo(0, -(mTopDragHeader.customHeight * 0.3f).toInt())
        }

        mTopDragHeader.setOpenCallback(object : TopDragHeader.OpenActivityCallback {
            override fun open() {
                TrackUtil.trackAnalytics("task_immerse_enter", mapOf())
                // The header is collapsed, and the permission flag is set before the request, so
                // the callback sees the immersive-entry state.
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
     * Called as the setup hook; these steps run in a fixed order. The activity subscribes to two
     * event IDs on the app-wide controller.
     */
    override fun init(bundle: Bundle?) {
        addInspectionPermission()
        initData()
        initBottomSheetBehavior()
        addListener()
        addAdapter()
        initDrawer()
        XApp.self().getEventController().apply {
            addUIEventListener(15401, this@TaskOfflineInspectionRefactorActivity)
            addUIEventListener(15507, this@TaskOfflineInspectionRefactorActivity)
        }
    }

    private fun addInspectionPermission() {
        TaskEngine.getInstance().getSettingPermission()
    }

    companion object {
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
         * Limits on how many images and videos may be attached.
         */
        const val MAX_IMAGE_COUNT = 20
        const val MAX_VIDEO_COUNT = 5
        private const val REQUEST_CODE_SWITCH_TABLE: Int = 161
        const val TAG = "SelfInspectionTableListActivity"
        /**
         * Resolves to "SelfInspectionTableListActivity_CommonContentListDialog" and is used as the
         * dialog tag.
         */
        const val TAG_COMMON_CONTENT_LIST_DIALOG = "${TAG}_CommonContentListDialog"
    }
}
