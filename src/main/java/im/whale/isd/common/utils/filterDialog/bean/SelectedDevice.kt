/*
 * Pairs an optional shop_id with an optional list of Device entries.
 */
package im.whale.isd.common.utils.filterDialog.bean

data class SelectedDevice(
    var shop_id: String? = null,
    var devices: List<Device>? = null
)
