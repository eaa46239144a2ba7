/*
 * Builds a collector that opens the re-login screen from NewLoginActivity each time a Unit is
 * emitted.
 */
package im.whale.isd.newlogin.ui

import im.whale.isd.login.ui.ReLoginActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * [NewLoginActivity] 跳转到重新登录页面
 */
@Suppress("FunctionName")
internal fun NewLoginActivity.ReLoginCollector(): FlowCollector<Unit> = FlowCollector {
    ReLoginActivity.openActivity(this@ReLoginCollector)
}
