/*
 * Tracks whether the device has a usable network, and of what kind, in two volatile fields that a
 * system network callback updates. It exposes that state as an enum, a numeric code for tracking
 * and a label for logs. registerNetworkCallback must run before the getters show anything; until
 * then they all report UNAVAILABLE. LocalNetworkCallback keeps the set of networks reported as
 * available, so the flag drops only when the last one is lost. It changes the type only for
 * validated networks. isWifiConnect and isMobileConnect ask ConnectivityManager on each call and
 * ignore the cached state.
 */
package im.whale.isd.common.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log

class AppNetworkUtils {
    /**
     * The type codes are what getNetworkStatusForTrack returns; UNAVAILABLE is reported whenever
     * the availability flag is false, whatever type is stored.
     */
    enum class NetworkTypeEnum(val type: Int) {
        UNAVAILABLE(0), //不可用
        UNKNOWN(1),//未知
        WIFI(2),
        CELLULAR(3),
        NONE(4),
        NO_PERMISSION(5)
    }


    companion object {
        const val TAG = "network-util"
        /**
         * Written from the network callback and read by the getters from any thread; volatile
         * makes each write visible to readers. It starts false, so every getter reports
         * UNAVAILABLE until onAvailable runs.
         */
        @Volatile
        private var isNetworkAvailable = false

        /**
         * Only onCapabilitiesChanged sets this, and nothing resets it when networks are lost, so
         * it holds the last validated transport and is read only while isNetworkAvailable is true.
         */
        @Volatile
        private var networkType = NetworkTypeEnum.UNKNOWN

        //上报
        @JvmStatic
        fun getNetworkStatusForTrack(): Int {
            // For example, while available on Wi-Fi this returns 2; while not available it returns
            // 0, whatever the stored type is.
            if (isNetworkAvailable) {
                return networkType.type
            }
            return NetworkTypeEnum.UNAVAILABLE.type
        }

        @JvmStatic
        fun getNetworkStatusForLog(): String {
            // The state is first reduced to a code so the unavailable case and the stored types
            // share one chain of comparisons; a code that matches none of them, such as UNKNOWN's
            // 1, falls through to the unknown label.
            val type: Int
            if (isNetworkAvailable) {
                type = networkType.type
            } else {
                type = NetworkTypeEnum.UNAVAILABLE.type
            }
            //不可用
            if (type == NetworkTypeEnum.UNAVAILABLE.type) {
                return "不可用"
            }

            if (type == NetworkTypeEnum.WIFI.type) {
                return "Wifi"
            }

            if (type == NetworkTypeEnum.CELLULAR.type) {
                return "蜂窝"
            }

            if (type == NetworkTypeEnum.NONE.type) {
                return "NONE"
            }

            if (type == NetworkTypeEnum.NO_PERMISSION.type) {
                return "NO_PERMISSION"
            }
            return "未知"
        }

        //本地使用
        @JvmStatic
        fun getNetworkStatus(): NetworkTypeEnum {
            if (isNetworkAvailable) {
                return networkType
            }
            return NetworkTypeEnum.UNAVAILABLE
        }

        @JvmStatic
        fun registerNetworkCallback(app: Application) {
            try {
                // The is-check means a missing or unexpected service skips registration quietly
                // instead of throwing a cast exception.
                val service = app.getSystemService(Context.CONNECTIVITY_SERVICE)
                val connectivityManager =
                    if (service is ConnectivityManager) service else null

                if (null != connectivityManager) {
                    // Each call registers a new callback instance, so calling this more than once
                    // leaves several callbacks writing the same shared fields.
                    connectivityManager.registerNetworkCallback(
                        NetworkRequest.Builder().build(),
                        LocalNetworkCallback()
                    )
                }
            } catch (e: Exception) {
                // A failure, such as a SecurityException when the network-state permission is
                // missing, is only logged, and the fields keep their defaults.
                Log.e(TAG, "registerNetworkCallback failed", e)
            }
        }

        /**
         * Uses the legacy per-type NetworkInfo query; a null result makes ni!! throw, and the
         * catch turns that, or a failed cast, into false.
         */
        fun isWifiConnect(ctx: Context): Boolean {
            try {
                val netMgr = ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val ni = netMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                val isAvailable = ni!!.isAvailable
                val isConnected = ni.isConnected

                return isAvailable && isConnected
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * Same as isWifiConnect, but for the mobile network type.
         */
        fun isMobileConnect(ctx: Context): Boolean {
            try {
                val netMgr = ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val ni = netMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                val isAvailable = ni!!.isAvailable
                val isConnected = ni.isConnected

                return isAvailable && isConnected
            } catch (e: Exception) {
                return false
            }
        }
    }

    class LocalNetworkCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Lets one lost network leave the flag set while another is still up; it is touched only
         * by the callback methods below.
         */
        private val availableNetworks = HashSet<Network>()

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // The flag stays set while any reported network remains available.
            availableNetworks.add(network)
            isNetworkAvailable = true
        }

        /**
         * For example, with Wi-Fi and cellular both in the set, losing Wi-Fi keeps the flag true;
         * losing cellular as well makes the set empty and the flag false.
         */
        override fun onLost(network: Network) {
            super.onLost(network)
            availableNetworks.remove(network)
            isNetworkAvailable = availableNetworks.isNotEmpty()
        }

        override fun onUnavailable() {
            super.onUnavailable()
            // Clears the flag but leaves availableNetworks as it is.
            isNetworkAvailable = false
        }


        /**
         * 当建立网络连接时，回调连接的属性
         * 当网络的(网络拓展属性发生了变化)，
         * 这里的网络拓扑属性，是指底层网络，比如wifi切换成移动数据的时候，就[NetworkCapabilities.TRANSPORT_CELLULAR]
         */
        override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Changes that are not validated leave the previous type in place; if a network
            // reports both Wi-Fi and cellular transports, the order of the when branches makes it
            // WIFI.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                networkType = when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        NetworkTypeEnum.WIFI
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        NetworkTypeEnum.CELLULAR
                    }
                    else -> {
                        NetworkTypeEnum.UNKNOWN
                    }
                }
            }
        }
    }
}
