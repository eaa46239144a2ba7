/*
 * A named, selectable entry; data class equality also compares the selected flag.
 */
package im.whale.isd.gimbalMachine.bean

data class ASub(
    var a_id: String = "",
    var name: String = "",
    var selected: Boolean = false
)
