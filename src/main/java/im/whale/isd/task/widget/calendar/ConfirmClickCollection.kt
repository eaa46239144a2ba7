/*
 * Suspends while collecting the view model's confirm clicks through a ConfirmClickCollector.
 */
package im.whale.isd.task.widget.calendar

internal suspend fun observeConfirmClicks(fragment: WhaleCalendarFragment) {
    fragment.viewModel.confirmClick.collect(
        ConfirmClickCollector(fragment)
    )
}
