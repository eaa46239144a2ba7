/*
 * Centered dialog that takes a name from a text field. On confirm with non-empty text, it deletes
 * the preset identified by sn and item.id through CameraEngine, broadcasts a preset-list-change
 * event carrying sn, and then passes the typed name to the listener. The caller must assign sn and
 * item before the confirm button is pressed.
 */
package im.whale.isd.gimbalMachine.dialog

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import com.tellalor.XApp
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogSetDeviceNameLayoutBinding
import im.whale.isd.videoDevice.bean.DevicePointBean
import im.whale.isd.videoDevice.engine.CameraEngine

class SetDeviceNameDialog(private val callback: SetDeviceNameDialogListener) : BaseDialogFragment<DialogSetDeviceNameLayoutBinding>() {
    var sn: String = ""
    var item: DevicePointBean = DevicePointBean("", "", 0, true)
    override fun getStyle() = R.style.AppTheme_Dialog_BottomDialog
    override fun getWindowBackground(): Drawable = ResourceUtil.getDrawable(R.drawable.bg_fff_8)
    override fun getSize() = intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    override fun getPosition(): IntArray = intArrayOf(Gravity.CENTER, 0, 0)
    override fun canCancelable() = false

    override fun init() {
        binding.tvConfirm.setOnClickListener {
            // empty input leaves the device name and the preset unchanged
            if (binding.layoutDeviceNameInput.etDeviceNameInput.text.isNotEmpty()) {
                // The engine deletion runs first, then the event, then the callback, so both the
                // event and the listener come after the engine call returns.
                CameraEngine.getInstance().DeletePresetList(sn, item.id)
                XApp.sendEvent(EventConst.EVENT_SEND_PRESET_LIST_CHANGE, sn)
                callback.onDialogAction(
                    ClickType.CONFIRM,
                    binding.layoutDeviceNameInput.etDeviceNameInput.text.toString(),
                )
            }

            // Both paths dismiss, so empty input closes the dialog without reaching the listener.
            dismiss()
        }

        // Cancel closes the dialog without calling the listener.
        binding.tvCancel.setOnClickListener { dismiss() }

        binding.layoutDeviceNameInput.imgClearDeviceName.setOnClickListener {
            // This only clears the field; the dialog stays open.
            binding.layoutDeviceNameInput.etDeviceNameInput.setText("")
        }
    }


    enum class ClickType {
        CANCEL, CONFIRM
    }

    interface SetDeviceNameDialogListener {
        fun onDialogAction(clickType: ClickType, deviceName: String)
    }
}
