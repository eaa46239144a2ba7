/*
 * Passes an SMS login error to onLoginFailed unchanged.
 */
package im.whale.isd.login.model.login

internal suspend fun SmsLoginCollector.smsLoginFailure(viewModel: LoginViewModel, e: Throwable) {
    viewModel.onLoginFailed(e)
}
