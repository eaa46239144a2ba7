/*
 * Declares a single suspend Retrofit call that fetches a captcha, decoded into PICCoderBean.
 */
package im.whale.isd.newlogin.api

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi

import retrofit2.Response
import retrofit2.http.GET

interface PICCoder : BaseApi {
    @GET("/bapi/user/gen-captcha")
    suspend fun genCaptcha(): Response<BapiResponse<PICCoderBean>>


}
