/*
 * Binds one submitted online-inspection item row: its standard files, name, score, remark, grade
 * colour and check images. For each row, convert refreshes the shared standardFilesList, then sets
 * visibility for the standard-file block, a branch for the special "other" item, the remark block
 * and grade colours. It then builds a fresh horizontal image list from check_files. Clicks on a
 * check image or the standard-file thumbnail go to the OnTableItemClickListener set through
 * setOnTableItemClickListener, with the adapter position taken when the row was bound. Submitted
 * images offer preview only, because the delete callback does nothing.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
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
 * Each row uses the item_task_online_table_submit_item layout and is bound from one
 * TaskOnlineInspectionTableBean.Item.
 */
class TaskOnlineInspectionGroupItemSubmitAdapter : BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(R.layout.item_task_online_table_submit_item) {
    /**
     * Optional receiver for clicks; when it is null, clicks are dropped silently through the safe
     * calls.
     */
    private var onTableItemClickListener: OnTableItemClickListener? = null

    /**
     * Callbacks report the item and its position in this adapter; the preview callback also
     * carries the index of the tapped image.
     */
    interface OnTableItemClickListener {
        fun onItemPreviewImageClick(item: TaskOnlineInspectionTableBean.Item, itemPosition: Int, deleteImagePosition: Int)
        fun onItemStandardFilesClick(item: TaskOnlineInspectionTableBean.Item, itemPosition: Int)
    }

    fun setOnTableItemClickListener(onTableItemClickListener: OnTableItemClickListener) {
        this.onTableItemClickListener = onTableItemClickListener
    }

    /**
     * This one list is reused by every bind and only read inside convert, so it reflects just the
     * row being bound at that moment.
     */
    private val standardFilesList = ArrayList<String>()
    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        // Position when the row was bound; the click lambdas below capture it, so it goes stale if
        // rows move without a rebind.
        val i = holder.adapterPosition
        val tvItemGroupName = holder.getView<TextView>(R.id.tv_item_group_name)
        val llTableItemImageCount = holder.getView<LinearLayout>(R.id.ll_table_item_image_count)
        val ivTableItemStandardFiles = holder.getView<ImageView>(R.id.iv_table_item_standard_files)
        val clImage = holder.getView<ConstraintLayout>(R.id.cl_image)
        val rcImgList = holder.getView<RecyclerView>(R.id.rc_img_list)
        val tvItemGroupContent = holder.getView<TextView>(R.id.tv_item_group_content)
        val llStandardImage = holder.getView<LinearLayout>(R.id.ll_standard_image)
        val tvItemRemark = holder.getView<TextView>(R.id.tv_item_remark)
        val tvItemScoreDefault = holder.getView<TextView>(R.id.tv_item_score_default)
        val tvSecondDefault = holder.getView<TextView>(R.id.tv_second_default)
        val tvItemScore = holder.getView<TextView>(R.id.tv_item_score)
        val tvItemSecond = holder.getView<TextView>(R.id.tv_item_second)
        val tvOtherItemName = holder.getView<TextView>(R.id.tv_other_item_name)

        //处理整改项
        val llTableItemRemake = holder.getView<LinearLayout>(R.id.ll_table_item_remake)
        val tvLastGradeFail = holder.getView<TextView>(R.id.tv_last_grade_fail)

        // 指导图
        val llStandardImageCount = holder.getView<LinearLayout>(R.id.ll_standard_image_count)
        val tvStandardImageCount = holder.getView<TextView>(R.id.tv_standard_image_count)

        // Clear first so files from the previously bound row never leak into this one.
        standardFilesList.clear()
        if (item.standard_files != null && item.standard_files.size > 0) {
            standardFilesList.addAll(item.standard_files!!)
        }

