package im.whale.isd.newlogin.ui

import kotlinx.coroutines.CoroutineScope

/**
 * [NewLoginActivity] 跳转到重新登录页面
 */
@Suppress("FunctionName")
internal fun NewLoginActivity.ReLoginLambda(): suspend CoroutineScope.() -> Unit = {
    viewModel.navigationToReLoginAction.collect(ReLoginCollector())
}
