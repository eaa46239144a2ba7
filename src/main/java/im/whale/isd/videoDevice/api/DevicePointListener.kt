/*
 * Callbacks for a click on a point item and on its more action.
 */
package im.whale.isd.videoDevice.api

import im.whale.isd.videoDevice.bean.DevicePointBean

interface DevicePointListener {
    fun onPointClickListener(item: DevicePointBean)
    fun onMoreClickListener(item: DevicePointBean)
}
