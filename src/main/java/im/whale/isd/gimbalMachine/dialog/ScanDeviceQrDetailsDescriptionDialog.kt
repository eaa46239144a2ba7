/*
 * Bottom sheet that shows a tip title and body, both fetched at runtime from the app's
 * ResourcesProxy by key. It can only be closed through its close icon, which notifies the listener
 * before dismissing.
 */
package im.whale.isd.gimbalMachine.dialog

import im.whale.isd.MApp
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.resource.ResourcesProxy
import im.whale.isd.databinding.DialogBottomQrDetailsDescriptionLayoutBinding

class ScanDeviceQrDetailsDescriptionDialog(private val callback: QrCloseDialogListener) : BaseBottomSheetDialogFragment<DialogBottomQrDetailsDescriptionLayoutBinding>() {
    override fun getStyle() = R.style.CommonBottomSheetDialogTheme
    override fun canCancelable() = false
    override fun init() {
        setCancelable(false)
        binding.imgCloseQrTip.setOnClickListener {
            callback.onCloseDialog()
            dismiss()
        }

        // The cast requires the application's resources to be a ResourcesProxy; any other type
        // throws ClassCastException here.
        val resourcesProxy = MApp.self().resources as ResourcesProxy
        binding.tvHowToFind?.text = resourcesProxy.getDynamicLangByKey("yushi_tip_title")
        binding.tvFindToQrCodeDesc?.text = resourcesProxy.getDynamicLangByKey("yushi_tip_content")
    }

    interface QrCloseDialogListener {
        fun onCloseDialog()
    }
}
