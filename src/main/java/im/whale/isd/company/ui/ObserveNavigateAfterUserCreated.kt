/*
 * Suspends while collecting post-creation navigation events, which set the result and finish.
 */
package im.whale.isd.company.ui

internal suspend fun observeNavigateAfterUserCreated(activity: CompanyActivity) {
    activity.viewModel.navigateAfterUserCreated.collect(NavigateAfterUserCreatedCollector(activity))
}
