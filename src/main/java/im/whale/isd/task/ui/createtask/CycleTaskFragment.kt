/*
 * Edits the recurrence settings of a task: the cycle type, an expiration window, the days within
 * each cycle, and the start time and length of one cycle. The fragment writes each choice into the
 * activity-scoped CreateTaskViewModel and redraws its rows from that view model's flows, so most
 * of the state lives in the view model rather than here. Clicks on the rows open list,
 * multi-select, calendar or hour dialogs. Every row except the type row refuses to open until a
 * cycle type has been shown in tvCycleType. changeMode clears the expiration and day selections
 * before restyling the rows, so settings are expected in the order type, expiration, cycle days
 * (quarterly also needs the expiration first), then times.
 */
package im.whale.isd.task.ui.createtask

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.common.widget.dialog.MultiSelectedDialog
import im.whale.isd.common.widget.dialog.adapter.Entity
import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.common.widget.dialog.date.ext.showDialog
import im.whale.isd.databinding.FragmentCycleTaskBinding
import im.whale.isd.task.ui.cycletask.CycleTaskDetailViewModel
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.formatTime
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import java.util.Calendar
import java.util.Locale

/**
 * One onClick handles all five rows by comparing the clicked view's id with the binding's row ids.
 */
class CycleTaskFragment : BFragment<FragmentCycleTaskBinding>(), View.OnClickListener {

    /**
     * createTaskViewModel
     */
    internal val viewModel: CreateTaskViewModel by activityViewModels()

    /**
     * Obtained with activityViewModels like viewModel, so fragments of the same activity share
     * this instance.
     */
    internal val taskDetailViewModel: CycleTaskDetailViewModel by activityViewModels()

    /**
     * Created on first use in showSingleSelectDialog and reused on later opens; the other dialog
     * fields follow the same pattern.
     */
    private var singleSelectListDialog: CommonListDialog? = null

    /**
     * 日历
     */
    private var whaleCalendar: WhaleCalendar? = null

    /**
     * 时分秒选择器
     */
    internal var dateForHourDialog: DateForHourDialog? = null

    /**
     * 周期 多选
     */
    private var multiSelectDialog: MultiSelectedDialog? = null

    /**
     * 选中的开始时间
     */
    private var selectedStartTime: LocalDateTime? = null

    /**
     * 选中的结束时间
     */
    private var selectedEndTime: LocalDateTime? = null

    /**
     * 用来选小时的
     */
    internal var selectHourCalendar: Calendar = Calendar.getInstance()


    /**
     * The mode values double as positions in R.array.date_circulation_type: changeMode indexes
     * that array with the mode, and the type list dialog returns its position straight into
     * cycleMode. The array order and these numbers must therefore stay aligned.
     */
    companion object {

        // The expiration calendar and the quarterly day calendar share this tag.
        const val TAG_CALENDAR = "TAG_CALENDAR"

        /**
         * 循环类型
         */
        const val TAG_CYCLE_TYPE = "TAG_CYCLE_TYPE"

        /**
         * 小时选择
         */
        const val TAG_DAY_HOUR_MINUTE = "TAG_DAY_HOUR_MINUTE"

        /**
         * 多选
         */
        const val TAG_MULTI_DIALOG = "TAG_MULTI_DIALOG"

        /**
         * 每月
         */
        const val CYCLE_MODE_MONTHLY = 0

        /**
         * 每周
         */
        const val CYCLE_MODE_WEEKLY = 1

        /**
         * 每日
         */
        const val CYCLE_MODE_DAY = 2

        /**
         * 每季
         */
        const val CYCLE_MODE_QUARTERLY = 3

        // Minimum expiration length in days for a monthly cycle; getDayCount and
        // checkExpirationDate both read these day constants.
        const val CONSTANTS_MONTHLY = 31

        // Minimum expiration length for quarterly, and also the width of the window of clickable
        // quarterly start dates after the expiration start.
        const val CONSTANTS_QUARTERLY = 92

        const val CONSTANTS_WEEKLY = 7

        const val CONSTANTS_DAY = 1

    }


