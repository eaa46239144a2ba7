/*
 * Passes an email sign-up error to signUpFailed unchanged.
 */
package im.whale.isd.login.model.login

internal suspend fun SignUpByEmailCollector.signUpByEmailFailure(viewModel: LoginViewModel, e: Throwable) {
    viewModel.signUpFailed(e)
}
