package im.whale.isd.videoDevice.api;

import im.whale.isd.videoDevice.engine.request.VideoRecordCreateRequest;
import im.whale.isd.videoDevice.engine.request.VideoRecordDeleteRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each endpoint returns the raw body as a String, and parsing is left to the caller.
 */
public interface VideoDeviceApi {

    /**
     * 添加录像
     *
     * @param request 请求参数
     */
    @POST("/bapi/alivia/stream/video/add-video-record")
    Call<String> createVideoRecord(@Body VideoRecordCreateRequest request);

    /**
     * 删除录像
     *
     * @param request 请求参数
     */
    @POST("/bapi/alivia/stream/video/del-video-record")
    Call<String> deleteVideoRecord(@Body VideoRecordDeleteRequest request);

    /**
     * 获取录像列表
     *
     * @param sn         设备序列号
     * @param date_start 开始时间
     * @param date_stop  结束时间
     * @param limit      返回列表大小
     * @param last_id    分页查询
     * @param shop_id    门店id
     * @return 录像列表
     */
    @GET("/bapi/alivia/stream/video/video-record-list")
    Call<String> getVideoRecordList(@Query("sn") String sn,
                                    @Query("date_start") long date_start,
                                    @Query("date_stop") long date_stop,
                                    @Query("limit") int limit,
                                    @Query("last_id") String last_id,
                                    @Query("shop_id") String shop_id);

    /**
     * 检查视频转码状态
     *
     * @param id id
     */
    @GET("/bapi/alivia/stream/video/check-video-record-status")
    Call<String> checkVideoTranscodeStatus(@Query(value = "id") long id);
}
