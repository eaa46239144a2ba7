/*
 * Declares the Retrofit endpoints for the email, phone, company-creation and third-party sign-in
 * flows, and for static area lists. Most endpoints appear twice. One form is a Call<String> whose
 * body the caller parses itself. The other is a suspend form that returns
 * Response<BapiResponse<T>> and must run inside a coroutine. The interface holds no state, and
 * Retrofit builds its implementation; paths that start with "/" resolve against the host of the
 * base URL, not its path.
 */
package im.whale.isd.newlogin.api

import com.google.gson.JsonObject

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.login.http.login.response.CompanyNameCheckResp
import im.whale.isd.company.bean.rsp.CreateUserAndCompanyResp
import im.whale.isd.company.bean.rsp.UserLocationByIPResp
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

/**
 * Each method maps to exactly one HTTP request, and Retrofit reads these annotations at runtime,
 * so a malformed path or parameter annotation is reported when the service runs, not by the
 * compiler.
 */
interface NewLoginApi : BaseApi {
    /**
     * The two mailQuickLogin overloads share this path and differ only by argument type. An
     * EmailLoginReq picks the raw-string Call form, and a MailQuickLoginReq picks the suspend form
     * with a typed response.
     */
    @POST("/user/mail-quicklogin")
    fun mailQuickLogin(@Body req: NewLoginRequest.EmailLoginReq): Call<String>

    @Suppress("KotlinConstantConditions")
    @POST("/user/mail-quicklogin")
    suspend fun mailQuickLogin(@Body req: NewLoginRequest.MailQuickLoginReq): Response<BapiResponse<CreateUserAndCompanyResp>>

    @POST("/user/mail-register")
    fun mailRegister(@Body req: NewLoginRequest.EmailSignUpReq): Call<String>

    @POST("/user/send-mail-code")
    fun sendMailCode(@Body newLoginRequest: NewLoginRequest.SendMailCodeReq): Call<String>

    /**
     * The phone number travels as a URL-encoded query value, not in a body, even though the other
     * user calls here mostly post JSON.
     */
    @GET("/user/check-phone-exist")
    fun checkPhoneExist(@Query("phone") phone: String): Call<String>


    /**
     * Hits the same endpoint as checkPhoneExist but decodes the body into SignUpPhoneExistsResp.
     * As a suspend call returning Response, a non-2xx status comes back in the Response rather
     * than as a thrown exception, while network failures do throw.
     */
    @GET("/user/check-phone-exist")
    suspend fun checkPhoneExistResp(@Query("phone") phone: String): Response<BapiResponse<SignUpPhoneExistsResp>>

    /**
     * The parameter is named phone but goes out under the "mail" query key, so the server receives
     * ?mail=<value>.
     */
    @GET("/user/check-mail-exist")
    suspend fun checkUserEmailExists(@Query("mail") phone: String): Response<BapiResponse<SignUpEmailExistsResp>>

    @GET("/company/name")
    fun checkCompanyName(@Query("name") name: String): Call<String>


    /**
     * Typed twin of checkCompanyName on the same path; the company name is URL-encoded into the
     * query string.
     */
    @GET("/company/name")
    suspend fun checkCompanyNameResp(@Query("name") name: String): Response<BapiResponse<CompanyNameCheckResp>>

    @POST("/user/create-user-company")
    fun createUserAndCompany(@Body req: NewLoginRequest.CreateUserAndCompanyReq): Call<String>

    /**
     * Same path and request type as createUserAndCompany, but decoded into
     * CreateUserAndCompanyResp; createPersonCompany below also takes CreateUserAndCompanyReq but
     * posts to a different route.
     */
    @POST("/user/create-user-company")
    suspend fun createUserAndCompanyResp(@Body req: NewLoginRequest.CreateUserAndCompanyReq): Response<BapiResponse<CreateUserAndCompanyResp>>

    @GET("/config/business/info")
    fun getBusinessInfo(): Call<String>

    @POST("/user/quicklogin")
    fun quickLogin(@Body req: NewLoginRequest.VCodeLoginReq): Call<String>

    @POST("/user/phone-login")
    fun phoneLogin(@Body req: NewLoginRequest.PhoneLoginReq): Call<String>

    @POST("/user/check-mail-code")
    fun checkMailCode(@Body req: NewLoginRequest.CheckVCodeReq): Call<String>

    @POST("/user/reset-password-by-mail")
    fun resetPasswordByMail(@Body req: NewLoginRequest.FindPswByMailReq): Call<String>

    @POST("/user/set-password-by-mail")
    fun setPasswordByMail(@Body req: NewLoginRequest.SetPswByMailReq): Call<String>

    @POST("/user/mail-login")
    fun mailLogin(@Body req: NewLoginRequest.MailLoginReq): Call<String>

    @POST("/user/set-real-name")
    fun setRealName(@Body req: NewLoginRequest.SetRealNameReq): Call<String>

