package im.whale.isd.task.ui.activity

import android.os.Message
import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.db.asEntity
import im.whale.isd.router.Router
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionDetailCommitReq
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailCheckItemDetailResponse
import im.whale.isd.task.utils.InspectionTrackManager

@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity : BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener, UIEventListener {
    lateinit var shopName: String
    lateinit var shopId: String
    lateinit var taskId: String
    private var isEvaluation = false
    /**
     * 0 means no saved record yet; a save replaces it with the id it returns.
     */
    private var currentRecordId = 0
    var focusGroupId: Long = 0
    var focusItemId: Long = 0
    var selectedTableId: Long = 0
    var focusTableId: Long = 0
    lateinit var tableIds: ArrayList<TaskEvaluationTableBean>
    private var requestCount = 0
    /**
     * Set before a table load to ask for a drawer refresh once that load is saved.
     */
    var isNavigateRequest = false
    lateinit var selectTableBeanList // 存储选中的表格
            : ArrayList<TaskOnlineInspectionTableBean>
    lateinit var newTableBeanList: ArrayList<TaskOnlineInspectionTableBean>
    var bean: TaskOnlineInspectionTableBean? = null
    private var isShowNotApply = false
    private var isShowRemit = false
    private lateinit var taskName: String

    private var isWatermarkCamera = false
    private lateinit var offlineExaminationImageSourceList: ArrayList<String>
    private var signatureConfirmation = 0

    /**
     * Events are dispatched on msg.what; each branch reads msg.obj, arg1 and arg2 in its own way.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // 表格详情加载
            16029 -> {
                bean = msg.obj as? TaskOnlineInspectionTableBean
                bean?.let {
                    // requestCount counts table loads that parsed; 16037 uses it to tell the first
                    // load apart.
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
                    // shopName and shopId are set after setSignInInfo, so these values are what
                    // the table keeps.
                    setSignInInfo(bean!!)
                    bean!!.shopName = shopName
                    bean!!.shopId = shopId
                    if (isEvaluation) {
                        // Evaluation mode persists the table first, and the UI updates only in the
                        // callback. The returned id replaces currentRecordId and is written to the
                        // tableIds entry whose tableId equals selectedTableId.
                        TaskRecordRepository.saveRecord(bean!!.asEntity(currentRecordId, 2)) { recordId: Int ->
                            currentRecordId = recordId
                            tableIds.firstOrNull { bean -> bean.tableId == selectedTableId }?.recordId = currentRecordId
                            updateUIInfo(it)
                            focusTableId = it.id
                            // Focus moves to the first item of the first group, which assumes at
                            // least one group with at least one item. An empty list throws here.
                            focusGroupId = it.groups[0].id
                            focusItemId = it.groups[0].items[0].id
                            newTableBeanList.clear()
                            newTableBeanList.add(it)
                            // isNavigateRequest is one-shot: it is cleared before the drawer
                            // refresh, so only the next evaluation save after it is set triggers
                            // drawerTableRefresh.
                            if (isNavigateRequest){
                                isNavigateRequest = false
                                drawerTableRefresh(it)
                            }
                        }
                    } else {
                        // Outside evaluation mode nothing is saved; the score is computed straight
                        // away.
                        newTableBeanList.clear()
                        newTableBeanList.add(it)
                        updateUIInfo(bean!!)
                        calculateScore()
                    }
                }
                dismissLoadingDialog()
                // The score-detail request is sent even if msg.obj was not a table. Its reply
                // (16037) merges into whatever bean holds then.
                if (taskId.isNotEmpty()) {
                    TaskEngine.getInstance().getTaskOfflineInspectionDetailCheckItemDetail(taskId)
                }
            }
            // Load failure: msg.obj carries the message shown to the user.
            16030 ->{
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // 检查项得分详情
            16037 -> {
                val taskOfflineInspectionDetailCheckItemDetailResponse = msg.obj as? TaskOfflineInspectionDetailCheckItemDetailResponse
                taskOfflineInspectionDetailCheckItemDetailResponse?.let { response ->
                    response.groups?.let { responseGroups ->
                        bean?.let { bean ->
                            for (responseGroup in responseGroups) {
                                // Groups and items that exist only in the response are dropped;
                                // scores are merged only into ones already in bean.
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
                                    if (group.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                        // Other-item details are rebuilt from the response only
                                        // when requestCount is at most 1, that is on the first
                                        // table load. Later loads keep the local details. The
                                        // continue skips the by-id merge below, because every
                                        // detail rebuilt here carries the same other-item id.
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
                                        detail?.let {
                                            it.score = responseDetail.score
                                            it.grade = responseDetail.grade
                                            it.comments = responseDetail.comments
                                            it.check_file_list = responseDetail.check_file_list
                                        }
                                    }
                                }
                            }
                            // An empty selection takes bean as its first entry. Otherwise only an
                            // entry with the same id is replaced, so a table not already selected
                            // is not added.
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
            15616 -> {
                // arg1 is the group row, arg2 the item index, and obj the detail index. A non-Int
                // obj ends handling with no refresh.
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
                    // Other-item details are matched by name rather than id, since details built
                    // from the response all share the other-item id.
                    val canEdit = group.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID

                    if (canEdit) {
                        val underlineDetail = underlineItem?.details?.find { it.id == detailOffline.id } ?: return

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
                            deleteOtherItemDetail(itemPosition, position, detailOffline)
                        }
                    }
                    // Any early return above skips the score recalculation, the cache save and the
                    // row refresh.
                    calculateScore()
                    saveCache(bean)
                }
                // 刷新当前组
                adapter.notifyItemChanged(position)
            }
            // 其他项目明细更新
            15614 -> {
                val otherItemDetail = msg.obj as? TaskOnlineInspectionTableBean.ItemDetail
                otherItemDetail?.let { otherItemDetail ->
                    XLog.d("otherItemDetail=====${otherItemDetail.name}==${otherItemDetail.desc}")
                    bean?.let { bean ->
                        val group = bean.groups?.find {it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                        val item = group?.items?.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                        // This return leaves the whole handler, so the adapter is not touched when
                        // bean has no other-item group or item.
                        if (group == null || item == null) return
                        // 查找底层匹配的 Detail
                        val beanOtherItemDetail = item.details?.find { it.name == otherItemDetail.name }
                        XLog.d( "beanOtherItemDetail: ${beanOtherItemDetail?.name}")
                        // A detail matching by name is updated in place; otherwise it is appended,
                        // creating the list if it is null.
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
                        saveCache(bean)
                        // 查找 adapter 数据源中是否存在对应的 group
                        val groupOtherItem = adapter.data.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                        // 查找 adapter 数据源中是否存在对应的 item
                        val itemOtherItem = groupOtherItem?.items?.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                        when {
                            // 如果 group 不存在，直接添加新的 group
                            groupOtherItem == null -> {
                                // 将新的 otherGroup 添加到 adapter 数据源中
                                XLog.d( "beanOtherItemDetail==33")
                                // When the adapter has no other-item group, a group built from
                                // bean's is added, with its other-item details holding only this
                                // detail.
                                val newGroup = group.deepCopy(group)
                                val newItem = newGroup.items?.find { it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                                newItem?.apply { details = mutableListOf(otherItemDetail) }
                                adapter.data.add(newGroup)
                                // The new group is the last row, so that index is refreshed.
                                adapter.notifyItemChanged(adapter.data.size - 1) // 添加新 group 后刷新 UI
                            }
                            // 如果 item 不存在，直接添加新的 item 到当前 group
                            itemOtherItem == null -> {
                                // 将新的 otherItem 添加到 group 的 items 中
                                XLog.d( "beanOtherItemDetail==44")
                                val newItem = item.deepCopy(item)
                                newItem.details = mutableListOf(otherItemDetail)
                                groupOtherItem.items?.add(newItem)
                                adapter.notifyItemChanged(adapter.data.indexOf(groupOtherItem)) // 添加新 item 后刷新 UI
                            }
                            // 如果 item 已经存在，仅添加新的 detail
                            else -> {
                                // When the adapter's item equals bean's item, the change made
                                // above already covers it and only a refresh is needed.
                                if (itemOtherItem != item) {
                                    XLog.d( "beanOtherItemDetail==55")
                                    // The adapter item gets the detail only when no detail of the
                                    // same name is present, so repeated events do not duplicate
                                    // it.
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
            15620 -> {
                val photos = msg.obj as? List<CaptureBean>
                photos?.let { photos ->
                   uploadImageOfflineRefactor(photos)
                }
            }
            // 提交成功
            16033 -> {
                AnalyticsHelper.trackEvent("onsite_appraisal_finish")
                dismissLoadingDialog()
                // The language reset, toast and navigation to the task detail run before this page
                // finishes.
                MultiLanguages.resetDefaultLanguage(this)
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                val param: MutableMap<String, Any?> = LinkedHashMap()
                param["task_id"] = taskId
                param["task_type"] = 4
                val info = OpenInfo("whale://flutter/task_detail", param)
                Router.getSharedInstance().open(info)
                // 15401 with a page name asks that page to close; this page handles it itself at
                // the 15401 branch below.
                XApp.sendEvent(15407)
                XApp.sendEvent(15401, "SignatureInfoActivity")
                XApp.sendEvent(15401, "TaskOfflineInspectionRefactorActivity")
                XApp.sendEvent(18016)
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
            16034 -> {
                dismissLoadingDialog()
                // A cancelled task closes this page and the signature page without the failure
                // toast or failure tracking.
                if (msg.obj.toString() == "82021") {
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    // 任务已被取消
                    XApp.sendEvent(15407)
                    XApp.sendEvent(15401, "SignatureInfoActivity")
                    XApp.sendEvent(15401, "TaskOfflineInspectionRefactorActivity")
                    finish()
                    return
                }
                ToastUtil.toastMsg(msg.obj.toString())
                // Failure tracking records only errors other than cancellation.
                InspectionTrackManager.offlineTableSubmitFail(taskId,msg.obj.toString())
            }

            // 需要签名确认时进入签名页，否则直接提交缓存的表格
            16047 -> {
                dismissLoadingDialog()
                XLog.d ("signatureConfirmation======$signatureConfirmation")
                // A value of 1 routes submission through the signature page; any other value
                // commits the cached table directly.
                if (signatureConfirmation == 1){
                    SignatureInfoActivity.startActivity(this, taskId, taskName, shopName, false)
                }else{
                    if (taskId.isNotEmpty()) {
                        // For example, company "12", uid "34" and task "56" give
                        // "12_34_56_offline_inspection".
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
                                // calculation is set on the cached table before it is sent.
                                checklist.calculation = 1
                                operator_autograph = commitCheckItemDetailList
                                reviewer_autograph = commitCheckItemDetailRescheckList
                            })
                        }
                    }
                }
            }

            // Commit-check failure: the loading dialog closes and msg.obj is shown as a toast.
            16048 -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // 任务中心设置
            18021 -> {
                dismissLoadingDialog()
                val data = msg.obj as? TaskCenterSettingPermissionResponse
                // The list is cleared first, so a response without image sources, or no usable
                // response, leaves it empty.
                offlineExaminationImageSourceList.clear()
                data?.let { TaskCenter.saveTaskCenterSettings(it) }
                data?.multi_setting?.offlineExaminationImageSource?.let {
                    offlineExaminationImageSourceList.addAll(it)
                }
                data?.single_setting?.let {
                    // These flags are only ever switched on here; a later response with 0 does not
                    // clear them.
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
                data?.multi_setting?.scoreGrade?.let {
                    if (it.isNotEmpty()) {
                        for (item in data.multi_setting.scoreGrade) {
                            if (item.isNotEmpty()) {
                                bean?.let { bean ->
                                    if (bean.grade_range.isNullOrEmpty()){
                                        val gradeRangeList = arrayListOf<Int>()
                                        gradeRangeList.add(1)
                                        gradeRangeList.add(2)
                                        // Only the first non-empty scoreGrade entry takes effect,
                                        // because grade_range is no longer empty once it is set.
                                        // For example, ["UnsuitableGrade", "ExemptGrade"] yields
                                        // [1, 2, 3] with only the not-apply option shown.
                                        // ["ExemptGrade"] alone yields [1, 2, 4].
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

            // Settings failure: msg.obj is shown; the image sources and flags keep their previous
            // values.
            18022 -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // 关闭指定页面
            15401 -> {
                // Only a 15401 naming this class closes the page; other names are ignored.
                if (msg.obj.toString() == "TaskOfflineInspectionRefactorActivity") {
                    finish()
                }
            }

            15507 -> {
                // msg.obj must be an ArrayList<Int> of table ids to drop. An empty list changes
                // nothing. tableIds are compared via toInt().
                val tableIdList = msg.obj as ArrayList<Int>
                val selectTableList = arrayListOf<TaskOnlineInspectionTableBean>()
                if (tableIdList.size > 0) {
                    tableIds.removeAll { table -> tableIdList.contains(table.tableId.toInt()) }
                    // 根据过滤后的tableId选择之前的表格
                    if (tableIds.size > 0) {
                        // The surviving selection is rebuilt in tableIds order; map is used only
                        // for its side effect.
                        tableIds.map { eachSelectTable ->
                            selectTableBeanList.map { selectTableBeanListEach ->
                                if (eachSelectTable.tableId == selectTableBeanListEach.id) {
                                    selectTableList.add(selectTableBeanListEach)
                                }
                            }
                        }
                    }
                    // If every table was dropped, the selection ends empty and bean keeps its
                    // previous value.
                    selectTableBeanList.clear()
                    selectTableBeanList.addAll(selectTableList)
                    // 展示第一个表
                    if (selectTableBeanList.size > 0) {
                        bean = selectTableBeanList[0]
                        bean?.let { table ->
                            if (table.recordId == 0) {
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
                            // Focus resets to the first group, item and detail of the shown table.
                            navigateToFocusedItem(0, 0, 0, table)
                        }
                    }

                }
            }

        }
    }
}
