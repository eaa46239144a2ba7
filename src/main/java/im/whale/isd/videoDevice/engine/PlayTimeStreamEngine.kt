/*
 * Posts a playback-time record to the track-save endpoint through a PlayTimeApi proxy from the
 * inherited create. The call is enqueued asynchronously, so the caller's callback gets the
 * outcome. Callers reach one shared engine through instance.
 */
package im.whale.isd.videoDevice.engine

import im.whale.isd.common.http.BEngine
import im.whale.isd.common.http.RestResponse
import im.whale.isd.videoDevice.engine.request.ReqSaveStatus
import im.whale.isd.videoDevice.http.PlayTimeApi
import retrofit2.Callback
import retrofit2.Response

class PlayTimeStreamEngine : BEngine() {

    companion object {
        val instance: PlayTimeStreamEngine
            get() = shareInstance(PlayTimeStreamEngine::class.java) as PlayTimeStreamEngine
    }

    fun save(
        reqSaveStatus: ReqSaveStatus,
        callback: Callback<String>
    ) {
        // The record is sent exactly as given; no field is checked or filled in here.
        create(PlayTimeApi::class.java).save(reqSaveStatus).enqueue(callback)
    }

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
