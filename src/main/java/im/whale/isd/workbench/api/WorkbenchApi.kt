/*
 * Declares the Retrofit endpoints for the workbench: fetching the app list, looking up one H5 site
 * variable by app and key, and posting feedback. Every call is a suspend POST. Each returns
 * BapiResponse wrapped in Retrofit's Response, so callers must check the HTTP status themselves.
 */
package im.whale.isd.workbench.api

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.workbench.model.H5AddressRequest
import im.whale.isd.workbench.model.H5AppFeedbackRequest
import im.whale.isd.workbench.model.ResponseH5Address
import im.whale.isd.workbench.model.WorkbenchAppList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface WorkbenchApi : BaseApi {
    /**
     * Sends no request body, unlike the two calls below.
     */
    @POST("/bapi/alivia/user/isd_workbench/v2")
    suspend fun getWorkbenchAppList(): Response<BapiResponse<WorkbenchAppList>>

    /**
     * h5 app 地址
     */
    @POST("/alivia-server/gw/v1/alivia-config/get-sitevar-single")
    suspend fun h5Address(@Body req: H5AddressRequest): Response<BapiResponse<ResponseH5Address>>

    /**
     * app 反馈
     */
    @POST("/bapi/feedback/create")
    suspend fun h5AppFeedback(@Body request: H5AppFeedbackRequest): Response<BapiResponse<String>>
}
