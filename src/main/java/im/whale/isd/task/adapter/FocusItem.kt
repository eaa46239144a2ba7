/*
 * Mutable holder for a focused item's position, id and name.
 */
package im.whale.isd.task.adapter

data class FocusItem(
    var focusPosition: Int,
    var focusId: Long,
    var itemName: String
)
