/*
 * Suspends while showing each emitted message as a toast, using one shared collector.
 */
package im.whale.isd.company.ui

internal suspend fun observeToastEvent(activity: CompanyActivity) {
    activity.viewModel.showToastEvent.collect(ToastMessageCollector)
}
