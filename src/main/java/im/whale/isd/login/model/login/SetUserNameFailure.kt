/*
 * Ends loading and re-enables the button when setting the user name fails.
 */
package im.whale.isd.login.model.login

import im.whale.isd.common.ext.ApiException

internal suspend fun SetUserNameCollector.setUserNameFailure(
    viewModel: LoginViewModel,
    e: Throwable
) {
    viewModel.setLoadingEvent(false)
    viewModel.setButtonEnable(true)
    // Other throwables show no toast.
    if (e is ApiException) {
        viewModel.showToast(e.msg)
    }
}
