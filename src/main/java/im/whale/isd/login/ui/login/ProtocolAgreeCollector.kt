/*
 * Ticks the agreement checkbox whenever the view model's protocolAgree flow emits.
 */
package im.whale.isd.login.ui.login

import kotlinx.coroutines.flow.FlowCollector

class ProtocolAgreeCollector(private val fragment: PhoneLoginFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.binding.cbLogin.isChecked = true
    }
}
