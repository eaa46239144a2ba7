/*
 * Suspends, feeding view-model close-dialog events to a collector bound to this fragment.
 */
package im.whale.isd.task.widget.calendar

internal suspend fun WhaleCalendarFragment.observeCloseDialog() {
    viewModel.closeDialogEvent.collect(CloseDialogCollector(this))
}
