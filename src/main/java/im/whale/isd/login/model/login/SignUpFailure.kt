/*
 * Passes a sign-up error to signUpFailed unchanged.
 */
package im.whale.isd.login.model.login

internal suspend fun SignUpCollector.signUpFailure(viewModel: LoginViewModel, e: Throwable) {
    viewModel.signUpFailed(e)
}
