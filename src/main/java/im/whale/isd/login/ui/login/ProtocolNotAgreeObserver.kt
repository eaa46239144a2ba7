/*
 * Suspends while collecting the fragment's protocolNotAgree flow into the shared do-nothing
 * collector.
 */
package im.whale.isd.login.ui.login

class ProtocolNotAgreeObserver(private val fragment: PhoneLoginFragment) {

    suspend fun observe() {
        fragment.viewModel.protocolNotAgree.collect(ProtocolNotAgreeCollector)
    }

}
