/*
 * Declares two Retrofit POST calls as suspend functions, so callers need a coroutine; the leading
 * slash resolves each path from the base URL's host root.
 */
package im.whale.isd.common.trackanalitics.api

import im.whale.isd.common.trackanalitics.mode.ScanInfo
import im.whale.isd.common.trackanalitics.mode.ScanResponse
import im.whale.isd.common.trackanalitics.mode.UploadInfoRequestBody
import im.whale.isd.common.trackanalitics.mode.UploadResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface TrackAnaliticsApi {

  @POST("/bapi/alivia/loggerWatch/data/insert")
  suspend fun uploadLog(@Body body: UploadInfoRequestBody): UploadResponse

  @POST("/bapi/alivia/loggerWatch/switch")
  suspend fun switch(@Body scanInfo: ScanInfo): ScanResponse
}
