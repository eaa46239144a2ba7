package im.whale.isd.newlogin.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's navToCompanyApplyStatus flow with [NavToCompanyApplyStatusCollector].
 */
@Suppress("FunctionName")
internal fun NewLoginActivity.NavToCompanyApplyStatusLambda(): suspend CoroutineScope.() -> Unit = {
    viewModel.navToCompanyApplyStatus.collect(NavToCompanyApplyStatusCollector())
}
