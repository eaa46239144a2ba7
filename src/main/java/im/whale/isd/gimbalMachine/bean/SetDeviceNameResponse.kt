/*
 * Moshi-mapped reply with a single "result" flag whose constructor default is false.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class SetDeviceNameResponse(@Json(name = "result") val result: Boolean = false)
