/*
 * Retrofit HEAD request for the patch archive path, returning headers without a body.
 */
package im.whale.isd.common.resource

import retrofit2.Call
import retrofit2.http.HEAD

interface I18NPatchApi {
    @HEAD("i18/production/mobile/app.zip")
    fun downloadPatch(): Call<Void>
}
