/*
 * On each signal, requests rule types for the fragment's current device and then refreshes the
 * fragment; an empty serial is used when no device is set.
 */
package im.whale.isd.media

import im.whale.isd.aienable.mode.AiEnableRequest
import kotlinx.coroutines.flow.FlowCollector

class RuleTypeRequestCollector(private val fragment: MediaSourceFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val devSN = fragment.viewModel.deviceBean?.sn ?: ""
        val ruleList = AiEnableRequest.RuleList(listOf(devSN))
        fragment.viewModel.requestRuleType(ruleList)
        fragment.refresh()
    }
}
