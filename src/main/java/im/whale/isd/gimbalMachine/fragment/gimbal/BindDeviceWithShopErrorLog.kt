package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log

// Logs the cause when the bind request flow completes with an error
fun logBindDeviceWithShopError(e: Throwable?) {
    // A null cause means the flow completed normally, so nothing is logged.
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
