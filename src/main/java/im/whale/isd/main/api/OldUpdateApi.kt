/*
 * Declares the app-update query as a POST of GetUpdateConfigReq that yields GetUpdateConfigResp
 * directly.
 */
package im.whale.isd.main.api

import retrofit2.http.Body
import retrofit2.http.POST

interface OldUpdateApi {
    @POST("/bapi/alivia/app-update/query")
    fun getUpdateConfig(@Body req: GetUpdateConfigReq): GetUpdateConfigResp
}
