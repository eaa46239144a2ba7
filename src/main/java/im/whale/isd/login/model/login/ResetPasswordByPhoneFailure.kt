/*
 * On a failed phone password reset, shows a generic failure toast, ends loading and re-enables the
 * button.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.R
import im.whale.isd.common.ext.ApiException

internal suspend fun ResetPasswordByPhoneCollector.resetPasswordByPhoneFailure(
    viewModel: LoginViewModel,
    e: Throwable
) {
    viewModel.showToast(viewModel.context.getString(R.string.whale_login_pwd_reset_failed))
    viewModel.setLoadingEvent(false)
    viewModel.setButtonEnable(true)
    // Only an ApiException carries a server message, which is shown as a second toast.
    if (e is ApiException) {
        viewModel.showToast(e.msg)
    }
}
