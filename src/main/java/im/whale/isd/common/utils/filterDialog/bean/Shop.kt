/*
 * Mutable shop identifier and name, constructible with no arguments.
 */
package im.whale.isd.common.utils.filterDialog.bean

data class Shop(
    var shop_id: String = "",
    var shop_name: String = ""
)
