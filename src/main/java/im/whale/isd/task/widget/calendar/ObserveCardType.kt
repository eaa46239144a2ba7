/*
 * Suspends, collecting the view model's card-type flow into the shared singleton collector.
 */
package im.whale.isd.task.widget.calendar

internal suspend fun WhaleCalendarFragment.observeCardType() {
    viewModel.cardType.collect(CardTypeCollector)
}
