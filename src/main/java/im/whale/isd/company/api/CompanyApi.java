package im.whale.isd.company.api;

import im.whale.isd.company.bean.req.JoinDemoCompanyReq;
import im.whale.isd.login.http.company.request.JoinCompanyWithCodeReq;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Company onboarding on the bapi gateway: business types, demo companies and joining by invite
 * code. Replies are raw JSON that CompanyEngine parses.
 */
public interface CompanyApi {
    @GET("/bapi/alivia/company/business-type")
    Call<String> getBusinessTypeInfo();

    @POST("/bapi/alivia/refresh-to-demo-token")
    Call<String> refreshToDemoToken();

    @GET("/bapi/alivia/company/demo/list")
    Call<String> listDemoCompany(@Query("type") int type);

    @POST("/bapi/alivia/company/demo/join")
    Call<String> joinDemoCompany(@Body JoinDemoCompanyReq req);

    @POST("/bapi/alivia/company/invite/user")
    Call<String> joinCompanyWithCode(@Body JoinCompanyWithCodeReq req);
}
