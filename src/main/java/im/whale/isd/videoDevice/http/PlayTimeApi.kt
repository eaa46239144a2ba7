/*
 * Retrofit interface posting a playback-time save record as the request body, returning a String.
 */
package im.whale.isd.videoDevice.http

import im.whale.isd.videoDevice.engine.request.ReqSaveStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PlayTimeApi {

    @POST("bapi/track/video/save")
    fun save(@Body req: ReqSaveStatus): Call<String>
}
