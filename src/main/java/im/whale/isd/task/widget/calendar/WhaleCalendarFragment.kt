/*
 * Shows a date and time picker dialog built from up to three child fragments: a calendar, a time
 * wheel and a bottom navigator. onCreate copies the launch arguments into an activity-scoped
 * WhaleCalendarViewModel, and refreshCalendar then picks which children to add from
 * viewModel.style. onViewCreated starts coroutines tied to the view lifecycle that collect the
 * view model's events and move the wheel when a range end is picked on the calendar. Hosts must
 * set callbacks, the back drawable and showTimeScope before the view is built, because the
 * calendar child copies them when it is created. onDestroyView clears the shared view model.
 */
package im.whale.isd.task.widget.calendar

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.ext.addFragment
import im.whale.isd.common.ext.hideFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.XToast
import im.whale.isd.databinding.FragmentCalendarBinding
import im.whale.isd.task.widget.calendar.mode.CalendarData
import im.whale.isd.videoDevice.bean.PlaybackDaysBean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.Duration
import org.joda.time.LocalDateTime

class WhaleCalendarFragment : BaseDialogFragment<FragmentCalendarBinding>() {

    /**
     * Scoped to the hosting activity, so its state outlives this dialog; onDestroyView resets it
     * so the next dialog in the same activity does not inherit the last selection.
     */
    internal val viewModel: WhaleCalendarViewModel by activityViewModels()

    /** 单时间回调 */
    var onSingleTimeSelected: ((startSelectedTime: LocalDateTime) -> Unit)? = null

    /** 多时间回调 */
    var onMultiTimeSelected: ((startSelectedTime: LocalDateTime?, lastSelectedTime: LocalDateTime?, style: Int) -> Unit)? =
        null

    var onClearClickCallback:(()->Unit)?=null
    var onResetDateCallback:(()->Unit)?=null
    /**
     * Handed to the calendar child only in showCalendarFragment, so changing it after that child
     * exists does not reach it.
     */
    var validationFailed : ((startSelectedTime: LocalDateTime?, lastSelectedTime: LocalDateTime?) -> Boolean)? = null

    var onNoPlaybackDateCallback:((Long)->Unit)?=null
    var onConfirmCallback:((LocalDateTime)->Unit)?=null
    var onCloseCalendar:(()->Unit)?=null

