/*
 * ServiceConnection whose callbacks do nothing, usable where a bind call needs a connection
 * object.
 */
package im.whale.isd.deviceCenter.ui.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class EmptyServiceConnection: ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }
}
