package im.whale.isd.newlogin.ui

import kotlinx.coroutines.CoroutineScope

/**
 * [NewLoginActivity] toast 提示 view model 发出的消息
 */
@Suppress("FunctionName")
internal fun NewLoginActivity.ShowToastLambda(): suspend CoroutineScope.() -> Unit = {
    viewModel.showToast.collect(ShowToastCollector)
}
