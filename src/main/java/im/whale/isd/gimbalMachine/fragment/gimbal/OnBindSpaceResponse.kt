/*
 * Handles a bind-space response in four steps: it advances the connect progress bar by 10, records
 * a success timing event once, passes the serial number to the hosting connection activity, and
 * then queries the device's status on the platform.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import com.tellalor.base.utils.SpUtils

import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.databinding.FragmentCommonStepConnnectBinding
import im.whale.isd.gimbalMachine.activity.CommonConnectionActivity
import im.whale.isd.gimbalMachine.activity.WiredConnectionActivity
import im.whale.isd.gimbalMachine.activity.WirelessConnectionActivity
import im.whale.isd.gimbalMachine.bean.BindSpaceResponse

/**
 * 获取设备绑定状态，更新成功状态等相关信息
 *
 * @param response 设备绑定状态
 */
internal fun CommonStepConnectFragment.onBindSpaceResponse(response: BindSpaceResponse) {
    (binding as FragmentCommonStepConnnectBinding).progressBar.incrementProgressBy(10)
    // TrackStart
    if (!firstSuccess) {
        // spend_time is whole seconds since lastScanTime, so 12,500 ms elapsed gives 12. If the
        // key is missing, lastScanTime defaults to 0.
        TrackUtil.trackEvent(
            "add_device_success_time",
            mapOf(
                "sn" to mSn,
                "spend_time" to ((System.currentTimeMillis() - SpUtils.getLong("lastScanTime", 0L)) / 1000),
            ),
        )
        // The flag is set after tracking, so later responses on this fragment skip the event.
        firstSuccess = true
    }
    // TrackEnd

    if (type == "wired") {
        (activity as? WiredConnectionActivity)?.setSn(mSn)
    } else if (type == "wireless") {
        (activity as? WirelessConnectionActivity)?.setSn(mSn)
    } else {
        (activity as? CommonConnectionActivity)?.setSn(mSn)
    }
    // The activity casts are safe casts, so an unexpected host type skips setSn but the status
    // query still runs.
    findDeviceStatusInPlatform()
}
