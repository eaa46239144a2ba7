/*
 * Renders a finished task's share picture as a multi-type list. The four row types are a header
 * with cover image, avatar and title; shop and finish time; a check-result summary; and a QR-code
 * layout. Each bound row reads its task data from item.data. The check-result row repeats the
 * bold-count span and pass/fail fractions of TaskShareOnlineAdapter, but without the examined
 * check, so the statistics are always filled.
 */
package im.whale.isd.task.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ScreenUtils

import im.whale.isd.R
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.task.bean.TabData
import im.whale.isd.task.widget.TaskCircularStatisticsView

/**
 * The given list becomes the adapter's data. Each TabData's itemType selects one of the layouts
 * registered in init.
 */
class TaskSharePicAdapter(data: MutableList<TabData>) : BaseMultiItemQuickAdapter<TabData, BaseViewHolder>(data) {
    private var itemClick: ItemClickListener? = null

    interface ItemClickListener {
        fun onStandardImg(imgs: ArrayList<String>, position: Int)
    }


    init {
        addItemType(0,R.layout.item_task_share_title)
        addItemType(1,R.layout.item_task_share_detail_info_2)
        addItemType(2,R.layout.item_task_share_check_result_share)
        // convert has no branch for type 3, so this layout is shown exactly as inflated.
        addItemType(3,R.layout.item_task_share_save_qrcode)
    }
    override fun convert(holder: BaseViewHolder, item: TabData) {
        when (holder.itemViewType) {
            0 -> {
                val ivTop = holder.getView<ImageView>(R.id.iv_top)
                // Uses the first share image when the list is non-empty. Otherwise it passes an
                // empty string, so the placeholder background stays visible.
                Glide.with(ivTop)
                    .load(item.data?.shareImgs?.takeIf { it.size > 0 }?.get(0) ?: "")
                    .placeholder(R.drawable.ic_share_default_bg)
                    .into(ivTop)
                val accountAvatar = holder.getView<ImageView>(R.id.iv_pic)
                Glide
                    .with(accountAvatar)
                    .load(item.data.creater.avatar)
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(accountAvatar)
                val titleView = holder.getView<TextView>(R.id.tv_title)
                val params = titleView.layoutParams
                // Sizes the title to the real screen width minus the dp_60 dimension. On a 1080px
                // screen where dp_60 is 180px, the title gets 900px.
                params.width =
                    ScreenUtils.getRealScreenWidth(context) - context.resources.getDimensionPixelSize(
                        R.dimen.dp_60
                    )
                titleView.layoutParams = params
                holder.setText(R.id.tv_title, item.data.proc_name)
                // Falls back to an empty string when the creator or the name is null.
                holder.setText(R.id.tv_name_time, item.data?.creater?.name ?: "")
            }
            1 -> {
                holder.setText(R.id.tv_shop, item.data.shop_name)
                holder.setText(
                    R.id.tv_task_finish_time,
                    TimeUtils.getDateandSecondFromMillisecond(item.data.end_time * 1000).toString()
                )
            }
            2 -> {
                val checkItemCount = item.data.result.item_count
                val checkItemStr =
                    context.getString(R.string.task_share_check_item_num, checkItemCount.toString())
                // Finds the count's digits in the formatted text. The span below then applies bold
                // and a 24sp size to exactly those characters.
                val index = checkItemStr.indexOf(checkItemCount.toString())
                val nameStyle = SpannableString(
                    context.getString(
                        R.string.task_share_check_item_num,
                        item.data.result.item_count.toString()
                    )
                )
                val textSize = 24F
                val textFontSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    textSize,
                    context.resources.displayMetrics
                ).toInt()
                val textFamily = TextAppearanceSpan(
                    "", Typeface.BOLD, textFontSize, null, null
                )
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
                // These are the pass and fail shares of all items. For example, 3 passed and 2
                // failed out of 5 gives 0.6 and 0.4. A count of 0 produces NaN or Infinity.
                val pass = item.data.result.pass_count / (item.data.result.item_count * 1.0f)
                val unPass = item.data.result.fail_count / (item.data.result.item_count * 1.0f)
                holder.getView<TaskCircularStatisticsView>(R.id.tcsv_all)
                    .also { it.setPercentage(pass, unPass) }
                holder.setText(R.id.tv_task_total_score_con, item.data.result.score.toString())
                holder.setText(R.id.tv_task_pass_rate_con, item.data.result.pass_rate.toString())
                holder.setText(R.id.tv_task_eligible_con, item.data.result.pass_count.toString())
                holder.setText(R.id.tv_task_failed_con, item.data.result.fail_count.toString())
                holder.setText(R.id.tv_task_improper_con, item.data.result.unsuitable.toString())
            }
        }
    }
    /**
     * Stores the listener in itemClick and replaces any earlier one.
     */
    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }
}
