/*
 * Builds a bottom-anchored filter dialog where the user picks one scene and one date range, and
 * reports the choice through a listener. Arguments from the caller set the starting scene, range
 * type and times in onViewCreated, which also sizes both three-column grids from their row counts
 * and wires every click. Tapping a preset in rangeList runs setSelectedDayRange, which computes
 * start and end milliseconds with a java.util.Calendar. The custom picker callback in
 * showDatePicker writes the same fields instead. Confirm packs selectedStartTime, selectedEndTime,
 * selectedDateRangeType and currentDataSceneId into a DayRangeResult, so whichever of these paths
 * ran last decides what is sent.
 */
package im.whale.isd.flutter.method_channel.dialog

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.FragmentCustomerServiceDataFilterBinding
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.joda.time.LocalDateTime

/**
 *  初始化参数名  注意参数名!!!:startTime  endTime  sceneList(List<DataScene>)  sceneId  dateRangeType
 */
class CustomerServiceDataFilterFragment : BaseDialogFragment<FragmentCustomerServiceDataFilterBinding>(),
    View.OnClickListener {

    /**
     * Uses the device's default locale and time zone, and is used only for the yyyy-MM-dd labels;
     * the millisecond fields are never parsed back from it.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Stays -1 when no arguments bundle exists; otherwise holds the passed value (0 when the key
     * is absent, since Bundle.getLong defaults to 0) until a preset or the custom picker
     * overwrites it.
     */
    private var selectedStartTime: Long = -1L  //开始时间
    private var selectedEndTime: Long = -1L  //结束时间

    /**
     * Set only by the custom picker callback, and used to reopen the picker on the last custom
     * range; null means the picker opens on today.
     */
    private var customStartDate: Date? = null
    private var customEndDate: Date? = null

    /**
     * Comes from the "sceneList" argument; the scene grid and its click handler both index into
     * this same list, so their positions must match.
     */
    private var sceneList: MutableList<DataScene>? = null

    /**
     * Bundle.getInt gives 0 when "sceneId" is missing, and only values above 0 preselect a scene;
     * confirm also falls back to 0 when this is null.
     */
    private var currentDataSceneId: Int? = null   //当前选中的场景id
    /**
     * Holds a rangeList key such as "today", or "custom" after the picker; it is null only when
     * nothing was passed and nothing was chosen, and confirm then reports "custom".
     */
    private var selectedDateRangeType: String? = null //当前选中的时间段类型(自定义、今天、昨天等等)

    /**
     * Set by the host before the dialog is shown; both reset and confirm call it with a null-safe
     * call, so a missing listener only drops the result.
     */
    var onSelectedListener: OnFilterConfirmSelectedListener? = null

    /**
     * Kept so the picker's own callbacks can dismiss the calendar they belong to; it is assigned
     * from showCalendar's return value.
     */
    private var whaleCalendar: WhaleCalendar? = null

    /**
     * The list order is the grid order, so a click position indexes straight into this list. Each
     * key must match a branch in setSelectedDayRange, and num is read only by the last-N branches.
     */
    private val rangeList: MutableList<DayRange> by lazy {
        mutableListOf<DayRange>(
            //第1个   今天  key:today
            DayRange(
                title = R.string.date_select_day_range_today,
                key = "today",
                content = "today",
                startTime = 0L,
                endTime = 0L,
                num = 0
            ),
            //第2个  昨天 key:yesterday
            DayRange(
                title = R.string.date_select_day_range_yesterday,
                key = "yesterday",
                content = "yesterday",
                startTime = 0L,
                endTime = 0L,
                num = 0
            ),
            //第3个  本周   key:week
            DayRange(
                title = R.string.date_select_day_range_week,
                key = "week",
                content = "this_week",
                startTime = 0L,
                endTime = 0L,
                num = 0
            ),
            //第4个  上周    key:lastWeek
            DayRange(
                title = R.string.date_select_day_range_lastWeek,
                key = "lastWeek",
                content = "last_week",
                startTime = 0L,
                endTime = 0L,
                num = 0
            ),
            //第5个   本月   key:month
            DayRange(
                title = R.string.date_select_day_range_month,
                key = "month",
                content = "this_month",
                startTime = 0L,
                endTime = 0L,
                num = 0
            ),
            //第6个  上月    key:lastMonth
            DayRange(
                title = R.string.date_select_day_range_lastMonth,
                key = "lastMonth",
                content = "last_month",
                startTime = 0L,
                endTime = 0L,
                num = 0
            ),
            //第7个  最近5天  key:last5
            DayRange(
                title = R.string.date_select_day_range_last5,
                key = "last5",
                content = "past_days",
                startTime = 0L,
                endTime = 0L,
                num = 5
            ),
            //第8个  最近7天   key:last7
            DayRange(
                title = R.string.date_select_day_range_last7,
                key = "last7",
                content = "past_days",
                startTime = 0L,
                endTime = 0L,
                num = 7
            ),
            //第9个  最近14天  key: last14
            DayRange(
                title = R.string.date_select_day_range_last14,
                key = "last14",
                content = "past_days",
                startTime = 0L,
                endTime = 0L,
                num = 14
            ),
            //第10个   最近30天  key:last30
            DayRange(
                title = R.string.date_select_day_range_last30,
                key = "last30",
                content = "past_days",
                startTime = 0L,
                endTime = 0L,
                num = 30
            ),
            //第11个   最近60天  key:last60
            DayRange(
                title = R.string.date_select_day_range_last60,
                key = "last60",
                content = "past_days",
                startTime = 0L,
                endTime = 0L,
                num = 60
            ),
            //第12个  最近180天   key:last180
            DayRange(
                title = R.string.date_select_day_range_last180,
                key = "last180",
                content = "past_days",
                startTime = 0L,
                endTime = 0L,
                num = 180
            )
        )
    }

    override fun init() = Unit
    override fun canCancelable(): Boolean = true
    override fun getStyle(): Int = R.style.AppTheme_Dialog

    /**
     * The white rounded drawable becomes the dialog window background; together with full width,
     * wrap height and bottom gravity below, it gives a bottom sheet look.
     */
    override fun getWindowBackground(): Drawable? = ResourceUtil.getDrawable(R.drawable.shape_white_4radius)

    override fun getSize(): IntArray = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun getPosition(): IntArray = intArrayOf(Gravity.BOTTOM, 0, 0)

    //日期范围的适配器
    private val adapter: DataRangeSelectAdapter by lazy {
        DataRangeSelectAdapter()
    }

    //场景列表的适配器
    private val scenesAdapter: DataSceneSelectAdapter by lazy {
        DataSceneSelectAdapter()
    }

    /**
     * Reads the arguments, marks the passed scene and range as selected, gives each grid a fixed
     * height from its row count, and attaches all listeners. The range text label is not computed
     * here; only the selected flags and the custom label are restored.
     */
    @Suppress("INVISIBLE_SETTER", "INVISIBLE_MEMBER")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ///获取传递过来的参数
        arguments?.run {
            // Keys must match the names in the class doc comment exactly; a misspelled key
            // silently yields 0 or null.
            selectedStartTime = getLong("startTime")   //开始时间
            selectedEndTime = getLong("endTime")       //结束时间
            sceneList = getParcelableArrayList("sceneList")
            currentDataSceneId = getInt("sceneId")

            selectedDateRangeType = getString("dateRangeType")   //获取选中的时间段类型(自定义、今天、昨天等等)
        }

        //初始化场景列表数据
        if ((currentDataSceneId ?: 0) > 0) {
            // Marks only the scene whose id equals the passed id; with no match, no scene is
            // highlighted.
            sceneList?.forEach {
                it.selected = it.sceneId == currentDataSceneId
            }
        }

        //为场景适配器设置数据
        scenesAdapter.data = sceneList ?: mutableListOf()

        //===> 初始化顶部 Scenes 场景VIEW
        binding.scenesList.layoutManager = GridLayoutManager(context, 3)
        // An empty or missing list counts as size 0 and still falls into the one-row height branch
        // below.
        val sceneSize = sceneList?.size ?: 0
        var scenesListHeight = 0

        //加入边距及选中边框
        //当图片大于3的时候  ， 每3个元素占一行   和4个的时候 占两行
        if (sceneSize > 3) {   //大于3
            // This is ceiling division by 3. Example: 4 scenes give 4/3 = 1 with a remainder, so 2
            // rows; 6 scenes give exactly 2.
            val rowSize =
                if ((sceneSize % 3) == 0) (sceneSize / 3) else (sceneSize / 3) + 1

            // Each row takes one dp_36 plus two dp_6 of spacing. For 2 rows that is 2 × dp_36 + 4
            // × dp_6.
            scenesListHeight = resources.getDimensionPixelSize(R.dimen.dp_36) * rowSize +
                    (resources.getDimensionPixelSize(R.dimen.dp_6)) * rowSize * 2

        } else {
            scenesListHeight = resources.getDimensionPixelSize(R.dimen.dp_36) +
                    (resources.getDimensionPixelSize(R.dimen.dp_6)) * 2
        }

        // The height is fixed from the row count rather than wrap content, and the 12 dimension
        // side margins are applied with it.
        binding.scenesList.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scenesListHeight).apply {
                setMargins(
                    resources.getDimensionPixelSize(R.dimen.dp_12),
                    0,
                    resources.getDimensionPixelSize(R.dimen.dp_12),
                    0
                )

            }

        //间隔设置
        binding.scenesList.addItemDecoration(
            GridSpaceItemDecoration(3, resources.getDimensionPixelSize(R.dimen.dp_6), true)
        )

        //最后再设置适配器
        binding.scenesList.adapter = scenesAdapter

        //给场景 items 添加点击事件便于切换选中的区域
        scenesAdapter.setOnItemClickListener { adapter, view, position ->
            sceneList?.forEachIndexed { index, dataScene ->
                dataScene.selected = (position == index)
                // Tracks the tapped scene's id; every other scene is deselected in the same pass,
                // so only one can be marked.
                if (position == index) {
                    currentDataSceneId = dataScene.sceneId  //获取选中的场景id
                }
            }
            ///更新信息
            scenesAdapter.notifyDataSetChanged()
        }
        //===> 顶部 Scenes 场景VIEW 初始化完毕

        //===> 初始化 日期范围 VIEW
        binding.list.layoutManager = GridLayoutManager(context, 3)

        // 自定义日期选择 是否选中
        binding.tvSelectedCustomDayRange.isVisible = false  //已选择区域隐藏
        // Resets the custom range box to its "please select" state before any passed selection is
        // applied.
        binding.tvSelectedCustomDayRange.text = ""
        binding.tvSelectCustomDayRange.isVisible = true   //请选择自定义日期显示
        binding.llSelectDayRangeDisplay   //最外层容器背景
            .setBackgroundResource(R.drawable.bg_date_select_custom_range_unselected)

        ///已有选中的时间段类型
        if (!selectedDateRangeType.isNullOrEmpty()) {
            // A custom range is shown only when both passed times are positive; otherwise the box
            // keeps its unselected look, even though the type stays "custom".
            if (selectedDateRangeType == "custom") {
                // Both times are formatted as whole days, so the label ignores the time of day
                // that was passed.
                if (selectedStartTime > 0 && selectedEndTime > 0) {
                    val startEndTimeStr =
                        "${dateFormatter.format(Date(selectedStartTime))} - ${dateFormatter.format(Date(selectedEndTime))}"
                    binding.llSelectDayRangeDisplay
                        .setBackgroundResource(R.drawable.bg_date_select_custom_range_selected)
                    binding.tvSelectCustomDayRange.isVisible = false
                    binding.tvSelectedCustomDayRange.isVisible = true
                    binding.tvSelectedCustomDayRange.text = startEndTimeStr
                }
            } else {
                // This marks the matching preset only; it does not call setSelectedDayRange, so
                // the passed start and end times stay as they are until the user taps.
                rangeList.forEach {
                    it.selected = it.key == selectedDateRangeType
                }
            }
        }

        //赋值日期范围集合数据
        adapter.data = rangeList

        //间隔设置(每3个占一行)
        binding.list.addItemDecoration(
            GridSpaceItemDecoration(3, resources.getDimensionPixelSize(R.dimen.dp_6), true)
        )

        //当图片大于3的时候  ， 每3个元素占一行
        val size = rangeList.size

        //加入边距及选中边框
        val height = if (size > 3) {
            // rangeList has 12 entries, so this gives 4 rows, and the height is 4 × dp_36 + 8 ×
            // dp_6.
            val rowSize = if ((size % 3) == 0) (size / 3) else (size / 3) + 1
            resources.getDimensionPixelSize(R.dimen.dp_36) * rowSize + (resources.getDimensionPixelSize(R.dimen.dp_6)) * rowSize * 2
        } else {
            resources.getDimensionPixelSize(R.dimen.dp_36) + (resources.getDimensionPixelSize(R.dimen.dp_6)) * 2
        }

        // Unlike the scene grid, this grid also gets a bottom margin.
        binding.list.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
            setMargins(resources.getDimensionPixelSize(R.dimen.dp_12), 0, resources.getDimensionPixelSize(R.dimen.dp_12), resources.getDimensionPixelSize(R.dimen.dp_12))
        }

        //设置适配器
        binding.list.adapter = adapter  //日期范围的适配器

        //日期范围 Item 添加点击事件
        adapter.setOnItemClickListener { _, _, position ->
            rangeList.forEachIndexed { index, dayRange ->
                dayRange.selected = (position == index)
                // Only the tapped preset recomputes the times; the others just lose their selected
                // flag.
                if (position == index) {
                    //设置选中的日期范围
                    setSelectedDayRange(dayRange)
                }
            }
            //更新
            adapter.notifyDataSetChanged()
        }

        //==> 开始设置监听
        binding.llSelectDayRangeDisplay.setOnClickListener(this)
        // Every button routes to onClick, which tells them apart by view id.
        binding.btnDateDayRangeReset.setOnClickListener(this)
        binding.btnDateDayRangeConfirm.setOnClickListener(this)
        binding.ivDateSelectDayRangeClear.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
    }

    /**
     * Compares the clicked view id with each binding id in turn; a null view matches no branch and
     * does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //显示日期选择(自定义范围)
            binding.llSelectDayRangeDisplay.id -> {
                showDatePicker()
            }

            // Clears only the preset highlights and the custom box, then tells the listener and
            // closes. The stored times and the range type are left as they were and are not
            // reported.
            binding.btnDateDayRangeReset.id -> {
                //重置
                clearDayRanceSelect()
                onSelectedListener?.onClearDayRange()
                dismissAllowingStateLoss()
            }

            // Sends whatever the last preset, custom pick or argument left in the fields; no range
            // needs to be selected first.
            binding.btnDateDayRangeConfirm.id -> {
                //确认
                val dateResult = DayRangeResult(
                    selectedStartTime,  //开始时间
                    selectedEndTime,   //结束时间
                    selectedDateRangeType ?: "custom",    //选中的时间段类型(自定义、今天、昨天等等)，没有就使用默认的
                    currentDataSceneId ?: 0                //场景id
                )
                //回传到组件
                onSelectedListener?.onFilterConfirm(dateResult)
                //===> 销毁组件
                dismissAllowingStateLoss()
            }

            // Clears the highlights and the custom box but keeps the dialog open and leaves the
            // computed times unchanged.
            binding.ivDateSelectDayRangeClear.id -> {
                clearDayRanceSelect()
            }

            // Closes without calling either listener method.
            binding.ivClose.id -> {
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Turns a preset into concrete millisecond bounds. It starts from a fresh Calendar at the
     * current instant and moves it step by step, recording start and end as it passes them. It
     * also writes the preset's key into selectedDateRangeType and clears the custom box, because a
     * preset replaces a custom range.
     */
    private fun setSelectedDayRange(dayRange: DayRange?) {
        if (dayRange == null) {
            return
        }

        // 自定义日期选择 是否选中
        binding.tvSelectedCustomDayRange.isVisible = false   //已选择区域隐藏
        binding.tvSelectedCustomDayRange.text = ""
        binding.tvSelectCustomDayRange.isVisible = true   //请选择自定义日期显示
        binding.llSelectDayRangeDisplay   //最外层容器背景
            .setBackgroundResource(R.drawable.bg_date_select_custom_range_unselected)

        // 设置开始 结束时间
        val calendar = Calendar.getInstance()
        // The key is stored before the switch, so an unknown key is still recorded even though its
        // branch sets no times.
        selectedDateRangeType = dayRange.key  ///给日周期类型赋值

        when (dayRange.key) {
            //第1个   今天  key:today
            "today" -> {
                //大概时间    endTime = 当前时间的毫秒时间戳  ,  startTime = 当前时间00跳到开始
                selectedEndTime = calendar.timeInMillis     //获取日历毫秒值
                val endStr = "${dateFormatter.format(calendar.time)}"   //结束时间日期字符串

                // The end is the current instant; the start is today with hour, minute and second
                // set to zero.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                val startStr = "${dateFormatter.format(calendar.time)}"
                // Both label parts show the same day, because start and end fall on the same date.
                selectedStartTime = calendar.timeInMillis

                binding.tvSelectDayRangeDate.text = "$startStr - $endStr"
            }

            //第2个  昨天 key:yesterday
            "yesterday" -> {
                //大概时间    startTime = 昨天的毫秒时间戳  00:00:00, endTime = 昨天的毫秒时间戳  23:59:59
                calendar.add(Calendar.DATE, -1)
                // Stepping back one day before zeroing the clock means the start is the beginning
                // of yesterday.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                val startStr = "${dateFormatter.format(calendar.time)}"
                selectedStartTime = calendar.timeInMillis

                // Zeroing again does not change anything here; adding one day and subtracting one
                // second lands on yesterday at 23:59:59.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                calendar.add(Calendar.DATE, 1)
                calendar.add(Calendar.SECOND, -1)
                val endStr = "${dateFormatter.format(calendar.time)}"
                selectedEndTime = calendar.timeInMillis

                binding.tvSelectDayRangeDate.text = "$startStr - $endStr"
            }

            //第3个   本周   key:week
            "week" -> {
                //当前日期即结束日期
                val startStr = "${dateFormatter.format(calendar.time)}"   //endTime = 当前时间的毫秒时间戳
                // The end is the current instant, and startStr holds today's label despite its
                // name.
                selectedEndTime = calendar.timeInMillis

                //获取每周的第一天(Calendar.MONDAY代表周一，Calendar.TUESDAY代表周二，Calendar.SUNDAY代表周日   此处传递周一)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                // With Calendar's SUNDAY = 1 through SATURDAY = 7, (day + 5) % 7 counts the days
                // back to Monday. For Monday, (2 + 5) % 7 = 0; for Wednesday, 9 % 7 = 2; for
                // Sunday, 6 % 7 = 6, so a Sunday belongs to the week that began six days earlier.
                calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7))

                val endStr = "${dateFormatter.format(calendar.time)}" //startTime = 本周周一的毫秒时间戳
                selectedStartTime = calendar.timeInMillis  //设置开始时间
                // endStr holds Monday's label here, so the text reads Monday first and today
                // second.
                binding.tvSelectDayRangeDate.text = "$endStr - $startStr"
            }

            //第4个  上周    key:lastWeek
            "lastWeek" -> {
                //大概时间   startTime = 上周周一 00:00:00 的毫秒时间戳 ,endTime = 上周日 23:59:59 的毫秒时间戳
                calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7))  //周一  跳到当前周的周一
                // Example: on a Wednesday the first step moves back 2 days to this Monday, and
                // this step moves back 7 more to last Monday.
                calendar.add(Calendar.DATE, -7)                       //跳到上周的周一
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                val startStr = "${dateFormatter.format(calendar.time)}"  //获取startTime
                selectedStartTime = calendar.timeInMillis
                calendar.add(Calendar.DATE, 7)                 //回到本周的周一
                // Adding 7 days returns to this Monday, and subtracting one second gives last
                // Sunday at 23:59:59.
                calendar.add(Calendar.SECOND, -1)


                val endStr = "${dateFormatter.format(calendar.time)}"      //相应的endTime
                selectedEndTime = calendar.timeInMillis

                binding.tvSelectDayRangeDate.text = "$startStr - $endStr"
            }

            //第5个   本月   key:month
            "month" -> {
                //大概时间  startTime = 当前月份的1号的毫秒时间戳  ,  endTime = 当前时间的毫秒时间戳
                //当前日期即结束日期
                val startStr = "${dateFormatter.format(calendar.time)}"
                // As in the week branch, the variable names are reversed: startStr is today's
                // label and endStr is the first of the month's label.
                selectedEndTime = calendar.timeInMillis

                //时分秒清零
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                // For this month the end is the current instant, as for today and this week, and
                // the start is the first of the month at 00:00:00.
                //将天数设置到第一天,获取开始时间
                calendar.set(Calendar.DAY_OF_MONTH, 1)

                val endStr = "${dateFormatter.format(calendar.time)}"   //本月1号的日期字符串
                // Setting DAY_OF_MONTH to 1 after zeroing the clock gives the start of the first
                // day of the current month.
                selectedStartTime = calendar.timeInMillis

                // The text reads the first of the month first and today second.
                binding.tvSelectDayRangeDate.text = "$endStr - $startStr"
            }

            //第6个  上月    key:lastMonth
            "lastMonth" -> {
                //大概时间     startTime = 上个月1号的毫秒时间戳  ,  endTime = 本月1号前一秒的毫秒时间戳
                //将天数设置到本月第一天
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                // Moving to day 1 before shifting by a month keeps the month arithmetic from
                // spilling over. Moving back one month from day 1 always lands on day 1 of the
                // previous month, whatever its length.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                //上一个月
                calendar.add(Calendar.MONTH, -1)       //减1
                val startStr = "${dateFormatter.format(calendar.time)}"  //startTime
                selectedStartTime = calendar.timeInMillis

                //再加1个月，回到本月1号
                calendar.add(Calendar.MONTH, 1)       //加1
                // Returning to this month's day 1 and subtracting one second gives the last second
                // of the previous month, for 28 to 31 day months alike.
                calendar.add(Calendar.SECOND, -1)

                val endStr = "${dateFormatter.format(calendar.time)}"   //endTime
                selectedEndTime = calendar.timeInMillis

                binding.tvSelectDayRangeDate.text = "$startStr - $endStr"
            }

            //第7个  最近5天  key:last5
            "last5" -> {
                //大概时间   endTime = 今天 23:59:59 的毫秒时间戳  ,  startTime = 当前时间-5天的毫秒时间戳的00跳到开始

                //时分秒清零并往前推 num 天,获取开始时间
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                // Example with num 5: the start moves 5 days back from today, to the beginning of
                // that day.
                calendar.add(Calendar.DATE, -dayRange.num)
                val startStr = "${dateFormatter.format(calendar.time)}"

                selectedStartTime = calendar.timeInMillis

                // Moving forward num + 1 days and back one second lands on today at 23:59:59, so
                // the range covers num + 1 calendar days, here 6.
                calendar.add(Calendar.DATE, dayRange.num + 1)
                calendar.add(Calendar.SECOND, -1)
                val endStr = "${dateFormatter.format(calendar.time)}"
                selectedEndTime = calendar.timeInMillis

                binding.tvSelectDayRangeDate.text = "$startStr - $endStr"
            }

            //第8个  最近7天   key:last7
            "last7" -> {
                //大概时间   endTime = 今天 23:59:59 的毫秒时间戳  ,  startTime = 当前时间-7天的毫秒时间戳的00跳到开始

                //时分秒清零并往前推 num 天,获取开始时间
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                // These are the same steps as the five-day branch with num 7, so the range is 8
                // calendar days ending today at 23:59:59.
                calendar.add(Calendar.DATE, -dayRange.num)
                val startStr = "${dateFormatter.format(calendar.time)}"

                selectedStartTime = calendar.timeInMillis

                calendar.add(Calendar.DATE, dayRange.num + 1)
                calendar.add(Calendar.SECOND, -1)
                val endStr = "${dateFormatter.format(calendar.time)}"
                selectedEndTime = calendar.timeInMillis

                binding.tvSelectDayRangeDate.text = "$startStr - $endStr"
            }

            //第9个  最近14天  key: last14
            "last14" -> {
                //大概时间   endTime = 今天 23:59:59 的毫秒时间戳  ,  startTime = 当前时间-14天的毫秒时间戳的00跳到开始

                //时分秒清零并往前推 num 天,获取开始时间
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                // This uses num 14, so the start is 14 days back and the range spans 15 calendar
                // days.
                calendar.add(Calendar.DATE, -dayRange.num)
                val startStr = "${dateFormatter.format(calendar.time)}"

                selectedStartTime = calendar.timeInMillis

                calendar.add(Calendar.DATE, dayRange.num + 1)
                calendar.add(Calendar.SECOND, -1)
                val endStr = "${dateFormatter.format(calendar.time)}"
                selectedEndTime = calendar.timeInMillis

                binding.tvSelectDayRangeDate.text = "$startStr - $endStr"
            }

            //第10个   最近30天  key:last30
            "last30" -> {
                //大概时间   endTime = 今天 23:59:59 的毫秒时间戳  ,  startTime = 当前时间-30天的毫秒时间戳的00跳到开始

                //时分秒清零并往前推 num 天,获取开始时间
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                // This uses num 30, so the range spans 31 calendar days ending at the last second
                // of today.
                calendar.add(Calendar.DATE, -dayRange.num)
                val startStr = "${dateFormatter.format(calendar.time)}"

                selectedStartTime = calendar.timeInMillis

                calendar.add(Calendar.DATE, dayRange.num + 1)
                calendar.add(Calendar.SECOND, -1)
                val endStr = "${dateFormatter.format(calendar.time)}"
                selectedEndTime = calendar.timeInMillis

                binding.tvSelectDayRangeDate.text = "$startStr - $endStr"
            }

            //第11个   最近60天  key:last60
            "last60" -> {
                //大概时间   endTime = 今天 23:59:59 的毫秒时间戳  ,  startTime = 当前时间-60天的毫秒时间戳的00跳到开始

                //时分秒清零并往前推 num 天,获取开始时间
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                // This uses num 60, so the range spans 61 calendar days.
                calendar.add(Calendar.DATE, -dayRange.num)
                val startStr = "${dateFormatter.format(calendar.time)}"

                selectedStartTime = calendar.timeInMillis

                calendar.add(Calendar.DATE, dayRange.num + 1)
                calendar.add(Calendar.SECOND, -1)
                val endStr = "${dateFormatter.format(calendar.time)}"
                selectedEndTime = calendar.timeInMillis

                binding.tvSelectDayRangeDate.text = "$startStr - $endStr"
            }

            //第12个  最近180天   key:last180
            "last180" -> {
                //大概时间   endTime = 今天 23:59:59 的毫秒时间戳  ,  startTime = 当前时间-180天的毫秒时间戳的00跳到开始

                //时分秒清零并往前推 num 天,获取开始时间
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                // This uses num 180, so the range spans 181 calendar days.
                calendar.add(Calendar.DATE, -dayRange.num)
                val startStr = "${dateFormatter.format(calendar.time)}"

                selectedStartTime = calendar.timeInMillis

                calendar.add(Calendar.DATE, dayRange.num + 1)
                calendar.add(Calendar.SECOND, -1)
                val endStr = "${dateFormatter.format(calendar.time)}"
                selectedEndTime = calendar.timeInMillis

                binding.tvSelectDayRangeDate.text = "$startStr - $endStr"
            }

            else -> {
                // For a key without a branch, only the label is cleared; the previous start and
                // end times remain.
                binding.tvSelectDayRangeDate.text = ""
            }
        }
    }

    /**
     * Resets only the visuals: the preset flags and the custom box. selectedDateRangeType and both
     * times are not touched.
     */
    private fun clearDayRanceSelect() {
        rangeList.forEach {
            it.selected = false
        }
        //更新
        adapter.notifyDataSetChanged()
        binding.tvSelectCustomDayRange.isVisible = true   //请选择自定义日期显示 true
        binding.tvSelectedCustomDayRange.isVisible = false    //已选择区域隐藏  false
        binding.tvSelectedCustomDayRange.text = ""
        binding.llSelectDayRangeDisplay   //最外层容器背景
            .setBackgroundResource(R.drawable.bg_date_select_custom_range_unselected)
    }


    ///日期选择组件

    private fun showDatePicker() {
        //===> 点击日历按钮
        val activity = context

        // Opens the calendar only when the context is an AppCompatActivity; any other context
        // makes the tap do nothing.
        if (activity is AppCompatActivity) {
            // The picker opens on the last custom range chosen in this dialog, or on today for
            // both ends.
            val startDate = LocalDateTime.fromDateFields(customStartDate ?: Date())
            val start = startDate
            val endDate = LocalDateTime.fromDateFields(customEndDate ?: Date())
            val end = endDate


            // The four lambdas handle, in order: a dialog-level callback, the picked range, a
            // dismiss callback, and a start/end check.
            whaleCalendar = WhaleCalendarManager.showCalendar(
                activity,
                "DashboardDatePicker",
                2,
                start,
                end,
                null,
                org.joda.time.LocalDateTime.now(),
                { dialog ->
                    if (dialog != null) {
                        // A non-null dialog argument closes both the calendar and this filter
                        // dialog, without notifying the listener.
                        whaleCalendar?.dismiss()
                        dismissAllowingStateLoss()  //销毁组件
                    }
                },
                { _start, _end, _ ->
                    if (_end != null) {
                        // The range is applied only when an end was picked; a null end just closes
                        // the calendar below.
                        val cstart = _start.toDate()
                        val cend = _end.toDate()

                        //选中 [自定义] 样式
                        selectedDateRangeType = "custom"
                        customStartDate = cstart
                        customEndDate = cend

                        this.selectedStartTime = cstart.time   // 开始时间
                        this.selectedEndTime = when {
                            // Snaps the end to the last second of the chosen end day: zero the
                            // clock, add one day, subtract one second. The start is kept exactly
                            // as the picker returned it.
                            cend.time > 0 -> {
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = cend.time
                                calendar.set(Calendar.HOUR_OF_DAY, 0)
                                calendar.set(Calendar.MINUTE, 0)
                                calendar.set(Calendar.SECOND, 0)
                                calendar.add(Calendar.DATE, 1)
                                calendar.add(Calendar.SECOND, -1)
                                calendar.timeInMillis
                            }
                            else -> 0L
                        }

                        ///点击选择的字符串展示
                        val startEndTimeStr = "${dateFormatter.format(_start.toDate())} - ${dateFormatter.format(_end.toDate())}"

                        //清空其他的 [今天、昨天 ... ...] 状态恢复 `未选中` 并刷新
                        clearDayRanceSelect()

                        //选择变动切换样式
                        // 自定义日期选择 是否选中
                        binding.llSelectDayRangeDisplay   //最外层容器背景
                            .setBackgroundResource(R.drawable.bg_date_select_custom_range_selected)
                        // The box is marked after clearDayRanceSelect has reset it, so the custom
                        // range ends up as the only visible selection.
                        binding.tvSelectCustomDayRange.isVisible = false   //请选择自定义日期显示 false
                        binding.tvSelectedCustomDayRange.isVisible = true    //已选择区域显示 true
                        binding.tvSelectedCustomDayRange.text = startEndTimeStr   //将选择的时间段添加到文本块
                    }

                    // Runs whether or not a range was applied.
                    whaleCalendar?.dismiss()  ///销毁日历组件
                }, { whaleCalendar?.dismiss() }, { _start, _end ->
                if (_end.isBefore(_start)) {
                    // Shows a toast and returns true when the end is before the start, and returns
                    // false otherwise.
                    ToastUtil.toastMsg(R.string.end_before_start)
                    return@showCalendar true
                }
                return@showCalendar false
            })
        }
    }


    /** 日期区间 */
    data class DayRange(
        val title: Int,
        val key: String,
        val content: String,
        val startTime: Long,
        val endTime: Long,
        val num: Int
    ) {
        /**
         * Because it is declared outside the constructor, this flag is not part of equals,
         * hashCode or copy.
         */
        var selected: Boolean = false
    }

    /** 日期区间适配器 */
    class DataRangeSelectAdapter : BaseQuickAdapter<DayRange, BaseViewHolder>(R.layout.item_data_select_day_range) {
        /**
         * Styling comes only from the selected flag; the host must call notifyDataSetChanged after
         * changing the flags for the grid to update.
         */
        override fun convert(holder: BaseViewHolder, item: DayRange) {
            //文本块
            val titleTv = holder.getView<TextView>(R.id.day_range_title)
            //容器
            val containerLayout = holder.getView<LinearLayout>(R.id.ll_day_range_layout)

            titleTv.setText(item.title)   //注入相对应的日期文本

            if (item.selected) {
                containerLayout.setBackgroundResource(R.drawable.bg_date_select_custom_range_selected)
                // Selected and unselected items use the same two drawables as the custom range
                // box, so both look alike.
                titleTv.setTextColor(Color.parseColor("#2D76FF"))
            } else {
                containerLayout.setBackgroundResource(R.drawable.bg_date_select_custom_range_unselected)
                titleTv.setTextColor(ContextCompat.getColor(titleTv.context, R.color.black_a_85))
            }
        }
    }

    ///场景数据
    data class DataScene(
        val sceneId: Int,
        val sceneName: String
    ) : Parcelable {
        /**
         * It is not written to the parcel, so every scene arrives unselected, and onViewCreated
         * then marks the one matching sceneId.
         */
        var selected: Boolean = false

        /**
         * The fields are read in the order writeToParcel writes them, int first and then string; a
         * null name becomes an empty string.
         */
        constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "")

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(sceneId)
            parcel.writeString(sceneName)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android needs
         * in order to unparcel the "sceneList" argument.
         */
        companion object CREATOR : Parcelable.Creator<DataScene> {
            override fun createFromParcel(parcel: Parcel): DataScene = DataScene(parcel)

            override fun newArray(size: Int): Array<DataScene?> = arrayOfNulls(size)
        }
    }

    /** 场景列表适配器 */
    class DataSceneSelectAdapter : BaseQuickAdapter<DataScene, BaseViewHolder>(R.layout.item_data_select_day_range) {
        /**
         * This uses the same item layout and styling as the range adapter, but shows the scene
         * name string instead of a string resource.
         */
        override fun convert(holder: BaseViewHolder, item: DataScene) {
            //文本块
            val titleTv = holder.getView<TextView>(R.id.day_range_title)
            //容器
            val containerLayout = holder.getView<LinearLayout>(R.id.ll_day_range_layout)

            titleTv.setText(item.sceneName)   //注入相对应的场景的文本

            if (item.selected) {
                containerLayout.setBackgroundResource(R.drawable.bg_date_select_custom_range_selected)
                titleTv.setTextColor(Color.parseColor("#2D76FF"))
            } else {
                containerLayout.setBackgroundResource(R.drawable.bg_date_select_custom_range_unselected)
                titleTv.setTextColor(ContextCompat.getColor(titleTv.context, R.color.black_a_85))
            }
        }
    }


    ///返回参数===>
    data class DayRangeResult(
        val startTime: Long,  //开始时间
        val endTime: Long,   //结束时间
        val dateRangeType: String,    //当前选中的时间范围,未选中给默认的
        val sceneId: Int          //当前选中的sceneId,未选中给默认的
    )

    ///返回事件
    interface OnFilterConfirmSelectedListener {
        /**
         * Called only from the confirm button, always with a non-null result, right before the
         * dialog closes.
         */
        fun onFilterConfirm(dateResult: DayRangeResult?)

        /**
         * Called only from the reset button; it carries no data, so the host must clear its own
         * range state.
         */
        fun onClearDayRange()
    }
}
