/*
 * Renders a timeline of TaskProcessNode records, one row per node. Each row shows connector lines
 * that are hidden at the two ends of the list, the first user's avatar and name, and a status
 * label and dot chosen by the numeric status. It also shows the update time and an optional
 * comment. The row's files go into a nested horizontal list built with
 * TaskOfflineTableItemImageAdapter, and a tap on a file is forwarded to
 * ItemClickListener.onImgClick. The incoming list is copied into a mutable list at construction.
 */
package im.whale.isd.task.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskProcessNode
import im.whale.isd.task.engine.TaskEngine
import im.whale.wos.WOSGlide

class TaskDetailRecordListAdapter(data: List<TaskProcessNode>) :
    BaseQuickAdapter<TaskProcessNode, BaseViewHolder>(R.layout.item_task_detail_record_list,
        data.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: TaskProcessNode) {

        val pos = helper.layoutPosition
        // Both lines are shown first because view holders are recycled. Without this reset, a row
        // reused from the first or last position would keep its hidden line.
        helper.setVisible(R.id.line_top, true).setVisible(R.id.line_bottom, true)

        if (pos == 0) {
            helper.setVisible(R.id.line_top, false)
        }

        // With a single item the position is both 0 and itemCount - 1, so both lines end up
        // hidden.
        if (pos == itemCount - 1) {
            helper.setVisible(R.id.line_bottom, false)
        }

        // This check is true for both a null and an empty user list. The else branch clears the
        // avatar and name so a recycled row does not keep the previous user.
        if (!item.user.isNullOrEmpty()) {
            val ivInspector: ImageView = helper.getView(R.id.iv_inspector)
            // Only the first user is shown. A null avatar is passed to getResourceUrl as an empty
            // string.
            WOSGlide.loadCircleCropImage(URLConst.getResourceUrl(item.user?.getOrNull(0)
                ?.avatar ?: ""), ivInspector, null)
            helper.setText(R.id.tv_inspector, item.user?.firstOrNull()?.name ?: "")
        } else {
            helper.setImageDrawable(R.id.iv_inspector, null)
            helper.setText(R.id.tv_inspector, "")
        }

        val point: View = helper.getView(R.id.v_point)
        val tvRectifyRecordStatus: TextView = helper.getView(R.id.tv_rectify_record_status)

        // Only statuses 4, 5 and 6 show the status label, each with its own text, dot and color.
        // Any other value hides the label and uses the default dot.
        when (item.status) {
            4 -> {
                //执检通过
                helper.setVisible(R.id.tv_rectify_record_status, true)
                tvRectifyRecordStatus.text =
                    context.getString(R.string.task_detail_rectify_record_passed)
                point.background = ContextCompat.getDrawable(context,
                    R.drawable.shape_circle_20d3d0)
                tvRectifyRecordStatus.setTextColor(ContextCompat.getColor(context,
                    R.color.color_10AAA7))
            }
            5 -> {
                //执检驳回
                helper.setVisible(R.id.tv_rectify_record_status, true)
                tvRectifyRecordStatus.text =
                    context.getString(R.string.task_detail_rectify_record_rejected)
                point.background = ContextCompat.getDrawable(context,
                    R.drawable.shape_circle_red)
                tvRectifyRecordStatus.setTextColor(ContextCompat.getColor(context,
                    R.color.red_EB5757))
            }
            6 -> {
                //撤回
                helper.setVisible(R.id.tv_rectify_record_status, true)
                tvRectifyRecordStatus.text =
                    context.getString(R.string.task_status_revoked)
                point.background = ContextCompat.getDrawable(context,
                    R.drawable.shape_circle_20d3d0)
                tvRectifyRecordStatus.setTextColor(ContextCompat.getColor(context,
                    R.color.black_a_65))
            }
            else -> {
                //其他状态
                helper.setGone(R.id.tv_rectify_record_status, true)
                point.background = ContextCompat.getDrawable(context,
                    R.drawable.shape_circle_20d3d0)
            }
        }

        // update_time is treated as seconds and multiplied by 1000 to get milliseconds, so 90
        // becomes 90000.
        helper.setText(R.id.tv_end_time,
            TimeUtils.getDateandSecondFromMillisecond(item.update_time * 1000))

        // TextUtils.isEmpty is true for both null and "", so either value hides the remark.
        if (TextUtils.isEmpty(item.comment)) {
            helper.setGone(R.id.tv_remark, true)
        } else {
            helper.setVisible(R.id.tv_remark, true)
                .setText(R.id.tv_remark, item.comment)
        }

        val recyclerView = helper.getView<RecyclerView>(R.id.list)
        // Nested scrolling is turned off so the inner horizontal list does not take part in the
        // parent's nested scrolling.
        recyclerView.isNestedScrollingEnabled = false

        // The file list is rebuilt on every bind. A null or empty files list leaves it empty, and
        // the inner adapter then gets no entries.
        val fileList = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
        item.files?.let { list ->
            if (list.size > 0) {
                //有文件
                val fileTypeMap = TaskEngine.fileTypeMap
                list.forEach {
                    val fileInfo = TaskOnlineInspectionTableBean.FileInfo()
                    fileInfo.file = it
                    // The file type is looked up by the file string in TaskEngine.fileTypeMap and
                    // falls back to "image" when the key is absent.
                    fileInfo.file_type = fileTypeMap[it] ?: "image"
                    fileList.add(fileInfo)
                }
            }
        }

        // A new layout manager and a new inner adapter are created on each bind, replacing
        // whatever the recycled row held before.
        val timeLinePictureManager = LinearLayoutManager(context)
        timeLinePictureManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = timeLinePictureManager
        val timeLineImgAdapter = TaskOfflineTableItemImageAdapter()
        timeLineImgAdapter.setList(fileList)
        timeLineImgAdapter.setEditable(false)
        timeLineImgAdapter.setCallback(object : TaskOfflineTableItemImageAdapter.Callback {
            // The delete callback is left empty.
            override fun onDeleteImage(
                position: Int,
            ) {
            }

            override fun onPreviewImage(
                position: Int,
                    item: TaskOnlineInspectionTableBean.FileInfo,
            ) {
                // Only the tapped file is sent, wrapped in a one-element list, together with its
                // position in this row's file list. childClick is read at tap time, so a listener
                // set after binding is still used.
                childClick?.onImgClick(arrayListOf(item), position)
            }

        })
        recyclerView.adapter = timeLineImgAdapter
    }

    /**
     * This stays null until setItemClick is called, and image taps are dropped while it is null.
     */
    private var childClick: ItemClickListener? = null

    fun setItemClick(childClick: ItemClickListener?) {
        this.childClick = childClick
    }

    interface ItemClickListener {
        fun onImgClick(urls: ArrayList<TaskOnlineInspectionTableBean.FileInfo>, position: Int)
    }
}
