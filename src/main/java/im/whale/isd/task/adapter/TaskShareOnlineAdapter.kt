/*
 * Renders a shared online-audit task as a multi-type list, where each item's type number (0 to 3)
 * picks a layout: basic info, check-result summary, a tappable detail row, or a nested flow-box
 * list. Every branch reads the same TaskDetailResponse from item.data. The basic-info branch gets
 * elapsed time from calculateTimeConsuming. Taps on detail rows and on flow-box images go to the
 * single listener in itemClick. That listener must be set through setItemClickListener; until
 * then, taps are dropped.
 */
package im.whale.isd.task.adapter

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
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineShareData
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.widget.TaskCircularStatisticsView

/**
 * Starts with no data. Items arrive later through the base adapter's list-setting calls, and each
 * item's itemType must be one of the four registered types.
 */
class TaskShareOnlineAdapter : BaseMultiItemQuickAdapter<TaskOnlineShareData, BaseViewHolder>(null) {
    /**
     * Stays null until setItemClickListener is called. Every use goes through a safe call, so taps
     * before then do nothing.
     */
    private var itemClick: ItemClickListener? = null

    /**
     * onImgClick receives a list of image URLs plus the index to open first. onClick receives the
     * whole row item.
     */
    interface ItemClickListener {
        fun onImgClick(urls: ArrayList<String>, position: Int)
        fun onClick(item: TaskOnlineShareData)
    }


