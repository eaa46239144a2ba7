/*
 * Binds each checklist item of an online inspection table into one row: score, title, description,
 * remarks, check photos, standard reference images, a grade badge and action buttons. On every
 * bind, convert reads the cached task detail and setting-permission objects from MemoryCache. It
 * combines them with the current user id from DataCenter, the item's grade and status, and the
 * adapter's flags to decide which buttons appear. The flags are changed through setters that do
 * not refresh the list, so a change shows only on rows bound after it. Taps, including previews
 * from the nested photo adapter, are forwarded to the OnItemClickListener given through
 * setItemClickListener.
 */
package im.whale.isd.task.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskDetailResponse

/**
 * When isPreview is true, the score area shows the item's total (item.count) under the total-score
 * title, and both the "/ total" suffix and the score container are hidden.
 */
class TaskCenterOnlineTableItemAdapter (

    val isPreview: Boolean = false
) : BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(
    R.layout.task_center_online_table_item, null
) {
    private var isEdit = false

    /**
     * When true, non-preview rows show the achieved score over item.count.
     */
    private var haveExamined: Boolean = false

    //是否是巡点检列表
    private var isInspection: Boolean = false

    /**
     * When true, every row hides its bottom button bar, whatever the permission checks in convert
     * decided.
     */
    private var isRectificationTask: Boolean = false

    /**
     * Both cached responses are read again from MemoryCache on every convert, so every row uses
     * the copy that was cached at its own bind time.
     */
    private var response: TaskDetailResponse? = null
    private var taskCenterSettingPermissionResponse: TaskCenterSettingPermissionResponse? = null

    //评审员id
    var reviewerId = ""

    private var isSelectCheckbox = false
    /**
     * One list is shared by all rows; convert clears and refills it, so after a bind it holds only
     * the standard files of the row bound most recently.
     */
    private var standardFilesList = ArrayList<String?>()

    /**
     * Resolved once from the bean factory, the first time a row needs the rectification permission
     * check; after that the same instance is reused.
     */
    private val bizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }


    /**
     * These four badge views are reassigned on every convert so that showItemScore, which takes
     * only a grade, acts on the row being bound; outside convert they point at whichever row was
     * bound last.
     */
    private var llQualified: LinearLayout? = null
    private var llUnqualified: LinearLayout? = null
    private var llNotApply: LinearLayout? = null
    private var llRemit: LinearLayout? = null

    /**
     * Each bind sets visibility in both branches for most views, because RecyclerView reuses row
     * views and a state left from another item would otherwise stay on screen.
     */
    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        //获取工单设置单一权限
        taskCenterSettingPermissionResponse =
            MemoryCache.getInstance()
                .getObj("task_center_setting_inspection_permission") as TaskCenterSettingPermissionResponse?


        val adapterPosition = holder.adapterPosition

        // The cast is nullable, so a missing cache entry gives null, and every check below that
        // depends on the task detail is skipped.
        response = MemoryCache.getInstance()
            .getObj("task_center_online_inspection_detail_response") as TaskDetailResponse?


        val tvItemGroupName = holder.getView<TextView>(R.id.tv_item_group_name)
        val tvItemGroupContent = holder.getView<TextView>(R.id.tv_item_group_content)
        val ivGroupNameOpen = holder.getView<ImageView>(R.id.iv_group_name_open)

        val clTableNameStand = holder.getView<ConstraintLayout>(R.id.cl_table_name_stand)

        val ivTableItemStandardFiles = holder.getView<ImageView>(R.id.iv_table_item_standard_files)
        val tvTableItemRemarks = holder.getView<TextView>(R.id.tv_table_item_remarks)
        val clTableItemRemarks = holder.getView<ConstraintLayout>(R.id.cl_table_item_remarks)
        val clCheckComment = holder.getView<ConstraintLayout>(R.id.cl_check_comment)
        val tvItemScoreTitle = holder.getView<TextView>(R.id.tv_item_score_title)
        val tvItemScore = holder.getView<TextView>(R.id.tv_item_score)
        val clTableItemScore = holder.getView<ConstraintLayout>(R.id.cl_table_item_score)
        val tvItemSecond = holder.getView<TextView>(R.id.tv_item_second)
        val rcImgList = holder.getView<RecyclerView>(R.id.rc_img_list)

        val tvTaskResultEditor = holder.getView<TextView>(R.id.tv_task_result_editor)

        val tvInitiateTask = holder.getView<TextView>(R.id.tv_initiate_task)
        val tvCheckRectificationTask = holder.getView<TextView>(R.id.tv_check_rectification_task)
        val tvComment = holder.getView<TextView>(R.id.tv_comment)

        val clBottomButton = holder.getView<ConstraintLayout>(R.id.cl_bottom_button)

        val ivSelectStatus = holder.getView<ImageView>(R.id.iv_select_status)

        val llTableItemImageCount = holder.getView<LinearLayout>(R.id.ll_table_item_image_count)

        val resultDivider = holder.getView<View>(R.id.view)
        val initiateDivider = holder.getView<View>(R.id.view2)
        val rectificationDivider = holder.getView<View>(R.id.view3)
        val commentDivider = holder.getView<View>(R.id.view4)

        val llStandardImageCount = holder.getView<LinearLayout>(R.id.ll_standard_image_count)
        val tvStandardImageCount = holder.getView<TextView>(R.id.tv_standard_image_count)

        val clImage = holder.getView<ConstraintLayout>(R.id.cl_image)

        llQualified = holder.getView(R.id.ll_qualified)
        llUnqualified = holder.getView(R.id.ll_unqualified)
        llNotApply = holder.getView(R.id.ll_not_apply)
        llRemit = holder.getView(R.id.ll_remit)

        //其他选项没有分数
        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            tvItemScore.visibility = View.VISIBLE
            // In preview there is no achieved score yet, so the item's total is shown in place of
            // a score.
            if (isPreview) {
                tvItemScoreTitle.text = context.getString(R.string.task_offline_item_total_score)
                tvItemSecond.visibility = View.GONE

                tvItemScore.text = item.count.toString()
                clTableItemScore.visibility = View.GONE
            } else {
                tvItemScoreTitle.text = context.getString(R.string.task_get_score)
                tvItemSecond.visibility = View.VISIBLE
                if (haveExamined) {
                    tvItemSecond.text = "/ " + item.count

                    // The calculated score is used when present and item.score otherwise; for
                    // example, calculateScore null, score 8 and count 10 show "8" and "/ 10".
                    val calculateScore = item.calculateScore
                    tvItemScore.text = (calculateScore?.calculateScore ?: item.score).toString()
                } else if (isInspection) {
                    tvItemSecond.text = "/ " + item.count


                    val calculateScore = item.calculateScore
                    tvItemScore.text = (calculateScore?.calculateScore ?: item.score).toString()
                }
            }
        } else {
            // The "other" item carries no points, so it always shows "0" over "/ 0".
            tvItemScoreTitle.text = context.getString(R.string.task_get_score)
            tvItemSecond.visibility = View.VISIBLE
            tvItemSecond.text = "/ 0"
            tvItemScore.text = "0"
        }

        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            tvItemGroupName.text = item.name
        } else {
            tvItemGroupName.text =
                context.getString(R.string.task_offline_group_item_other_name)
        }

        //注释
        val comments = item.comments
        if (comments.isNotEmpty()) {
            tvTableItemRemarks.visibility = View.VISIBLE
            tvTableItemRemarks.text = item.comments
        } else {
            tvTableItemRemarks.visibility = View.GONE
        }


        //注释 有传文件就可以显示照片
        if (comments.isNotEmpty() || item.check_files != null && item.check_files.size > 0) {
            // The remarks container is also shown when only check files exist; in that case the
            // remark text itself stays hidden and only the photo list inside it is visible.
            clTableItemRemarks.visibility = View.VISIBLE
        } else {
            clTableItemRemarks.visibility = View.GONE
        }

        //评审员信息
        if (response != null) {
            // Only the first reviewer is used; when the list is empty, reviewerId keeps the value
            // it had from an earlier bind or its initial empty string.
            val reviewers = response!!.reviewers
            if (reviewers != null) {
                if (reviewers.size > 0) {
                    reviewerId = reviewers[0].id
                }
            }
        }

        //其他描述如果数据相同就不展示
        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            tvItemGroupContent.text = item.desc ?: ""
        } else {
            if (item.name == item.desc) {
                tvItemGroupContent.text = ""
            } else {
                tvItemGroupContent.text = item.desc ?: ""
            }
        }

        // The edit-result button starts hidden, and it is shown only when the current user is the
        // reviewer, the task status is 2 or 3, and single_setting.examinationResultEdit equals 1.
        tvTaskResultEditor.visibility = View.GONE
        resultDivider.visibility = View.GONE
        if (TextUtils.equals(DataCenter.getInstance().uid, reviewerId)) {
            if (response != null && (response!!.status == 2 || response!!.status == 3)) {
                if (taskCenterSettingPermissionResponse != null) {
                    if (taskCenterSettingPermissionResponse!!.single_setting != null && taskCenterSettingPermissionResponse!!.single_setting.examinationResultEdit == 1) {
                        tvTaskResultEditor.visibility = View.VISIBLE
                        resultDivider.visibility = View.VISIBLE
                    } else {
                        tvTaskResultEditor.visibility = View.GONE
                        resultDivider.visibility = View.GONE
                    }
                }
            }
        } else {
            tvTaskResultEditor.visibility = View.GONE
            resultDivider.visibility = View.GONE
        }


        // Listeners are set again on every bind, so each lambda captures the item of this bind,
        // not the item of a recycled row.
        tvTaskResultEditor.setOnClickListener {
            onItemClickListener?.onEditResultListener(item)
        }

        //只有不合格项才可以发起整改
        if (item.grade == 2) {
            // For a failing item (grade 2), status 1 hides the initiate button; the
            // check-rectification block below shows its own button in that case instead.
            if (item.status == 1) {
                tvInitiateTask.visibility = View.GONE
                initiateDivider.visibility = View.GONE
            } else {
                tvInitiateTask.visibility = View.GONE
                initiateDivider.visibility = View.GONE
                // Initiating needs all three conditions together: the current user is the task
                // operator, the task status is 3, and the user holds the TaskCenterRectification
                // permission.
                if (response != null) {
                    //仅当前操作人可发起整改
                    if (TextUtils.equals(
                            DataCenter.getInstance().uid,
                            response!!.operator.id
                        ) && response!!.status == 3
                    ) {
                        //需要整改权限
                        if (bizPermission.checkPermission(BizPermEnum.TaskCenterRectification)) {
                            tvInitiateTask.visibility = View.VISIBLE
                            initiateDivider.visibility = View.VISIBLE
                        } else {
                            tvInitiateTask.visibility = View.GONE
                            initiateDivider.visibility = View.GONE
                        }
                    }
                }
            }

        } else {
            tvInitiateTask.visibility = View.GONE
            initiateDivider.visibility = View.GONE
        }

        tvInitiateTask.setOnClickListener {
            onItemClickListener?.onInitiateRectificationTaskListener(item)
        }

        //只有不合格项可查看整改工单
        tvCheckRectificationTask.visibility = View.GONE
        rectificationDivider.visibility = View.GONE
        // With task status 3 and grade 2, this block and the one above share out the buttons:
        // status 1 shows the check-rectification button, and any other status leaves the choice to
        // the initiate rules.
        if (item.status == 1) {
            if (response != null) {
                if (response!!.status == 3) {
                    if (item.grade == 2) {
                        tvCheckRectificationTask.visibility = View.VISIBLE
                        rectificationDivider.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            tvCheckRectificationTask.visibility = View.GONE
            rectificationDivider.visibility = View.GONE
        }

        tvCheckRectificationTask.setOnClickListener {
            onItemClickListener?.onCheckRectificationTaskListener(item)
        }

        // 仅当前执行人可添加备注
        if (response != null) {
            // The annotation button needs task status 2, a failing grade, and a match between the
            // current user and the first entry of current_assignee; in every other case it is
            // hidden.
            if (response!!.status == 2) {
                if (item.grade == 2) {
                    if (response!!.current_assignee != null && response!!.current_assignee!!.size > 0) {
                        val id = response!!.current_assignee!![0].id
                        if (TextUtils.equals(DataCenter.getInstance().uid, id)) {
                            tvComment.visibility = View.VISIBLE
                            commentDivider.visibility = View.VISIBLE
                        } else {
                            tvComment.visibility = View.GONE
                            commentDivider.visibility = View.GONE
                        }
                    } else {
                        tvComment.visibility = View.GONE
                        commentDivider.visibility = View.GONE
                    }
                } else {
                    tvComment.visibility = View.GONE
                    commentDivider.visibility = View.GONE
                }
            } else {
                tvComment.visibility = View.GONE
                commentDivider.visibility = View.GONE
            }
        }

        tvComment.setOnClickListener {
            onItemClickListener?.onEditAnnotationListener(item)
        }

        // In rectification mode the whole bottom bar is hidden, which covers the edit, initiate,
        // check and comment buttons together.
        if (isRectificationTask) {
            clBottomButton.visibility = View.GONE
        } else {
            clBottomButton.visibility = View.VISIBLE
        }

        // The view-annotation entry appears only when annotate is non-null and non-empty.
        if (item.annotate != null && item.annotate!!.length > 0) {
            clCheckComment.visibility = View.VISIBLE
        } else {
            clCheckComment.visibility = View.GONE
        }

        clCheckComment.setOnClickListener {
            onItemClickListener?.onCheckAnnotationListener(item)
        }

        if (isSelectCheckbox) {
            ivSelectStatus.visibility = View.VISIBLE
        } else {
            ivSelectStatus.visibility = View.GONE
        }

        if (item.isSelect) {
            ivSelectStatus.setImageResource(R.drawable.ic_selected)
        } else {
            ivSelectStatus.setImageResource(R.drawable.ic_unselect)
        }

        // The toggle changes the item object in place and then rebinds this row, using the
        // position captured when the row was bound; the listener is told after the rebind is
        // requested.
        ivSelectStatus.setOnClickListener {
            item.isSelect = !item.isSelect
            notifyItemChanged(adapterPosition)
            onItemClickListener?.onItemSelect(item)
        }

        // The list is filled from item.standard_files, and the same size drives both clImage and
        // the thumbnail block below.
        standardFilesList.clear()
        if (item.standard_files != null && item.standard_files!!.size > 0) {
            clImage.visibility = View.VISIBLE
            standardFilesList.addAll(item.standard_files!!)
        } else {
            clImage.visibility = View.GONE
        }

        if (standardFilesList.size > 0) {
            ivTableItemStandardFiles.visibility = View.VISIBLE
            llTableItemImageCount.visibility = View.VISIBLE

            // The count badge appears only for two or more files; for example, three files show
            // the first as a thumbnail with the badge "3".
            if (standardFilesList.size > 1) {
                llStandardImageCount.visibility = View.VISIBLE
                tvStandardImageCount.text = standardFilesList.size.toString()
            } else {
                llStandardImageCount.visibility = View.GONE
            }

            // Only the first standard file is loaded, with 8dp rounded corners and a center crop.
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            Glide.with(ivTableItemStandardFiles)
                .load(standardFilesList[0])
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(
                    CornerTransform(context, ViewUtils.dip2px(context, 8f)),
                    CenterCrop()
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivTableItemStandardFiles)

        } else {
            ivTableItemStandardFiles.visibility = View.GONE
            llTableItemImageCount.visibility = View.GONE
            llStandardImageCount.visibility = View.GONE
        }

        ivTableItemStandardFiles.setOnClickListener {
            onItemClickListener?.onPreviewStandardImageListener(
                adapterPosition,
                item
            )
        }


        // A new layout manager and a new image adapter are created on every bind, so no photo
        // state carries over between recycled rows.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL

        val onlineTableItemImageAdapter =
            TaskOnlineTableItemImageAdapter()
        // The value 1 is passed to setType as it stands.
        onlineTableItemImageAdapter.setType(1)
        rcImgList.layoutManager = manager
        rcImgList.adapter = onlineTableItemImageAdapter
        val imgLists = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()

        // Each check file is copied into a new FileInfo that carries only file and file_type; the
        // list is handed to the adapter only when it is non-empty.
        if (item.check_files != null) {
            for (img in item.check_files) {
                val imgList = TaskOnlineInspectionTableBean.FileInfo()
                imgList.file = img.file
                imgList.file_type = img.file_type
                imgLists.add(imgList)
            }

            if (imgLists.size > 0) {
                onlineTableItemImageAdapter.setList(imgLists)
            }
        }

        onlineTableItemImageAdapter.setCallback(object : TaskOnlineTableItemImageAdapter.Callback {
            override fun onDeleteImage(deleteImagePosition: Int) {
            }

            override fun onPreviewImage(
                previewPosition: Int,
                fileInfo: TaskOnlineInspectionTableBean.FileInfo
            ) {
                // The position passed on is the photo's index within this row's check files, sent
                // together with the row's item.
                onItemClickListener?.onPreviewPhotoListener(
                    previewPosition,
                    fileInfo,
                    item
                )
            }
        })


        if (item.check_files != null && item.check_files.size > 0) {
            rcImgList.visibility = View.VISIBLE
        } else {
            rcImgList.visibility = View.GONE
        }

        // This call runs after the badge fields were assigned for this holder, so the badges it
        // toggles belong to this row.
        showItemScore(item.grade)
        // Every bind starts collapsed at three lines with the open icon, so an expanded state
        // never leaks into a recycled row.
        tvItemGroupContent.maxLines = 3
        ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_open_img)
        //只能展开普通项
        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            // The measurement is posted so that it runs after layout, once the TextView has a real
            // width; before layout the width is 0 and isShow would return true for any text that
            // is not empty.
            tvItemGroupContent.post {
                val isShow = isShow(tvItemGroupContent)
                if (isShow) {
                    ivGroupNameOpen.visibility = View.VISIBLE
                } else {
                    ivGroupNameOpen.visibility = View.GONE
                }
            }

            // Each tap reads this row's own max lines to decide whether to expand or collapse.
            // Collapsing goes back to 3 lines, matching the limit that isShow tests against.
            clTableNameStand.setOnClickListener {
                if (tvItemGroupContent.maxLines != Int.MAX_VALUE) {
                    ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_close_img)
                    tvItemGroupContent.maxLines = Int.MAX_VALUE
                } else {
                    ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_open_img)
                    tvItemGroupContent.maxLines = 3
                }
            }
        }
    }


    /**
     * Each grade from 0 to 4 shows at most one badge: 1 qualified, 2 unqualified, 3 not
     * applicable, 4 remit, and 0 none. Any other value leaves the badges exactly as they were.
     */
    private fun showItemScore(grade: Int) {
        when (grade) {
            0 -> {
                llQualified?.visibility = View.GONE
                llUnqualified?.visibility = View.GONE
                llNotApply?.visibility = View.GONE
                llRemit?.visibility = View.GONE
            }

            1 -> {
                llQualified?.visibility = View.VISIBLE
                llUnqualified?.visibility = View.GONE
                llNotApply?.visibility = View.GONE
                llRemit?.visibility = View.GONE
            }

            2 -> {
                llUnqualified?.visibility = View.VISIBLE
                llQualified?.visibility = View.GONE
                llNotApply?.visibility = View.GONE
                llRemit?.visibility = View.GONE
            }

            3 -> {
                llUnqualified?.visibility = View.GONE
                llQualified?.visibility = View.GONE
                llNotApply?.visibility = View.VISIBLE
                llRemit?.visibility = View.GONE
            }

            4 -> {
                llRemit?.visibility = View.VISIBLE
                llUnqualified?.visibility = View.GONE
                llQualified?.visibility = View.GONE
                llNotApply?.visibility = View.GONE
            }
        }
    }

    // 文本是否超过三行宽度
    private fun isShow(v: TextView): Boolean {
        // The check treats the text as one unbroken line and compares its width with three times
        // the inner width. For example, a width of 300 with 20 padding on each side gives 260, so
        // the limit is 780, and text measuring 800 returns true. Wrapping at word breaks is not
        // taken into account.
        val w: Float = v.paint.measureText(v.getText().toString())
        val maxLength = v.width - v.paddingRight - v.paddingLeft
        if (w > maxLength * 3) {
            return true
        }
        return false
    }

    /**
     * None of these setters calls notifyDataSetChanged, so only rows bound after the call reflect
     * the new value.
     */
    fun setHaveExamined(isHaveExamined: Boolean) {
        haveExamined = isHaveExamined
    }

    fun setRectificationTask(isRectificationTask: Boolean) {
        this.isRectificationTask = isRectificationTask
    }

    fun setShowSelectCheckbox(isSelectCheckbox: Boolean) {
        this.isSelectCheckbox = isSelectCheckbox
    }

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Only one listener is held; a later call replaces the earlier one, and while none is set,
     * taps are ignored through the safe calls.
     */
    fun setItemClickListener(itemClick: OnItemClickListener) {
        onItemClickListener = itemClick
    }

    fun setIsInspection(isInspection: Boolean) {
        this.isInspection = isInspection
    }

    /**
     * Every callback receives the Item object bound to the row, so changes a receiver makes to it
     * show on the next bind of that row.
     */
    interface OnItemClickListener {
        fun onEditAnnotationListener(item: TaskOnlineInspectionTableBean.Item)
        fun onCheckAnnotationListener(item: TaskOnlineInspectionTableBean.Item)
        fun onItemSelect(item: TaskOnlineInspectionTableBean.Item)
        /**
         * itemPosition is the adapter position captured when the row was bound.
         */
        fun onPreviewStandardImageListener(
            itemPosition: Int,
            item: TaskOnlineInspectionTableBean.Item
        )

        /**
         * fileInfo is the copy built in convert, holding only file and file_type, not the original
         * entry from check_files.
         */
        fun onPreviewPhotoListener(
            previewPosition: Int,
            fileInfo: TaskOnlineInspectionTableBean.FileInfo?,
            item: TaskOnlineInspectionTableBean.Item
        )

        fun onEditResultListener(item: TaskOnlineInspectionTableBean.Item)
        fun onInitiateRectificationTaskListener(item: TaskOnlineInspectionTableBean.Item)
        fun onCheckRectificationTaskListener(item: TaskOnlineInspectionTableBean.Item)
    }

}