        // Only the first standard file is drawn as a thumbnail; the rest are counted.
        if (standardFilesList.size > 0) {
            clImage.visibility = View.VISIBLE
            llTableItemImageCount.visibility = View.VISIBLE
            ivTableItemStandardFiles.visibility = View.VISIBLE
            // Badge shows only for two or more files, e.g. three files show "3" while one file
            // hides it.
            if (standardFilesList.size > 1) {
                llStandardImageCount.visibility = View.VISIBLE
                tvStandardImageCount.text = standardFilesList.size.toString()
            } else {
                llStandardImageCount.visibility = View.GONE
            }
            // The 8dp rounded corners are applied before CenterCrop, and every cache tier is
            // enabled for the thumbnail.
            Glide.with(ivTableItemStandardFiles)
                .load(standardFilesList[0])
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(CornerTransform(context, ViewUtils.dip2px(context, 8f)), CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivTableItemStandardFiles)
        } else {
            // With no standard files the whole image block and badge collapse; the thumbnail's own
            // visibility is left as it was.
            clImage.visibility = View.GONE
            llTableItemImageCount.visibility = View.GONE
            llStandardImageCount.visibility = View.GONE
        }
        // 显示隐藏的名字特殊处理
        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            // The "other" row drops the normal name, standard-image area, score and rectification
            // flag and shows a numbered label instead.
            tvItemGroupName.visibility = View.GONE
            llStandardImage.visibility = View.GONE
            tvItemScore.visibility = View.GONE
            tvItemSecond.visibility = View.GONE
            tvOtherItemName.visibility = View.VISIBLE
            // The number is position plus one, e.g. position 0 gives the label followed by "1".
            tvOtherItemName.text = context.getString(R.string.task_offline_group_item_other_name) + (i + 1)
            tvLastGradeFail.visibility = View.GONE
        } else {
            tvOtherItemName.visibility = View.GONE
            llStandardImage.visibility = View.VISIBLE
            tvItemGroupName.visibility = View.VISIBLE
            tvItemGroupName.text = item.name
            tvItemScore.visibility = View.VISIBLE
            tvItemScore.text = item.count.toString()
            tvItemSecond.visibility = View.VISIBLE
            // 处理具体项的指导
            if (item.desc.isNotEmpty()) {
                tvItemGroupContent.visibility = View.VISIBLE
                tvItemGroupContent.text = item.desc
            } else {
                tvItemGroupContent.visibility = View.GONE
            }
            // Flags an item that failed in the previous grading.
            if (item.last_grade_fail) {
                tvLastGradeFail.visibility = View.VISIBLE
            } else {
                tvLastGradeFail.visibility = View.GONE
            }
        }

        // 处理备注栏
        if (item.comments != null && item.comments!!.isNotEmpty()) {
            // The remark text and its container are shown only for a non-null, non-empty comment.
            tvItemRemark.visibility = View.VISIBLE
            tvItemRemark.text = item.comments
            llTableItemRemake.visibility = View.VISIBLE
        } else {
            tvItemRemark.visibility = View.GONE
            llTableItemRemake.visibility = View.GONE
        }
        XLog.d("grade============" + item.grade)
        // Grade 1 colours the score 2d76ff, grade 2 eb5757, grades 3 and 4 808090; any other grade
        // leaves the text and colours a recycled view last had.
        when (item.grade) {
            1 -> {
                tvItemScoreDefault.text = item.score.toString()
                tvItemScoreDefault.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_2d76ff))
                tvSecondDefault.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_2d76ff))
            }
            2 -> {
                tvItemScoreDefault.text = item.score.toString()
                tvItemScoreDefault.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_eb5757))
                tvSecondDefault.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_eb5757))
            }
            3,4 -> {
                tvItemScoreDefault.text = item.score.toString()
                tvItemScoreDefault.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_808090))
                tvSecondDefault.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_808090))
            }
        }
        //处理图片
        val lMg = LinearLayoutManager(context)
        // A new layout manager and image adapter are built on every bind, so no image state
        // carries over between rows.
        lMg.orientation = LinearLayoutManager.HORIZONTAL
        //处理图片显示
        val mAdapter = TaskOnlineTableItemImageAdapter()
        mAdapter.setType(1)
        rcImgList.layoutManager = lMg
        rcImgList.adapter = mAdapter
        // Copies only file and file_type into new FileInfo objects for the image adapter; a null
        // check_files gives an empty list.
        val imgListData = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
        if (item.check_files != null) {
            for (img in item.check_files!!) {
                val imgItem = TaskOnlineInspectionTableBean.FileInfo()
                imgItem.file = img.file
                imgItem.file_type = img.file_type
                imgListData.add(imgItem)
            }
        }

        mAdapter.setList(imgListData)
        // The image strip collapses when check_files is null or empty.
        if (null != item.check_files && item.check_files!!.isNotEmpty()) {
            rcImgList.visibility = View.VISIBLE
        } else {
            rcImgList.visibility = View.GONE
        }
        mAdapter.setCallback(object : TaskOnlineTableItemImageAdapter.Callback {
            override fun onPreviewImage(previewPosition: Int, imageItem: TaskOnlineInspectionTableBean.FileInfo) {
                // Forwards the tapped image index with the captured row position.
                onTableItemClickListener?.onItemPreviewImageClick(item, i, previewPosition)
            }

            // 提交的不能删除
            override fun onDeleteImage(deleteImagePosition: Int) {
            }

        })
        // Tapping the standard-file thumbnail reports the item and its bound position.
        ivTableItemStandardFiles.setOnClickListener { view: View? -> onTableItemClickListener?.onItemStandardFilesClick(item, i) }
    }


}
