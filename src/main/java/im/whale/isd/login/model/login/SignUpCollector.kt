/*
 * Forwards a successful sign-up to signUpSuccess and ignores the JSON body, which gives the same
 * outcome as email sign-up.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

internal class SignUpCollector(private val viewModel: LoginViewModel) : FlowCollector<JsonObject> {
    override suspend fun emit(value: JsonObject) {
        //注册成功
        viewModel.signUpSuccess()
    }
}
