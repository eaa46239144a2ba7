package im.whale.isd.deviceCenter.service

import android.os.IBinder

/**
 * The binder DevicesService hands to the screens that bind it.
 */
interface IServiceConnectBinder : IBinder
