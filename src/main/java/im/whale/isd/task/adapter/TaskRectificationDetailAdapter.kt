/*
 * Renders a rectification detail screen as a multi-type list, binding each item by its view type
 * to a basic-info card, a tappable row, or a card with a nested list of flow nodes. For the info
 * card, convert works out the overdue flag, status badge, sponsor line, deadline and elapsed time
 * from the item's data, and calculateTimeConsuming supplies the duration text. Row taps and image
 * taps inside the nested list both go to the one listener stored by setItemClickListener. If no
 * listener is set, those taps do nothing.
 */
package im.whale.isd.task.adapter

import android.content.res.ColorStateList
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
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskRectificationBasicBean
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupDetail
import im.whale.isd.task.widget.TaskStatusView

class TaskRectificationDetailAdapter :
    BaseMultiItemQuickAdapter<TaskRectificationBasicBean, BaseViewHolder>() {
    /**
     * Stays null until setItemClickListener is called. The click handlers read it only when a
     * click happens, so a listener set after binding still gets clicks.
     */
    private var itemClick: ItemClickListener? = null

    /**
     * Type 0, 1 or 2 selects one of these layouts, and convert binds only these three types.
     */
    init {
        addItemType(0, R.layout.item_task_rectification_basic_info)
        addItemType(1, R.layout.item_task_rectification_next)
        addItemType(2, R.layout.item_task_rectification_inspection_flow_box_recycler)
    }


    override fun convert(holder: BaseViewHolder, item: TaskRectificationBasicBean) {
        when (holder.itemViewType) {
            0 -> {
                // For English and Japanese every label gets a fixed 100dp width. Other languages
                // let each label wrap its content.
                val resultLP: LinearLayout.LayoutParams = if (MultiLanguages.getAppLanguageEnum(context) != MultiLanguages.SupportLanguage.ENGLISH
                        && MultiLanguages.getAppLanguageEnum(context) != MultiLanguages.SupportLanguage.JAPANESE){
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else LinearLayout.LayoutParams(100.dp2px, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The same LayoutParams instance is assigned to every label view below.
                holder.getView<TextView>(R.id.tv_task_status2_label).layoutParams = resultLP //任务结果
                holder.getView<TextView>(R.id.tv_label_task_id).layoutParams = resultLP //任务ID
                holder.getView<TextView>(R.id.tv_label_task_type).layoutParams = resultLP //任务类型
                holder.getView<TextView>(R.id.tv_label_task_inspection_location).layoutParams = resultLP //巡店位置
                holder.getView<TextView>(R.id.tv_label_task_end_time).layoutParams = resultLP
                holder.getView<TextView>(R.id.tv_label_task_end_time).layoutParams = resultLP //截止时间
                holder.getView<TextView>(R.id.tv_label_task_spend_time).layoutParams = resultLP //耗时
                holder.getView<TextView>(R.id.tv_label_task_complete_time).layoutParams = resultLP //完成时间

                //超时：有截止时间、已过截止时间且未整改完成
                val timeOut = item.data.deadline > 0 && System.currentTimeMillis() > item.data.deadline*1000 && item.data.status != 3
                val endTimeView = holder.getView<TextView>(R.id.tv_task_end_time)
                // On first bind the view's original text colors are cached in its tag. A recycled
                // holder that was turned red can then get them back when the next item is not
                // overdue.
                if (endTimeView.tag == null) endTimeView.tag = endTimeView.textColors
                // deadline is in seconds, so it is multiplied by 1000 before comparing with
                // currentTimeMillis. A deadline of 0 means none is set, and status 3 never counts
                // as overdue.
                if (timeOut) {
                    holder.getView<TextView>(R.id.tv_task_end_time).setTextColor(
                        ContextCompat.getColor(
                            holder.getView<TaskStatusView>(R.id.tv_time_out).context, R.color.red_EB5757
                        )
                    )
                } else {
                    endTimeView.setTextColor(endTimeView.tag as ColorStateList)
                }
                // The badge is visible only when overdue, but it is given status 8 on every bind.
                holder.getView<TaskStatusView>(R.id.tv_time_out).setVisibility(timeOut)
                holder.getView<TaskStatusView>(R.id.tv_time_out)
                    .setTaskStatus(8)

                //基础信息
                holder.setText(R.id.tv_base_info, item.data?.proc_name)
                holder.setText(R.id.tv_task_id, item.data?.proc_id)
                holder.setText(R.id.tv_task_sponsor, item.data?.creater?.name)
                //发起人头像
                Glide.with(holder.getView<ImageView>(R.id.tv_task_sponsor_pic))
                    .load(URLConst.getResourceUrl(item.data?.creater?.avatar))
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(holder.getView<ImageView>(R.id.tv_task_sponsor_pic))
                //发起人 巡检于 发起时间 发起
                item.data?.create_time!!.also {
                    // create_time is in seconds. Zero or negative values show "--".
                    val createTime = if (it > 0) TimeUtil.getDateandSecondFromMillisecond(
                        it * 1000
                    ) else "--"
                    // For example, "Alexander" becomes "Ale..." while "Ann" is kept as is.
                    val sponsorName = (item.data.creater.name ?: "").let { name ->
                        //姓名要限制字数，超过三个字展示成三个字加...
                        if (name.length > 3) {
                            name.substring(0, 3) + "..."
                        } else name
                    }
                    // The parts are joined with two spaces. Both fixed phrases are then passed to
                    // setTextArrColor with the muted black_a_45 color.
                    holder.getView<CSSTextView>(R.id.tv_task_sponsor).text =
                        sponsorName + "  " + context.getString(R.string.task_inspection_start) + "  " + createTime + "  " + context.getString(
                            R.string.task_initiate
                        )

                    holder.getView<CSSTextView>(R.id.tv_task_sponsor).setTextArrColor(
                        context.getString(R.string.task_inspection_start),
                        context.getColor(R.color.black_a_45)
                    )
                    holder.getView<CSSTextView>(R.id.tv_task_sponsor).setTextArrColor(
                        context.getString(R.string.task_initiate),
                        context.getColor(R.color.black_a_45)
                    )
                }
                //巡店位置
                holder.setText(R.id.tv_task_inspection_location, item.data?.shop_name)
                //任务状态
                holder.getView<TextView>(R.id.tv_task_status2).let { statusView ->
                    when (item.data.status) {
                        // Each known status sets background, text, text color and completion time
                        // together, so a recycled view keeps nothing from the previous item.
                        // Unknown statuses only reset the completion time.
                        1 -> {//待整改
                            statusView.background = ContextCompat.getDrawable(context, R.drawable.bg_faf2e6_2)
                            statusView.text = context.getString(R.string.task_status_to_be_rectified) //待整改
                            statusView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.red_EF6D0A
                                )
                            )
                            holder.getView<TextView>(R.id.tv_task_complete_time).text = "--"
                        }
                        2 -> {//待复查
                            statusView.background = ContextCompat.getDrawable(context, R.drawable.bg_e6f7ff_2)
                            statusView.text = context.getString(R.string.task_status_to_be_reviewed) //待复查
                            statusView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.blue_006BD6
                                )
                            )
                            holder.getView<TextView>(R.id.tv_task_complete_time).text = "--"
                        }
                        3 -> {//已整改
                            statusView.background = ContextCompat.getDrawable(context, R.drawable.bg_e0f3f3_2)
                            statusView.text = context.getString(R.string.task_status_rectified) //已整改
                            statusView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.gray_289da1
                                )
                            )
                            // end_time is in seconds and is converted to milliseconds for the
                            // formatter.
                            holder.getView<TextView>(R.id.tv_task_complete_time).text =
                                TimeUtils.getDateandSecondFromMillisecond(item.data.end_time*1000)
                        }
                        4 -> {//已撤销
                            statusView.background = ContextCompat.getDrawable(context, R.drawable.bg_000_a5_4)
                            statusView.text = context.getString(R.string.task_status_revoked) //已撤销
                            statusView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.black_a_65
                                )
                            )
                            holder.getView<TextView>(R.id.tv_task_complete_time).text = "--"
                        }
                        else -> {
                            holder.getView<TextView>(R.id.tv_task_complete_time).text = "--"
                        }
                    }

                }
                //耗时
                holder.setText(R.id.tv_task_spend_time, calculateTimeConsuming(item.data))
                //任务类型
                holder.setText(R.id.tv_task_type, context.getString(R.string.task_type_rectify))

                //截止时间
                if (item.data.deadline > 0) {
                        // The deadline uses the getDateandSecondFromMillisecond2 formatter, unlike
                        // the creation and completion times.
                        holder.setText(
                            R.id.tv_task_end_time,
                            TimeUtils.getDateandSecondFromMillisecond2(item.data.deadline*1000)
                        )
                } else {
                    holder.setText(R.id.tv_task_end_time, "--")
                }
            }
            // The handler is reattached on every bind, so it always forwards the item currently
            // bound.
            1 -> {
                // 点击事件
                holder.itemView.setOnClickListener {
                    itemClick?.onClick(item)
                }
            }
            2 -> {
                // A new LayoutManager and TaskFlowBoxAdapter are made on every bind, so nested
                // list state is not carried between items.
                val recyclerView = holder.getView<RecyclerView>(R.id.rv_task_flow_box_recycler)
                recyclerView.layoutManager = LinearLayoutManager(context)
                // 创建适配器并设置到内层的RecyclerView上
                val adapter = TaskFlowBoxAdapter()
                adapter.setItemClick(object : TaskFlowBoxAdapter.ItemClickListener {
                    override fun onImgClick(
                        urls: TaskOnlineInspectionTableBean.FileInfo,
                        position: Int
                    ) {
                        // Only the tapped file's URL is forwarded, as a one-element list shown at 0.
                        itemClick?.onImgClick(arrayListOf(urls.file), 0)
                    }
                })
                recyclerView.adapter = adapter
                // If nodes is null, the new nested adapter stays empty.
                item.data?.nodes?.let {
                    adapter.setList(it)
                }
            }
        }
    }

    /**
     * Works in seconds: the end point is end_time for status 3, otherwise the current time. For
     * example, a span of 93,780 s gives time = 1563 min and hour = 26, which yields min = 3, day =
     * 1 and hourOfDay = 2.
     */
    private fun calculateTimeConsuming(response: RectifyGroupDetail): String {
        val completeTime = if (response.status == 3) response.end_time else System.currentTimeMillis() / 1000
        val startTime = response.create_time.toLong()
        val time = (completeTime - startTime) / 60
        val hour = time / 60

        val min: Long
        val day: Long

        // When hour is 0, time is already below 60, so taking it whole equals time % 60.
        min = if (hour > 0) {
            time % 60
        } else {
            time
        }
        day = hour / 24
        val hourOfDay = if (day > 0L) {
            hour % 24
        } else {
            hour
        }

        // Day, hour and minute are passed as strings in that order to the format resource.
        return context.getString(
            R.string.task_time_consuming_value,
            day.toString(),
            hourOfDay.toString(),
            min.toString()
        )
    }

    /**
     * Replaces any earlier listener.
     */
    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    /**
     * onClick receives the bound item of a type-1 row. onImgClick receives a list holding the
     * tapped file's URL, with the position set to 0.
     */
    interface ItemClickListener {
        fun onClick(item: TaskRectificationBasicBean)
        fun onImgClick(urls: ArrayList<String>, position: Int)
    }
}
