/*
 * Renders one inspection rule per row: a score title, a conclusion badge styled by grade, optional
 * remarks, check photos, reviewer annotations with their own photos, and two collapsible sections.
 * On every bind it reads the reviewer id and creator id from MemoryCache. It compares them and
 * taskState with the current uid to choose which action a failed rule offers. Taps are forwarded
 * to one ItemClickListener, so nothing reacts until setItemClickListener is called. Expand flags
 * are stored on each ItemDetail, so open or collapsed sections survive scrolling and rebinding.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.FileInfo
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.ItemDetail
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse

class TaskOfflineInspectionTableItemRuleDetailListAdapter: BaseQuickAdapter<ItemDetail, BaseViewHolder>(R.layout.item_task_offline_inspection_table_item_rule_detail_list) {


    /**
     * Every call site uses ?., so a tap made before a listener is set is dropped.
     */
    private var itemClick: ItemClickListener? = null

    /**
     * response, reviewerId and createId are reassigned from storage inside every convert call, so
     * values set from outside are replaced on the next bind.
     */
    var response: TaskOfflineInspectionDetailResponse? = null
    var roleType = 0
    /**
     * Compared with 2 and 3 when choosing the failed-rule button label; roleType is only logged
     * here.
     */
    var taskState = 0
    var reviewerId:String = ""
    /**
     * Must be set before rows bind, because convert builds the reviewer and detail storage keys
     * from it.
     */
    var taskId:String = ""
    var type = 1
    var createId:String = ""

    override fun convert(holder: BaseViewHolder, item: ItemDetail) {
        val layoutPosition = holder.layoutPosition

        holder.getView<TextView>(R.id.tv_rules).text = context.getString(R.string.task_offline_check_item_rule_score,item.count.toString())

        val layoutShareBg = holder.getView<ConstraintLayout>(R.id.layout)
        val tvConclusionType = holder.getView<TextView>(R.id.tv_task_detail_label)
        holder.setText(R.id.tv_task_score, item.score.toString())
        val ivShareFace = holder.getView<ImageView>(R.id.iv_task_type_bg)
        val itemContent = holder.getView<TextView>(R.id.tv_task_detail_item_content)
        val itemDetailBg = holder.getView<ConstraintLayout>(R.id.cl_task_share_detail_bg)
        val tvEditTask = holder.getView<TextView>(R.id.tv_edit_task)
        val tvCreateTask = holder.getView<TextView>(R.id.tv_create_task)
        val clCreateTask = holder.getView<ConstraintLayout>(R.id.cl_create_task)

        XLog.d("taskState="+taskState+"==taskId=="+taskId+"===roleType=="+roleType)

        // The reviewer id is stored per task: with taskId "42" the key read is
        // event_task_inspection_reviewer_id_42, and an absent key yields the empty default. The
        // creator id below uses one fixed key instead.
        reviewerId = MemoryCache.getInstance().getString("event_task_inspection_reviewer_id_"+taskId, "")
        response = SpUtils.getObject("task_offline_inspection_detail_$taskId", TaskOfflineInspectionDetailResponse::class.java)
        createId = MemoryCache.getInstance().getString("task_center_offline_task_create_id", "")
        XLog.d("create========"+createId)
        
        // Each branch sets the visibility of the annotation block, face icon and action button
        // itself, because holders are recycled across rows with different grades.
        when(item.grade){
            //合格
            1 -> {
                clCreateTask.visibility = View.VISIBLE
                // Passed rules never offer an action button, and the annotation block stays hidden
                // even when item.annotate has text.
                tvCreateTask.visibility = View.GONE
                holder.setGone(R.id.cl_annotation,true)
                ivShareFace.visibility = View.VISIBLE
                layoutShareBg.background = ContextCompat.getDrawable(context, R.drawable.shape_task_share_eligible_bg)
                tvConclusionType.text = context.getString(R.string.task_ok)
                tvConclusionType.background = context.getDrawable(R.drawable.shape_task_share_bg_eligible)
                tvConclusionType.setTextColor(Color.parseColor("#34ACB0"))
                ivShareFace.setBackgroundResource(R.drawable.ic_task_face_eligible)
                itemDetailBg.setBackgroundResource(R.drawable.shape_task_share_eligible_detail)
            }
            //不合格
            2 -> {
                ivShareFace.visibility = View.VISIBLE
                clCreateTask.visibility = View.VISIBLE
                layoutShareBg.background = ContextCompat.getDrawable(context, R.drawable.shape_task_share_fail_bg)
                tvConclusionType.text = context.getString(R.string.task_failed)
                tvConclusionType.background = context.getDrawable(R.drawable.shape_task_share_bg_fail)
                tvConclusionType.setTextColor(Color.parseColor("#DB3636"))
                ivShareFace.setBackgroundResource(R.drawable.ic_task_face_fail)
                itemDetailBg.setBackgroundResource(R.drawable.shape_task_share_fail_detail)

                // The label is chosen in this order. The reviewer in taskState 2 gets the
                // annotation action. Otherwise a rule with status 1 shows the
                // completed-rectification label. Otherwise the creator in taskState 3 may create a
                // rectification task, and anyone else sees no button. A user who is both creator
                // and reviewer in taskState 2 gets the annotation label, because the first test
                // wins.
                if(taskState == 2 && TextUtils.equals(DataCenter.getInstance().uid,reviewerId)){
                    tvCreateTask.visibility = View.VISIBLE
                    tvCreateTask.text = context.getString(R.string.task_annotation)
                }else{
                    if(item.status == 1){
                        tvCreateTask.visibility = View.VISIBLE
                        tvCreateTask.text = context.getString(R.string.task_create_rectify_task_complete)
                    }else {
                        if(item.grade == 2 && DataCenter.getInstance().uid == createId && taskState == 3){
                            tvCreateTask.visibility = View.VISIBLE
                            tvCreateTask.text = context.getString(R.string.task_create_rectify_task)
                        }else{
                            tvCreateTask.visibility = View.GONE
                        }
                    }

                }
                // The action is chosen by comparing the visible label with the annotation string,
                // so the text set above decides between onAnnotation and onClick. The completed
                // label also routes to onClick.
                tvCreateTask.setOnClickListener{
                    if(tvCreateTask.text.toString() == context.getString(R.string.task_annotation)){
                        itemClick?.onAnnotation(holder.layoutPosition,item)
                    }else{
                        itemClick?.onClick(item)
                    }
                }
                // The annotation block appears only when the rule has annotate text; annotation
                // photos are considered only in that case.
                if (TextUtils.isEmpty(item.annotate)) {
                    holder.setGone(R.id.cl_annotation,true)
                } else {
                    holder.setVisible(R.id.cl_annotation,true)
                    holder.setText(R.id.tv_annotation_info, item.annotate)
                    if(TextUtils.equals(tvCreateTask.text.toString(),context.getString(R.string.task_annotation))){
                        tvCreateTask.visibility = View.VISIBLE
                    }
                    if (item.annotate_files != null && item.annotate_files.size != 0) {
                        holder.setVisible(R.id.ll_annotation_img,true)
                        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_annotation_img)
                        // Because canScrollHorizontally returns false, the annotation thumbnail
                        // strip cannot be swiped sideways.
                        recyclerView.layoutManager = object : LinearLayoutManager(context,RecyclerView.HORIZONTAL,false){
                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }
                        }
                        val adapter = TaskCheckItemStandardImgListAdapter()
                        // Both lists are filled in step from annotate_files: plain urls feed the
                        // thumbnail adapter and FileInfo copies feed onImg, so a tapped position
                        // indexes the same file in both.
                        val imgList = ArrayList<String>()
                        val fileInfoList = ArrayList<FileInfo>()
                        item.annotate_files.forEach {
                            imgList.add(it.url)
                            val fileInfo = FileInfo()
                            fileInfo.file = it.url
                            fileInfo.file_type = it.file_type
                            fileInfoList.add(fileInfo)
                        }
                        adapter.setList(imgList)
                        adapter.setOnItemClickListener { adapter, view, position ->
                            itemClick?.onImg(fileInfoList,position)
                        }
                        recyclerView.adapter = adapter
                    }else{
                        holder.setGone(R.id.ll_annotation_img,true)
                    }
                }
            }
            // Ungraded rules get a neutral background with no face icon or action button; the
            // detail block is hidden further down.
            0 ->{
                holder.setGone(R.id.cl_annotation,true)
                ivShareFace.visibility = View.GONE
                clCreateTask.visibility = View.VISIBLE
                tvCreateTask.visibility = View.GONE
                layoutShareBg.background = ContextCompat.getDrawable(context, R.drawable.bg_f5f8fc_4)
            }
            //不适用
            3 -> {
                holder.setGone(R.id.cl_annotation,true)
                ivShareFace.visibility = View.VISIBLE
                clCreateTask.visibility = View.VISIBLE
                tvCreateTask.visibility = View.GONE
                layoutShareBg.background = ContextCompat.getDrawable(context, R.drawable.shape_task_share_unavailable_bg)
                tvConclusionType.text = context.getString(R.string.task_unavailable)
                tvConclusionType.background = context.getDrawable(R.drawable.shape_task_share_bg_unavailable)
                tvConclusionType.setTextColor(Color.parseColor("#A6000000"))
                ivShareFace.setBackgroundResource(R.drawable.ic_task_face_unavailable)
                itemDetailBg.setBackgroundResource(R.drawable.shape_task_share_unavailable_detail)
            }
        }

        XLog.d("TASK_STATUS_TO_BE_REVIEWED=2="+taskState+"=="+"roleType=="+roleType+"=="+"ui="+DataCenter.getInstance().uid+"=reviewerId="+reviewerId)
        // The catch-all "other" row has no edit button; every other rule shows one.
        if(item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
            tvEditTask.visibility = View.GONE
        }else {
            tvEditTask.visibility = View.VISIBLE
        }
        tvEditTask.setOnClickListener{
            itemClick?.onEditViewClick(item)
        }
        // Remarks need both non-empty comments and a non-zero grade, so an ungraded rule hides its
        // remarks even when comments exist.
        if(!TextUtils.isEmpty(item.comments) && item.grade != 0){
            holder.setVisible(R.id.ll_remark,true)
            itemContent.text = item.comments
        }else{
            holder.setGone(R.id.ll_remark,true)
        }

        if(item.grade ==0 ){
            itemDetailBg.visibility = View.GONE
        }else{
            itemDetailBg.visibility = View.VISIBLE
        }
        // "Other" rows get a generated name: the localized label plus layoutPosition + 1, so the
        // row at position 0 reads as the label followed by 1.
        if(item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
            holder.getView<TextView>(R.id.tv_name).text = context.getString(R.string.task_offline_group_item_other_name)+(layoutPosition+1)
        }else {
            holder.getView<TextView>(R.id.tv_name).text =  item.name
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view_img)
        // Check photos use a five-column grid. A tap passes a new ArrayList holding
        // check_file_list's items and the tapped index to onImg.
        if(item.check_files != null && item.check_files.isNotEmpty()){
            holder.setVisible(R.id.ll_img,true)
            recyclerView.layoutManager = GridLayoutManager(context, 5)
            val adapter = TaskOfflineInspectionTableItemRuleDetailImgListAdapter()
            adapter.setList(item.check_file_list)
            adapter.setOnItemClickListener { adapter, view, position ->
                val list = ArrayList<FileInfo>()
                list.addAll(item.check_file_list)
                itemClick?.onImg(list,position)
            }
            recyclerView.adapter = adapter
        }else{
            holder.setGone(R.id.ll_img,true)
        }
        val ivDetail = holder.getView<ImageView>(R.id.iv_result)
        val ivAnnotation = holder.getView<ImageView>(R.id.iv_annotation_result)
        // The arrow shows ic_up when a section is open and ic_down when it is collapsed. Both
        // sections start from the flags stored on the item.
        if(item.checkResultExpand){
            holder.setVisible(R.id.cl_result_detail,true)
            ivDetail.setImageResource(R.drawable.ic_up)
        }else{
            holder.setGone(R.id.cl_result_detail,true)
            ivDetail.setImageResource(R.drawable.ic_down)
        }
        if(item.annotationExpand){
            holder.setVisible(R.id.cl_annotation_result,true)
            ivAnnotation.setImageResource(R.drawable.ic_up)
        }else{
            holder.setGone(R.id.cl_annotation_result,true)
            ivAnnotation.setImageResource(R.drawable.ic_down)
        }
        // The views are updated first and the flag is flipped afterwards, so the if tests the
        // state before the tap: an open section collapses and its arrow turns to ic_down.
        holder.getView<LinearLayout>(R.id.ll_result).setOnClickListener {
            if(item.checkResultExpand){
                //隐藏检查结果
                holder.setGone(R.id.cl_result_detail,true)
                ivDetail.setImageResource(R.drawable.ic_down)
            }else{
                holder.setVisible(R.id.cl_result_detail,true)
                ivDetail.setImageResource(R.drawable.ic_up)
            }
            item.checkResultExpand = !item.checkResultExpand
        }
        // The annotation section uses the same toggle pattern, driven by annotationExpand.
        holder.getView<LinearLayout>(R.id.ll_annotation_result).setOnClickListener {
            if(item.annotationExpand){
                //隐藏评价
                holder.setGone(R.id.cl_annotation_result,true)
                ivAnnotation.setImageResource(R.drawable.ic_down)
            }else{
                holder.setVisible(R.id.cl_annotation_result,true)
                ivAnnotation.setImageResource(R.drawable.ic_up)
            }
            item.annotationExpand = !item.annotationExpand
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    /**
     * onImg gets a file list and a start index. onAnnotation gets the row's layoutPosition at tap
     * time. onClick fires for the failed-rule button's other labels, and onEditViewClick fires for
     * the edit button.
     */
    interface ItemClickListener {
        fun onImg(imgs: ArrayList<FileInfo>, position: Int)
        fun onEditViewClick(item: ItemDetail)
        fun onClick(item: ItemDetail)
        fun onAnnotation(position: Int, item: ItemDetail)
    }
}
