/*
 * Shows one online inspection checklist form in one of three modes: a read-only preview, an
 * inspection overview, or the result of an already examined task. It hosts a content fragment and
 * a side drawer fragment. Initialization picks the mode from route extras or from an OpenInfo
 * body, then asks TaskEngine or the view model for data. The answers arrive later as UI events,
 * and handleUIEvent turns them into calls on the content fragment and the view model. Listeners
 * for these events are added in onStart and removed in onDestroy, which also clears the two
 * MemoryCache entries the handler writes. The activity also opens the image picker, starts a
 * lifecycle-bound upload job for the picked files, and submits annotations whose outcome again
 * arrives as an event.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.arouter.ARouterConstant
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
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
import im.whale.isd.databinding.ActivityTaskCenterOnlineItemDetailsBinding
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskInspectionAnnotationRequest
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.ui.fragment.TaskCenterInspectionDrawerFragment
import im.whale.isd.task.ui.fragment.TaskCenterInspectionTableViewModel
import im.whale.isd.task.ui.fragment.TaskCenterOnlineItemDetailsFragment
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Route(path = ARouterConstant.ISD_TASK_CENTER_ONLINE_ITEM_DETAILS)
class TaskCenterOnlineItemDetailsActivity : BActivity<ActivityTaskCenterOnlineItemDetailsBinding>(), View.OnClickListener, UIEventListener {


    companion object {

        /**
         * Upper bound on images per pick. choosePhotos subtracts the images already attached, so a
         * limit of 3 with 1 attached image lets the picker select 2 more.
         */
        const val MAX_IMAGE_COUNT = 3

        /**
         * Carries no route extras, so isPreview and isInspection keep their false defaults.
         * initData then reads the OpenInfo under the same "openInfo" key that getOpenInfoData
         * looks up.
         */
        fun startActivity(context: Context, openInfo: OpenInfo) {
            val intent = Intent(context, TaskCenterOnlineItemDetailsActivity::class.java)
            intent.putExtra("openInfo", openInfo)
            context.startActivity(intent)
        }
    }

    private var isOpenDrawer = false
    /**
     * Set only from the OpenInfo body. It picks the title text and decides whether the examined
     * detail or a table preview is loaded. It is also passed to the fragment's setTable.
     */
    private var haveExamined = false

    //预览单个表单，总共多少表单，也在预览
    @Autowired
    @JvmField
    var isPreview = false

    //总共是否有多张表单
    @Autowired
    @JvmField
    var isMoreTable = false
    /**
     * Set to true by the picker's video filter for each item the filter lets through.
     */
    private var isVideo = false

    //检验总览
    @Autowired
    @JvmField
    var isInspection = false

    //检验总览
    @Autowired(name = "bean")
    @JvmField
    var tableBean: TaskOnlineInspectionTableBean? = null

    /**
     * These four fields are filled from the OpenInfo body in getOpenInfoData. taskId holds procId
     * and is sent with detail reloads and annotation requests.
     */
    private var taskId: String? = ""
    private var shopName: String? = ""
    private var shopId: String? = ""
    private var tableId: Int? = 0
    /**
     * The route key "tableId" maps onto this field; it is the table fetched in preview and
     * inspection modes.
     */
    @Autowired(name = "tableId")
    @JvmField
    var id: Long = 0

    // 任务结束
    @Autowired
    @JvmField
    var isUsed = false
    /**
     * Built with NewInstanceFactory, so the view model class has to offer a no-argument
     * constructor.
     */
    private val viewModel: TaskCenterInspectionTableViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    /**
     * Created lazily so initData can configure it before addFragment attaches it to the layout.
     */
    private val taskOnlineTableFragment: TaskCenterOnlineItemDetailsFragment by lazy {
        TaskCenterOnlineItemDetailsFragment()
    }
    private val taskOnlineTableDrawerFragment: TaskCenterInspectionDrawerFragment by lazy {
        TaskCenterInspectionDrawerFragment()
    }
     /**
      * Working state for a single image pick. transformFileImage clears these lists and cancels
      * uploadJob before it starts a new upload.
      */
     private var uploadImageUrlList = ArrayList<String>()
     var uploadListData = ArrayList<TaskDetailResponse.FileImg>()
     var finishListImage = ArrayList<TaskDetailResponse.FileImg>()
     private var uploadJob: Job? = null

    /**
     * Order matters here: initData configures the lazily created content fragment before
     * addFragment commits it. The permission request goes out last, and its answer arrives as a
     * SETTING_PERMISSION event.
     */
    override fun init(bundle: Bundle?) {
        initData()
        addFragment()
        addListener()
        addInspectionPermission()
    }

    /**
     * Chooses one of three modes. isPreview fetches the table by id and hands the preview flags to
     * the fragment. isInspection fetches the same table but later displays tableBean. Otherwise
     * the OpenInfo body decides. Every fetch answers through handleUIEvent.
     */
    private fun initData() {
        viewModel.activityType = "task_center_online_item_detail_activity"
        if (isPreview) {
            previewTable(id)
            taskOnlineTableFragment.setPreview(isPreview)
            taskOnlineTableFragment.setUsed(isUsed)
            taskOnlineTableFragment.setIsMoreTable(isMoreTable)
            setTitleBar(isPreview)
        }else if (isInspection){
            binding.titleBar.setTvCenter(getString(R.string.inspection_overview))
            previewTable(id)
            tableBean?.let { bean ->
                bean.groups.forEach {
                    it.items.forEach { item ->
                        XLog.d("item================name==="+item.name)
                    }
                }
            }
            taskOnlineTableFragment.setInspection(isInspection)
        } else {
            getOpenInfoData()
            setTitleBar(isPreview)
        }

    }

    /**
     * The answer comes back as EVENT_TASK_CENTER_SETTING_PERMISSION_OK or _FAIL and is handled in
     * handleUIEvent.
     */
    private fun addInspectionPermission() {
        TaskEngine.getInstance().getSettingPermission()
    }

    /**
     * The title depends only on haveExamined: examined tasks get the inspection overview title and
     * all other tasks get the preview title.
     */
    private fun setTitleBar(preview: Boolean) {
        if (haveExamined) {
            binding.titleBar.setTvCenter(getString(R.string.inspection_overview))
        } else {
            binding.titleBar.setTvCenter(getString(R.string.task_offline_preview))

        }

    }

    /**
     * Reads the "body" map of the OpenInfo extra that startActivity sets; without that extra the
     * method returns before any fragment setup. haveExamined is cast to a non-null Boolean, so the
     * body has to carry it.
     */
    private fun getOpenInfoData() {
        val openInfo = intent.getParcelableExtra<OpenInfo>("openInfo") ?: return
        (openInfo.toMap()?.get("body") as Map<String, Any?>?)?.apply {
            taskId = this["procId"] as String?
            shopName = this["shopName"] as String?
            shopId = this["shopId"] as String?
            tableId = this["tableId"] as Int?
            haveExamined = this["haveExamined"] as Boolean
            // An unexamined task is shown as a preview and an examined one as its result.
            isPreview = !haveExamined
            shopId?.let { viewModel.shopId = it }
            shopName?.let { viewModel.shopName = it }
        }
        // Only non-empty values are forwarded, so a null or empty entry leads to no setter call on
        // the fragment.
        if (shopId != null && shopId!!.isNotEmpty()) {
            shopId?.let { taskOnlineTableFragment.setShopId(it) }
        }
        if (taskId != null && taskId!!.isNotEmpty()) {
            taskId?.let { taskOnlineTableFragment.setTaskId(it) }
        }
        if (shopName != null && shopName!!.isNotEmpty()) {
            shopName?.let { taskOnlineTableFragment.setShopName(it) }
        }

        // For an examined task, load its inspection detail, which is answered by the DETAIL_OK or
        // DETAIL_FAIL event. For an unexamined task, preview the table by id; if tableId was
        // absent, nothing is requested.
        if (haveExamined) {
            showLoadingDialog()
            taskOnlineTableFragment.setIsSelectUnqualifiedItem(false)
            taskOnlineTableFragment.setPreview(false)
           TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
        } else {
            tableId?.let { previewTable(it.toLong()) }
            taskOnlineTableFragment.setPreview(true)

        }


    }


    /**
     * Hands the picking to the storage permission helper's callback. It always passes type 1, so
     * only images are offered.
     */
    fun requestPermissionsAndChoosePhotos(imageCount: Int) {
        Android13Permissions.requestStoragePermissions(this) {
            choosePhotos(imageCount,1)
        }
    }


    /**
     * imageCount is the number of images already attached. When 3 minus imageCount is zero or
     * less, the chain starts from null and no picker opens. Otherwise Matisse opens with that
     * limit and returns through onActivityResult with request code 2.
     */
    private fun choosePhotos(imageCount: Int,selectLocalType:Int) {
        val selectMaxImage = MAX_IMAGE_COUNT - imageCount
        val mimeTypeSet: Set<MimeType> =
            if (selectLocalType == 1) MimeType.ofImage() else MimeType.ofAll()

        if (selectMaxImage > 0) {
            Matisse.from(this).choose(mimeTypeSet).maxSelectable(selectMaxImage)
        } else {
            null
        }?.capture(false)
            ?.captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            ?.showSingleMediaType(true)//只显示一个 图片或视频中的一种类型
            ?.theme(R.style.CustomMatisseTheme)
            ?.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ?.imageEngine(GlideEngine())
            ?.addFilter(object : Filter() {
                // Limits this filter to video types, so image items never reach filter().
                override fun constraintTypes(): MutableSet<MimeType> {
                    return MimeType.ofVideo()
                }

                // Rejects videos longer than 120000 ms with a message. Any other item passes and
                // sets isVideo.
                override fun filter(context: Context?, item: Item): IncapableCause? {
                    return if (item.isVideo() && item.duration > 120000L) {
                        IncapableCause(getString(R.string.task_offline_select_video))
                    } else {
                        isVideo = true
                        null
                    }
                }
            })
            ?.showPreview(false)
            ?.forResult(2)


    }

    /**
     * Builds an annotation request for one item result. Each URL becomes an image AnnotateFile,
     * created through an outer TaskInspectionAnnotationRequest instance because AnnotateFile is an
     * inner class. An empty imageUrls list sends an empty file list. The reply arrives as
     * EVENT_TASK_INSPECTION_ANNOTATION_OK or _FAIL.
     */
    fun saveAnnotationInfo(itemId :Long,itemResultId :Long,imageUrls:ArrayList<String>,annotationContent:String) {
        val list = ArrayList<TaskInspectionAnnotationRequest.AnnotateFile>()
        if (imageUrls.size > 0) {
            for (url in imageUrls) {
                val file = TaskInspectionAnnotationRequest().AnnotateFile()
                file.url = url
                file.file_type = "image"
                list.add(file)
            }
        }

        val request = TaskInspectionAnnotationRequest()
        request.annotate = annotationContent
        request.id = itemResultId
        // taskId is only assigned in the OpenInfo path; in the route-extra modes it keeps its
        // initial value.
        request.proc_id = taskId
        request.item_id = itemId
        request.annotate_files = list
        TaskEngine.getInstance().taskInspectionAnnotation(request)
    }

    /**
     * Request code 2 matches forResult(2) in choosePhotos; a pick that returns no data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2 && data != null) {
            val selectPath = Matisse.obtainPathResult(data)
            // The picked paths are converted with the same MAX_IMAGE_COUNT bound before the upload
            // starts.
            transformFileImage(selectPath.getUploadFileList(MAX_IMAGE_COUNT))
        }
    }

    /**
     * Each new pick replaces the previous one: the running job is cancelled and the shared lists
     * are cleared before the new paths are recorded. For example, picking two files records two
     * URLs and launches one job. Picking again cancels that job and starts over with the new set.
     */
    private fun transformFileImage(fileList: List<TaskOnlineInspectionTableBean.FileInfo>) {
        val uploadFileList = mutableListOf<TaskDetailResponse.FileImg>()
        uploadFileList.clear()
        uploadJob?.cancel()
        finishListImage.clear()
        uploadListData.clear()
        uploadImageUrlList.clear()
        if (fileList.size > 0) {
            for (file in fileList) {
                val f = TaskDetailResponse.FileImg()
                f.url = file.file
                f.file_type = "image"
                uploadFileList.add(f)
                uploadImageUrlList.add(file.file)
            }
        }
        // An empty pick launches nothing, so the previous job stays cancelled.
        if (uploadFileList.size > 0) {
          // The upload source is built from uploadImageUrlList. uploadFileList only serves as the
          // emptiness check.
          val ips =  uploadImageUrlList.getUploadFileList(MAX_IMAGE_COUNT)
            uploadJob = lifecycleScope.launch {
                // Observation runs while the activity is at least CREATED and stops when it is
                // destroyed or a new pick starts.
                lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // finishListImage is passed to the collector as its destination list.
                    ips.collectTransformedFiles(this@TaskCenterOnlineItemDetailsActivity, finishListImage)
                }
            }
        }
    }

    private fun previewTable(tableId: Long) {
        // The dialog is dismissed by the PREVIEW_OK or PREVIEW_FAIL handler.
        showLoadingDialog()
        viewModel.getTableDetail(null, tableId)
    }

    /**
     * Subscribes to all nine events handled in handleUIEvent; onDestroy removes the same nine.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_INSPECTION_ANNOTATION_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL,
            this
        )
    }

    /**
     * Besides unsubscribing, this drops both MemoryCache entries that handleUIEvent writes, so
     * they do not outlive this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_ANNOTATION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS)
        MemoryCache.getInstance()
            .remove("task_center_online_inspection_detail_response")
        MemoryCache.getInstance().remove("task_center_setting_inspection_permission")
    }

    /**
     * Two separate transactions put the content fragment and the drawer fragment into their
     * containers. The drawer listener routes item picks to the content fragment, and group and
     * table picks do nothing.
     */
    private fun addFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fl_table_content, taskOnlineTableFragment)
            .commit()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fl_drawer_container, taskOnlineTableDrawerFragment)
            .commit()
        taskOnlineTableDrawerFragment.setListener(object :
            TaskCenterInspectionDrawerFragment.TableGroupFragmentListener {
            // Scrolls the content fragment to the chosen item id, then closes the drawer.
            override fun onSelectItem(position: Int, item: TaskOnlineInspectionTableBean.Item) {
                navigateToFocusedItem(item.id)
                closeDrawers()
            }

            override fun onSelectGroup(position: Int, group: TaskOnlineInspectionTableBean.Group) {
            }

            override fun onSelectTable(position: Int, bean: TaskOnlineInspectionTableBean) {
            }
        }
        )
    }

    private fun navigateToFocusedItem(id: Long) {
        taskOnlineTableFragment.navigateToFocusedItem(id)
    }

    /**
     * Stores the table under "SelectBean" with RESULT_FIRST_USER. The activity is not finished
     * here, so the caller receives this result whenever the activity later finishes.
     */
    fun selectTableResult(bean: TaskOnlineInspectionTableBean) {
        val intent = Intent()
        intent.putExtra("SelectBean", bean as Serializable)
        setResult(RESULT_FIRST_USER, intent)
    }

    private fun addListener() {

    }

    override fun onClick(v: View) {
        when (v.id) {
        }

    }

    /**
     * isOpenDrawer records that the drawer was opened; closeDrawers closes every drawer in the
     * layout.
     */
    fun showDrawers() {
        isOpenDrawer = true
        binding.drawerLayout
            .openDrawer(binding.clTaskCenterDrawerLayout)
    }

    fun closeDrawers() {
        binding.drawerLayout
            .closeDrawers()
    }

    /**
     * Dispatches the asynchronous answers from TaskEngine and the view model. For OK events
     * msg.obj carries the payload; for FAIL events its text is shown as a toast.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // 检验编辑成功
            EventConst.EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS -> {
                XLog.d("EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS")
                showLoadingDialog()
                // The reload runs 200 ms later on a Handler bound to the current looper. The
                // loading dialog stays up until DETAIL_OK or DETAIL_FAIL dismisses it.
                Handler().postDelayed({
                    TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
                    taskOnlineTableFragment.setIsSelectUnqualifiedItem(true)
                }, 200)

            }
            // 检验详情获取成功
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK -> {
                dismissLoadingDialog()
                val detailInfo = msg.obj as TaskDetailResponse
                // Cached under the key that onDestroy removes.
                MemoryCache.getInstance().set("task_center_online_inspection_detail_response",
                    detailInfo)
                // The detail holds one checklist. It is wrapped in a single-element list for
                // updateCurrentTables, while updateTable gets the table itself.
                val selectTableList = ArrayList<TaskOnlineInspectionTableBean>()
                val tableList = detailInfo.checklist
                selectTableList.add(tableList)

                viewModel.updateCurrentTables(selectTableList)
                viewModel.updateTable(tableList)
                detailInfo.let {
                    taskOnlineTableFragment.setResponse(it)
                }
                taskOnlineTableFragment.setTableNameVisibility()
                taskOnlineTableFragment.setUsed(isUsed)
                taskOnlineTableFragment.setIsMoreTable(isMoreTable)
                taskOnlineTableFragment.setTable(tableList, haveExamined)
                detailInfo.let {
                    taskOnlineTableFragment.setTaskState(it.status)
                }
            }
            // 预览表单成功
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK -> {
                dismissLoadingDialog()

                val msgObject = msg.obj
                // A payload that is not a table is ignored, and only the dialog dismissal takes
                // effect.
                val tableBean: TaskOnlineInspectionTableBean? =
                    msgObject as? TaskOnlineInspectionTableBean

                if (tableBean != null) {
                    val selectTableList = ArrayList<TaskOnlineInspectionTableBean>()
                    selectTableList.clear()
                    // Plain preview shows the fetched table. Inspection mode passes the fetched
                    // table to updateTable but lists and displays the route-supplied tableBean,
                    // with the used, multi-table and examined flags forced off. Without a
                    // tableBean nothing is shown.
                    if (!isInspection){
                        selectTableList.add(tableBean)
                        viewModel.updateCurrentTables(selectTableList)
                        viewModel.updateTable(tableBean)
                        taskOnlineTableFragment.setTableNameVisibility()
                        taskOnlineTableFragment.setUsed(isUsed)
                        taskOnlineTableFragment.setIsMoreTable(isMoreTable)
                        taskOnlineTableFragment.setTable(tableBean, haveExamined)
                    } else {
                        // Refers to the field; the local val of the same name shadows it.
                        val inspectionTable = this.tableBean

                        if (inspectionTable != null){
                            selectTableList.add(inspectionTable)
                            viewModel.updateCurrentTables(selectTableList)
                            viewModel.updateTable(tableBean)
                            taskOnlineTableFragment.setTableNameVisibility()
                            taskOnlineTableFragment.setUsed(false)
                            taskOnlineTableFragment.setIsMoreTable(false)
                            taskOnlineTableFragment.setTable(inspectionTable, false)
                            taskOnlineTableFragment.setInspection(isInspection)
                        }

                    }
                }
            }

            // 检验详情获取失败
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // 预览表单失败
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            EventConst.EVENT_TASK_INSPECTION_ANNOTATION_OK -> {
                // After a successful annotation the detail is fetched again, and the
                // unqualified-item flag is set as in the editor-success path.
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                //提交成功后，刷新检验详情
                TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
                taskOnlineTableFragment.setIsSelectUnqualifiedItem(true)

            }
            // 提交失败
            EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // 任务中心设置权限获取成功
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> {
                // Saves the settings and caches them only when
                // single_setting.examinationResultEdit is 1. It then maps multi_setting.scoreGrade
                // names to codes: "UnsuitableGrade" becomes 3, "ExemptGrade" becomes 4, and other
                // names are skipped.
                var setting: Any? = msg.obj
                if (setting is TaskCenterSettingPermissionResponse) {
                    val taskSettingResponse: TaskCenterSettingPermissionResponse = setting
                    TaskCenter.saveTaskCenterSettings(taskSettingResponse)
                    if (taskSettingResponse.single_setting?.examinationResultEdit == 1) {
                        MemoryCache.getInstance().set(
                            "task_center_setting_inspection_permission",
                            taskSettingResponse
                        )
                    }
                    if (taskSettingResponse.multi_setting?.scoreGrade != null && taskSettingResponse.multi_setting?.scoreGrade!!.isNotEmpty()) {
                       val scoreGradeList = ArrayList<Int>()
                        scoreGradeList.clear()
                        val scoreGrade = taskSettingResponse.multi_setting!!.scoreGrade
                        // For example, ["ExemptGrade", "Other", "UnsuitableGrade"] gives [4, 3] in
                        // input order; repeated names produce repeated codes.
                        for (grade in scoreGrade) {
                            if (grade.isNotEmpty() && grade.isNotEmpty()) {
                                if (grade == "UnsuitableGrade") {
                                    scoreGradeList.add(3)
                                }
                                if (grade == "ExemptGrade") {
                                    scoreGradeList.add(4)
                                }
                            }
                        }

                        // When no name matched, setScoreGrade is not called.
                        if (scoreGradeList.size > 0) {
                            taskOnlineTableFragment.setScoreGrade(scoreGradeList)
                        }
                    }
                }
            }
            // 任务中心设置权限获取失败
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL -> {
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }
}
