/*
 * Upload request for a capture url with its timestamp and sn, where timestamp defaults to 1.
 */
package im.whale.isd.videoShop.api.entitys

data class ReqUploadCapture(
    var timestamp: Long = 1,
    var sn: String = "",
    var url: String = ""
)
