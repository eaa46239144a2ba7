/*
 * Suspends, feeding view-model show-today events to a collector bound to this fragment.
 */
package im.whale.isd.task.widget.calendar

internal suspend fun WhaleCalendarFragment.observeShowToday() {
    viewModel.showTodayEvent.collect(ShowTodayCollector(this))
}
