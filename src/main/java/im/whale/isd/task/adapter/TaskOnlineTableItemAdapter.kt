/*
 * Binds each inspection-table item to one list row: its name or numbered "other" label, reference
 * image, four result buttons, previous-failure notes, red-line and award panels, and two
 * horizontal strips of files. For every row, convert looks up the views and stores the four result
 * buttons, with their icons and score labels, in adapter fields. It then calls updateInfo and
 * setShowItem, which work only through those fields, so the lookup must come first. The setters
 * hold adapter-wide options that later binds read, and they do not refresh rows already shown.
 * Every tap goes to an optional OnTableItemClickListener with the item and the position captured
 * when the row was bound.
 */
package im.whale.isd.task.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * Every row is inflated from one layout. The option and panel flags below belong to the adapter,
 * not to any item or row.
 */
class TaskOnlineTableItemAdapter : BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(R.layout.item_task_online_table_item) {
    /**
     * These control whether the not-applicable and exempt buttons are shown. setShowItem reads
     * them on each bind, and both start hidden.
     */
    private var isShowNotApply = false
    private var isShowRemit = false

    /**
     * This display type goes to the image adapter of the previous-failure strip only. It defaults
     * to 0.
     */
    private var taskType =0

    /**
     * These are open states for the three expandable panels, shared by all rows. A toggle in one
     * row flips the value that the last tap in any row left behind.
     */
    private var isShowLastImage = false
    private var isShowAwardInfo = false
    private var isShowRedItemInfo = false

