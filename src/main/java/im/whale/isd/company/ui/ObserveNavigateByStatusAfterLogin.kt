/*
 * Suspends while routing join results from the after-login event by status.
 */
package im.whale.isd.company.ui

internal suspend fun observeNavigateByStatusAfterLogin(activity: CompanyActivity) {
    activity.viewModel.navigateByStatusAfterLoginEvent.collect(JoinResultCollector(activity))
}
