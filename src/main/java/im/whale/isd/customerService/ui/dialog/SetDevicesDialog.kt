/*
 * Shows a bottom sheet with a Wi-Fi-only toggle and an unbind action. The toggle icon reflects
 * CustomerServiceAudioFileManager's isOnlyWifi flag. Turning the flag off happens right here.
 * Turning it on or unbinding instead calls a dialog on the host CustomerDeviceCenterActivity and
 * then closes the sheet.
 */
package im.whale.isd.customerService.ui.dialog

import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.customerService.manager.CustomerServiceAudioFileManager
import im.whale.isd.customerService.ui.activity.CustomerDeviceCenterActivity
import im.whale.isd.databinding.DialogSetDevicesBinding

class SetDevicesDialog : BaseBottomSheetDialogFragment<DialogSetDevicesBinding>() {

    override fun getStyle() = R.style.CommonBottomSheetDialogTheme

    override fun canCancelable() = true

    override fun init() {
        initView()
    }

    private fun initView() {
        context?.run {
            // The icon is set only when the context is available; a sheet without a context keeps
            // its layout default.
            binding.ivWifiClose.background = if (CustomerServiceAudioFileManager.getInstance().isOnlyWifi) getDrawable(R.drawable.ic_wifi_open) else getDrawable(R.drawable.ic_wifi_close)
        }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.ivWifiClose.setOnClickListener {
            // Only the switch to off is applied here; switching on is left to the host's dialog.
            if (CustomerServiceAudioFileManager.getInstance().isOnlyWifi) {
                CustomerServiceAudioFileManager.getInstance().setOnlyWifiStatus(false)
                context?.run { binding.ivWifiClose.background = getDrawable(R.drawable.ic_wifi_close) }
            } else {
                (activity as CustomerDeviceCenterActivity).showOnlyWifiDialog()
                dismiss()
            }
        }

        // The host must be a CustomerDeviceCenterActivity, or the cast throws when the user taps.
        binding.clUnbind.setOnClickListener {
            (activity as CustomerDeviceCenterActivity).showUnbindBadeDialog()
            dismiss()
        }
    }

}
