package im.whale.isd.videoDevice.http;

import im.whale.isd.videoDevice.engine.request.AddPresetReq;
import im.whale.isd.videoDevice.engine.request.DeletePresetReq;
import im.whale.isd.videoDevice.engine.request.DeviceControlCommandReq;
import im.whale.isd.videoDevice.engine.request.DeviceControlEnterReq;
import im.whale.isd.videoDevice.engine.request.GotoPresetReq;
import im.whale.isd.videoDevice.engine.request.ModifyPresetReq;
import im.whale.isd.videoDevice.engine.request.QueryPresetListReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 设备控制接口
 */
public interface DeviceControlApi {

    /**
     * 进入云台控制
     * name deviceControlEnter
     * Method POST
     * Url /stream-service/api/v1/yuntai/enter
     * Args DeviceControlEnterReq
     */
    @POST("/stream-service/api/v1/yuntai/enter")
    Call<String> deviceControlEnter(@Body DeviceControlEnterReq req);

    /**
     * 退出控制
     * name deviceControlExit
     * Method POST
     * Url /stream-service/api/v1/yuntai/exit
     * Args DeviceControlEnterReq
     */
    @POST("/stream-service/api/v1/yuntai/exit")
    Call<String> deviceControlExit(@Body DeviceControlEnterReq req);

    /**
     * name queryPresetList
     * Method POST
     * Url /stream-service/api/v1/yuntai/preset/list
     * Args QueryPresetListReq
     */
    @POST("/stream-service/api/v1/yuntai/preset/list")
    Call<String> queryPresetList(@Body QueryPresetListReq req);

    /**
     * 设置预置点
     * name addPreset
     * Method POST
     * Url /stream-service/api/v1/yuntai/preset/add
     * Args AddPresetReq
     */
    @POST("/stream-service/api/v1/yuntai/preset/add")
    Call<String> addPreset(@Body AddPresetReq req);

    /**
     * name deletePreset
     * Method POST
     * Url /stream-service/api/v1/yuntai/preset/delete
     * Args DeletePresetReq
     */
    @POST("/stream-service/api/v1/yuntai/preset/delete")
    Call<String> deletePreset(@Body DeletePresetReq req);

    /**
     * name modifyPreset
     * Method POST
     * Url /stream-service/api/v1/yuntai/preset/modify
     * Args ModifyPresetReq
     */
    @POST("/stream-service/api/v1/yuntai/preset/modify")
    Call<String> modifyPreset(@Body ModifyPresetReq req);

    /**
     * name gotoPreset
     * Method POST
     * Url /stream-service/api/v1/yuntai/preset/goto
     * Args GotoPresetReq
     */
    @POST("/stream-service/api/v1/yuntai/preset/goto")
    Call<String> gotoPreset(@Body GotoPresetReq req);

    /**
     * 旋转控制
     * name deviceControlCommand
     * Method POST
     * Url /stream-service/api/v1/yuntai/control
     * Args DeviceControlCommandReq
     */
    @POST("/stream-service/api/v1/yuntai/control")
    Call<String> deviceControlCommand(@Body DeviceControlCommandReq req);
}
