/*
 * Pairs a device sn with its CameraAiAbilities, the payload of getHeadShakeCameraAiAbility.
 */
package im.whale.isd.gimbalMachine.bean

data class AiAbilityResponse(
    val sn: String,
    val ai_abilities: CameraAiAbilities
)
