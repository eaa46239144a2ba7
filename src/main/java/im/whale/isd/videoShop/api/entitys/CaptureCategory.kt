/*
 * Serializable bundle of capture results listed under one time heading.
 */
package im.whale.isd.videoShop.api.entitys

import java.io.Serializable

data class CaptureCategory(
    var titleTime:String,
    var captures:List<CapturesResult>
): Serializable{
}
