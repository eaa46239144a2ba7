/*
 * Suspends while collecting the fragment's protocolAgree flow into a ProtocolAgreeCollector.
 */
package im.whale.isd.login.ui.login

class ProtocolAgreeObserver(private val fragment: PhoneLoginFragment) {

    suspend fun observe() {
        fragment.viewModel.protocolAgree.collect(ProtocolAgreeCollector(fragment))
    }
}
