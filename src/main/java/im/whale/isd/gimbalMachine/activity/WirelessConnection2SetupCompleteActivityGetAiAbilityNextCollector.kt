/*
 * Receives each AI-ability response, turns every listed ability into a DeviceCapabilitiesItem
 * appended to the caller's data list, then hands that whole list to the activity's adapter.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.AiAbilityResponse
import im.whale.isd.gimbalMachine.bean.DeviceCapabilitiesItem
import kotlinx.coroutines.flow.FlowCollector

class WirelessConnection2SetupCompleteActivityGetAiAbilityNextCollector(
    private val activity: WirelessConnection2SetupCompleteActivity,
    private val data: MutableList<DeviceCapabilitiesItem>
) : FlowCollector<AiAbilityResponse> {
    override suspend fun emit(value: AiAbilityResponse) {
        Log.e("SetupCompleteActivity", "getAiAbility is $value")

        // A null ability list adds nothing, though the adapter is still refreshed; this collector
        // never clears data, so a second emission appends after earlier items.
        value.ai_abilities.ai_abilities?.forEach { ability ->
            data.add(
                DeviceCapabilitiesItem(
                    ability.ability_name,
                    ability.ability_description.toString(),
                    ability.selected
                )
            )
        }
        activity.adapter.setList(data)
    }
}
