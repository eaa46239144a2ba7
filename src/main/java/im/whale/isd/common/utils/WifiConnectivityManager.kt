package im.whale.isd.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import java.util.concurrent.Executor

/**
 * Joins one Wi-Fi network (by name and WPA2 password) for this app, e.g. the home Wi-Fi to test its
 * password or a camera's own hotspot, and binds the app's traffic to it while it lasts.
 */
class WifiConnectivityManager(context: Context) {

    interface WifiConnectionCallback {
        fun onConnectionSuccess()
        fun onConnectionFailed(errorMessage: String)
        fun onConnectionLost()
    }

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /** Callbacks run on executor. */
    fun connectToWifi(ssid: String, password: String, executor: Executor, callback: WifiConnectionCallback) {
        disconnect(1)
        val specifier = WifiNetworkSpecifier.Builder().setSsid(ssid)
            .apply { if (password.isNotEmpty()) setWpa2Passphrase(password) }
            .build()
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier)
            .build()
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connectivityManager.bindProcessToNetwork(network)
                executor.execute { callback.onConnectionSuccess() }
            }

            override fun onUnavailable() {
                executor.execute { callback.onConnectionFailed("Wi-Fi $ssid unavailable") }
            }

            override fun onLost(network: Network) {
                connectivityManager.bindProcessToNetwork(null)
                executor.execute { callback.onConnectionLost() }
            }
        }
        this.networkCallback = networkCallback
        connectivityManager.requestNetwork(request, networkCallback)
    }

    /**
     * mode 0: the app's traffic leaves the joined Wi-Fi, the request stays (the phone drops the
     * network itself); mode 1: the request is released too.
     */
    fun disconnect(mode: Int) {
        connectivityManager.bindProcessToNetwork(null)
        if (mode == 1) {
            networkCallback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
            networkCallback = null
        }
    }
}
