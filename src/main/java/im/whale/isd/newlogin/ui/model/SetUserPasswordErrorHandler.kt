/*
 * When setting the password fails, clears loading and sends the same failure toast text into the
 * view model's toast channel, whatever the error.
 */
package im.whale.isd.newlogin.ui.model

import com.google.gson.JsonObject
import im.whale.isd.R
import kotlinx.coroutines.flow.FlowCollector

class SetUserPasswordErrorHandler(private val viewModel: LoginViewModel) {
    suspend fun handle(
        collector: FlowCollector<JsonObject>,
        e: Throwable
    ) {
        with(viewModel) {
            setLoadingEvent(false)
            _showToast.trySend(context.getString(R.string.login_set_user_password_failed))
        }
    }
}
