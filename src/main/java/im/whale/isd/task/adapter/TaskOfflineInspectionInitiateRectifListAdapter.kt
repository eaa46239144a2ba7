/*
 * Lists the rule details under one offline-inspection check item, styling each row by its grade
 * and showing its comments, photos and annotations. For a row with grade 2, a checkbox toggles the
 * item's isSelected flag and then calls ItemClickListener.onSelect. Image taps call onImg with a
 * FileInfo list and the tapped position. The expanded or collapsed state of the result and
 * annotation sections is kept on the ItemDetail itself, so it survives when rows are recycled and
 * bound again. Every listener call is safe-called, so taps only update the row when no listener
 * has been set.
 */
package im.whale.isd.task.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.FileInfo
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.ItemDetail

/**
 * @Description 线下检查 -- 单某项检查项下的规则详情adapter
 */
class TaskOfflineInspectionInitiateRectifListAdapter :
    BaseQuickAdapter<ItemDetail, BaseViewHolder>(R.layout.item_task_offline_inspection_initiate_rectif_list) {

    /**
     * Set only through setItemClickListener. While it is null, selection and image taps are
     * silently dropped after the row updates.
     */
    private var itemClick: ItemClickListener? = null

    var roleType = 0

    /**
     * onSelect receives no arguments, so the receiver has to read the isSelected flags from the
     * adapter's data to learn which items are chosen.
     */
    interface ItemClickListener {
        //图片放大预览
        fun onImg(imgs: ArrayList<FileInfo>, position: Int)
        //选中任务
        fun onSelect()
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }


    /**
     * convert resets, then styles by grade, then fills the shared sections. Every optional view is
     * set both ways in this method, because a recycled holder may still show the state of a
     * different row.
     */
    override fun convert(holder: BaseViewHolder, item: ItemDetail) {
        //名称
        holder.getView<TextView>(R.id.tv_name).text = item.name
        //规则数量
        holder.getView<TextView>(R.id.tv_rules).text =
            context.getString(R.string.task_offline_check_item_rule_score, item.count.toString())
        //状态栏和背景
        val relativeLayout = holder.getView<ConstraintLayout>(R.id.layout)
        val tvRule = holder.getView<TextView>(R.id.tv_task_detail_label) //状态
        //分数
        holder.setText(R.id.tv_task_score, "${item.score}")
        val imageView = holder.getView<ImageView>(R.id.iv_task_type_bg)//笑脸
        val tvContent = holder.getView<TextView>(R.id.tv_task_detail_item_content)//整改要求、备注
        val detailBg = holder.getView<ConstraintLayout>(R.id.cl_task_share_detail_bg)//详情背景色
        // The checkbox is hidden, its click listener cleared and the annotation block hidden
        // before the grade switch. Only grade 2 turns them back on, so rows of other grades never
        // keep a stale checkbox or annotation.
        holder.setGone(R.id.task_item_checkbox, true)
        holder.getView<CheckBox>(R.id.task_item_checkbox).setOnClickListener(null)
        holder.setGone(R.id.cl_annotation, true)
        when(item.grade){
            // Grade 0 gets only a neutral background and no face icon. The status label is not set
            // here, and the detail area is hidden further down.
            0 -> {
                imageView.visibility = View.GONE
                relativeLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_f5f8fc_4)
            }
            1 -> {
                imageView.visibility = View.VISIBLE
                relativeLayout.background = ContextCompat.getDrawable(context, R.drawable.shape_task_share_eligible_bg)
                tvRule.text = context.getString(R.string.task_ok)
                tvRule.background = context.getDrawable(R.drawable.shape_task_share_bg_eligible)
                tvRule.setTextColor(Color.parseColor("#34ACB0"))
                imageView.setBackgroundResource(R.drawable.ic_task_face_eligible)
                detailBg.setBackgroundResource(R.drawable.shape_task_share_eligible_detail)
            }
            2 -> {
                // The checkbox state comes from item.isSelected on each bind. A click flips the
                // flag on the item first and then mirrors it on the box, so the data and the view
                // stay in step before onSelect runs.
                val checkBox = holder.getView<CheckBox>(R.id.task_item_checkbox)
                checkBox.visibility = View.VISIBLE
                checkBox.isChecked = item.isSelected
                checkBox.setOnClickListener {
                    item.isSelected = item.isSelected.not()
                    checkBox.isChecked = item.isSelected
                    itemClick?.onSelect()
                }
                imageView.visibility = View.VISIBLE
                relativeLayout.background = ContextCompat.getDrawable(context, R.drawable.shape_task_share_fail_bg)
                tvRule.text = context.getString(R.string.task_failed)
                tvRule.background = context.getDrawable(R.drawable.shape_task_share_bg_fail)
                tvRule.setTextColor(Color.parseColor("#DB3636"))
                imageView.setBackgroundResource(R.drawable.ic_task_face_fail)
                detailBg.setBackgroundResource(R.drawable.shape_task_share_fail_detail)
                holder.getView<ConstraintLayout>(R.id.cl_create_task).visibility = View.GONE
                //不合格显示标注
                if (TextUtils.isEmpty(item.annotate)){
                    holder.setGone(R.id.cl_annotation,true)
                } else {
                    holder.setVisible(R.id.cl_annotation,true)
                    holder.setText(R.id.tv_annotation_info,item.annotate)
                    //标注图片
                    if(item.annotate_files == null || item.annotate_files.size == 0){
                        holder.setGone(R.id.ll_annotation_img,true)
                    } else {
                        holder.setVisible(R.id.ll_annotation_img,true)
                        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_annotation_img)
                        // The horizontal layout manager refuses to scroll horizontally, so the
                        // thumbnails never scroll sideways. A new manager and adapter are created
                        // on every bind.
                        recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false){
                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }
                        }
                        val mImageAdapter = TaskCheckItemStandardImgListAdapter()
                        //大图
                        val list = mutableListOf<String>()
                        val bigList = arrayListOf<FileInfo>()
                        item.annotate_files.forEach {
                            list.add(it.url)
                            bigList.add(FileInfo().apply {
                                file = it.url
                                file_type = it.file_type
                            })
                        }
                        mImageAdapter.setList(list)
                        mImageAdapter.setOnItemClickListener { adapter, view, position ->
                            itemClick?.onImg(bigList, position)
                        }
                        recyclerView.adapter = mImageAdapter
                    }
                }
            }
            3 -> {
                imageView.visibility = View.VISIBLE
                relativeLayout.background = ContextCompat.getDrawable(context, R.drawable.shape_task_share_unavailable_bg)
                tvRule.text = context.getString(R.string.task_unavailable)
                tvRule.background = context.getDrawable(R.drawable.shape_task_share_bg_unavailable)
                tvRule.setTextColor(Color.parseColor("#A6000000"))
                imageView.setBackgroundResource(R.drawable.ic_task_face_unavailable)
                detailBg.setBackgroundResource(R.drawable.shape_task_share_unavailable_detail)
            }
        }
        // 备注
        if (item.comments.isNullOrEmpty() || item.grade == 0) {
            holder.setGone(R.id.ll_remark, true)
        } else {
            holder.setVisible(R.id.ll_remark, true)
            tvContent.text = item.comments
        }
        // The detail background, which the grade cases color, is shown for every grade except 0.
        if(item.grade == 0){
            detailBg.visibility = View.GONE
        } else {
            detailBg.visibility = View.VISIBLE
        }

        //图片
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view_img)
        // Whether the photo strip shows depends on check_files, while the images it shows and
        // previews come from check_file_list.
        if (item.check_files.isNullOrEmpty()) {
            holder.setGone(R.id.ll_img, true)
        } else {
            holder.setVisible(R.id.ll_img, true)
            // The photos are laid out in a grid of 5 columns.
            recyclerView.layoutManager = GridLayoutManager(context, 5)
            val mImageAdapter = TaskOfflineInspectionTableItemRuleDetailImgListAdapter()
            mImageAdapter.setList(item.check_file_list)
            mImageAdapter.setOnItemClickListener { adapter, view, position ->
                val list = ArrayList<FileInfo>()
                list.addAll(item.check_file_list)
                itemClick?.onImg(list, position)
            }
            recyclerView.adapter = mImageAdapter
        }

        //检查结果
        val iconCheckResult = holder.getView<ImageView>(R.id.iv_result)
        //标注结果
        val iconAnnotationResult = holder.getView<ImageView>(R.id.iv_annotation_result)
        //展开状态
        if (item.checkResultExpand) {
            holder.setVisible(R.id.cl_result_detail, true)
            iconCheckResult.setImageResource(R.drawable.ic_up)
        } else {
            holder.setGone(R.id.cl_result_detail, true)
            iconCheckResult.setImageResource(R.drawable.ic_down)
        }

        //标注收缩
        if (item.annotationExpand) {
            holder.setVisible(R.id.cl_annotation_result, true)
            iconAnnotationResult.setImageResource(R.drawable.ic_up)
        } else {
            holder.setGone(R.id.cl_annotation_result, true)
            iconAnnotationResult.setImageResource(R.drawable.ic_down)
        }
        //展开、收缩
        holder.getView<LinearLayout>(R.id.ll_result).setOnClickListener {
            // The click handler reads the old flag to decide which way to switch the view, and
            // only then flips the flag. Flipping first would show the opposite of the stored
            // state.
            if (item.checkResultExpand) {
                holder.setGone(R.id.cl_result_detail, true)
                iconCheckResult.setImageResource(R.drawable.ic_down)
            } else {
                holder.setVisible(R.id.cl_result_detail, true)
                iconCheckResult.setImageResource(R.drawable.ic_up)
            }
            item.checkResultExpand = item.checkResultExpand.not()
        }
        //标注展开、收缩
        holder.getView<LinearLayout>(R.id.ll_annotation_result).setOnClickListener {
            // This works the same way as the result section, but uses annotationExpand and the
            // annotation views.
            if (item.annotationExpand) {
                holder.setGone(R.id.cl_annotation_result, true)
                iconAnnotationResult.setImageResource(R.drawable.ic_down)
            } else {
                holder.setVisible(R.id.cl_annotation_result, true)
                iconAnnotationResult.setImageResource(R.drawable.ic_up)
            }
            item.annotationExpand = item.annotationExpand.not()
        }
    }
}
