/*
 * Bottom sheet that encodes the given Wi-Fi name and password into a QR bitmap with the HMS scan
 * kit and shows it through Glide. It then waits for the user to close it or to report hearing the
 * device prompt. Generation runs once in init, before the click listeners are attached. If
 * generation fails, a short toast appears and the image stays empty.
 */
package im.whale.isd.gimbalMachine.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.widget.Toast
import com.bumptech.glide.Glide
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogBottomShowQrcodeForScanDeviceLayoutBinding

class ShowQrCodeForScanDeviceDialog(
    private val wifiName: String,
    private val wifiPassword: String,
    private val callback: HearPromptListener
) : BaseBottomSheetDialogFragment<DialogBottomShowQrcodeForScanDeviceLayoutBinding>() {
    /**
     * Stays null when building the bitmap fails.
     */
    private var qrCodeBitmap: Bitmap? = null

    override fun getStyle() = R.style.CommonBottomSheetDialogTheme
    override fun canCancelable() = false
    override fun init() {
        setCancelable(false)
        generateQRCode()

        binding.imgCloseQr.setOnClickListener {
            dismiss()
        }

        // Reports the prompt before dismissing; the close icon dismisses without any callback.
        binding.btHearPrompt.setOnClickListener {
            callback.onHearPrompt()
            dismiss()
        }
    }

    private fun generateQRCode() {
        val wifiPasswordType = "0"
        // The payload is three newline-separated lines: a fixed "0", then the name, then the
        // password. For example, name Home and password abc123 give "0\nHome\nabc123".
        val wifiData = "$wifiPasswordType\n$wifiName\n$wifiPassword"
        Log.e("qrlog", "wifiName is $wifiName")
        try {
            val hmsBuildBitmapOption = HmsBuildBitmapOption.Creator()
                .setBitmapMargin(1)
                .setBitmapColor(Color.BLACK)
                .setBitmapBackgroundColor(Color.WHITE)
                .create()
            // Builds black modules on white with a margin of 1, at 400 by 400 pixels.
            qrCodeBitmap = ScanUtil.buildBitmap(
                wifiData,
                HmsScan.QRCODE_SCAN_TYPE,
                400,
                400,
                hmsBuildBitmapOption
            )
            qrCodeBitmap?.let {
                Glide.with(this@ShowQrCodeForScanDeviceDialog)
                    .load(it)
                    .into(binding.ivPasswordQrcodeShow)
            }
        } catch (e: Exception) {
            Toast.makeText(context, "生成二维码失败", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    interface HearPromptListener {
        fun onHearPrompt()
    }
}
