/*
 * Declares a Retrofit service whose one suspend call posts the invite-code request as the JSON
 * body and returns the raw HTTP response.
 */
package im.whale.isd.login.http.company

import im.whale.isd.login.http.base.BaseResponse
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.company.request.JoinCompanyWithCodeReq
import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface WhaleCompanyApi : WhaleLoginBaseApi {

    /**
     * Response does not throw on HTTP errors, so callers check both the status and
     * BaseResponse.isValid.
     */
    @POST("/bapi/alivia/company/invite/user")
    suspend fun joinCompanyWithCode(@Body req: JoinCompanyWithCodeReq): Response<BaseResponse<JoinCompanyWithCodeResp>>

}
