/*
 * Wraps one record id, sent under the snake_case key record_id.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class DeleteReceptionReq(@Json(name = "record_id") val recordId: String = "") {

}
