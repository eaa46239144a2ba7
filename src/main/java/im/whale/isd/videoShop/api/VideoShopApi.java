/*
 * Retrofit interface for the video-shop screens. It declares POST calls that list shops, search a
 * shop's devices, fetch device status, batch-fetch camera P2P details, list unclicked AI actor
 * events and upload an AI event click log. Each call sends its request object as the JSON body.
 * Each returns the raw response as a String, which the caller must parse itself. The shop list and
 * the device search share VideoShopRequest.
 */
package im.whale.isd.videoShop.api;

import im.whale.isd.common.http.BaseApi;
import im.whale.isd.videoShop.engine.request.AIEventClickRequest;
import im.whale.isd.videoShop.engine.request.DeviceInfoRequest;
import im.whale.isd.videoShop.engine.request.DeviceStatusRequest;
import im.whale.isd.videoShop.engine.request.GetAIEventsRequest;
import im.whale.isd.videoShop.engine.request.VideoShopRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoShopApi extends BaseApi {

    /**
     *
     * 店铺列表
     */
    @POST("/bapi/alivia/shop/list-flex-ng")
    Call<String> getShops(@Body VideoShopRequest obj);

    /**
     *
     * 搜索店铺下的设备
     */
    @POST("/bapi/alivia/shop/v2/device-search")
    Call<String> shopSearch(@Body VideoShopRequest obj);


    /**
     *
     * 获取设备的状态
     */
    @POST("/bapi/alivia/shop/device-status")
    Call<String> getDeviceStatus(@Body DeviceStatusRequest obj);


    /**
     *
     *  获取设备P2P信息
     */
    @POST("/bapi/alivia/device/batch-camera-p2p")
    Call<String> batchGetCameraDeviceInfo(@Body DeviceInfoRequest obj);


    /**
     *
     *  获取AI事件列表
     *
     */
    @POST("/bapi/alivia/shop/device-ai-actor-event-no-click-list")
    Call<String> getAIActorEvents(@Body GetAIEventsRequest obj);


    /**
     *
     *  上传AI事件的点击日志
     *
     */
    @POST("/bapi/alivia/shop/app-ai-actor-event-click-log")
    Call<String> sendAIActorEventClickEvent(@Body AIEventClickRequest obj);


}
