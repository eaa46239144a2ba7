/*
 * Retrofit interface with three POST calls: one for an object URL and two token variants. Each
 * returns the raw response body as a String.
 */
package im.whale.wos.api;

import im.whale.wos.http.WosGetTokenRequest;
import im.whale.wos.http.WosGetUrlRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WOSApi {

    @POST("/object")
    Call<String> getWOSUrl(@Body WosGetUrlRequest body);

    @POST("/v2/token")
    Call<String> getWOSToken(@Body WosGetTokenRequest body);

    @POST("/token")
    Call<String> getWOSTokenV1(@Body WosGetTokenRequest body);
}
