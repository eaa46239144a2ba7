/*
 * Asks for confirmation before deleting one preset position of a camera. The caller assigns sn and
 * item before showing the dialog. Confirming calls CameraEngine's delete with that sn and the item
 * id, broadcasts EVENT_SEND_PRESET_LIST_CHANGE so listeners reload the list, and closes the
 * dialog. Cancel only closes it.
 */
package im.whale.isd.videoDevice.ui.dialog

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup

import com.tellalor.XApp

import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogPointDeleteConfirmLayoutBinding
import im.whale.isd.videoDevice.R
import im.whale.isd.videoDevice.bean.DevicePointBean
import im.whale.isd.videoDevice.engine.CameraEngine

class DevicePointDeleteConfirmDialog : BaseDialogFragment<DialogPointDeleteConfirmLayoutBinding>() {
    var sn: String = ""
    var item: DevicePointBean = DevicePointBean("", "", 0, true)

    override fun init() {
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        // Dismisses right after the call and broadcast, without waiting for any result event, so
        // delete failures are not reported here.
        binding.tvConfirm.setOnClickListener {
            CameraEngine.getInstance().DeletePresetList(sn, item.id)
            XApp.sendEvent(EventConst.EVENT_SEND_PRESET_LIST_CHANGE, sn)
            dismiss()
        }
    }

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_8)
    }

    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.CENTER, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_BottomDialog
    }

}
