/*
 * A checked flag plus a nullable, mutable list of abilities.
 */
package im.whale.isd.gimbalMachine.bean

data class AiAbilities(
    var checked: Boolean = false,
    var ai_abilities: MutableList<AiAbility>?
)
