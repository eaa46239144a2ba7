/*
 * Delivers either a RestResponse subtype with its code, or an error code with an optional message.
 */
package im.whale.isd.aienable.api

import im.whale.isd.common.http.RestResponse

interface ResultCallback {

    fun <T : RestResponse> onSuccess(t: T, code: Int)

    fun onError(code: Int, msg: String? = null)
}
