/*
 * On each reset event, clears the fragment's input and then its error tips, in that order.
 */
package im.whale.isd.login.ui.login

import kotlinx.coroutines.flow.FlowCollector

class ResetErrorCollector(private val fragment: PhoneLoginFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.clearInput()
        fragment.resetErrorTips()
    }
}
