/*
 * Declares most of NewLoginApi's sign-in, sign-up and company-creation endpoints with every path
 * under /bapi, and adds phone-number register, reset and code calls. Methods come either as
 * Call<String>, whose body the caller parses, or as suspend functions returning
 * Response<BapiResponse<T>>, which must run in a coroutine. The phone calls come in /bapi/user and
 * /bapi/alivia pairs whose request types often differ, so the request object a caller builds
 * decides which member of a pair it can use. The interface keeps no state, and Retrofit builds its
 * implementation.
 */
package im.whale.isd.newlogin.api

import com.google.gson.JsonObject

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.login.http.login.response.CompanyNameCheckResp
import im.whale.isd.company.bean.rsp.CreateUserAndCompanyResp
import im.whale.isd.company.bean.rsp.UserLocationByIPResp
import im.whale.isd.login.entitys.req.CheckPhoneReq
import im.whale.isd.login.entitys.req.RegisterReq
import im.whale.isd.login.entitys.req.ResetPswReq
import im.whale.isd.login.entitys.req.ResetPswWithoutAreaCodeReq
import im.whale.isd.login.entitys.req.SendPhoneReq
import im.whale.isd.login.entitys.req.SendPhoneWithoutAreaCodeReq
import im.whale.isd.main.engine.request.NewCustomerSwitch
import im.whale.isd.main.engine.request.ZoneReq
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.newlogin.data.response.SignUpEmailExistsResp
import im.whale.isd.newlogin.data.response.SignUpPhoneExistsResp

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PrivateLoginApi : BaseApi {

    /**
     * As in NewLoginApi, the two mailQuickLogin overloads share one path and are told apart only
     * by argument type.
     */
    @POST("/bapi/user/mail-quicklogin")
    fun mailQuickLogin(@Body req: NewLoginRequest.EmailLoginReq): Call<String>

    @Suppress("KotlinConstantConditions")
    @POST("/bapi/user/mail-quicklogin")
    suspend fun mailQuickLogin(@Body req: NewLoginRequest.MailQuickLoginReq): Response<BapiResponse<CreateUserAndCompanyResp>>

    @POST("/bapi/user/mail-register")
    fun mailRegister(@Body req: NewLoginRequest.EmailSignUpReq): Call<String>

    /**
     * sendMailCode and sendEmailCode post to this same path with different body types:
     * SendMailCodeReq here, and SendUserMailReq in the suspend form near the end.
     */
    @Suppress("KotlinConstantConditions")
    @POST("/bapi/user/send-mail-code")
    fun sendMailCode(@Body newLoginRequest: NewLoginRequest.SendMailCodeReq): Call<String>

    @GET("/bapi/user/check-phone-exist")
    fun checkPhoneExist(@Query("phone") phone: String): Call<String>

    @GET("/bapi/user/check-phone-exist")
    suspend fun checkPhoneExistResp(@Query("phone") phone: String): Response<BapiResponse<SignUpPhoneExistsResp>>

    /**
     * The argument is named phone but is sent under the "mail" query key.
     */
    @GET("/bapi/user/check-mail-exist")
    suspend fun checkUserEmailExists(@Query("mail") phone: String): Response<BapiResponse<SignUpEmailExistsResp>>


    /**
     * Decodes into CompanyNameCheckResp; the name is URL-encoded into the query string.
     */
    @GET("/bapi/company/name")
    suspend fun checkCompanyNameResp(@Query("name") name: String): Response<BapiResponse<CompanyNameCheckResp>>

    /**
     * A non-2xx status comes back inside the Response instead of being thrown, so callers must
     * check it before reading the body.
     */
    @POST("/bapi/user/create-user-company")
    suspend fun createUserAndCompanyResp(@Body req: NewLoginRequest.CreateUserAndCompanyReq): Response<BapiResponse<CreateUserAndCompanyResp>>

    @GET("/bapi/config/business/info")
    fun getBusinessInfo(): Call<String>

    @POST("/bapi/user/quicklogin")
    fun quickLogin(@Body req: NewLoginRequest.VCodeLoginReq): Call<String>

    @POST("/bapi/user/phone-login")
    fun phoneLogin(@Body req: NewLoginRequest.PhoneLoginReq): Call<String>

    @POST("/bapi/user/check-mail-code")
    fun checkMailCode(@Body req: NewLoginRequest.CheckVCodeReq): Call<String>

    @POST("/bapi/user/reset-password-by-mail")
    fun resetPasswordByMail(@Body req: NewLoginRequest.FindPswByMailReq): Call<String>

    @POST("/bapi/user/set-password-by-mail")
    fun setPasswordByMail(@Body req: NewLoginRequest.SetPswByMailReq): Call<String>

    @POST("/bapi/user/mail-login")
    fun mailLogin(@Body req: NewLoginRequest.MailLoginReq): Call<String>

    @POST("/bapi/user/set-real-name")
    fun setRealName(@Body req: NewLoginRequest.SetRealNameReq): Call<String>

    /**
     * Posts the same SetRealNameReq to the same path as setRealName and reads the wrapped body as
     * a generic JsonObject.
     */
    @Suppress("KotlinConstantConditions")
    @POST("/bapi/user/set-real-name")
    suspend fun setUserPassword(@Body req: NewLoginRequest.SetRealNameReq): Response<BapiResponse<JsonObject>>

    @POST("/bapi/user/getUserZone")
    fun queryZone(@Body zoneReq: ZoneReq): Call<String>

    /**
     * This path and the alivia token paths below match NewLoginApi's exactly, so both interfaces
     * reach the same server routes for these calls.
     */
    @POST("/bapi/athena/switch")
    fun newCustomerSwitch(@Body newCustomerSwitch: NewCustomerSwitch): Call<String>

    @GET("/bapi/user/wx/mobile/login")
    fun wechatLogin(@Query("company_id") companyId: String, @Query("code") code: String): Call<String>

    /**
     * is_android is sent in its text form, for example is_android=true.
     */
    @GET("/bapi/user/dingding/selfapp/mobile/login")
    fun dingdingLogin(
        @Query("company_id") companyId: String,
        @Query("code") code: String,
        @Query("is_android") isAndroid: Boolean
    ): Call<String>

    @GET("/bapi/user/feishu/selfapp/mobile/login")
    fun feishuLogin(@Query("company_id") companyId: String, @Query("code") code: String): Call<String>

    @GET("/bapi/user/qiwei/selfapp/mobile/login")
    fun workWechatLogin(@Query("company_id") companyId: String, @Query("code") code: String): Call<String>

    @GET("/bapi/user/lark/selfapp/mobile/login")
    fun larkLogin(@Query("company_id") companyId: String, @Query("code") code: String): Call<String>

    @POST("/bapi/config/get-ccc-list")
    fun getCountryList(): Call<String>

    @POST("/bapi/config/get-lang-list")
    fun getLangList(): Call<String>

    @POST("/bapi/user/bind")
    fun bindPhoneAndUserId(@Body req: NewLoginRequest.BindOpenIdReq): Call<String>

    /**
     * Takes no arguments, so the request carries only what the shared HTTP client attaches.
     */
    @POST("/bapi/alivia/refresh-token")
    fun refreshToken(): Call<String>

    @POST("/bapi/alivia/create-token-by-ac-token")
    fun createTokenByAcToken(@Body req: NewLoginRequest.CreateTokenByAcTokenReq): Call<String>

    /**
     * The slug is URL-encoded into a single path segment, so a slash inside it is sent as %2F;
     * type is a decimal query value.
     */
    @GET("/bapi/company/{slug}")
    fun getAppIdBySlug(
        @Path("slug") slug: String,
        @Query("type") type: Int
    ): Call<String>


    /**
     * Takes CreateUserAndInviteReq but yields the same CreateUserAndCompanyResp as the
     * company-creation calls.
     */
    @Suppress("KotlinConstantConditions")
    @POST("/bapi/user/create-user-and-invite")
    suspend fun createUserAndInviteResp(@Body req: NewLoginRequest.CreateUserAndInviteReq): Response<BapiResponse<CreateUserAndCompanyResp>>

    @Suppress("KotlinConstantConditions")
    @POST("/bapi/user/create-person-company")
    suspend fun createPersonCompany(@Body req: NewLoginRequest.CreateUserAndCompanyReq): Response<BapiResponse<CreateUserAndCompanyResp>>

    /**
     * Takes no request body fields; the caller receives the server's location lookup wrapped as
     * UserLocationByIPResp.
     */
    @Suppress("KotlinConstantConditions")
    @POST("/bapi/user/getLocation")
    suspend fun getLocationByIP(): Response<BapiResponse<UserLocationByIPResp>>

    @Suppress("KotlinConstantConditions")
    @POST("/bapi/user/send-mail-code")
    suspend fun sendEmailCode(@Body req: NewLoginRequest.SendUserMailReq): Response<BapiResponse<JsonObject>>


    /**
     * register and registerWithoutAreaCode post the same RegisterReq body, one under /bapi/user and
     * one under /bapi/alivia.
     */
    @POST("/bapi/user/register")
    fun register(@Body req: RegisterReq):Call<String>

    @POST("/bapi/alivia/register")
    fun registerWithoutAreaCode(@Body req: RegisterReq):Call<String>

    /**
     * The alivia variant takes ResetPswWithoutAreaCodeReq instead of ResetPswReq, so the two
     * bodies are not interchangeable.
     */
    @POST("/bapi/user/reset-password")
    fun resetPassword(@Body req: ResetPswReq):Call<String>

    @POST("/bapi/alivia/reset-password")
    fun resetPasswordWithoutAreaCode(@Body req: ResetPswWithoutAreaCodeReq):Call<String>

    /**
     * The user and alivia send-code calls also take different request types, SendPhoneReq and
     * SendPhoneWithoutAreaCodeReq.
     */
    @POST("/bapi/user/send-phone-code")
    fun sendPhoneCode(@Body req: SendPhoneReq):Call<String>

    @POST("/bapi/alivia/send-phone-code")
    fun sendPhoneCodeWithoutAreaCode(@Body req: SendPhoneWithoutAreaCodeReq):Call<String>

    /**
     * The alivia code check takes CheckPhoneReq, while the /bapi/user check below reuses
     * SendPhoneReq as its body.
     */
    @POST("/bapi/alivia/check-phone-code")
    fun checkPhoneCodeWithoutAreaCode(@Body req: CheckPhoneReq):Call<String>

    /**
     * Takes the same SendPhoneReq type as sendPhoneCode, so one request type serves both sending
     * and checking a code on the /bapi/user side.
     */
    @POST("/bapi/user/check-phone-code")
    fun checkPhoneCode(@Body req: SendPhoneReq):Call<String>

}
