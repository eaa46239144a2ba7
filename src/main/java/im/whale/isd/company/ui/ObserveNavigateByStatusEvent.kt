/*
 * Suspends while routing creation results from the status event by status.
 */
package im.whale.isd.company.ui

internal suspend fun observeNavigateByStatusEvent(activity: CompanyActivity) {
    activity.viewModel.navigateByStatusEvent.collect(CreateUserResultCollector(activity))
}
