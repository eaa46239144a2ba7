/*
 * Suspends while collecting the fragment's resetErrorEvent flow into a ResetErrorCollector.
 */
package im.whale.isd.login.ui.login

class ResetErrorObserver(private val fragment: PhoneLoginFragment) {
    suspend fun observe() {
        fragment.viewModel.resetErrorEvent.collect(ResetErrorCollector(fragment))
    }
}
