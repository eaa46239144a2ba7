/*
 * Mirrors each loading event onto the activity's loading dialog, showing it with the event's
 * content or dismissing it.
 */
package im.whale.isd.company.ui

import im.whale.isd.company.mode.CompanyViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingDataCollector(
    private val activity: CompanyActivity
) : FlowCollector<CompanyViewModel.LoadingData> {
    override suspend fun emit(value: CompanyViewModel.LoadingData) {
        // A false flag dismisses the dialog regardless of content.
        if (value.isLoading) {
            activity.showLoadingDialog(value.content)
        } else {
            activity.dismissLoadingDialog()
        }
    }
}
