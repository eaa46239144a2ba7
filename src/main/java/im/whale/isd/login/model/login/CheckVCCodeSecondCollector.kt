/*
 * Handles a successful second verification-code check by clearing the loading state, re-enabling
 * the button and sending false to the set-password channel.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

class CheckVCCodeSecondCollector(
    private val viewModel: LoginViewModel,
) : FlowCollector<JsonObject> {
    override suspend fun emit(value: JsonObject) {
        viewModel.setLoadingEvent(false)
        viewModel.setButtonEnable(true)
        // Types 1 and 2 take the same route; other types only reset the UI.
        when (viewModel.mLoginParams.type) {
            1 -> {
                //去设置密码
                viewModel._navigationToSetPsw.trySend(false)
            }
            2 -> {
                //去设置密码
                viewModel._navigationToSetPsw.trySend(false)
            }
        }

    }
}
