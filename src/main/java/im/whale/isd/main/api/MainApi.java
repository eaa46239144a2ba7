/*
 * Retrofit endpoints used by MainEngine, each returning the raw body as a String call; paths
 * starting with "/" resolve from the host root, the rest relative to the base URL the engine
 * passes in.
 */
package im.whale.isd.main.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MainApi {
    //主页看板KPI
    @GET("/bapi/alivia/data/dashboard")
    public Call<String> getAllDashBoard();

    @GET("im.whale.isd/update/Android/{channel}/version")
    Call<String> getUpdateInfo(@Path("channel") String channel);

    @GET("im.whale.isd/update/Android/{channel}/Test/version")
    Call<String> getUpdateInfoDev(@Path("channel") String channel);

    @GET("im.whale.isd/update/version_dev")
    Call<String> getDevUpdateInfo();

    @GET("im.whale.isd/update/Android/{channel}/Patch/patch")
    Call<String> getPatchInfo(@Path("channel") String channel);
    @GET("/bapi/alivia/h5-switch")
    public Call<String> getH5Switch();

}
