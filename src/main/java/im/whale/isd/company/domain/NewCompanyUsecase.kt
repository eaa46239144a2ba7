/*
 * Wraps the company registration calls. Engine calls are delegated with no result. Country, area,
 * city and province lookups always go through loginApi. Name checks, company creation and IP
 * location choose bapiLoginApi when BranchManager.isPrivate() is true, and loginApi otherwise. The
 * list lookups turn any error into one empty list, while the other flows pass errors on to the
 * collector.
 */
package im.whale.isd.company.domain

import im.whale.isd.branch.BranchManager
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.company.bean.rsp.CreateUserAndCompanyResp
import im.whale.isd.company.bean.rsp.UserLocationByIPResp
import im.whale.isd.company.engine.CompanyEngine
import im.whale.isd.login.engine.LoginEngine
import im.whale.isd.newlogin.api.NewLoginApi
import im.whale.isd.newlogin.api.PrivateLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import kotlinx.coroutines.flow.Flow
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.ext.requestFlowNotBapi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class NewCompanyUsecase constructor(
    private val companyEngine: CompanyEngine,
    private val loginEngine: LoginEngine,
) {

    /**
     * Built on first use from the injectACApi initializer. Serves every lookup and the non-private
     * branch of each branching call.
     */
    private val loginApi by lazy(injectACApi)

    /**
     * Built on first use from injectApi. Used only where BranchManager.isPrivate() returns true.
     */
    private val bapiLoginApi by lazy(injectApi)

    /**
     * Returns Unit, so callers get nothing back through this use case.
     */
    fun getBusinessTypeInfo() {
        companyEngine.getBusinessTypeInfo()
    }

    fun getNewBusinessInfo() {
        loginEngine.getNewBusinessInfo()
    }

    /**
     * On any upstream error, catch emits one empty list, so the flow completes normally instead of
     * failing.
     */
    fun loadCountries(): Flow<List<CompanyCountry>> = loginApi
        .requestFlowNotBapi { getCountry() }
        .catch { emit(emptyList()) }

    /**
     * This flow has no catch, so errors reach the collector. filterNotNull drops any null that
     * LoadCountryAreasMapped emits.
     */
    fun loadCountryAreas(
        countryCode: String,
    ): Flow<CompanyAreaResp> = LoadCountryAreasMapped(
        loginApi.requestFlowNotBapi { getAreaByCountryCode(countryCode) }
    ).filterNotNull()

    fun loadChineseCities(): Flow<List<CompanyAreaItem>> = loginApi
        .requestFlowNotBapi { getCitiesResp() }
        .catch { emit(emptyList()) }

    fun loadChineseProvinces(): Flow<List<CompanyAreaItem>> = loginApi
        .requestFlowNotBapi { getChineseProvincesResp() }
        .catch { emit(emptyList()) }

    /**
     * Both branches call the same method name on different API objects and reduce the response to
     * its valid flag.
     */
    fun checkCompanyName(name: String): Flow<Boolean> {
        return when (BranchManager.isPrivate()) {
            true -> bapiLoginApi
                .requestFlow { checkCompanyNameResp(name) }
                .map { it.valid }
            else -> loginApi
                .requestFlow { checkCompanyNameResp(name) }
                .map { it.valid }
        }
    }

    fun createUserAndCompany(
        req: NewLoginRequest.CreateUserAndCompanyReq,
    ): Flow<CreateUserAndCompanyResp> {
        // The branch is chosen each time this is called, not once per instance.
        return when (BranchManager.isPrivate()) {
            true -> bapiLoginApi
                .requestFlow { createUserAndCompanyResp(req) }
            else -> loginApi
                .requestFlow { createUserAndCompanyResp(req) }
        }
    }

    fun createPersonCompany(
        req: NewLoginRequest.CreateUserAndCompanyReq,
    ): Flow<CreateUserAndCompanyResp> {
        return when (BranchManager.isPrivate()) {
            true -> bapiLoginApi
                .requestFlow { createPersonCompany(req) }
            else -> loginApi
                .requestFlow { createPersonCompany(req) }
        }
    }

    fun getUserLocationByIP(): Flow<UserLocationByIPResp> = when (BranchManager.isPrivate()) {
        true -> bapiLoginApi
            .requestFlow { getLocationByIP() }
        else -> loginApi
            .requestFlow { getLocationByIP() }
    }
}
