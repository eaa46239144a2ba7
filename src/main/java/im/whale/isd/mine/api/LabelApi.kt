/*
 * Retrofit service that posts a LabelListRequest to the space-tag query endpoint.
 */
package im.whale.isd.mine.api

import retrofit2.http.Body
import retrofit2.http.POST

interface LabelApi {
    @POST("/whale-shop/gw/space-tag/query")
    fun getAllLabelList(@Body req: LabelListRequest): LabelListResponseWrap
}
