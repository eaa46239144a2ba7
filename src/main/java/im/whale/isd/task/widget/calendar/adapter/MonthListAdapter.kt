/*
 * Draws each month of a picker grid as a text cell: filled background when selected, and a normal
 * or gray text color for clickable and non-clickable months. With language en-US the label is a
 * three-letter English abbreviation; otherwise it comes from the date_month string resource. A tap
 * on any month, clickable or not, passes it to onSelectedCallBack.
 */
package im.whale.isd.task.widget.calendar.adapter

import android.util.Log
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.task.widget.calendar.mode.Month
import java.util.Locale

class MonthListAdapter(val theme: Int) : BaseQuickAdapter<Month, BaseViewHolder>(R.layout.item_year) {
    var onSelectedCallBack: ((Month) -> Unit)? = null
    /**
     * Resolved once per adapter instance, so a language change afterwards shows only in a new
     * adapter.
     */
    private val localLang by lazy { getCurrentLanguage() }

    override fun convert(holder: BaseViewHolder, item: Month) {

        // Both themes resolve the same resource for selected and invalid months; only the
        // unselected clickable color depends on theme 2.
        val monthCardColor = if (theme == 2) {
            ContextCompat.getColor(context, R.color.white)
        }else {
            ContextCompat.getColor(context, R.color.white)
        }
        val monthNotCardColor = if (theme == 2) {
            ContextCompat.getColor(context, R.color.white)
        }else {
            ContextCompat.getColor(context, R.color.black_a_65)
        }
        val monthInvalidColor = if (theme == 2) {
            ContextCompat.getColor(context, R.color.gray_BFBFBF)
        }else {
            ContextCompat.getColor(context, R.color.gray_BFBFBF)
        }

        val ivMonth = holder.getView<TextView>(R.id.tv_year)
        if (item.isSelected) {
            Log.d("MonthListAdapter", "选中")
            ivMonth.background = ContextCompat.getDrawable(ivMonth.context, R.drawable.bg_2d76ff_4)
            ivMonth.setTextColor(monthCardColor)
        } else {
            Log.d("MonthListAdapter", "不选中")
            ivMonth.background = null
            if (item.canClickable){
                ivMonth.setTextColor(monthNotCardColor)
            }else {
                ivMonth.setTextColor(monthInvalidColor)
            }
        }

        // item.month is used as a 1-based index, so month 3 gives "Mar"; a value outside 1 to 12
        // throws.
        val monthStr = if (localLang == KEY_EN_US) {
            monthList[item.month - 1]
        } else {
            String.format(
                Locale.getDefault(),
                ivMonth.context.getString(R.string.date_month, "${item.month}")
            )
        }

        ivMonth.text = monthStr
        ivMonth.setOnClickListener {
            onSelectedCallBack?.invoke(item)
        }
    }

    /**
     * A non-empty saved "lang" wins, then the system language tag, then "zh-CN" if that is null.
     */
    private fun getCurrentLanguage(): String {
        val lang = SpUtils.getString("lang")
        if (!lang.isNullOrEmpty()) {
            return lang
        }
        return MultiLanguages.getSystemLanguageTagFormat() ?: "zh-CN"
    }

    companion object {
        const val KEY_EN_US = "en-US"
        val monthList = listOf(
            "Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "Jun",
            "Jul",
            "Aug",
            "Sep",
            "Oct",
            "Nov",
            "Dec"
        )
    }
}
