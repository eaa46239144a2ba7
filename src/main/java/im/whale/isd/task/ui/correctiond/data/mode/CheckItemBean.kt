/*
 * Pairs a fixed name with a mutable selection flag, false by default.
 */
package im.whale.isd.task.ui.correctiond.data.mode

data class CheckItemBean(
    var isSelected: Boolean = false,
    val name: String
)
