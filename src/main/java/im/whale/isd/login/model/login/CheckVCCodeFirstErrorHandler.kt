/*
 * On a failed first verification-code check, resets loading and button state and signals
 * _vCodeCheckError. It then shows a toast with the server message for an ApiException, or a
 * generic retry string otherwise.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject
import im.whale.isd.login.R
import im.whale.isd.common.ext.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class CheckVCCodeFirstErrorHandler(private val viewModel: LoginViewModel) {
    suspend operator fun invoke(collector: FlowCollector<JsonObject>, e: Throwable) {
        viewModel.setLoadingEvent(false)
        viewModel.setButtonEnable(true)

        viewModel._vCodeCheckError.trySend(Unit)

        (e as? ApiException)?.let {
            viewModel.showToast(it.msg)
        } ?: kotlin.run {
            viewModel.showToast(viewModel.context.getString(R.string.whale_login_veri_code_incorrect_retry))
        }
    }
}
