/*
 * An ability number and name, with a selection flag that defaults to false.
 */
package im.whale.isd.gimbalMachine.bean

data class AiAbility(
    var ability_no: Int = 0,
    var ability_name: String = "",
    var selected: Boolean = false
)
