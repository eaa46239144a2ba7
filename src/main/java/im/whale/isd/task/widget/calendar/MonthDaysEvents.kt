/*
 * Sends each monthDays emission to a MonthDaysCollector for this fragment and the given scope.
 */
package im.whale.isd.task.widget.calendar

import kotlinx.coroutines.CoroutineScope

suspend fun TaskDateTimeFragment.collectMonthDays(scope: CoroutineScope) {
    viewModel.monthDays.collect(MonthDaysCollector(this, scope))
}
