/*
 * Hands the car search list confirmed in FiltrateCarDialog straight to
 * MsgCenterFilterDialog.dealFiltrateCarData, keeping no state of its own.
 */
package im.whale.isd.common.utils.filterDialog

import im.whale.isd.task.bean.FiltrateCarSearchBean
import im.whale.isd.task.widget.FiltrateCarDialog

import java.util.ArrayList

class FiltrateCarConfirmListener : FiltrateCarDialog.CallBack {
    override fun onConfirm(list: ArrayList<FiltrateCarSearchBean>) {
        MsgCenterFilterDialog.dealFiltrateCarData(list)
    }
}
