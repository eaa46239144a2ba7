/*
 * Bundles filter results; every field is nullable and starts as null.
 */
package im.whale.isd.common.utils.filterDialog.bean

data class FilterCallBean(
    var type: Int? = null,
    var selected: Selected? = null,
    var selected_type: Int? = null,
    var selected_device: SelectedDevice? = null,
    var selected_shops: SelectedShops? = null
)
