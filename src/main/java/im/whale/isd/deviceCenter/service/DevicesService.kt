package im.whale.isd.deviceCenter.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Keeps the app's process up while the badge screens are bound to it, so the badge's Bluetooth
 * link and file transfers go on. Bound through the application context (started below API 27).
 */
class DevicesService : Service() {

    private val binder = object : Binder(), IServiceConnectBinder {}

    companion object {
        @JvmStatic
        var iServiceConnectBinder: IServiceConnectBinder? = null
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
