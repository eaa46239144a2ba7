package im.whale.isd.gimbalMachine.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import im.whale.isd.R
import im.whale.isd.databinding.CustomDeviceSelectDialogLayoutBinding

/**
 * Picks the kind of camera to add before its QR code is scanned: the PTZ (gimbal) camera or the
 * pan-tilt Wi-Fi camera. Closing it leaves the screen that opened it through onExit.
 */
class CustomDeviceSelectDialog(activity: Activity, private val listener: OnConnectListener) :
    Dialog(activity, R.style.AppTheme_Dialog_BottomDialog) {

    interface OnConnectListener {
        fun onConnectPtz()

        fun onConnectPanTilt()

        fun onExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CustomDeviceSelectDialogLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        binding.btnConnectPtz.setOnClickListener {
            dismiss()
            listener.onConnectPtz()
        }
        binding.btnConnectPanTilt.setOnClickListener {
            dismiss()
            listener.onConnectPanTilt()
        }
        binding.imgClose.setOnClickListener {
            dismiss()
            listener.onExit()
        }
    }
}
