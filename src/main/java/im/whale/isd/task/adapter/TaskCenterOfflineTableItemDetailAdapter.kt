/*
 * Binds each check-item detail to one row: name, optional description, score over count, the
 * marked grade, optional comment, a selection mark, a horizontal strip of its photos, and buttons
 * for rectification, result editing and annotation. The three flags set through the setters shape
 * what each row shows. The setters do not refresh the list, so set the flags before rows are bound
 * or refresh afterwards. No tap does any work here; each one is passed to the OnItemClickListener
 * together with its detail.
 */
package im.whale.isd.task.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * The check-item details of one on-site check item in the task-centre detail pages
 * (TaskCenterOfflineTableItemAdapter). groupPosition and itemPosition say which item the rows
 * belong to; every row action goes to the listener with the detail it was done on.
 */
class TaskCenterOfflineTableItemDetailAdapter(
    val groupPosition: Int,
    val itemPosition: Int
) : BaseQuickAdapter<TaskOnlineInspectionTableBean.ItemDetail, BaseViewHolder>(
    R.layout.task_center_offline_table_item_content
) {
    /**
     * When true, this hides the grade area, the bottom buttons and both rectification entries.
     */
    private var isPreview = false
    /**
     * A rectification can be started only with this flag set; viewing an existing one does not
     * depend on it.
     */
    private var isRectificationTask = false
    /**
     * Shows the selection mark and makes a row tap report selection; when false, a row tap does
     * nothing.
     */
    private var isSelectCheckbox = false
    private var onItemClickListener: OnItemClickListener? = null

    fun setPreview(isPreview: Boolean) {
        this.isPreview = isPreview
    }

    fun setRectificationTask(isRectificationTask: Boolean) {
        this.isRectificationTask = isRectificationTask
    }

    fun setShowSelectCheckbox(isSelectCheckbox: Boolean) {
        this.isSelectCheckbox = isSelectCheckbox
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.ItemDetail) {
        holder.setText(R.id.tv_item_name, item.name)
        holder.setText(R.id.tv_item_content, item.desc ?: "")
        holder.setGone(R.id.tv_item_content, item.desc.isNullOrEmpty())
        // A detail with score 3 and count 5 reads "3" followed by "/ 5".
        holder.setText(R.id.tv_item_score, item.score.toString())
        holder.setText(R.id.tv_item_second, "/ ${item.count}")
        // Grade 1 qualified, 2 unqualified, 3 not applicable, 4 remitted; only the given grade is
        // marked, and in preview no grade is shown at all.
        holder.getView<View>(R.id.ll_qualified).isSelected = item.grade == 1
        holder.getView<View>(R.id.ll_unqualified).isSelected = item.grade == 2
        holder.getView<View>(R.id.ll_not_apply).isSelected = item.grade == 3
        holder.getView<View>(R.id.ll_remit).isSelected = item.grade == 4
        holder.setGone(R.id.cl_table_item_score, isPreview)

        holder.setText(R.id.tv_comment, item.comments ?: "")
        holder.setGone(R.id.ll_comment, item.comments.isNullOrEmpty())

        holder.setGone(R.id.iv_select_status, !isSelectCheckbox)
        holder.setImageResource(
            R.id.iv_select_status,
            if (item.isSelect) R.drawable.ic_selected else R.drawable.ic_unselect
        )
        // The listener is set again on every bind, replacing the one left by the row's previous
        // item; adapterPosition is read at tap time, so it reflects moves made since binding.
        holder.itemView.setOnClickListener {
            if (isSelectCheckbox) {
                onItemClickListener?.onItemSelectListener(holder.adapterPosition, item)
            }
        }

        val images = holder.getView<RecyclerView>(R.id.recycler_view_content_image)
        // A new image adapter is built on every bind, so a recycled row never keeps the previous
        // item's photos.
        val imageAdapter = TaskOnlineTableItemImageAdapter()
        imageAdapter.setType(1)
        images.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        images.adapter = imageAdapter
        // A null file list becomes an empty one, and in both cases the strip is hidden.
        imageAdapter.setList(item.check_file_list ?: arrayListOf())
        images.visibility = if (item.check_file_list.isNullOrEmpty()) View.GONE else View.VISIBLE
        imageAdapter.setCallback(object : TaskOnlineTableItemImageAdapter.Callback {
            // Delete requests from the photo strip are ignored in these rows.
            override fun onDeleteImage(deleteImagePosition: Int) {
            }

            override fun onPreviewImage(previewPosition: Int, fileInfo: TaskOnlineInspectionTableBean.FileInfo) {
                // Passes the tapped photo's index and file along with the detail that owns them.
                onItemClickListener?.onPreviewPhotoListener(previewPosition, fileInfo, item)
            }
        })

        // A rectification can be started on an unqualified detail, and looked at once one exists.
        val unqualified = item.grade == 2 && !isPreview
        // Grade 2 with preview off and isRectificationTask true shows the start entry; the same
        // grade with isRectificationTask false keeps it hidden.
        holder.setGone(R.id.ll_initiate_task, !(isRectificationTask && unqualified))
        // The view entry needs status 1 on top of an unqualified, non-preview detail: grade 2 with
        // status 1 shows it, and any other status hides it.
        holder.setGone(R.id.ll_check_rectification_task, !(unqualified && item.status == 1))
        holder.setGone(R.id.cl_bottom_button, isPreview)
        holder.getView<View>(R.id.tv_initiate_task).setOnClickListener {
            onItemClickListener?.onInitiateRectificationTaskListener(item)
        }
        holder.getView<View>(R.id.tv_check_rectification_task).setOnClickListener {
            onItemClickListener?.onCheckRectificationTaskListener(item)
        }
        holder.getView<View>(R.id.tv_task_result_editor).setOnClickListener {
            onItemClickListener?.onEditResultListener(item)
        }
        holder.getView<View>(R.id.iv_check_comment).setOnClickListener {
            // A null or empty annotation opens the editor; an existing one opens the viewer
            // instead.
            if (item.annotate.isNullOrEmpty()) {
                onItemClickListener?.onEditAnnotationListener(item)
            } else {
                onItemClickListener?.onCheckAnnotationListener(item)
            }
        }
    }

    /**
     * The adapter changes no detail itself, so every selection, edit or navigation happens in the
     * implementer.
     */
    interface OnItemClickListener {
        fun onItemSelectListener(itemDetailPosition: Int, itemDetail: TaskOnlineInspectionTableBean.ItemDetail)
        fun onPreviewPhotoListener(
            previewPosition: Int,
            fileInfo: TaskOnlineInspectionTableBean.FileInfo,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )
        fun onInitiateRectificationTaskListener(itemDetail: TaskOnlineInspectionTableBean.ItemDetail)
        fun onCheckRectificationTaskListener(itemDetail: TaskOnlineInspectionTableBean.ItemDetail)
        fun onEditResultListener(itemDetail: TaskOnlineInspectionTableBean.ItemDetail)
        fun onEditAnnotationListener(itemDetail: TaskOnlineInspectionTableBean.ItemDetail)
        fun onCheckAnnotationListener(itemDetail: TaskOnlineInspectionTableBean.ItemDetail)
    }
}
