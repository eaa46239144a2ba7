/*
 * When setting the password succeeds, ends loading before requesting a token through
 * createTokenByAcToken, and leaves the response body unused.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

internal class SetUserPasswordCollector(private val viewModel: LoginViewModel) :
    FlowCollector<JsonObject> {

    override suspend fun emit(value: JsonObject) {
        viewModel.setLoadingEvent(false)
        viewModel.createTokenByAcToken()
    }
}
