/*
 * Passes the device list confirmed in FiltrateDeviceDialog, with the nullable type given at
 * construction, unchanged to MsgCenterFilterDialog.dealFiltrateDeviceData.
 */
package im.whale.isd.common.utils.filterDialog

import im.whale.isd.task.widget.FiltrateDeviceDialog
import im.whale.isd.videoShop.bean.VideoDeviceBean

import java.util.ArrayList

class FiltrateDeviceConfirmListener(private val type: Int?) : FiltrateDeviceDialog.OnConfirmClickListener {
    override fun onConfirm(list: ArrayList<VideoDeviceBean>) {
        MsgCenterFilterDialog.dealFiltrateDeviceData(list, type)
    }
}
