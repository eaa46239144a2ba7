/*
 * Two mutable booleans, checked and value, both false by default.
 */
package im.whale.isd.gimbalMachine.bean

data class Audio(
    var checked: Boolean = false,
    var value: Boolean = false
)
