/*
 * Monitor whose initMonitor has an empty body and which inherits every lifecycle hook unchanged.
 */
package im.whale.wpk.performance.monitor

import android.content.Context
import im.whale.wpk.performance.WPKConfig

class GCMonitor(
    context: Context,
    private val wpkConfig: WPKConfig? = null
) : WPKMonitor(context, wpkConfig) {

    override fun initMonitor() {
    }
}
