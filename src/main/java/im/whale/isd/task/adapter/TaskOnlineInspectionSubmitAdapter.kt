/*
 * Binds each TaskOnlineTableItemBean row of an online inspection table into
 * item_task_online_table_item. A row shows its title, name, description, count, remarks, grade
 * selection, a reference image and a horizontal strip of check images. convert fills the row and
 * then calls updateInfo, which reads the grade views through adapter fields that convert has just
 * set from the same holder, so updateInfo must run after those assignments in the same bind. Taps
 * on the reference image or a check image go to the listener registered through
 * setOnTableItemClickListener. The item whose id equals
 * TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID gets its own layout: count hidden,
 * other-detail block shown, and its raw score shown for grades 1 to 3.
 */
package im.whale.isd.task.adapter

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
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineTableItemBean

class TaskOnlineInspectionSubmitAdapter :
    BaseQuickAdapter<TaskOnlineTableItemBean, BaseViewHolder>(R.layout.item_task_online_table_item) {

    /**
     * Receives taps from a bound row; itemPosition is the adapter position captured when that row
     * was bound.
     */
    interface OnTableItemClickListener {
        /**
         * deleteImagePosition receives the index of the tapped image within the row's check-image
         * strip (see the preview callback in convert).
         */
        fun onItemPreviewImageClick(
            item: TaskOnlineInspectionTableBean.Item,
            itemPosition: Int,
            deleteImagePosition: Int
        )

        fun onItemStandardFilesClick(item: TaskOnlineInspectionTableBean.Item, itemPosition: Int)
    }

    /**
     * Stays null until setOnTableItemClickListener is called; every call site uses a safe call, so
     * taps before then are ignored.
     */
    private var onTableItemClickListener: OnTableItemClickListener? = null

    /**
     * These grade views are shared across rows: convert overwrites them from the current holder on
     * each bind, and updateInfo reads them, so they are only meaningful for the row being bound at
     * that moment.
     */
    private var ivItemQualified: ImageView? = null
    private var ivItemUnqualified: ImageView? = null
    private var ivItemNotApply: ImageView? = null
    private var llItemQualified: LinearLayout? = null
    private var llItemUnqualified: LinearLayout? = null
    private var llItemNotApply: LinearLayout? = null
    private var tvItemQualifiedScore: TextView? = null
    private var tvItemUnqualifiedScore: TextView? = null
    private var tvItemNotApplyScore: TextView? = null

    /**
     * Scratch buffer reused by every bind; it is cleared first and only its first entry is loaded
     * into the reference image.
     */
    private val standardFilesList = arrayListOf<String>()

    fun setOnTableItemClickListener(onTableItemClickListener: OnTableItemClickListener) {
        this.onTableItemClickListener = onTableItemClickListener
    }

    override fun convert(holder: BaseViewHolder, bean: TaskOnlineTableItemBean) {
        val i = bean.item
        val tvTitle = holder.getView<TextView>(R.id.tv_task_online_table_title)

        // Captured once here, so the click lambdas below report the position at bind time, not the
        // row's position when tapped.
        val itemPosition = holder.adapterPosition
        val tvGroupName = holder.getView<TextView>(R.id.tv_item_group_name)
        val tvScore = holder.getView<TextView>(R.id.tv_item_score)
        val llImageCount = holder.getView<LinearLayout>(R.id.ll_table_item_image_count)
        val ivStandardFiles = holder.getView<ImageView>(R.id.iv_table_item_standard_files)
        val llStandardImage = holder.getView<LinearLayout>(R.id.ll_standard_image)
        val clImage = holder.getView<ConstraintLayout>(R.id.cl_image)
        val rcImgList = holder.getView<RecyclerView>(R.id.rc_img_list)
        val tvGroupContent = holder.getView<TextView>(R.id.tv_item_group_content)
        val llTableItemStandard = holder.getView<LinearLayout>(R.id.ll_table_item_standard)
        ivItemQualified = holder.getView<ImageView>(R.id.iv_item_qualified)
        ivItemUnqualified = holder.getView<ImageView>(R.id.iv_item_unqualified)
        ivItemNotApply = holder.getView<ImageView>(R.id.iv_item_not_apply)
        val tvRemark = holder.getView<TextView>(R.id.tv_item_remark)
        val clTakePhoto = holder.getView<ConstraintLayout>(R.id.cl_item_take_photo)
        // The take-photo container is hidden for every row regardless of the item's data.
        clTakePhoto.visibility = View.GONE
        val llTakePhotoRequire = holder.getView<LinearLayout>(R.id.ll_item_take_photo_require)

        llItemQualified = holder.getView<LinearLayout>(R.id.ll_item_qualified)
        llItemUnqualified = holder.getView<LinearLayout>(R.id.ll_item_unqualified)
        llItemNotApply = holder.getView<LinearLayout>(R.id.ll_item_not_apply)
        tvItemQualifiedScore = holder.getView<TextView>(R.id.tv_item_qualified_score)
        tvItemUnqualifiedScore = holder.getView<TextView>(R.id.tv_item_unqualified_score)
        tvItemNotApplyScore = holder.getView<TextView>(R.id.tv_item_not_apply_score)
        val tvSecond = holder.getView<TextView>(R.id.tv_item_second)
        val llOtherDetail = holder.getView<LinearLayout>(R.id.ll_other_detail)

        tvGroupName.text = i.name
        /** 明细内容 */
        tvGroupContent.text = i.desc

        val itemId = i.id
        // If the constant is null, no item counts as the other item and every row takes the normal
        // branch with the count shown.
        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && itemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            tvScore.visibility = View.GONE
            tvSecond.visibility = View.GONE
            llOtherDetail.visibility = View.VISIBLE
        } else {
            tvScore.visibility = View.VISIBLE
            tvSecond.visibility = View.VISIBLE
            llOtherDetail.visibility = View.GONE
            tvScore.text = i.count.toString()
        }
        // Rows are recycled, so a missing name must clear and hide the title rather than leave the
        // previous row's text.
        if (null != bean.name) {
            tvTitle.text = bean.name
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.text = null
            tvTitle.visibility = View.GONE
        }

        //需要上传图片但是没有上传
        if (i.isUpload_file) {
            // The requirement hint shows only when upload is required and no check file exists;
            // for example isUpload_file true with an empty check_files shows it, while one file
            // hides it.
            if (i.check_files != null && i.check_files.size > 0) {
                llTakePhotoRequire.visibility = View.GONE
            } else {
                llTakePhotoRequire.visibility = View.VISIBLE
            }
        } else {
            llTakePhotoRequire.visibility = View.GONE
        }

        //备注
        if (null != i.comments && i.comments.isNotEmpty()) {
            llTableItemStandard.visibility = View.VISIBLE
            tvRemark.text = i.comments
        } else {
            llTableItemStandard.visibility = View.GONE
        }

        // Must follow the view field assignments above, since updateInfo only reaches the grade
        // views through those fields.
        updateInfo(i)

        // Only this branch makes the reference image and its container visible; the else branch
        // below hides them again when the list is empty.
        standardFilesList.clear()
        if (null != i.standard_files && i.standard_files.size > 0) {
            ivStandardFiles.visibility = View.VISIBLE
            clImage.visibility = View.VISIBLE
            standardFilesList.addAll(i.standard_files)
        }

        if (standardFilesList.size > 0) {
            llImageCount.visibility = View.VISIBLE
            // Loads only the first standard file, with corners of 8dp converted to pixels, then a
            // center crop, and caches both source and result on disk.
            Glide.with(ivStandardFiles).load(standardFilesList[0])
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(
                    CornerTransform(
                        context, ViewUtils.dip2px(
                            context, 8F
                        ).toFloat()
                    ), CenterCrop()
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivStandardFiles)
            // The other item keeps the thumbnail but hides the standard-image label block.
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && itemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                llStandardImage.visibility = View.GONE
            } else {
                llStandardImage.visibility = View.VISIBLE
            }
        } else {
            llImageCount.visibility = View.GONE
            ivStandardFiles.visibility = View.GONE
            clImage.visibility = View.GONE
            llStandardImage.visibility = View.GONE
        }

        // A fresh layout manager and image adapter are built on every bind, so no image state
        // carries over between recycled rows.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val adapter = TaskOnlineTableItemImageAdapter()
        adapter.setType(1)
        rcImgList.layoutManager = manager
        rcImgList.adapter = adapter
        // Copies only file and file_type into new FileInfo objects; a null check_files yields an
        // empty list.
        val imageList = arrayListOf<TaskOnlineInspectionTableBean.FileInfo>()
        i.check_files?.let {
            it.forEach { img ->
                imageList.add(TaskOnlineInspectionTableBean.FileInfo().apply {
                    file = img.file
                    file_type = img.file_type
                })
            }
        }

        adapter.setList(imageList)

        // Preview taps forward the item, the bound position and the tapped image index; delete
        // taps are ignored in this adapter.
        adapter.callback = object : TaskOnlineTableItemImageAdapter.Callback {
            override fun onPreviewImage(previewPosition: Int, imageItem: TaskOnlineInspectionTableBean.FileInfo) {
                onTableItemClickListener?.onItemPreviewImageClick(i, itemPosition, previewPosition)
            }

            override fun onDeleteImage(deleteImagePosition: Int) {
            }

        }

        // The strip is shown only when at least one check file exists, matching the hint logic
        // above.
        if (i.check_files != null && i.check_files.size > 0) {
            rcImgList.visibility = View.VISIBLE
        } else {
            rcImgList.visibility = View.GONE
        }
        ivStandardFiles.setOnClickListener {
            onTableItemClickListener?.onItemStandardFilesClick(i, itemPosition)
        }
    }

    /**
     * Marks the chosen grade by showing its score block and hiding its own icon, while showing the
     * icons of the other two grades. A grade outside 0 to 3 matches no branch, so the recycled
     * views keep whatever the previous row left.
     */
    private fun updateInfo(item: TaskOnlineInspectionTableBean.Item) {
        when (item.grade) {
            // qualified
            1 -> {
                val itemId = item.id
                // The other item always shows its raw score, whatever the score type.
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && itemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    llItemQualified?.visibility = View.VISIBLE
                    tvItemQualifiedScore?.text = item.score.toString()

                    ivItemQualified?.visibility = View.GONE
                    ivItemUnqualified?.visibility = View.VISIBLE
                    ivItemNotApply?.visibility = View.VISIBLE
                    llItemUnqualified?.visibility = View.GONE
                    llItemNotApply?.visibility = View.GONE

                    ivItemUnqualified?.setImageResource(R.drawable.ic_offline_unqualified)
                    ivItemNotApply?.setImageResource(R.drawable.ic_offline_item_not_apply)

                } else {
                    llItemQualified?.visibility = View.VISIBLE
                    // With score_type 1, a score of zero or less falls back to count; for example
                    // score 0 and count 5 shows "5", while score 3 shows "3".
                    if (item.score_type == 1) {
                        if (item.score > 0) {
                            tvItemQualifiedScore?.text = item.score.toString()
                        } else {
                            tvItemQualifiedScore?.text = item.count.toString()
                        }
                    } else {
                        tvItemQualifiedScore?.text = item.score.toString()
                    }
                    ivItemQualified?.visibility = View.GONE
                    ivItemUnqualified?.visibility = View.VISIBLE
                    ivItemNotApply?.visibility = View.VISIBLE

                    llItemUnqualified?.visibility = View.GONE
                    llItemNotApply?.visibility = View.GONE

                    ivItemUnqualified?.setImageResource(R.drawable.ic_offline_unqualified)
                    ivItemNotApply?.setImageResource(R.drawable.ic_offline_item_not_apply)
                }

            }
            // unqualified
            2 -> {
                val itemId = item.id
                // The other item again shows its raw score as unqualified.
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && itemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    llItemUnqualified?.visibility = View.VISIBLE
                    tvItemUnqualifiedScore?.text = item.score.toString()

                    ivItemQualified?.visibility = View.VISIBLE
                    ivItemUnqualified?.visibility = View.GONE
                    ivItemNotApply?.visibility = View.VISIBLE
                    llItemQualified?.visibility = View.GONE
                    llItemNotApply?.visibility = View.GONE

                    ivItemQualified?.setImageResource(R.drawable.ic_online_qualified)
                    ivItemNotApply?.setImageResource(R.drawable.ic_offline_item_not_apply)
                } else {
                    llItemUnqualified?.visibility = View.VISIBLE
                    // With score_type 1, a score of zero or less shows "0"; for example score -2
                    // shows "0", not "-2".
                    if (item.score_type == 1) {
                        if (item.score > 0) {
                            tvItemUnqualifiedScore?.text = item.score.toString()
                        } else {
                            tvItemUnqualifiedScore?.text = "0"
                        }
                    } else {
                        tvItemUnqualifiedScore?.text = item.score.toString()
                    }

                    ivItemQualified?.visibility = View.VISIBLE
                    ivItemUnqualified?.visibility = View.GONE
                    ivItemNotApply?.visibility = View.VISIBLE
                    llItemQualified?.visibility = View.GONE
                    llItemNotApply?.visibility = View.GONE

                    ivItemQualified?.setImageResource(R.drawable.ic_online_qualified)
                    ivItemNotApply?.setImageResource(R.drawable.ic_offline_item_not_apply)
                }

            }
            // not applicable
            3 -> {
                val itemId = item.id
                // Only the other item shows its raw score when not applicable; every other item
                // shows "0" below.
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && itemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    llItemNotApply?.visibility = View.VISIBLE
                    tvItemNotApplyScore?.text = item.score.toString()

                    ivItemQualified?.visibility = View.VISIBLE
                    ivItemUnqualified?.visibility = View.VISIBLE
                    ivItemNotApply?.visibility = View.GONE
                    llItemUnqualified?.visibility = View.GONE
                    llItemQualified?.visibility = View.GONE

                    ivItemQualified?.setImageResource(R.drawable.ic_online_qualified)
                    ivItemUnqualified?.setImageResource(R.drawable.ic_offline_unqualified)
                } else {
                    llItemNotApply?.visibility = View.VISIBLE
                    tvItemNotApplyScore?.text = "0"

                    ivItemQualified?.visibility = View.VISIBLE
                    ivItemUnqualified?.visibility = View.VISIBLE
                    ivItemNotApply?.visibility = View.GONE
                    llItemQualified?.visibility = View.GONE
                    llItemUnqualified?.visibility = View.GONE

                    ivItemQualified?.setImageResource(R.drawable.ic_online_qualified)
                    ivItemUnqualified?.setImageResource(R.drawable.ic_offline_unqualified)
                }
            }
            // not yet checked
            0 -> {
                // Ungraded rows show all three icons with their images reset and hide every score
                // block.
                ivItemQualified?.visibility = View.VISIBLE
                ivItemUnqualified?.visibility = View.VISIBLE
                ivItemNotApply?.visibility = View.VISIBLE


                llItemQualified?.visibility = View.GONE
                llItemUnqualified?.visibility = View.GONE
                llItemNotApply?.visibility = View.GONE

                ivItemQualified?.setImageResource(R.drawable.ic_online_qualified)
                ivItemUnqualified?.setImageResource(R.drawable.ic_offline_unqualified)
                ivItemNotApply?.setImageResource(R.drawable.ic_offline_item_not_apply)
            }
        }
    }

}
