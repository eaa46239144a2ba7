/*
 * Asks for location, Wi-Fi-state and record-audio permissions. It advances the hosting activity
 * only when the active network has Wi-Fi transport, and otherwise shows a toast asking the user to
 * connect first. A second button opens the system Wi-Fi settings. The reminder text is shown with
 * the set_wifi phrase coloured.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.core.text.HtmlCompat

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.databinding.FragmentWirelessStepTwoBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnectionActivity

class WirelessStepTwoFragment : BFragment<FragmentWirelessStepTwoBinding>() {
    override fun initView() {
        
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOnclickListener()
        initText()
    }

    private fun initOnclickListener() {
        // Inside activity?.let, `it` is the activity. It is used both for the permission request
        // and for the Wi-Fi check that follows. The first lambda shows the
        // permission_location_wifi_record toast.
        binding.tvNextStep.setOnClickListener {
            context?.let {
                activity?.let {
                    PermissionsUtil.checkAndRequestMutilPermission({
                        ToastUtil.toastMsg(getString(R.string.permission_location_wifi_record))
                    }, getString(R.string.permission_location_wifi_record), it,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.RECORD_AUDIO
                    )
                    if (isWifiConnected(it)) {
                        // WiFi已连接，执行相关操作
                        (activity as? WirelessConnectionActivity)?.turnNextStep()
                    } else {
                        // WiFi未连接，给出提示
                        ToastUtil.toastMsg( getString(R.string.connect_wifi_first))
                    }
                }
            }
        }
        binding.tvNextStepExtra.setOnClickListener {
            //跳转到设置wifi
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    private fun initText() {
        // Every occurrence of the set_wifi text is wrapped in a font tag before HTML parsing. For
        // example, "Open Set WiFi" becomes "Open <font color='#2D76FF'>Set WiFi</font>". If the
        // phrase is absent, the text is shown unchanged.
        var string = getString(R.string.set_wifi_reminder)
        var string2 = getString(R.string.set_wifi)
        string = string.replace(string2, "<font color='#2D76FF'>" + getString(R.string.set_wifi) + "</font>")
        binding.tvStepExtra.setText(HtmlCompat.fromHtml(string,HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH))

    }

    /**
     * Returns false when there is no active network or it has no capabilities. A network that has
     * Wi-Fi transport returns true even if it also has other transports. Cellular-only and every
     * other case return false.
     */
    private fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> false
            else -> false
        }
    }

    override fun initData() {
        
    }

}
