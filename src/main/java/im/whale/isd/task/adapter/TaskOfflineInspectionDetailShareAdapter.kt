/*
 * Binds the rows of a shareable offline-inspection detail page, choosing a layout from each bean's
 * item type (0 title, 1 info, 2 check result, 3 QR code) and filling it in convert from the bean's
 * data. Type 3 has a layout registered but no branch in convert, so its row shows only what the
 * layout itself holds. The info row gets its elapsed time from calculateTimeConsuming, which reads
 * the adapter's context for a format string. The adapter keeps no state besides the list passed to
 * its constructor.
 */
package im.whale.isd.task.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ScreenUtils

import im.whale.isd.R
import im.whale.isd.common.utils.CenterToastUtils
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.task.bean.TaskOfflineInspectionDetailBean
import im.whale.isd.task.widget.TaskCircularStatisticsView

class TaskOfflineInspectionDetailShareAdapter(data: MutableList<TaskOfflineInspectionDetailBean>) :
    BaseMultiItemQuickAdapter<TaskOfflineInspectionDetailBean, BaseViewHolder>(data) {

    /**
     * Each view type number is mapped to the layout inflated for it, and convert switches on the
     * same numbers. A bean whose type is not registered here has no layout to show.
     */
    init {
        addItemType(0, R.layout.item_task_offline_inspection_detail_share_title)
        addItemType(1, R.layout.item_task_offline_inspection_detail_share_info)
        addItemType(2, R.layout.item_task_offline_inspection_check_result)
        addItemType(3, R.layout.item_task_share_save_qrcode)
    }

    override fun convert(holder: BaseViewHolder, item: TaskOfflineInspectionDetailBean) {
        when (holder.itemViewType) {
            0 -> {
                val topIv = holder.getView<ImageView>(R.id.iv_top)
                // The first entry of data.files is the cover image. When files is null or empty,
                // an empty string is passed as the load target, and ic_share_default_bg is the
                // placeholder.
                Glide.with(topIv).load(if (item.data?.files?.isNotEmpty() == true) item.data.files[0] else "").placeholder(R.drawable.ic_share_default_bg).into(topIv)
                val iv = holder.getView<ImageView>(R.id.iv_pic)
                // The creator's avatar is center-cropped and then clipped to a circle, in that
                // order, with ic_user_default as the placeholder.
                Glide.with(iv).load(item.data.creater.avatar).placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop()).into(iv)
                val textView = holder.getView<TextView>(R.id.tv_title)
                //设置动态宽度
                val layoutParams = textView.layoutParams
                // The title width is set by hand to the full real screen width minus the dp_60
                // dimension. For example, on a 1080 px screen where dp_60 resolves to 180 px, the
                // title gets 900 px.
                val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.dp_60)
                val realScreenWidth: Int = ScreenUtils.getRealScreenWidth(context)
                layoutParams.width = realScreenWidth - dimensionPixelSize
                textView.layoutParams = layoutParams
                holder.setText(R.id.tv_title, item.data.proc_name)
                holder.setText(R.id.tv_name_time, item.data?.creater?.name ?: "")
            }
            1 -> {
                holder.setText(R.id.tv_shop, item.data.shop.shop_name)
                holder.setText(R.id.tv_inspection_time_consuming, calculateTimeConsuming(item.data.status, item.data.sign_time, item.data.end_time))
                // end_time is stored in seconds, so it is multiplied by 1000 before being
                // formatted as milliseconds.
                holder.setText(R.id.tv_finish_time, TimeUtils.getDateandSecondFromMillisecond(item.data.end_time * 1000))
            }
            2 -> {
                //全部抽查
                val allCheckStr = context.getString(R.string.
                    task_offline_inspection_check_rule_num, item.data.result.item_count.toString())
                // The item count is formatted into the rule string, and then the first place its
                // digits appear is found so that only that number can be styled. For example, an
                // item_count of 12 gives the text "12", and the span covers startIndex to
                // startIndex + 2.
                val count = item.data.result.item_count.toString()
                val startIndex = allCheckStr.indexOf(count)
                val allCheckSpan = SpannableString(allCheckStr)
                // The span makes the number bold and sizes it at 24 sp, converted to pixels with
                // the display metrics, because TextAppearanceSpan takes its size in pixels.
                val textAppearanceSpan = TextAppearanceSpan("", Typeface.BOLD, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, context.resources.displayMetrics).toInt(), null, null)
                allCheckSpan.setSpan(textAppearanceSpan, startIndex, startIndex+count.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                holder.setText(R.id.tv_all_check, allCheckSpan)
                //圆形进度条
                val fail = item.data.result.pass_count / (item.data.result.item_count * 1f)
                val unValid = item.data.result.fail_count / (item.data.result.item_count * 1f)
                holder.getView<TaskCircularStatisticsView>(R.id.tcsv_all).setPercentage(fail, unValid)
                //总分
                holder.setText(R.id.tv_task_total_score_text_num, item.data.result.transform_total_score.toString())
                //得分
                val score: String = item.data.result.transform_score.toString()
                holder.setText(R.id.tv_task_get_score_num, score)
                //合格
                holder.setText(R.id.tv_task_eligible_con, item.data.result.pass_count.toString())
                //不合格
                holder.setText(R.id.tv_task_failed_con, item.data.result.fail_count.toString())
                //不适用
                holder.setText(R.id.tv_task_improper_con, item.data.result.unsuitable.toString())
                // The three rates are shown as they come from the bean, with only a percent sign
                // added. They are not recomputed from the counts.
                holder.setText(R.id.tv_task_pass_rate, "${item.data.result.pass_rate}%")
                holder.setText(R.id.tv_task_failure_rate, "${item.data.result.fail_rate}%")
                holder.setText(R.id.tv_task_not_applicable_rate, "${item.data.result.unsuitable_rate}%")
                // The score label and the question icon both open the same centered toast, with
                // 5000 passed to show. Both listeners are set again on every bind.
                holder.getView<View>(R.id.tv_task_get_score_text).setOnClickListener {
                    CenterToastUtils.createToast(context, R.string.task_offline_inspection_check_table_get_score_tips).show(5000)
                }
                holder.getView<View>(R.id.iv_question_tips_icon).setOnClickListener {
                    CenterToastUtils.createToast(context, R.string.task_offline_inspection_check_table_get_score_tips).show(5000)
                }
            }
        }
    }

    /**
     * 计算任务耗时 xx天 xx时 xx分
     */
    private fun calculateTimeConsuming(status: Int, startTimeSec: Long, endTimeSec: Long): String {
        //如果检查完成以完成时间计算，未完成以当前时间计算
        val finishTime: Long = if (status != 3 || endTimeSec <= 0) System.currentTimeMillis() / 1000 else endTimeSec
        // Elapsed time is first turned into whole minutes, with truncating division, and then
        // hours are taken from those total minutes. For example, 90061 s gives 1501 minutes and 25
        // hours.
        var minute = (finishTime - startTimeSec) / 60
        var hour = minute / 60
        //满一小时则分钟只保留不足一小时的部分
        if (hour > 0) {
            // Minutes are cut to the part under one hour only after hour has been derived from the
            // full total. Reversing these steps would lose hours. In the example, 1501 becomes 1.
            minute %= 60
        }
        val day = hour / 24
        //满一天则小时只保留不足一天的部分
        if (day > 0) {
            // Days come from the full hour count before it is reduced modulo 24. In the example,
            // 25 hours gives day 1 and hour 1, so the result is 1 day, 1 hour, 1 minute.
            hour %= 24
        }
        return context.getString(R.string.task_time_consuming_value, day.toString(), hour.toString(), minute.toString())
    }
}
