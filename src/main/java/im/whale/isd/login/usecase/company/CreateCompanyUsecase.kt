/*
 * Exposes the company-creation and login API calls as cold Kotlin flows for callers to collect.
 * Most methods hand one API call to requestFlow or requestFlowNotBapi on a shared API instance,
 * and the list loaders turn any upstream error into a single empty list. checkCompanyName issues
 * its request by hand so it can read the trace-id header and request path, report success or
 * failure to WhaleLogin tracking, and run on the IO dispatcher.
 */
package im.whale.isd.login.usecase.company

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.requestFlow
import im.whale.isd.login.http.requestFlowNotBapi
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.login.http.injectACApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.login.http.login.response.CompanyNameCheckResp
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.http.login.response.UserLocationByIPResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

class CreateCompanyUsecase {
    /**
     * Resolved through the injectACApi delegate and shared by every request method in the class.
     */
    private val loginApi: WhaleACLoginApi by injectACApi()

    fun getNewBusinessInfo(): Flow<NewIndustryTypeResp> {
        return loginApi.requestFlow { getBusinessInfo() }
    }

    fun loadCountries(): Flow<List<CompanyCountry>> {
        // A failed request emits one empty list instead of an error, so collectors see failure and
        // an empty country list the same way.
        return loginApi.requestFlowNotBapi { getCountry() }
            .catch { emit(emptyList()) }
    }

    fun loadCountryAreas(countryCode: String): Flow<CompanyAreaResp> {
        // Only the first element of the returned list is emitted; an empty list makes first()
        // throw, which fails the flow.
        return loginApi.requestFlowNotBapi { getAreaByCountryCode(countryCode) }
            .map { it.first() }
    }

    fun loadChineseCities(): Flow<List<CompanyAreaItem>> {
        return loginApi.requestFlowNotBapi { getCitiesResp() }
            .catch { emit(emptyList()) }
    }

    fun loadChineseProvinces(): Flow<List<CompanyAreaItem>> {
        return loginApi.requestFlowNotBapi { getChineseProvincesResp() }
            .catch { emit(emptyList()) }
    }

    fun checkCompanyName(name: String): Flow<Boolean> {
        // Requests the check, tracks success/failure with the trace id and request path, and emits only the data
        return flow<CompanyNameCheckResp> {
            var traceId: String? = null
            var path: String? = null
            try {
                val response = loginApi.checkCompanyNameResp(name)
                // The header may be absent, so traceId can stay null and is reported as an empty
                // string.
                traceId = response.headers().get("whale_trace_id")
                try {
                    // Reading the path is guarded on its own, so a failure here is only logged and
                    // leaves path null without aborting the check.
                    path = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val body = response.body()
                // Success needs HTTP 200, a body, errorCode 10000 and non-null data; for example,
                // HTTP 200 with errorCode 20001 is tracked as biz_err with code 20001 and then
                // thrown as ApiException(20001, ...).
                if (response.code() != 200 || body == null || body.errorCode != 10000 || body.data == null) {
                    WhaleLogin.trackApiRequestFailed(
                        traceId ?: "",
                        if (response.code() == 200) "biz_err" else "http_err",
                        path ?: "",
                        body?.errorCode ?: response.code(),
                        body?.errorMsg ?: response.message() ?: "server error"
                    )
                    throw ApiException(
                        body?.errorCode ?: response.code(),
                        body?.errorMsg ?: response.message() ?: "response error"
                    )
                }
                WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0, "")
                emit(body.data as CompanyNameCheckResp)
            } catch (e: Exception) {
                // Cancellation and the ApiException thrown above pass through untouched, so that
                // failure is not tracked twice; any other error, such as a network exception, is
                // tracked as http_err with code -1 and replaced by HttpException.
                if (e is CancellationException || e is ApiException) throw e
                WhaleLogin.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    path ?: "",
                    -1,
                    e.message ?: "unknown error"
                )
                if (e is ApiException) {
                    throw e
                }
                throw HttpException()
            }
        }
            .flowOn(Dispatchers.IO)
            .onCompletion { e ->
                if (e != null) {
                    // Logging here does not consume the error, which still reaches the collector
                    // after the valid flag mapping is skipped.
                    Log.e("retro-flow", "request error", e)
                }
            }
            .map { it.valid }
    }

    fun createUserAndCompany(req: NewLoginRequest.CreateUserAndCompanyReq): Flow<LoginInfoResponse> {
        return loginApi.requestFlow { createUserAndCompanyResp(req) }
    }

    fun createPersonCompany(req: NewLoginRequest.CreateUserAndCompanyReq): Flow<LoginInfoResponse> {
        return loginApi.requestFlow { createPersonCompany(req) }
    }

    /**
     * No catch is applied here or in the create methods, so unlike the list loaders, any error
     * from requestFlow reaches the collector.
     */
    fun getUserLocationByIP(): Flow<UserLocationByIPResp> {
        return loginApi.requestFlow { getLocationByIP() }
    }
}
