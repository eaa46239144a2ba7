/*
 * Declares suspend, typed forms of the third-party mobile login calls, alongside the country list,
 * slug lookup, phone binding and phone-code sending. Every method returns
 * Response<BapiResponse<T>>, so callers run it in a coroutine and check both the HTTP status and
 * the wrapped body. The paths carry no /bapi prefix and match NewLoginApi's, so both interfaces
 * reach the same routes.
 */
package im.whale.isd.newlogin.api

import com.google.gson.JsonObject

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.login.entitys.req.SendPhoneReq
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.newlogin.data.response.CountryListResponse
import im.whale.isd.newlogin.data.response.GetAppIDBySlugResp
import im.whale.isd.newlogin.data.response.ThirdpartLoginResp

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each login call sends the company_id and the authorization code as URL-encoded query values and
 * decodes the result into ThirdpartLoginResp.
 */
interface ThirdLoginApi : BaseApi {
    @GET("/user/wx/mobile/login")
    suspend fun wechatLogin(@Query("company_id") companyId: String, @Query("code") code: String): Response<BapiResponse<ThirdpartLoginResp>>

    /**
     * The extra is_android flag is sent in its text form, for example is_android=true.
     */
    @GET("/user/dingding/selfapp/mobile/login")
    suspend fun dingdingLogin(
        @Query("company_id") companyId: String,
        @Query("code") code: String,
        @Query("is_android") isAndroid: Boolean
    ): Response<BapiResponse<ThirdpartLoginResp>>

    @GET("/user/feishu/selfapp/mobile/login")
    suspend fun feishuLogin(@Query("company_id") companyId: String, @Query("code") code: String): Response<BapiResponse<ThirdpartLoginResp>>

    @GET("/user/qiwei/selfapp/mobile/login")
    suspend fun workWechatLogin(@Query("company_id") companyId: String, @Query("code") code: String): Response<BapiResponse<ThirdpartLoginResp>>

    @GET("/user/lark/selfapp/mobile/login")
    suspend fun larkLogin(@Query("company_id") companyId: String, @Query("code") code: String): Response<BapiResponse<ThirdpartLoginResp>>

    @POST("/config/get-ccc-list")
    suspend fun getCountryList(): Response<BapiResponse<CountryListResponse>>

    /**
     * The slug fills one URL-encoded path segment, and type is sent as a decimal query value.
     */
    @GET("/company/{slug}")
    suspend fun getAppIdBySlug(@Path("slug") slug: String, @Query("type") type: Int): Response<BapiResponse<GetAppIDBySlugResp>>


    /**
     * Binding returns the same ThirdpartLoginResp as the login calls, so one result type covers
     * both.
     */
    @POST("/user/bind")
    suspend fun bindPhoneAndUserId(@Body req: NewLoginRequest.BindOpenIdReq): Response<BapiResponse<ThirdpartLoginResp>>

    /**
     * Posts to /user/send-phone-code without PrivateLoginApi's /bapi prefix and reads the wrapped
     * body as a generic JsonObject.
     */
    @Suppress("KotlinConstantConditions")
    @POST("/user/send-phone-code")
    suspend fun sendPhoneCode(@Body req: SendPhoneReq): Response<BapiResponse<JsonObject>>

}
