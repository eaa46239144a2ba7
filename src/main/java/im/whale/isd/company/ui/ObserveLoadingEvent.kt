/*
 * Suspends while forwarding loading events to the activity's dialog handling.
 */
package im.whale.isd.company.ui

internal suspend fun observeLoadingEvent(activity: CompanyActivity) {
    activity.viewModel.showLoadingEvent.collect(LoadingDataCollector(activity))
}
