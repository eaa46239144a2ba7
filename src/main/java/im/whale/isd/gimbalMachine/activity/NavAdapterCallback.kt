/*
 * Stateless implementation of the capabilities adapter's callback; both handlers ignore their
 * position and item arguments, so every instance behaves the same way.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.adapter.DeviceCapabilitiesAdapter
import im.whale.isd.gimbalMachine.bean.DeviceCapabilitiesItem

/** Adapter callback: item clicks do nothing, upgrade clicks only log. */
class NavAdapterCallback : DeviceCapabilitiesAdapter.DeviceCapabilitiesCallback {
    override fun onItemClick(position: Int, item: DeviceCapabilitiesItem) {
    }

    override fun onUpgradeClick(position: Int, item: DeviceCapabilitiesItem) {
        Log.d("SetupCompleteActivity", "升级待开放...")
    }
}
