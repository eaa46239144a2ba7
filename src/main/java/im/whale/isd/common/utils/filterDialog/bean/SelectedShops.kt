/*
 * Wraps a nullable list of Shop entries, which stays null until assigned.
 */
package im.whale.isd.common.utils.filterDialog.bean

data class SelectedShops(
    var shops: List<Shop>? = null
)