    /**
     * Row taps are reported here. Row positions are the adapter position read at bind time, and
     * image callbacks add the tapped index within that row's file strip.
     */
    interface OnTableItemClickListener {
        fun onQualifiedClick(view: ConstraintLayout, item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onUnqualifiedClick(view: ConstraintLayout, item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onRemarkClick(item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onTakePhotoClick(item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onLlItemQualifiedClick(item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onLlItemUnqualifiedClick(item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onLlItemNotApplyClick(item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onNotApplyClick(item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onLlItemRemitClick(item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onRemitClick(item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onDeleteItemImageClick(item: TaskOnlineInspectionTableBean.Item, itemPosition: Int, deleteImagePosition: Int)
        fun onItemLastGradeFailImagePreview(item: TaskOnlineInspectionTableBean.Item, itemPosition: Int, deleteImagePosition: Int)
        fun onItemPreviewImageClick(item: TaskOnlineInspectionTableBean.Item, itemPosition: Int, deleteImagePosition: Int)
        fun onDeleteItemClick(item: TaskOnlineInspectionTableBean.Item, position: Int)
        fun onItemStandardFilesClick(item: TaskOnlineInspectionTableBean.Item, itemPosition: Int)
    }

    /**
     * This stays null until setOnTableItemClickListener is called. Every call site uses a safe
     * call, so taps do nothing while no listener is set.
     */
    private var onTableItemClickListener: OnTableItemClickListener? = null
    /**
     * This scratch list is reused by every bind. It is cleared and refilled from the current
     * item's standard_files, so it only ever describes the row bound last.
     */
    private val standardFilesList = ArrayList<String>()

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        // The position is read once here. All click lambdas in this row capture this value, so
        // they report the bind-time position even if items move before the tap.
        val itemPosition: Int = holder.adapterPosition
        val tvName = holder.getView<TextView>(R.id.tv_item_group_name)
        val llGroupImage = holder.getView<LinearLayout>(R.id.ll_table_item_image_count)
        val iv = holder.getView<ImageView>(R.id.iv_table_item_standard_files)
        val clImage = holder.getView<ConstraintLayout>(R.id.cl_image)
        val recycler_view_image = holder.getView<RecyclerView>(R.id.recycler_view_content_image)
        val tvTableItemName = holder.getView<TextView>(R.id.tv_item_group_content)
        val tvOtherItemName = holder.getView<TextView>(R.id.tv_other_item_name)
        val tvRemark = holder.getView<TextView>(R.id.tv_item_remark)
        val iv_delete_detail = holder.getView<ImageView>(R.id.iv_delete_detail)
        val cl_other_detail = holder.getView<ConstraintLayout>(R.id.ll_other_detail)
        val ivGroupNameOpen = holder.getView<ImageView>(R.id.iv_group_name_open)
        val clTableNameStand = holder.getView<ConstraintLayout>(R.id.cl_table_name_stand)
        val llStandardImageCount = holder.getView<LinearLayout>(R.id.ll_standard_image_count)
        val tvStandardImageCount = holder.getView<TextView>(R.id.tv_standard_image_count)

        val clLastGradeFail = holder.getView<ConstraintLayout>(R.id.cl_last_grade_fail)
        val clLastGradeContent = holder.getView<ConstraintLayout>(R.id.cl_last_grade_content)
        val tvLastGradeContent = holder.getView<TextView>(R.id.tv_last_grade_content)
        val rvLastGradeImage = holder.getView<RecyclerView>(R.id.rv_last_grade_image)

        val clItemRedType = holder.getView<ConstraintLayout>(R.id.cl_item_red_type)
        val ivItemRedTypeImage = holder.getView<ImageView>(R.id.iv_item_red_type_image)
        val clItemRedInfo = holder.getView<ConstraintLayout>(R.id.cl_item_red_info)
        val ivLastGradeImage = holder.getView<ImageView>(R.id.iv_last_grade_image)


        val clItemAwardType = holder.getView<ConstraintLayout>(R.id.cl_item_award_type)
        val clItemAwardInfo = holder.getView<ConstraintLayout>(R.id.cl_item_award_info)
        val ivItemAwardTypeImage = holder.getView<ImageView>(R.id.iv_item_award_type_image)

        val tv_remark_required = holder.getView<TextView>(R.id.tv_remark_required)
        val cl_content = holder.getView<CardView>(R.id.cv_content)

        val llRemark = holder.getView<LinearLayout>(R.id.ll_remark)
        val tvContentComments = holder.getView<TextView>(R.id.tv_item_content)
        val tvRedItemRuleInfo = holder.getView<TextView>(R.id.cl_item_red_content)

        // These are adapter fields rather than locals. Each bind overwrites them with this row's
        // views so that updateInfo and setShowItem, which take no views, act on the current row.
        ivItemQualified = holder.getView<ImageView>(R.id.iv_item_qualified)
        ivItemUnqualified = holder.getView<ImageView>(R.id.iv_item_unqualified)
        ivItemNotApply = holder.getView<ImageView>(R.id.iv_item_not_apply)
        ivItemRemit = holder.getView<ImageView>(R.id.iv_item_remit)
        llItemQualified = holder.getView<LinearLayout>(R.id.ll_qualified)
        llItemUnqualified = holder.getView<LinearLayout>(R.id.ll_unqualified)
        llItemNotApply = holder.getView<LinearLayout>(R.id.ll_not_apply)
        llItemRemit = holder.getView<LinearLayout>(R.id.ll_remit)

        tvItemQualifiedType = holder.getView<TextView>(R.id.iv_item_qualified_type)
        tvItemUnqualifiedType = holder.getView<TextView>(R.id.iv_item_un_qualified_type)
        tvItemNotApplyType = holder.getView<TextView>(R.id.iv_item_not_apply_type)
        tvItemRemitType = holder.getView<TextView>(R.id.iv_item_remit_type)

        tvItemQualifiedScore = holder.getView<TextView>(R.id.iv_item_qualified_score)
        tvItemUnqualifiedScore = holder.getView<TextView>(R.id.iv_item_un_qualified_score)
        tvItemNotApplyScore = holder.getView<TextView>(R.id.iv_item_not_apply_score)
        tvItemRemitScore = holder.getView<TextView>(R.id.iv_item_item_remit_score)

        // The "other" item swaps the group name and description for a separate label row.
        if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            cl_other_detail.visibility = View.VISIBLE
            tvTableItemName.visibility = View.GONE
            tvName.visibility = View.GONE
            var tempOtherItemName = tvOtherItemName.text.toString()
            // The label is rewritten only while it still starts with the "other" prefix resource.
            // desc is split on the literal separator, and the part after its first occurrence is
            // appended. For example, "A", the separator, then "2" splits into two parts and gives
            // prefix+"2". Without the separator there is one part, so the 1-based row number is
            // used: position 4 gives prefix+"5".
            if (tempOtherItemName.startsWith(context.getString(R.string.task_offline_group_item_other_name)) && item.desc != null) {
                var temp = item.desc.split("其他")
                XLog.d("======temp====" + temp + "=" + temp.size + "==" + item.desc)
                if (temp.size >= 2) {
                    tvOtherItemName.text = context.getString(R.string.task_offline_group_item_other_name) + temp[1]
                } else {
                    tvOtherItemName.text = context.getString(R.string.task_offline_group_item_other_name) + (itemPosition + 1)
                }
            }
        } else {
            cl_other_detail.visibility = View.GONE
            tvTableItemName.visibility = View.VISIBLE
            tvName.visibility = View.VISIBLE
            // A null desc shows as empty text.
            tvTableItemName.text = item.desc ?: ""
            tvName.text = item.name
        }
        // When comments is null or empty, the remark view keeps whatever text it already had.
        if (item.comments != null && item.comments.isNotEmpty()) {
            tvRemark.text = item.comments
        }

        // The rule text is built by the item from the rule's condition, score limit and the two
        // result categories.
        if (item.red_item_rule != null) {
            tvRedItemRuleInfo.text = item.getRedItemRuleInfo(item.red_item_rule.condition_rule, item.red_item_rule.condition_score_limit, item.red_item_rule.result_effect_category, item.red_item_rule.result_score_category)
        }
        // Each bind resets the description to three lines and the open arrow, because a recycled
        // row view may still be expanded from another item.
        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            tvTableItemName.maxLines = 3
            ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_open_img)
            // The check is posted so it runs after layout. Before layout the width can be 0, which
            // makes the limit in isShow zero or negative and reports overflow for any text.
            tvTableItemName.post {
                if (isShow(tvTableItemName)) {
                    ivGroupNameOpen.visibility = View.VISIBLE
                } else {
                    ivGroupNameOpen.visibility = View.GONE
                }
            }
            // Collapsing sets maxLines back to 3, the same line count that isShow tests against.
            // The expanded state is read from each row's own line limit.
            clTableNameStand.setOnClickListener {
                if (tvTableItemName.maxLines != Int.MAX_VALUE) {
                    ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_close_img)
                    tvTableItemName.maxLines = Int.MAX_VALUE
                } else {
                    ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_open_img)
                    tvTableItemName.maxLines = 3
                }
            }
        }
        // The required marker shows only while the item needs a file or a remark and is not yet
        // completed. For example, upload_file true with isCompleted false shows it, and
        // isCompleted true hides it.
        if (item.isUpload_file || item.isUploadRemark) {
            if (item.isCompleted) {
                tv_remark_required.visibility = View.GONE
            } else {
                tv_remark_required.visibility = View.VISIBLE
            }
        } else {
            tv_remark_required.visibility = View.GONE
        }
        // updateInfo first makes all four result buttons visible, then setShowItem hides
        // not-applicable and exempt according to the options. Swapping these two calls would let
        // updateInfo show them again.
        updateInfo(item)
        XLog.d("isShowNotApply=============$isShowNotApply")
        setShowItem(isShowNotApply, isShowRemit)
        standardFilesList.clear()
        // clImage is made visible here and hidden again further down when the list stays empty.
        if (item.standard_files != null && item.standard_files.size > 0) {
            clImage.visibility = View.VISIBLE
            standardFilesList.addAll(item.standard_files)
        }
        // The attachments card is hidden only when check_files is null and comments is empty. A
        // non-null but empty list keeps the card visible.
        if (item.check_files == null && item.comments.isEmpty()) {
            cl_content.visibility = View.GONE
        } else {
            cl_content.visibility = View.VISIBLE
        }

        // With several reference images only the first is drawn, and a badge shows the total. For
        // example, three files draw the first image and show "3", while a single file shows no
        // badge.
        if (standardFilesList.size > 0) {
            llGroupImage.visibility = View.VISIBLE
            iv.visibility = View.VISIBLE
            if (standardFilesList.size > 1) {
                llStandardImageCount.visibility = View.VISIBLE
                tvStandardImageCount.text = standardFilesList.size.toString()
            } else {
                llStandardImageCount.visibility = View.GONE
            }
            // The corner radius is 8dp converted to this device's pixels. It is applied together
            // with a center crop.
            val circleImage = CornerTransform(context, ViewUtils.dip2px(context, 8f))
            // Glide.with(iv) ties the load to the view, so a recycled row's earlier request is
            // replaced by this one.
            Glide.with(iv).load(standardFilesList[0])
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(circleImage, CenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv)
        } else {
            clImage.visibility = View.GONE
            llGroupImage.visibility = View.GONE
            iv.visibility = View.GONE
            llStandardImageCount.visibility = View.GONE
        }

        // Inside a previous-failure section, the expand arrow appears only when there is a
        // previous failure remark or at least one previous failure file.
        if (item.last_grade_fail) {
            clLastGradeFail.visibility = View.VISIBLE
            if ((item.last_fail_comments == null || item.last_fail_comments.isEmpty())
                && (item.last_fail_check_files == null || item.last_fail_check_files.isEmpty())
            ) {
                ivLastGradeImage.visibility = View.GONE
                clLastGradeFail.isClickable = false
            } else {
                ivLastGradeImage.visibility = View.VISIBLE
                clLastGradeFail.isClickable = true
            }
        } else {
            clLastGradeFail.visibility = View.GONE
        }

        // A score_type of 4 reveals the red-line rule header.
        if (item.score_type == 4) {
            clItemRedType.visibility = View.VISIBLE
            ivItemRedTypeImage.visibility = View.VISIBLE
        } else {
            clItemRedType.visibility = View.GONE
            ivItemRedTypeImage.visibility = View.GONE
        }

        // A score_type of 3 reveals the award header. Any value other than 3 or 4 hides both
        // headers.
        if (item.score_type == 3) {
            clItemAwardType.visibility = View.VISIBLE
        } else {
            clItemAwardType.visibility = View.GONE
        }

        // The three panels are exclusive: opening one collapses the other two, clears their flags
        // and resets their arrows. Because the flags are adapter fields, this toggle starts from
        // whatever a tap in any row last set.
        clLastGradeFail.setOnClickListener {
            isShowLastImage = !isShowLastImage
            isShowAwardInfo = false
            isShowRedItemInfo = false
            clItemRedInfo.visibility = View.GONE
            clItemAwardInfo.visibility = View.GONE
            ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_down_image)
            ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_down_image)

            // The panel opens only when a remark or files exist, and both branches do the same
            // work. With neither, the content stays hidden and the arrow image is left as it was.
            if (isShowLastImage) {
                if ((item.last_fail_comments != null && item.last_fail_comments.isNotEmpty())
                ) {
                    ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_up)
                    clLastGradeContent.visibility = View.VISIBLE
                }else if (item.last_fail_check_files != null && item.last_fail_check_files.size > 0) {
                    ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_up)
                    clLastGradeContent.visibility = View.VISIBLE
                } else {
                    clLastGradeContent.visibility = View.GONE
                }
            } else {
                ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_down)
                clLastGradeContent.visibility = View.GONE
            }
        }

