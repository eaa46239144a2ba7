/*
 * Ends loading and queues a fixed failure toast; the button state is not changed and the error is
 * not inspected.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.R

internal suspend fun SetUserPasswordCollector.setUserPasswordFailure(viewModel: LoginViewModel) {
    viewModel.setLoadingEvent(false)
    viewModel._showToast.trySend(viewModel.context.getString(R.string.whale_login_set_user_password_failed))
}
