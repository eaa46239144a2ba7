/*
 * Suspends, feeding view-model clear events to a collector bound to this fragment.
 */
package im.whale.isd.task.widget.calendar

internal suspend fun WhaleCalendarFragment.observeClearEvent() {
    viewModel.clearEvent.collect(ClearEventCollector(this))
}
