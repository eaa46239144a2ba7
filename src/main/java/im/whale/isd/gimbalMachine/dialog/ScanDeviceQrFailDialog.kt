/*
 * Bottom sheet that offers cancel and confirm after a failed scan. It reports the chosen button to
 * the listener as a ClickType, then dismisses itself.
 */
package im.whale.isd.gimbalMachine.dialog

import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogBottomQrFailLayoutFixedBinding

class ScanDeviceQrFailDialog(private val callback: QrFailDialogListener) : BaseBottomSheetDialogFragment<DialogBottomQrFailLayoutFixedBinding>() {
    override fun getStyle() = R.style.CommonBottomSheetDialogTheme
    override fun canCancelable() = true
    override fun init() {
        // Back press and outside taps are turned off here, so the two buttons are the only way to
        // close it.
        setCancelable(false)

        binding.tvCancel.setOnClickListener {
            callback.onDialogAction(ClickType.CANCEL)
            dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            callback.onDialogAction(ClickType.CONFIRM)
            dismiss()
        }
    }

    enum class ClickType {
        CANCEL, CONFIRM
    }

    interface QrFailDialogListener {
        fun onDialogAction(clickType: ClickType)
    }
}
