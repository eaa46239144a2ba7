/*
 * Declares the app's device-management HTTP calls as a Retrofit interface, spread over several
 * backend services by relative path. Each call is a suspend function that sends a JSON body, or
 * nothing for the GETs, and returns a Retrofit Response wrapping a BapiResponse envelope. The
 * caller must check both the HTTP status and the envelope before reading the payload. Several
 * calls pair up: one fetches an object and another posts that same type back, so a caller can edit
 * the fetched value and send it.
 */
package im.whale.isd.gimbalMachine.api

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.gimbalMachine.bean.AiAbilityResponse
import im.whale.isd.gimbalMachine.bean.AvpDefaultConfig
import im.whale.isd.gimbalMachine.bean.BindSpaceReq
import im.whale.isd.gimbalMachine.bean.BindSpaceResponse
import im.whale.isd.gimbalMachine.bean.CreateAvpReq
import im.whale.isd.gimbalMachine.bean.CreateAvpResponse
import im.whale.isd.gimbalMachine.bean.DeleteDeviceReq
import im.whale.isd.gimbalMachine.bean.DeviceBindShopReq
import im.whale.isd.gimbalMachine.bean.DeviceInfo
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformReq
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewReq
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewResponse
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusReq
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusResponse
import im.whale.isd.gimbalMachine.bean.FindSdCardCapacityResponse
import im.whale.isd.gimbalMachine.bean.GetRulesBySns
import im.whale.isd.gimbalMachine.bean.GetRulesBySnsReq
import im.whale.isd.gimbalMachine.bean.GetSetResultReq
import im.whale.isd.gimbalMachine.bean.GetSetResultResponse
import im.whale.isd.gimbalMachine.bean.GroupChangeShopReq
import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceTypeOnAppResponse
import im.whale.isd.gimbalMachine.bean.SetDeviceNameReq
import im.whale.isd.gimbalMachine.bean.SetDeviceNameResponse
import im.whale.isd.gimbalMachine.bean.SetPTWCameraRotationReq
import im.whale.isd.gimbalMachine.bean.SetPTWCameraRotationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit generates the implementation; a suspend call returning Response does not throw on a
 * non-2xx status, so callers must inspect it, while network failures still throw.
 */
interface DeviceApi : BaseApi {

    /**
     * The payload is parsed as EmptyResponse and discarded; setDeviceNameWithResponse posts to the
     * same path but keeps a typed result.
     */
    @POST("whale-stardust/gw/dispatch/set-device-name")
    suspend fun setDeviceName(@Body req: SetDeviceNameReq): Response<BapiResponse<EmptyResponse?>>

    /**
     * Shares its path with bindSpace; the two differ only in request type and in how the payload
     * is parsed.
     */
    @POST("whale-stardust/gw/dispatch/bind-space")
    suspend fun bindDevice(@Body req: DeviceBindShopReq): Response<BapiResponse<BindSpaceResponse>>

    /**
     * Goes to the bapi path rather than the dispatch gateway, yet parses the same
     * BindSpaceResponse as bindDevice.
     */
    @POST("bapi/alivia/device/change/group")
    suspend fun changeGroup(@Body req: GroupChangeShopReq): Response<BapiResponse<BindSpaceResponse>>

    /**
     * Looks up by outid; findDeviceStatusNew does the lookup by qrcode with its own request and
     * response types.
     */
    @POST("whale-stardust/gw/device/query-by-outid")
    suspend fun findDeviceStatus(@Body req: FindDeviceStatusReq): Response<BapiResponse<FindDeviceStatusResponse?>>

    @POST("whale-stardust/gw/v1/device/query-by-qrcode")
    suspend fun findDeviceStatusNew(@Body req: FindDeviceStatusNewReq): Response<BapiResponse<FindDeviceStatusNewResponse?>>

    /**
     * Takes the same QueryDeviceDetailReq as the camera-setting, reboot, format and capacity
     * calls, so one request object can serve them all.
     */
    @POST("platform-device/gw/v1/app/query-device-details")
    suspend fun deviceDetailBasicQuery(@Body req: QueryDeviceDetailReq): Response<BapiResponse<QueryDeviceBasicResponse?>>


    /**
     * The returned QueryDeviceDetailResponse is also the body of deviceSeniorUpdate, allowing a
     * fetch, edit and post-back round trip.
     */
    @POST("platform-device/gw/v1/device-setting/query/camera")
    suspend fun deviceSeniorQuery(@Body req: QueryDeviceDetailReq): Response<BapiResponse<QueryDeviceDetailResponse?>>

