/*
 * Request naming the captures to delete for the device sn.
 */
package im.whale.isd.videoShop.api.entitys

data class ReqDelVideoCapture(
    var captures: List<String>,
    var sn: String
)
