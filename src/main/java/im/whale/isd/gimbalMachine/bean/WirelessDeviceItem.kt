/*
 * Parcelable value holding a device type, QR code, shop id and image resource id, each defaulting
 * to empty or zero.
 */
package im.whale.isd.gimbalMachine.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WirelessDeviceItem(var deviceType: String = "", var qrCode: String = "", var shopId: String = "",var imageResource: Int = 0) : Parcelable
