/*
 * Groups a nullable list of ability items with checked and disabled flags, both false by default.
 */
package im.whale.isd.gimbalMachine.bean

data class CameraAiAbilities(
    val checked: Boolean = false,
    val ai_abilities: List<CameraAiAbilitiesItem>?,
    val disabled: Boolean = false
)
