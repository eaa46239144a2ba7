/*
 * Declares one Retrofit suspend endpoint that posts an ac token request and returns a
 * BapiLoginInfoResponse inside BaseResponse. The interface also inherits the members of
 * WhaleLoginBaseApi.
 */
package im.whale.isd.login.http.login

import im.whale.isd.login.http.base.BaseResponse
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.response.BapiLoginInfoResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface WhaleBapiLoginApi : WhaleLoginBaseApi {


    /**
     * 使用ac token登录
     */
    @POST("/bapi/alivia/create-token-by-ac-token")
    suspend fun createTokenByAcToken(@Body req: NewLoginRequest.CreateTokenByAcTokenReq): Response<BaseResponse<BapiLoginInfoResponse?>>


}
