/*
 * Declares the Retrofit POST endpoints for binding and unbinding Bade devices, listing, checking
 * and writing cloud records, and sending health reports. Each method sends its request object as
 * the body and returns the raw response string, which DeviceCenterEngine parses itself.
 */
package im.whale.isd.deviceCenter.api;

import im.whale.isd.deviceCenter.entitys.req.BadeCloudDataListRequest;
import im.whale.isd.deviceCenter.entitys.req.BindBadeListRequest;
import im.whale.isd.deviceCenter.entitys.req.BindBadeRequest;
import im.whale.isd.deviceCenter.entitys.req.CheckRecordExistRequest;
import im.whale.isd.deviceCenter.entitys.req.SendHealthRequest;
import im.whale.isd.deviceCenter.entitys.req.UnBindBadeRequest;
import im.whale.isd.deviceCenter.entitys.req.UpdateBadeCloudDataStatusRequest;
import im.whale.isd.deviceCenter.entitys.req.UpdateRecordRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceBadeApi {

    @POST("/whale-stardust/gw/badge/user/bind-list")
    Call<String> getBindBadeList(@Body BindBadeListRequest request);

    @POST("/whale-stardust/gw/badge/user/bind")
    Call<String> bindBade(@Body BindBadeRequest request);

    @POST("/whale-stardust/gw/badge/user/unbind")
    Call<String> unbindBade(@Body UnBindBadeRequest request);

    @POST("/whale-stardust/badge/record/list")
    Call<String> getBadeCloudDataList(@Body BadeCloudDataListRequest request);
    @POST("/whale-stardust/badge/record/exist")
    Call<String> checkRecordExist(@Body CheckRecordExistRequest request);
    /**
     * updateRecord posts to record/create, while updateBadeCloudDataStatus is the method that
     * posts to record/update.
     */
    @POST("/whale-stardust/badge/record/create")
    Call<String> updateRecord(@Body UpdateRecordRequest request);
    @POST("/whale-stardust/badge/record/update")
    Call<String> updateBadeCloudDataStatus(@Body UpdateBadeCloudDataStatusRequest request);

    /**
     * Unlike the others, this path is under /whale-proxy rather than /whale-stardust.
     */
    @POST("/whale-proxy/chunnel/badge/app/health")
    Call<String> sendHealth(@Body SendHealthRequest request);
}
