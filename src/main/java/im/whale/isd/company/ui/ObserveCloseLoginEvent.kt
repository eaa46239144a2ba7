/*
 * Suspends while collecting close-login events, until the calling coroutine is cancelled.
 */
package im.whale.isd.company.ui

internal suspend fun observeCloseLoginEvent(activity: CompanyActivity) {
    activity.viewModel.closeLoginEvent.collect(CloseLoginCollector(activity))
}
