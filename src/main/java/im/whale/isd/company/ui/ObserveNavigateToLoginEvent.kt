/*
 * Suspends while routing navigate-to-login events by the activity's enter type.
 */
package im.whale.isd.company.ui

internal suspend fun observeNavigateToLoginEvent(activity: CompanyActivity) {
    activity.viewModel.navigateToLoginEvent.collect(LoginNavigationCollector(activity))
}
