/*
 * After the password is set, clears loading and creates a token from the token held in DataCenter;
 * the response body is never read.
 */
package im.whale.isd.newlogin.ui.model

import com.google.gson.JsonObject
import im.whale.isd.common.DataCenter
import kotlinx.coroutines.flow.FlowCollector

class SetUserPasswordCollector(private val viewModel: LoginViewModel) : FlowCollector<JsonObject> {
    override suspend fun emit(value: JsonObject) {
        with(viewModel) {
            val result = value
            setLoadingEvent(false)
            createTokenByAcToken(DataCenter.getInstance().token)
        }
    }
}
