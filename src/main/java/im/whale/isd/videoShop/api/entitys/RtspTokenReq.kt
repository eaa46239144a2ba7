/*
 * Data holder for an RTSP token request that carries the sn_list of strings.
 */
package im.whale.isd.videoShop.api.entitys

data class RtspTokenReq(
        val sn_list: ArrayList<String>
)
