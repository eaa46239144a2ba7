/*
 * Shows a bottom-sheet dialog where the signed-in user submits an on-site inspection checklist for
 * a shop, which arrives as JSON in the fragment arguments. initViews parses the arguments, turns
 * the checklist into one scored, pre-selected row through dealData and getEvaluationTableData, and
 * fills the header and the list. The adapter's select callback keeps selectedTables in step and
 * enables the next button only while something is selected. Pressing next opens the add-signature
 * activity when no task id was passed. Otherwise it saves the first selected table to SpUtils and
 * asks TaskEngine for a sign-time check. The check and commit replies arrive as UI events that
 * handleUIEvent chains: a time-check OK leads to a signature screen or a commit, and a commit OK
 * closes the immersive page, deletes the draft, opens task detail and dismisses.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.GlideUrlUtils
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.TimeUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.StringUtils
import im.whale.isd.common.utils.glide.SvgSoftwareLayerSetter
import im.whale.isd.databinding.FragmentTaskInspactionDialogSubmitBinding
import im.whale.isd.router.Router
import im.whale.isd.spaceData.SpaceDataManager
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.adapter.TaskSubmitItemAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionDetailCommitReq
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq
import im.whale.isd.task.immersive.ImmersiveManager
import im.whale.isd.task.ui.activity.SignatureInfoActivity
import im.whale.isd.task.ui.activity.TaskOfflineInspectionEvaluationSignatureInfoActivity
import im.whale.isd.task.widget.TaskItemSubmitTableInfoPopWindow
import im.whale.wos.WOSGlide

/**
 * 检查项提交
 */
@WhalePage(pageName = "task_onsite_inspection_submit")
class TaskInspectionSubmitDialogFragment : BaseDialogFragment<FragmentTaskInspactionDialogSubmitBinding>(), View.OnClickListener, UIEventListener {
    private val adapter = TaskSubmitItemAdapter()
    /**
     * Every row built from the arguments; onClick compares its size with selectedTables to tell
     * whether all rows are chosen.
     */
    private val tables = arrayListOf<TaskEvaluationTableData>()
    private val selectedTables = arrayListOf<TaskEvaluationTableData>() //默认都选中的
    private lateinit var shopId: String
    private lateinit var shopName: String
    private lateinit var taskId: String
    /**
     * Starts at 1, but initViews sets it to 2 before handing it to the adapter.
     */
    private var taskType = 1
    /**
     * Parsed from the "record" argument; it is serialized back to JSON for the signature
     * activities and supplies the id used when deleting the draft.
     */
    private var tableBean: TaskOnlineInspectionTableBean? = null
    /**
     * Only forwarded to the add-signature activity when taskId is empty.
     */
    private var signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress? = null
    private var checkTableId = ""

    /**
     * Read by BaseDialogFragment together with getSize and getWindowBackground to place the dialog
     * at the bottom, full width and wrapping its content height.
     */
    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun getWindowBackground(): Drawable? {
        return ResourceUtil.getDrawable(R.drawable.shape_white_4radius)
    }

