/*
 * Declares Retrofit endpoints for the camera backend: stream play configuration, SD-card
 * recordings within a time range, days that have recordings, P2P configuration, pan-tilt
 * mirroring, screenshot and recording records, and app pairing history. Every method returns
 * Call<String>, so the raw response body comes back unparsed. Callers choose between synchronous
 * execute and asynchronous enqueue and convert the JSON themselves. All paths begin with a slash,
 * so Retrofit resolves them against the host of the base URL and discards any path the base URL
 * carries. The rotation call sits under a separate /projection prefix, while the others share
 * /bapi/alivia.
 */
package im.whale.isd.videoDevice.http;

import im.whale.isd.videoDevice.engine.request.CameraP2PRequest;
import im.whale.isd.videoDevice.engine.request.CameraStreamRequest;
import im.whale.isd.videoDevice.engine.request.GetHasPlaybackDaysReq;
import im.whale.isd.videoDevice.engine.request.ListVideoCaptureReq;
import im.whale.isd.videoDevice.engine.request.SaveVideoCaptureReq;
import im.whale.isd.videoDevice.engine.request.SetPTWCameraRotationRequest;
import im.whale.isd.videoDevice.engine.request.UpdateHistoryReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The only GET method sends serial number and start and end times as query parameters. The other
 * methods send a request object as the JSON body.
 */
public interface CameraApi {


    /**
     * app向服务端获取流媒体播放配置
     */
    @POST("/bapi/alivia/avp/batch-avp-play-config")
    Call<String> getCameraStreamConfig(@Body CameraStreamRequest channel_id);

    /**
     * 获取SD卡录像历史列表
     *
     * GET /bapi/alivia/device/playback
     * 参数：camera_sn, start_time, end_time
     */
    @GET("/bapi/alivia/device/playback")
    Call<String> getCameraVideoHistoryList(
            @Query("camera_sn") String sn,
            @Query("start_time") long start_time,
            @Query("end_time") long end_time);

    /**
     * 获取P2P配置
     */
    @POST("/bapi/alivia/device/camera-p2p")
    Call<String> getCameraP2PConfig(
            @Body CameraP2PRequest cameraP2PRequest);

    /**
     * 设置云台角度
     */
    @POST("/projection/projection/device/mirror")
    Call<String> setPTWCameraRotation(
            @Body SetPTWCameraRotationRequest rotationRequest);


    /**
     * 获取有历史录像数据的日期列表
     * 接口地址：POST /bapi/alivia/device/stream/playback/has-playback-days
     */
    @POST("/bapi/alivia/device/stream/playback/has-playback-days")
    Call<String> getHasPlaybackDays(@Body GetHasPlaybackDaysReq request);

    /**
     * 截图列表
     * POST /bapi/alivia/device/list-video-capture
     */
    @POST("/bapi/alivia/device/list-video-capture")
    Call<String> listVideoCapture(@Body ListVideoCaptureReq request);

    /**
     * 保存截图/录像信息
     * POST /bapi/alivia/device/save-video-capture
     */
    @POST("/bapi/alivia/device/save-video-capture")
    Call<String> saveVideoCapture(@Body SaveVideoCaptureReq req);

    /**
     * 更新App设备配对历史
     * 接口路径 POST /bapi/alivia/device/update-app-device-history
     */
    @POST("/bapi/alivia/device/update-app-device-history")
    Call<String> updateAppDeviceHistory(@Body UpdateHistoryReq updateHistoryReq);

}
