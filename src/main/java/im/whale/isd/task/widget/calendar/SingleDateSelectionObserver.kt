/*
 * Suspends while collecting single-date selection events into a SingleDateCollector for the
 * fragment.
 */
package im.whale.isd.task.widget.calendar

internal suspend fun observeSingleDateSelection(fragment: WhaleCalendarFragment) {
    fragment.viewModel.selectSingleDateEvent.collect(SingleDateCollector(fragment))
}
