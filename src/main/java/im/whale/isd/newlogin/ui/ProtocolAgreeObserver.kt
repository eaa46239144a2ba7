/*
 * Collects the view model's protocolAgree flow into a new ProtocolAgreeCollector, suspending while
 * collection runs.
 */
package im.whale.isd.newlogin.ui

class ProtocolAgreeObserver(private val fragment: PhoneLoginFragment) {
    suspend fun observe() {
        fragment.viewModel.protocolAgree.collect(ProtocolAgreeCollector(fragment))
    }
}