        // The red-line panel follows the same exclusive toggle: it collapses the previous-failure
        // and award panels before flipping its own flag.
        clItemRedType.setOnClickListener {
            isShowRedItemInfo = !isShowRedItemInfo
            isShowLastImage = false
            isShowAwardInfo = false
            clLastGradeContent.visibility = View.GONE
            clItemAwardInfo.visibility = View.GONE
            ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_down_image)
            ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_down)
            if (isShowRedItemInfo) {
                ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_up_image)
                clItemRedInfo.visibility = View.VISIBLE
            } else {
                ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_down_image)
                clItemRedInfo.visibility = View.GONE
            }
        }

        // The award panel collapses the other two and then toggles its own content and arrow.
        clItemAwardType.setOnClickListener {
            isShowAwardInfo = !isShowAwardInfo
            isShowLastImage = false
            isShowRedItemInfo = false
            clLastGradeContent.visibility = View.GONE
            clItemRedInfo.visibility = View.GONE
            ivLastGradeImage.setImageResource(R.drawable.task_center_last_un_qualified_down)
            ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_down_image)
            if (isShowAwardInfo) {
                clItemAwardInfo.visibility = View.VISIBLE
                ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_up_image)
            } else {
                clItemAwardInfo.visibility = View.GONE
                ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_down_image)
            }
        }

        // A null remark hides the text. An empty but non-null remark keeps the view visible with
        // blank text.
        if (item.last_fail_comments != null) {
            tvLastGradeContent.visibility = View.VISIBLE
            tvLastGradeContent.text = item.last_fail_comments
        } else {
            tvLastGradeContent.visibility = View.GONE
        }

        // A new layout manager and image adapter are created on every bind, so each row's strip
        // holds only this item's files.
        val layoutManagerh = LinearLayoutManager(context)
        layoutManagerh.orientation = LinearLayoutManager.HORIZONTAL
        val taskManagementOnlineInspectionTableItemImageAdapter = TaskOnlineTableItemImageAdapter()
        taskManagementOnlineInspectionTableItemImageAdapter.setType(taskType)
        rvLastGradeImage.layoutManager = layoutManagerh
        rvLastGradeImage.adapter = taskManagementOnlineInspectionTableItemImageAdapter

        // Only file and file_type are copied into new FileInfo objects. A null or empty
        // last_fail_check_files gives an empty strip.
        val imagelistLast = arrayListOf<TaskOnlineInspectionTableBean.FileInfo>()
        if (item.last_fail_check_files != null && item.last_fail_check_files.size > 0) {
            for (f in item.last_fail_check_files) {
                val fileInfo = TaskOnlineInspectionTableBean.FileInfo()
                fileInfo.file = f.file
                fileInfo.file_type = f.file_type
                imagelistLast.add(fileInfo)
            }
        }
        taskManagementOnlineInspectionTableItemImageAdapter.setList(imagelistLast)
        // Preview taps report the row position captured at bind plus the tapped index in this
        // strip.
        taskManagementOnlineInspectionTableItemImageAdapter.setCallback(object : TaskOnlineTableItemImageAdapter.Callback {
            override fun onPreviewImage(previewPosition: Int, fileInfo: TaskOnlineInspectionTableBean.FileInfo) {
                onTableItemClickListener?.onItemLastGradeFailImagePreview(item, itemPosition, previewPosition)
            }
            override fun onDeleteImage(deleteImagePosition: Int) {

            }
        })

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val taskOnlineItemImageAdapter = TaskOnlineTableItemImageAdapter()
        // The current check files always use display type 2, whatever setTaskType was given.
        taskOnlineItemImageAdapter.setType(2)
        recycler_view_image.layoutManager = layoutManager
        recycler_view_image.adapter = taskOnlineItemImageAdapter
        val imagelist = arrayListOf<TaskOnlineInspectionTableBean.FileInfo>()
        if (item.check_files != null) {
            for (img in item.check_files) {
                val fileInfo = TaskOnlineInspectionTableBean.FileInfo()
                fileInfo.file = img.file
                fileInfo.file_type = img.file_type
                imagelist.add(fileInfo)
            }
        }
        taskOnlineItemImageAdapter.setList(imagelist)
        // The strip is hidden when check_files is null or empty.
        if (item.check_files != null && item.check_files.size > 0) {
            recycler_view_image.visibility = View.VISIBLE
        } else {
            recycler_view_image.visibility = View.GONE
        }
        if (item.comments.isNotEmpty()) {
            tvContentComments.visibility = View.VISIBLE
            tvContentComments.text = item.comments
        } else {
            tvContentComments.visibility = View.GONE
        }
        // Both preview and delete taps are forwarded with the captured row position and the index
        // inside this strip.
        taskOnlineItemImageAdapter.setCallback(object : TaskOnlineTableItemImageAdapter.Callback {
            override fun onPreviewImage(previewPosition: Int, imageItem: TaskOnlineInspectionTableBean.FileInfo) {
                onTableItemClickListener?.onItemPreviewImageClick(item, itemPosition, previewPosition)
            }
            override fun onDeleteImage(deleteImagePosition: Int) {
                onTableItemClickListener?.onDeleteItemImageClick(item, itemPosition, deleteImagePosition)
            }
        })

        // The qualified and unqualified taps also pass this row's cl_line view to the listener.
        // The nullable fields were set earlier in this same bind.
        llItemQualified?.setOnClickListener {
            onTableItemClickListener?.onQualifiedClick(holder.getView<ConstraintLayout>(R.id.cl_line), item, itemPosition)
        }

        llItemUnqualified?.setOnClickListener {
            onTableItemClickListener?.onUnqualifiedClick(holder.getView<ConstraintLayout>(R.id.cl_line), item, itemPosition)
        }
        llItemNotApply?.setOnClickListener {
            onTableItemClickListener?.onNotApplyClick(item, itemPosition)
        }
        llItemRemit?.setOnClickListener {
            onTableItemClickListener?.onRemitClick(item, itemPosition)
        }
        llRemark.setOnClickListener {
            onTableItemClickListener?.onRemarkClick(item, itemPosition)
        }
        iv_delete_detail.setOnClickListener {
            onTableItemClickListener?.onDeleteItemClick(item, itemPosition)
        }
        iv.setOnClickListener {
            onTableItemClickListener?.onItemStandardFilesClick(item, itemPosition)
        }
    }

    /**
     * The parameters shadow the fields of the same name, and convert passes those fields in. Only
     * the not-applicable and exempt buttons change here; the other two stay as updateInfo left
     * them.
     */
    private fun setShowItem(isShowNotApply: Boolean, isShowRemit: Boolean) {
        if (isShowNotApply) {
            llItemNotApply?.visibility = View.VISIBLE
        } else {
            llItemNotApply?.visibility = View.GONE
        }
        if (isShowRemit) {
            llItemRemit?.visibility = View.VISIBLE
        } else {
            llItemRemit?.visibility = View.GONE
        }

    }

    // Whether the text needs more than three lines at the view's current width
    private fun isShow(textView: TextView): Boolean {
        // The whole string is measured on one line and compared with three times the inner width.
        // For example, an inner width of 300px gives a 900px limit, so text measuring 950px
        // returns true. Wrapping at word boundaries is not modelled, so the result is an estimate.
        val textValue = textView.text.toString()
        val textPaint = textView.paint
        val textLen = textPaint.measureText(textValue)
        val strWidth = textLen
        val lineTvWidth = (textView.width - textView.paddingRight - textView.paddingLeft) * 3
        return strWidth > lineTvWidth
    }

    /**
     * These hold the views of the row bound last. Every convert call replaces them, and updateInfo
     * and setShowItem read them.
     */
    private var ivItemQualified: ImageView? = null
    private var ivItemUnqualified: ImageView? = null
    private var ivItemNotApply: ImageView? = null
    private var ivItemRemit: ImageView? = null

    private var tvItemQualifiedScore: TextView? = null
    private var tvItemUnqualifiedScore: TextView? = null
    private var tvItemNotApplyScore: TextView? = null
    private var tvItemRemitScore: TextView? = null

    private var tvItemQualifiedType: TextView? = null
    private var tvItemUnqualifiedType: TextView? = null
    private var tvItemNotApplyType: TextView? = null
    private var tvItemRemitType: TextView? = null

    private var llItemQualified: LinearLayout? = null
    private var llItemUnqualified: LinearLayout? = null
    private var llItemNotApply: LinearLayout? = null
    private var llItemRemit: LinearLayout? = null

    /**
     * The click lambdas read this field when tapped, so rows already on screen also reach the new
     * listener.
     */
    fun setOnTableItemClickListener(onTableItemClickListener: OnTableItemClickListener) {
        this.onTableItemClickListener = onTableItemClickListener
    }

    /**
     * This type is used only for the previous-failure strip. Nothing here triggers a refresh, so
     * rows bound earlier keep the old type until they are bound again.
     */
    fun setTaskType(type: Int) {
        taskType = type
    }

    /**
     * The new value takes effect on rows bound after this call, because no refresh is triggered
     * here.
     */
    fun setShowNotApplyItem(isShow: Boolean) {
        this.isShowNotApply = isShow
    }

    /**
     * Like the not-applicable option, this changes only rows bound after the call.
     */
    fun setShowRemitItem(isShow: Boolean) {
        this.isShowRemit = isShow
    }

    /**
     * 评分结果;1表示合格; 2表示不合格;3表示不涉及;4表示免检
     */
    private fun updateInfo(item: TaskOnlineInspectionTableBean.Item) {
        // All four buttons start visible so a recycled row never keeps a state hidden for an
        // earlier item. setShowItem may hide two of them afterwards.
        llItemQualified?.visibility = View.VISIBLE
        llItemUnqualified?.visibility = View.VISIBLE
        llItemNotApply?.visibility = View.VISIBLE
        llItemRemit?.visibility = View.VISIBLE
        // For a chosen grade, that button's icon gives way to the item's score in a grade-specific
        // colour, and its background is marked selected. The other three buttons show their icons
        // on unselected backgrounds. Grade 0 means nothing is chosen. A value outside 0 to 4
        // matches no branch, so icons, scores and backgrounds stay as they were.
        when (item.grade) {
            0 -> {
                tvItemQualifiedScore?.visibility = View.GONE
                tvItemUnqualifiedScore?.visibility = View.GONE
                tvItemNotApplyScore?.visibility = View.GONE
                tvItemRemitScore?.visibility = View.GONE
                ivItemQualified?.visibility = View.VISIBLE
                ivItemUnqualified?.visibility = View.VISIBLE
                ivItemNotApply?.visibility = View.VISIBLE
                ivItemRemit?.visibility = View.VISIBLE
                ivItemQualified?.setImageResource(R.drawable.task_center_item_new_qualified)
                ivItemUnqualified?.setImageResource(R.drawable.task_center_item_new_un_qualified)
                ivItemNotApply?.setImageResource(R.drawable.task_center_item_new_not_apply)
                ivItemRemit?.setImageResource(R.drawable.task_center_item_new_remit)
                llItemQualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemUnqualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemNotApply?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemRemit?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
            }

            1 -> {
                // The selected button's icon is hidden, so its image resource is not set in this
                // branch.
                tvItemQualifiedScore?.text = item.score.toString()
                tvItemQualifiedScore?.setTextColor(Color.parseColor("#FF2DC369"))
                tvItemQualifiedType?.setTextColor(Color.parseColor("#FF2DC369"))
                tvItemQualifiedScore?.visibility = View.VISIBLE
                tvItemUnqualifiedScore?.visibility = View.GONE
                tvItemNotApplyScore?.visibility = View.GONE
                tvItemRemitScore?.visibility = View.GONE
                ivItemQualified?.visibility = View.GONE
                ivItemUnqualified?.visibility = View.VISIBLE
                ivItemNotApply?.visibility = View.VISIBLE
                ivItemRemit?.visibility = View.VISIBLE

                llItemQualified?.setBackgroundResource(R.drawable.task_center_item_selected_bg)
                llItemUnqualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemNotApply?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemRemit?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)

                ivItemUnqualified?.setImageResource(R.drawable.task_center_item_new_un_qualified)
                ivItemNotApply?.setImageResource(R.drawable.task_center_item_new_not_apply)
                ivItemRemit?.setImageResource(R.drawable.task_center_item_new_remit)
            }

            2 -> {
                tvItemUnqualifiedScore?.text = item.score.toString()
                tvItemUnqualifiedScore?.setTextColor(Color.parseColor("#FFFF4A19"))
                tvItemUnqualifiedType?.setTextColor(Color.parseColor("#FFFF4A19"))
                tvItemUnqualifiedScore?.visibility = View.VISIBLE
                tvItemQualifiedScore?.visibility = View.GONE
                tvItemNotApplyScore?.visibility = View.GONE
                tvItemRemitScore?.visibility = View.GONE
                ivItemUnqualified?.visibility = View.GONE
                ivItemQualified?.visibility = View.VISIBLE
                ivItemNotApply?.visibility = View.VISIBLE
                ivItemRemit?.visibility = View.VISIBLE

                llItemQualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemUnqualified?.setBackgroundResource(R.drawable.task_center_item_selected_bg)
                llItemNotApply?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemRemit?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)

                ivItemQualified?.setImageResource(R.drawable.task_center_item_new_qualified)
                ivItemNotApply?.setImageResource(R.drawable.task_center_item_new_not_apply)
                ivItemRemit?.setImageResource(R.drawable.task_center_item_new_remit)
            }

            3 -> {
                // Not-applicable shows the real score only for the "other" item. Every other item
                // shows "0" whatever its score.
                if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    tvItemNotApplyScore?.text = item.score.toString()
                } else {
                    tvItemNotApplyScore?.text = "0"
                }
                tvItemNotApplyScore?.setTextColor(Color.parseColor("#FF7F8798"))
                tvItemNotApplyType?.setTextColor(Color.parseColor("#FF7F8798"))
                tvItemNotApplyScore?.visibility = View.VISIBLE
                tvItemQualifiedScore?.visibility = View.GONE
                tvItemUnqualifiedScore?.visibility = View.GONE
                tvItemRemitScore?.visibility = View.GONE
                ivItemNotApply?.visibility = View.GONE
                ivItemQualified?.visibility = View.VISIBLE
                ivItemUnqualified?.visibility = View.VISIBLE
                ivItemRemit?.visibility = View.VISIBLE

                llItemQualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemUnqualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemNotApply?.setBackgroundResource(R.drawable.task_center_item_selected_bg)
                llItemRemit?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)

                ivItemQualified?.setImageResource(R.drawable.task_center_item_new_qualified)
                ivItemUnqualified?.setImageResource(R.drawable.task_center_item_new_un_qualified)
                ivItemRemit?.setImageResource(R.drawable.task_center_item_new_remit)
            }

            4 -> {
                // Exempt shows the item's score and hides the exempt icon, while the other three
                // keep their default icons.
                tvItemRemitScore?.text = item.score.toString()
                tvItemRemitScore?.setTextColor(Color.parseColor("#FF63B4FE"))
                tvItemRemitType?.setTextColor(Color.parseColor("#FF63B4FE"))
                tvItemRemitScore?.visibility = View.VISIBLE
                tvItemQualifiedScore?.visibility = View.GONE
                tvItemUnqualifiedScore?.visibility = View.GONE
                tvItemNotApplyScore?.visibility = View.GONE
                ivItemRemit?.visibility = View.GONE

                ivItemQualified?.visibility = View.VISIBLE
                ivItemUnqualified?.visibility = View.VISIBLE
                ivItemNotApply?.visibility = View.VISIBLE
                llItemQualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemUnqualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemNotApply?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemRemit?.setBackgroundResource(R.drawable.task_center_item_selected_bg)

                ivItemQualified?.setImageResource(R.drawable.task_center_item_new_qualified)
                ivItemUnqualified?.setImageResource(R.drawable.task_center_item_new_un_qualified)
                ivItemNotApply?.setImageResource(R.drawable.task_center_item_new_not_apply)
            }
        }
    }
}
