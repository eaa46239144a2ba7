package im.whale.isd.newlogin.ui

import kotlinx.coroutines.CoroutineScope

/**
 * [NewLoginActivity] 跳转到登录页面
 */
@Suppress("FunctionName")
internal fun NewLoginActivity.LoginLambda(): suspend CoroutineScope.() -> Unit = {
    viewModel.navigationToLoginAction.collect(LoginCollector())
}
