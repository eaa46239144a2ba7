/*
 * Retrofit service with two suspending POST calls that both return total, online and offline
 * device counts inside a BapiResponse.
 */
package im.whale.isd.mine.api

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceStatusApi : BaseApi {

    @POST("/bapi/alivia/shop/device-status")
    suspend fun devicesStatus(@Body req: DeviceStatusReq): Response<BapiResponse<DevicesStatusResponse>>

    /**
     * Takes a shop-list request, but only the device_status part of the reply is mapped.
     */
    @POST("/bapi/alivia/shop/list-flex-ng")
    suspend fun getShopsJustDevicesStatus(@Body req: VideoShopRequest): Response<BapiResponse<DevicesStatusResponse>>
}