    /**
     * Posts the same SetRealNameReq to the same set-real-name path as setRealName; only the result
     * handling differs, with the wrapped body read as a generic JsonObject.
     */
    @Suppress("KotlinConstantConditions")
    @POST("/user/set-real-name")
    suspend fun setUserPassword(@Body req: NewLoginRequest.SetRealNameReq): Response<BapiResponse<JsonObject>>

    @POST("/user/getUserZone")
    fun queryZone(@Body zoneReq: ZoneReq): Call<String>

    /**
     * Unlike the /user paths in this interface, this path and the two alivia token paths already
     * begin with /bapi, so they are identical to the routes PrivateLoginApi uses.
     */
    @POST("/bapi/athena/switch")
    fun newCustomerSwitch(@Body newCustomerSwitch: NewCustomerSwitch): Call<String>

    @GET("/user/wx/mobile/login")
    fun wechatLogin(@Query("company_id") companyId: String, @Query("code") code: String): Call<String>

    /**
     * is_android is a Boolean query value and is sent in its text form, for example
     * is_android=true.
     */
    @GET("/user/dingding/selfapp/mobile/login")
    fun dingdingLogin(
        @Query("company_id") companyId: String,
        @Query("code") code: String,
        @Query("is_android") isAndroid: Boolean
    ): Call<String>

    @GET("/user/feishu/selfapp/mobile/login")
    fun feishuLogin(@Query("company_id") companyId: String, @Query("code") code: String): Call<String>

    @GET("/user/qiwei/selfapp/mobile/login")
    fun workWechatLogin(@Query("company_id") companyId: String, @Query("code") code: String): Call<String>

    @GET("/user/lark/selfapp/mobile/login")
    fun larkLogin(@Query("company_id") companyId: String, @Query("code") code: String): Call<String>

    @POST("/config/get-ccc-list")
    fun getCountryList(): Call<String>

    @POST("/config/get-lang-list")
    fun getLangList(): Call<String>

    @POST("/user/bind")
    fun bindPhoneAndUserId(@Body req: NewLoginRequest.BindOpenIdReq): Call<String>

    @POST("/bapi/alivia/refresh-token")
    fun refreshToken(): Call<String>

    @POST("/bapi/alivia/create-token-by-ac-token")
    fun createTokenByAcToken(@Body req: NewLoginRequest.CreateTokenByAcTokenReq): Call<String>

    /**
     * slug is substituted into the path with URL encoding, so a slash inside it becomes %2F
     * instead of adding a path segment; type is sent as a decimal query value.
     */
    @GET("/company/{slug}")
    fun getAppIdBySlug(
        @Path("slug") slug: String,
        @Query("type") type: Int
    ): Call<String>

    /**
     * A full URL in the annotation replaces the base URL entirely. These static JSON lists are
     * therefore fetched from that host directly and decode into plain lists, not BapiResponse
     * wrappers.
     */
    @GET("https://static.example/area-select/country.json")
    suspend fun getCountry(): Response<List<CompanyCountry>>

    @GET("https://static.example/area-select/provinces_en.json")
    suspend fun getChineseProvincesResp(): Response<List<CompanyAreaItem>>

    @GET("https://static.example/area-select/cities_en.json")
    suspend fun getCitiesResp(): Response<List<CompanyAreaItem>>

    /**
     * code becomes the file name; for example, code "US" requests .../area-select/US.json.
     */
    @GET("https://static.example/area-select/{code}.json")
    suspend fun getAreaByCountryCode(@Path("code") code: String): Response<List<CompanyAreaResp>>


    /**
     * Takes CreateUserAndInviteReq yet returns the same CreateUserAndCompanyResp as the
     * company-creation calls.
     */
    @Suppress("KotlinConstantConditions")
    @POST("/user/create-user-and-invite")
    suspend fun createUserAndInviteResp(@Body req: NewLoginRequest.CreateUserAndInviteReq): Response<BapiResponse<CreateUserAndCompanyResp>>


    @Suppress("KotlinConstantConditions")
    @POST("/user/create-person-company")
    suspend fun createPersonCompany(@Body req: NewLoginRequest.CreateUserAndCompanyReq): Response<BapiResponse<CreateUserAndCompanyResp>>

    @Suppress("KotlinConstantConditions")
    @POST("/user/getLocation")
    suspend fun getLocationByIP(): Response<BapiResponse<UserLocationByIPResp>>

    /**
     * Shares the send-mail-code path with sendMailCode but posts a SendUserMailReq and reads the
     * wrapped body as a JsonObject.
     */
    @Suppress("KotlinConstantConditions")
    @POST("/user/send-mail-code")
    suspend fun sendEmailCode(@Body req: NewLoginRequest.SendUserMailReq): Response<BapiResponse<JsonObject>>

}
