/*
 * Shows the send-success toast once the bind-phone verification code request returns; the JSON
 * reply itself is never read.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject

import im.whale.isd.login.R

import kotlinx.coroutines.flow.FlowCollector

class BindPhoneVCCodeCollector(
    private val model: LoginViewModel
) : FlowCollector<JsonObject> {

    override suspend fun emit(value: JsonObject) {
        model.showToast(model.context.getString(R.string.whale_login_veri_sent_success))
    }

}