    override fun init() {}

    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are registered in onStart and removed in onStop, so no events are handled
        // while the dialog is stopped.
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.list.adapter = adapter
        initViews()
    }

    private fun initViews() {
        // shopId, shopName and taskId are lateinit and are only assigned inside this branch, so
        // the click and event handlers rely on the arguments being present.
        val bundle = arguments
        if (bundle != null) {
            // Gson returns null for the empty default string, so a missing "record" falls through
            // to an empty TaskOnlineInspectionTableBean at the dealData call.
            tableBean = Gson().fromJson(bundle.getString("record", ""), object : TypeToken<TaskOnlineInspectionTableBean>() {}.type)
            shopId = bundle.getString("shopId", "")
            checkTableId = bundle.getString("checkTableId", "")
            // Falls back to an empty name when the shop id is not in SpaceDataManager.allMap.
            shopName = SpaceDataManager.allMap[shopId]?.shop_name.orEmpty()
            taskId = bundle.getString("taskId", "")
            signAddress = bundle.getSerializable("signAddress") as? TaskOfflineInspectionInitiateCommitReq.SignAddress
            // dealData always yields exactly one row, so tables holds a single element.
            tables.addAll(dealData(tableBean ?: TaskOnlineInspectionTableBean()))

            taskType = 2
            val userAvatar = DataCenter.getInstance().loginInfo?.user_info?.avatar.orEmpty()
            val userName = this.userName
            val time = TimeUtil.getDateFromMillisecond(System.currentTimeMillis())
            binding.apply {
                tvShopName.text = shopName
                setHeadImage(this.ivCustomerHead, userAvatar)
                // Renders the name and the current date separated by a spaced vertical bar.
                tvNameAndDate.text = "$userName  |  $time"
                adapter.setTaskType(taskType)
            }

            // Must run after tables is filled, because refreshData copies the list into
            // selectedTables and decides the button's initial enabled state.
            refreshData(tables)
            initCheckListener()
        }
        binding.btnNext.setOnClickListener(this)
    }

    /**
     * Picks the display name in order: real name, then user name, then phone. A value that
     * StringUtils accepts as a phone number is cut with substring(7), so an 11-character number
     * keeps only its last four characters.
     */
    private val userName: String
        //获取真实姓名
        get() {
            //职员姓名
            val realName = DataCenter.getInstance().loginInfo.user_info.real_name
            if (!TextUtils.isEmpty(realName)) {
                return realName
            }

            //用户名
            var userName = DataCenter.getInstance().loginInfo?.user_info?.user_name.orEmpty()
            if (TextUtils.isEmpty(userName)) {
                //手机号
                var userPhone = DataCenter.getInstance().loginInfo?.user_info?.phone.orEmpty()
                if (StringUtils.isPhoneNumber(userPhone)) {
                    userPhone = userPhone.substring(7)
                    return userPhone
                } else {
                    return userPhone
                }
            } else {
                if (StringUtils.isPhoneNumber(userName)) {
                    userName = userName.substring(7)
                    return userName
                } else {
                    return userName
                }
            }
        }

    private fun initCheckListener() {
        // The callback is installed after refreshData, so the initial full selection comes from
        // refreshData, not from onSelect.
        adapter.selectListener = (object : TaskSubmitItemAdapter.ItemSelectListener {
            override fun onSelect(item: TaskEvaluationTableData?) {
                item ?: return
                // selectedTables follows the adapter's isSelect flag: a checked row is appended
                // and an unchecked row is removed by equality. The button is then enabled only
                // while at least one row stays selected.
                if (item.isSelect) {
                    selectedTables.add(item)
                } else {
                    selectedTables.remove(item)
                }
                binding.btnNext.isEnabled = selectedTables.size != 0
            }

            override fun onTableInfoClick(iv: ImageView, item: TaskEvaluationTableData?) {
                showTableInfoPopWindow(iv)
            }
        })
    }

    /**
     * 展示表信息的PopWindow
     *
     */
    private fun showTableInfoPopWindow(iv: ImageView) {
        // Does nothing when the fragment is detached and context is null; the popup is anchored
        // below the info icon and shifted up by 100 pixels.
        context?.let { itemSubmitTableInfoPopWindow ->
            val popWindow = TaskItemSubmitTableInfoPopWindow(itemSubmitTableInfoPopWindow)
            popWindow.showAsDropDown(iv, 0, -100)
        }
    }

    /**
     * Resets the selection to every row passed in, so all rows start selected whatever their
     * isSelect value.
     */
    fun refreshData(tablesBeanList: List<TaskEvaluationTableData>) {
        selectedTables.clear()
        selectedTables.addAll(tablesBeanList)
        adapter.setList(tablesBeanList)
        binding.btnNext.isEnabled = selectedTables.size != 0
    }

    private fun setHeadImage(iv: ImageView, portrait: String) {
        val url = URLConst.getResourceUrl(portrait)
        // SVG avatars go through Glide as PictureDrawable with SvgSoftwareLayerSetter,
        // center-cropped then circle-cropped and fully disk-cached. Every other format goes to
        // WOSGlide's circle-crop loader.
        if (URLConst.isSvg(url)) {
            Glide.with(iv.context)
                .`as`(PictureDrawable::class.java)
                .listener(SvgSoftwareLayerSetter())
                .load(GlideUrlUtils.deform(url))
                .transform(CenterCrop(), CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv)
            return
        }
        WOSGlide.loadCircleCropImage(url, iv, null)
    }

    override fun onClick(v: View) {
        if (v.id == binding.btnNext.id) {
            // An empty taskId selects the add-signature flow. The selected rows and all rows are
            // both converted to TaskEvaluationTableBean lists built from each row's data id,
            // recordId and name, and the flag passed as selectedTables.size == tables.size tells
            // the activity whether every row was chosen.
            if (taskId.isEmpty()) {
                // 加签，显示验证区域
                TaskOfflineInspectionEvaluationSignatureInfoActivity.startActivity(
                    requireActivity(),
                    selectedTables.map {
                        TaskEvaluationTableBean().apply {
                            tableId = it.data.id
                            recordId = it.data.recordId
                            tableName = it.data.name
                        }
                    } as ArrayList<TaskEvaluationTableBean>,
                    shopId,
                    shopName,
                    selectedTables.size == tables.size,
                    false,
                    signAddress,
                    tables.map {
                        TaskEvaluationTableBean().apply {
                            tableId = it.data.id
                            recordId = it.data.recordId
                            tableName = it.data.name
                        }
                    } as ArrayList<TaskEvaluationTableBean>,
                    true,
                    Gson().toJson(tableBean))
            } else {//不加签，直接提交
                // 保存提交表单
                val tableFormKey = DataCenter.getInstance().getCompanyID() + "_" + DataCenter.getInstance().uid + "_" + taskId + "_offline_inspection"
                SpUtils.saveObject(tableFormKey, selectedTables.getOrNull(0)?.data)

                // 签名时间校验
                TaskEngine.getInstance().taskProcessExaminationSignTimeCheck(taskId)
            }
        }

    }

    //评分榜单转换
    private fun dealData(
        table: TaskOnlineInspectionTableBean,
    ): ArrayList<TaskEvaluationTableData> {
        // Wraps the whole checklist as one row, marked selected and complete, so the list always
        // has exactly one entry.
        val datas = arrayListOf<TaskEvaluationTableData>()
        val bean = getEvaluationTableData(table)
        bean.isSelect = true
        bean.isComplete = true
        datas.add(bean)
        return datas
    }

    /**
     * 获取表本身信息
     *
     * @param tableBean  表信息
     */
    private fun getEvaluationTableData(tableBean: TaskOnlineInspectionTableBean): TaskEvaluationTableData {
        // 分类没有的情况下，直接赋值给result
        if (tableBean.groups.isNullOrEmpty()) {
            // With no groups, the row gets only a name, an id and an empty result, and its data
            // field is not set from the checklist.
            return TaskEvaluationTableData().apply {
                itemType = 1
                tableName = tableBean.name
                tableId = tableBean.id
                result = TaskEvaluationTableData().TaskTableResult()
            }
        }

        // 计算结果：分数与等级
        var totalItems = 0     //总项
        var completeItems = 0     //已完成项
        var score = 0            //得分
        var totalCount = 0    //计分项总分
        var passNumber = 0            //符合
        var failNumber = 0           //不符合
        var unsuitableNumber = 0     //项不适用
        var pass_count = 0            //符合得分
        var fail_count = 0           //不符合得分
        var unsuitable = 0          //项不适用得分
        var remitNumber = 0            //减免项数
        var remitCount = 0           //减免得分
        if (tableBean?.groups?.isNotEmpty() == true) {
            tableBean.groups?.forEach {
                // Groups named "其他" are left out of every total.
                if (it.name != "其他") {
                    it.items.forEach { item ->
                        totalItems += item.details?.size ?: 0
                        item.details.forEach { detail ->
                            //计分项总分
                            if (detail.grade != 3) {
                                totalCount += detail.count
                            }

                            // 得分
                            score += detail.score

                            // completeItems counts only details whose completedStatus is true,
                            // independent of the grade.
                            if (detail.completedStatus) {
                                completeItems++
                            }
                            // Grades other than 1 to 4 still count toward totalItems, totalCount
                            // and score, but fall into no bucket.
                            when (detail.grade) {
                                1 -> //符合
                                {
                                    passNumber++
                                    pass_count += detail.score
                                }

                                2 -> //不符合
                                {
                                    failNumber++
                                    fail_count += detail.score
                                }

                                3 -> //项不适用
                                {
                                    unsuitableNumber++
                                    unsuitable += detail.score
                                }

                                4 -> //减免
                                {
                                    remitNumber++
                                    remitCount += detail.score
                                }
                            }
                        }
                    }
                }
            }
        }
        return TaskEvaluationTableData().apply {
            // The clone stored as data is what onClick reads ids from and what gets saved to
            // SpUtils for the commit.
            this.data = tableBean.clone() as TaskOnlineInspectionTableBean
            this.tableName = tableBean.name
            this.tableId = tableBean.id
            itemType = 1
            // The row's default grade_range is kept when the checklist carries none.
            if (tableBean.grade_range.isNotEmpty()) {
                grade_range.clear()
                grade_range = tableBean.grade_range
            }
            result = TaskEvaluationTableData().TaskTableResult().apply {
                this.totalItems = totalItems //总项
                this.completeItems = completeItems //已完成项
                totalScore = totalCount  //总分
                this.score = score//得分
                this.fail_count = fail_count //不符合得分
                this.pass_count = pass_count //符合得分
                this.unsuitable = unsuitable //项不适用得分
                this.passNumber = passNumber //符合项数
                this.failNumber = failNumber //不符合项数
                this.unsuitableNumber = unsuitableNumber  //项不适用项数
                this.remitCount = remitCount   //减免得分
                this.remitNumber = remitNumber  //减免项数
            }
        }
    }

    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // Final step of the chain: deleteDraft is keyed by shopId and the table id as a
            // string, so a null tableBean gives the key text "null". The dialog is dismissed after
            // routing to the Flutter task detail page.
            EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK -> { // 结束一次沉浸式中触发
                ImmersiveManager.closeImmersionTaskPage()
                ImmersiveManager.deleteDraft(shopId, tableBean?.id.toString())
                val params = mutableMapOf<String, Any>().apply {
                    put("task_id", taskId)
                    put("task_type", 4)
                }
                Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", params))
                dismiss()
            }

            EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK -> {
                // When task-center settings require signature confirmation (value 1), the
                // signature activity takes over and nothing is committed here.
                TaskCenter.taskCenterSettings?.let { taskCenterSettings ->
                    if (taskCenterSettings.single_setting?.signatureConfirmation == 1) {
                        activity?.let {
                            SignatureInfoActivity.startActivity(it, taskId, "", shopName, false, true, Gson().toJson(tableBean))
                        }
                        return
                    }
                }
                if (taskId.isNotEmpty()) {
                    val key = DataCenter.getInstance().getCompanyID() + "_" + DataCenter.getInstance().uid + "_" + taskId + "_offline_inspection"
                    if (key.isNotEmpty()) {
                        // Reads back the table that onClick saved under the same key; the commit
                        // reply arrives as EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK.
                        val tableCoreBean = SpUtils.getObject(key, TaskOnlineInspectionTableBean::class.java)
                        val acc = arrayListOf<String>("")
                        val ad = arrayListOf<String>("")
                        // Both autograph lists hold a single empty entry on this path, since no
                        // signature screen was shown.
                        val request = TaskOfflineInspectionDetailCommitReq()
                        request.proc_id = taskId
                        request.checklist = tableCoreBean
                        request.checklist?.calculation = 1
                        request.checklist?.need_transform_score = tableCoreBean.need_transform_score
                        request.operator_autograph = acc
                        request.reviewer_autograph = ad
                        TaskEngine.getInstance().commitOfflineInspectionCheckResult(request)
                    }
                }
            }
        }
    }
}
