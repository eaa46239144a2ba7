/*
 * Handles a successful phone password reset: shows the reset toast, ends loading, re-enables the
 * button, then signals navigation back to login.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject
import im.whale.isd.login.R
import kotlinx.coroutines.flow.FlowCollector

internal class ResetPasswordByPhoneCollector(private val viewModel: LoginViewModel) :
    FlowCollector<JsonObject> {
    override suspend fun emit(value: JsonObject) {
        viewModel.showToast(viewModel.context.getString(R.string.whale_login_pwd_reset))
        viewModel.setLoadingEvent(false)
        viewModel.setButtonEnable(true)
        // The result of trySend is ignored.
        viewModel._navigationToLoginAction.trySend(Unit)
    }
}
