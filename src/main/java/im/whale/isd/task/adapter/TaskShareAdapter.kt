/*
 * Binds the rows of a task share page, given as TaskOnlineShareData, into four layouts chosen by
 * each row's item type: basic task info, a check result summary, a clickable check item entry and
 * a nested inspection flow list. convert reads the holder's view type and fills only the views of
 * that layout from the row's data, a TaskDetailResponse. Timestamps in that data are in seconds
 * and are multiplied by 1000 before they are compared with the clock or formatted. Row and image
 * clicks go to one ItemClickListener. That listener is read when a click happens, so it can be set
 * after rows are bound.
 */
package im.whale.isd.task.adapter

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sflin.csstextview.CSSTextView
import com.tellalor.base.utils.TimeUtil

import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineShareData
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.widget.TaskCircularStatisticsView
import im.whale.isd.task.widget.TaskStatusView

/**
 * Multi-type adapter that starts with no list (null); rows are supplied later and each row's item
 * type picks its layout.
 */
class TaskShareAdapter :
    BaseMultiItemQuickAdapter<TaskOnlineShareData, BaseViewHolder>(null) {

    /**
     * Item type keys. A row's item type must equal one of these so that a layout is registered for
     * it and convert has a branch for it.
     */
    companion object {
        const val TYPE_BASE_INFO = 0
        const val TYPE_CHECK_RESULT = 1
        const val TYPE_CHECK_SUB_ITEM_INFO = 2
        const val TYPE_INSPECTION_FLOW = 3
    }

    /**
     * Maps each item type to its layout. convert relies on these layouts holding the view ids that
     * each branch looks up.
     */
    init {
        addItemType(TYPE_BASE_INFO, R.layout.item_task_share_basic_info)
        addItemType(TYPE_CHECK_RESULT, R.layout.item_task_share_check_result)
        addItemType(TYPE_CHECK_SUB_ITEM_INFO, R.layout.item_task_share_inspection_check_item_detail_info)
        addItemType(TYPE_INSPECTION_FLOW, R.layout.item_task_offline_inspection_flow_box_recycler)
    }

    override fun convert(helper: BaseViewHolder, item: TaskOnlineShareData) {
        when (helper.itemViewType) {
            TYPE_BASE_INFO -> {
                //修改文本实际宽度，保证英文，日文不会截断
                val textWidth = if (MultiLanguages.getAppLanguageEnum(context) == MultiLanguages.SupportLanguage.ENGLISH ||
                    MultiLanguages.getAppLanguageEnum(context) == MultiLanguages.SupportLanguage.JAPANESE
                ) {
                    // English and Japanese labels get a fixed 100dp width. Every other language
                    // wraps its content.
                    100.dp2px
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // All seven labels get the same width so that the value columns beside them line
                // up.
                helper.getView<TextView>(R.id.tv_label_task_state).layoutParams.width = textWidth
                helper.getView<TextView>(R.id.tv_label_task_id).layoutParams.width = textWidth
                helper.getView<TextView>(R.id.tv_label_task_type).layoutParams.width = textWidth
                helper.getView<TextView>(R.id.tv_label_task_inspection_location).layoutParams.width = textWidth
                helper.getView<TextView>(R.id.tv_label_task_end_time).layoutParams.width = textWidth
                helper.getView<TextView>(R.id.tv_label_task_spend_time).layoutParams.width = textWidth
                helper.getView<TextView>(R.id.tv_label_task_complete_time).layoutParams.width = textWidth

                // Overdue needs a deadline to be set (above 0), the clock in milliseconds to be
                // past deadline*1000, and the status not to be 3, the completed status. For
                // example, a deadline of 1000 s becomes 1,000,000 ms, and any later current time
                // marks the row overdue.
                val overdue =
                    (item.data.deadline > 0 && System.currentTimeMillis() > item.data.deadline * 1000 && item.data.status != 3)
                val tv_time_out = helper.getView<TaskStatusView>(R.id.tv_time_out)
                val tvEndTime = helper.getView<TextView>(R.id.tv_task_end_time)
                // On the first bind the view's original colours are stored in its tag. A recycled
                // view that was turned red for an overdue row can then get its normal colours
                // back. Without this, the red would carry over to rows that are not overdue.
                if (tvEndTime.tag == null) tvEndTime.tag = tvEndTime.textColors
                if (overdue) {
                    tvEndTime.setTextColor(ContextCompat.getColor(tv_time_out.context,
                        R.color.red_EB5757))
                } else {
                    (tvEndTime.tag as? ColorStateList)?.let { tvEndTime.setTextColor(it) }
                }
                tv_time_out.setVisibility(overdue)
                tv_time_out.setTaskStatus(8)
                helper.setText(R.id.tv_base_info, item.data.proc_name)
                helper.setText(R.id.tv_task_id, item.data.proc_id)
                Glide.with(helper.getView<ImageView>(R.id.tv_task_sponsor_pic))
                    .load(URLConst.getResourceUrl(item.data.creater.avatar))
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(helper.getView<ImageView>(R.id.tv_task_sponsor_pic))

                // A null creator name becomes empty. Names longer than three characters are cut to
                // three plus "...", so "Alexander" becomes "Ale...".
                var nickname = item.data.creater.name ?: ""
                if (nickname.length > 3) {
                    val name = nickname.substring(0, 3)
                    nickname = "$name..."
                }
                val startInspection = this.context.getString(R.string.task_inspection_start)
                val initiate = this.context.getString(R.string.task_initiate)
                val startTime = TimeUtil.getDateandSecondFromMillisecond(item.data.create_time * 1000)
                // The four parts are joined with two spaces. The two fixed phrases are then greyed
                // by matching their text inside the joined string.
                val allText = nickname + "  " + startInspection + "  " + startTime + "  " + initiate
                val tvSponsor = helper.getView<CSSTextView>(R.id.tv_task_sponsor)
                tvSponsor.text = allText
                tvSponsor.setTextArrColor(startInspection, context.getColor(R.color.black_a_45))
                tvSponsor.setTextArrColor(initiate, context.getColor(R.color.black_a_45))
                helper.setText(R.id.tv_task_inspection_location, item.data.shop_name)

                val tvStatus = helper.getView<TextView>(R.id.tv_task_status2)
                val tvCompleteTime = helper.getView<TextView>(R.id.tv_task_complete_time)
                // Statuses 1 to 4 each set the badge background, text and colour. Only status 3
                // shows a real completion time. Any other value only blanks the completion time
                // and leaves the badge as it was.
                when (item.data.status) {
                    1 -> { // 待整改
                        tvStatus.background = ContextCompat.getDrawable(context, R.drawable.bg_faf2e6_2)
                        tvStatus.text = context.getString(R.string.task_status_to_be_rectified)
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red_EF6D0A))
                        tvCompleteTime.text = "--"
                    }
                    2 -> { // 待审核
                        tvStatus.background = ContextCompat.getDrawable(context, R.drawable.bg_e6f7ff_2)
                        tvStatus.text = context.getString(R.string.task_status_to_be_reviewed)
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.blue_006BD6))
                        tvCompleteTime.text = "--"
                    }
                    3 -> { // 已完结
                        tvStatus.background = ContextCompat.getDrawable(context, R.drawable.bg_e0f3f3_2)
                        tvStatus.text = context.getString(R.string.task_status_rectified)
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_289da1))
                        tvCompleteTime.text =
                            TimeUtils.getDateandSecondFromMillisecond(item.data.end_time * 1000)
                    }
                    4 -> { // 已撤回
                        tvStatus.background = ContextCompat.getDrawable(context, R.drawable.bg_000_a5_4)
                        tvStatus.text = context.getString(R.string.task_status_revoked)
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.black_a_65))
                        tvCompleteTime.text = "--"
                    }
                    else -> {
                        tvCompleteTime.text = "--"
                    }
                }
                // Only the first assignee's name and avatar are shown. A null or empty list leaves
                // these views untouched.
                val assignee = item.data?.current_assignee
                if (assignee != null) {
                    if (assignee.size > 0) {
                        helper.setText(
                            R.id.tv_task_deal_person,
                            assignee[0].name
                        )
                        Glide.with(helper.getView<ImageView>(R.id.tv_task_deal_person_pic))
                            .load(assignee[0].avatar)
                            .placeholder(R.mipmap.ic_user_default)
                            .transform(CenterCrop(), CircleCrop())
                            .into(helper.getView<ImageView>(R.id.tv_task_deal_person_pic))
                    }
                }
                // A deadline of 0 means there is none and shows "--". Otherwise the deadline in
                // seconds is formatted after being converted to milliseconds.
                if (item.data != null && item.data.deadline == 0L) helper.setText(
                    R.id.tv_task_end_time,
                    "--"
                ) else helper.setText(
                    R.id.tv_task_end_time,
                    TimeUtils.getDateandSecondFromMillisecond2(item.data.deadline * 1000)
                )

                // 我发起的任务不显示截止时间
                if (item.data?.initiated_by_self == true) {
                    // Rows where initiated_by_self is true hide the end time value. Every other
                    // row makes it visible again, which matters when views are recycled.
                    helper.setGone(R.id.tv_task_end_time, true)
                } else {
                    helper.setVisible(R.id.tv_task_end_time, true)
                }
                XLog.d("==initiated_by_self==" + item.data?.initiated_by_self)
                helper.setText(R.id.tv_task_spend_time, calculateTimeConsuming(item.data))
                //online_audit
                helper.setText(R.id.tv_task_type, context.getString(R.string.online_audit))
            }
            TYPE_CHECK_RESULT -> {
                // The count is formatted into the template and then located, so that only its
                // digits can be enlarged.
                val count_str = item.data.result.item_count.toString()
                val str = context.getString(R.string.task_share_check_item_num, count_str)
                val index = str.indexOf(count_str)
                val llEmpty = helper.getView<LinearLayout>(R.id.ll_empty)
                if(item.data.have_examined){
                    llEmpty.visibility = View.GONE
                    //标注示例：共计检查 4  项
                    val ssb = SpannableString(context.getString(R.string.task_share_check_item_num, count_str))
                    // The count digits are drawn bold at 24sp. With 4 items, the span covers the
                    // single character "4", starting at index.
                    ssb.setSpan(
                        TextAppearanceSpan(
                            "",
                            Typeface.BOLD,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                24f,
                                context.resources.displayMetrics
                            )
                                .toInt(),
                            null,
                            null
                        ),
                        index,
                        index + item.data.result.item_count.toString().length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    helper.setText(
                        R.id.tv_all_check,
                        ssb
                    )
                    // Multiplying by 1f forces float division. With 3 passes and 1 fail out of 4
                    // items, the ratios are 0.75 and 0.25. Integer division would give 0 for both.
                    val pass = (item.data.result.pass_count / (item.data.result.item_count * 1f))
                    val fail = (item.data.result.fail_count / (item.data.result.item_count * 1f))
                    helper.getView<TaskCircularStatisticsView>(R.id.tcsv_all).setPercentage(
                        pass,
                        fail
                    )
                    helper.setText(R.id.tv_task_total_score_con, item.data.result.score.toString())
                    helper.setText(R.id.tv_task_pass_rate_con, item.data.result.pass_rate.toString())
                    helper.setText(R.id.tv_task_eligible_con, item.data.result.pass_count.toString())
                    helper.setText(R.id.tv_task_failed_con, item.data.result.fail_count.toString())
                    helper.setText(R.id.tv_task_improper_con, item.data.result.unsuitable.toString())
                }else{
                    // Rows that were not examined show only the empty placeholder. The result
                    // fields are not filled.
                    llEmpty.visibility = View.VISIBLE
                }
            }
            TYPE_CHECK_SUB_ITEM_INFO -> {
                // Tapping anywhere on the row hands the whole row to the listener. If no listener
                // is set, the tap does nothing.
                helper.itemView.setOnClickListener {
                    itemClick?.onClick(item)
                }
            }
            TYPE_INSPECTION_FLOW -> {
                // Each bind gives the nested list a new layout manager and a new
                // TaskFlowBoxAdapter, then loads it with the row's nodes.
                val recyclerView = helper.getView<RecyclerView>(R.id.rv_task_flow_box_recycler)
                recyclerView.layoutManager = LinearLayoutManager(context)
                val adapter = TaskFlowBoxAdapter()
                adapter.setItemClick(object : TaskFlowBoxAdapter.ItemClickListener {
                    override fun onImgClick(
                        urls: TaskOnlineInspectionTableBean.FileInfo,
                        position: Int
                    ) {
                        // Only the clicked file is passed on, as a one-item list shown at 0.
                        itemClick?.onImgClick(arrayListOf(urls.file), 0)
                    }
                })
                recyclerView.adapter = adapter
                // Replaces the nested adapter's rows with this task's flow nodes.
                adapter.setList(item.data.nodes)
            }
        }
    }

    /**
     * Works out elapsed time in seconds. A completed task (status 3) uses end minus creation time.
     * Any other task uses the current time minus creation time. The total is then split into days,
     * hours and minutes. For example, 93,780 s gives 1563 min and 26 h, which becomes 1 day, 2
     * hours and 3 minutes. Seconds left over are dropped.
     */
    private fun calculateTimeConsuming(task: TaskDetailResponse): String {
        val total = if (task.status == 3) {
            task.end_time - task.create_time
        } else {
            ((System.currentTimeMillis() / 1000) - task.create_time)
        }
        val min = total / 60
        val hour = min / 60
        // Minutes are reduced modulo 60 only when at least one hour has passed. Below an hour the
        // total minutes are already under 60.
        val m = if (hour > 0) min % 60 else min
        val d = hour / 24
        // Hours are reduced modulo 24 only when at least one day has passed, so that days carry
        // the excess.
        val h = if (d > 0) hour % 24 else hour

        return this@TaskShareAdapter.context.getString(
            R.string.task_time_consuming_value,
            "$d",
            "$h",
            "$m"
        )
    }

    /**
     * Callbacks for the host. onClick receives a tapped check item row. onImgClick receives image
     * URLs and the index to start at.
     */
    interface ItemClickListener {
        fun onClick(item: TaskOnlineShareData)
        fun onImgClick(urls: ArrayList<String>, position: Int)
    }

    /**
     * Stays null until setItemClickListener is called. Every call site uses a safe call, so clicks
     * made before then are ignored.
     */
    private var itemClick: ItemClickListener? = null

    /**
     * Replaces any earlier listener. Rows that are already bound pick up the new one on their next
     * click, because it is read when the click happens.
     */
    fun setItemClickListener(listener: ItemClickListener) {
        itemClick = listener
    }

}
