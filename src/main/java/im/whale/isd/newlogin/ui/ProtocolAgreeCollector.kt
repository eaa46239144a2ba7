/*
 * Ticks the fragment's agreement checkbox on every emission, since the Unit value carries no data.
 */
package im.whale.isd.newlogin.ui

import kotlinx.coroutines.flow.FlowCollector

class ProtocolAgreeCollector(private val fragment: PhoneLoginFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.binding.cbLogin.isChecked = true
    }
}