    @POST("platform-device/gw/v1/device-setting/modify")
    suspend fun deviceSeniorUpdate(@Body req: QueryDeviceDetailResponse): Response<BapiResponse<EmptyResponse?>>


    /**
     * Sent to the projection service; the nullable type parameter allows the payload to be absent.
     */
    @POST("projection/projection/device/mirror")
    suspend fun setPTWCameraRotation(@Body req: SetPTWCameraRotationReq): Response<BapiResponse<SetPTWCameraRotationResponse?>>

    @POST("whale-stardust/gw/dispatch/bind-space")
    suspend fun bindSpace(@Body req: BindSpaceReq): Response<BapiResponse<EmptyResponse?>>

    /**
     * 创建AVP设备
     */
    @POST("whale-stardust/gw/v1/device/add-avp-device")
    suspend fun createAvp(@Body req: CreateAvpReq): Response<BapiResponse<CreateAvpResponse?>>

    /**
     * 删除设备
     */
    @POST("whale-stardust/gw/v1/device/delete-device")
    suspend fun deleteDevice(@Body req: DeleteDeviceReq): Response<BapiResponse<EmptyResponse?>>

    /**
     * 获取设备绑定的AI内容
     */
    @POST("canvas/api/v1/showcaserule/get-rules-by-sn")
    suspend fun getRulesBySns(@Body req: GetRulesBySnsReq): Response<BapiResponse<GetRulesBySns?>>

    /**
     * 查询ai能力等信息
     */
    @POST("platform-device/gw/v1/app/query-headshake-ai-ability")
    suspend fun getHeadShakeCameraAiAbility(
        @Body req: QueryDeviceDetailReq
    ): Response<BapiResponse<AiAbilityResponse?>>

    /**
     * Uses a dedicated request type rather than QueryDeviceDetailReq; the payload may be null.
     */
    @POST("platform-device/gw/v1/device-setting/query/modify-setting-result-app")
    suspend fun getSetResult(@Body req: GetSetResultReq): Response<BapiResponse<GetSetResultResponse?>>

    /**
     * This call and formatSdCard return no payload, so success can only be judged from the HTTP
     * status and the envelope.
     */
    @POST("platform-device/gw/v1/device/reboot-screen")
    suspend fun restartDevice(@Body req: QueryDeviceDetailReq): Response<BapiResponse<EmptyResponse?>>

    @POST("platform-device/gw/v1/format-disk")
    suspend fun formatSdCard(@Body req: QueryDeviceDetailReq): Response<BapiResponse<EmptyResponse?>>

    /**
     * Capacity comes from the canvas service rather than platform-device, though the request type
     * is the same.
     */
    @POST("canvas/api/v1/canvas/device-info")
    suspend fun findSdCardCapacity(@Body req: QueryDeviceDetailReq): Response<BapiResponse<FindSdCardCapacityResponse?>>

    /**
     * The DeviceInfo read here is the same type reportDeviceInfo posts, enabling read-modify-write
     * of advanced config.
     */
    @POST("platform-device/gw/v1/device-setting/query-advance")
    suspend fun queryDeviceDetail(@Body req: QueryDeviceDetailReq): Response<BapiResponse<DeviceInfo?>>

    @POST("platform-device/gw/v1/device-setting/set-advance-config")
    suspend fun reportDeviceInfo(@Body req: DeviceInfo): Response<BapiResponse<EmptyResponse?>>

    /**
     * Takes no arguments, and as a GET it sends no body.
     */
    @GET("stream-service/api/v1/gb/platform-config")
    suspend fun getAvpDefaultConfig(): Response<BapiResponse<AvpDefaultConfig?>>

    @GET("platform-device/gw/v1/query-type-on-app")
    suspend fun queryDeviceTypeOnApp(): Response<BapiResponse<QueryDeviceTypeOnAppResponse?>>

    /**
     * Same path as setDeviceName, but the payload is parsed as SetDeviceNameResponse instead of
     * being discarded.
     */
    @POST("whale-stardust/gw/dispatch/set-device-name")
    suspend fun setDeviceNameWithResponse(
        @Body req: SetDeviceNameReq
    ): Response<BapiResponse<SetDeviceNameResponse?>>

    /**
     * Takes its own request and response types; the payload may be null.
     */
    @POST("platform-device/gw/v1/device-by-sns-flex")
    suspend fun getDeviceStatusInPlatform(@Body req: DeviceStatusInPlatformReq): Response<BapiResponse<DeviceStatusInPlatformResponse?>>

}
