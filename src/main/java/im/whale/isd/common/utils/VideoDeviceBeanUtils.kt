/*
 * Adds Intent extension functions that store and read a device object under a key, handing both
 * calls to VideoDeviceBeanUtils.
 */
package im.whale.isd.common.utils

import android.content.Intent

/** 存入VideoDeviceBean对象 */
fun Intent.putVideoDeviceBean(key: String, deviceBean: Any){
    VideoDeviceBeanUtils.putVideoDeviceBean(this, key, deviceBean)
}

/** 取出VideoDeviceBean对象 */
fun Intent.getVideoDeviceBean(key: String) : Any?{
    return VideoDeviceBeanUtils.getVideoDeviceBean(this, key)
}
