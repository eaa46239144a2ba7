/*
 * Binds the sections of an offline inspection detail screen into one multi-type RecyclerView list.
 * Each TaskOfflineInspectionDetailBean carries an item type, and convert switches on the holder's
 * view type to fill one of five layouts: a basic-info card, a check-result summary, a check-item
 * entry, a signature entry or a nested flow list of nodes. Timestamps in the bean are seconds and
 * are scaled to milliseconds before date formatting, while the two private duration helpers work
 * in seconds throughout. Row and image taps go to the single ItemClickListener; the click lambdas
 * read that field at tap time, so it may be set before or after binding.
 */
package im.whale.isd.task.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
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
import im.whale.isd.common.utils.CenterToastUtils
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.task.bean.TaskOfflineInspectionDetailBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse
import im.whale.isd.task.widget.TaskCircularStatisticsView
import im.whale.isd.task.widget.TaskStatusView

class TaskOfflineInspectionDetailAdapter :
    BaseMultiItemQuickAdapter<TaskOfflineInspectionDetailBean, BaseViewHolder>() {

    /**
     * Read through safe calls when a tap happens, so taps do nothing while it is null.
     */
    private var itemClick: ItemClickListener? = null

    /**
     * Registers the layout for each item type; the bean's item type decides which layout a row
     * gets and which branch of convert fills it.
     */
    init {
        addItemType(
            0,
            R.layout.item_task_offline_inspection_detail_basic_info
        )
        addItemType(
            1,
            R.layout.item_task_offline_inspection_check_result
        )
        addItemType(
            2,
            R.layout.item_task_offline_inspection_check_item_detail_info
        )
        addItemType(
            4,
            R.layout.item_task_offline_inspection_flow_box_recycler
        )
        addItemType(
            3,
            R.layout.item_task_offline_inspection_signature_item_detail_info
        )
    }

    override fun convert(holder: BaseViewHolder, item: TaskOfflineInspectionDetailBean) {
        when (holder.itemViewType) {
            0 -> {
                // Every label in the card gets the same width: wrap-content in all languages
                // except English and Japanese, which get a fixed 100dp.
                var width: Int = if (MultiLanguages.getAppLanguageEnum(context)!=MultiLanguages.SupportLanguage.ENGLISH
                    && MultiLanguages.getAppLanguageEnum(context)!=MultiLanguages.SupportLanguage.JAPANESE){
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }else{
                    100.dp2px
                }
                holder.getView<TextView>(R.id.tv_label_task_state).layoutParams.width = width
                holder.getView<TextView>(R.id.tv_label_task_id).layoutParams.width = width
                holder.getView<TextView>(R.id.tv_label_task_type).layoutParams.width = width
                holder.getView<TextView>(R.id.tv_label_task_inspection_location).layoutParams.width =
                    width
                holder.getView<TextView>(R.id.tv_label_task_end_time).layoutParams.width = width
                holder.getView<TextView>(R.id.tv_label_task_inspection_time).layoutParams.width =
                    width
                holder.getView<TextView>(R.id.tv_label_task_spend_time).layoutParams.width = width
                holder.getView<TextView>(R.id.tv_label_task_complete_time).layoutParams.width =
                    width
                // The deadline is in seconds and is scaled by 1000 before comparing with the
                // clock; the overdue badge shows only when the deadline is positive, already
                // passed and the status is not 3. Example: deadline 1000 means 1,000,000 ms, so
                // any later clock time with status 1 shows the badge.
                var tvTimeout = holder.getView<TaskStatusView>(R.id.tv_time_out)
                //设置超时 状态为不包含已完成的
                tvTimeout.setVisibility(item.data.deadline > 0 && System.currentTimeMillis() > item.data.deadline * 1000
                            && item.data.status != 3)
                // The badge always draws status 8; only its visibility depends on the task.
                tvTimeout.setTaskStatus(8)

                holder.setText(R.id.tv_base_info, item.data.proc_name)
                holder.setText(R.id.tv_task_id, item.data.proc_id)
                holder.setText(R.id.tv_task_type, context.getString(R.string.onsite_audit))
                val ivReviewPic = holder.getView<ImageView>(R.id.tv_task_sponsor_pic)
                Glide.with(ivReviewPic)
                    .load(URLConst.getResourceUrl(item.data.creater.avatar))
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(ivReviewPic)

                // A null creator name becomes empty, and names longer than three characters are
                // cut to three plus an ellipsis, so "Alexander" becomes "Ale...".
                var auditor = item.data.creater.name ?: ""
                if (auditor.length > 3) {
                    auditor = auditor.substring(0, 3) + "..."
                }

                // Joins name, start phrase, creation time and initiate phrase with two spaces
                // each; create_time is seconds, scaled to milliseconds for formatting.
                val sponsorStr =
                    auditor + "  " + context.getString(
                        R.string.task_inspection_start
                    ) + "  " + TimeUtil.getDateandSecondFromMillisecond(
                        item.data.create_time * DateUtils.SECOND_IN_MILLIS
                    ) + "  " + context.getString(
                        R.string.task_initiate
                    )
                // The two phrases are recolored by matching their text, so they must be the same
                // resource strings that were joined into the text above.
                val textView = holder.getView<CSSTextView>(R.id.tv_task_sponsor)
                textView.text = sponsorStr
                //设置字体大小颜色
                textView.setTextArrColor(
                    context.getString(R.string.task_inspection_start),
                    context.getColor(R.color.black_a_45)
                )
                textView.setTextArrColor(
                    context.getString(R.string.task_initiate),
                    context.getColor(R.color.black_a_45)
                )
                holder.setText(R.id.tv_task_inspection_location,item.data.shop.shop_name)


                var tvTaskStatus = holder.getView<TextView>(R.id.tv_task_status2)
                var tvTaskComplerTime = holder.getView<TextView>(R.id.tv_task_complete_time)
                // Status picks the chip style: 4 revoked, 1 to be rectified, 3 rectified, 2 to be
                // reviewed. Only status 3 shows a completion time, taken from end_time in seconds;
                // every other case shows "--". Any other status leaves the chip's background, text
                // and color as the view already had them.
                when (item.data.status) {
                    4 -> {
                        tvTaskStatus.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_000_a5_2)
                        tvTaskStatus.text = context.getString(R.string.task_status_revoked)
                        tvTaskStatus.setTextColor(ContextCompat.getColor(context, R.color.black_a_65))
                        tvTaskComplerTime.text = "--"
                    }
                    1 -> {
                        tvTaskStatus.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_faf2e6_2)
                        tvTaskStatus.text = context.getString(R.string.task_status_to_be_rectified)
                        tvTaskStatus.setTextColor(ContextCompat.getColor(context, R.color.red_EF6D0A))
                        tvTaskComplerTime.text = "--"
                    }
                    3 -> {
                        tvTaskStatus.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_dff8f7_2)
                        tvTaskStatus.text = context.getString(R.string.task_status_rectified)
                        tvTaskStatus.setTextColor(ContextCompat.getColor(context, R.color.color_009491))
                        tvTaskComplerTime.text = TimeUtils.getDateandSecondFromMillisecond(item.data.end_time* DateUtils.SECOND_IN_MILLIS)

                    }

                    2 -> {
                        tvTaskStatus.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_e6f7ff_2)
                        tvTaskStatus.text = context.getString(R.string.task_status_to_be_reviewed)
                        tvTaskStatus.setTextColor(ContextCompat.getColor(context, R.color.blue_006BD6))
                        tvTaskComplerTime.text = "--"
                    }
                    else -> {
                        tvTaskComplerTime.text = "--"
                    }
                }

                // Only the first current assignee is shown; when the list is null or empty, the
                // name and avatar views are not touched.
                item.data.let {
                    it.current_assignee?.let { i ->
                        if (i.size > 0) {

                            holder.setText(R.id.tv_task_deal_person, i[0].name)
                            val iv = holder.getView<ImageView>(R.id.tv_task_deal_person_pic)
                            Glide.with(iv)
                                .load(i[0].avatar)
                                .placeholder(R.mipmap.ic_user_default)
                                .transform(CenterCrop(), CircleCrop())
                                .into(iv)
                        }
                    }
                }
                // A zero deadline shows "--"; otherwise the seconds value is scaled to
                // milliseconds and formatted.
                if (item.data.deadline==0L){
                    holder.setText(R.id.tv_task_end_time,"--")
                }else{
                    holder.setText(R.id.tv_task_end_time,TimeUtils.getDateandSecondFromMillisecond2(item.data.deadline* DateUtils.SECOND_IN_MILLIS))
                }
                // Elapsed time runs from creation to now, or to end_time once the status is 3; see
                // calculateTimeConsuming.
                holder.setText(
                    R.id.tv_task_spend_time,
                    calculateTimeConsuming(
                        item.data.status,
                        item.data.create_time,
                        item.data.end_time
                    )
                )
                // process_time is passed to timeConsuming as a duration in seconds; zero shows
                // "--" instead.
                if (item.data.process_time==0L){
                    holder.setText(R.id.tv_task_inspection_time,"--")
                }else{
                    holder.setText(R.id.tv_task_inspection_time,timeConsuming(item.data.process_time))
                }
            }
            1 -> {

                val string = context.getString(
                    R.string.task_offline_inspection_check_rule_num,
                    (item.data.result.item_count).toString()
                )
                val result = (item.data.result.item_count).toString()
                // indexOf finds the first place where the count's digits occur in the formatted
                // sentence, and the span covers exactly that many characters, e.g. a count of 12
                // styles two characters.
                val startIndex = string.indexOf(result)
                val llEmpty = holder.getView<LinearLayout>(R.id.ll_empty)
                // Unexamined tasks only reveal the empty placeholder; the summary views keep
                // whatever they held.
                if (item.data.have_examined) {
                    llEmpty.visibility = View.GONE
                    val ssb = SpannableString(string)
                    // Bold text at 24sp, converted to pixels through the display metrics because
                    // the span takes a pixel size.
                    val ta = TextAppearanceSpan(
                        "",
                        Typeface.BOLD,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            24f, context.resources!!.displayMetrics
                        ).toInt(),
                        null,
                        null
                    )
                    ssb.setSpan(
                        ta,
                        startIndex,
                        startIndex + result.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.setText(R.id.tv_all_check, ssb)
                    // Pass and fail shares of all items drive the circular chart, e.g. 6 passed
                    // and 2 failed out of 10 give 0.6 and 0.2.
                    val ratePass = (item.data.result.pass_count * 1f) / (item.data.result.item_count * 1f)
                    val rateFail = (item.data.result.fail_count * 1f) / (item.data.result.item_count * 1f)
                    holder.getView<TaskCircularStatisticsView>(R.id.tcsv_all)
                        .setPercentage(ratePass, rateFail)
                    holder.setText(
                        R.id.tv_task_total_score_text_num,
                        (item.data.result.transform_total_score).toString()
                    )
                    holder.setText(
                        R.id.tv_task_get_score_num,
                        (item.data.result.transform_score).toString()
                    )
                    holder.setText(R.id.tv_task_eligible_con, item.data.result.pass_count.toString())
                    holder.setText(R.id.tv_task_failed_con, item.data.result.fail_count.toString())
                    holder.setText(
                        R.id.tv_task_improper_con,
                        item.data.result.unsuitable.toString()
                    )
                    // The rates are shown as received with a percent sign appended; they are not
                    // derived from the counts here.
                    holder.setText(R.id.tv_task_pass_rate, "${item.data.result.pass_rate}%")
                    holder.setText(R.id.tv_task_failure_rate, "${item.data.result.fail_rate}%")
                    holder.setText(R.id.tv_task_not_applicable_rate, "${item.data.result.unsuitable_rate}%")
                    // The score label and the question icon both show the same centered tip toast,
                    // passing 5000 to show.
                    holder.getView<View>(R.id.tv_task_get_score_text)
                        .setOnClickListener {
                            CenterToastUtils.createToast(
                                context,
                                R.string.task_offline_inspection_check_table_get_score_tips
                            ).show(5000)
                        }
                    holder.getView<View>(R.id.iv_question_tips_icon)
                        .setOnClickListener {
                            CenterToastUtils.createToast(
                                context,
                                R.string.task_offline_inspection_check_table_get_score_tips
                            ).show(5000)
                        }
                } else {
                    llEmpty.visibility = View.VISIBLE
                }
            }
            2 -> {
                // Check-item rows only forward the tapped bean; their content comes from the
                // layout itself.
                holder.itemView.setOnClickListener { itemClick?.onClick(item) }
            }

            3 -> {
                // Rows are recycled, so both branches set the text, the arrow, the right-hand
                // label and the click listener, and the unexamined branch clears the listener so a
                // reused row stops forwarding taps.
                if (item.data.have_examined){
                    holder.setText(R.id.tv_task_info, R.string.task_offline_inspection_item_view)
                    holder.setVisible(R.id.iv_signature_arrow,true)
                    holder.itemView.setOnClickListener { itemClick?.onClick(item) }
                    holder.setGone(R.id.tv_task_right,true)

                }else{
                    holder.setText(R.id.tv_task_info, R.string.task_no_inspection)
                    holder.itemView.setOnClickListener(null)
                    holder.setVisible(R.id.tv_task_right,true)
                    holder.setGone(R.id.iv_signature_arrow,true)
                }
            }
            4 -> {
                val recycler = holder.getView<RecyclerView>(R.id.rv_task_flow_box_recycler)
                recycler.layoutManager = LinearLayoutManager(context)
                // A new layout manager and flow adapter are created on every bind, replacing the
                // nested adapter and its click handler from any earlier bind.
                val flowBoxAdapter = TaskFlowBoxAdapter()
                flowBoxAdapter.setItemClick(object : TaskFlowBoxAdapter.ItemClickListener {
                    override fun onImgClick(urls: TaskOnlineInspectionTableBean.FileInfo, position: Int) {
                        // Forwards a one-element list holding just the tapped file, shown at 0.
                        itemClick?.onImgClick(arrayListOf(urls.file),0)

                    }

                })
                recycler.adapter = flowBoxAdapter
                // setList hands the bean's nodes to the new nested adapter.
                flowBoxAdapter.setList(item.data.nodes)
            }
        }
    }

    //计算耗时
    private fun calculateTimeConsuming(stauts: Int, starttime: Long, endTime: Long): String {
        // Both times are seconds: the clock is divided down to seconds, and for status 3 with a
        // positive end_time that end is used instead. Example: created at 1000 and ended at 4600
        // with status 3 gives 3600 seconds, formatted as 0 days, 1 hour, 0 minutes.
        var end = System.currentTimeMillis()  / 1000

        if (stauts == 3 && endTime > 0){
            end = endTime
        }
        val timeConsuming = end - starttime

        return  timeConsuming(timeConsuming)
    }
    /**
     * Splits a duration in seconds into whole days, hours and minutes for
     * task_time_consuming_value, dropping leftover seconds. Example: 90061 seconds is 1501
     * minutes, 25 hours, so 1 day, 1 hour and 1 minute.
     */
    private fun timeConsuming(diffTime: Long):String {
        //共xx天xx时xx分
        val timeConsuming = diffTime

        val mmmin = 60 * 1L//一分钟
        //相差的总分钟数
        val days = timeConsuming / mmmin //分钟
        // days holds the total minutes, and sec takes its remainder below 60, which becomes the
        // minutes argument.
        val temp = days
        val sec = if (temp >= 60) {
            temp % 60
        } else {
            temp
        }

        // hours is the total hours; minis keeps the remainder below 24 for the hours argument.
        val hours = temp / 60 //小时
        val temp2 = hours
        val minis = if (temp2 >= 24) {
            temp2 % 24
        } else {
            temp2
        }
        // hhours is the whole days; the format arguments go days, hours, minutes, each as a
        // string.
        val hhours = hours / 24 //天
        val str = context.getString(
            R.string.task_time_consuming_value,
            hhours.toString(),
            minis.toString(),
            sec.toString()
        )
        return str
    }

    /**
     * Replaces any earlier listener; only one listener receives clicks.
     */
    fun setItemClickListener(itemClick: ItemClickListener){
        this.itemClick=itemClick
    }
    /**
     * onClick receives the whole bean for check-item and signature rows; onImgClick receives image
     * URLs and the index to open first.
     */
    interface ItemClickListener{
        fun onClick(item: TaskOfflineInspectionDetailBean)
        fun onImgClick(
            urls: ArrayList<String>,
            position: Int
        )

    }
}
