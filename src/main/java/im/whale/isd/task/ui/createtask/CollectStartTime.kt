/*
 * Shows the chosen start time, given as hour and minute strings, as HH:mm, closing the hour picker
 * first.
 */
package im.whale.isd.task.ui.createtask

import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.flow.collect

internal suspend fun CycleTaskFragment.collectStartTime() {
    viewModel.startTime.collect {
        //hide hour dialog
        dateForHourDialog?.dismissAllowingStateLoss()

        if (it.isNotEmpty()) {
            // A non-empty list needs two numeric entries, e.g. ["9","5"] shows "09:05"; the shared
            // selectHourCalendar keeps the new hour and minute.
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, it[0].toInt())
            selectHourCalendar.set(Calendar.MINUTE, it[1].toInt())

            val simpleDateFormat = SimpleDateFormat("HH:mm")
            binding.tvCycleStartTime.text =
                simpleDateFormat.format(selectHourCalendar.time.time)
        } else {
            binding.tvCycleStartTime.text = ""
        }
    }
}
