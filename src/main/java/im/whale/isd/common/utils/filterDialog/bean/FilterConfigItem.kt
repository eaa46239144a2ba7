/*
 * Pairs a FilterType with mutable flags; items start unselected but selectable.
 */
package im.whale.isd.common.utils.filterDialog.bean

data class FilterConfigItem(
    val type: FilterType,
    var hasSelected: Boolean = false,
    var canSelected: Boolean = true,
    var extContent: String = "",
    var icon: String = ""
)
