/*
 * Flattens every shop's devices into list and tags each with its shop's country, coordinates and
 * the current list style. It then keeps only devices whose sn is not already in the adapter's
 * data, logging the time taken.
 */
package im.whale.isd.videoShop.ui.fragment

import im.whale.isd.common.timer.StepTimer
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean

/**
 * 过滤adapter中没有的设备
 */
suspend fun VideoShopFragment.filterDevices(
    listData: List<VideoShopBean>,
    list: ArrayList<VideoDeviceBean>
) {
    for (datum in listData) {
        list.addAll(datum.devices)
        datum.devices.forEach {
            it.country = datum.country
            it.countryCode = datum.country_code
            // For example, latitude 31.2 and longitude 121.5 give "31.2,121.5".
            it.location = "${datum.latitude},${datum.longitude}"
        }
    }
    StepTimer.instance.stepComplete("VideoShopFragment_add_device_info")
    list.forEach {
        it.itemType = listStyle.type
    }
    //过滤新增的设备，原adapter中没有的设备
    val beginTime = System.currentTimeMillis()
    // If the adapter is null, the cast throws and the result is empty, so a non-empty list is then
    // cleared.
    val result = try {
        list.filter { item ->
            (adapter?.data as List<VideoDeviceBean>).none { item.sn == it.sn }
        }
    } catch (e: Exception) {
        emptyList()
    }
    StepTimer.instance.stepComplete("VideoShopFragment_filter_no_device")
    WhaleLogUtils.i(VideoShopFragment.TAG, "过滤耗时${System.currentTimeMillis() - beginTime} ms")
    // Equal sizes mean no device matched the adapter, so list is left unchanged.
    if (list.size != result.size) {
        list.clear()
        list.addAll(result)
        WhaleLogUtils.i(VideoShopFragment.TAG, "过滤后设备数${result.size}")
    } else {
        WhaleLogUtils.i(VideoShopFragment.TAG, "无重复设备数")
    }
}
