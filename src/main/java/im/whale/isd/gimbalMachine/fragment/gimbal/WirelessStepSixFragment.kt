/*
 * Renders a QR code from a fixed text into the image view when the view is created, and starts
 * Wi-Fi connection requests through WifiConnectivityManager. initData requests the first network.
 * Tapping the QR image hides it, shows the tip and requests the first network again; tapping the
 * tip reverses that and requests the second network. Every request is handed the one shared
 * single-thread executor, and a success schedules a disconnect 30 seconds later. The bitmap is
 * kept in a field so that onDestroyView can recycle it.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan

import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.WifiConnectivityManager
import im.whale.isd.databinding.FragmentWirelessStepSixBinding

import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WirelessStepSixFragment :
    BFragment<FragmentWirelessStepSixBinding>() {

    /**
     * Holds the built QR bitmap for recycling later. It is null before generation, after the
     * builder returns null or throws, and after onDestroyView.
     */
    private var qrCodeBitmap: Bitmap? = null

    /**
     * Because the executor lives in the companion, it outlives each fragment instance, and nothing
     * here shuts it down.
     */
    private companion object {
        // One background thread shared by every connection request.
        val connectExecutor = Executors.newSingleThreadExecutor()
    }

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOnClickListener()
        generateQRCode()
    }

    /**
     * The image and the tip swap visibility, so one of them is visible after each tap. Each tap
     * also starts a new connection request to a different network.
     */
    private fun initOnClickListener() {
        binding.ivQrCode.setOnClickListener {
            binding.ivQrCode.visibility = View.GONE
            binding.tvQrCodeHiddenTip.visibility = View.VISIBLE
            connectToWiFi(ssid = "ExampleNet-1", password = "<WIFI_PASSWORD_1>")
        }
        binding.tvQrCodeHiddenTip.setOnClickListener {
            binding.ivQrCode.visibility = View.VISIBLE
            binding.tvQrCodeHiddenTip.visibility = View.GONE
            connectToWiFi(ssid = "ExampleNet-2", password = "<WIFI_PASSWORD_2>")
        }
    }

    /**
     * Only logs when the fragment is detached and context is null. Each call creates a new
     * WifiConnectivityManager, and the success callback disconnects through that same instance.
     */
    private fun connectToWiFi(ssid: String, password: String) {
        Log.e("TAG", "1234 ssis is $ssid")
        context?.let { ctx ->
            val wifiManager = WifiConnectivityManager(ctx)
            val executor = connectExecutor
            
            wifiManager.connectToWifi(
                ssid,
                password,
                executor,
                object : WifiConnectivityManager.WifiConnectionCallback {
                    override fun onConnectionSuccess() {
                        Log.e("TAG", "onConnectionSuccess ")
                        // Drop the connection again after 30 seconds
                        lifecycleScope.launch(Dispatchers.IO) {
                            delay(30 * 1000L)
                            wifiManager.disconnect(0)
                        }
                    }

                    override fun onConnectionFailed(errorMessage: String) {
                        // 连接失败
                        Log.e("TAG", "onConnectionFailed is $errorMessage")
                    }

                    override fun onConnectionLost() {
                        // 连接断开
                        Log.e("TAG", "onConnectionLost ")
                    }
                }
            )
        } ?: Log.e("TAG", "context is null")
    }

    /**
     * Builds a 400x400 black-on-white QR code with a margin of 1. Any exception shows a toast and
     * prints the stack trace, and qrCodeBitmap is not assigned in that case.
     */
    private fun generateQRCode() {
        val wifiData = "IPCWiFiPTW2025480031ED54A2"
        Log.e("qrlog", "wifiData is $wifiData")
        try {
            val option = HmsBuildBitmapOption.Creator()
                .setBitmapMargin(1)
                .setBitmapColor(Color.BLACK)
                .setBitmapBackgroundColor(Color.WHITE)
                .create()
            
            qrCodeBitmap = ScanUtil.buildBitmap(wifiData, HmsScan.QRCODE_SCAN_TYPE, 400, 400, option)
            
            // Glide loads the in-memory bitmap into the image view. This is skipped when the
            // builder returned null.
            qrCodeBitmap?.let { bitmap ->
                Glide.with(this).load(bitmap).into(binding.ivQrCode)
            }
        } catch (e: Exception) {
            Toast.makeText(context, "生成二维码失败", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    override fun initData() {
        connectToWiFi(ssid = "ExampleNet-1", password = "<WIFI_PASSWORD_1>")
    }

    /**
     * The isRecycled guard stops a second recycle. Clearing the field afterwards keeps a later
     * call from touching the recycled bitmap.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        qrCodeBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        qrCodeBitmap = null
    }

}
