package im.whale.isd.login.api;

import im.whale.isd.login.entitys.req.LoginReq;
import im.whale.isd.login.entitys.req.LogoutReq;
import im.whale.isd.login.entitys.req.RegisterPushReq;
import im.whale.isd.login.entitys.req.RegisterReq;
import im.whale.isd.login.entitys.req.ResetPswReq;
import im.whale.isd.login.entitys.req.SendPhoneReq;
import im.whale.isd.login.entitys.req.UserListRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * LoginEngine's calls: the session on the gateway (login, logout, refresh, push registration,
 * agreements, abilities, users, captcha) and, on the account center, the phone code, reset and
 * sign-up calls of public builds. Replies are raw JSON that LoginEngine parses.
 */
public interface LoginApi {
    @GET("/bapi/alivia/agreements")
    Call<String> getAgreements();

    @POST("/bapi/alivia/login")
    Call<String> login(@Body LoginReq req);

    @POST("/bapi/alivia/logout")
    Call<String> logout(@Body LogoutReq req);

    @POST("/bapi/alivia/refresh-token")
    Call<String> refreshLogin();

    @POST("/user/send-phone-code")
    Call<String> sendPhoneCode(@Body SendPhoneReq req);

    @POST("/user/check-phone-code")
    Call<String> checkPhoneCode(@Body SendPhoneReq req);

    @POST("/user/reset-password")
    Call<String> resetPassword(@Body ResetPswReq req);

    @POST("/user/register")
    Call<String> register(@Body RegisterReq req);

    @GET("/bapi/alivia/abilities")
    Call<String> getAbilities();

    @POST("/bapi/alivia/user/list")
    Call<String> getUserList(@Body UserListRequest req);

    @POST("/bapi/alivia/push/register")
    Call<String> registerPush(@Body RegisterPushReq req);

    @POST("/bapi/alivia/push/unregister")
    Call<String> unregisterPush(@Body RegisterPushReq req);

    @GET("/bapi/user/gen-captcha")
    Call<String> getPicCoder();
}
