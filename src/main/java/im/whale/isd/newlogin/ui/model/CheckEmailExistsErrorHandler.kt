/*
 * On a failed email-exists check, only turns loading off; the collector and error are unused, so
 * no message appears.
 */
package im.whale.isd.newlogin.ui.model

import im.whale.isd.newlogin.data.response.SignUpEmailExistsResp
import kotlinx.coroutines.flow.FlowCollector

class CheckEmailExistsErrorHandler(private val viewModel: LoginViewModel) {
    suspend fun handle(
        collector: FlowCollector<SignUpEmailExistsResp>,
        e: Throwable
    ) {
        with(viewModel) {
            setLoadingEvent(false)
        }
    }
}
