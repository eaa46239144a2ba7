/*
 * Moshi-mapped body holding a nullable Wi-Fi IP under the "wifi_ip" key.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class ReportDeviceNetBean(
    @Json(name = "wifi_ip")
    val wifiIp: String?
)
