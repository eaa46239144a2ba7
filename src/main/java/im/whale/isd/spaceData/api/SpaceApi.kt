/*
 * Retrofit suspend calls that search shops and read or write the default space selection. Each
 * returns the raw Response around a BapiResponse, so callers check the HTTP status before
 * unwrapping.
 */
package im.whale.isd.spaceData.api

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SpaceApi: BaseApi {

    @POST("/bapi/alivia/shop/v2/search")
    suspend fun getShopList(
        @Body request: GetShopListReq
    ): Response<BapiResponse<GetShopListResp>>

    /**
     * Uses the same path as getSelectedSpaceIds: POST saves the lists, and GET reads them back.
     */
    @POST("/bapi/alivia/shop/space/default")
    suspend fun saveSelectedSpaceIds(
        @Body req: SaveSpaceIdsReq
    ): Response<BapiResponse<SaveSpaceIdsResp>>

    @GET("/bapi/alivia/shop/space/default")
    suspend fun getSelectedSpaceIds(
    ): Response<BapiResponse<GetSpaceIdsResp>>

}
