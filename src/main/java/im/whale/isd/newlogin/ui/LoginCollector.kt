/*
 * Builds a collector that opens the login screen from NewLoginActivity each time a Unit is
 * emitted.
 */
package im.whale.isd.newlogin.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * [NewLoginActivity] 跳转到登录页面
 */
@Suppress("FunctionName")
internal fun NewLoginActivity.LoginCollector(): FlowCollector<Unit> = FlowCollector {
    NewLoginActivity.startLoginActivity(this@LoginCollector)
}
