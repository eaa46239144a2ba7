/*
 * Capture list request for one sn, with limit defaulting to -1 and offset to 0.
 */
package im.whale.isd.videoShop.api.entitys

data class ReqListVideoCapture(
    var limit: Int = -1,
    var offset: Int = 0,
    var sn: String
)
