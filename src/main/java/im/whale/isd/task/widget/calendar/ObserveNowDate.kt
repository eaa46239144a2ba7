/*
 * Collects the view model's current-date flow with a collector that ignores every value it
 * receives.
 */
package im.whale.isd.task.widget.calendar

import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

private val nowDateCollector = FlowCollector<DateTime> { }

internal suspend fun WhaleCalendarFragment.observeNowDate() {
    viewModel.nowDate.collect(nowDateCollector)
}
