/*
 * Draws one row per TaskProcessNode as a vertical timeline step. Each row has a status dot and a
 * connector line, an optional result label, the update time, an optional comment, a horizontal
 * strip of attached files and a flex-wrapped list of people. Every bind builds fresh inner
 * adapters and layout managers, so a row is fully rebuilt whenever it is bound or rebound. The
 * people list collapses to one flex line until the row's arrow is tapped. Expand and collapse both
 * work by flipping item.isExpand and calling notifyItemChanged, which runs convert again for that
 * row.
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
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager
import im.whale.isd.R
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskFlowPersonBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskProcessNode
import im.whale.isd.task.engine.TaskEngine

class TaskFlowBoxAdapter :
    BaseQuickAdapter<TaskProcessNode, BaseViewHolder>(R.layout.item_flow_box) {

    /**
     * Passes image preview taps from the inner file strip out to the owner, with the file and its
     * position inside that strip.
     */
    interface ItemClickListener {
        fun onImgClick(urls: TaskOnlineInspectionTableBean.FileInfo, position: Int)
    }

    private var childClick: ItemClickListener? = null

    var taskStatus = 0

    fun setItemClick(childClick: ItemClickListener?) {
        this.childClick = childClick
    }

    override fun convert(helper: BaseViewHolder, item: TaskProcessNode) {
        // Used both to spot the last row and, captured by the click closures below, to rebind this
        // row on expand or collapse.
        val position = helper.layoutPosition
        helper.setText(R.id.ll_task_process_state, item.node_name)
        XLog.d("TaskFlowBoxAdapter=node_name==" + item.node_name)
        val tv_ll_task_process_result = helper.getView<TextView>(R.id.ll_task_process_result)
        val view_ll_task_process_point = helper.getView<View>(R.id.view_ll_task_process_point)
        val line_ll_task_process_bottom = helper.getView<View>(R.id.line_ll_task_process_bottom)
        // The last step has no connector below it, so its line is hidden, using INVISIBLE so it
        // keeps its space.
        if (position == itemCount - 1) {
            //最后一条 没有线
            line_ll_task_process_bottom.visibility = View.INVISIBLE
            // This dot choice only survives when the status switch below leaves the dot alone,
            // which is statuses 6, 8 and any unlisted value. For example, a last row with status 8
            // keeps the ongoing dot set here.
            if (item.status == 6) {
                view_ll_task_process_point.background =
                    ContextCompat.getDrawable(context, R.mipmap.rectangle_705_start)
            } else {
                view_ll_task_process_point.background =
                    ContextCompat.getDrawable(context, R.mipmap.rectangle_705_ongoing)
            }

        } else {
            //有线
            line_ll_task_process_bottom.visibility = View.VISIBLE
            view_ll_task_process_point.background =
                ContextCompat.getDrawable(context, R.mipmap.rectangle_705_start)
        }
        XLog.d("item.statusitem.status==" + item.status)
        // Rows are recycled, so the result label is hidden first; only statuses 5, 7 and 8 turn it
        // back on with their own text and colour.
        helper.setGone(R.id.ll_task_process_result, true)
        when (item.status) {
            0 -> {
                view_ll_task_process_point.background =
                    ContextCompat.getDrawable(context, R.mipmap.rectangle_705_finish)
                line_ll_task_process_bottom.background =
                    ContextCompat.getDrawable(context, R.mipmap.vector_330_ongoing)
            }
            1, 2 -> {
                view_ll_task_process_point.background =
                    ContextCompat.getDrawable(context, R.mipmap.rectangle_705_ongoing)
                line_ll_task_process_bottom.background =
                    ContextCompat.getDrawable(context, R.mipmap.vector_330_ongoing)
            }
            3, 4 -> {
                view_ll_task_process_point.background =
                    ContextCompat.getDrawable(context, R.mipmap.rectangle_705_start)
                line_ll_task_process_bottom.background =
                    ContextCompat.getDrawable(context, R.mipmap.vector_330_start)
            }
            5 -> {
                helper.setVisible(R.id.ll_task_process_result, true)
                tv_ll_task_process_result.text = context.getString(R.string.task_detail_rectify_record_rejected)
                tv_ll_task_process_result.setTextColor(ContextCompat.getColor(context, R.color.red_EB5757))
                view_ll_task_process_point.background =
                    ContextCompat.getDrawable(context, R.mipmap.rectangle_705_start)
                line_ll_task_process_bottom.background =
                    ContextCompat.getDrawable(context, R.mipmap.vector_330_start)
            }
            7 -> {
                helper.setVisible(R.id.ll_task_process_result, true)
                tv_ll_task_process_result.text = context.getString(R.string.task_detail_rectify_record_passed)
                tv_ll_task_process_result.setTextColor(ContextCompat.getColor(context, R.color.color_10AAA7))
                view_ll_task_process_point.background =
                    ContextCompat.getDrawable(context, R.mipmap.rectangle_705_start)
                line_ll_task_process_bottom.background =
                    ContextCompat.getDrawable(context, R.mipmap.vector_330_start)
            }
            8 -> {
                helper.setVisible(R.id.ll_task_process_result, true)
                tv_ll_task_process_result.text = context.getString(R.string.task_process_appeal)
                tv_ll_task_process_result.setTextColor(ContextCompat.getColor(context, R.color.color_f09d48))
                line_ll_task_process_bottom.background =
                    ContextCompat.getDrawable(context, R.mipmap.vector_330_start)
            }
        }
        // update_time holds seconds and the formatter takes milliseconds, so 60 becomes 60000.
        // Zero or less clears the text so a recycled row shows no stale time.
        if (item.update_time > 0) {
            helper.setText(
                R.id.ll_task_process_check_time,
                TimeUtils.getDateandSecondFromMillisecond((item.update_time.toLong()) * 1000L)
            )
        } else {
            helper.setText(R.id.ll_task_process_check_time, "")
        }
        // An empty or null comment hides the comment view entirely rather than showing blank text.
        if (TextUtils.isEmpty(item.comment)) {
            helper.setGone(R.id.task_process_check_comment, true)
        } else {
            helper.setVisible(R.id.task_process_check_comment, true)
            helper.setText(R.id.task_process_check_comment, item.comment)
        }
        // The strip sits inside the outer list. Its animator is removed and nested scrolling is
        // turned off so it does not pass nested scroll events up to the enclosing scroll.
        val businessImagesAdapter: RecyclerView = helper.getView(R.id.ask_process_check_images)
        businessImagesAdapter.itemAnimator = null
        businessImagesAdapter.isNestedScrollingEnabled = false

        val imgList: MutableList<TaskOnlineInspectionTableBean.FileInfo> = mutableListOf()
        if (item.files != null && item.files.size > 0) {
            // Each path is looked up in the engine's shared path-to-type map; a path with no entry
            // is treated as "image".
            val pathTypeMap = TaskEngine.fileTypeMap
            imgList.addAll(item.files.map {
                TaskOnlineInspectionTableBean.FileInfo().apply {
                    this.file = it
                    file_type = pathTypeMap[it] ?: "image"
                }
            })
        } else if (item.files != null && item.files.size > 0) {
            imgList.addAll(item.files.map {
                TaskOnlineInspectionTableBean.FileInfo().apply {
                    this.file = it
                    file_type = "image"
                }
            })
        }

        //判断是否有文字和有图片记录，如果没有则隐藏
        if (TextUtils.isEmpty(item.comment) && (item.files == null || item.files.size <= 0)) {
            helper.setGone(R.id.linear_task_process_check_content, true)
        } else {
            helper.setVisible(R.id.linear_task_process_check_content, true)
        }
        if (item.files.orEmpty().isEmpty()) {
            businessImagesAdapter.visibility = View.GONE
        } else {
            businessImagesAdapter.visibility = View.VISIBLE
        }
        businessImagesAdapter.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        //商家图片adapter
        val imageAdapter = TaskOfflineTableItemImageAdapter().apply {
            eventType = 1
            setList(imgList)
        }
        businessImagesAdapter.adapter = imageAdapter
        imageAdapter.setEditable(false)
        imageAdapter.callback =
            object : TaskOfflineTableItemImageAdapter.Callback {
                override fun onPreviewImage(position: Int, item: TaskOnlineInspectionTableBean.FileInfo) {
                    childClick?.onImgClick(item, position)
                }

                override fun onDeleteImage(position: Int) {
                }
            }
        val iv_arrow = helper.getView<ImageView>(R.id.iv_arrow)
        val personListAdapter = TaskFlowPersonListAdapter()
        // Collapsing clears the flag, drops the trailing entry from the people list (the arrow row
        // appended when expanded) and rebinds this row so it is rebuilt collapsed.
        personListAdapter.setItemClick(object : TaskFlowPersonListAdapter.ItemClickListener {
            override fun onCloseExpand() {
                item.isExpand = false
                personListAdapter.data.removeAt(personListAdapter.data.size - 1)
                notifyItemChanged(position)
            }
        })
        // The arrow only expands; the collapse action lives on the arrow row inside the people
        // list.
        iv_arrow.setOnClickListener {
            item.isExpand = true
            notifyItemChanged(position)
        }
        personListAdapter.isExpand = item.isExpand
        // -1 means no line limit when expanded; 1 keeps only the first flex line while collapsed.
        val finalMaxLine: Int
        if (item.isExpand) {
            finalMaxLine = -1
            iv_arrow.visibility = View.GONE
        }else{
            finalMaxLine = 1
        }


        val personList = helper.getView<RecyclerView>(R.id.list_person)
        personList.adapter = personListAdapter
        val listPersonData = ArrayList<TaskFlowPersonBean>()
        item.user.orEmpty().forEach {
            listPersonData.add(TaskFlowPersonBean().apply {
                itemType = 0
                user = it
            })
        }
        //人员少于两行的时候 一定不会出现更多按钮
        if (listPersonData.size < 2){
            iv_arrow.visibility = View.GONE
        }

        // Truncating the computed flex lines makes Flexbox lay out and draw only the kept lines.
        // For example, when collapsed with people wrapping onto 3 lines, subList(1, 3) is cleared,
        // leaving one line, and isMoreThan is set.
        personList.layoutManager = object : FlexboxLayoutManager(context) {
            override fun getFlexLinesInternal(): MutableList<FlexLine> {
                // 折叠时只保留前 finalMaxLine 行，超出则显示更多按钮
                val flexLinesInternal = super.getFlexLinesInternal()
                return if (finalMaxLine == -1 || listPersonData.size < 2) {
                    flexLinesInternal
                } else {
                    val allLineCount = flexLinesInternal.size
                    val lineCount = allLineCount
                    if (lineCount > finalMaxLine) {
                        flexLinesInternal.subList(finalMaxLine, lineCount).clear()
                        item.isMoreThan = true
                    }
                    // The arrow's visibility is changed in a posted task rather than in the middle
                    // of the flex layout calculation. It shows only when lines were cut and the
                    // row is still collapsed.
                    iv_arrow.post {
                        if (item.isMoreThan && !item.isExpand) {
                            iv_arrow.visibility = View.VISIBLE
                        } else {
                            iv_arrow.visibility = View.GONE
                        }
                    }
                    flexLinesInternal
                }

            }
        }

        // When expanded, an extra type 1 entry with no user is appended; the person adapter draws
        // it as the collapse arrow.
        if (item.isExpand){
            listPersonData.add(TaskFlowPersonBean().apply {
                itemType = 1
                user = null
            })
        }
        // The list is set last so the layout manager and isExpand are in place before the people
        // are laid out.
        personListAdapter.setList(listPersonData)

    }
}
