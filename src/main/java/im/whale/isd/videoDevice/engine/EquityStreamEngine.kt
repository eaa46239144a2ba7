/*
 * Reports stream-pull start, keep-alive and stop for one device serial number to the stream
 * service. Each method wraps the serial in a one-element list, gets a StreamEquityApi proxy from
 * the inherited create, and enqueues the call asynchronously, so the result goes to the caller's
 * callback. Callers reach one shared engine through instance.
 */
package im.whale.isd.videoDevice.engine

import im.whale.isd.common.http.BEngine
import im.whale.isd.common.http.RestResponse
import im.whale.isd.videoDevice.engine.request.ReqEquityStatus
import im.whale.isd.videoDevice.http.StreamEquityApi
import retrofit2.Callback
import retrofit2.Response

class EquityStreamEngine : BEngine() {

    companion object {
        val instance: EquityStreamEngine
            get() = shareInstance(EquityStreamEngine::class.java) as EquityStreamEngine
    }

    fun equityStartStreaming(sn: String, callback: Callback<String>) {
        create(StreamEquityApi::class.java).startPulling(
            ReqEquityStatus(arrayListOf(sn))
        ).enqueue(callback)
    }

    fun equityKeepStreaming(sn: String, callback: Callback<String>) {
        create(StreamEquityApi::class.java).keepPulling(
            ReqEquityStatus(arrayListOf(sn))
        ).enqueue(callback)
    }

    fun equityEndStreaming(sn: String, callback: Callback<String>) {
        create(StreamEquityApi::class.java).stopPulling(
            ReqEquityStatus(arrayListOf(sn))
        ).enqueue(callback)
    }


    /**
     * Left empty: these calls hand their callback straight to enqueue, so their results go to that
     * callback.
     */
    override fun onHttpSuccessResponse(
        content: RestResponse?,
        httpCode: Int,
        uniqueId: Long,
        businessId: Int,
        requestVar: Any?,
        cacheKey: String?,
        response: Response<String>?,
    ) {

    }
}
