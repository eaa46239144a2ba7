/*
 * Renders the detail screen of one offline inspection task as a multi-type RecyclerView list. Each
 * TaskOfflineInspectionDetailBean is shown with one of five layouts, chosen by its view type:
 * basic info, check-result statistics, a check-table entry, an inspection-item entry, or a nested
 * list of flow nodes. convert switches on holder.itemViewType and fills the chosen layout from
 * item.data. Taps on types 2 and 3, and image taps in the nested flow list, all go to the single
 * ItemClickListener set through setItemClickListener. Durations shown in the basic-info row are
 * turned into day, hour and minute parts by calculateTimeConsuming and timeConsuming.
 */
package im.whale.isd.task.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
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
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.common.utils.CenterToastUtils
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.task.bean.TaskOfflineInspectionDetailBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.TaskCircularStatisticsView

/**
 * Description: 我的线下巡检 详情
 */
class TaskSelfOfflineInspectionDetailAdapter :
    BaseMultiItemQuickAdapter<TaskOfflineInspectionDetailBean, BaseViewHolder>(null) {

    /**
     * The numbers 0 to 4 tie each layout to an item type, so they must match the item types the
     * beans report and the branches of the when in convert.
     */
    init {
        addItemType(0, R.layout.item_task_offline2_inspection_detail_basic_info)
        addItemType(1, R.layout.item_task_offline_inspection_check_result)// 检查表
        addItemType(2, R.layout.item_task_offline_inspection_check_item_detail_info)
        addItemType(3, R.layout.item_task_offline_inspection_signature_item_detail_info)
        addItemType(4, R.layout.item_task_offline_inspection_flow_box_recycler)
    }

    /**
     * Holders are recycled between items, so a branch that sets a click listener or visibility in
     * one case also resets it in the other case, as type 3 does.
     */
    override fun convert(holder: BaseViewHolder, item: TaskOfflineInspectionDetailBean) {
        when (holder.itemViewType) {
            0 -> {//基本情况
                // English and Japanese labels get a fixed 100dp width so the value columns line
                // up. Other languages wrap to their content. One LayoutParams instance is assigned
                // to all eight labels.
                val linearLayoutParams: LinearLayout.LayoutParams =
                    if (MultiLanguages.getAppLanguageEnum(context) == MultiLanguages.SupportLanguage.ENGLISH || MultiLanguages.getAppLanguageEnum(
                            context
                        ) == MultiLanguages.SupportLanguage.JAPANESE
                    ) {
                        LinearLayout.LayoutParams(100.dp2px, ViewGroup.LayoutParams.WRAP_CONTENT)
                    } else {
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                holder.getView<TextView>(R.id.tv_task_status2_label).layoutParams =
                    linearLayoutParams
                holder.getView<TextView>(R.id.tv_label_task_id).layoutParams =
                    linearLayoutParams
                holder.getView<TextView>(R.id.tv_label_task_type).layoutParams =
                    linearLayoutParams
                holder.getView<TextView>(R.id.tv_label_task_inspection_location).layoutParams =
                    linearLayoutParams
                holder.getView<TextView>(R.id.tv_label_task_end_time).layoutParams =
                    linearLayoutParams
                holder.getView<TextView>(R.id.tv_label_task_spend_time).layoutParams =
                    linearLayoutParams
                holder.getView<TextView>(R.id.tv_label_task_inspection_time).layoutParams =
                    linearLayoutParams
                holder.getView<TextView>(R.id.tv_label_task_complete_time).layoutParams =
                    linearLayoutParams
                holder.setText(R.id.tv_base_info, item.data.proc_name)

                holder.setText(R.id.tv_task_id, item.data.proc_id)
                holder.setText(R.id.tv_task_type, context.getString(R.string.onsite_audit))

                // The avatar path is resolved through URLConst.getResourceUrl. The placeholder
                // shows while loading, and CenterCrop followed by CircleCrop gives a round, filled
                // avatar.
                val iv = holder.getView<ImageView>(R.id.tv_task_sponsor_pic)
                Glide.with(iv)
                    .load(URLConst.getResourceUrl(item.data.creater.avatar))
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(iv)
                // A null creator name becomes empty, and names longer than three characters are
                // cut, so "Alexander" is shown as "Ale...".
                var name = item.data.creater.name ?: ""
                if (name.length > 3) {
                    name = "${name.substring(0, 3)}..."
                }
                // The sponsor line reads name, start label, creation time and initiate label,
                // separated by two spaces. create_time is in seconds and is multiplied by 1000 for
                // the millisecond formatter. Both label strings are then passed to setTextArrColor
                // with the black_a_45 colour.
                holder.getView<CSSTextView>(R.id.tv_task_sponsor).apply {
                    text = StringBuilder(name)
                        .append("  ")
                        .append(context.getString(R.string.task_inspection_start))
                        .append("  ")
                        .append(
                            TimeUtil.getDateandSecondFromMillisecond(item.data.create_time * 1000)
                        )
                        .append("  ")
                        .append(context.getString(R.string.task_initiate))
                        .toString()
                    setTextArrColor(context.getString(R.string.task_inspection_start), context.getColor(R.color.black_a_45))
                    setTextArrColor(context.getString(R.string.task_initiate), context.getColor(R.color.black_a_45))
                }

                holder.setText(R.id.tv_task_inspection_location, item.data.shop.shop_name)

                val tv2Status = holder.getView<TextView>(R.id.tv_task_status2)
                val completeTimeTv = holder.getView<TextView>(R.id.tv_task_complete_time)
                // Only status 3 shows a completion time, taken from end_time in seconds. Statuses
                // 1, 2 and 4 and any other value show "--". An unknown status only sets the
                // completion time and leaves the badge as it is.
                when (item.data.status) {
                    //1-待整改
                    1 -> {
                        tv2Status.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_faf2e6_2)
                        tv2Status.text = context.getString(R.string.task_status_to_be_rectified)
                        tv2Status.setTextColor(ContextCompat.getColor(context, R.color.red_EF6D0A))
                        completeTimeTv.text = "--"

                    }
                    // 2-待审核
                    2 -> {
                        tv2Status.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_e6f7ff_2)
                        tv2Status.text = context.getString(R.string.task_status_to_be_reviewed)
                        tv2Status.setTextColor(ContextCompat.getColor(context, R.color.blue_006BD6))
                        completeTimeTv.text = "--"

                    }
                    // 3-已完成
                    3 -> {
                        tv2Status.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_dff8f7_2)
                        tv2Status.text = context.getString(R.string.task_status_rectified)
                        tv2Status.setTextColor(ContextCompat.getColor(context, R.color.color_009491))
                        completeTimeTv.text =
                            TimeUtils.getDateandSecondFromMillisecond(item.data.end_time * 1000)

                    }
                    // 4-已废弃
                    4 -> {
                        tv2Status.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_000_a5_2)
                        tv2Status.text = context.getString(R.string.task_status_revoked)
                        tv2Status.setTextColor(ContextCompat.getColor(context, R.color.black_a_65))
                        completeTimeTv.text = "--"
                    }
                    else -> {
                        completeTimeTv.text = "--"
                    }
                }
                // A deadline of 0 is shown as "--" rather than formatted as a date.
                if (item.data?.deadline == 0L) {
                    holder.setText(R.id.tv_task_end_time, "--")
                } else {
                    holder.setText(R.id.tv_task_end_time, TimeUtils.getDateandSecondFromMillisecond(item.data.deadline * 1000))
                }
                // The time spent runs from create_time to end_time for completed tasks, or to the
                // current time otherwise, as worked out in calculateTimeConsuming.
                holder.setText(
                    R.id.tv_task_spend_time,
                    calculateTimeConsuming(
                        item.data.status,
                        item.data.create_time,
                        item.data.end_time
                    )
                )
                item.data?.run {
                    // A process_time of 0 shows "--". Otherwise the value is treated as a number
                    // of seconds and split into days, hours and minutes.
                    if (item.data?.process_time == 0L) {
                        holder.setText(R.id.tv_task_inspection_time, "--")
                    } else {
                        holder.setText(
                            R.id.tv_task_inspection_time,
                            timeConsuming(item.data.process_time)
                        )
                    }
                }
            }
            1 -> { //检查表
                // The headline is the formatted string with the item count in it. indexOf finds
                // the first run of those digits, so the string resource must contain the count for
                // the span indexes to point at it.
                val checkItemStr = context.getString(
                    R.string.task_offline_inspection_check_rule_num,
                    item.data.result.item_count.toString()
                )
                val fontStr = item.data.result.item_count.toString()
                // With item_count 12, the span covers the first "12" in checkItemStr. If the
                // surrounding text held the same digits earlier, that earlier run would be styled
                // instead.
                val startIndex = checkItemStr.indexOf(fontStr)

                holder.getView<LinearLayout>(R.id.ll_empty).apply {
                    // have_examined decides between the statistics and the ll_empty placeholder.
                    if (item.data.have_examined) {
                        visibility = View.GONE
                        // The count digits are made bold at 24sp, converted to pixels for the
                        // span. The empty family and the null colour lists leave the rest of the
                        // text appearance unchanged.
                        val sp = SpannableString(checkItemStr)
                        sp.setSpan(
                            TextAppearanceSpan(
                                "",
                                Typeface.BOLD,
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP,
                                    24F,
                                    context.resources.displayMetrics
                                ).toInt(),
                                null,
                                null
                            ),
                            startIndex, startIndex + fontStr.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        holder.setText(
                            R.id.tv_all_check,
                            sp
                        )

                        // Multiplying by 1f forces float division, giving fractions from 0 to 1
                        // for the circular chart. For example, pass 8, fail 2 and count 10 give
                        // 0.8 and 0.2. A count of 0 yields NaN or Infinity rather than an
                        // exception.
                        val passPercentage =
                            item.data.result.pass_count / (item.data.result.item_count * 1f)
                        val unPassPercentage =
                            item.data.result.fail_count / (item.data.result.item_count * 1f)
                        holder.getView<TaskCircularStatisticsView>(R.id.tcsv_all)
                            .setPercentage(passPercentage, unPassPercentage)

                        // The scores and rates are shown exactly as received, and the rates get a
                        // "%" suffix.
                        holder.setText(
                            R.id.tv_task_total_score_text_num,
                            "${item.data.result.transform_total_score}"
                        )
                        holder.setText(
                            R.id.tv_task_get_score_num,
                            "${item.data.result.transform_score}"
                        )
                        holder.setText(
                            R.id.tv_task_eligible_con,
                            "${item.data.result.pass_count}"
                        )
                        holder.setText(
                            R.id.tv_task_failed_con,
                            "${item.data.result.fail_count}"
                        )
                        holder.setText(
                            R.id.tv_task_improper_con,
                            "${item.data.result.unsuitable}"
                        )
                        holder.setText(
                            R.id.tv_task_pass_rate,
                            "${item.data.result.pass_rate}%"
                        )
                        holder.setText(
                            R.id.tv_task_failure_rate,
                            "${item.data.result.fail_rate}%"
                        )
                        holder.setText(
                            R.id.tv_task_not_applicable_rate,
                            "${item.data.result.unsuitable_rate}%"
                        )

                        // The score label and the question icon show the same centred tip, with
                        // 5000 passed to show.
                        holder.getView<View>(R.id.tv_task_get_score_text).setOnClickListener {
                            CenterToastUtils.createToast(
                                context,
                                R.string.task_offline_inspection_check_table_get_score_tips
                            ).show(5000)
                        }
                        holder.getView<View>(R.id.iv_question_tips_icon).setOnClickListener {
                            CenterToastUtils.createToast(
                                context,
                                R.string.task_offline_inspection_check_table_get_score_tips
                            ).show(5000)
                        }
                    } else {
                        // Unexamined tasks show the empty placeholder, and none of the statistics
                        // views are filled.
                        visibility = View.VISIBLE
                    }
                }
            }
            2 -> {//检查表
                // The whole row forwards its bean to onClick, so the listener tells rows apart by
                // the bean it receives.
                holder.itemView.setOnClickListener {
                    itemClick?.onClick(item)
                }
            }
            3 -> {//查看巡检项
                // An examined task offers "view items" with an arrow and a click handler, and
                // hides the right-hand text. Otherwise the click listener is cleared, so a
                // recycled holder cannot keep a handler from an examined item.
                if (item.data.have_examined) {
                    holder.setText(R.id.tv_task_info, R.string.task_offline_inspection_item_view)
                    holder.setVisible(R.id.iv_signature_arrow, true)
                    holder.itemView.setOnClickListener {
                        itemClick?.onClick(item)
                    }
                    holder.setGone(R.id.tv_task_right, true)
                } else {
                    holder.setText(R.id.tv_task_info, R.string.task_no_inspection)
                    holder.itemView.setOnClickListener(null)
                    holder.setVisible(R.id.tv_task_right, true)
                    holder.setGone(R.id.iv_signature_arrow, true)
                }

            }
            4 -> {
                // A fresh LinearLayoutManager and TaskFlowBoxAdapter are created on every bind, so
                // the nested list is rebuilt whenever this row is bound.
                val recyclerView = holder.getView<RecyclerView>(R.id.rv_task_flow_box_recycler)
                recyclerView.layoutManager = LinearLayoutManager(context)
                val taskFlowBoxAdapter = TaskFlowBoxAdapter()
                taskFlowBoxAdapter.setItemClick(object : TaskFlowBoxAdapter.ItemClickListener {
                    override fun onImgClick(urls: TaskOnlineInspectionTableBean.FileInfo, position: Int) {
                        // A single tapped file is wrapped in a one-element list before being
                        // passed to the outer listener, so it is shown at index 0.
                        itemClick?.onImgClick(urls =  arrayListOf(urls.file),position =  0)
                    }
                })
                recyclerView.adapter = taskFlowBoxAdapter
                // 流程节点
                taskFlowBoxAdapter.setList(item.data.nodes)

            }

        }

    }

    /**
     * All times here are in seconds. When the task is not completed (status 3), or it has no
     * positive end time, the current time in seconds is used as the end. For example, create 1000
     * with status 2 at now 4600 gives 3600 s, shown as 0 days, 1 hour, 0 minutes.
     */
    private fun calculateTimeConsuming(
        status: Int, startTime: Long, endTime: Long
    ): String {
        var endTime1 = endTime
        if (status != 3 || endTime <= 0) {
            endTime1 = System.currentTimeMillis() / 1000
        }
        return timeConsuming(endTime1 - startTime)
    }

    /**
     * Converts seconds into whole days, hours and minutes, dropping leftover seconds. For example,
     * 93780 s gives totalMinute 1563 and totalHour 26, so minutes are 3, days 1 and hours 2. The
     * conditional modulo gives the same result as a plain modulo, since a zero quotient means the
     * value is already below the divisor. Negative input gives negative parts.
     */
    private fun timeConsuming(timeConsuming: Long): String {
        val totalMinute = timeConsuming / 60L
        val totalHour = totalMinute / 60L
        val tempMinute = if (totalHour > 0L) totalMinute % 60L else totalMinute
        val tempDay = totalHour / 24L
        val tempHour = if (tempDay > 0L) totalHour % 24L else totalHour
        // The string resource receives the three parts as strings, in the order days, hours,
        // minutes.
        return context.getString(
            R.string.task_time_consuming_value,
            tempDay.toString(),
            tempHour.toString(),
            tempMinute.toString()
        )
    }

    /**
     * The listener is optional. Every call site uses a safe call, so taps do nothing until
     * setItemClickListener is called.
     */
    private var itemClick: ItemClickListener? = null
    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    /**
     * onClick receives the bean of a tapped type 2 or type 3 row. onImgClick receives a list of
     * file references and the index to start at, which is always a one-element list at index 0
     * from the flow list.
     */
    interface ItemClickListener {
        fun onClick(item: TaskOfflineInspectionDetailBean)
        fun onImgClick(urls: ArrayList<String>, position: Int)
    }


}
