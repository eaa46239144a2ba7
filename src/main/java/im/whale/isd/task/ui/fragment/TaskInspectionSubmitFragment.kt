/*
 * Shows a shop's inspection tables as a selectable list and, when the next button is tapped,
 * either opens a follow-up screen for the chosen tables or commits the inspection directly. The
 * arguments read in initViews fill shopName, shopId, taskId, the flags and the tables list.
 * refreshData then hands that list to TaskSubmitItemAdapter, whose select callback keeps
 * selectedTables in step and enables the button only while something is selected. onClick branches
 * first on isEvaluation and then on taskType (1 or 2). The host can block the tap through
 * setCanSubmit and change taskType through setType.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.tellalor.base.utils.GlideUrlUtils
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.TimeUtil
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.StringUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.glide.SvgSoftwareLayerSetter
import im.whale.isd.databinding.FragmentTaskInspactionSubmitBinding
import im.whale.isd.task.adapter.TaskSubmitItemAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq
import im.whale.isd.task.engine.request.TaskOnlineInspectionDetailCommitReq
import im.whale.isd.task.ui.activity.TaskInspectionResultsActivity
import im.whale.isd.task.ui.activity.TaskOfflineInspectionEvaluationSignatureInfoActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.widget.TaskItemSubmitTableInfoPopWindow
import im.whale.wos.WOSGlide
import java.util.Date

@WhalePage(pageName = "task_onsite_inspection_submit")
class TaskInspectionSubmitFragment : BFragment<FragmentTaskInspactionSubmitBinding>(),View.OnClickListener {
    companion object {
        val TAG: String = TaskInspectionSubmitFragment::class.java.simpleName
        fun newInstance(): TaskOnlineInspectionTableFragment {
            return TaskOnlineInspectionTableFragment()
        }
    }

    private val adapter = TaskSubmitItemAdapter()
    private lateinit var shopName: String
    private lateinit var shopId: String
    private lateinit var taskId: String
    /**
     * Every table passed in by the arguments or by refreshData; its size is compared with
     * selectedTables to tell whether all tables were chosen.
     */
    private val tables = arrayListOf<TaskEvaluationTableData>()
    /**
     * Filled only by the adapter's select callback; it is what the next button sends on in the
     * evaluation path.
     */
    private val selectedTables = arrayListOf<TaskEvaluationTableData>()
    private var isEvaluation = false
    private var isFromInspection = false
    private var signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress?=null
    /**
     * Defaults to 1 and is replaced only by a nonzero taskType argument or by setType.
     */
    private var taskType = 1
    private var tableBean: TaskOnlineInspectionTableBean? = null
    /**
     * While false, tapping next shows a wait message instead of submitting.
     */
    private var canSubmit = true
    override fun initView() {

    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list must have its adapter before initViews, because refreshData calls
        // adapter.setList.
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.list.adapter = adapter
        initViews()
    }

    private fun initViews() {
        arguments?.let {
            // shopName and shopId are required arguments; the !! throws if either is missing,
            // while taskId falls back to an empty string.
            shopName = it.getString("shopName")!!
            shopId = it.getString("shopId")!!
            taskId = it.getString("taskId", "")
            isEvaluation = it.getBoolean("isEvaluation")
            isFromInspection = it.getBoolean("isFromInspection")
            signAddress = it.getSerializable("signAddress") as? TaskOfflineInspectionInitiateCommitReq.SignAddress
            tables.addAll(it.getSerializable("tables") as ArrayList<TaskEvaluationTableData>)
            val type = it.getInt("taskType")
            // getInt returns 0 when the key is absent, so 0 keeps the default of 1.
            if (type != 0) {
                taskType = type
            }
            XLog.d("taskType====$taskType==isEvaluation==$isEvaluation")
            val avatar = DataCenter.getInstance().loginInfo?.user_info?.avatar ?: ""
            val userName = getUserName()
            val date = Date(System.currentTimeMillis())
            val dateTime = "${date.year}-${date.month + 1}-${date.date}"
            val time = TimeUtil.getDateFromMillisecond(System.currentTimeMillis())
            binding.tvShopName.text = shopName
            setHeadImage(binding.ivCustomerHead, avatar)
            binding.tvNameAndDate.text = "$userName  |  $time"
            // The adapter gets the raw argument, which can still be 0 while taskType stays 1.
            adapter.setTaskType(type)
            refreshData(tables)
            initCheckListener()
        }
        binding.btnNext.setOnClickListener(this)
        // Stays disabled until the first selection, because refreshData has just emptied
        // selectedTables.
        binding.btnNext.isEnabled = false
    }

    /**
     * Picks the first non-empty value from real name, then user name, then phone. A value that
     * passes isPhoneNumber is cut to the part after its seventh character, so an 11-character
     * number shows only its last four.
     */
    private fun getUserName(): String {
        DataCenter.getInstance().loginInfo.user_info.real_name?.run {
            if (!TextUtils.isEmpty(this))
                return this;
        }
        var name = DataCenter.getInstance().loginInfo?.user_info?.user_name ?: ""
        if (TextUtils.isEmpty(name)) {
            val phone = DataCenter.getInstance().loginInfo?.user_info?.phone ?: ""
            return if (StringUtils.isPhoneNumber(phone))
                phone.substring(7)
            else
                phone
        } else {
            return if (StringUtils.isPhoneNumber(name))
                name.substring(7)
            else
                name
        }
    }

    private fun initCheckListener() {
        adapter.selectListener = (object : TaskSubmitItemAdapter.ItemSelectListener {
            override fun onSelect(item: TaskEvaluationTableData?) {
                item ?: return
                // The adapter sets isSelect before calling back, so the flag tells whether this
                // tap added the item or removed it.
                if (item.isSelect) {
                    selectedTables.add(item)
                } else {
                    selectedTables.remove(item)
                }

                // The button follows the selection: enabled with one or more tables, disabled
                // again when the last one is deselected.
                binding.btnNext.isEnabled = selectedTables.size != 0
            }

            override fun onTableInfoClick(view: ImageView, item: TaskEvaluationTableData?) {
                // The tapped item is not passed on; the popup is the same for every table.
                showTableInfoPopWindow(view)
            }

        })
    }

    private fun showTableInfoPopWindow(view: ImageView) {
        val window = context?.let { TaskItemSubmitTableInfoPopWindow(it) }
        // The popup is anchored under the icon and shifted 100 pixels up, so it overlaps the
        // icon's row.
        window?.showAsDropDown(view, 0, -100)
    }

    fun refreshData(tablesBeanList: List<TaskEvaluationTableData>) {
        // copy first: the argument may be the tables list itself
        val newTables = ArrayList(tablesBeanList)
        tables.clear()
        tables.addAll(newTables)
        // Old selections could point at tables that are no longer shown, so the button is disabled
        // again until the user reselects.
        selectedTables.clear() // reset the selection on refresh
        binding?.btnNext?.isEnabled = false
        adapter.setList(tables)
    }

    fun setType(type: Int) {
        taskType = type
    }

    fun setTableBean(bean: TaskOnlineInspectionTableBean) {
        tableBean = bean
    }

    private fun setHeadImage(imageView: ImageView, url: String) {
        val uri = URLConst.getResourceUrl(url)
        // SVG avatars are decoded as PictureDrawable with the SVG listener, then center-cropped
        // and circle-cropped. DiskCacheStrategy.ALL keeps both the source and the cropped result
        // on disk.
        if (URLConst.isSvg(uri)) {
            Glide.with(imageView.context)
                .`as`(PictureDrawable::class.java)
                .listener(SvgSoftwareLayerSetter())
                .load(GlideUrlUtils.deform(uri))
                .transform(CenterCrop(), CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
        } else {
            // Every other format goes through WOSGlide's circle-crop loader.
            WOSGlide.loadCircleCropImage(uri, imageView, null)
        }
    }

    fun setCanSubmit(canSubmit: Boolean) {
        this.canSubmit = canSubmit
    }

    override fun onClick(v: View) {
        if (v.id == binding.btnNext.id) {
            if (!canSubmit) {
                ToastUtil.toastMsg(getString(R.string.uploading_image_please_wait))
                return
            }
            // Logs the task type before any branch runs, so it is written even for types other
            // than 1 or 2.
            uploadLog(taskType.toString())
            if (isEvaluation) {
                if (taskType == 1) {
                    // The arguments include the chosen tables, their table beans, whether every
                    // table was chosen and the beans for all tables. The last argument is the
                    // host's mMandatoryOption, or 0 when the host is not
                    // TaskOnlineInspectionRefactorActivity.
                    TaskInspectionResultsActivity.startActivity(
                        requireActivity(),
                        taskType,
                        selectedTables,
                        selectedTables.map {
                            val bean = TaskEvaluationTableBean()
                            // A table without data still yields a bean, just with no id, record id
                            // or name set.
                            it.data?.let { table ->
                                bean.tableId = table.id
                                bean.recordId = table.recordId
                                bean.tableName = table.name
                            }
                            bean
                        } as java.util.ArrayList<TaskEvaluationTableBean>,
                        shopId,
                        shopName,
                        selectedTables.size == tables.size,
                        isFromInspection,
                        tables.map {
                            val bean = TaskEvaluationTableBean()
                            it.data?.let { table ->
                                bean.tableId = table.id
                                bean.recordId = table.recordId
                                bean.tableName = table.name
                            }
                            bean
                        } as java.util.ArrayList<TaskEvaluationTableBean>,
                        (activity as? TaskOnlineInspectionRefactorActivity)?.mMandatoryOption ?:0
                    )
                } else if (taskType == 2) {
                    // Type 2 takes the signature screen, which also receives signAddress. Unlike
                    // type 1, it reads it.data directly.
                    TaskOfflineInspectionEvaluationSignatureInfoActivity.startActivity(
                        requireActivity(),
                        selectedTables.map {
                            val bean = TaskEvaluationTableBean()
                            bean.tableId = it.data.id
                            bean.recordId = it.data.recordId
                            bean.tableName = it.data.name
                            bean
                        }as java.util.ArrayList<TaskEvaluationTableBean>,
                        shopId,
                        shopName,
                        selectedTables.size == tables.size,
                        isFromInspection,
                        signAddress,
                        tables.map {
                            val bean = TaskEvaluationTableBean()
                            bean.tableId = it.data.id
                            bean.recordId = it.data.recordId
                            bean.tableName = it.data.name
                            bean
                        } as java.util.ArrayList<TaskEvaluationTableBean>
                    )
                }
            } else {
                if (taskType == 1) {
                    // Only the first table is committed here, whatever the selection. calculation
                    // is set on the shared object, so the entry inside tables changes as well.
                    val table = tables[0].data
                    table.calculation = 1
                    // A table with no groups is not committed, and nothing else happens on the
                    // tap.
                    if (table.groups.size > 0) {
                        TaskEngine.getInstance()
                            .commitInspectionCheckResult(
                                TaskOnlineInspectionDetailCommitReq().apply {
                                    checklist = table
                                    checklist?.calculation = 1
                                    proc_id = taskId
                                })
                    }
                } else if (taskType == 2) {
                    // Scopes the stored draft to company, user and task, so the same task under
                    // another account gets a separate entry.
                    val key = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${taskId}_offline_inspection"
                    // Stores the data of the first selected table, or null when the selection is
                    // empty.
                    SpUtils.saveObject(key, selectedTables.getOrNull(0)?.data)
                    (activity as BActivity<*>).showLoadingDialog()
                    //临柜前先检测是否超时
                    TaskEngine.getInstance().taskProcessExaminationSignTimeCheck(taskId)
                }
            }

        }
    }

    private fun uploadLog(msg:String) {
        // Writes under the task_center category with this fragment's name as the source.
        WhaleLogUtils.i("task_center", msg, null, "TaskInspectionSubmitFragment")
    }
}
