/*
 * Ticks the login agreement checkbox on every emission; the Unit value itself carries nothing.
 */
package im.whale.isd.login.ui.login

import kotlinx.coroutines.flow.FlowCollector

class AgreeCheckCollector(private val fragment: PhoneLoginFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.binding.cbLogin.isChecked = true
    }
}
