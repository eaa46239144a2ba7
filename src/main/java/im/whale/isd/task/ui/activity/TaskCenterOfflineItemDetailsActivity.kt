/*
 * Hosts one offline inspection checklist screen, choosing at startup whether to preview a blank
 * table or load an already inspected task. Every server call goes through TaskEngine and replies
 * come back as UI events to handleUIEvent, which passes the data into the shared view model and
 * the offline table fragment. An inspected task is loaded in two steps: the inspection detail
 * reply is cached and then triggers a check-item request, whose reply becomes the table the
 * fragment shows. Listeners are registered in onStart and removed in onDestroy, which also drops
 * the two MemoryCache entries written by the event handler.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.arouter.ARouterConstant
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskCenterOfflineItemDetailsBinding
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskInspectionAnnotationRequest
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailCheckItemDetailResponse
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.ui.fragment.TaskCenterInspectionDrawerFragment
import im.whale.isd.task.ui.fragment.TaskCenterInspectionTableViewModel
import im.whale.isd.task.ui.fragment.TaskCenterOfflineItemDetailsFragment
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Screen reachable through the ARouter path or through startActivity; it also acts as the UI event
 * listener for every TaskEngine reply it requests.
 */
@Route(path = ARouterConstant.ISD_TASK_CENTER_OFFLINE_ITEM_DETAILS)
class TaskCenterOfflineItemDetailsActivity : BActivity<ActivityTaskCenterOfflineItemDetailsBinding>(),
    View.OnClickListener, UIEventListener {
    private var isOpenDrawer = false
    /**
     * Read from the open-info body; when true the screen loads the inspected result instead of a
     * blank table, both at startup and again in each onResume.
     */
    private var haveExamined = false
    private var tableId: Int? = 0
    private var shopId: String? = ""
    private var shopName: String? = ""

    /**
     * Filled from the body's procId; it keys the inspection detail and check-item requests and is
     * sent as proc_id with annotations.
     */
    private var taskId: String? = ""
    /**
     * Local paths from the last media pick; this list is cleared and refilled on every new pick.
     */
    private var uploadImageUrlList: ArrayList<String> = ArrayList()
    var uploadListData: ArrayList<TaskDetailResponse.FileImg> = arrayListOf()
    var finishListImage: ArrayList<TaskDetailResponse.FileImg> = arrayListOf()
    /**
     * Collection job for the current upload batch, kept so that the next pick can cancel it.
     */
    private var uploadJob: Job? = null
    /**
     * initData runs before addFragment, so the fragment setters it calls act on the lazily created
     * fragment instance before that instance is attached.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()
        addFragment()
        addListener()
        addInspectionPermission()
    }

    //查询考核权限
    private fun addInspectionPermission() {
        // The reply arrives as EVENT_TASK_CENTER_SETTING_PERMISSION_OK or _FAIL, which are handled
        // in handleUIEvent.
        TaskEngine.getInstance().getSettingPermission()
    }

    private fun initData() {

        viewModel.activityType = "task_center_offline_item_detail_activity"
        // There are three start modes: preview (route flag isPreview), inspection overview
        // (isInspection), or otherwise a task opened through the openInfo extra.
        if (isPreview) {
            taskOfflineTableFragment.setPreview(true)
            taskOfflineTableFragment.setUsed(isUsed)
            taskOfflineTableFragment.setIsMoreTable(isMoreTable)
            // A table id of 0 means no table was routed, so the preview fragment is left without a
            // fetch.
            if (id != 0L) {
                previewTable(id)
            }
        } else {
            // Inspection mode fetches table id and later shows the routed tableBean; the loop
            // below only logs item names.
            if (isInspection) {
                binding.titleBar.setTvCenter(getString(R.string.inspection_overview))
                previewTable(id)
                if (tableBean != null) {
                    tableBean!!.groups.forEach() { mGroup ->
                        mGroup.items.forEach() { mItem ->
                            XLog.d("item================name===${mItem.name}")
                        }
                    }
                }
            } else {
                getOpenInfoData()
            }
        }
        // This runs after every branch, so for inspection mode the title set above is set again to
        // the same string.
        setTitleBar(isPreview)
    }

    //打开侧边栏
    fun showDrawers() {
        // isOpenDrawer is only ever set here.
        isOpenDrawer = true
        binding.drawerLayout.openDrawer(binding.clTaskCenterDrawerLayout)

    }

    private fun setTitleBar(previewStatus: Boolean) {
        if (previewStatus) {
            binding.titleBar.setTvCenter(getString(R.string.task_offline_preview))
        } else {
            binding.titleBar.setTvCenter(getString(R.string.inspection_overview))
        }
    }


    // 获取项目详情
    private fun getOpenInfoData() {
        // Only this path uses the openInfo extra that startActivity puts on the intent; the values
        // sit under the "body" map of OpenInfo.toMap().
        val openInfo: OpenInfo? = intent.getParcelableExtra("openInfo")
        openInfo?.let {
            val arguments = it.toMap()
            // The keys read are procId, shopName, shopId, tableId and haveExamined; an absent
            // string key leaves the matching field null.
            val mapBody = arguments["body"] as Map<String, Any>?
            if (mapBody != null) {
                taskId = mapBody["procId"] as String?
                shopName = mapBody["shopName"] as String?
                shopId = mapBody["shopId"] as String?
                tableId = mapBody["tableId"] as Int?
                haveExamined = mapBody["haveExamined"] as Boolean

                shopId?.let { viewModel.shopId = it }
                shopName?.let { viewModel.shopName = it }

            }
            // Only non-empty values reach the fragment, so a missing or empty shopId, taskId or
            // shopName leaves the fragment's own value unchanged.
            if ((shopId?.length ?: 0) > 0) {
                shopId?.let { shopId -> taskOfflineTableFragment.setShopId(shopId) }
            }

            if ((taskId?.length ?: 0) > 0) {
                taskId?.let { taskId -> taskOfflineTableFragment.setTaskId(taskId) }
            }

            if ((shopName?.length ?: 0) > 0) {
                shopName?.let { shopName -> taskOfflineTableFragment.setShopName(shopName) }
            }
            // An inspected task loads its recorded result, which leads to the chain of the
            // DETAIL_OK event and then the CHECK_ITEM_DETAIL_OK event; an uninspected task
            // previews the blank table via tableId.
            if (haveExamined) {
                //已点检
                showLoadingDialog()
                taskOfflineTableFragment.setIsSelectUnqualifiedItem(false)
                taskOfflineTableFragment.setPreview(false)
                TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
            } else {
                //未点检
                tableId?.let { previewTable(it.toLong()) }
                taskOfflineTableFragment.setPreview(true)

            }
        }
    }


    /**
     * The picker opens only if the storage permission is granted, and this entry point always asks
     * for images only.
     */
    fun requestPermissionsAndChoosePhotos(imageNumber: Int) {
        Android13Permissions.requestStoragePermissions(this, onGranted = {
            choosePhotos(imageNumber, 1)
        })
    }

    private var isVideo = false
    private fun choosePhotos(imageNumber: Int, imageType: Int) {
        // Remaining slots are the cap minus the images already attached; for example, with 1
        // attached, 3 - 1 = 2 can be picked, and with 3 attached the count is 0 and no picker
        // opens.
        val count = MAX_IMAGE_COUNT
        val availableCount = count - imageNumber

        // Type 1 limits the picker to images; any other value allows all media types.
        val mimeTypesSet = if (imageType == 1) MimeType.ofImage() else MimeType.ofAll()
        // 已无可选名额时不打开选择器
        val creator: SelectionCreator? = if (availableCount > 0) {
            Matisse.from(this)
                .choose(mimeTypesSet)
                .maxSelectable(availableCount)
        } else {
            null
        }
        // Every builder call is null-safe, so a null creator skips the whole chain, including
        // forResult.
        creator
            ?.capture(false)
            ?.captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            ?.showSingleMediaType(true)
            ?.theme(R.style.CustomMatisseTheme)//添加自定义主题
            ?.restrictOrientation(1)
            ?.imageEngine(GlideEngine())
            ?.addFilter(object : Filter() {
                // The filter only applies to video items, and it rejects any video longer than
                // 120000 ms; for example, a 150000 ms clip is refused with the
                // task_offline_select_video message.
                override fun constraintTypes(): Set<MimeType> {
                    return MimeType.ofVideo()
                }
                override fun filter(context: Context?, item: Item): IncapableCause? {
                    if (item.isVideo && (item.duration) > 120000) {
                        return IncapableCause(getString(R.string.task_offline_select_video))
                    }
                    isVideo = true
                    return null
                }
            })
            ?.showPreview(false)
            ?.forResult(2)
    }

    /**
     * Each time the screen resumes, an inspected task is fetched again; the reply re-populates the
     * fragment through the DETAIL_OK event and the check-item chain that follows it.
     */
    override fun onResume() {
        super.onResume()
        if (haveExamined) {
            showLoadingDialog()
            taskOfflineTableFragment.setIsSelectUnqualifiedItem(false)
            taskOfflineTableFragment.setPreview(false)
            TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code is handled, and a null data intent, such as when the
        // picker is backed out of, is ignored.
        if (requestCode == 2 && data != null) {
            val mPaths = Matisse.obtainPathResult(data)
            transformFileImage(mPaths.getUploadFileList(3) as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
        }
    }


    /**
     * It converts the picked files into FileImg entries and starts one upload collection for them.
     */
    private fun transformFileImage(list: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        val transformFileList: ArrayList<TaskDetailResponse.FileImg> = ArrayList()
        transformFileList.clear()

        // A new pick cancels the previous batch's collection and clears all three result lists
        // first, so results from an older batch are not mixed in.
        uploadJob?.cancel()
        finishListImage.clear()
        uploadListData.clear()
        uploadImageUrlList.clear()
        // Each picked file is marked as "image" whatever its real type, and its path is also kept
        // in uploadImageUrlList.
        if (list.size > 0) {
            list.forEach {
                val tmpFile = TaskDetailResponse.FileImg()
                tmpFile.url = it.file
                tmpFile.file_type = "image"
                transformFileList.add(tmpFile)
                uploadImageUrlList.add(it.file)
            }
        }

        if (transformFileList.size > 0) {
            // Nothing is launched for an empty pick, so uploadJob stays cancelled and
            // finishListImage stays empty.
            val list_url = uploadImageUrlList.getUploadFileList(3)
            uploadJob = lifecycleScope.launch {
                // With State.CREATED the collection runs until the activity is destroyed or a new
                // pick starts, and is cancelled then, not on stop.
                lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // finishListImage is passed in as the target list for this batch's collected
                    // results.
                    list_url.collectTransformedFiles(this@TaskCenterOfflineItemDetailsActivity, finishListImage)
                }
            }
        }
    }


    /**
     * 保存批注列表
     */
    fun saveAnnotationInfo(
        itemId: Long, itemResultId: Long, imageUrls: ArrayList<String>, annotationContent: String
    ) {
        // Each URL becomes one AnnotateFile marked "image", keeping the order of imageUrls.
        val list: ArrayList<TaskInspectionAnnotationRequest.AnnotateFile> = ArrayList();
        for (item in imageUrls) {
            val mAnnotateFile = TaskInspectionAnnotationRequest().AnnotateFile()
            mAnnotateFile.url = item
            mAnnotateFile.file_type = "image"
            list.add(mAnnotateFile)
        }
        // The reply comes back as EVENT_TASK_INSPECTION_ANNOTATION_OK or _FAIL; on success the
        // check-item detail is fetched again.
        TaskEngine.getInstance()
            .taskInspectionAnnotation(TaskInspectionAnnotationRequest().apply {
                annotate = annotationContent
                // The annotation is keyed by the item result id, the task's procId and the
                // checklist item id.
                id = itemResultId
                proc_id = taskId
                item_id = itemId
                annotate_files = list
            })
    }

    //实体表详情
    fun selectTableResult(bean: TaskOnlineInspectionTableBean) {
        // The result code 1 and the Serializable bean under "SelectBean" are set here, but the
        // activity is not finished.
        val intent = Intent()
        intent.putExtra("SelectBean", bean as Serializable)
        setResult(1, intent)
    }



    /**
     * 预览表格
     */
    private fun previewTable(tableId: Long) {
        // The loading dialog stays up until an EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW event
        // dismisses it.
        showLoadingDialog()
        viewModel.getTableDetail(null, tableId)
    }

    companion object {
        /**
         * This is the most images one pick flow can reach, counting those already attached.
         */
        const val MAX_IMAGE_COUNT = 3

        /**
         * The intent carries only openInfo, so the ARouter flags keep their false defaults and
         * initData takes the open-info path.
         */
        fun startActivity(context: Context, openInfo: OpenInfo) {
            val intent = Intent(context, TaskCenterOfflineItemDetailsActivity::class.java)
            intent.putExtra("openInfo", openInfo)
            context.startActivity(intent)
        }
    }


    /**
     * The eleven event types registered here match, one for one, the eleven removals in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        //查询考核权限
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL, this)
        //核查结果列表
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL, this)
        //查看不合格项
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL, this)
        //获取已点检问卷结构详情
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL, this)
        // 获取不合格项
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_ANNOTATION_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL, this)
        // 编辑核查结果成功
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_OFFLINE_INSPECTION_EDITOR_SUCCESS, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal happens in onDestroy, not onStop, so replies that arrive while the screen is
        // stopped are still handled.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_ANNOTATION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_EDITOR_SUCCESS)

        //清除缓存
        MemoryCache.getInstance()
            .remove("task_center_offline_inspection_detail_response")
        MemoryCache.getInstance()
            .remove("task_center_setting_inspection_permission")
    }

    /**
     * These are ARouter route parameters read under the keys "bean" and "tableId"; the unnamed
     * ones below use their field names as keys.
     */
    @Autowired(name = "bean")
    @JvmField
    var tableBean: TaskOnlineInspectionTableBean? = null

    @Autowired(name = "tableId")
    @JvmField
    var id: Long = 0

    // 是否预览状态
    @Autowired
    @JvmField
    var isPreview: Boolean = false

    // 是否已启用状态
    @Autowired
    @JvmField
    var isUsed: Boolean = false

    //是考核页面
    @Autowired
    @JvmField
    var isInspection: Boolean = false

    //是否更多考核项
    @Autowired
    @JvmField
    var isMoreTable: Boolean = false

    /**
     * NewInstanceFactory creates the view model through its no-argument constructor, and the model
     * is scoped to this activity.
     */
    private val viewModel by viewModels<TaskCenterInspectionTableViewModel> {
        ViewModelProvider.NewInstanceFactory()
    }
    /**
     * Lazy creation keeps a single fragment instance, so setters called before and after
     * addFragment act on the same object.
     */
    private val taskOfflineTableFragment by lazy {
        TaskCenterOfflineItemDetailsFragment()
    }
    private val taskOnlineTableDrawerFragment by lazy {
        TaskCenterInspectionDrawerFragment()
    }

    /**
     * 添加组件
     */
    private fun addFragment() {
        // Both fragments are placed by the activity, replacing any restored ones, and are not
        // swapped later. The drawer listener is what ties drawer choices back to the table.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fl_table_content, taskOfflineTableFragment
            ).commit()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fl_drawer_container, taskOnlineTableDrawerFragment
            ).commit()

        // Only item selection does anything: it scrolls the table to that item and closes the
        // drawer; choosing a group or a table is ignored.
        taskOnlineTableDrawerFragment.setListener(object :
            TaskCenterInspectionDrawerFragment.TableGroupFragmentListener {
            override fun onSelectGroup(position: Int, group: TaskOnlineInspectionTableBean.Group) {

            }

            override fun onSelectItem(position: Int, item: TaskOnlineInspectionTableBean.Item) {
                navigateToFocusedItem(item.id)
                closeDrawers()
            }

            override fun onSelectTable(position: Int, bean: TaskOnlineInspectionTableBean) {
            }
        })
    }


    private fun navigateToFocusedItem(itemId: Long) {
        taskOfflineTableFragment.navigateToFocusedItem(itemId)
    }

    /**
     * 关闭组件的抽屉
     */
    fun closeDrawers() {
        binding.drawerLayout.closeDrawers()
    }

    private fun addListener() {}

    override fun onClick(view: View) {
    }

    /**
     * Every branch is keyed on msg.what, and msg.obj holds either the reply object or, for
     * failures, the message shown in a toast.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {

            // 查询考核权限 成功
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> {
                // A safe cast, so a reply of another type is dropped without any effect.
                val settingResponse = msg.obj as? TaskCenterSettingPermissionResponse
                settingResponse?.let {
                    TaskCenter.saveTaskCenterSettings(it)
                    // The inspection permission is cached only when examinationResultEdit equals
                    // 1; onDestroy removes it again.
                    if (it.single_setting != null && it.single_setting.examinationResultEdit == 1) {
                        MemoryCache.getInstance()
                            .set("task_center_setting_inspection_permission", it)
                    }
                    // Grade names map to codes, UnsuitableGrade to 3 and ExemptGrade to 4; for
                    // example, ["UnsuitableGrade","Other"] gives [3], and other names are skipped.
                    val scoreGrade = it.multi_setting?.scoreGrade
                    if (!scoreGrade.isNullOrEmpty()) {
                        val list = ArrayList<Int>()
                        list.clear()
                        scoreGrade.forEach { grade ->
                            if (grade.isNotEmpty()) {
                                if (grade == "UnsuitableGrade") {
                                    list.add(3)
                                }
                                if (grade == "ExemptGrade") {
                                    list.add(4)
                                }
                            }
                        }

                        // This return leaves handleUIEvent entirely, so an empty mapping never
                        // reaches setScoreGrade.
                        if (list.size <= 0) return
                        taskOfflineTableFragment.setScoreGrade(list)
                    }

                }
            }

            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL -> {
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // 获取已点检问卷结构详情 成功
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK -> {
                dismissLoadingDialog()
                // A hard cast, unlike the safe casts in the other success branches.
                val response = msg.obj as TaskOfflineInspectionDetailResponse
                XLog.d("TaskOfflineInspectionDetailResponse===transform_score=${response.result.transform_score}==transform_score_total==${response.result.transform_total_score}")
                response.let {
                    // The response is set on the fragment and cached before the check-item
                    // request, so both are in place when that reply arrives.
                    taskOfflineTableFragment.setResponse(it)
                    taskOfflineTableFragment.setTaskState(it.status)
                    MemoryCache.getInstance()
                        .set("task_center_offline_inspection_detail_response", it)
                }

                // This is the second step of loading an inspected task; its reply is handled in
                // the CHECK_ITEM_DETAIL_OK branch.
                taskId?.let {
                    TaskEngine.getInstance().getTaskOfflineInspectionDetailCheckItemDetail(it);
                }

            }

            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // 查看不合格项 成功
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK -> {
                dismissLoadingDialog()
                val response = msg.obj as? TaskOfflineInspectionDetailCheckItemDetailResponse
                response?.let {
                    // A fresh table bean is built, and name, groups and grade_range are copied
                    // only when non-empty, so empty fields keep the bean's defaults.
                    val list = ArrayList<TaskOnlineInspectionTableBean>()
                    val bean = TaskOnlineInspectionTableBean()
                    if (it.checklist_name.isNotEmpty()) {
                        bean.name = it.checklist_name
                    }
                    if (it.groups.isNotEmpty()) {
                        bean.groups = arrayListOf()
                        bean.groups.addAll(it.groups)

                    }
                    if (it.grade_range.isNotEmpty()) {
                        bean.grade_range=it.grade_range
                    }

                    // The view model receives a single-table list plus the same bean as the
                    // current table, before the fragment is updated.
                    list.add(bean)
                    viewModel.updateCurrentTables(list)

                    // 更新当前选择的表格
                    viewModel.updateTable(bean)
                    taskOfflineTableFragment.setTableNameVisibility()
                    taskOfflineTableFragment.setUsed(isUsed)
                    taskOfflineTableFragment.setIsMoreTable(isMoreTable)
                    // Passing haveExamined lets the fragment tell a recorded result from a blank
                    // preview.
                    taskOfflineTableFragment.setTable(bean, haveExamined)
                    taskOfflineTableFragment.setInspection(isInspection)
                }

            }

            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }


            // 核查结果列表 成功
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK -> {
                // This is the reply to previewTable.
                dismissLoadingDialog()
                val bean = msg.obj as? TaskOnlineInspectionTableBean
                bean?.let {
                    val list = ArrayList<TaskOnlineInspectionTableBean>()
                    list.clear()
                    // Outside inspection mode, the fetched table is shown with the routed isUsed
                    // and isMoreTable flags.
                    if (!isInspection) {
                        list.add(it)
                        viewModel.updateCurrentTables(list)
                        // 更新当前选择的表格
                        viewModel.updateTable(it)
                        XLog.d("table====11==${it.name}===${isPreview}")
                        taskOfflineTableFragment.setTableNameVisibility()
                        taskOfflineTableFragment.setUsed(isUsed)
                        taskOfflineTableFragment.setIsMoreTable(isMoreTable)
                        taskOfflineTableFragment.setTable(it, haveExamined)
                        taskOfflineTableFragment.setInspection(isInspection)
                    } else {
                        // In inspection mode, the routed tableBean is shown instead, with the
                        // used, more-table and examined flags all forced to false; with no routed
                        // bean nothing is shown.
                        tableBean?.let {
                            list.add(it)
                            viewModel.updateCurrentTables(list)
                            // 更新当前选择的表格
                            viewModel.updateTable(bean)
                            taskOfflineTableFragment.setTableNameVisibility()
                            taskOfflineTableFragment.setUsed(false)
                            taskOfflineTableFragment.setIsMoreTable(false)
                            taskOfflineTableFragment.setTable(it, false)
                            taskOfflineTableFragment.setInspection(isInspection)
                        }

                    }
                }
            }

            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // 编辑核查结果成功
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_EDITOR_SUCCESS -> {
                XLog.d("EVENT_TASK_OFFLINE_INSPECTION_EDITOR_SUCCESS")
                // After an edit, the fragment is switched to selecting unqualified items and the
                // check items are fetched again, but only when a task id exists.
                taskOfflineTableFragment.setIsSelectUnqualifiedItem(true)
                if ((taskId?.length ?: 0) > 0) {
                    taskId?.let {
                        TaskEngine.getInstance().getTaskOfflineInspectionDetailCheckItemDetail(it);
                    }
                }
            }

            // 获取不合格项
            EventConst.EVENT_TASK_INSPECTION_ANNOTATION_OK -> {
                // A saved annotation triggers the same refresh as an edit, so the fragment reloads
                // its check items from the server.
                taskOfflineTableFragment.setIsSelectUnqualifiedItem(true)
                if ((taskId?.length ?: 0) > 0) {
                    taskId?.let {
                        TaskEngine.getInstance().getTaskOfflineInspectionDetailCheckItemDetail(it);
                    }
                }
            }
            // 获取不合格项
            EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL -> {
                // This failure branch dismisses the dialog even though saveAnnotationInfo does not
                // show one.
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

}
