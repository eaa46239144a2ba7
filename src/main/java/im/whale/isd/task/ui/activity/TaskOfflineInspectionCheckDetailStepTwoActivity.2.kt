package im.whale.isd.task.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * Second step of an offline inspection item: lists one item's details, records a grade for each,
 * and keeps photos per detail. Each change is written back to the cached bean.
 */
class TaskOfflineInspectionCheckDetailStepTwoActivity :
    BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {

    companion object {
        /**
         * position is the group index in the bean, and itemPosition is the item within that group.
         */
        fun startActivity(
            context: Context,
            taskId: String,
            position: Int,
            itemPosition: Int,
            tableCacheKey: String,
            isOffline: Boolean
        ) {
            val intent = Intent(context, TaskOfflineInspectionCheckDetailStepTwoActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("position", position)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("tableCacheKey", tableCacheKey)
            intent.putExtra("isOffline", isOffline)
            context.startActivity(intent)
        }
    }

    /** 当前任务的数据对象 */
    private var bean: TaskOnlineInspectionTableBean? = null

    /** 是否是离线状态 */
    private var isOffline = false

    /** 点击的选项点位置 */
    private var itemPosition = 0

    /** 当前任务的原始数据数据对象 */
    private var originBean: TaskOnlineInspectionTableBean? = null

    /** 点击的检查项点位置 */
    private var position = 0


    /** 列表适配器 */
    private val checkItemAdapter by lazy { TaskOfflineInspectionCheckItemListAdapter() }

    /** 照片 */
    private val checkItemImgAdapter: TaskOfflineInspectionCheckItemImgListAdapter by lazy { TaskOfflineInspectionCheckItemImgListAdapter() }

    /** 缓存key */
    private var cacheKey = ""
    /** 原始数据缓存key */
    private var originDataCacheKey = ""

    /** 标准图 */
    private var standardImgs = arrayListOf<String>()

    /** 当前检查项id */
    private var selectCheckItemId : Long = 0

    /** 当前检查项 */
    private var selectCheckItemName = ""

    @SuppressLint("SetTextI18n")
    private fun initData() {

        // 不适用是否显示
        if (MultiLanguages.getAppLanguageEnum(this) == MultiLanguages.SupportLanguage.ENGLISH) {
            // The not-applicable button is hidden when the app language is English.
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

        // Keys are scoped by company, user and task, so cached progress never crosses accounts or
        // tasks.
        cacheKey =
            DataCenter.getInstance().getCompanyID() + "_" + DataCenter.getInstance().uid + "_" + taskId + "_offline_inspection"

        originDataCacheKey =
            DataCenter.getInstance().getCompanyID() + "_" + DataCenter.getInstance().uid + "_" + taskId + "_offline_inspection_origin_bean"

        // 注册监听器
        XApp.self().eventController.addUIEventListener(
            15509,
            this
        )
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
        // Copied because inside the delete listener below `position` is the tapped row's index,
        // which hides the activity field of the same name.
        val itemSubPosition = position

        // The origin bean is always read from the per-task key, even offline, when the working
        // bean comes from the fixed offline key.
        originBean = SpUtils.getObject(
            originDataCacheKey,
            TaskOnlineInspectionTableBean::class.java
        )

        // 列表注册点击删除项监听
        checkItemAdapter.itemDeleteClickListener(object :
            TaskOfflineInspectionCheckItemListAdapter.ItemDeleteClickListener {
            override fun itemClickListener(view: ImageView, position: Int) {
                // Removal shifts positions, so the selection goes back to the first detail, which
                // is the one shown again below.
                checkItemAdapter.index = 0
                val deletedItem = bean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(position)

                // Only a detail whose name starts with 其他 and that carries the other-item id can
                // be deleted. A tap on any other row does nothing.
                if (deletedItem != null
                  && deletedItem.name?.startsWith("其他") == true
                  && deletedItem?.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                ) {
                    // 处理删除逻辑
                    deletedItem.grade = 2
                    // The id is cleared before removal, so the deleted object no longer matches
                    // the other-item id checks.
                    deletedItem.id = -1
                    deletedItem.comments = ""
                    // 移除项
                    bean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.removeAt(position)
                    //删除原始数据
                    var originIndex = -1
                    // The origin copy is matched by name, not by index. If several details share
                    // the name, the last match wins. If none matches, originIndex stays -1 and the
                    // origin list is left as it is.
                    originBean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.forEachIndexed { index, itemDetail ->
                        if (itemDetail.name == deletedItem?.name) {
                            originIndex = index
                        }
                    }
                    if (originIndex>= 0){
                        originBean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.removeAt(originIndex)
                    }
                    checkItemAdapter.removeAt(position)

                    // The empty placeholder replaces the list once the last detail is deleted.
                    if (checkItemAdapter.itemCount == 0) {
                        binding.llItemEmpty.visibility = View.VISIBLE
                        binding.scrollView.visibility = View.GONE
                    } else {
                        binding.llItemEmpty.visibility = View.GONE
                        binding.scrollView.visibility = View.VISIBLE
                        bean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(0)?.let { setCheckItemContent(it) }
                    }

                    updateOtherItemInfo(itemSubPosition,originIndex)

                    checkItemAdapter.notifyDataSetChanged()
                    saveCache()

                }
            }
        })

        // 添加监听点击事件
        checkItemAdapter.setOnItemClickListener { _, view, position ->
            run {
                if (view.id == R.id.iv_ng) {
                    checkItemAdapter.index = 0
                    checkItemAdapter.data.getOrNull(position)?.let {
                        // Only a completed detail graded 2 is reset. A tap on any other state
                        // leaves it unchanged.
                        if (it.isCompleted && it.grade == 2) {
                            it.isCompleted = false
                            it.upload_file_ng = 0
                            checkItemAdapter.notifyDataSetChanged()
                            saveCache()
                        }
                    }
                    return@run
                }
                if (view.id == R.id.iv_ok) {
                    checkItemAdapter.index = 0
                    checkItemAdapter.data.getOrNull(position)?.let {
                        it.isCompleted = true
                        it.grade = 0
                        val name = it.name
                        // The grade and flag are set on the first detail in the list, not on the
                        // tapped one, whenever the tapped name starts with 其他.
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
                // A tap on the row body selects that detail. index is what the photo delete
                // handler uses to find the detail it edits.
                checkItemAdapter.index = position
                // 切换后设置数据
                checkItemAdapter.data.getOrNull(position)?.let {

                    setCheckItemContent(it)
                }
            }
        }

        // 检查项列表
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = checkItemAdapter
        binding.list.itemAnimator = null

        // 图片列表注册点击、添加、删除监听
        checkItemImgAdapter.itemClick = object : TaskOfflineInspectionCheckItemImgListAdapter.ItemClickListener {
            override fun onClick(position: Int, bean: TaskOnlineInspectionTableBean.FileInfo) {
                // 查看图片
                ImgBrowserActivity.startActivity(this@TaskOfflineInspectionCheckDetailStepTwoActivity, ArrayList(checkItemImgAdapter.dataList.map {
                    it.transformToCaptureBean()
                }), position, true)
            }

            override fun onAddItemClick() {
                getPhoto()
            }

            override fun onDelete(position: Int) {
                // 处理删除逻辑
                checkItemImgAdapter.removeAt(position)
                // Deleting a photo may remove the add tile, so it is put back to let the user add
                // again.
                if (!checkItemImgAdapter.containsAddViewItem()) {
                    checkItemImgAdapter.addData(checkItemImgAdapter.addViewItem)
                }
                // The detail being edited is taken from the group and item passed in, at the
                // currently selected index.
                val bean = bean?.groups?.getOrNull(this@TaskOfflineInspectionCheckDetailStepTwoActivity.position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(checkItemAdapter.index)
                if (bean != null) {
                    // The detail's file list is replaced with what the photo adapter now holds, so
                    // the two stay identical.
                    bean.check_file_list?.clear()
                    bean.check_file_list?.addAll(checkItemImgAdapter.dataList)

                    // A detail that requires a file stops being completed once its last photo is
                    // removed.
                    if (checkItemImgAdapter.isDataEmpty() && bean.isUpload_file && bean.isCompleted) {
                        bean.isCompleted = false
                        checkItemAdapter.notifyDataSetChanged()
                    }

                    // 单独处理, 如果其他改变了数据(认为是动的)，还原
                    val name = bean.name
                    if (name.startsWith("其他")) {
                        val id = bean.id
                        // An other-item detail with no photos left also has its completion and
                        // upload_file_ng reset to 0.
                        if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && checkItemImgAdapter.isDataEmpty()) {
                            bean.isCompleted = false
                            bean.upload_file_ng = 0
                            checkItemAdapter.notifyDataSetChanged()
                        }
                    }
                }
                saveCache()
            }
        }

        // 图片列表
        binding.listImg.itemAnimator = null
        // Photos are laid out four per row.
        binding.listImg.layoutManager = GridLayoutManager(this, 4)
        binding.listImg.adapter = checkItemImgAdapter

        // 默认执行第一项
        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.let {
            run {
                // A missing list is replaced with an empty one, so later reads of standard_files
                // never see null.
                if (it.standard_files == null || it.standard_files.size == 0) {
                    binding.tvItemStandardImg.visibility = View.GONE
                    it.standard_files = arrayListOf()
                } else {
                    binding.tvItemStandardImg.visibility = View.VISIBLE
                }

                binding.tvContent.text = it.desc
                // Here the name must equal 其他 exactly, while the detail checks elsewhere only
                // require the prefix.
                if (it.name == "其他" && it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    binding.linearLayoutAdd.visibility = View.VISIBLE
                    binding.titleBar.setTvCenter("其他")
                } else {
                    binding.linearLayoutAdd.visibility = View.GONE
                    binding.titleBar.setTvCenter(it.name)
                }

                // With no details, the empty placeholder replaces the scroll view.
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
    private fun setCheckItemContent(bean: TaskOnlineInspectionTableBean.ItemDetail) {
        // Opening a detail that requires files but has none undoes its completion and saves that
        // at once.
        if (bean.check_file_list?.isEmpty() == true) {
            if (bean.isCompleted && bean.isUpload_file) {
                bean.isCompleted = false
                checkItemAdapter.notifyDataSetChanged()
                saveCache()
            }
        }
        checkItemImgAdapter.setImgList(bean.check_file_list)

        // 如果检查项名称是其他，并且id也是其他id的，展示添加按钮
        val name = bean.name
        if (name.startsWith("其他")) {
            val id = bean.id
            if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                binding.linearLayoutAdd.visibility = View.VISIBLE
                binding.titleBar.setTvCenter("其他")
            } else {
                binding.linearLayoutAdd.visibility = View.GONE
                binding.titleBar.setTvCenter(bean.name)
            }
        } else {
            binding.linearLayoutAdd.visibility = View.GONE
            binding.titleBar.setTvCenter(bean.name)
        }

        // 判断跟标准图
        if (standardImgs != null && standardImgs.size > 0) {
            binding.tvItemStandardImg.visibility = View.VISIBLE
        } else {
            binding.tvItemStandardImg.visibility = View.GONE
            standardImgs.clear()
        }
    }

}
