/*
 * On a successful create-and-join response, it turns loading off, saves the login info and
 * navigates by the response status. It then notifies the registered callback, if one is set, of a
 * JoinOrganization registration.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CreateUserAndInviteToCompanyCollector(private val model: CompanyViewModel) :
    FlowCollector<LoginInfoResponse> {
    override suspend fun emit(value: LoginInfoResponse) {
        val resp = value
        model.apply {
            setLoadingEvent(false)
            saveLoginInfo(resp)
            navigateByStatus(resp)
            WhaleLogin.registerCallback?.onRegisterSuccess(WhaleLogin.RegisterCallback.RegisterType.JoinOrganization)
        }
    }
}
