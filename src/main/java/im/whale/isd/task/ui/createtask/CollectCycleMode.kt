/*
 * Reacts to each cycle mode emitted by the view model by switching the fragment's mode and, once,
 * restoring the form from a loaded task detail. The detail's expiry range, start points, start
 * times and single duration go into fragment setters or view-model state. Then taskDetail is
 * cleared, so later mode emissions don't reapply it.
 */
package im.whale.isd.task.ui.createtask

import im.whale.isd.R
import im.whale.isd.common.widget.dialog.adapter.Entity
import kotlinx.coroutines.flow.collect
import org.joda.time.LocalDateTime

internal suspend fun CycleTaskFragment.collectCycleMode() {
    viewModel.cycleMode.collect {
        // A value of -1 is ignored: no mode change and no restore.
        if (it != -1) {
            changeMode(it)

            viewModel.taskDetail?.let { taskDetail ->
                if (taskDetail.cycle_start_time > 0 && taskDetail.cycle_expire_time > 0) {
                    // The detail times are in seconds, and multiplying by 1000L gives epoch
                    // milliseconds as a Long.
                    val startTime = LocalDateTime(taskDetail.cycle_start_time * 1000L)
                    val endTime = LocalDateTime(taskDetail.cycle_expire_time * 1000L)

                    changeExpirationDate(startTime, endTime)
                }
                val mutableList = resources.getStringArray(R.array.date_weekly_cycle).toMutableList()

                taskDetail.start_points?.let {
                    // Start points are read by the detail's own cycle_mode, not by the emitted
                    // mode.
                    when (taskDetail.cycle_mode) {
                        2 -> { //weekly
                            // Weekday "1" becomes id 0 and the first label of date_weekly_cycle; a
                            // value beyond the array's length throws.
                            viewModel.startPoints.value =
                                it.map { startPoint ->
                                    Entity(
                                        id = startPoint.toInt() - 1,
                                        data = mutableList[startPoint.toInt() - 1],
                                        canCheck = true,
                                        isCheck = true
                                    )
                                }.toMutableList()
                        }
                        3 -> { //day of month
                            // The id is shifted down by one while the label keeps the raw number,
                            // e.g. "15" gives id 14 and "15号".
                            viewModel.startPoints.value =
                                it.map { startPoint ->
                                    Entity(
                                        id = startPoint.toInt() - 1,
                                        data = "${startPoint}号",
                                        canCheck = true,
                                        isCheck = true
                                    )
                                }.toMutableList()
                        }
                        4 -> {//quarterly
                            // Only a single year-month-day point is parsed, to midnight of that
                            // day; any parse failure is swallowed and the quarterly start is left
                            // unchanged.
                            if (it.size == 1) {
                                try {
                                    val startPointStr = it[0].split("-")
                                    if (startPointStr.size == 3) {
                                        val year = startPointStr[0].toInt()
                                        val month = startPointStr[1].toInt()
                                        val day = startPointStr[2].toInt()

                                        changeQuarterlyStartPointTime(
                                            LocalDateTime(year, month, day, 0, 0, 0)
                                        )
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }

                taskDetail.start_time?.let { startTime ->
                    changeStartTime(startTime.map { it.toString() }.toMutableList())
                }
                taskDetail.single_duration?.let {
                    viewModel.singleDuration.value = it.map { s -> s.toString() }
                }
                // Clearing here makes the restore happen once per loaded detail.
                viewModel.taskDetail = null
            }
        }
    }
}
