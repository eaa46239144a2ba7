package im.whale.isd.common.config.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The config centre's list request; the answer is parsed as ConfigListResp.
 */
interface ConfigCenterApi {
    @POST("/core-infra-client-center/client/config/list")
    fun getConfigList(@Body req: ConfigListReq): Call<String>
}
