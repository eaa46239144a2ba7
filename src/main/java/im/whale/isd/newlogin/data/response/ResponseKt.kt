/*
 * Builds a ZoneRsp from a new-login response's zone_info. Each field is copied to its counterpart,
 * and base_domain becomes zoneUrl.
 */
package im.whale.isd.newlogin.data.response

import im.whale.isd.main.engine.response.ZoneRsp

val NewLoginInfoResponse.toZoneRes: ZoneRsp
    get() {
        return ZoneRsp().apply {
            id = zone_info.id
            zoneUrl = zone_info.base_domain
            cloud = zone_info.cloud
            h5url = zone_info.h5_url
            wosCloud = zone_info.wos_cloud
            sdpAliviaH5 = zone_info.sdp_alivia_h5
            castH5 = zone_info.cast_h5
        }
    }
