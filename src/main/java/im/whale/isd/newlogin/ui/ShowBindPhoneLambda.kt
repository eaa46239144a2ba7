package im.whale.isd.newlogin.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's showBindPhone flow with [ShowBindPhoneCollector].
 */
@Suppress("FunctionName")
internal fun NewLoginActivity.ShowBindPhoneLambda(): suspend CoroutineScope.() -> Unit = {
    viewModel.showBindPhone.collect(ShowBindPhoneCollector())
}
