/*
 * Declares two POST endpoints: one saves selected space ids and returns a bare BaseResponse, the
 * other searches organizations and returns the payload wrapped in SearchOrgResponseWrap.
 */
package im.whale.isd.mine.api

import com.im.whale.base.direct_retrofit.BaseResponse

import im.whale.isd.mine.mode.SearchOrgReq
import im.whale.isd.spaceData.api.SaveSpaceIdsReq

import retrofit2.http.Body
import retrofit2.http.POST

interface ShopApi {

    /**
     * 保存选择的空间id
     */
    @POST("/bapi/alivia/shop/space/default")
    fun saveSelectedSpaceIds(
        @Body req: SaveSpaceIdsReq
    ): BaseResponse

    /**
     * 搜索组织
     */
    @POST("/bapi/alivia/org/search-with-user")
    fun searchOrg(
        @Body req: SearchOrgReq
    ): SearchOrgResponseWrap
}
