/*
 * Base for monitors: each lifecycle hook has an empty default so subclasses override only what
 * they need, initMonitor must be implemented, and each instance is a CoroutineScope delegating to
 * its own PerformanceScope.
 */
package im.whale.wpk.performance.monitor

import android.content.Context
import im.whale.wpk.performance.PerformanceScope
import im.whale.wpk.performance.WPKConfig
import kotlinx.coroutines.CoroutineScope

abstract class WPKMonitor(context: Context, wpkConfig: WPKConfig?) :
    CoroutineScope by PerformanceScope(){

    open fun onCreate() {

    }

    abstract fun initMonitor()

    open fun onResume(pageName: String) {

    }

    open fun onPause(pageName: String) {

    }

    open fun onStop() {

    }

    open fun onDestroy() {

    }

    open fun release() {

    }

}
