/*
 * Logs a failed device-status request under the activity's log tag.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log

internal fun logDeviceStatusError(e: Throwable) {
    Log.e("CameraDetailActivity", "getDeviceStatusInPlatform is fail.error is $e")
}
