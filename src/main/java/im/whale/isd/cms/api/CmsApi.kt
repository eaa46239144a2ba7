/*
 * Declares a Retrofit endpoint that posts a CreateTemplateRequest as the body and returns the raw
 * Response wrapping an untyped BapiResponse.
 */
package im.whale.isd.cms.api

import im.whale.isd.cms.model.CreateTemplateRequest
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CmsApi : BaseApi {

    @POST("/api/v1/template/create")
    suspend fun createTemplate(
        @Body req: CreateTemplateRequest
    ): Response<BapiResponse<Any>>
}
