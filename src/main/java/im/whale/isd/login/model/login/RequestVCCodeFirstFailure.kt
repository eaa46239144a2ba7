/*
 * Handles a failed first verification code request by showing a toast.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject

import im.whale.isd.login.R
import im.whale.isd.common.ext.ApiException

import kotlinx.coroutines.flow.FlowCollector

internal class RequestVCCodeFirstFailure(private val model: LoginViewModel) {

    suspend operator fun invoke(collector: FlowCollector<JsonObject>, e: Throwable) {
        // An ApiException shows its own msg text; any other error shows the generic send-failed
        // string.
        if (e is ApiException) {
            model.showToast(e.msg)
        } else {
            model.showToast(model.context.getString(R.string.whale_login_veri_sent_failed))
        }
    }

}
