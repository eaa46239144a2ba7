/*
 * Holds a device's sn and sp_name, each defaulting to an empty string.
 */
package im.whale.isd.common.utils.filterDialog.bean

data class Device(
    var sn:String = "",
    var sp_name: String = ""
)
