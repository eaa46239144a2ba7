/*
 * Attaches a JankCore to the main Looper's message logging in initMonitor and detaches it in
 * release, with mIsRunning making repeated calls to either return early. onResume forwards the
 * page name so reports carry the current page.
 */
package im.whale.wpk.performance.monitor.jankmonitor

import android.content.Context
import android.os.Looper
import im.whale.wpk.performance.WPKConfig
import im.whale.wpk.performance.monitor.WPKMonitor

class JankMonitor(
    context: Context,
    wpkConfig: WPKConfig? = null,
    val jankCallBack: ((JankInfo,String) -> Unit)?
) : WPKMonitor(context, wpkConfig) {

    private var jankCore: JankCore? = null
    private var mIsRunning = false

    override fun initMonitor() {
        if (mIsRunning) {
            return
        }

        if (null == jankCore) {
            jankCore = JankCore(jankCallBack)
        }
        Looper.getMainLooper().setMessageLogging(jankCore)
        mIsRunning = true
    }

    override fun onResume(pageName: String) {
        super.onResume(pageName)
        // Before initMonitor or after release jankCore is null, so the name is not stored.
        jankCore?.pageName=pageName
    }

    override fun release() {
        super.release()
        if (!mIsRunning) {
            return
        }
        // Detaching before shutDown stops further println calls from reaching the sampler being
        // shut down.
        Looper.getMainLooper().setMessageLogging(null)
        if (null != jankCore) {
            jankCore?.shutDown()
            jankCore = null
        }
        mIsRunning = false
    }

}
