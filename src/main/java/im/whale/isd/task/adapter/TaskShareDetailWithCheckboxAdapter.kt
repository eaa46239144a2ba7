/*
 * Binds inspection items into a checkable list, where each row shows name, count, score and
 * standard, is tinted by its grade, and may show an annotation, remarks, standard images and a
 * five-column grid of check files. Selection lives in one set of items owned by the adapter. The
 * per-row checkbox listeners and the toggleSelectAll and selectAll methods all change that set and
 * then report the selected count and the total through onSelectNumChange. Taps on annotation and
 * standard images are forwarded as a URL list plus index through onStandardImg. Expand and
 * collapse state for the result and annotation panels is kept on each item, so it survives
 * rebinding of recycled rows.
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
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskShareDetailWithCheckboxAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(
        R.layout.item_task_share_detail_item_info_with_checkbox
    ) {

    /**
     * Receiver for selection counts and image taps; it is null until setItemClickListener is
     * called, and every call site uses ?. so events are dropped until then.
     */
    private var itemClick: ItemClickListener? = null

    var type: Int = 1

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        holder.setText(R.id.tv_name, item.name)  //巡检内容
        // Building a String shows the number as text instead of passing an Int, which the Int
        // overload of setText takes as a string resource id.
        holder.setText(R.id.tv_score, "" + item.count)
        holder.setText(R.id.tv_check_item_standard, item.desc)
        val cl = holder.getView<ConstraintLayout>(R.id.layout)
        val tvLabel = holder.getView<TextView>(R.id.tv_task_detail_label)  //label
        holder.setText(R.id.tv_task_score, "" + item.score)
        val icon = holder.getView<ImageView>(R.id.iv_task_type_bg)
        val tvContent = holder.getView<TextView>(R.id.tv_task_detail_item_content)
        val detailLayout = holder.getView<ConstraintLayout>(R.id.cl_task_share_detail_bg)
        
        // 多选按钮
        val checkBox = holder.getView<CheckBox>(R.id.task_item_checkbox)
        // 先移除复用视图上旧的监听，避免设置选中状态时误改其他条目的选择
        checkBox.setOnCheckedChangeListener(null)
        // A row is checked when any selected item has the same id as this one, so the match is by
        // id even if the selected instance is a different object; the id set is rebuilt on every
        // bind.
        checkBox.isChecked = selectedItems.map { it.id }.toHashSet()
            .contains(item.id)
        // Adds or removes this item in the shared set and reports the new count against the full
        // data size; for example, with two of ten rows already selected, ticking another reports 3
        // and 10.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            val deviceId = item.id
            if (isChecked) {
                selectedItems.add(item)
            } else {
                selectedItems.remove(item)
            }
            itemClick?.onSelectNumChange(selectedItems.size, data.size)
        }

        // Hide the annotation block up front because the holder may be recycled from a grade 2 row
        // that showed it.
        holder.setGone(R.id.cl_annotation, true)
        // Grades outside 0 to 3 match no branch, leaving these views as the recycled holder last
        // set them.
        when (item.grade) {
            /**
             *          0 未巡检=> 默认底色,
             *         1符合=> 前淡蓝,后深蓝字色
             *         2不符合=> 前淡红,后深红字色
             *         3不适用=>前淡灰,后深灰字色
             * */

            0 -> {
                cl.background = ContextCompat.getDrawable(context, R.drawable.bg_f5f8fc_4)
            }

            1 -> {
                //符合
                cl.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_task_share_eligible_bg)
                tvLabel.text = context.getString(R.string.task_ok)
                tvLabel.background =
                    context.getDrawable(R.drawable.shape_task_share_bg_eligible)
                tvLabel.setTextColor(Color.parseColor("#34ACB0"))
                tvContent.setTextColor(Color.parseColor("#34ACB0"))
                icon.setBackgroundResource(R.drawable.ic_task_face_eligible)
                detailLayout.setBackgroundResource(R.drawable.shape_task_share_eligible_detail)
            }

            2 -> {
                //不符合
                cl.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_task_share_fail_bg)
                tvLabel.text = context.getString(R.string.task_failed)
                tvLabel.background =
                    context.getDrawable(R.drawable.shape_task_share_bg_fail)
                tvLabel.setTextColor(Color.parseColor("#DB3636"))
                tvContent.setTextColor(Color.parseColor("#DB3636"))
                icon.setBackgroundResource(R.drawable.ic_task_face_fail)
                detailLayout.setBackgroundResource(R.drawable.shape_task_share_fail_detail)
                // The annotation block is shown only in this grade 2 branch; other grades keep it hidden.
                if (TextUtils.isEmpty(item.annotate)) {//标注
                    // TextUtils.isEmpty is true for null as well as an empty string, so either
                    // keeps the block hidden even for a failing grade.
                    holder.setGone(R.id.cl_annotation, true)
                } else {
                    holder.setVisible(R.id.cl_annotation, true)
                    holder.setText(R.id.tv_annotation_info, item.annotate)
                    //判断是否有图片
                    if (!item.annotate_files.isNullOrEmpty()) {//图片
                        holder.setVisible(R.id.ll_annotation_img, true)
                        // A fresh layout manager and image adapter are created on every bind of
                        // this row.
                        val annotationRecyclerView =
                            holder.getView<RecyclerView>(R.id.recycler_annotation_img)
                        annotationRecyclerView.layoutManager =
                            AnnotationImgLayoutManager(context)
                        val annotationImgListAdapter = TaskCheckItemStandardImgListAdapter()
                        // Only the url of each annotation file is passed on, and the click handler
                        // captures this same list, so the index it reports matches the list it
                        // sends.
                        val imgList = arrayListOf<String>()
                        item.annotate_files.forEach {
                            imgList.add(it.url)
                        }
                        annotationImgListAdapter.setList(imgList)
                        annotationImgListAdapter.setOnItemClickListener { _, _, position ->
                            itemClick?.onStandardImg(
                                /**
                                 * 传递图片集合
                                 */
                                imgList,
                                position
                            )
                        }
                        annotationRecyclerView.adapter = annotationImgListAdapter
                    } else {
                        holder.setGone(R.id.ll_annotation_img, true)
                    }
                }
            }

            3 -> {
                cl.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_task_share_unavailable_bg)
                tvLabel.text = context.getString(R.string.task_unavailable)
                tvLabel.background = context.getDrawable(R.drawable.shape_task_share_bg_unavailable)
                tvLabel.setTextColor(Color.parseColor("#A6000000"))
                tvContent.setTextColor(Color.parseColor("#A6000000"))
                icon.setBackgroundResource(R.drawable.ic_task_face_unavailable)
                detailLayout.setBackgroundResource(R.drawable.shape_task_share_unavailable_detail)
            }
        }

        //备注设置
        if (!item.comments.isNullOrEmpty() && item.grade != 0) {
            // Remarks show only for inspected items that have text: grade 0 with comments, or
            // grade 1 with an empty string, both hide the remark row.
            holder.setVisible(R.id.ll_remark, true)
            tvContent.text = item.comments
        } else {
            holder.setGone(R.id.ll_remark, true)
        }

        //如果是未巡检隐藏规范详情
        if (item.grade == 0) {
            detailLayout.visibility = View.GONE
        } else {
            detailLayout.visibility = View.VISIBLE
        }

        //规范图片
        if (!item.standard_files.isNullOrEmpty()) {
            //图片显示以及设置
            holder.setVisible(R.id.ll_check_item_standard_img, true)
            // standard_files already holds URL strings, so it feeds the image adapter directly.
            val recyclerViewImg = holder.getView<RecyclerView>(R.id.list_standard_img)
            recyclerViewImg.layoutManager = StandardImgLayoutManager(context)
            val imgListAdapter = TaskCheckItemStandardImgListAdapter()
            imgListAdapter.setList(item.standard_files)
            imgListAdapter.setOnItemClickListener { _, _, position ->
                val imgUrlList = arrayListOf<String>()
                imgUrlList.addAll(item.standard_files)
                itemClick?.onStandardImg(imgUrlList, position)
            }
            recyclerViewImg.adapter = imgListAdapter
        } else {
            holder.setGone(R.id.ll_check_item_standard_img, true)
        }
        //展示图片网格
        val imgRecyclerView = holder.getView<RecyclerView>(R.id.recycler_view_img)
        if (!item.check_files.isNullOrEmpty()) {
            holder.setVisible(R.id.ll_img, true)
            // Five columns, so seven check files lay out as one full row of five and a second row
            // of two; taps here are handled inside TaskShareImgAdapter rather than through
            // itemClick.
            imgRecyclerView.layoutManager = GridLayoutManager(context, 5)
            val adapter = TaskShareImgAdapter()
            adapter.setList(item.check_files)
            imgRecyclerView.adapter = adapter
        } else {
            holder.setGone(R.id.ll_img, true)
        }
        //巡检结果及巡检标注结果
        val ivResult = holder.getView<ImageView>(R.id.iv_result)
        val ivAnnotationResult = holder.getView<ImageView>(R.id.iv_annotation_result)
        // Both panels are first restored from the flags stored on the item, so a rebound holder
        // shows whatever state the user left that item in.
        if (item.checkResultExpand) {
            holder.setVisible(R.id.cl_result_detail, true)
            ivResult.setImageResource(R.drawable.ic_up)
        } else {
            holder.setGone(R.id.cl_result_detail, true)
            ivResult.setImageResource(R.drawable.ic_down)
        }
        if (item.annotationExpand) {
            holder.setVisible(R.id.cl_annotation_result, true)
            ivAnnotationResult.setImageResource(R.drawable.ic_up)
        } else {
            holder.setGone(R.id.cl_annotation_result, true)
            ivAnnotationResult.setImageResource(R.drawable.ic_down)
        }
        // The click updates the views directly and then flips the flag, so no rebind is needed;
        // the closure holds this holder and item, and the next bind replaces it with a listener
        // for the current row.
        holder.getView<LinearLayout>(R.id.ll_result).setOnClickListener {
            if (item.checkResultExpand) {
                holder.setGone(R.id.cl_result_detail, true)
                ivResult.setImageResource(R.drawable.ic_down)
            } else {
                holder.setVisible(R.id.cl_result_detail, true)
                ivResult.setImageResource(R.drawable.ic_up)
            }
            item.checkResultExpand = !item.checkResultExpand
        }
        // Same pattern for the annotation panel, using annotationExpand and its own arrow icon.
        holder.getView<LinearLayout>(R.id.ll_annotation_result).setOnClickListener {
            if (item.annotationExpand) {
                holder.setGone(R.id.cl_annotation_result, true)
                ivAnnotationResult.setImageResource(R.drawable.ic_down)
            } else {
                holder.setVisible(R.id.cl_annotation_result, true)
                ivAnnotationResult.setImageResource(R.drawable.ic_up)
            }
            item.annotationExpand = !item.annotationExpand
        }
    }

    /**
     * Clears the selection only when the list is not empty and the selected count equals the row
     * count, returning false; otherwise it selects all and returns true. With 4 rows and 2
     * selected, the else branch adds all 4 and reports 4 of 4; with no rows it still takes the
     * else branch, adds nothing, reports 0 of 0 and returns true.
     */
    fun toggleSelectAll(): Boolean {
        return if (data.size > 0 && data.size == selectedItems.size) {
            selectedItems.clear()
            // notifyDataSetChanged rebinds every row, so each checkbox re-reads the set in
            // convert.
            notifyDataSetChanged()

            itemClick?.onSelectNumChange(selectedItems.size, data.size)
            false
        } else {
            data.forEach {
                selectedItems.add(it)
            }
            notifyDataSetChanged()
            itemClick?.onSelectNumChange(selectedItems.size, data.size)
            true
        }
    }

    /**
     * Unlike toggleSelectAll it never clears; adding into the HashSet keeps repeat calls from
     * duplicating entries, and nothing is returned to tell the caller the new state.
     */
    fun selectAll() {
        data.forEach {
            selectedItems.add(it)
        }
        itemClick?.onSelectNumChange(selectedItems.size, data.size)
        notifyDataSetChanged()
    }

    /**
     * Declared after the methods but initialized at construction, before any bind. It holds item
     * objects, so add and remove rely on the item's equals and hashCode, while the checkbox state
     * in convert matches by id.
     */
    private val selectedItems: HashSet<TaskOnlineInspectionTableBean.Item> = HashSet()
    
    /**
     * Returns a new List copy, so callers cannot change the selection through it; its order
     * follows the HashSet, not the row order.
     */
    fun getSelectItems() = selectedItems.toList()

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onClick(item: TaskOnlineInspectionTableBean.Item)

        /**
         * Receives the URLs of the tapped row's annotation or standard images and the index of the
         * tapped one.
         */
        fun onStandardImg(
            imgs: ArrayList<String>,
            position: Int
        )

        fun onAnnotation(position: Int, item: TaskOnlineInspectionTableBean.Item)

        /**
         * 多选按钮选择数量变更 用于全选功能
         */
        fun onSelectNumChange(
            selectNum: Int,
            total: Int
        )
    }
}
