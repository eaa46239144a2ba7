/*
 * Moshi model whose nullable device list is read from the JSON key "list".
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class WirelessDeviceItemList (
    @Json(name = "list")
    val list: MutableList<WirelessDeviceItem>?,
)
