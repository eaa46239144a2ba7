/*
 * On a failed phone-exists check, only turns loading off; the error is ignored and no toast is
 * shown.
 */
package im.whale.isd.newlogin.ui.model

import im.whale.isd.newlogin.data.response.SignUpPhoneExistsResp
import kotlinx.coroutines.flow.FlowCollector

class CheckPhoneExistsErrorHandler(private val viewModel: LoginViewModel) {
    suspend fun handle(
        collector: FlowCollector<SignUpPhoneExistsResp>,
        e: Throwable
    ) {
        with(viewModel) {
            setLoadingEvent(false)
        }
    }
}
