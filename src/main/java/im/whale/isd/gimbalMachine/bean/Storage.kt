/*
 * Mutable record of a checked flag and the total and used space, which start as false and 0.0 by
 * default.
 */
package im.whale.isd.gimbalMachine.bean

data class Storage(
    var checked: Boolean = false,
    var space_total: Double = 0.0,
    var space_used: Double = 0.0
)