    /**
     * Maps each type number to its layout. These numbers must match both the items' itemType
     * values and the branches in convert, or a row gets the wrong layout or stays unbound.
     */
    init {
        addItemType(0,R.layout.item_task_share_basic_info_online)
        addItemType(1,R.layout.item_task_share_check_result)
        addItemType(2,R.layout.item_task_share_inspection_check_item_detail_info)
        addItemType(3, R.layout.item_task_offline_inspection_flow_box_recycler)

    }
    override fun convert(holder: BaseViewHolder, item: TaskOnlineShareData) {
        when (holder.itemViewType) {
            0 -> {
                // English and Japanese labels get a fixed 100dp width so the value columns line
                // up. Every other language lets the labels wrap their content.
                val params: LinearLayout.LayoutParams =
                    if ((MultiLanguages.getAppLanguageEnum(context) != MultiLanguages.SupportLanguage.ENGLISH) && (MultiLanguages.getAppLanguageEnum(
                            context
                        ) != MultiLanguages.SupportLanguage.JAPANESE)
                    ) {
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    } else {
                        LinearLayout.LayoutParams(
                            100.dp2px,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    }
                // The same LayoutParams instance is assigned to all six label views, so all six
                // share the width chosen above.
                val statusLabelView = holder.getView<TextView>(R.id.tv_task_status2_label)
                statusLabelView.layoutParams = params
                holder.getView<TextView>(R.id.tv_label_task_id).layoutParams = params
                holder.getView<TextView>(R.id.tv_label_task_type).layoutParams = params
                holder.getView<TextView>(R.id.tv_label_task_inspection_location).layoutParams = params
                holder.getView<TextView>(R.id.tv_label_task_spend_time).layoutParams = params
                holder.getView<TextView>(R.id.tv_label_task_complete_time).layoutParams = params
                holder.setText(R.id.tv_base_info, item.data.proc_name)
                holder.setText(R.id.tv_task_id, item.data.proc_id)
                val accountAvatar = holder.getView<ImageView>(R.id.tv_task_sponsor_pic)
                Glide
                    .with(accountAvatar)
                    .load(URLConst.getResourceUrl(item.data.creater.avatar))
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(accountAvatar)
                // A null name becomes empty. Names longer than three characters are cut, so
                // "Alexander" shows as "Ale...".
                var userName: String = item.data.creater.name ?: ""
                if (userName.length > 3) {
                    userName = userName.substring(0, 3) + "..."
                }
                // Builds "name  start-phrase  date  initiate-phrase" with double-space separators.
                // create_time is multiplied by 1000, so it is treated as seconds and converted to
                // milliseconds for formatting.
                val sponsor =
                    userName + "  " + context.getString(R.string.task_inspection_start) + "  " + TimeUtil.getDateandSecondFromMillisecond(
                        item.data.create_time * 1000
                    ) + "  " + context.getString(R.string.task_initiate)
                var sponsorView = holder.getView<CSSTextView>(R.id.tv_task_sponsor)
                sponsorView.text = sponsor
                // Gives the two fixed phrases the black_a_45 colour, leaving the name and date in
                // the view's own colour.
                sponsorView.setTextArrColor(
                    context.getString(R.string.task_inspection_start),
                    context.getColor(R.color.black_a_45)
                )
                sponsorView.setTextArrColor(
                    context.getString(R.string.task_initiate),
                    context.getColor(R.color.black_a_45)
                )
                holder.setText(R.id.tv_task_inspection_location, item.data.shop_name)
                val statusView = holder.getView<TextView>(R.id.tv_task_status2)
                val completeTimeView = holder.getView<TextView>(R.id.tv_task_complete_time)
                // Status 1 to 4 each set their own background, text and colour. Only status 3
                // shows a completion time, taken from end_time in seconds. Any other status, and
                // any unknown value, shows "--" and leaves the status view's previous look
                // unchanged.
                when (item.data.status) {
                    1 -> {
                        statusView.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_faf2e6_2)
                        statusView.text = context.getString(R.string.task_status_to_be_rectified)
                        statusView.setTextColor(ContextCompat.getColor(context, R.color.red_EF6D0A))
                        completeTimeView.text = "--"
                    }
                    2 -> {
                        statusView.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_e6f7ff_2)
                        statusView.text = context.getString(R.string.task_status_to_be_reviewed)
                        statusView.setTextColor(ContextCompat.getColor(context, R.color.blue_006BD6))
                        completeTimeView.text = "--"
                    }
                    3 -> {
                        statusView.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_e0f3f3_2)
                        statusView.text = context.getString(R.string.task_status_rectified)
                        statusView.setTextColor(ContextCompat.getColor(context, R.color.gray_289da1))
                        val finishTime = TimeUtils.getDateandSecondFromMillisecond(
                            item.data.end_time * 1000
                        )
                        completeTimeView.text = finishTime
                    }
                    4 -> {
                        statusView.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_000_a5_4)
                        statusView.text = context.getString(R.string.task_status_revoked)
                        statusView.setTextColor(ContextCompat.getColor(context, R.color.black_a_65))
                        completeTimeView.text = "--"
                    }
                    else -> {
                        completeTimeView.text = "--"
                    }
                }
                // For status 3 this measures creation to end. For any other status it measures
                // creation to now.
                holder.setText(R.id.tv_task_spend_time, calculateTimeConsuming(item.data))
                // Always shows the online-audit label, whatever the task data holds.
                holder.setText(R.id.tv_task_type, context.getString(R.string.online_audit))
            }

            1 -> {
                val checkItemCount = item.data.result.item_count
                val checkItemStr =
                    context.getString(R.string.task_share_check_item_num, checkItemCount.toString())
                // The format string and the SpannableString below use the same resource and
                // argument. That makes this index valid in both, and it points at the first
                // occurrence of the count's digits.
                val index = checkItemStr.indexOf(checkItemCount.toString())
                val emptyView = holder.getView<LinearLayout>(R.id.ll_empty)
                // When the task has not been examined, only the empty view is shown. The result
                // fields are not written in that case.
                if (item.data.have_examined) {
                    emptyView.visibility = View.GONE
                    val nameStyle = SpannableString(
                        context.getString(
                            R.string.task_share_check_item_num,
                            checkItemCount.toString()
                        )
                    )
                    val textSize = 24F
                    // Converts 24sp to pixels using the display metrics, because
                    // TextAppearanceSpan takes its size in pixels.
                    val textFontSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        textSize,
                        context.resources.displayMetrics
                    ).toInt()
                    // The empty family, null colour and null link colour leave those attributes as
                    // they are. Only bold and the new size apply to the spanned digits.
                    val textFamily = TextAppearanceSpan(
                        "", Typeface.BOLD, textFontSize, null, null
                    )
                    // The span covers exactly the count's digits. For a count of 12, that is the
                    // two characters starting at index.
                    nameStyle.setSpan(
                        textFamily,
                        index,
                        index + checkItemCount.toString().length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.setText(
                        R.id.tv_all_check,
                        nameStyle
                    )
                    // Float division gives fractions of the whole. For example, 8 passed and 1
                    // failed out of 10 gives 0.8 and 0.1. An item_count of 0 yields NaN or
                    // Infinity rather than throwing.
                    val pass = item.data.result.pass_count / (item.data.result.item_count * 1.0f)
                    val unPass = item.data.result.fail_count / (item.data.result.item_count * 1.0f)
                    holder.getView<TaskCircularStatisticsView>(R.id.tcsv_all)
                        .also { it.setPercentage(pass, unPass) }
                    holder.setText(
                        R.id.tv_task_total_score_con,
                        item.data.result.score.toString()
                    )
                    holder.setText(
                        R.id.tv_task_pass_rate_con,
                        item.data.result.pass_rate.toString()
                    )
                    holder.setText(
                        R.id.tv_task_eligible_con,
                        item.data.result.pass_count.toString()
                    )
                    holder.setText(
                        R.id.tv_task_failed_con,
                        item.data.result.fail_count.toString()
                    )
                    holder.setText(
                        R.id.tv_task_improper_con,
                        item.data.result.unsuitable.toString()
                    )
                } else {
                    emptyView.visibility = View.VISIBLE
                }

            }

            2 -> {
                // This branch binds nothing but the click. Each bind replaces the listener so it
                // captures the current item.
                holder.itemView.setOnClickListener {
                    itemClick?.onClick(item)
                }
            }

            3 -> {
                // A new LinearLayoutManager and TaskFlowBoxAdapter are created on every bind. The
                // nested list is then filled from item.data.nodes.
                val flowBoxRv = holder.getView<RecyclerView>(R.id.rv_task_flow_box_recycler)
                flowBoxRv.layoutManager = LinearLayoutManager(context)
                val flowBoxAdapter = TaskFlowBoxAdapter().also {
                    it.setItemClick(object : TaskFlowBoxAdapter.ItemClickListener {
                        override fun onImgClick(urls: TaskOnlineInspectionTableBean.FileInfo, position: Int) {
                            // Forwards a one-element list holding only the tapped file, shown at 0.
                            itemClick?.onImgClick(arrayListOf(urls.file), 0)
                        }
                    })
                }
                flowBoxRv.adapter = flowBoxAdapter
                flowBoxAdapter.setList(item.data.nodes)
            }
        }
    }

    /**
     * Turns elapsed seconds into days, hours and minutes, dropping leftover seconds. For 93784
     * seconds: minutes = 1563, hours = 26, minute = 1563 % 60 = 3, days = 1, hour = 26 % 24 = 2.
     * The result is the string filled with "1", "2" and "3".
     */
    private fun calculateTimeConsuming(response: TaskDetailResponse): String {
        val timeConsuming: Long =
            if (response.status == 3) {
                response.end_time - response.create_time
            } else {
                // Converts the current time from milliseconds to seconds so it matches
                // create_time.
                System.currentTimeMillis() / 1000 - response.create_time
            }
        var timeUnit = timeConsuming
        val minutes = timeUnit / 60

        timeUnit = minutes
        val hours = timeUnit / 60
        // When hours is 0, minutes is already below 60, so both sides give the same value.
        val minute = if (hours > 0) minutes % 60 else minutes

        timeUnit = hours
        val days = timeUnit / 24
        val hour = if (days > 0) hours % 24 else hours

        return context.getString(
            R.string.task_time_consuming_value,
            days.toString(),
            hour.toString(),
            minute.toString()
        )
    }
    /**
     * Replaces any earlier listener. Only the most recent one receives callbacks.
     */
    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }
}
