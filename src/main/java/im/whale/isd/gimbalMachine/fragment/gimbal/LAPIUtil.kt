/*
 * Sends a Wi-Fi network configuration to a device over HTTP and reports the result through a
 * callback. getConnectedWifiGateway reads the gateway of the phone's current Wi-Fi lease. Callers
 * can pass that gateway to sendWifiConfiguration so the request goes to that host instead of the
 * fixed base URL. The request body is built by hand from a WifiCfg, and the reply is parsed into
 * JsonRootBean. The callback runs on the calling thread, after put returns.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import android.util.Log

import com.google.gson.Gson

class LAPIUtil {

    // 配置网络请求
    companion object {
        private const val TAG = "LAPIUtil"
        private const val API_BASE_URL = "http://192.168.1.13"
        private const val API_PORT = 80
        private const val API_AUTH_USERNAME = "admin"
        private const val API_AUTH_PASSWORD = "<API_PASSWORD>"
    }

    /**
     * Only SSID and Key are set by sendWifiConfiguration, so Enabled 1, Mode 0, EncryptType 2 and
     * AuthMode 2 are always sent as these defaults.
     */
    data class WifiCfg(
        val Enabled: Int = 1,
        val Mode: Int = 0,
        val normalCfg: NormalCfg,
    ) {
        data class NormalCfg(
            val SSID: String?,
            val Key: String?,
            val EncryptType: Int = 2,
            val AuthMode: Int = 2,
        )
    }

    /**
     * Gson fills this reply shape by field name, and only Response.StatusString is read from it.
     */
    data class JsonRootBean(
        val Response: ResponseData,
    ) {
        data class ResponseData(
            val ResponseURL: String?,
            val CreatedID: Int,
            val ResponseCode: Int,
            val SubResponseCode: Int,
            val ResponseString: String,
            val StatusCode: Int,
            val StatusString: String,
            val Data: String?,
        )
    }

    /**
     * 获取当前连接的Wi-Fi网络gateway地址
     * @param context 应用上下文
     * @return gateway地址，如果未连接Wi-Fi或无法获取则返回null
     */
    fun getConnectedWifiGateway(context: Context): String? {
        return try {
            // Any exception from the service lookup or the cast falls through to the catch, which
            // logs it and returns null.
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // dhcpInfo.gateway is an int address that Formatter.formatIpAddress turns into dotted
            // text.
            val dhcpInfo = wifiManager.dhcpInfo

            // 检查是否已连接到Wi-Fi网络
            if (dhcpInfo.ipAddress != 0) {
                // 格式化gateway地址为IP字符串
                Formatter.formatIpAddress(dhcpInfo.gateway)
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取Wi-Fi gateway地址失败", e)
            null
        }
    }

    // 转义JSON字符串中的反斜杠和双引号
    private fun escapeJson(value: String?): String? =
        value?.replace("\\", "\\\\")?.replace("\"", "\\\"")

    fun sendWifiConfiguration(ssid: String?, password: String?, gateway: String?, callback: (success: Boolean, message: String) -> Unit) {
        val manager = HttpConnection(
            apiAuthUsername = API_AUTH_USERNAME,
            apiAuthPassword = API_AUTH_PASSWORD,
        )
        val wifiCfg = WifiCfg(
            normalCfg = WifiCfg.NormalCfg(
                SSID = ssid,
                Key = password
            )
        )

        // The JSON is assembled with string templates, not Gson, and SSID and Key pass through
        // escapeJson so quotes stay inside the string. A null SSID or Key is written as the text
        // null between quotes.
        val struct = "{\"Enabled\":${wifiCfg.Enabled},\"Mode\":${wifiCfg.Mode},\"NormalCfg\":{\"SSID\":\"${escapeJson(wifiCfg.normalCfg.SSID)}\",\"Key\":\"${escapeJson(wifiCfg.normalCfg.Key)}\",\"EncryptType\":${wifiCfg.normalCfg.EncryptType},\"AuthMode\":${wifiCfg.normalCfg.AuthMode}}}"

        var urlPut = "$API_BASE_URL:${API_PORT}/LAPI/V1.0/Network/WiFi/Configuration"
        // A non-null gateway replaces only the host, while port 80 and the configuration path stay
        // the same.
        if (gateway != null) {
            urlPut = "http://${gateway}:${API_PORT}/LAPI/V1.0/Network/WiFi/Configuration"
        }
        val response: String? = manager.put(urlPut, struct)
        Log.e(TAG, "API_AUTH_USERNAME is $API_AUTH_USERNAME")
        Log.e(TAG, "urlPut is $urlPut put response is $response")
        val gson = Gson()
        // Malformed replies are logged and turned into null here, so they end up in the failure
        // branch instead of throwing.
        val jsonRootBean: JsonRootBean? = try { gson.fromJson(response, JsonRootBean::class.java) } catch (e: Exception) { Log.e(TAG, "解析响应失败", e); null }
        // The safe calls also cover a reply without a Response object. A null response, or any
        // StatusString other than exactly "Succeed", reports failure.
        if (response != null && jsonRootBean?.Response?.StatusString == "Succeed") {
            callback(true, "配网成功")
        } else {
            callback(false, "配网失败")
        }
    }
}