    /**
     * Adds nothing to the base behaviour; setup starts in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Left empty; the rows are wired in onViewCreated through initClickListener.
     */
    override fun initView() {

    }

    /**
     * Left empty; data arrives through the view-model collectors started in collect.
     */
    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, because the listeners are set on binding views.
        initClickListener()
        collect()
    }

    /**
     * Starts one coroutine per flow. Each collector is tied to the view lifecycle at CREATED, so
     * it stops when the view is destroyed and starts again with the next view. Apart from the last
     * one, they launch in the fragment's lifecycleScope.
     */
    private fun collect() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED){
                /**
                 * 循环方式
                 */
                // cycleMode is read and written through .value, and a new collector gets the
                // current value first. So this reset also runs each time the view is created,
                // not only when the user changes the type; a loaded task's settings are applied
                // once with it.
                collectCycleMode()
            }
        }
        // An edited cycle task's detail sets the mode and the settings it restores.
        lifecycleScope.launch { collectDetailResponse(Lifecycle.State.CREATED) }

        // Monthly and weekly modes show the chosen points here. Quarterly text comes from
        // changeQuarterlyStartPointTime and daily text from setCyclePoints, so this collector
        // leaves those modes alone.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED){
                // 每月和每周显示选中的循环日期
                viewModel.startPoints.collectLatest { points ->
                    val mode = viewModel.cycleMode.value
                    // The mode is read when points arrive, not collected, so a mode change alone
                    // does not redraw this text.
                    if (mode == CYCLE_MODE_MONTHLY || mode == CYCLE_MODE_WEEKLY) {
                        val weekDays = resources.getStringArray(R.array.date_weekly_cycle)
                        binding.tvCycleDaily.text = points.joinToString(",") { point ->
                            if (mode == CYCLE_MODE_WEEKLY) {
                                // For weekly, the point index is a position in the weekday array
                                // that generateData builds its entries from.
                                weekDays[point.index]
                            } else {
                                // For monthly, the index is zero-based, so index 0 shows day 1 and
                                // index 14 shows day 15. For example, indices 0 and 14 give the
                                // two day_of_month strings joined with ",".
                                getString(R.string.day_of_month, (point.index + 1).toString())
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED){
                // 一次循环开始时间
                viewModel.startTime.collectLatest {
                    // Each part is padded to two digits, so ["9","5"] shows as "09:05".
                    binding.tvCycleStartTime.text = it.joinToString(":") { value -> value.padStart(2, '0') }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED){
                // 一次循环结束时间
                viewModel.singleDuration.collectLatest {
                    // Same padding for the duration, e.g. ["1","2","30"] becomes "01:02:30".
                    binding.tvCycleEndTime.text = it.joinToString(":") { value -> value.padStart(2, '0') }
                }
            }
        }

        val state = Lifecycle.State.CREATED
        // 视图未创建时获取 viewLifecycleOwner 会抛出 IllegalStateException
        try {
            // Unlike the collectors above, this one launches in viewLifecycleOwner.lifecycleScope,
            // which is why it alone sits in the try block.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(state) {
                    // Daily mode disables the cycle-day row, because daily cycles have no day to
                    // pick.
                    viewModel.cycleMode.collectLatest { mode ->
                        binding.llCycleDay.isEnabled = mode != CYCLE_MODE_DAY
                    }
                }
            }
        } catch (e: IllegalStateException) {
            // The exception is logged and not rethrown, so the view still opens, only without this
            // collector.
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                this.toString()
            )
        }

    }

    /**
     * Clears the earlier expiration and quarterly selection, then restyles the rows for the new
     * mode. An unknown mode such as -1 only greys the titles and leaves the type text unchanged.
     */
    internal fun changeMode(mode: Int) {
        /**
         * 如果更换了循环方式则初始化日期
         */
        resetSelectTime()
        // Runs after resetSelectTime, so both the fragment's local dates and the view model's
        // state are cleared before the rows are restyled.
        viewModel.reset()

        // Indexed by mode in setCyclePoints, so the mode must be a valid position in this array.
        val array =
            resources.getStringArray(R.array.date_circulation_type)

        when (mode) {
            CYCLE_MODE_DAY -> {
                // setCyclePoints runs next and sets tvTitleCycleDaily again, so its colour wins
                // over the one chosen here.
                changeItemTextColor(true)
                setCyclePoints(true, array, mode)
            }

            CYCLE_MODE_MONTHLY, CYCLE_MODE_WEEKLY, CYCLE_MODE_QUARTERLY -> {
                changeItemTextColor(true)
                setCyclePoints(false, array, mode)
            }

            else -> {
                // Only modes outside 0..3 reach here; they dim every title.
                changeItemTextColor(false)
            }
        }

    }

    /**
     * 设置循环日期的显示及状态，isDay 表示是否为每日
     */
    private fun setCyclePoints(isDay: Boolean, array: Array<String>, mode: Int) {
        // Non-daily modes enable the cycle-day row and clear its text, so an earlier selection is
        // not shown under the new mode.
        if (!isDay) {
            binding.tvCycleType.text = array[mode]
            binding.tvCycleDaily.text = ""

            binding.llCycleDay.isEnabled = true
            binding.ivCycleDay.setVisibility(true)

            // Monthly and weekly can pick days at once, so their title is dark. Quarterly stays
            // dim until changeExpirationDate darkens it, matching the rule in onClick that
            // quarterly needs an expiration before days.
            when (mode) {
                CYCLE_MODE_MONTHLY, CYCLE_MODE_WEEKLY -> {
                    binding.tvTitleCycleDaily.setTextColor(
                        ContextCompat.getColor(
                            binding.tvTitleSingleValidity.context,
                            R.color.black_a_85
                        )
                    )
                }

                else -> {
                    binding.tvTitleCycleDaily.setTextColor(
                        ContextCompat.getColor(
                            binding.tvTitleSingleValidity.context,
                            R.color.black_a_45
                        )
                    )
                }
            }
        } else {
            // Daily has a fixed "every day" value, so the row is disabled and its arrow hidden.
            binding.tvTitleCycleDaily.setTextColor(
                ContextCompat.getColor(
                    binding.tvTitleSingleValidity.context,
                    R.color.black_a_85
                )
            )
            binding.tvCycleType.text = array[mode]
            binding.tvCycleDaily.text = getString(R.string.every_day)
            binding.llCycleDay.isEnabled = false
            binding.ivCycleDay.setVisibility(false)
        }
    }

    /**
     * 修改Item的字体颜色
     */
    private fun changeItemTextColor(isValid: Boolean) {
        // Dark titles mark rows that can be used; the dim colour is used when no valid mode is
        // set.
        if (isValid) {
            binding.tvTitleSingleValidity.setTextColor(
                ContextCompat.getColor(
                    binding.tvTitleSingleValidity.context,
                    R.color.black_a_85
                )
            )

            binding.tvTitleExpirationDate.setTextColor(
                ContextCompat.getColor(
                    binding.tvTitleExpirationDate.context,
                    R.color.black_a_85
                )
            )

            binding.tvTitleCycleStartTime.setTextColor(
                ContextCompat.getColor(
                    binding.tvTitleCycleStartTime.context,
                    R.color.black_a_85
                )
            )

            // 2 is CYCLE_MODE_DAY. Only daily gets a dark cycle-day title here.
            if (viewModel.cycleMode.value == 2) {
                binding.tvTitleCycleDaily.setTextColor(
                    ContextCompat.getColor(
                        binding.tvTitleCycleDaily.context,
                        R.color.black_a_85
                    )
                )
            } else {
                binding.tvTitleCycleDaily.setTextColor(
                    ContextCompat.getColor(
                        binding.tvTitleCycleDaily.context,
                        R.color.black_a_45
                    )
                )
            }
        } else {
            binding.tvTitleSingleValidity.setTextColor(
                ContextCompat.getColor(
                    binding.tvTitleSingleValidity.context,
                    R.color.black_a_45
                )
            )

            binding.tvTitleExpirationDate.setTextColor(
                ContextCompat.getColor(
                    binding.tvTitleExpirationDate.context,
                    R.color.black_a_45
                )
            )

            binding.tvTitleCycleStartTime.setTextColor(
                ContextCompat.getColor(
                    binding.tvTitleCycleStartTime.context,
                    R.color.black_a_45
                )
            )

            binding.tvTitleCycleDaily.setTextColor(
                ContextCompat.getColor(
                    binding.tvTitleCycleDaily.context,
                    R.color.black_a_45
                )
            )
        }
    }

    /**
     * This fragment is the listener for all five rows; onClick tells them apart by id.
     */
    private fun initClickListener() {
        binding.llCircularType.setOnClickListener(this)
        binding.llExpirationData.setOnClickListener(this)
        binding.llCycleDay.setOnClickListener(this)
        binding.llCycleStartTime.setOnClickListener(this)
        binding.llCycleEndTime.setOnClickListener(this)
    }

    /**
     * The rows that depend on a mode use tvCycleType text as the sign that a mode was applied,
     * since changeMode fills it for every valid mode.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.llCircularType.id -> {
                /**
                 * 选择循环类型
                 */
                showSingleSelectDialog()
            }
            // The expiration calendar opens in range mode (style 2), preset with the last chosen
            // start and end so reopening shows them.
            binding.llExpirationData.id -> {
                /**
                 * 选择有效期
                 */
                if (binding.tvCycleType.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.please_select_the_loop_method_first))
                    return
                }
                // whaleCalendar is kept so the callbacks can dismiss the shown calendar.
                whaleCalendar = WhaleCalendarManager.showCalendar(
                    requireActivity(),
                    TAG_CALENDAR,
                    style = 2, //日历得选择模式
                    startTime = selectedStartTime, //选择开始时间
                    endTime = selectedEndTime, //选择结束时间
                    clickableStartTime = null,
                    clickableEndTime = null,
                    /**
                     * 选择开始时间的回调
                     */
                    onSingleTimeSelected = {
                        whaleCalendar?.dismiss()
                        selectedStartTime = it
                    },
                    /**
                     * 选择结束时间得回调
                     */
                    onMultiTimeSelected = { checkResultStartTime, checkResultEndTime, _ ->
                        checkResultEndTime?.let { checkResultEndTime1 ->
                            if (!checkExpirationDate(
                                    checkResultStartTime,
                                    checkResultEndTime1
                                )
                            ) {
                                // The message fills in the type name and the minimum day count,
                                // e.g. the weekly name and 7.
                                ToastUtil.toastMsg(
                                    String.format(
                                        Locale.getDefault(),
                                        getString(R.string.expiration_valid),
                                        binding.tvCycleType.text,
                                        getDayCount()
                                    )
                                )
                                // Leaves the calendar open after a too-short range, so the user
                                // can pick again.
                                return@let
                            }
                            whaleCalendar?.dismiss()
                            // Runs only for ranges that pass checkExpirationDate. It stores the
                            // range and, for quarterly, clears the chosen point.
                            changeExpirationDate(checkResultStartTime, checkResultEndTime1)
                        }
                    },
                    onCloseCalendar = {
                        /** 关闭回调  */
                        whaleCalendar?.dismiss()
                    },
                    /**
                     * 需要检查结束时间是否大于 本次有效周期  对于错误的需要进行提示
                     */
                    validationFailed = { startTime, endTime ->
                        // 开始时间和结束时间选反了也能判断
                        var endTimeResult = endTime
                        var startTimeResult = startTime
                        if (endTime.isBefore(startTime)) {
                            // With swapped dates, picking 10th then 3rd is checked as 3rd to 10th.
                            startTimeResult = endTime
                            endTimeResult = startTime
                        }
                        val isCanNotNext = !checkExpirationDate(startTimeResult, endTimeResult)
                        if (isCanNotNext) {
                            // Returns true when the range is too short, e.g. weekly 1st 00:00 to
                            // 7th 00:00, and that true is the value this callback hands back.
                            ToastUtil.toastMsg(
                                String.format(
                                    Locale.getDefault(),
                                    getString(R.string.expiration_valid),
                                    binding.tvCycleType.text,
                                    getDayCount()
                                )
                            )
                        }
                        isCanNotNext
                    }
                )
            }

            // What the cycle-day row opens depends on the mode: month days, weekdays, or a
            // calendar for quarterly. Daily has no branch because its row is disabled.
            binding.llCycleDay.id -> {
                if (binding.tvCycleType.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.please_select_the_loop_method_first))
                    return
                }
                /**
                 * 如果是每季需要选择有效期 再选择循环日期
                 */
                if (viewModel.cycleMode.value == CYCLE_MODE_QUARTERLY) {
                    if (binding.tvExpirationDate.text.isEmpty()) {
                        ToastUtil.toastMsg(getString(R.string.please_select_the_expiration_first))
                        return
                    }
                }
                // The numbers passed to showMultiSelectDialog are generateData styles: 1 builds
                // weekdays and any other value builds the 31 month days.
                when (viewModel.cycleMode.value) {
                    CYCLE_MODE_MONTHLY -> {
                        // 每月
                        showMultiSelectDialog(2)
                    }

                    CYCLE_MODE_WEEKLY -> {
                        // 每周
                        showMultiSelectDialog(1)
                    }

                    // Single-pick calendar (style 1). Only dates from the expiration start to 92
                    // days after it can be clicked, and the last chosen point is preselected.
                    CYCLE_MODE_QUARTERLY -> {
                        // 每季
                        whaleCalendar = WhaleCalendarManager.showCalendar(
                            requireActivity(),
                            TAG_CALENDAR,
                            style = 1, //日历得选择模式
                            startTime = viewModel.cycleSelectedTime, //选择开始时间
                            endTime = null,
                            clickableStartTime = selectedStartTime,
                            clickableEndTime = selectedStartTime?.plusDays(getDayCount()),
                            /**
                             * 单选时间的回调
                             */
                            onSingleTimeSelected = {
                                whaleCalendar?.dismiss()
                                changeQuarterlyStartPointTime(it)
                            },
                            onMultiTimeSelected = null,
                            onCloseCalendar = {
                                /** 关闭回调  */
                                whaleCalendar?.dismiss()
                            }
                        )
                    }
                }
            }
            // Opens the hour dialog in style 2. The result is written to viewModel.startTime as
            // [hour, minute], and the collector pads it for display.
            binding.llCycleStartTime.id -> {
                /**
                 * 选择一次循环开始时间
                 */
                if (binding.tvCycleType.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.please_select_the_loop_method_first))
                    return
                }
                // The trailing confirm callback always accepts, so the listener's onSelected does
                // the work.
                showDateForHourDialog(
                    2,
                    getString(R.string.task_loop_start_time),
                    object : DateForHourDialog.DateSelectListener {
                        // The dialog's calendar is kept in selectHourCalendar, but
                        // showDateForHourDialog zeroes its hour and minute on each open.
                        override fun onSelected(calendar: Calendar) {
                            dateForHourDialog?.dismissAllowingStateLoss()
                            selectHourCalendar = calendar
                            // Values are stored unpadded, e.g. 9:05 becomes ["9","5"].
                            val dateList = mutableListOf<String>()
                            dateList.add(
                                calendar[Calendar.HOUR_OF_DAY].toString()
                            )
                            dateList.add(
                                calendar[Calendar.MINUTE].toString()
                            )
                            changeStartTime(dateList)
                        }

                        // Zeroes the kept calendar and clears the shown text; viewModel.startTime
                        // is not changed here.
                        override fun onReset() {
                            dateForHourDialog?.dismissAllowingStateLoss()
                            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0)
                            selectHourCalendar.set(Calendar.MINUTE, 0)
                            binding.tvCycleStartTime.text = ""
                        }
                    }
                ) { _, _, _ -> true }
            }
            // Sets the length of one cycle instead of a clock time, written to
            // viewModel.singleDuration.
            binding.llCycleEndTime.id -> {
                /**
                 * 选择一次循环结束时间
                 */
                if (binding.tvCycleType.text.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.please_select_the_loop_method_first))
                    return
                }
                // Daily uses style 2, the same as the start time. Longer cycles use style 1,
                // which, as the comment below says, also hands a day count.
                val style = if (viewModel.cycleMode.value == CYCLE_MODE_DAY) {
                    2
                } else {
                    1
                }

                showDateForHourDialog(
                    style = style,
                    title = getString(R.string.task_loop_single_cut_off_time),
                    callback = null,
                    confirmCallback = { hour, min, sec ->
                        if (hour == 0 && min == 0 && sec == 0) {
                            ToastUtil.toastMsg(getString(R.string.dialog_date_for_hour_tips_1))
                            false
                        } else {
                            val dateList = mutableListOf<String>()
                            // The dialog hands (days, hours, minutes), days 0 for daily's style
                            // 2: non-daily modes keep all three, daily [hours, minutes], e.g. 1
                            // and 30 show as "01:30".
                            if (viewModel.cycleMode.value != CYCLE_MODE_DAY) {
                                dateList.add(hour.toString())
                            }
                            dateList.add(min.toString())
                            dateList.add(sec.toString())
                            // Writes singleDuration directly; its collector redraws
                            // tvCycleEndTime.
                            viewModel.singleDuration.value = dateList
                            true
                        }
                    }
                )
            }
        }

    }

    /**
     * Writes the start time to the view model; tvCycleStartTime is updated by its collector, not
     * here.
     */
    fun changeStartTime(dateList: MutableList<String>) {
        viewModel.startTime.value = dateList
    }

    /**
     * 改变每季的时间点
     */
    fun changeQuarterlyStartPointTime(selectDate: LocalDateTime?) {
        // Stored in the view model so the quarterly calendar can preselect it. The text shows
        // month and day, e.g. 5 March gives "3-5" in quarterly_points.
        viewModel.cycleSelectedTime = selectDate
        binding.tvCycleDaily.text = String.format(
            Locale.getDefault(),
            getString(R.string.quarterly_points),
            "${selectDate?.monthOfYear}-${selectDate?.dayOfMonth}"
        )
    }

    /**
     * 改变有效期时间
     */
    fun changeExpirationDate(startTime: LocalDateTime, endTime: LocalDateTime) {
        // Kept locally so the expiration calendar reopens with this range and the quarterly
        // calendar can bound its clickable dates.
        this.selectedStartTime = startTime
        this.selectedEndTime = endTime
        binding.tvExpirationDate.text = String.format(
            Locale.getDefault(),
            getString(R.string.expiration_date),
            selectedStartTime?.formatTime(),
            selectedEndTime?.formatTime()
        )
        // Darkens the cycle-day title, which matters for quarterly, whose day row stays dim until
        // an expiration exists.
        binding.tvTitleCycleDaily.setTextColor(
            ContextCompat.getColor(
                binding.tvTitleCycleDaily.context,
                R.color.black_a_85
            )
        )
        // Also stored in the view model, which holds the settings that other code reads.
        viewModel.expirationStartTime = startTime
        viewModel.expirationEndTime = endTime

        // 3 is CYCLE_MODE_QUARTERLY. A new window can leave the old quarterly point outside the
        // clickable range, so the point is cleared.
        if (viewModel.cycleMode.value == 3) {
            viewModel.resetStartPoint()
            binding.tvCycleDaily.text = ""
        }

    }

    /**
     * 检查有效期是否不短于一个循环周期
     */
    private fun checkExpirationDate(startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        // Accepts a range only if the end is at least the mode's day count after the start. For
        // monthly, a start of 1 Jan 10:00 needs an end of 1 Feb 10:00 or later, and 09:59 fails.
        // Without a valid mode it returns false.
        return when (viewModel.cycleMode.value) {
            CYCLE_MODE_MONTHLY -> {
                val expirationTimeMonthly =
                    startTime.plusDays(CONSTANTS_MONTHLY)
                expirationTimeMonthly.isBefore(endTime) ||
                    startTime.plusDays(
                        CONSTANTS_MONTHLY
                    ).isEqual(endTime)
            }

            CYCLE_MODE_WEEKLY -> {
                val expirationTimeWee = startTime.plusDays(CONSTANTS_WEEKLY)
                expirationTimeWee.isBefore(endTime) ||
                    startTime.plusDays(
                        CONSTANTS_WEEKLY
                    ).isEqual(endTime)
            }

            CYCLE_MODE_DAY -> {
                val expirationTimeDay =
                    startTime.plusDays(CONSTANTS_DAY)
                expirationTimeDay.isBefore(endTime) ||
                    startTime.plusDays(
                        CONSTANTS_DAY
                    ).isEqual(endTime)
            }

            CYCLE_MODE_QUARTERLY -> {
                val expirationTimeQuarterly =
                    startTime.plusDays(CONSTANTS_QUARTERLY)
                expirationTimeQuarterly.isBefore(endTime) ||
                    startTime.plusDays(
                        CONSTANTS_QUARTERLY
                    ).isEqual(endTime)
            }

            else -> false
        }
    }

    /**
     * Shows the shared hour dialog with selectHourCalendar as its initial value and returns once
     * the dialog is requested. Results come through callback or confirmCallback.
     */
    private fun showDateForHourDialog(
        style: Int,
        title: String,
        callback: DateForHourDialog.DateSelectListener?,
        confirmCallback: ((Int, Int, Int) -> Boolean)?
    ) {
        // Created once and reused; each call replaces its arguments before showing it.
        if (dateForHourDialog == null) {
            dateForHourDialog = DateForHourDialog()
        }

        // Each opening starts from hour 0 and minute 0, whatever was chosen before.
        selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0)
        selectHourCalendar.set(Calendar.MINUTE, 0)
        // Style 1 sets the day field of the calendar to 0 and style 2 clears it, before the
        // calendar is passed to the dialog.
        when (style) {
            1 -> {
                selectHourCalendar.set(Calendar.DAY_OF_MONTH, 0)
            }

            2 -> {
                selectHourCalendar.clear(Calendar.DAY_OF_MONTH)
            }
        }

        // Replaces any earlier arguments, so the reset flag is false on every opening.
        dateForHourDialog?.arguments = bundleOf(
            DateForHourDialog.KEY_IS_SHOW_RESET to false
        )

        // Passes the current mode's day count along with the style, tag, calendar and title.
        dateForHourDialog?.showDialog(
            childFragmentManager,
            style,
            TAG_DAY_HOUR_MINUTE,
            selectHourCalendar,
            title,
            getDayCount(),
            dateSelectListener = callback,
            confirmCallback
        )

    }

    /**
     * Clears the expiration range locally, in the view model's quarterly point and on screen;
     * changeMode calls it before viewModel.reset.
     */
    private fun resetSelectTime() {
        selectedStartTime = null
        selectedEndTime = null
        viewModel.cycleSelectedTime = null
        binding.tvExpirationDate.text = ""
    }

    /**
     * 获取循环周期对应的天数
     */
    private fun getDayCount(): Int {
        // Gives -1 without a valid mode. That value then reaches the toasts, the hour dialog and
        // the quarterly calendar bound.
        return when (viewModel.cycleMode.value) {
            CYCLE_MODE_MONTHLY -> CONSTANTS_MONTHLY

            CYCLE_MODE_QUARTERLY -> CONSTANTS_QUARTERLY

            CYCLE_MODE_WEEKLY -> CONSTANTS_WEEKLY

            CYCLE_MODE_DAY -> CONSTANTS_DAY

            else -> -1
        }
    }

    /**
     *
     * 周期选择
     */
    private fun showMultiSelectDialog(style: Int) {
        // Opens with the current startPoints checked. Confirming replaces startPoints with the
        // chosen entities, which the startPoints collector turns into text; the second lambda only
        // dismisses.
        if (multiSelectDialog == null) {
            multiSelectDialog = MultiSelectedDialog()
        }

        multiSelectDialog?.showDialog(
            childFragmentManager,
            generateData(style),
            TAG_MULTI_DIALOG,
            getString(R.string.task_loop_cycle_date),

            dateSelectListener = {
                multiSelectDialog?.dismissAllowingStateLoss()
                viewModel.startPoints.value = it.toMutableList()
            }, { multiSelectDialog?.dismissAllowingStateLoss() }
        )

    }

    /**
     * 每月和每周的数据表
     */
    private fun generateData(style: Int): List<Entity> {
        // Entity index equals the position in its list. The startPoints collector relies on this
        // to map indices back to weekday names or day numbers.
        val entityList = mutableListOf<Entity>()
        if (style == 1) {
            resources.getStringArray(R.array.date_weekly_cycle).toMutableList()
                .withIndex().forEach {
                    // An entry is checked when its index appears among the current startPoints.
                    val entity = if (viewModel.startPoints.value.isEmpty()) {
                        Entity(it.index, it.value, false)
                    } else {
                        val checkList = viewModel.startPoints.value.map { entity ->
                            entity.index
                        }.contains(it.index)

                        Entity(it.index, it.value, checkList)
                    }
                    entityList.add(entity)
                }
        } else {
            entityList.addAll(getMonthDay())
        }
        return entityList
    }

    /**
     * 每月1-31
     */
    private fun getMonthDay(): MutableList<Entity> {
        // Builds 31 entries with indices 0..30 for days 1..31, so index 14 is day 15.
        val entityList = mutableListOf<Entity>()
        (1..31).withIndex().forEach {
            if (viewModel.startPoints.value.isEmpty()) {

                // With no selection and English as the app language, the first three days get "
                // st", " nd" and " rd" labels, and the rest use day_of_month.
                if (MultiLanguages.getAppLanguageEnum(context) == MultiLanguages.SupportLanguage.ENGLISH) {
                    when (it.index) {
                        0 -> {
                            val format = String.format(Locale.getDefault(), it.value.toString() + " st")
                            entityList.add(Entity(it.index, format, false))
                        }

                        1 -> {
                            val format1 = String.format(Locale.getDefault(), it.value.toString() + " nd")
                            entityList.add(Entity(it.index, format1, false))
                        }

                        2 -> {
                            val format2 = String.format(Locale.getDefault(), it.value.toString() + " rd")
                            entityList.add(Entity(it.index, format2, false))
                        }
                    }

                    // The when above handles only indices 0 to 2, so this picks up days 4 to 31.
                    if (it.index >= 3) {
                        val format3 = String.format(Locale.getDefault(), getString(R.string.day_of_month, it.value.toString()))
                        entityList.add(Entity(it.index, format3, false))
                    }
                } else {
                    val format = String.format(Locale.getDefault(), getString(R.string.day_of_month, it.value.toString()))
                    entityList.add(Entity(it.index, format, false))
                }

            } else {
                // Once any point is selected, every day uses day_of_month whatever the language,
                // and an entry is checked when its index is among the points.
                val format = String.format(Locale.getDefault(), getString(R.string.day_of_month, it.value.toString()))
                val checkList = viewModel.startPoints.value.map { entity ->
                    entity.index
                }.contains(it.index)
                entityList.add(Entity(it.index, format, checkList))
            }
        }
        return entityList
    }

    /**
     * 展示循环类型选择
     */
    private fun showSingleSelectDialog() {
        // The list marks the current mode as selected, and a pick writes its position straight
        // into cycleMode.
        if (singleSelectListDialog == null) {
            singleSelectListDialog = CommonListDialog()
        }

        singleSelectListDialog?.showDialog(
            fragmentManager = childFragmentManager,
            list = resources.getStringArray(R.array.date_circulation_type),
            select = viewModel.cycleMode.value,
            tag = TAG_CYCLE_TYPE,
            title = getString(R.string.cycle_type),
            callback = {
                handlerListSelected(it)
            },
            cancelCallback = {

            }
        )
    }

    /**
     * Setting cycleMode is all that happens here. The cycleMode collectors react to the new value:
     * one toggles the cycle-day row, and the mode collector resets the settings.
     */
    private fun handlerListSelected(ret: Int) {
        viewModel.cycleMode.value = ret
    }

    /**
     * Maps daily to 1, weekly to 2 and quarterly to 0. Monthly and any other value give -1.
     */
    fun getCycleIndexFromMode(cycleMode: Int): Int {
        return when (cycleMode) {
            CYCLE_MODE_DAY -> 1
            CYCLE_MODE_WEEKLY -> 2
            CYCLE_MODE_QUARTERLY -> 0
            else -> -1
        }
    }

}
