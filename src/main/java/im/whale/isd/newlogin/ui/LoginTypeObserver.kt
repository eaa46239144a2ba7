/*
 * Collects the view model's loginType flow into a new LoginModeCollector, suspending while
 * collection runs.
 */
package im.whale.isd.newlogin.ui

class LoginTypeObserver(private val fragment: PhoneLoginFragment) {
    suspend fun observe() {
        fragment.viewModel.loginType.collect(LoginModeCollector(fragment))
    }
}
