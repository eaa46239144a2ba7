package im.whale.isd.company.ui

import android.app.Activity
import android.content.Intent

// The scan screen's four view-model events, each collected while the screen is started: a join
// (after login or after sign-up) ends the screen with its status and company name for the company
// screen; loading and error messages show on it.

internal suspend fun collectNavigateByStatusAfterLoginEvent(activity: ScanCompanyActivity) =
    activity.viewModel.navigateByStatusAfterLoginEvent.collect { data ->
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("status", data.status).putExtra("company_name", data.company_name))
        activity.finish()
    }

internal suspend fun collectNavigateByStatusEvent(activity: ScanCompanyActivity) =
    activity.viewModel.navigateByStatusEvent.collect { data ->
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("status", data.status).putExtra("company_name", data.companyName))
        activity.finish()
    }

internal suspend fun collectShowLoadingEvent(activity: ScanCompanyActivity) =
    activity.viewModel.showLoadingEvent.collect { data ->
        if (data.isLoading) activity.showLoadingDialog(data.content) else activity.dismissLoadingDialog()
    }

internal suspend fun collectShowToastEvent(activity: ScanCompanyActivity) =
    activity.viewModel.showToastEvent.collect { activity.showDialog(it) }
