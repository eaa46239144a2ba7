/*
 * On a failed second verification-code check, resets loading and button state and signals
 * _vCodeCheckError. A toast appears only for an ApiException, so other errors show nothing.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject
import im.whale.isd.common.ext.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class CheckVCCodeSecondErrorHandler(private val viewModel: LoginViewModel) {
    suspend operator fun invoke(collector: FlowCollector<JsonObject>, e: Throwable) {
        viewModel.setLoadingEvent(false)
        viewModel.setButtonEnable(true)
        viewModel._vCodeCheckError.trySend(Unit)
        (e as? ApiException)?.let {
            viewModel.showToast(it.msg)
        }
    }
}
