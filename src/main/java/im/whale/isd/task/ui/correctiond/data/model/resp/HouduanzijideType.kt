/*
 * Serializable holder of a nullable type string and url string.
 */
package im.whale.isd.task.ui.correctiond.data.model.resp

import java.io.Serializable

data class HouduanzijideType(
    val type: String?,
    val url: String?
) : Serializable
