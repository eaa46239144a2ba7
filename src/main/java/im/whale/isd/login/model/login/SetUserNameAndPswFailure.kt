/*
 * Ends loading and re-enables the button when setting the name and password fails.
 */
package im.whale.isd.login.model.login

import im.whale.isd.common.ext.ApiException

internal suspend fun SetUserNameAndPswCollector.setUserNameAndPswFailure(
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
