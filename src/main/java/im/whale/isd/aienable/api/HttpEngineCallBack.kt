/*
 * Receives the result of an HTTP request. Success delivers the parsed RestResponse along with the
 * raw response, and failure delivers the body text. Both echo uniqueId, businessId, requestVar and
 * cacheKey, so one listener can match each result to its request.
 */
package im.whale.isd.aienable.api

import im.whale.isd.common.http.RestResponse
import retrofit2.Response

interface HttpEngineCallBack {

    //@param content 返回的是 body 里面的 json
    fun onHttpSuccessResponse(
        content: RestResponse,
        httpCode: Int,
        uniqueId: Long,
        businessId: Int,
        requestVar: Any?,
        cacheKey: String?,
        response: Response<String>?
    )

    /**
     *
     * @param httpCode http code
     */
    fun onHttpUnSuccessResponse(
        content: String?, httpCode: Int,
        uniqueId: Long,
        businessId: Int,
        requestVar: Any?, cacheKey: String?
    )
}
