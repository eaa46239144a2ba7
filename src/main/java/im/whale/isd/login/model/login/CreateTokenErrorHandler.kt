/*
 * Retries token creation after a failure, using the view model's tokenRefreshRetry counter, which
 * CreateTokenResponseCollector resets to 0 on success.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.login.response.BapiLoginInfoResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CreateTokenErrorHandler(private val viewModel: LoginViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<BapiLoginInfoResponse>,
        e: Throwable,
    ) {
        viewModel.tokenRefreshRetry += 1
        // Starting from 0, failures raise the counter to 1, 2 and 3, and each of these calls
        // createTokenByAcToken again. The fourth failure stops retrying, resets the counter and
        // the UI, and shows an error toast.
        if (viewModel.tokenRefreshRetry == 4) {
            viewModel.setLoadingEvent(false)
            viewModel.setButtonEnable(true)
            viewModel.tokenRefreshRetry = 0
            viewModel._vCodeCheckError.trySend(Unit)

            (e as? ApiException)?.let {
                viewModel.showToast(it.msg)
            } ?: kotlin.run {
                viewModel.showToast(viewModel.context.getString(R.string.whale_login_failed_retry))
            }
        } else {
            viewModel.createTokenByAcToken()
        }
    }
}
