/*
 * Opens calendar dialogs on an activity and reuses any fragment already registered under the given
 * tag. showCalendar copies the caller's callbacks onto a WhaleCalendarFragment, packs the display
 * options into a Bundle under string keys, shows the fragment and wraps it in a WhaleCalendar
 * through its Builder. showSelectDayRangeDialog does the same for a DayRangeSelectFragment with a
 * Bundle the caller supplies, and returns the fragment itself. Both methods set the callbacks and
 * arguments before show is called.
 */
package im.whale.isd.task.widget.calendar

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import im.whale.isd.videoDevice.bean.PlaybackDaysBean
import org.joda.time.LocalDateTime

object WhaleCalendarManager {
    /**
     * Java callers get overloads that drop trailing defaulted parameters, so they must still pass
     * every parameter up to clickableEndTime.
     */
    @JvmOverloads
    fun showCalendar(
        activity: FragmentActivity,
        tag: String,
        style: Int,
        startTime: LocalDateTime?,
        endTime: LocalDateTime?,
        clickableStartTime: LocalDateTime?,
        clickableEndTime: LocalDateTime?,
        onSingleTimeSelected: ((LocalDateTime)->Unit)? = null,
        onMultiTimeSelected: ((LocalDateTime, LocalDateTime, Int)->Unit)? = null,
        onCloseCalendar: (()->Unit)? = null,
        validationFailed: ((LocalDateTime, LocalDateTime)->Boolean)? = null,
        onConfirmCallback: ((LocalDateTime)->Unit)? = null,
        onClearClickCallback: (() -> Unit)? = null,
        onResetDateCallback: (() -> Unit)? = null,
        isShowClear: Boolean = false,// 是否显示“清空”按钮
        isShowDefaultSelectedDate: Boolean = true,// 是否默认选中今日[或者结束日期]
        isShowToday: Boolean = false, // 是否显示“今天”文字
        isShowResetDate: Boolean = false, // 是否显示“重置日期”
        orientation: Int = 2, // 显示开始时间和结束时间的布局方向
        theme: Int = 1,
        titleId: Int = 0,
        playbackData: PlaybackDaysBean? = null,
        onNoPlaybackDateCallback: ((Long)->Unit)? = null,
        timeType: Int? = null,// 原样传递给日历，为空时传0
        backDrawble: Int? = null,
        ext: HashMap<*, *>? = null,
        isShowTimeScope: Boolean = true
    ): WhaleCalendar {
        // A repeat call with the same tag reconfigures the existing fragment instead of adding a
        // second one. showTimeScope is applied only to a newly created fragment, so a reused
        // fragment keeps its earlier setting.
        var whaleCalendarFragment = activity.supportFragmentManager.findFragmentByTag(tag) as? WhaleCalendarFragment
        if(null == whaleCalendarFragment) {
            whaleCalendarFragment = WhaleCalendarFragment()
            whaleCalendarFragment.showTimeScope(isShowTimeScope)
        }
        // When backDrawble is null, the fragment keeps whatever back drawable it already had.
        if(null != backDrawble){
            whaleCalendarFragment.setMyBackDrawble(backDrawble)
        }
        whaleCalendarFragment.onSingleTimeSelected = onSingleTimeSelected
        // The callers' callbacks take both ends; the dialog reports a pick only once both are set.
        whaleCalendarFragment.onMultiTimeSelected = onMultiTimeSelected?.let { f ->
            { start, end, style -> if (start != null && end != null) f(start, end, style) }
        }
        whaleCalendarFragment.onCloseCalendar = onCloseCalendar
        // The wrapper returns false without calling the caller's check unless both ends are set.
        // For example, a start with a null end yields false.
        whaleCalendarFragment.validationFailed = validationFailed?.let { f ->
            { start, end -> start != null && end != null && f(start, end) }
        }
        whaleCalendarFragment.onConfirmCallback = onConfirmCallback
        whaleCalendarFragment.onClearClickCallback = onClearClickCallback
        whaleCalendarFragment.onResetDateCallback = onResetDateCallback
        whaleCalendarFragment.onNoPlaybackDateCallback = onNoPlaybackDateCallback
        // Each call builds a fresh Bundle, so a reused fragment gets its previous arguments
        // replaced and every option is sent again. Null times, playbackData and ext are stored as
        // null values.
        val arguments = Bundle()
        arguments.putInt("KEY_STYLE", style)
        arguments.putSerializable("KEY_SELECTED_START_TIME", startTime)
        arguments.putSerializable("KEY_SELECTED_END_TIME", endTime)
        arguments.putSerializable("KEY_CLICKABLE_START_TIME", clickableStartTime)
        arguments.putSerializable("KEY_CLICKABLE_END_TIME", clickableEndTime)
        arguments.putBoolean("KEY_IS_SHOW_CLEAR", isShowClear)
        arguments.putBoolean("KEY_IS_SHOW_DEFAULT_TIME", isShowDefaultSelectedDate)
        arguments.putBoolean("KEY_IS_SHOW_TODAY", isShowToday)
        arguments.putBoolean("KEY_IS_SHOW_RESET_DATE", isShowResetDate)
        arguments.putInt("key_orientation", orientation)
        arguments.putInt("key_theme", theme)
        arguments.putInt("key_title_id", titleId)
        arguments.putInt("key_time_type", timeType ?: 0)
        arguments.putSerializable("key_playback_data", playbackData)
        arguments.putSerializable("key_ext", ext)
        whaleCalendarFragment.arguments = arguments
        // show adds the fragment under tag, which is what later lookups with the same tag find.
        whaleCalendarFragment.show(activity.supportFragmentManager, tag)
        // The returned WhaleCalendar wraps this same fragment instance.
        return WhaleCalendar.Builder().setWhaleCalendarFragment(whaleCalendarFragment).build()
    }

    /**
     * 展示按天选择日历。
     */
    fun showSelectDayRangeDialog(
        activity: FragmentActivity,
        tag: String,
        resultListener: DayRangeSelectFragment.OnDayRangeSelectedListener,
        onItemChoiceListener: DayRangeSelectFragment.OnItemChoiceListener? = null,
        argument: Bundle? = null) : DayRangeSelectFragment{
        // Reuse works as in showCalendar, but the arguments come straight from the caller. A null
        // argument clears the arguments a reused fragment had before.
        var dayRangeSelectFragment = activity.supportFragmentManager.findFragmentByTag(tag) as? DayRangeSelectFragment
        if(null == dayRangeSelectFragment) {
            dayRangeSelectFragment = DayRangeSelectFragment()
        }
        dayRangeSelectFragment.onSelectedListener = resultListener
        // Passing null here clears any item-choice listener left from an earlier call.
        dayRangeSelectFragment.onItemChoiceListener = onItemChoiceListener
        dayRangeSelectFragment.arguments = argument
        dayRangeSelectFragment.show(activity.supportFragmentManager, tag)
        return dayRangeSelectFragment
    }
}