    private var wheelFragment: WheelFragment? = null
    private var calendarFragment: TaskDateTimeFragment? = null
    private var navigatorFragment: CalendarBottomNavigatorFragment? = null
    /**
     * Passed unchanged to the calendar child's setBackDrawble when that child is created; -1 is
     * what it receives if the host never calls setMyBackDrawble.
     */
    var backDrawble: Int = -1
    /**
     * Read only when a calendar child is created, so showTimeScope must be called before
     * refreshCalendar runs.
     */
    private var isShowTimeScope:Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the view model keeps whatever values it already holds.
        arguments?.let {
            // A missing key yields null, but a value of another type throws ClassCastException.
            viewModel.selectedStartTime = it.getSerializable(KEY_SELECTED_START_TIME) as LocalDateTime?
            viewModel.selectedEndTime = it.getSerializable(KEY_SELECTED_END_TIME) as LocalDateTime?
            viewModel.clickableStartTime = it.getSerializable(KEY_CLICKABLE_START_TIME) as LocalDateTime?
            viewModel.clickableEndTime = it.getSerializable(KEY_CLICKABLE_END_TIME) as LocalDateTime?
            viewModel.showClear = it.getBoolean(KEY_IS_SHOW_CLEAR, false)
            viewModel.isShowDefaultSelectedDate = it.getBoolean(KEY_IS_SHOW_DEFAULT_TIME, true)
            viewModel.isShowToady = it.getBoolean(KEY_IS_SHOW_TODAY, false)
            viewModel.isShowResetDate = it.getBoolean(KEY_IS_SHOW_RESET_DATE, false)
            // Defaults to 0 when absent, which matches no branch in refreshCalendar, so no child
            // fragment is added.
            viewModel.style = it.getInt(KEY_STYLE)
            // True unless both ends were passed; for example, only a start time gives true.
            viewModel.isSelectStartTime = viewModel.selectedStartTime == null || viewModel.selectedEndTime == null
            // The default 2 equals Configuration.ORIENTATION_LANDSCAPE; only ORIENTATION_PORTRAIT
            // (1) triggers the side-panel layout below.
            viewModel.orientation = it.getInt(KEY_ORIENTATION, 2)
            viewModel.theme = it.getInt(KEY_THEME, 1)
            viewModel.titleId = it.getInt(KEY_TITLE_ID, 0)
            viewModel.playbackData = it.getSerializable(KEY_PLAYBACK_DATA) as PlaybackDaysBean?
            viewModel.timeType = it.getInt(KEY_TIME_TYPE)
            // The safe cast turns a value that is not a HashMap into null instead of throwing.
            viewModel.ext = it.getSerializable(KEY_EXT) as? HashMap<*, *>
            viewModel.ext?.let {ext->
                Log.d(TAG,ext["isShowSelected"].toString())
                Log.d(TAG,ext["selectedModel"].toString())
            }

            // Theme 2 drops the title and switches to the landscape dialog style returned by
            // getStyle.
            if (viewModel.theme==2){
                setStyle(STYLE_NO_TITLE, getStyle())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Children are added before any collector starts.
        refreshCalendar()
        // The dialog's callbacks: single date, confirm, clear, close, reset, playback request,
        // date-type change (rebuilds the children), today, card type.
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run while the view lifecycle is at least CREATED and are cancelled
            // when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { observeSingleDateSelection(this@WhaleCalendarFragment) }
                launch { observeConfirmClicks(this@WhaleCalendarFragment) }
                launch { observeClearEvent() }
                launch { observeCloseDialog() }
                launch { observeNowDate() }
                launch { observeCardType() }
                launchShowToday(this@WhaleCalendarFragment)
                // A day picked on the calendar moves the wheels; a time set on the wheels
                // (isHourSelected) is already there.
                launch {
                    viewModel.rangeStartTime.collect {
                        // Both ends are only pushed to the wheel when the calendar produced them,
                        // which avoids writing a wheel value back onto the wheel.
                        if (it is CalendarData.RangeStartTime && !it.isHourSelected) {
                            it.startTime?.let { time -> wheelFragment?.updateSelectTime(time.toDateTime()) }
                        }
                    }
                }
                launch {
                    viewModel.rangeEndTime.collect {
                        if (it is CalendarData.RangeEndTime && !it.isHourSelected) {
                            it.endTime?.let { time -> wheelFragment?.updateSelectTime(time.toDateTime()) }
                        }
                    }
                }
            }
        }
        val calendar = this
        // These three run in their own coroutines outside the block above, each given this
        // fragment twice and the CREATED state; they end with the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch { resetDateRepeat(calendar, Lifecycle.State.CREATED, calendar) }
        viewLifecycleOwner.lifecycleScope.launch { playbackRepeat(calendar, Lifecycle.State.CREATED, calendar) }
        viewLifecycleOwner.lifecycleScope.launch { dateTypeRepeat(calendar, Lifecycle.State.CREATED, calendar) }
    }

    /**
     * Style to children: 1 calendar only with the bottom frame hidden, 2 calendar and navigator, 3
     * and 4 wheel and navigator, 5 and 6 all three, 7 and 8 calendar and navigator without hiding
     * others. Each show call creates a new instance and overwrites the stored reference, so the
     * fields point at the latest child.
     */
    internal fun refreshCalendar() {
        // When the fragment has no activity, no children are shown, but the portrait layout below
        // still runs.
        activity?.apply {
            when (viewModel.style) {
                1 -> {
                    // findFragmentByTag returns null when that child was never added.
                    childFragmentManager.hideFragment(
                        childFragmentManager.findFragmentByTag(
                            TAG_NAVIGATOR
                        )
                    )
                    childFragmentManager.hideFragment(childFragmentManager.findFragmentByTag(TAG_WHEEL))
                    showCalendarFragment()
                    // Only styles 1 and 2 touch the bottom frame's visibility; the others leave it
                    // as the layout set it.
                    binding.frameBottom.setVisibility(false)
                }

                2 -> {
                    childFragmentManager.hideFragment(childFragmentManager.findFragmentByTag(TAG_WHEEL))
                    showCalendarFragment()
                    showNavFragment()
                    binding.frameBottom.setVisibility(true)
                }

                3, 4 -> {
                    childFragmentManager.hideFragment(childFragmentManager.findFragmentByTag(TAG_CALENDAR))
                    showWheelFragment()
                    showNavFragment()
                }

                5 -> {
                    childFragmentManager.apply {
                    }

                    showCalendarFragment()
                    showWheelFragment()
                    showNavFragment()
                }

                6 -> {
                    childFragmentManager.apply {
                    }

                    showCalendarFragment()
                    showWheelFragment()
                    showNavFragment()
                }

                7, 8 -> {
                    showCalendarFragment()
                    showNavFragment()
                }
            }
        }
        // In portrait the calendar frame gets height 0 and a bottom constraint to the parent, so
        // it stretches from its top constraint down to the parent's bottom edge.
        if(viewModel.orientation == Configuration.ORIENTATION_PORTRAIT){
            val layoutParams = binding.flCalendar.layoutParams
            layoutParams.height = 0
            binding.flCalendar.layoutParams = layoutParams
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            // 0 is ConstraintSet.PARENT_ID.
            constraintSet.connect(R.id.fl_calendar,
                ConstraintSet.BOTTOM,0,ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.root)
        }
    }

    private fun showNavFragment() {
        childFragmentManager.apply {
            val calendarNavigatorFragment = CalendarBottomNavigatorFragment()
            navigatorFragment = calendarNavigatorFragment
            addFragment(navigatorFragment!!, R.id.frame_bottom, TAG_NAVIGATOR, false)
        }
    }

    private fun showWheelFragment() {
        childFragmentManager.apply {
            val wheel = WheelFragment()
            wheelFragment = wheel
            addFragment(wheelFragment!!, R.id.fl_wheel, TAG_WHEEL, false)
        }
    }

    private fun showCalendarFragment() {
        XLog.d(TAG, "showCalendarFragment")
        childFragmentManager.apply {
            calendarFragment = TaskDateTimeFragment()
            // Settings are applied before addFragment so the child holds them when it is attached.
            calendarFragment!!.showTimeScope(isShowTimeScope)
            calendarFragment?.setBackDrawble(backDrawble)
            calendarFragment?.validationFailed = validationFailed
            addFragment(calendarFragment!!, R.id.fl_calendar, TAG_CALENDAR, false)
        }
    }

    /**
     * Same as assigning onSingleTimeSelected directly; null clears it.
     */
    fun onSingleSelected(function: ((startSelectedTime: LocalDateTime) -> Unit)?) {
        onSingleTimeSelected = function
    }

    /**
     * Same as assigning onMultiTimeSelected directly; null clears it.
     */
    fun onMultiSelected(function: ((startSelectedTime: LocalDateTime?, lastSelectedTime: LocalDateTime?, style: Int) -> Unit)?) {
        onMultiTimeSelected = function
    }

    fun setMyBackDrawble(drawble: Int) {
        backDrawble = drawble
    }

    override fun init() {
    }
    /**
     * Also used by onCreate when theme is 2.
     */
    override fun getStyle(): Int {
        if(viewModel.theme==2){
            return R.style.AppTheme_Dialog_Landscape
        }
        return R.style.AppTheme_Dialog
    }

    override fun getWindowBackground(): Drawable {
        if(viewModel.theme==2){
            return ResourceUtil.getDrawable(R.drawable.shape_transparent_4radius)
        }
        return ResourceUtil.getDrawable(R.drawable.shape_white_4radius)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    /**
     * Portrait gives a panel dp_370 wide and full height, which getPosition pins to the right;
     * otherwise the dialog spans the width and wraps its height.
     */
    override fun getSize(): IntArray {
        if (viewModel.orientation == Configuration.ORIENTATION_PORTRAIT){
            return intArrayOf(getResources().getDimensionPixelSize(R.dimen.dp_370), ViewGroup.LayoutParams.MATCH_PARENT)
        }
        else {
            return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Gravity matches getSize: right edge in portrait, bottom otherwise.
     */
    override fun getPosition(): IntArray {
        if (viewModel.orientation == Configuration.ORIENTATION_PORTRAIT){
            return intArrayOf(Gravity.RIGHT, 0, 0)
        }else{
            return intArrayOf(Gravity.BOTTOM, 0, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset runs after the view is gone, so the collectors tied to the view lifecycle have
        // already been cancelled.
        viewModel.reset()
    }
    /**
     * If no calendar child exists yet, only the view model is updated.
     */
    fun updatePlaybackData(playbackDaysBean:PlaybackDaysBean){
        viewModel.playbackData = playbackDaysBean
        calendarFragment?.updatePlayBack()
    }

    /**
     * Affects only calendar children created after this call.
     */
    fun showTimeScope(isShow:Boolean){
        isShowTimeScope = isShow
    }
    companion object {
        /**
         * Tags under which children are added and later found for hiding.
         */
        const val TAG_CALENDAR: String = "TaskDateTimeFragment"
        const val TAG_NAVIGATOR: String = "CalendarBottomNavigatorFragment"
        const val TAG_WHEEL: String = "WheelFragment"

        const val KEY_SELECTED_START_TIME: String = "KEY_SELECTED_START_TIME"
        const val KEY_SELECTED_END_TIME: String = "KEY_SELECTED_END_TIME"
        const val KEY_CLICKABLE_START_TIME: String = "KEY_CLICKABLE_START_TIME"
        const val KEY_CLICKABLE_END_TIME: String = "KEY_CLICKABLE_END_TIME"
        const val KEY_CUR_YEAR: String = "KEY_CUR_YEAR"
        const val KEY_CUR_MONTH: String = "KEY_CUR_MONTH"
        const val KEY_CUR_DAY: String = "KEY_CUR_DAY"
        const val KEY_IS_SHOW_CLEAR: String = "KEY_IS_SHOW_CLEAR"
        const val KEY_IS_SHOW_TODAY: String = "KEY_IS_SHOW_TODAY"
        const val KEY_IS_SHOW_RESET_DATE: String = "KEY_IS_SHOW_RESET_DATE"
        const val KEY_IS_SHOW_DEFAULT_TIME: String = "KEY_IS_SHOW_DEFAULT_TIME"
        const val KEY_STYLE: String = "KEY_STYLE"
        const val KEY_ORIENTATION:String = "key_orientation"
        const val KEY_THEME:String = "key_theme"
        const val KEY_TITLE_ID:String = "key_title_id"
        const val KEY_PLAYBACK_DATA:String = "key_playback_data"
        const val KEY_TIME_TYPE:String = "key_time_type"
        const val KEY_EXT:String = "key_ext"


        /**
         * Log tag used by onCreate and showCalendarFragment.
         */
        val TAG: String = WhaleCalendarFragment::class.java.getSimpleName()
    }
}
