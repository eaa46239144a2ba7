/*
 * Keeps a list of wireless devices, with no two sharing a QR code, stored as one object through
 * SpUtils under a single key. Each call reads the stored list again, and any change writes the
 * whole list back, so no copy is held in memory. A missing stored object, or one whose list is
 * null, counts as empty.
 */
package im.whale.isd.common.utils

import com.tellalor.base.utils.SpUtils
import im.whale.isd.gimbalMachine.bean.WirelessDeviceItem
import im.whale.isd.gimbalMachine.bean.WirelessDeviceItemList
import java.util.ArrayList

object WirelessDeviceItemManager {
    private const val KEY_WIRELESS_DEVICE = "sp_key_wireless_device"

    @JvmStatic
    fun addDeviceItem(deviceItem: WirelessDeviceItem): WirelessDeviceItemList {
        var deviceList = SpUtils.getObject(KEY_WIRELESS_DEVICE, WirelessDeviceItemList::class.java)
        // Swapping in an empty list here keeps the later !! from failing; the new list is saved
        // only once an item has been added.
        if (deviceList == null) {
            deviceList = WirelessDeviceItemList(ArrayList())
        } else if (deviceList.list == null) {
            deviceList = WirelessDeviceItemList(ArrayList())
        }

        // 添加设备
        val list = deviceList.list
        // 判重
        for (item in list!!) {
            // A matching qrCode returns at once without saving, so the item already stored for
            // that code is kept.
            if (item.qrCode == deviceItem.qrCode) {
                return deviceList
            }
        }
        list.add(deviceItem)

        // 保存到本地
        SpUtils.saveObject(KEY_WIRELESS_DEVICE, deviceList)
        return deviceList
    }

    @JvmStatic
    fun removeDeviceItem(qrCode: String): WirelessDeviceItemList {
        // When nothing is stored, an empty list comes back and nothing is written.
        val deviceList = SpUtils.getObject(KEY_WIRELESS_DEVICE, WirelessDeviceItemList::class.java)
            ?: return WirelessDeviceItemList(ArrayList())
        if (deviceList.list == null) {
            return WirelessDeviceItemList(ArrayList())
        }
        val list: MutableList<WirelessDeviceItem> = deviceList.list!!
        // Removes every item with this code, and the list is saved even when nothing matched.
        list.removeIf { it.qrCode == qrCode }
        // 保存到本地
        SpUtils.saveObject(KEY_WIRELESS_DEVICE, deviceList)
        return deviceList
    }

    @JvmStatic
    fun getAllDeviceItems(): WirelessDeviceItemList {
        val deviceList = SpUtils.getObject(KEY_WIRELESS_DEVICE, WirelessDeviceItemList::class.java)
            ?: return WirelessDeviceItemList(ArrayList())
        if (deviceList.list == null) {
            return WirelessDeviceItemList(ArrayList())
        }
        return deviceList
    }

    @JvmStatic
    fun clearAllDeviceItems() {
        // Writes an empty list rather than deleting the key, so later reads find an empty list.
        SpUtils.saveObject(KEY_WIRELESS_DEVICE, WirelessDeviceItemList(ArrayList()))
    }
}
