/*
 * Shows the bottom bar of a calendar picker, with start and end time labels and a confirm button,
 * all driven by a view model shared with the hosting activity. When the view is created it shows
 * or hides the time group according to the view model's style, and for the styles that show it, it
 * asks the view model to refresh the bottom time. Two coroutines then collect the range start and
 * end flows and write formatted labels, putting "--" in place of an empty string. Each end-time
 * update also rechecks whether confirm is enabled, and a click hands off to the view model's
 * confirm.
 */
package im.whale.isd.task.widget.calendar

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.databinding.FragmentCalendarBottomBinding
import im.whale.isd.task.widget.calendar.mode.CalendarData
import java.util.Locale
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat

class CalendarBottomNavigatorFragment : BFragment<FragmentCalendarBottomBinding>() {

    /**
     * Scoped to the activity, so this fragment reads the same style and ranges that other
     * fragments of that activity update.
     */
    private val viewModel: WhaleCalendarViewModel by activityViewModels()

    companion object {
        const val TAG = "CalendarBottomNavigatorFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styles 2, 6, 7 and 8 show the time group and trigger changeBottomTime(false, false).
        // Styles 1, 3, 4 and 5 hide it. Any other value keeps the layout's default visibility and
        // skips the call.
        when (viewModel.style) {
            1 -> {
                binding.groupTime.setVisibility(false)
            }
            2 -> {
                binding.groupTime.setVisibility(true)
                viewModel.changeBottomTime(false, false)
            }
            3 -> {
                binding.groupTime.setVisibility(false)
            }
            4 -> {
                binding.groupTime.setVisibility(false)
            }
            5 -> {
                binding.groupTime.setVisibility(false)
            }
            6 -> {
                binding.groupTime.setVisibility(true)
                viewModel.changeBottomTime(false, false)
            }
            7 -> {
                binding.groupTime.setVisibility(true)
                viewModel.changeBottomTime(false, false)
            }
            8 -> {
                binding.groupTime.setVisibility(true)
                viewModel.changeBottomTime(false, false)
            }
        }
        lifecycleScope.launch {
            // Collection restarts each time the view lifecycle reaches CREATED and is cancelled
            // when the view is destroyed, so binding is touched only while a view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.rangeStartTime.collect {
                    // Emissions of other CalendarData types leave the label unchanged.
                    if (it is CalendarData.RangeStartTime) {
                        // Style 6 adds hours and minutes, for example "2024-03-05 14:30". Other
                        // styles use formatTime's default pattern.
                        if (viewModel.style == 6) {
                            val dateStr = it.startTime.formatTime(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"))
                            binding.tvCycleStartTime.text = String.format(Locale.CHINA, resources.getString(R.string.start), if (!TextUtils.isEmpty(dateStr)) dateStr else "--")
                        } else {
                            val dateStr = it.startTime.formatTime()
                            binding.tvCycleStartTime.text = String.format(Locale.CHINA, resources.getString(R.string.start), if (!TextUtils.isEmpty(dateStr)) dateStr else "--")
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.rangeEndTime.collect {
                    if (it is CalendarData.RangeEndTime) {
                        if (viewModel.style == 6) {
                            val dateStr = it.endTime.formatTime(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"))
                            binding.tvCycleEndTime.text = String.format(Locale.CHINA, resources.getString(R.string.end), if (!TextUtils.isEmpty(dateStr)) dateStr else "--")
                        } else {
                            val dateStr = it.endTime.formatTime()
                            binding.tvCycleEndTime.text = String.format(Locale.CHINA, resources.getString(R.string.end), if (!TextUtils.isEmpty(dateStr)) dateStr else "--")
                        }
                        // Enablement is recomputed only on end-time emissions, so a start-time
                        // change alone does not update the button.
                        binding.tvConfirm.isEnabled = viewModel.confirmEnable()
                    }
                }
            }
        }
        //提交
        binding.tvConfirm.setOnClickListener {
            viewModel.confirm()
        }
    }

    override fun initView() {

    }

    override fun initData() {
    }

}
