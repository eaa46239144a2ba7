/*
 * Binds each inspection item of a shared task detail into a card showing its name, score, standard
 * text, a grade-coloured label and up to three nested image lists. The adapter's response, type
 * and reviewerId fields decide which of the create-task, annotation and edit buttons appear. Some
 * of these fields are set from outside and some are updated during binding, and they are compared
 * with the current user's uid from DataCenter. Button taps and image taps go to the
 * ItemClickListener registered through setItemClickListener. Expand flags for the result and
 * annotation sections are stored on each item, so a recycled row restores its own open or closed
 * state.
 */
package im.whale.isd.task.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse

/**
 * Every row uses the same layout, and null is passed as the initial data, so the list starts with
 * no items.
 */
class TaskShareDetailAdapter : BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(
    R.layout.item_task_share_detail_item_info, null) {
    /**
     * Stays null until setItemClickListener is called. Every callback is invoked with ?., so taps
     * are ignored until then.
     */
    private var itemClick: ItemClickListener? = null
    /**
     * Task detail read on every bind. While it is null, reviewerId is not refreshed and the role
     * checks for the create and edit buttons are skipped.
     */
    var response: TaskDetailResponse? = null
    /**
     * Only compared with 1. When it is 1, failed items (grade 2) can get the create or annotation
     * button; any other value hides both the create and edit buttons for them.
     */
    var type = 1
    /**
     * Overwritten during binding with the id of the first reviewer in response, then compared with
     * the current uid to decide the edit button. It stays empty until a response with reviewers is
     * bound.
     */
    var reviewerId = ""

    /**
     * Steps run in order, and later ones can override visibility set by earlier ones: grade
     * styling first, then annotation content, then the reviewer edit rule.
     */
    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        val layoutParams: LinearLayout.LayoutParams
        if (MultiLanguages.getAppLanguageEnum(context) == MultiLanguages.SupportLanguage.ENGLISH ||
            MultiLanguages.getAppLanguageEnum(context) == MultiLanguages.SupportLanguage.JAPANESE) {
            layoutParams = LinearLayout.LayoutParams(80.dp2px, LinearLayout.LayoutParams.WRAP_CONTENT)
        } else {
            layoutParams = LinearLayout.LayoutParams(80.dp2px, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        // The title is given wrap-content width and height and a right margin of 10 pixels; the
        // margin is set directly in pixels, not converted from dp.
        holder.getView<TextView>(R.id.tv_task_detail_label_title).apply {
            layoutParams.apply {
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT).let {
                    it.rightMargin = 10
                    setLayoutParams(it)
                }
            }

        }
        // For the special other item, the shown name comes from desc when it is present, otherwise
        // from name. The text is split on the marker literal, so "A<marker>B" shows the localized
        // other label followed by B. Text without the marker is shown unchanged, and only the
        // second piece is kept, so text after a second marker is dropped.
        if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            XLog.d("OTHER_ITEM_ID===" + item.desc + "==" + item.name)
            if (item.desc != null) {
                val spilt = item.desc.split("其他")
                val nameTxt =
                    if (spilt.size >= 2) context.getString(R.string.task_offline_group_item_other_name) + spilt[1]
                    else item.desc
                holder.setText(R.id.tv_name, nameTxt)
            } else {
                val spilt = item.name.split("其他")
                val nameTxt =
                    if (spilt.size >= 2) context.getString(R.string.task_offline_group_item_other_name) + spilt[1]
                    else item.name
                holder.setText(R.id.tv_name, nameTxt)
            }
        } else {
            holder.setText(R.id.tv_name, item.name)
        }
        holder.setText(R.id.tv_score, item.count.toString())
        // Items whose name begins with the same marker have no standard text and show a dash
        // placeholder instead.
        if (item.name.startsWith("其他")) {
            holder.setText(R.id.tv_check_item_standard, "--")
        } else {
            holder.setText(R.id.tv_check_item_standard, item.desc)
        }
        val layout = holder.getView<ConstraintLayout>(R.id.layout)
        val tvTaskLabel = holder.getView<TextView>(R.id.tv_task_detail_label)
        holder.setText(R.id.tv_task_score, item.score.toString())
        val ivBg = holder.getView<ImageView>(R.id.iv_task_type_bg)
        val tvItemContent = holder.getView<TextView>(R.id.tv_task_detail_item_content)
        val clBg = holder.getView<ConstraintLayout>(R.id.cl_task_share_detail_bg)
        val tvCreateTask = holder.getView<TextView>(R.id.tv_create_task)
        val clCreateTask = holder.getView<ConstraintLayout>(R.id.cl_create_task)
        val tvEditTask = holder.getView<TextView>(R.id.tv_edit_task)
        // Refreshes the shared reviewerId from the first reviewer on every bind. With a null or
        // empty reviewer list, the previous value stays.
        response?.apply {
            reviewers?.apply {
                if (this.size > 0) {
                    reviewerId = reviewers[0].id
                    XLog.d("reviewerId===" + reviewerId)
                }
            }
        }
        // The grade picks the card style: 3 is unavailable, 2 failed, 1 passed and 0 not graded.
        // Of these branches, only the failed one can show annotation content.
        when (item.grade) {
            3 -> {
                holder.setGone(R.id.cl_annotation, true)
                layout.background = ContextCompat.getDrawable(context,
                    R.drawable.shape_task_share_unavailable_bg)
                tvTaskLabel.apply {
                    text = context.getString(R.string.task_unavailable)
                    background = context.getDrawable(R.drawable.shape_task_share_bg_unavailable)
                    setTextColor(Color.parseColor("#A6000000"))
                }
                ivBg.setBackgroundResource(R.drawable.ic_task_face_unavailable)
                clBg.setBackgroundResource(R.drawable.shape_task_share_unavailable_detail)
                // Unavailable and passed items keep the button container visible but hide the
                // create button.
                clCreateTask.visibility = View.VISIBLE
                tvCreateTask.visibility = View.GONE
            }
            2 -> {
                layout.background = ContextCompat.getDrawable(context,
                    R.drawable.shape_task_share_fail_bg)
                tvTaskLabel.apply {
                    text = context.getString(R.string.task_failed)
                    background = context.getDrawable(R.drawable.shape_task_share_bg_fail)
                    setTextColor(Color.parseColor("#DB3636"))
                }
                ivBg.setBackgroundResource(R.drawable.ic_task_face_fail)
                clBg.setBackgroundResource(R.drawable.shape_task_share_fail_detail)
                clCreateTask.visibility = View.VISIBLE
                // For type 1, the create button starts hidden and is then decided by two checks in
                // sequence; when the second check applies, it overrides the first.
                if (type == 1) {
                    tvCreateTask.visibility = View.GONE
                    response?.let {
                        // First check: the button becomes visible only when the current uid equals
                        // the operator id and the task status is 3. A null or empty operator id is
                        // compared as an empty string.
                        it.operator?.let { operator ->
                            var isVisible = false
                            if (TextUtils.equals(DataCenter.getInstance().uid,
                                    if (operator.id.isNullOrEmpty()) "" else operator.id) && it.status == 3)
                                isVisible = true
                            tvCreateTask.visibility =
                                if (isVisible) View.VISIBLE
                                else View.GONE
                        }
                    }
                    // The label depends on the item: status 1 shows the completed-rectification
                    // text, and any other status shows the create-rectification text.
                    tvCreateTask.text =
                        if (item.status == 1) context.getString(R.string.task_create_rectify_task_complete)
                        else context.getString(R.string.task_create_rectify_task)
                    XLog.d("statusstatus=2=" + response?.creater?.id + "==uid=" + DataCenter.getInstance().uid
                        + "=" + response?.current_assignee?.size)
                    response?.apply {
                        // Second check, run only when there is at least one current assignee and
                        // the first one is non-null. If that assignee is the current user and the
                        // task status is 2, the button becomes the annotation button; otherwise it
                        // is hidden, whatever the first check chose.
                        this.current_assignee?.let { current_assignees ->
                            if(current_assignees.size > 0) {
                                current_assignees[0]?.let {
                                    if (TextUtils.equals(DataCenter.getInstance().uid, it.id)) {
                                        tvCreateTask.apply {
                                            if (response?.status == 2) {
                                                visibility = View.VISIBLE
                                                text = context.getString(R.string.task_annotation)
                                            } else visibility = View.GONE
                                        }
                                    } else {
                                        tvCreateTask.visibility = View.GONE
                                    }

                                }
                            }
                        }
                    }
                    // The tap handler tells the two roles apart by the button's current text, so
                    // the annotation string has to differ from both rectification labels.
                    tvCreateTask.setOnClickListener {
                        if (tvCreateTask.text.toString() == context.getString(R.string.task_annotation)) {
                            itemClick?.onAnnotation(holder.layoutPosition, item)
                        } else {
                            itemClick?.onClick(item)
                        }
                    }
                } else {
                    tvCreateTask.visibility = View.GONE
                    tvEditTask.visibility = View.GONE
                }
                // A non-empty annotation shows its section and makes the create button visible
                // even if the checks above hid it, including when type is not 1.
                if (TextUtils.isEmpty(item.annotate)) {
                    holder.setGone(R.id.cl_annotation, true)
                } else {
                    holder.setVisible(R.id.cl_annotation, true)
                    holder.setText(R.id.tv_annotation_info, item.annotate)
                    tvCreateTask.visibility = View.VISIBLE
                    if (TextUtils.equals(tvCreateTask.text.toString(),
                            context.getString(R.string.task_annotation))
                    ) {
                        tvCreateTask.visibility = View.VISIBLE
                    }
                    if (item.annotate_files.isNullOrEmpty()) {
                        holder.setGone(R.id.ll_annotation_img, true)
                    } else {
                        holder.setVisible(R.id.ll_annotation_img, true)
                        // A new layout manager and adapter are built on every bind, so a recycled
                        // row shows only this item's annotation images.
                        val recyclerAnnotationImg =
                            holder.getView<RecyclerView>(R.id.recycler_annotation_img)
                        recyclerAnnotationImg.layoutManager = AnnotateImgLayoutManager(context)
                        val imgAdapter = TaskCheckItemStandardImgListAdapter()
                        val imgList = ArrayList<String>()
                        // Only the url of each annotation file is passed on. A tap reports this
                        // url list and the tapped position through onStandardImg.
                        item.annotate_files.forEach {
                            imgList.add(it.url)
                        }
                        imgAdapter.setList(imgList)
                        imgAdapter.setOnItemClickListener { adapter, view, position ->
                            itemClick?.onStandardImg(imgList, position)
                        }
                        recyclerAnnotationImg.adapter = imgAdapter
                    }
                }
            }
            1 -> {
                holder.setGone(R.id.cl_annotation, true)
                layout.background = ContextCompat.getDrawable(context,
                    R.drawable.shape_task_share_eligible_bg)
                tvTaskLabel.apply {
                    text = context.getString(R.string.task_ok)
                    background = context.getDrawable(R.drawable.shape_task_share_bg_eligible)
                    setTextColor(Color.parseColor("#34ACB0"))
                }
                ivBg.setBackgroundResource(R.drawable.ic_task_face_eligible)
                clBg.setBackgroundResource(R.drawable.shape_task_share_eligible_detail)
                clCreateTask.visibility = View.VISIBLE
                tvCreateTask.visibility = View.GONE
            }
            // Ungraded items hide the whole create-task container.
            0 -> {
                holder.setGone(R.id.cl_annotation, true)
                layout.background = ContextCompat.getDrawable(context,
                    R.drawable.bg_f5f8fc_4)
                clCreateTask.visibility = View.GONE
                tvCreateTask.visibility = View.GONE
            }
        }
        // The edit rules apply only when the current user is the reviewer taken from response. The
        // button is shown for task status 2 or 3 and hidden otherwise, then hidden again for an
        // item id of -1 or for a failed item when type is not 1. For any other user, the button
        // keeps the visibility set earlier.
        response?.apply {
            if (TextUtils.equals(DataCenter.getInstance().uid, reviewerId)) {
                when (this.status) {
                    2 -> {
                        tvEditTask.visibility = View.VISIBLE
                    }
                    3 -> {
                        tvEditTask.visibility = View.VISIBLE
                    }
                    else -> {
                        tvEditTask.visibility = View.GONE
                    }
                }
                if (item.id == -1L || (item.grade == 2 && type != 1)) {
                    tvEditTask.visibility = View.GONE
                }
            }
        }
        // Attached on every bind, whether or not the button is visible.
        tvEditTask.setOnClickListener {
            itemClick?.onEditViewClick(item)
        }
        // Remarks are hidden when comments are empty and for ungraded items, whose result
        // background is also hidden just below.
        if (item.comments.isNullOrEmpty() || item.grade == 0) {
            holder.setGone(R.id.ll_remark, true)
        } else {
            holder.setVisible(R.id.ll_remark, true)
            tvItemContent.text = item.comments
        }
        if (item.grade == 0) {
            clBg.visibility = View.GONE
        } else {
            clBg.visibility = View.VISIBLE
        }
        // standard_files already holds image strings. The tap handler copies them into an
        // ArrayList because onStandardImg takes that type.
        if (item.standard_files.isNullOrEmpty()) {
            holder.setGone(R.id.ll_check_item_standard_img, true)
        } else {
            holder.setVisible(R.id.ll_check_item_standard_img, true)
            val recyclerStandardImg = holder.getView<RecyclerView>(R.id.list_standard_img)
            recyclerStandardImg.layoutManager = StandardImgLayoutManager(context)
            val imgAdapter = TaskCheckItemStandardImgListAdapter()
            imgAdapter.setList(item.standard_files)
            imgAdapter.setOnItemClickListener { adapter, view, position ->
                val imgList = ArrayList<String>()
                imgList.addAll(item.standard_files)
                itemClick?.onStandardImg(imgList, position)
            }
            recyclerStandardImg.adapter = imgAdapter
        }

        // Check images use the five-column grid that never scrolls horizontally.
        val recyclerImg = holder.getView<RecyclerView>(R.id.recycler_view_img)
        if (item.check_files.isNullOrEmpty()) {
            holder.setGone(R.id.ll_img, true)
        } else {
            holder.setVisible(R.id.ll_img, true)
            recyclerImg.layoutManager = CheckImgLayoutManager(context)
            val taskShareImgAdapter = TaskShareImgAdapter()
            taskShareImgAdapter.setList(item.check_files)
            recyclerImg.adapter = taskShareImgAdapter
        }

        val ivResult = holder.getView<ImageView>(R.id.iv_result)

        val ivAnnotationResult: ImageView = holder.getView<ImageView>(R.id.iv_annotation_result)

        // The views follow the flags stored on the item, so a recycled row shows this item's own
        // open or closed state.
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

        // Toggles the views directly and then flips the flag without notifying the adapter; the
        // next bind reads the flipped value.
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
        // Same toggle for the annotation result section, driven by annotationExpand.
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
     * Callbacks a host registers: edit tap, image preview with the url list and tapped index,
     * rectification tap, and annotation tap with the row's layout position.
     */
    interface ItemClickListener {
        fun onEditViewClick(item: TaskOnlineInspectionTableBean.Item)
        fun onStandardImg(imgs: ArrayList<String>, position: Int)
        fun onClick(item: TaskOnlineInspectionTableBean.Item)
        fun onAnnotation(position: Int, item: TaskOnlineInspectionTableBean.Item)
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }
}
