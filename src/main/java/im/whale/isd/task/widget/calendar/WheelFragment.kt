/*
 * Shows day, hour and minute wheels for picking a time and keeps them in step with an
 * activity-scoped WhaleCalendarViewModel. Fragment arguments decide whether the day wheel shows,
 * how many days it lists and its starting index, and both onCreate and onVisible read them.
 * Turning the hour or minute wheel writes the index into the view model and into whichever of the
 * start or end time is being edited. It then asks the view model to refresh the bottom time. The
 * wheels go back to index 0 when the view model emits a reset event, and updateSelectTime or
 * onVisible set them from a chosen time.
 */
package im.whale.isd.task.widget.calendar

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentWheelBinding
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class WheelFragment : BFragment<FragmentWheelBinding>() {

    private var isShowDayWheel = false

    private var dayCount = 30

    private var day = 0

    private var hour = 0

    private var minute = 0

    /**
     * Scoped to the host activity, so this fragment shares the same state with other fragments of
     * that activity.
     */
    internal val viewModel: WhaleCalendarViewModel by activityViewModels()

    companion object {
        const val TAG = "WheelFragment"
        const val KEY_IS_SHOW_DAY = "KEY_IS_SHOW_DAY"
        const val KEY_DAY_COUNT = "KEY_DAY_COUNT"
        const val KEY_DAY = "KEY_DAY"
        const val KEY_HOUR = "KEY_HOUR"
        const val KEY_MINUTE = "KEY_MINUTE"
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 and getBoolean returns false for a missing key, so once
        // arguments exist, any absent key replaces the default above: dayCount 30 becomes 0.
        arguments?.apply {
            isShowDayWheel = getBoolean(KEY_IS_SHOW_DAY)
            dayCount = getInt(KEY_DAY_COUNT)
            day = getInt(KEY_DAY)
            hour = getInt(KEY_HOUR)
            minute = getInt(KEY_MINUTE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWheelView()
        initListener()
    }

    private fun initListener() {
        // The day wheel only records its index here, and unlike the hour and minute wheels it
        // changes neither selected time nor the bottom time.
        binding.wheelDay.setOnWheelChangedListener { wheelView, oldIndex, newIndex ->
            viewModel.curSelectDay = newIndex
        }

        binding.wheelHour.setOnWheelChangedListener { wheelView, oldIndex, newIndex ->
            Log.d(TAG, "小时回调")
            viewModel.curSelectHour = newIndex
            // isSelectStartTime picks which time the wheel edits, and a null time stays null, so
            // the wheel alone cannot create one. The index is used directly as the hour, so index
            // 14 gives 14:mm.
            if (viewModel.isSelectStartTime) {
                viewModel.selectedStartTime?.let {
                    viewModel.selectedStartTime = it.withHourOfDay(newIndex)
                }
            } else {
                viewModel.selectedEndTime?.let {
                    viewModel.selectedEndTime = it.withHourOfDay(newIndex)
                }
            }

            viewModel.changeBottomTime(false, true)
        }

        binding.wheelMinute.setOnWheelChangedListener { wheelView, oldIndex, newIndex ->
            Log.d(TAG, "分回调")
            viewModel.curSelectMinute = newIndex
            if (viewModel.isSelectStartTime) {
                viewModel.selectedStartTime?.let {
                    viewModel.selectedStartTime = it.withMinuteOfHour(newIndex)
                }
            } else {
                viewModel.selectedEndTime?.let {
                    viewModel.selectedEndTime = it.withMinuteOfHour(newIndex)
                }
            }

            viewModel.changeBottomTime(false, true)
        }

        // Collect reset events while the view lifecycle is at least CREATED
        val minActiveState = Lifecycle.State.CREATED
        // viewLifecycleOwner throws IllegalStateException when the fragment has no view, and the
        // catch logs that instead of letting it crash.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
                    viewModel.resetWheelEvent.collect {
                        // Putting all three wheels at index 0 returns them to the first day, hour
                        // 0 and minute 0.
                        binding.wheelDay.currentIndex = 0
                        binding.wheelHour.currentIndex = 0
                        binding.wheelMinute.currentIndex = 0
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                this.toString()
            )
        }
    }

    private fun initWheelView() {
        if (isShowDayWheel) {
            binding.wheelDay.setVisibility(true)
            val list = mutableListOf<String>()
            // Labels start at 1, so index i shows day i+1. For example, a dayCount of 3 gives
            // three entries, and index 0 is the first of them.
            for (i in 1..dayCount) {
                list.add("$i 天")
            }

            binding.wheelDay.setEntries(list)
        } else {
            binding.wheelDay.setVisibility(false)
        }

        binding.wheelDay.currentIndex = day
        // Hour and minute come only from the start time, even while the end time is being edited,
        // and with no start time both are 0.
        binding.wheelHour.currentIndex = viewModel.selectedStartTime?.hourOfDay ?: 0
        binding.wheelMinute.currentIndex = viewModel.selectedStartTime?.minuteOfHour ?: 0
    }

    /**
     * Shows a time picked on the calendar on the wheels: day of month, hour and minute, as
     * onVisible places them.
     */
    fun updateSelectTime(time: DateTime) {
        // A day of month of 15 maps to index 14, while the hour and minute are used as indices
        // unchanged.
        binding.wheelDay.currentIndex = time.dayOfMonth - 1
        binding.wheelHour.currentIndex = time.hourOfDay
        binding.wheelMinute.currentIndex = time.minuteOfHour
    }

    override fun onVisible() {
        super.onVisible()
        // Reading the arguments again here picks up any change to the bundle made after onCreate.
        arguments?.apply {
            isShowDayWheel = getBoolean(KEY_IS_SHOW_DAY)
            dayCount = getInt(KEY_DAY_COUNT)
            day = getInt(KEY_DAY)
            hour = getInt(KEY_HOUR)
            minute = getInt(KEY_MINUTE)
        }

        if (viewModel.style == 6) {
            // In style 6, the end time is shown when there is no start yet or an end already
            // exists. Its day of month, less one, is used as the day wheel index.
            if (viewModel.selectedStartTime == null || viewModel.selectedEndTime != null) {
                // An end time on day 5 at 09:30 gives indices 4, 9 and 30, and with no end time
                // all three are 0.
                binding.wheelDay.currentIndex = (viewModel.selectedEndTime?.dayOfMonth ?: 1) - 1
                binding.wheelHour.currentIndex = viewModel.selectedEndTime?.hourOfDay ?: 0
                binding.wheelMinute.currentIndex = viewModel.selectedEndTime?.minuteOfHour ?: 0
                return
            }
        }

        // Reached in any other style, or in style 6 when only a start time is set.
        binding.wheelDay.currentIndex = day
        binding.wheelHour.currentIndex = viewModel.selectedStartTime?.hourOfDay ?: 0
        binding.wheelMinute.currentIndex = viewModel.selectedStartTime?.minuteOfHour ?: 0
    }
}
