package im.whale.isd.newlogin.ui

import kotlinx.coroutines.CoroutineScope

/**
 * 登录过程中 需要显示正在登录操作
 */
@Suppress("FunctionName")
internal fun NewLoginActivity.ShowLoadingLambda(): suspend CoroutineScope.() -> Unit = {
    viewModel.showLoadingEvent.collect(ShowLoadingCollector())
}
