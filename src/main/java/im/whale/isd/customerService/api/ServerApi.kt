/*
 * Declares the customer-service backend calls as Retrofit suspend functions, so callers must
 * invoke them from a coroutine. Each call is a POST. Every one except queryServerScene sends a
 * request bean as its JSON body. Each returns the raw Retrofit Response wrapping a BapiResponse
 * envelope around a typed payload, so callers check both the HTTP status and the envelope.
 * Recording calls use record paths, service-session calls use reception paths, and the
 * bound-device list uses a badge path.
 */
package im.whale.isd.customerService.api

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.customerService.bean.BindBadeListRes
import im.whale.isd.customerService.bean.BindInfoReq
import im.whale.isd.customerService.bean.BindServiceReq
import im.whale.isd.customerService.bean.BindServiceResponse
import im.whale.isd.customerService.bean.CreateServiceReq
import im.whale.isd.customerService.bean.CreateServiceResponse
import im.whale.isd.customerService.bean.DeleteReceptionReq
import im.whale.isd.customerService.bean.GetCloudAudioListReq
import im.whale.isd.customerService.bean.GetCloudAudioListResponse
import im.whale.isd.customerService.bean.ServerHistoryDetailReq
import im.whale.isd.customerService.bean.ServerHistoryDetailResponse
import im.whale.isd.customerService.bean.ServerHistoryReq
import im.whale.isd.customerService.bean.ServerHistoryResponse
import im.whale.isd.customerService.bean.ServerSceneResponse
import im.whale.isd.customerService.bean.UnBindServiceReq
import im.whale.isd.deviceCenter.entitys.req.BindBadeListRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime. Because every path starts with a slash, each one
 * resolves from the host root of the base URL, not from any path segment the base URL carries.
 */
interface ServerApi :BaseApi {

    /**
     * 查询录音列表
     */
    @POST("/whale-stardust/gw/record/list/v2")
    suspend fun getCloudAudioList(
        @Body request: GetCloudAudioListReq
    ): Response<BapiResponse<GetCloudAudioListResponse>>

    /**
     * 解绑录音
     */
    @POST("/whale-stardust/gw/record/unbind")
    suspend fun unbindService(
        @Body request: UnBindServiceReq
    ): Response<BapiResponse<Any>>

    /**
     * 绑定服务
     */
    @POST("/whale-stardust/gw/reception/bind")
    suspend fun bindService(
        @Body request: BindServiceReq
    ): Response<BapiResponse<BindServiceResponse>>

    /**
     * Posts to the same reception/bind path as bindService, but with BindInfoReq, which sends
     * snake_case keys and string ids. It also reads the payload as nullable Any, so no typed
     * result comes back.
     */
    @POST("/whale-stardust/gw/reception/bind")
    suspend fun bindInfo(
        @Body request: BindInfoReq
    ): Response<BapiResponse<Any?>>

    /**
     * 创建服务
     */
    @POST("/whale-stardust/gw/reception/create")
    suspend fun createService(
        @Body request: CreateServiceReq
    ): Response<BapiResponse<CreateServiceResponse>>

    /**
     * 查询服务历史数据
     */
    @POST("/whale-stardust/gw/reception/query-reception-list")
    suspend fun queryServerHistory(
        @Body request: ServerHistoryReq
    ): Response<BapiResponse<ServerHistoryResponse>>

    /**
     * 查询服务历史数据详情
     */
    @POST("/whale-stardust/gw/reception/query-reception-detail")
    suspend fun queryServerHistoryDetail(
        @Body request: ServerHistoryDetailReq
    ): Response<BapiResponse<ServerHistoryDetailResponse>>

    /**
     * 删除服务历史数据
     */
    @POST("/whale-stardust/gw/reception/delete")
    suspend fun deleteServerHistory(
        @Body request: DeleteReceptionReq
    ): Response<BapiResponse<Any>>

    /**
     * 查询场景列表
     */
    @POST("/whale-stardust/gw/reception/scene-list")
    suspend fun queryServerScene(
    ): Response<BapiResponse<ServerSceneResponse>>

    /**
     * 查询已绑定的工牌列表
     */
    @POST("/whale-stardust/gw/badge/user/bind-list")
    suspend fun getBindBadeList(
        @Body request: BindBadeListRequest
    ): Response<BapiResponse<BindBadeListRes>>
}
