/*
 * Service connection whose connect and disconnect callbacks do nothing, so binding with it
 * triggers no action.
 */
package im.whale.isd.customerService.ui.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class StartServiceConnection: ServiceConnection{
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }
}
