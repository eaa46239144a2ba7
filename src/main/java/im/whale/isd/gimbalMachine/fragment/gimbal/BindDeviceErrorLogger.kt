/*
 * Logs a failed device bind's message at error level under the StepFourFragment tag.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log

/**
 * 输出绑定设备失败日志
 */
internal fun logBindDeviceError(e: Throwable) {
    Log.e("StepFourFragment", "bindDevice error is ${e.message}")
}
