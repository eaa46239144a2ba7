/*
 * Receives bind-to-shop responses emitted into a flow and writes their outcome back into the
 * fragment's shared state. The first emission for a fragment records a timing event. A successful
 * result then marks the fragment as bound under its scanned QR code.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import com.tellalor.base.utils.SpUtils
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.gimbalMachine.bean.BindSpaceResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理绑定成功回调的收集器
 */
internal class BindSpaceCollector(private val fragment: Wireless2StepFourFragment) :
    FlowCollector<BindSpaceResponse> {
    override suspend fun emit(value: BindSpaceResponse) {
        val response = value
        // This runs only on the first response, whether or not it succeeded. spend_time is whole
        // seconds since lastScanTime; for example, 12,500 ms elapsed gives 12.
        if (!fragment.firstSuccess) {
            TrackUtil.trackEvent(
                "add_device_success_time",
                mapOf(
                    "sn" to fragment.mSn,
                    "spend_time" to
                            (System.currentTimeMillis() - SpUtils.getLong(
                                "lastScanTime",
                                0L
                            )) / 1000
                )
            )
            fragment.firstSuccess = true
        }
        Log.e(
            "StepFourFragment",
            "bindDeviceWithShop is ${response.result}"
        )
        // Only a true result changes mSn and isBind; a false result leaves their earlier values in
        // place.
        if (response.result) {
            fragment.mSn = fragment.qrCode
            fragment.isBind = true
        }
    }
}
