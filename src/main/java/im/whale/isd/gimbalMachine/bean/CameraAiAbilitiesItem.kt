/*
 * One ability entry. Its name is fixed, and the number, description, selection and type are
 * mutable, defaulting to 101, empty, false and 1.
 */
package im.whale.isd.gimbalMachine.bean

data class CameraAiAbilitiesItem(
    var ability_no: Int = 101,
    val ability_name: String,
    var ability_description: String? = "",
    var selected: Boolean = false,
    var a_type: Int = 1
)
