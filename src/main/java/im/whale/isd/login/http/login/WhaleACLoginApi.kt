/*
 * Declares the Retrofit endpoints for mail and phone login, registration, verification codes,
 * password reset, company and user creation, third-party sign-in, config lists and static region
 * data. Most methods are suspend functions returning Response around BaseResponse, so a caller
 * checks the HTTP status first and then reads the envelope's payload, which is nullable on most
 * calls. Paths that begin with a slash resolve against the host root of the Retrofit base URL. The
 * area-select lookups use absolute URLs and return bare JSON lists with no envelope. Three methods
 * return Call<String> instead and send nothing until the caller runs them.
 */
package im.whale.isd.login.http.login

import com.google.gson.JsonObject
import im.whale.isd.login.http.base.BaseResponse
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.company.response.NewIndustryTypeResp
import im.whale.isd.login.http.login.request.NewCustomerSwitch
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.request.RegisterReq
import im.whale.isd.login.http.login.request.ResetPswReq
import im.whale.isd.login.http.login.request.SendPhoneReq
import im.whale.isd.login.http.login.request.ZoneReq
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.login.http.login.response.CompanyNameCheckResp
import im.whale.isd.login.http.login.response.CountryListResponse
import im.whale.isd.login.http.login.response.CustomerSwitchResponse
import im.whale.isd.login.http.login.response.GetAppIDBySlugResp
import im.whale.isd.login.http.login.response.LanguageListResponse
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.http.login.response.SignUpEmailExistsResp
import im.whale.isd.login.http.login.response.SignUpPhoneExistsResp
import im.whale.isd.login.http.login.response.ThirdpartLoginResp
import im.whale.isd.login.http.login.response.UserLocationByIPResp
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WhaleACLoginApi : WhaleLoginBaseApi {

    /**
     * 邮箱登录
     */
    @POST("/user/mail-login")
    suspend fun mailLogin(@Body req: NewLoginRequest.MailLoginReq): Response<BaseResponse<LoginInfoResponse?>>

    /**
     * 邮箱快速注册
     */
    @POST("/user/mail-register")
    suspend fun mailRegister(@Body req: NewLoginRequest.EmailSignUpReq): Response<BaseResponse<LoginInfoResponse?>>

    /**
     * 邮箱快速登录
     */
    @POST("/user/mail-quicklogin")
    suspend fun mailQuickLogin(@Body req: NewLoginRequest.MailQuickLoginReq): Response<BaseResponse<LoginInfoResponse?>>


    /**
     * 手机号登录
     */
    @POST("/user/phone-login")
    suspend fun phoneLogin(@Body req: NewLoginRequest.PhoneLoginReq): Response<BaseResponse<LoginInfoResponse?>>

    /**
     * 验证码快速登录
     */
    @POST("/user/quicklogin")
    suspend fun quickLogin(@Body req: NewLoginRequest.VCodeLoginReq): Response<BaseResponse<LoginInfoResponse?>>


    /**
     * 发送注册邮箱验证码
     */
    @POST("/user/send-mail-code")
    suspend fun sendMailCode(@Body newLoginRequest: NewLoginRequest.SendMailCodeReq): Response<BaseResponse<JsonObject?>>

    /**
     * 验证短信邮箱验证码
     */
    @POST("/user/check-mail-code")
    suspend fun checkMailCode(@Body req: NewLoginRequest.CheckVCodeReq): Response<BaseResponse<JsonObject?>>


    /**
     * 创建用户并创建企业
     */
    @POST("/user/create-user-company")
    suspend fun createUserAndCompanyResp(@Body req: NewLoginRequest.CreateUserAndCompanyReq): Response<BaseResponse<LoginInfoResponse?>>


    /**
     * 创建用户并邀请
     */
    @POST("/user/create-user-and-invite")
    suspend fun createUserAndInviteResp(@Body req: NewLoginRequest.CreateUserAndInviteReq): Response<BaseResponse<LoginInfoResponse?>>

    /**
     * 创建个人企业并成功登录
     */
    @POST("/user/create-person-company")
    suspend fun createPersonCompany(@Body req: NewLoginRequest.CreateUserAndCompanyReq): Response<BaseResponse<LoginInfoResponse?>>

    /**
     * 设置真实姓名
     */
    @POST("/user/set-real-name")
    suspend fun setRealName(@Body req: NewLoginRequest.SetRealNameReq): Response<BaseResponse<JsonObject?>>


    @POST("/user/set-real-name")
    suspend fun setUserPassword(@Body req: NewLoginRequest.SetRealNameReq): Response<BaseResponse<JsonObject?>>

    /**
     * 检查公司名是否合法
     */
    @GET("/company/name")
    suspend fun checkCompanyNameResp(@Query("name") name: String): Response<BaseResponse<CompanyNameCheckResp?>>

    /**
     * 根据 slug 获取 app id
     */
    @GET("/company/{slug}")
    suspend fun getAppIdBySlug(
        @Path("slug") slug: String, @Query("type") type: Int
    ): Response<BaseResponse<GetAppIDBySlugResp?>>

    /**
     * 检查注册账号是否已存在
     */
    @GET("/user/check-phone-exist")
    suspend fun checkPhoneExistResp(@Query("phone") phone: String): Response<BaseResponse<SignUpPhoneExistsResp?>>

    /**
     * 检查验证码是否合法
     */
    @POST("/user/check-phone-code")
    suspend fun checkPhoneCode(@Body req: SendPhoneReq): Response<BaseResponse<JsonObject?>>


    /**
     * 检查邮箱账号是否已存在
     */
    @GET("/user/check-mail-exist")
    suspend fun checkUserEmailExists(@Query("mail") phone: String): Response<BaseResponse<SignUpEmailExistsResp?>>

    /**
     * 根据ip定位地点
     */
    @POST("/user/getLocation")
    suspend fun getLocationByIP(): Response<BaseResponse<UserLocationByIPResp?>>


    /**
     * 注册
     */
    @POST("/user/register")
    suspend fun register(@Body req: RegisterReq): Response<BaseResponse<JsonObject?>>

    /**
     * 重置密码
     */
    @POST("/user/reset-password")
    suspend fun resetPassword(@Body req: ResetPswReq): Response<BaseResponse<JsonObject?>>

    /**
     * 重置密码
     */
    @POST("/user/reset-password-by-mail")
    suspend fun resetPasswordByMail(@Body req: NewLoginRequest.FindPswByMailReq): Response<BaseResponse<LoginInfoResponse?>>

    /**
     *   发送修改密码所需的邮箱验证码
     */
    @POST("/user/send-mail-code")
    suspend fun sendEmailCode(@Body req: NewLoginRequest.SendUserMailReq): Response<BaseResponse<JsonObject?>>

    /**
     * 微信登录
     */
    @GET("/user/wx/mobile/login")
    suspend fun wechatLogin(
        @Query("company_id") companyId: String,
        @Query("code") code: String
    ): Response<BaseResponse<ThirdpartLoginResp?>>

    /**
     * The absolute URL replaces the Retrofit base URL for this call alone, so the request goes to
     * a static file host rather than the API server. The response is a bare JSON array parsed
     * straight into CompanyCountry items, with no BaseResponse to unwrap. On a non-2xx status the
     * suspend call still returns a Response, but its body is null.
     */
    @GET("https://oss.example/area-select/country.json")
    suspend fun getCountry(): Response<List<CompanyCountry>>


    /**
     * The code argument becomes the file name, so a code X fetches X.json from the same folder.
     * Retrofit URL-encodes the value by default, so a slash in it cannot point at another path.
     * The result is a plain list of CompanyAreaResp with no envelope.
     */
    @GET("https://oss.example/area-select/{code}.json")
    suspend fun getAreaByCountryCode(@Path(value = "code") code: String): Response<List<CompanyAreaResp>>

    /**
     * The province file is fixed and takes no parameter. It comes back as a bare list of
     * CompanyAreaItem from the static host.
     */
    @GET("https://oss.example/area-select/provinces_en.json")
    suspend fun getChineseProvincesResp(): Response<List<CompanyAreaItem>>

    /**
     * This uses the same item type as the province list. Because the request carries no parameter,
     * the whole cities file arrives in one response.
     */
    @GET("https://oss.example/area-select/cities_en.json")
    suspend fun getCitiesResp(): Response<List<CompanyAreaItem>>


    /**
     * 钉钉登录
     */
    @GET("/user/dingding/selfapp/mobile/login")
    suspend fun dingdingLogin(
        @Query("company_id") companyId: String, @Query("code") code: String,
        @Query("is_android") isAndroid: Boolean
    ): Response<BaseResponse<ThirdpartLoginResp?>>

    /**
     * 企微登录
     */
    @GET("/user/qiwei/selfapp/mobile/login")
    suspend fun workWechatLogin(
        @Query("company_id") companyId: String,
        @Query("code") code: String
    ): Response<BaseResponse<ThirdpartLoginResp?>>

    /**
     * 飞书登录
     */
    @GET("/user/feishu/selfapp/mobile/login")
    suspend fun feishuLogin(
        @Query("company_id") companyId: String, @Query("code") code: String
    ): Response<BaseResponse<ThirdpartLoginResp?>>

    /**
     * 更新绑定用户id
     */
    @POST("/user/bind")
    suspend fun bindPhoneAndUserId(@Body req: NewLoginRequest.BindOpenIdReq): Response<BaseResponse<ThirdpartLoginResp?>>


    /**
     * 获取业态列表
     */
    @GET("/config/business/info")
    suspend fun getBusinessInfo(): Response<BaseResponse<NewIndustryTypeResp?>>

    /**
     * The request has no body or query. The list comes back inside the BaseResponse envelope, like
     * the server calls above.
     */
    @POST("/config/get-ccc-list")
    suspend fun getCountryList(): Response<BaseResponse<CountryListResponse>>

    /**
     * Like getCountryList, this takes no input and returns the language list wrapped in
     * BaseResponse.
     */
    @POST("/config/get-lang-list")
    suspend fun getLangList(): Response<BaseResponse<LanguageListResponse>>

    /**
     * This returns a Call rather than suspending, so nothing is sent until the caller runs
     * execute(), which blocks the calling thread, or enqueue(). A Call runs only once, so a retry
     * needs clone(). The body is returned as a raw String, and the caller must parse it itself.
     */
    @POST("/bapi/alivia/refresh-token")
    fun refreshToken(): Call<String>

    /**
     * This follows the same Call<String> pattern as refreshToken. The body is a ZoneReq carrying
     * only userName.
     */
    @POST("/user/getUserZone")
    fun queryZone(@Body zoneReq: ZoneReq): Call<String>

    /**
     * This also returns Call<String>, so the caller must execute or enqueue it and parse the
     * returned string.
     */
    @POST("/user/set-password-by-mail")
    fun setPasswordByMail(@Body req: NewLoginRequest.SetPswByMailReq): Call<String>

    /**
     * NewCustomerSwitch declares no properties, so a JSON converter writes it as an empty object.
     * The answer arrives as a nullable CustomerSwitchResponse inside the envelope.
     */
    @POST("/bapi/athena/switch")
    suspend fun newCustomerSwitch(@Body newCustomerSwitch: NewCustomerSwitch): Response<BaseResponse<CustomerSwitchResponse?>>

    /**
     * This shares SendPhoneReq with checkPhoneCode. Unless the caller sets them, type is sent as
     * 0, check_phone_exist as false, and code stays null.
     */
    @POST("/user/send-phone-code")
    suspend fun sendPhoneCode(@Body req: SendPhoneReq): Response<BaseResponse<JsonObject?>>
}
