/*
 * Request that carries only the serial number of the camera to look up.
 */
package im.whale.isd.videoShop.api.entitys

data class ReqVideoInfo(
        var camera_sn: String
)
