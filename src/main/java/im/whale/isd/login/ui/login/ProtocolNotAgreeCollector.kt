/*
 * Stateless collector that receives Unit events and does nothing with them.
 */
package im.whale.isd.login.ui.login

import kotlinx.coroutines.flow.FlowCollector

object ProtocolNotAgreeCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {

    }
}
