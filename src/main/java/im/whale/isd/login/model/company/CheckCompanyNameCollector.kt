/*
 * Handles the result of a company-name availability check. When the name is available, it asks the
 * view model to create the user and company in one request. Otherwise it turns loading off and
 * sends false on _showCompanyValid.
 */
package im.whale.isd.login.model.company

import im.whale.isd.newlogin.data.NewLoginRequest
import kotlinx.coroutines.flow.FlowCollector

internal class CheckCompanyNameCollector(
    private val model: CompanyViewModel,
    private val params: Map<String, String>
) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val available = value
        model.apply {
            if (available) {
                // Built from the view model's registerCode, registerPhone and registerCCC, an
                // empty fourth argument, and the params given at construction. Loading is left on
                // in this branch.
                val req = NewLoginRequest.CreateUserAndCompanyReq(
                    registerCode,
                    registerPhone,
                    registerCCC,
                    "",
                    params
                )
                requestCreateUserAndCompany(req)
            } else {
                setLoadingEvent(false)
                _showCompanyValid.trySend(false)
            }
        }
    }
}
