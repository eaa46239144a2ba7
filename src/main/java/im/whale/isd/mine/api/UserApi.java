/*
 * Retrofit endpoint declarations for shop search, listing and switching companies, feedback,
 * QR-code login, per-company shops and company preferences. Every call returns the raw response
 * body as a String, which UserEngine enqueues and parses itself.
 */
package im.whale.isd.mine.api;

import im.whale.isd.mine.engine.request.ShopSearchRequest;
import im.whale.isd.mine.mode.FeedbackReq;
import im.whale.isd.mine.mode.LoginByQrCodeReq;
import im.whale.isd.mine.mode.SwitchCompanyReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * 搜索门店
     *
     * @return jsonString
     */
    @POST("/bapi/alivia/shop/v2/search")
    Call<String> searchShopList(@Body ShopSearchRequest request);

    /**
     * 获取公司列表
     *
     * @return jsonString
     */
    @POST("/bapi/alivia/company/list")
    Call<String> getAllCompany();

    @POST("/bapi/alivia/user/switch_company")
    Call<String> switchCompany(@Body SwitchCompanyReq req);

    @POST("/bapi/alivia/feedback")
    Call<String> feedback(@Body FeedbackReq req);

    @POST("/bapi/alivia/login-by-qr-code")
    Call<String> loginByQrCode(@Body LoginByQrCodeReq req);

    /**
     * This is a GET endpoint, so the company id travels in the query string as company_id rather
     * than in a JSON body.
     */
    @GET("/bapi/acc/company/shops")
    Call<String> getAllShops(@Query("company_id") String companyId);

    @GET("/bapi/alivia/company-preference")
    Call<String> getCompanyPreference();

}
