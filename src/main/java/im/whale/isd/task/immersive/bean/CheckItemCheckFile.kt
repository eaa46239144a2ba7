/*
 * File reference for a check item; Moshi maps fileType to file_type, which defaults to "image".
 */
package im.whale.isd.task.immersive.bean

import com.squareup.moshi.Json

data class CheckItemCheckFile(
    val sn: String?,
    val file: String = "",
    @Json(name = "file_type")
    val fileType: String = "image"
)
