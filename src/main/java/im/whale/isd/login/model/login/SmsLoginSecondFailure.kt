/*
 * Passes a second SMS login error to onLoginFailed unchanged.
 */
package im.whale.isd.login.model.login

internal suspend fun SmsLoginSecondCollector.smsLoginSecondFailure(viewModel: LoginViewModel, e: Throwable) {
    viewModel.onLoginFailed(e)
}
