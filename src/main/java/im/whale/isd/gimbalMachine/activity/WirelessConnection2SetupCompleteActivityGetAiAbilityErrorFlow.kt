/*
 * Logs only the message of a failed AI-ability request; nothing is emitted, so the collector
 * receives no value.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.AiAbilityResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun getAiAbilityErrorFlow(
    collector: FlowCollector<AiAbilityResponse>,
    throwable: Throwable
) {
    Log.e("SetupCompleteActivity", "getAiAbility error is ${throwable.message}")
}
