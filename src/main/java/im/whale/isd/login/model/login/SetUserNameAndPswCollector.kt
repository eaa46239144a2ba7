/*
 * When setting the name and password succeeds, ignores the response body and moves on to
 * createTokenByAcToken.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

internal class SetUserNameAndPswCollector(private val viewModel: LoginViewModel) :
    FlowCollector<JsonObject> {
    override suspend fun emit(value: JsonObject) {
        viewModel.createTokenByAcToken()
    }
}
