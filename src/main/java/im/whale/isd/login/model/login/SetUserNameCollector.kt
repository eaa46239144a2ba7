/*
 * When setting the user name succeeds, ignores the response body and moves on to
 * createTokenByAcToken.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

internal class SetUserNameCollector(private val viewModel: LoginViewModel) :
    FlowCollector<JsonObject> {
    override suspend fun emit(value: JsonObject) {
        viewModel.createTokenByAcToken()
    }
}
